package unnamed;

/**
 * Lazily created singleton for requests that carry byte lists, sharing the server connection.
 */
public final class BulkMessageSender {
   ServerConnection connection;
   private static BulkMessageSender instance;

   public BulkMessageSender() {
      this.connection = ServerConnection.getInstance();
   }

   public static BulkMessageSender getInstance() {
      if (instance == null) {
         instance = new BulkMessageSender();
      }

      return instance;
   }

   /**
    * The length is written as one byte, so arrays over 255 entries give a wrong count; 300 items
    * send length 44 followed by all 300 bytes.
    */
   public final void sendPlay(byte r, byte n, byte[] data) {
      Packet packet = new Packet(21);

      try {
         packet.getDataOut().writeByte(r);
         packet.getDataOut().writeByte(n);
         packet.getDataOut().writeByte(data.length);

         for (int i = 0; i < data.length; ++i) {
            // write(int) emits only the low 8 bits of each element.
            packet.getDataOut().write(data[i]);
         }
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   public final void sendPass(byte r, byte n) {
      Packet packet = new Packet(49);

      try {
         packet.getDataOut().writeByte(r);
         packet.getDataOut().writeByte(n);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * data3 is written as one byte, so only its low 8 bits reach the server.
    */
   public final void sendPlayerCount(byte data1, byte data2, int data3) {
      Packet packet = new Packet(56);

      try {
         packet.getDataOut().writeByte(data1);
         packet.getDataOut().writeByte(data2);
         packet.getDataOut().writeByte(data3);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }
}
