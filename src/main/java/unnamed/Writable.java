/*
 * Writes its textual form to any Appendable, passing on IOException.
 */
package unnamed;

import java.io.IOException;

public interface Writable {
   void writeTo(Appendable appendable) throws IOException;
}
