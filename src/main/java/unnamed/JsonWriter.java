/*
 * Write interface whose calls return the writer, so they can chain.
 */
package unnamed;

import java.io.IOException;

public interface JsonWriter {
   JsonWriter writeName(String name) throws IOException;

   JsonWriter writeBoolean(boolean value) throws IOException;
}
