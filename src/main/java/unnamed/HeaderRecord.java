/*
 * Holds a fixed 13-byte header of two ints and five single-byte fields, and converts it to and
 * from a RawChunk. toBytes and fromBytes use the same layout: width at 0, height at 4, then bit
 * depth, color type, compression, filter and interlace at bytes 8 to 12. A record written by one
 * therefore reads back field for field through the other.
 */
package unnamed;

import java.io.ByteArrayInputStream;

public final class HeaderRecord extends SingleChunk {
   public int width;
   public int height;
   public int bitDepth;
   public int colorType;
   public int compressionMethod;
   public int filterMethod;
   public int interlaceMethod;

   public HeaderRecord(String id) {
      super(id);
   }

   @Override
   public final void copyFrom(Chunk chunk) {
      // The cast makes any other Chunk type throw ClassCastException; all seven fields are copied.
      HeaderRecord other = (HeaderRecord)chunk;
      this.width = other.width;
      this.height = other.height;
      this.bitDepth = other.bitDepth;
      this.colorType = other.colorType;
      this.compressionMethod = other.compressionMethod;
      this.filterMethod = other.filterMethod;
      this.interlaceMethod = other.interlaceMethod;
   }

   @Override
   public final RawChunk toBytes() {
      // The payload is exactly 13 bytes, and the five small fields are cast to byte, keeping only
      // their low 8 bits. For example, a bitDepth of 300 is stored as 44.
      RawChunk raw = new RawChunk(13, ChunkTypes.headerId, true);
      ByteHelper.writeInt(this.width, (byte[])raw.data, 0);
      ByteHelper.writeInt(this.height, (byte[])raw.data, 4);
      ((byte[])raw.data)[8] = (byte)this.bitDepth;
      ((byte[])raw.data)[9] = (byte)this.colorType;
      ((byte[])raw.data)[10] = (byte)this.compressionMethod;
      ((byte[])raw.data)[11] = (byte)this.filterMethod;
      ((byte[])raw.data)[12] = (byte)this.interlaceMethod;
      return raw;
   }

   @Override
   public final int getLength() {
      return 5;
   }

   @Override
   public final void fromBytes(RawChunk raw) {
      // Any payload that is not exactly 13 bytes is rejected before reading, so the seven reads
      // below always have their bytes.
      if(raw.length != 13) {
         int length = raw.length;
         StringBuilder message = new StringBuilder();
         message.append("Bad IDHR len ");
         message.append(length);
         throw new ChunkFormatException(message.toString());
      } else {
         ByteArrayInputStream stream = new ByteArrayInputStream((byte[])raw.data);
         this.width = ByteHelper.readInt(stream);
         this.height = ByteHelper.readInt(stream);
         this.bitDepth = ByteHelper.readByte(stream);
         this.colorType = ByteHelper.readByte(stream);
         this.compressionMethod = ByteHelper.readByte(stream);
         this.filterMethod = ByteHelper.readByte(stream);
         this.interlaceMethod = ByteHelper.readByte(stream);
      }
   }
}
