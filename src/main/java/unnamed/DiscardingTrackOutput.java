/*
 * Consumes sample data without keeping it, so a track can be read past and its bytes dropped.
 */
package unnamed;

import androidx.media2.exoplayer.external.Format;

import java.io.EOFException;

/**
 * A no-op {@link SampleOutput}.
 */
public final class DiscardingTrackOutput implements SampleOutput {

  @Override
  public final void format(Format format) { }

  @Override
  public final int readSampleData(BufferedInput input, int length, boolean allowEndOfInput)
      throws EOFException {
    // Bytes already in the peek buffer are skipped first, and the source is read only when the
    // peek buffer held none.
    int bytesSkipped = Math.min(input.peekBufferLength, length);
    input.skipFromPeekBuffer(bytesSkipped);
    if (bytesSkipped == 0) {
      byte[] scratchSpace =
            input.scratchSpace;
      // At most one scratch buffer's worth is read per call, so callers may get fewer bytes than
      // requested; for example, length 10000 with a 4096-byte scratch buffer returns 4096.
      int bytesToSkip = Math.min(length, scratchSpace.length);
      bytesSkipped = input.readFromSource(scratchSpace, 0, bytesToSkip, 0, true);
    }
    if (bytesSkipped != -1) {
      input.position += (long) bytesSkipped;
    }
    // At end of input the method returns -1 when that is allowed, and otherwise throws
    // EOFException.
    if (bytesSkipped == -1) {
      if (allowEndOfInput) {
        return -1;
      }
      throw new EOFException();
    }
    return bytesSkipped;
  }

  @Override
  public final void skipSampleData(int length, ByteBufferReader data) {
    data.skipBytes(length);
  }

  @Override
  public final void sampleMetadata(long timeUs, int flags, int size, int offset, SampleEncryption cryptoData) { }

}
