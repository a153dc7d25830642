package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * An IllegalStateException whose message is checked to be non-null.
 */
public final class IllegalStateMessageException extends IllegalStateException {
   public IllegalStateMessageException(@NotNull String str) {
      NullChecks.checkParameterIsNotNull(str, "message");
      super(str);
   }
}
