/*
 * Static handlers that apply table events, already decoded by the packet handler, to the GameTable
 * singleton and to GameMidlet.myInfo. They cover joining a table, a player leaving, the deal, the
 * end of a round, a score change and an instant win. applyDeal, showScoreChange and showResult
 * compare room and table ids with the current table, so those events for another table leave the
 * play state alone. applyRoomState, applyPlayerLeft and applyRoundEnd make no such check. The
 * checkStartCard flag set by the join and leave events is read by applyDeal when it tests the
 * dealt hand for an instant win.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.util.Vector;

public final class TienLenEvents
{
    /**
     * Clears the overlay and all layers first, so no popup or widget from the previous screen
     * stays over the new table.
     */
    public static void applyRoomState(final byte roomId, final byte tableId, final int ownerId, final int betAmount, final Vector players) {
        GameCanvas.clearOverlay();
        GameCanvas.layers.removeAllElements();
        GameTable.getInstance().joinTable(roomId, tableId, ownerId, betAmount, players);
        // This flag is what applyDeal passes to CardRules.isInstantWin; applyRoundEnd sets it
        // false.
        GameTable.getInstance().checkStartCard = true;
        GameTable.getInstance().roundInProgress = false;
        // Example: with players 5 (the owner) and 7 (the local player), player 5 is marked active
        // and myInfo.win takes player 7's win.
        for (int i = 0; i < players.size(); ++i) {
            final PlayerInfo p = (PlayerInfo)players.elementAt(i);
            if (p.id == ownerId) {
                p.active = true;
            }
            if (p.id == GameMidlet.myInfo.id) {
                GameMidlet.myInfo.win = p.win;
            }
        }
        // The table is reset and shown after the player flags are set, then the round is reset
        // without showing results.
        GameTable.getInstance().reset();
        GameTable.getInstance().onEnter();
        GameTable.getInstance().endRound(false);
        GameTable.getInstance().drawRoomInfo();
    }

    /**
     * onPlayerLeft empties the leaving player's seat before the loop below looks for that id, so
     * the loop only matches when the id is -1.
     */
    public static void applyPlayerLeft(final int leavingPlayerId, final int newHostId) {
        GameCanvas.instance.vibrate();
        GameTable.getInstance().checkStartCard = true;
        GameTable.getInstance().onPlayerLeft(leavingPlayerId);
        GameTable.getInstance().setHostId(newHostId);
        GameTable.getInstance().clearReadyFlags();
        for (int i = 0; i < GameTable.getInstance().seats.size(); ++i) {
            final PlayerInfo p = (PlayerInfo)GameTable.getInstance().seats.elementAt(i);
            if (p.id == leavingPlayerId) {
                p.status = 3;
            }
        }
    }

    /**
     * The menu and overlay are closed even when the deal belongs to another table; only a matching
     * deal changes seats and cards.
     */
    public static void applyDeal(final byte tableId, final byte roomId, final Vector cards, final int firstPlayerId, final byte timeLimit) {
        GameCanvas.menu.visible = false;
        GameCanvas.clearOverlay();
        if (GameTable.getInstance().tableId == tableId && GameTable.getInstance().roomId == roomId) {
            // Every active flag is cleared before startRound, so flags from the waiting phase,
            // such as the owner's, don't carry into the round.
            for (int i = 0; i < GameTable.getInstance().seats.size(); ++i) {
                final PlayerInfo p = (PlayerInfo)GameTable.getInstance().seats.elementAt(i);
                p.active = false;
            }
            GameTable.getInstance().startRound(firstPlayerId, timeLimit, cards);
            // An instant-win hand is reported back as a type 53 packet with room and table bytes;
            // a write error is swallowed and the packet is still sent.
            if (CardRules.isInstantWin(cards, GameTable.getInstance().checkStartCard)) {
                final BulkMessageSender sender = BulkMessageSender.getInstance();
                final Packet packet = new Packet(53);
                try {
                    packet.getDataOut().writeByte(roomId);
                    packet.getDataOut().writeByte(tableId);
                }
                catch (Exception e) {}
                sender.connection.send(packet);
            }
        }
    }

    public static void applyRoundEnd(final int playerId, final byte[] cards) {
        GameTable.getInstance().roundInProgress = false;
        GameTable.getInstance().checkStartCard = false;
        GameTable.getInstance().markRoundEnded();
        // The handler passes -1 when the round-end packet carries no cards, and then no hand is
        // shown.
        if (playerId != -1) {
            GameTable.getInstance().showFinalCards(playerId, cards);
        }
    }

    /**
     * A zero amount is ignored. Otherwise it applies only on this table, and only when the table
     * is on screen or the change is the local player's own.
     */
    public static void showScoreChange(final byte tableId, final byte roomId, final int playerId, final int amount, final String text) {
        if (amount == 0) {
            return;
        }
        if (GameTable.getInstance().roomId == roomId && GameTable.getInstance().tableId == tableId
                && (GameCanvas.currentScreen == GameTable.getInstance() || playerId == GameMidlet.myInfo.id)) {
            String playerName = "";
            if (GameMidlet.myInfo.id == playerId) {
                GameMidlet.myInfo.win += amount;
            }
            // The amount is added to each seat with this id, and the name comes from the last such
            // seat.
            for (int it = 0; it < GameTable.getInstance().seats.size(); ++it) {
                final PlayerInfo p = (PlayerInfo)GameTable.getInstance().seats.elementAt(it);
                if (p.id == playerId) {
                    p.win += amount;
                    playerName = p.name;
                }
            }
            // An empty name means no seat matched, so no message or bubble is shown, although
            // myInfo.win may already have changed above.
            if (!playerName.equals("")) {
                GameTable.getInstance().showMessage(playerId, text);
                String bonus;
                // Example: 500 becomes "+500", while -200 becomes "-200", because a negative
                // number already carries its sign.
                if (amount > 0) {
                    bonus = new StringBuffer().append("+").append(amount).toString();
                }
                else {
                    bonus = new StringBuffer().append("").append(amount).toString();
                }
                GameTable.getInstance().showBubble(playerId, bonus);
            }
        }
    }

    /**
     * win.cards is null when the 13 cards could not be read.
     */
    public static void showResult(final byte tableId, final byte roomId, final InstantWin win) {
        GameCanvas.clearOverlay();
        if (GameTable.getInstance().tableId == tableId && GameTable.getInstance().roomId == roomId) {
            // Only a matching table is marked ended. Cards are shown only when all 13 were read,
            // and the "Tới trắng" message is shown in either case.
            GameTable.getInstance().markRoundEnded();
            if (win.cards != null) {
                GameTable.getInstance().showFinalCards(win.winnerId, win.cards);
            }
            GameTable.getInstance().showMessage(win.winnerId, "Tới trắng");
        }
        // Runs even for other tables: the winner gets status 4, everyone else 3.
        for (int i = 0; i < GameTable.getInstance().seats.size(); ++i) {
            final PlayerInfo p = (PlayerInfo)GameTable.getInstance().seats.elementAt(i);
            if (p.id == win.winnerId) {
                p.status = 4;
            }
            else {
                p.status = 3;
            }
        }
    }
}
