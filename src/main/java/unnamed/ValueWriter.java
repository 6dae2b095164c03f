/*
 * Writes int, long, double, boolean and object values to a ValueSink; each method returns a
 * ValueWriter, so calls can be chained.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter {

	ValueWriter writeInt(final ValueSink sink,final  int i) throws IOException;

	ValueWriter writeLong(final ValueSink sink,final  long l) throws IOException;

	ValueWriter writeDouble(final ValueSink sink,final  double d) throws IOException;

	ValueWriter writeBoolean(final ValueSink sink,final  boolean b) throws IOException;

	ValueWriter writeObject(final ValueSink sink,final  Object o) throws IOException;
}
