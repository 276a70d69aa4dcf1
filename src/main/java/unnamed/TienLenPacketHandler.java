/*
 * Decodes server packets for the card table by type and routes each one to GameTable or to a
 * TienLenEvents handler. Each case reads its fields from packet.getDataIn() in a fixed order that
 * must match the server's layout, because nothing in the stream marks where one field ends. Many
 * cases act only when the packet's room and table ids match the current table. Any exception while
 * reading or applying a packet is caught once at the end. The remaining fields of that packet are
 * then dropped, and whatever was already applied stays. Unknown types are ignored.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.util.Vector;

public final class TienLenPacketHandler implements ResultListener
{
    /**
     * The one shared listener that the connection code can register.
     */
    public static TienLenPacketHandler instance   = new TienLenPacketHandler();
    /**
     * The event methods are static; in this class this object is only passed to LoadTablesAction
     * in the kick case.
     */
    private TienLenEvents           events = new TienLenEvents();

    @Override
    public final void onResult(final Packet packet) {
        try {
            switch (packet.type) {
                // Room state: room, table, owner id and bet, then one record per seat until the
                // stream is empty.
                case 8: {
                    final byte roomId = packet.getDataIn().readByte();
                    final byte tableId = packet.getDataIn().readByte();
                    final int ownerId = packet.getDataIn().readInt();
                    final int betAmount = packet.getDataIn().readInt();
                    final Vector vector = new Vector();
                    while (packet.getDataIn().available() > 0) {
                        final PlayerInfo p = new PlayerInfo();
                        p.id = packet.getDataIn().readInt();
                        // An id of -1 marks an empty seat, and no further fields follow it, so a
                        // stream of only -1 records costs 4 bytes per seat.
                        if (p.id == -1) {
                            p.setName("");
                        }
                        else {
                            p.setName(packet.getDataIn().readUTF());
                            p.win = packet.getDataIn().readInt();
                            p.avatarId = packet.getDataIn().readShort();
                            p.setMoney(packet.getDataIn().readInt());
                            p.active = packet.getDataIn().readBoolean();
                            // The local player's own record also refreshes myInfo's money and win.
                            if (p.id == GameMidlet.myInfo.id) {
                                GameMidlet.myInfo.setMoney(p.getMoney());
                                GameMidlet.myInfo.win = p.win;
                            }
                        }
                        vector.addElement(p);
                    }
                    TienLenEvents.applyRoomState(roomId, tableId, ownerId, betAmount, vector);
                    break;
                }
                case 9: {
                    final byte roomId = packet.getDataIn().readByte();
                    final byte tableId = packet.getDataIn().readByte();
                    final int playerId = packet.getDataIn().readInt();
                    final String chatMessage = packet.getDataIn().readUTF();
                    if (GameTable.getInstance().roomId == roomId && GameTable.getInstance().tableId == tableId) {
                        GameTable.getInstance().showMessage(playerId, chatMessage);
                    }
                    break;
                }
                // A player was removed from the table; ids for another table are ignored.
                case 11: {
                    final byte roomId = packet.getDataIn().readByte();
                    final byte tableId = packet.getDataIn().readByte();
                    final int playerId = packet.getDataIn().readInt();
                    if (GameTable.getInstance().roomId == roomId && GameTable.getInstance().tableId == tableId) {
                        GameTable.getInstance().onPlayerLeft(playerId);
                        // the local player was kicked by the table owner
                        if (playerId == GameMidlet.myInfo.id) {
                            GameCanvas.dialog.setup("Bạn bị kick bởi chủ bàn", null,
                                    new MenuItem("OK", new LoadTablesAction(this.events)), null);
                            GameCanvas.overlay = GameCanvas.dialog;
                        }
                    }
                    break;
                }
                // A player sits down at the given seat. There is no room or table check here, and
                // the player starts inactive with status -1.
                case 12: {
                    final PlayerInfo player = new PlayerInfo();
                    final byte seat = packet.getDataIn().readByte();
                    player.id = packet.getDataIn().readInt();
                    player.setName(packet.getDataIn().readUTF());
                    player.win = packet.getDataIn().readInt();
                    player.avatarId = packet.getDataIn().readShort();
                    player.setMoney(packet.getDataIn().readInt());
                    player.active = false;
                    player.status = -1;
                    GameMidlet.loadMusic(3);
                    // Volume is the first option value times 10, e.g. option 5 gives 50.
                    GameMidlet.setVolume(GameCanvas.options.optionValues[0] * 10);
                    GameMidlet.player.setLoopCount(1);
                    GameMidlet.playMusic();
                    GameCanvas.instance.vibrate();
                    GameTable.getInstance().checkStartCard = true;
                    player.active = false;
                    GameTable.getInstance().setPlayer(seat, player);
                    break;
                }
                case 14: {
                    // Java evaluates arguments left to right, so the first int read is the leaving
                    // player's id and the second the new host.
                    TienLenEvents.applyPlayerLeft(packet.getDataIn().readInt(), packet.getDataIn().readInt());
                    break;
                }
                // A ready flag changed; when it is the local player's, any open popup is closed.
                case 16: {
                    final int playerId = packet.getDataIn().readInt();
                    final boolean ready = packet.getDataIn().readBoolean();
                    GameCanvas.instance.vibrate();
                    if (playerId == GameMidlet.myInfo.id) {
                        GameCanvas.clearOverlay();
                    }
                    GameTable.getInstance().setReady(playerId, ready);
                    break;
                }
                // The bet changed; the vibration happens even when the bet belongs to another
                // table.
                case 19: {
                    final byte roomId = packet.getDataIn().readByte();
                    final byte tableId = packet.getDataIn().readByte();
                    final int value = packet.getDataIn().readInt();
                    GameCanvas.instance.vibrate();
                    if (GameTable.getInstance().roomId == roomId && GameTable.getInstance().tableId == tableId) {
                        GameTable.getInstance().setBet(value);
                    }
                    break;
                }
                // Deal layout: room, table, time limit byte, 13 card bytes, then the first
                // player's id.
                case 20: {
                    final byte roomId = packet.getDataIn().readByte();
                    final byte tableId = packet.getDataIn().readByte();
                    // A deal always has exactly 13 card bytes, followed by the first player's id.
                    final byte timeLimit = packet.getDataIn().readByte();
                    final Vector dealt = new Vector();
                    for (int i = 0; i < 13; ++i) {
                        dealt.addElement(new Card(packet.getDataIn().readByte()));
                    }
                    final int firstPlayerId = packet.getDataIn().readInt();
                    // Note that applyDeal takes the table id before the room id.
                    TienLenEvents.applyDeal(tableId, roomId, dealt, firstPlayerId, timeLimit);
                    break;
                }
                // Cards played: room, table, player, a count byte, that many card bytes, then the
                // next player's id.
                case 21: {
                    final byte roomId = packet.getDataIn().readByte();
                    final byte tableId = packet.getDataIn().readByte();
                    final int playerId = packet.getDataIn().readInt();
                    // The count is a signed byte; a negative value makes new byte[] throw, and the
                    // outer catch drops the packet.
                    final byte length = packet.getDataIn().readByte();
                    final byte[] cards = new byte[length];
                    for (int i = 0; i < length; ++i) {
                        cards[i] = packet.getDataIn().readByte();
                    }
                    final int nextPlayerId = packet.getDataIn().readInt();
                    // Sound 1 is for the local player's own play and 2 for others'. Sound errors
                    // are swallowed so the play is still applied, and the sound plays even for
                    // another table.
                    try {
                        GameMidlet.loadMusic(playerId == GameMidlet.myInfo.id ? 1 : 2);
                        GameMidlet.setVolume(GameCanvas.options.optionValues[0] * 10);
                        GameMidlet.player.setLoopCount(1);
                        GameMidlet.playMusic();
                    }
                    catch (Exception e) {}
                    GameCanvas.instance.vibrate();
                    if (GameTable.getInstance().tableId == tableId && GameTable.getInstance().roomId == roomId) {
                        // Set before onCardsPlayed runs, so that code sees the round as started.
                        GameTable.getInstance().roundInProgress = true;
                        GameTable.getInstance().onCardsPlayed(playerId, cards, nextPlayerId);
                    }
                    break;
                }
                // Turn change: the player who acted, the next player, and whether a new lead
                // starts.
                case 49: {
                    final byte roomId = packet.getDataIn().readByte();
                    final byte tableId = packet.getDataIn().readByte();
                    final int playerId = packet.getDataIn().readInt();
                    final int nextPlayerId = packet.getDataIn().readInt();
                    final boolean newLead = packet.getDataIn().readBoolean();
                    try {
                        GameMidlet.loadMusic(playerId == GameMidlet.myInfo.id ? 1 : 2);
                        GameMidlet.setVolume(GameCanvas.options.optionValues[0] * 10);
                        GameMidlet.player.setLoopCount(1);
                        GameMidlet.playMusic();
                    }
                    catch (Exception e) {}
                    GameCanvas.instance.vibrate();
                    if (GameTable.getInstance().tableId == tableId && GameTable.getInstance().roomId == roomId) {
                        GameTable.getInstance().onTurnChanged(playerId, nextPlayerId, newLead);
                    }
                    break;
                }
                // Round end: the room and table bytes are skipped without a check, then an
                // optional player id with that player's cards.
                case 50: {
                    packet.getDataIn().readByte();
                    packet.getDataIn().readByte();
                    if (packet.getDataIn().available() > 0) {
                        final int playerId = packet.getDataIn().readInt();
                        final byte length = packet.getDataIn().readByte();
                        final byte[] cards = new byte[length];
                        for (int j = 0; j < length; ++j) {
                            cards[j] = packet.getDataIn().readByte();
                        }
                        TienLenEvents.applyRoundEnd(playerId, cards);
                        // The break keeps the no-cards call below from running as well.
                        break;
                    }
                    TienLenEvents.applyRoundEnd(-1, null);
                    break;
                }
                // A ranking result is applied only while the table is the current screen and the
                // ids match.
                case 51: {
                    final byte roomId = packet.getDataIn().readByte();
                    final byte tableId = packet.getDataIn().readByte();
                    final int playerId = packet.getDataIn().readInt();
                    final byte place = packet.getDataIn().readByte();
                    final int winDelta = packet.getDataIn().readInt();
                    final int moneyDelta = packet.getDataIn().readInt();
                    if (GameCanvas.currentScreen == GameTable.getInstance() && GameTable.getInstance().roomId == roomId && GameTable.getInstance().tableId == tableId) {
                        GameTable.getInstance().onRankResult(playerId, place, winDelta, moneyDelta);
                    }
                    break;
                }
                // Arguments are evaluated left to right, so the packet order is room, table,
                // player, amount, text.
                case 52: {
                    final byte roomId = packet.getDataIn().readByte();
                    TienLenEvents.showScoreChange(packet.getDataIn().readByte(), roomId, packet.getDataIn().readInt(), packet.getDataIn().readInt(), packet.getDataIn().readUTF());
                    break;
                }
                // The 13 cards are read in their own try, so a short packet still shows the
                // winner, with cards set to null.
                case 53: {
                    final byte roomId = packet.getDataIn().readByte();
                    final byte tableId = packet.getDataIn().readByte();
                    final InstantWin result = new InstantWin();
                    result.winnerId = packet.getDataIn().readInt();
                    result.cards = new byte[13];
                    try {
                        for (int k = 0; k < 13; ++k) {
                            result.cards[k] = packet.getDataIn().readByte();
                        }
                    }
                    catch (Exception e) {
                        result.cards = null;
                    }
                    TienLenEvents.showResult(tableId, roomId, result);
                    break;
                }
                // A table notice is shown only for the current table.
                case 54: {
                    final byte roomId = packet.getDataIn().readByte();
                    final byte tableId = packet.getDataIn().readByte();
                    final String noticeText = packet.getDataIn().readUTF();
                    if (GameTable.getInstance().tableId == tableId && GameTable.getInstance().roomId == roomId) {
                        GameTable.getInstance().showNotice(noticeText);
                    }
                    break;
                }
                default: {}
            }
        }
        catch (Exception e) {
            // This catches read failures such as a packet shorter than its layout, which end the
            // handling of that packet.
            e.printStackTrace();
        }
    }
}
