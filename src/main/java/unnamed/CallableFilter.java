package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Predicate for takeWhile: keeps walking parents only while they are callable declarations.
 */
public final class CallableFilter extends FunctionBase implements UnaryFunction {
   public static final CallableFilter INSTANCE = new CallableFilter();

   public CallableFilter() {
      super(1);
   }

   public final boolean test(@NotNull Declaration declaration) {
      NullChecks.checkParameterIsNotNull(declaration, "it");
      return declaration instanceof CallableDeclaration;
   }

   @Override
   public Object invoke(Object o) {
      return test((Declaration) o);
   }
}
