/*
 * Singleton Kotlin one-argument predicate that accepts any Declaration except a
 * ConstructorDeclaration.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NonClassifierFilter extends Lambda implements Function1 {
   public static final NonClassifierFilter INSTANCE = new NonClassifierFilter();

   public NonClassifierFilter() {
      super(1);
   }

   public final boolean test(@NotNull Declaration declaration) {
      Intrinsics.checkParameterIsNotNull(declaration, "it");
      return !(declaration instanceof ConstructorDeclaration);
   }

   /**
    * A non-Declaration argument throws ClassCastException; the boolean result is returned boxed.
    */
   @Override
   public Object invoke(Object o) {
      return test((Declaration) o);
   }
}
