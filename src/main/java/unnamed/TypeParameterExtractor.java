package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Maps a declaration to a sequence of its type parameters. The input must be a CallableDeclaration
 * or the cast throws ClassCastException. CallableFilter runs before it in the chain and ensures
 * this.
 */
public final class TypeParameterExtractor extends FunctionBase<LazySequence<? extends TypeParameter>> implements UnaryFunction<Declaration, LazySequence<? extends TypeParameter>> {
   public static final TypeParameterExtractor INSTANCE = new TypeParameterExtractor();

   public TypeParameterExtractor() {
      super(1);
   }

   @Override
   @NotNull
   public final LazySequence<TypeParameter> invoke(@NotNull Declaration declaration) {
      NullChecks.checkParameterIsNotNull(declaration, "it");
      CallableDeclaration callable = (CallableDeclaration)declaration;
      List<TypeParameter> typeParameters = callable.getTypeParameters();
      NullChecks.checkExpressionValueIsNotNull(typeParameters, "(it as CallableDescriptor).typeParameters");
      return CollectionOps.asSequence(typeParameters);
   }
}
