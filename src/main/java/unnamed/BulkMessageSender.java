/*
 * Builds and sends table-play packets over the shared server connection: a played set of cards, a
 * pass, and a player count. Each method writes room and table bytes and then its own payload into
 * one Packet, sends it, then closes the packet's streams. A write error is caught, and the packet
 * is still sent with the bytes written so far.
 */
package unnamed;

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
    * The payload is room, table, card count, then one byte per card, so for cards {4, 17, 30} the
    * bytes after room and table are 3, 4, 17, 30. A null array fails after room and table are
    * written, so only those two bytes go out.
    */
   public final void sendPlay(byte roomId, byte tableId, byte[] cards) {
      Packet packet = new Packet(21);

      try {
         packet.getDataOut().writeByte(roomId);
         packet.getDataOut().writeByte(tableId);
         packet.getDataOut().writeByte(cards.length);

         for (int i = 0; i < cards.length; ++i) {
            packet.getDataOut().write(cards[i]);
         }
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   public final void sendPass(byte roomId, byte tableId) {
      Packet packet = new Packet(49);

      try {
         packet.getDataOut().writeByte(roomId);
         packet.getDataOut().writeByte(tableId);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * playerCount is written as one byte, so only its low 8 bits reach the server.
    */
   public final void sendPlayerCount(byte roomId, byte tableId, int playerCount) {
      Packet packet = new Packet(56);

      try {
         packet.getDataOut().writeByte(roomId);
         packet.getDataOut().writeByte(tableId);
         packet.getDataOut().writeByte(playerCount);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }
}
