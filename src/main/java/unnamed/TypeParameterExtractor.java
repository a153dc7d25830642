/*
 * Singleton Kotlin one-argument function that maps a Declaration to a lazy sequence of its type
 * parameters.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TypeParameterExtractor extends Lambda<LazySequence<? extends TypeParameter>> implements Function1<Declaration, LazySequence<? extends TypeParameter>> {
   public static final TypeParameterExtractor INSTANCE = new TypeParameterExtractor();

   public TypeParameterExtractor() {
      super(1);
   }

   @Override
   @NotNull
   public final LazySequence<TypeParameter> invoke(@NotNull Declaration declaration) {
      Intrinsics.checkParameterIsNotNull(declaration, "it");
      // In computeConstructorTypeParameters this runs only on parents that passed CallableFilter;
      // any other Declaration throws ClassCastException.
      CallableDeclaration callable = (CallableDeclaration)declaration;
      List<TypeParameter> typeParameters = callable.getTypeParameters();
      // A null list fails here, with the source expression as its message, rather than later
      // inside asSequence.
      Intrinsics.checkExpressionValueIsNotNull(typeParameters, "(it as CallableDescriptor).typeParameters");
      return CollectionOps.asSequence(typeParameters);
   }
}
