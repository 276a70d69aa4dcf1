/*
 * Static handlers that apply decoded Phỏm table events to the PhomTable singleton and to
 * GameMidlet.myInfo. Three of them check that the event's room and table bytes match the open
 * table before changing anything. Several clear every seat's active flag, which onPlayerReady sets
 * from ready messages, so players must signal readiness again.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.util.Vector;

public final class PhomEvents {
   public static void onTableEntered(byte roomId, byte tableNumber, int ownerId, int bet, Vector players) {
      GameCanvas.clearOverlay();
      GameCanvas.layers.removeAllElements();
      // setupTable receives the players first. clearTable, onEnter and drawInfo run only after the
      // owner flag and the local win have been adjusted, so the drawn info includes them.
      PhomTable.getInstance().setupTable(roomId, tableNumber, ownerId, bet, players);

      for (int i = 0; i < players.size(); ++i) {
         PlayerInfo player = (PlayerInfo)players.elementAt(i);
         // Only the player whose id equals ownerId is marked active; others keep their state.
         if (player.id == ownerId) {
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
    * fromId is removed and toId becomes owner. Every seat and the local player are then marked not
    * active.
    */
   public static void onPlayerMoved(int fromId, int toId) {
      GameCanvas.instance.vibrate();
      PhomTable.getInstance().removePlayer(fromId);
      PhomTable.getInstance().setOwner(toId);
      PhomTable table = PhomTable.getInstance();
      PlayerInfo player;
      int i;
      for (i = 0; i < table.seats.size(); ++i) {
         ((PlayerInfo)table.seats.elementAt(i)).active = false;
      }

      GameMidlet.myInfo.active = false;

      // Runs after removePlayer, so a seat matches only if it still holds fromId at this point;
      // such a seat gets status 3.
      for (i = 0; i < PhomTable.getInstance().seats.size(); ++i) {
         if ((player = (PlayerInfo)PhomTable.getInstance().seats.elementAt(i)).id == fromId) {
            player.status = 3;
         }
      }

   }

   public static void onPlayerReady(int playerId, boolean isReady) {
      GameCanvas.instance.vibrate();
      // The overlay is cleared only when the message concerns the local player.
      if (playerId == GameMidlet.myInfo.id) {
         GameCanvas.clearOverlay();
      }

      PhomTable table = PhomTable.getInstance();

      for (int i = 0; i < table.seats.size(); ++i) {
         PlayerInfo player = (PlayerInfo)table.seats.elementAt(i);
         if (player.id == playerId) {
            player.active = isReady;
            ((PlayerInfo)table.seats.elementAt(i)).active = isReady;
            if (playerId == GameMidlet.myInfo.id) {
               GameMidlet.myInfo.active = isReady;
            }
         }
      }

   }

   public static void onBetRaised(byte roomId, byte tableNumber, int amount) {
      GameCanvas.instance.vibrate();
      // roomId is compared with tableId; events for any other table are ignored.
      if (PhomTable.getInstance().tableId == roomId && PhomTable.getInstance().tableNumber == tableNumber) {
         PhomTable table = PhomTable.getInstance();
         // The local balance must be at least five times the new bet. For 1000, win 4999 shows the
         // message and leaves bet unchanged, while 5000 is accepted.
         if (GameMidlet.myInfo.win < amount * 5) {
            GameCanvas.showMessage("Tiền của bạn phải gấp 5 lần tiền cược.");
            return;
         } else {
            table.bet = amount;

            // Accepting a new bet clears every readiness flag, the local player's included, before
            // the info is redrawn.
            for (int i = 0; i < table.seats.size(); ++i) {
               ((PlayerInfo)table.seats.elementAt(i)).active = false;
            }

            GameMidlet.myInfo.active = false;
            table.drawInfo();
         }
      }
   }

   /**
    * Rebuilds the background before dealing; unlike onBetRaised, the table number comes before
    * the room id here.
    */
   public static void onNewRound(byte tableNumber, byte roomId, byte timeLimit, Vector cards, int firstPlayerId, int lastPlayerId) {
      // The cached background is rebuilt and the overlay cleared even when the ids belong to
      // another table.
      GameScreen.buildCachedImage();
      GameCanvas.clearOverlay();
      if (PhomTable.getInstance().tableNumber == tableNumber && PhomTable.getInstance().tableId == roomId) {
         int i;
         for (i = 0; i < PhomTable.getInstance().seats.size(); ++i) {
            ((PlayerInfo)PhomTable.getInstance().seats.elementAt(i)).active = false;
         }

         // All seats are made inactive before the cards are dealt.
         PhomTable.getInstance().dealCards(timeLimit, cards, firstPlayerId, lastPlayerId);
      }

   }

   public static void onMoneyChanged(byte roomId, byte tableNumber, int playerId, int amount, String message) {
      if (PhomTable.getInstance().tableNumber == tableNumber && PhomTable.getInstance().tableId == roomId) {
         PhomTable table = PhomTable.getInstance();

         for (int i = 0; i < table.seats.size(); ++i) {
            PlayerInfo playerInfo = (PlayerInfo)table.seats.elementAt(i);
            // Null entries and empty seats (id -1) are skipped. The amount is added as given, so
            // win 2000 with -500 gives 1500, and the local copy follows.
            if (playerInfo != null && playerInfo.id != -1 && playerInfo.id == playerId) {
               playerInfo.win += amount;
               if (playerInfo.id == GameMidlet.myInfo.id) {
                  GameMidlet.myInfo.win = playerInfo.win;
               }
               table.showScoreChange(playerInfo.id, amount);
               table.showBubble(playerId, message);
            }
         }
      }
   }
}
