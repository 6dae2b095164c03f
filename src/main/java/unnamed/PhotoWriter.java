/*
 * Callback that writes one int value through the given output writer.
 */
package unnamed;

import java.io.IOException;

public interface PhotoWriter {
   void write(OutputWriter writer, int value) throws IOException;
}
