package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Predicate that drops constructor declarations, so their type parameters are not captured.
 */
public final class NonClassifierFilter extends FunctionBase implements UnaryFunction {
   public static final NonClassifierFilter INSTANCE = new NonClassifierFilter();

   public NonClassifierFilter() {
      super(1);
   }

   public final boolean test(@NotNull Declaration declaration) {
      NullChecks.checkParameterIsNotNull(declaration, "it");
      return !(declaration instanceof ConstructorDeclaration);
   }

   @Override
   public Object invoke(Object o) {
      return test((Declaration) o);
   }
}
