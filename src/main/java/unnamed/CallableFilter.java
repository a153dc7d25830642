/*
 * Singleton Kotlin one-argument predicate that accepts a Declaration only when it is a
 * CallableDeclaration.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallableFilter extends Lambda implements Function1 {
   public static final CallableFilter INSTANCE = new CallableFilter();

   public CallableFilter() {
      super(1);
   }

   public final boolean test(@NotNull Declaration declaration) {
      Intrinsics.checkParameterIsNotNull(declaration, "it");
      return declaration instanceof CallableDeclaration;
   }

   /**
    * Untyped Function1 entry point; a non-Declaration argument throws ClassCastException, and the
    * boolean result is boxed.
    */
   @Override
   public Object invoke(Object o) {
      return test((Declaration) o);
   }
}
