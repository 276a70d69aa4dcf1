/*
 * Encodes each client request as one Packet: the type code is set at construction, then fields are
 * written in a fixed order through getDataOut, and that order is the wire layout. The lazily
 * created singleton holds the connection fetched when it was built. Most methods close the
 * packet's streams after sending. When a write throws a caught exception, the packet is still sent
 * with the bytes written so far, except in sendLogin.
 */
package unnamed;

import canvas.GameMidlet;

import java.io.IOException;

public final class ServerMessageSender {
   ServerConnection connection;
   private static ServerMessageSender instance;

   /**
    * The constructor is public, so instances other than the getInstance one can exist, and each
    * captures ServerConnection.getInstance() when constructed.
    */
   public ServerMessageSender() {
      this.connection = ServerConnection.getInstance();
   }

   public static ServerMessageSender getInstance() {
      if (instance == null) {
         instance = new ServerMessageSender();
      }

      return instance;
   }

   /**
    * A header-only request: the packet carries its type code and no payload.
    */
   public final void sendRoomListRequest() {
      Packet packet = new Packet(6);
      this.connection.send(packet);
      packet.closeStreams();
   }

   public final void sendFindTable() {
      Packet packet = new Packet(28);
      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * writeUTF emits a 2-byte length followed by modified UTF-8. Text over 65535 encoded bytes
    * therefore fails with an IOException caught here, and the packet goes out with only room and
    * table.
    */
   public final void sendChatTo(byte roomId, byte tableNumber, String message) {
      Packet packet = new Packet(9);

      try {
         packet.getDataOut().writeByte(roomId);
         packet.getDataOut().writeByte(tableNumber);
         packet.getDataOut().writeUTF(message);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * A null password throws NullPointerException from writeUTF, and it escapes because only
    * IOException is caught.
    */
   public final void sendEnterTable(byte roomId, byte tableNumber, String password) {
      Packet packet = new Packet(8);

      try {
         packet.getDataOut().writeByte(roomId);
         packet.getDataOut().writeByte(tableNumber);
         packet.getDataOut().writeUTF(password);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * Room and table only, the same two-byte layout as sendStartGame.
    */
   public final void sendLeaveTable(byte roomId, byte tableNumber) {
      Packet packet = new Packet(15);

      try {
         packet.getDataOut().writeByte(roomId);
         packet.getDataOut().writeByte(tableNumber);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * writeBoolean sends one byte: 1 for ready, 0 otherwise.
    */
   public final void sendReady(byte roomId, byte tableNumber, boolean ready) {
      Packet packet = new Packet(16);

      try {
         packet.getDataOut().writeByte(roomId);
         packet.getDataOut().writeByte(tableNumber);
         packet.getDataOut().writeBoolean(ready);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * amount goes out as a 4-byte big-endian int, so the full int range is kept.
    */
   public final void sendBet(byte roomId, byte tableNumber, int amount) {
      Packet packet = new Packet(19);

      try {
         packet.getDataOut().writeByte(roomId);
         packet.getDataOut().writeByte(tableNumber);
         packet.getDataOut().writeInt(amount);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * The same layout as sendEnterTable (room, table and password), but under type 18 instead of 8.
    */
   public final void sendTablePassword(byte roomId, byte tableNumber, String password) {
      Packet packet = new Packet(18);

      try {
         packet.getDataOut().writeByte(roomId);
         packet.getDataOut().writeByte(tableNumber);
         packet.getDataOut().writeUTF(password);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * playerId is a full 4-byte int, unlike the single room and table bytes before it.
    */
   public final void sendKick(byte roomId, byte tableNumber, int playerId) {
      Packet packet = new Packet(11);

      try {
         packet.getDataOut().writeByte(roomId);
         packet.getDataOut().writeByte(tableNumber);
         packet.getDataOut().writeInt(playerId);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   public final void sendStartGame(byte roomId, byte tableNumber) {
      Packet packet = new Packet(20);

      try {
         packet.getDataOut().writeByte(roomId);
         packet.getDataOut().writeByte(tableNumber);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * Sends two packets, a type -1 packet carrying the client type then a type 58 packet carrying
    * the provider byte; their streams are not closed here.
    */
   public final void sendHandshake() {
      Packet packet = new Packet(-1);

      try {
         packet.getDataOut().writeByte(GameMidlet.CLIENT_TYPE);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet = new Packet(58);

      try {
         packet.getDataOut().writeByte(GameMidlet.PROVIDER);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * Sends a 4-byte int, unlike sendTopRichRequest which writes one byte.
    */
   public final void sendStatsRequest(int playerId) {
      Packet packet = new Packet(34);

      try {
         packet.getDataOut().writeInt(playerId);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
   }

   /**
    * send and closeStreams sit inside the try. If any of the three strings fails with an
    * IOException, nothing is sent, whereas other methods send a partial packet.
    */
   public final void sendLogin(String username, String password, String version) {
      Packet packet = new Packet(1);

      try {
         packet.getDataOut().writeUTF(username);
         packet.getDataOut().writeUTF(password);
         packet.getDataOut().writeUTF(version);
         this.connection.send(packet);
         packet.closeStreams();
      } catch (IOException e) {
         ;
      }
   }

   /**
    * writeByte keeps only the low 8 bits, so values above 255 wrap; 300 is sent as 44.
    */
   public final void sendGameChoice(int gameId) {
      Packet packet = new Packet(61);

      try {
         packet.getDataOut().writeByte(gameId);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   public final void sendTableListRequest(byte roomId) {
      Packet packet = new Packet(7);

      try {
         packet.getDataOut().writeByte(roomId);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * Only the low 8 bits of page are written.
    */
   public final void sendTopRichRequest(int page) {
      Packet packet = new Packet(31);

      try {
         packet.getDataOut().writeByte(page);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * Only the low 8 bits of page are written.
    */
   public final void sendTopPlayersRequest(int page) {
      Packet packet = new Packet(30);

      try {
         packet.getDataOut().writeByte(page);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * Only the name is sent, and RegisterAction passes it already lowercased.
    */
   public final void sendRegister(String name) {
      Packet packet = new Packet(35);

      try {
         packet.getDataOut().writeUTF(name);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * Header-only, like sendProfileRequest and sendAvatarListRequest.
    */
   public final void sendFriendListRequest() {
      Packet packet = new Packet(29);
      this.connection.send(packet);
      packet.closeStreams();
   }

   public final void sendUserSearch(String name) {
      Packet packet = new Packet(36);

      try {
         packet.getDataOut().writeUTF(name);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * sendAddFriend and sendRemoveFriend share one layout, a 4-byte player ID, and differ only in
    * type code, 32 versus 33.
    */
   public final void sendAddFriend(int playerId) {
      Packet packet = new Packet(32);

      try {
         packet.getDataOut().writeInt(playerId);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   public final void sendRemoveFriend(int playerId) {
      Packet packet = new Packet(33);

      try {
         packet.getDataOut().writeInt(playerId);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * writeShort sends 2 bytes, so avatar IDs keep their full short range.
    */
   public final void sendAvatarRequest(short avatarId) {
      Packet packet = new Packet(38);

      try {
         packet.getDataOut().writeShort(avatarId);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * The recipient ID, a 4-byte int, comes before the text.
    */
   public final void sendPrivateMessage(int id, String text) {
      Packet packet = new Packet(5);

      try {
         packet.getDataOut().writeInt(id);
         packet.getDataOut().writeUTF(text);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   public final void sendProfileRequest() {
      Packet packet = new Packet(40);
      this.connection.send(packet);
      packet.closeStreams();
   }

   public final void sendAvatarListRequest() {
      Packet p = new Packet(39);
      this.connection.send(p);
      p.closeStreams();
   }

   /**
    * The old and new passwords are appended only when changePassword is set; otherwise the packet
    * ends after the ID number.
    */
   public final void sendProfile(ProfileInfo playerInfo) {
      // gender keeps only its low 8 bits, and birthYear goes out as a 4-byte int. No flag byte
      // marks whether the two password strings follow.
      Packet packet = new Packet(41);

      try {
         packet.getDataOut().writeUTF(playerInfo.name);
         packet.getDataOut().writeByte(playerInfo.gender);
         packet.getDataOut().writeInt(playerInfo.birthYear);
         packet.getDataOut().writeUTF(playerInfo.address);
         packet.getDataOut().writeUTF(playerInfo.idNumber);
         if (playerInfo.changePassword) {
            packet.getDataOut().writeUTF(playerInfo.password);
            packet.getDataOut().writeUTF(playerInfo.newPassword);
         }
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
      packet.closeStreams();
   }

   /**
    * The same 2-byte avatar ID layout as sendAvatarRequest, under type 43.
    */
   public final void sendBuyAvatar(short avatarId) {
      Packet packet = new Packet(43);

      try {
         packet.getDataOut().writeShort(avatarId);
      } catch (IOException e) {
         ;
      }

      this.connection.send(packet);
   }

   public final void sendRechargeListRequest() {
      Packet packet = new Packet(44);
      this.connection.send(packet);
   }

   /**
    * This method catches Exception rather than IOException, so a null string is also swallowed and
    * the packet is sent with whatever preceded it.
    */
   public final void sendSmsReport(String smsText, String smsNumber) {
      Packet p = new Packet(57);

      try {
         p.getDataOut().writeUTF(smsText);
         p.getDataOut().writeUTF(smsNumber);
      } catch (Exception e) {
         ;
      }

      this.connection.send(p);
   }

   /**
    * Sends the name and then a 4-byte value. As in sendSmsReport, any exception, including one
    * from a null name, is caught and the packet is still sent.
    */
   public final void sendTransfer(String name, int value) {
      Packet packet = new Packet(17);

      try {
         packet.getDataOut().writeUTF(name);
         packet.getDataOut().writeInt(value);
      } catch (Exception e) {
         ;
      }

      this.connection.send(packet);
   }
}
