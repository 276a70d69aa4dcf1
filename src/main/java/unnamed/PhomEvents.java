package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.util.Vector;

/**
 * Applies server game events to the shared table and the local player's info.
 */
public final class PhomEvents {
   /**
    * Clears overlays and layers before starting the round so stale dialogs do not cover the new
    * table.
    */
   public static void onRoundDealt(byte tableNum, byte roomNum, int userId, int potAmount, Vector cards) {
      GameCanvas.clearOverlay();
      GameCanvas.layers.removeAllElements();
      PhomTable.getInstance().setupTable(tableNum, roomNum, userId, potAmount, cards);

      for (int i = 0; i < cards.size(); ++i) {
         PlayerInfo player;
         // Only the player whose id equals userId is marked active; others keep their state.
         if ((player = (PlayerInfo)cards.elementAt(i)).id == userId) {
            player.active = true;
         }

         // Keep the local player's money in sync with the round data
         if (player.id == GameMidlet.myInfo.id) {
            GameMidlet.myInfo.win = player.win;
         }
      }

      PhomTable.getInstance().clearTable();
      PhomTable.getInstance().onEnter();
      PhomTable.getInstance().drawInfo();
   }

   /**
    * Clears every ready flag, then marks the moving player with status 3.
    */
   public static void onPlayerMoved(int fromId, int toId) {
      GameCanvas.instance.vibrate2();
      PhomTable.getInstance().removePlayer(fromId);
      PhomTable.getInstance().setOwner(toId);
      PhomTable table;
      PlayerInfo player;
      int i;
      for (table = PhomTable.getInstance(), i = 0; i < table.seats.size(); ++i) {
         (player = (PlayerInfo)table.seats.elementAt(i)).active = false;
      }

      GameMidlet.myInfo.active = false;

      for (i = 0; i < PhomTable.getInstance().seats.size(); ++i) {
         if ((player = (PlayerInfo)PhomTable.getInstance().seats.elementAt(i)).id == fromId) {
            player.status = 3;
         }
      }

   }

   /**
    * Closes the local overlay only when the event is about this client's own player.
    */
   public static void onPlayerReady(int playerId, boolean isReady) {
      GameCanvas.instance.vibrate2();
      if (playerId == GameMidlet.myInfo.id) {
         GameCanvas.clearOverlay();
      }

      PhomTable table;
      int i2;
      PlayerInfo player;
      int pid;
      boolean isReadyLocal;
      PhomTable localRef;
      pid = playerId;
      isReadyLocal = isReady;
      localRef = (table = PhomTable.getInstance());

      for (i2 = 0; i2 < localRef.seats.size(); ++i2) {
         if ((player = (PlayerInfo)localRef.seats.elementAt(i2)).id == pid) {
            player.active = isReadyLocal;
            ((PlayerInfo)localRef.seats.elementAt(i2)).active = isReadyLocal;
            if (pid == GameMidlet.myInfo.id) {
               GameMidlet.myInfo.active = isReadyLocal;
            }
         }
      }

   }

   /**
    * Bets are ignored for other tables; the local player needs at least five times the amount, so
    * a 1000 bet needs 5000.
    */
   public static void onBetRaised(byte tableNum, byte roomNum, int amount) {
      GameCanvas.instance.vibrate2();
      if (PhomTable.getInstance().tableId == tableNum && PhomTable.getInstance().tableNumber == roomNum) {
         PhomTable table = PhomTable.getInstance();
         int amountLocal = amount;
         PhomTable localRef = table;
         // On rejection the table bet and ready flags stay unchanged.
         if (GameMidlet.myInfo.win < amountLocal * 5) {
            GameCanvas.showMessage("Tiền của bạn phải gấp 5 lần tiền cược.");
            return;
         } else {
            // A new bet resets every ready flag, including the local one.
            localRef.bet = amountLocal;

            for (int i2 = 0; i2 < localRef.seats.size(); ++i2) {
               ((PlayerInfo)localRef.seats.elementAt(i2)).active = false;
            }

            GameMidlet.myInfo.active = false;
            localRef.drawInfo();
         }
      }
   }

   /**
    * Rebuilds the background before dealing; tableNum is compared with tableNumber and roomNum
    * with tableId here, the reverse of onBetRaised.
    */
   public static void onNewRound(byte tableNum, byte roomNum, byte potAmount, Vector cards, int userId, int balance) {
      GameScreen.buildCachedImage();
      GameCanvas.clearOverlay();
      if (PhomTable.getInstance().tableNumber == tableNum && PhomTable.getInstance().tableId == roomNum) {
         int i;
         for (i = 0; i < PhomTable.getInstance().seats.size(); ++i) {
            PlayerInfo player;
            (player = (PlayerInfo)PhomTable.getInstance().seats.elementAt(i)).active = false;
         }

         PhomTable.getInstance().dealCards(potAmount, cards, userId, balance);
      }

   }

   /**
    * Adds the amount to the matching seat's money, shows the gain and the message; empty seats
    * with id -1 are skipped.
    */
   public static void onChatReceived(byte tableNum, byte roomNum, int userId, int amount, String message) {
      if (PhomTable.getInstance().tableNumber == roomNum && PhomTable.getInstance().tableId == tableNum) {
         PhomTable table = PhomTable.getInstance();
         String messageLocal = message;
         int amountLocal = amount;
         int userIdLocal = userId;
         PhomTable localRef = table;

         for (int i4 = 0; i4 < localRef.seats.size(); ++i4) {
            PlayerInfo playerInfo;
            if ((playerInfo = (PlayerInfo)localRef.seats.elementAt(i4)) != null && playerInfo.id != -1 && playerInfo.id == userIdLocal) {
               playerInfo.win += amountLocal;
               if (playerInfo.id == GameMidlet.myInfo.id) {
                  GameMidlet.myInfo.win = playerInfo.win;
               }
               localRef.showScoreChange(playerInfo.id, amountLocal);
               localRef.showBubble(userIdLocal, messageLocal);
            }
         }
      }
   }
}
