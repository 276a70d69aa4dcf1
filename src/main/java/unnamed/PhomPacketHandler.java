package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.util.Vector;

/**
 * Handles room and table packets; most types act only when tableId and tableNumber match the
 * current table.
 */
public final class PhomPacketHandler implements ResultListener {
    public static PhomPacketHandler instance = new PhomPacketHandler();
    private PhomEvents roomCache = new PhomEvents();

    public final void onResult(Packet packet) {
        try {
            switch (packet.type) {
                case 8:
                    byte type = packet.getDataIn().readByte();
                    byte slot = packet.getDataIn().readByte();
                    int type1 = packet.getDataIn().readInt();
                    int type2 = packet.getDataIn().readInt();
                    Vector<PlayerInfo> players = new Vector<>();
                    // The player list runs to the end of the packet.
                    while (packet.getDataIn().available() > 0) {
                        PlayerInfo player = new PlayerInfo();
                        player.id = packet.getDataIn().readInt();
                        // An id of -1 marks an empty seat that carries no further fields.
                        if (player.id == -1) {
                            player.setName("");
                        } else {
                            player.setName(packet.getDataIn().readUTF());
                            player.win = packet.getDataIn().readInt();
                            player.level = packet.getDataIn().readShort();
                            player.setMoney(packet.getDataIn().readInt());
                            player.active = packet.getDataIn().readBoolean();
                            // Keeps our own money and win count in step with the server copy.
                            if (player.id == GameMidlet.myInfo.id) {
                                GameMidlet.myInfo.setMoney(player.getMoney());
                                GameMidlet.myInfo.win = player.win;
                            }
                        }
                        players.addElement(player);
                    }
                    PhomEvents.onRoundDealt(type, slot, type1, type2, players);
                    return;
                case 9:
                    byte type3 = packet.getDataIn().readByte();
                    byte slot2 = packet.getDataIn().readByte();
                    int type4 = packet.getDataIn().readInt();
                    String c = packet.getDataIn().readUTF();
                    if (PhomTable.getInstance().tableId == type3 && PhomTable.getInstance().tableNumber == slot2) {
                        PhomTable.getInstance().showBubble(type4, c);
                    }
                    return;
                case 11:
                    byte type5 = packet.getDataIn().readByte();
                    byte slot3 = packet.getDataIn().readByte();
                    int type6 = packet.getDataIn().readInt();
                    if (PhomTable.getInstance().tableId == type5 && PhomTable.getInstance().tableNumber == slot3) {
                        PhomTable.getInstance().removePlayer(type6);
                        if (type6 == GameMidlet.myInfo.id) {
                            GameCanvas.dialog.setup("Bạn bị kick bởi chủ bàn", null,
                                    new MenuItem("OK", new RefreshRoomListCommand(this.roomCache)), null);
                            GameCanvas.overlay = GameCanvas.dialog;
                        }
                    }
                    return;
                case 12:
                    PlayerInfo player2 = new PlayerInfo();
                    byte seat = packet.getDataIn().readByte();
                    player2.id = packet.getDataIn().readInt();
                    player2.setName(packet.getDataIn().readUTF());
                    player2.win = packet.getDataIn().readInt();
                    player2.level = packet.getDataIn().readShort();
                    player2.setMoney(packet.getDataIn().readInt());
                    player2.active = false;
                    player2.status = -1;
                    // Plays the join sound once and vibrates before placing the player.
                    GameMidlet.loadMuzic(3);
                    GameMidlet.setVolume(GameCanvas.options.optionValues[0] * 10);
                    GameMidlet.player.setLoopCount(1);
                    GameMidlet.playMuzik();
                    GameCanvas.instance.vibrate2();
                    player2.active = false;
                    PhomTable table = PhomTable.getInstance();
                    // Out-of-range seat indexes are ignored.
                    if (seat >= 0 && seat < table.seats.size()) {
                        table.seats.setElementAt(player2, seat);
                    }
                    return;
                case 14:
                    int jobId = packet.getDataIn().readInt();
                    PhomEvents.onPlayerMoved(jobId, packet.getDataIn().readInt());
                    return;
                case 16:
                    int userId = packet.getDataIn().readInt();
                    boolean pause = packet.getDataIn().readBoolean();
                    PhomEvents.onPlayerReady(userId, pause);
                    return;
                case 19:
                    byte handle = packet.getDataIn().readByte();
                    byte zipLevel = packet.getDataIn().readByte();
                    int size = packet.getDataIn().readInt();
                    PhomEvents.onBetRaised(handle, zipLevel, size);
                    return;
                case 20:
                    byte index = packet.getDataIn().readByte();
                    byte index2 = packet.getDataIn().readByte();
                    byte index3 = packet.getDataIn().readByte();
                    Vector<Card> hand = new Vector<>();
                    // A dealt hand is always 9 cards.
                    for (int i = 0; i < 9; i++) {
                        hand.addElement(new Card(packet.getDataIn().readByte()));
                    }
                    int id = packet.getDataIn().readInt();
                    PhomEvents.onNewRound(index2, index, index3, hand, id, packet.getDataIn().readInt());
                    return;
                case 21:
                    byte tableNo = packet.getDataIn().readByte();
                    byte roomId = packet.getDataIn().readByte();
                    int player3 = packet.getDataIn().readInt();
                    int to = packet.getDataIn().readInt();
                    byte handOutcome = packet.getDataIn().readByte();
                    byte index4 = packet.getDataIn().readByte();
                    // The overlay is cleared even when the packet is for another table.
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == roomId && PhomTable.getInstance().tableId == tableNo) {
                        PhomTable.getInstance().onCardPlayed(player3, to, handOutcome, index4);
                        return;
                    }
                    return;
                case 49:
                    byte tableNo2 = packet.getDataIn().readByte();
                    byte roomId2 = packet.getDataIn().readByte();
                    int scoreId = packet.getDataIn().readInt();
                    int balance = packet.getDataIn().readInt();
                    if (PhomTable.getInstance().tableNumber == roomId2 && PhomTable.getInstance().tableId == tableNo2) {
                        PhomTable.getInstance().onPlayerTurn(scoreId, balance);
                        return;
                    }
                    return;
                case 51:
                    byte role = packet.getDataIn().readByte();
                    byte id2 = packet.getDataIn().readByte();
                    // Four ints per player for scores, then card bytes.
                    int[] player4 = new int[4];
                    for (int i3 = 0; i3 < 4; i3++) {
                        player4[i3] = packet.getDataIn().readInt();
                    }
                    int[] x = new int[4];
                    for (int i4 = 0; i4 < 4; i4++) {
                        x[i4] = packet.getDataIn().readInt();
                    }
                    int[][] cards = new int[4][11];
                    for (int i5 = 0; i5 < 4; i5++) {
                        for (int i6 = 0; i6 < 11; i6++) {
                            cards[i5][i6] = -1;
                        }
                    }
                    int n = 0;
                    int offset = 0;
                    // -1 separates the card groups of consecutive players
                    while (packet.getDataIn().available() > 0) {
                        byte type7 = packet.getDataIn().readByte();
                        if (type7 == -1) {
                            // n stays at 3 and offset at 10, so extra separators or cards
                            // overwrite the last cell instead of overflowing.
                            if (n < 3) {
                                n++;
                            }
                            offset = 0;
                        } else {
                            cards[n][offset] = type7;
                            if (offset < 10) {
                                offset++;
                            }
                        }
                    }
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == id2 && PhomTable.getInstance().tableId == role) {
                        PhomTable.getInstance().startRound(x, cards);
                        return;
                    }
                    return;
                case 52:
                    byte tableNo3 = packet.getDataIn().readByte();
                    byte roomId3 = packet.getDataIn().readByte();
                    int rankNo = packet.getDataIn().readInt();
                    int rankSize = packet.getDataIn().readInt();
                    String rankName = packet.getDataIn().readUTF();
                    PhomEvents.onChatReceived(tableNo3, roomId3, rankNo, rankSize, rankName);
                    return;
                case 62:
                    byte tableNo4 = packet.getDataIn().readByte();
                    byte roomId4 = packet.getDataIn().readByte();
                    byte playerId = packet.getDataIn().readByte();
                    int round = packet.getDataIn().readInt();
                    int newWin = packet.getDataIn().readInt();
                    int newLoss = packet.getDataIn().readInt();
                    int[][] unknownCards = new int[4][4];
                    int[][] cardIds = new int[4][3];
                    for (int i7 = 0; i7 < 4; i7++) {
                        for (int i8 = 0; i8 < 4; i8++) {
                            unknownCards[i7][i8] = -1;
                            if (i8 < 3) {
                                cardIds[i7][i8] = -1;
                            }
                        }
                    }
                    int p = 0;
                    int q = 0;
                    // Up to 3 ids per player; -1 or -2 ends that player's list early.
                    for (int i9 = 0; i9 < 4; i9++) {
                        int i10 = 0;
                        while (true) {
                            if (i10 >= 3) {
                                break;
                            }
                            int type8 = packet.getDataIn().readByte();
                            if (type8 == -2 || type8 == -1) {
                                break;
                            }
                            cardIds[i9][i10] = type8;
                            i10++;
                        }
                    }
                    while (packet.getDataIn().available() > 0) {
                        byte type9 = packet.getDataIn().readByte();
                        // After the third -1 separator, -1 is stored as a card value; q stays at
                        // most 3.
                        if (p >= 3 || type9 != -1) {
                            unknownCards[p][q] = type9;
                            if (q < 3) {
                                q++;
                            }
                        } else {
                            p++;
                            q = 0;
                        }
                    }
                    if (PhomTable.getInstance().tableNumber == roomId4 && PhomTable.getInstance().tableId == tableNo4) {
                        PhomTable.getInstance().joinRunningGame(playerId, round, newWin, unknownCards, cardIds, newLoss);
                        return;
                    }
                    return;
                case 63:
                    byte tableNo5 = packet.getDataIn().readByte();
                    byte roomId5 = packet.getDataIn().readByte();
                    byte type10 = packet.getDataIn().readByte();
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == roomId5 && PhomTable.getInstance().tableId == tableNo5) {
                        PhomTable.getInstance().onCardRemoved(type10);
                        return;
                    }
                    return;
                case 64:
                    byte tableNo6 = packet.getDataIn().readByte();
                    byte roomId6 = packet.getDataIn().readByte();
                    int id3 = packet.getDataIn().readInt();
                    boolean selected = packet.getDataIn().readBoolean();
                    byte selectedCard = 0;
                    if (selected) {
                        selectedCard = packet.getDataIn().readByte();
                    }
                    byte index5 = packet.getDataIn().readByte();
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == roomId6 && PhomTable.getInstance().tableId == tableNo6) {
                        PhomTable.getInstance().onCardTaken(selected, selectedCard, id3, index5);
                        return;
                    }
                    return;
                case 65:
                    byte tableNo7 = packet.getDataIn().readByte();
                    byte roomId7 = packet.getDataIn().readByte();
                    int row = packet.getDataIn().readInt();
                    boolean enabled = packet.getDataIn().readBoolean();
                    boolean selected2 = packet.getDataIn().readBoolean();
                    int[] value = new int[4];
                    for (int i16 = 0; i16 < 4; i16++) {
                        value[i16] = packet.getDataIn().readInt();
                    }
                    int[] bank = new int[12];
                    for (int i17 = 0; i17 < 12; i17++) {
                        bank[i17] = -1;
                    }
                    int bankCount = 0;
                    while (packet.getDataIn().available() > 0) {
                        byte bankCard = packet.getDataIn().readByte();
                        // Cards past 12 are read and dropped so the stream is fully consumed.
                        if (bankCount < bank.length) {
                            bank[bankCount] = bankCard;
                            bankCount++;
                        }
                    }
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == roomId7 && PhomTable.getInstance().tableId == tableNo7) {
                        PhomTable.getInstance().onMeldShown(enabled, bank, selected2, row);
                        return;
                    }
                    return;
                case 67:
                    byte tableNo8 = packet.getDataIn().readByte();
                    byte roomId8 = packet.getDataIn().readByte();
                    boolean passed = packet.getDataIn().readBoolean();
                    // passCard stays -1 when no card was passed.
                    byte passCard = -1;
                    if (passed) {
                        passCard = packet.getDataIn().readByte();
                    }
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == roomId8 && PhomTable.getInstance().tableId == tableNo8) {
                        PhomTable.getInstance().onMeldAdded(passed, passCard);
                        return;
                    }
                    return;
                case 68:
                    byte tableNo9 = packet.getDataIn().readByte();
                    byte roomId9 = packet.getDataIn().readByte();
                    byte status = packet.getDataIn().readByte();
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == roomId9 && PhomTable.getInstance().tableId == tableNo9) {
                        PhomTable.getInstance().onDrop(status);
                        return;
                    }
                    return;
                case 69:
                    byte tableNo10 = packet.getDataIn().readByte();
                    byte roomId10 = packet.getDataIn().readByte();
                    int hostId = packet.getDataIn().readInt();
                    // These four ints are read only to advance the stream; just the host id is
                    // used.
                    int[] num = new int[4];
                    for (int i23 = 0; i23 < 4; i23++) {
                        num[i23] = packet.getDataIn().readInt();
                    }
                    if (PhomTable.getInstance().tableNumber == roomId10 && PhomTable.getInstance().tableId == tableNo10) {
                        PhomTable.getInstance().showFinal(hostId);
                        return;
                    }
                    return;
                case 70:
                    byte tableNo11 = packet.getDataIn().readByte();
                    byte roomId11 = packet.getDataIn().readByte();
                    // The int is read only to advance the stream.
                    packet.getDataIn().readInt();
                    if (PhomTable.getInstance().tableNumber == roomId11 && PhomTable.getInstance().tableId == tableNo11) {
                        PhomTable.getInstance().restartRound();
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
