package unnamed;

import java.io.ByteArrayInputStream;

public final class HeaderRecord extends SingleChunk {
   public int version;
   public int hostId;
   public int flagA;
   public int flagB;
   public int flagC;
   public int flagD;
   public int flagE;

   public HeaderRecord(String id) {
      super(id);
   }

   @Override
   public final void copyFrom(Chunk chunk) {
      HeaderRecord other = (HeaderRecord)chunk;
      this.version = other.version;
      this.hostId = other.hostId;
      this.flagA = other.flagA;
      this.flagB = other.flagB;
      this.flagC = other.flagC;
      this.flagD = other.flagD;
      this.flagE = other.flagE;
   }

   @Override
   public final RawChunk toBytes() {
      RawChunk raw = new RawChunk(13, ChunkTypes.headerId, true);
      ByteHelper.writeInt(this.version, (byte[])raw.data, 0);
      ByteHelper.writeInt(this.hostId, (byte[])raw.data, 4);
      ((byte[])raw.data)[8] = (byte)this.flagA;
      ((byte[])raw.data)[9] = (byte)this.flagB;
      ((byte[])raw.data)[10] = (byte)this.flagC;
      ((byte[])raw.data)[11] = (byte)this.flagD;
      ((byte[])raw.data)[12] = (byte)this.flagE;
      return raw;
   }

   @Override
   public final int getLength() {
      return 5;
   }

   @Override
   public final void fromBytes(RawChunk raw) {
      if(raw.length != 13) {
         int length = raw.length;
         StringBuilder message = new StringBuilder();
         message.append("Bad IDHR len ");
         message.append(length);
         throw new ChunkFormatException(message.toString());
      } else {
         ByteArrayInputStream stream = new ByteArrayInputStream((byte[])raw.data);
         this.version = ByteHelper.readInt(stream);
         this.hostId = ByteHelper.readInt(stream);
         this.flagA = ByteHelper.readByte(stream);
         this.flagB = ByteHelper.readByte(stream);
         this.flagC = ByteHelper.readByte(stream);
         this.flagD = ByteHelper.readByte(stream);
         this.flagE = ByteHelper.readByte(stream);
      }
   }
}
