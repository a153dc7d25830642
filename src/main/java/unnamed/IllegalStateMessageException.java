/*
 * IllegalStateException whose message must be non-null; the constructor throws on a null message
 * after super runs.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class IllegalStateMessageException extends IllegalStateException {
   public IllegalStateMessageException(@NotNull String str) {
      super(str);
      Intrinsics.checkParameterIsNotNull(str, "message");
   }
}
