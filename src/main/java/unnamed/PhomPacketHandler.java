/*
 * Decodes incoming Phỏm packets and routes each by type to PhomEvents or to the PhomTable
 * singleton. Every case reads its fields in wire order from the packet's own body stream, then
 * acts. Most table-level cases compare the room and table bytes with tableId and tableNumber and
 * drop the event for any other table. Some cases clear the overlay before that check. Any
 * exception while reading or handling, such as running out of body bytes, is caught and printed,
 * and the packet is abandoned.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.util.Vector;

public final class PhomPacketHandler implements ResultListener {
    /**
     * Created eagerly when the class loads.
     */
    public static PhomPacketHandler instance = new PhomPacketHandler();
    /**
     * Only passed to the RefreshRoomListCommand built for the kick dialog; the PhomEvents handlers
     * are called statically.
     */
    private PhomEvents events = new PhomEvents();

    public final void onResult(Packet packet) {
        try {
            switch (packet.type) {
                case 8:
                    // Table snapshot: the room byte, table byte, owner id and bet, then seat
                    // records until the body ends.
                    byte roomId = packet.getDataIn().readByte();
                    byte tableNumber = packet.getDataIn().readByte();
                    int ownerId = packet.getDataIn().readInt();
                    int bet = packet.getDataIn().readInt();
                    Vector<PlayerInfo> players = new Vector<>();
                    // available() counts only the bytes left in this packet's body, so the loop
                    // reads exactly the seat records present.
                    while (packet.getDataIn().available() > 0) {
                        PlayerInfo player = new PlayerInfo();
                        player.id = packet.getDataIn().readInt();
                        // An id of -1 is an empty seat sent as the id alone; it gets an empty name
                        // and no further fields are read for it.
                        if (player.id == -1) {
                            player.setName("");
                        } else {
                            // An occupied seat carries a UTF name, int win, short avatar id, int
                            // money and a readiness boolean, in that order.
                            player.setName(packet.getDataIn().readUTF());
                            player.win = packet.getDataIn().readInt();
                            player.avatarId = packet.getDataIn().readShort();
                            player.setMoney(packet.getDataIn().readInt());
                            player.active = packet.getDataIn().readBoolean();
                            // The local player's money and win are copied to myInfo while the seat
                            // is parsed.
                            if (player.id == GameMidlet.myInfo.id) {
                                GameMidlet.myInfo.setMoney(player.getMoney());
                                GameMidlet.myInfo.win = player.win;
                            }
                        }
                        // Seats stay in wire order, and empty ones are kept as placeholders.
                        players.addElement(player);
                    }
                    PhomEvents.onTableEntered(roomId, tableNumber, ownerId, bet, players);
                    return;
                case 9:
                    byte chatRoomId = packet.getDataIn().readByte();
                    byte chatTableNumber = packet.getDataIn().readByte();
                    int senderId = packet.getDataIn().readInt();
                    String text = packet.getDataIn().readUTF();
                    // Chat text is shown only when room and table match the open table; showBubble
                    // is given the sender's id.
                    if (PhomTable.getInstance().tableId == chatRoomId && PhomTable.getInstance().tableNumber == chatTableNumber) {
                        PhomTable.getInstance().showBubble(senderId, text);
                    }
                    return;
                case 11:
                    byte kickRoomId = packet.getDataIn().readByte();
                    byte kickTableNumber = packet.getDataIn().readByte();
                    int kickedId = packet.getDataIn().readInt();
                    // The kicked id is removed from the table only when the kick is for the open
                    // table.
                    if (PhomTable.getInstance().tableId == kickRoomId && PhomTable.getInstance().tableNumber == kickTableNumber) {
                        PhomTable.getInstance().removePlayer(kickedId);
                        if (kickedId == GameMidlet.myInfo.id) {
                            // A dialog appears only when the local player is the one kicked. Its
                            // OK runs RefreshRoomListCommand, and assigning overlay makes the
                            // dialog the one shown.
                            GameCanvas.dialog.setup("Bạn bị kick bởi chủ bàn", null,
                                    new MenuItem("OK", new RefreshRoomListCommand(this.events)), null);
                            GameCanvas.overlay = GameCanvas.dialog;
                        }
                    }
                    return;
                case 12:
                    // Joining player: a seat index byte, then id, UTF name, win, short avatar and
                    // money. There are no room or table bytes, so this case is not checked against
                    // the open table.
                    PlayerInfo newPlayer = new PlayerInfo();
                    byte seat = packet.getDataIn().readByte();
                    newPlayer.id = packet.getDataIn().readInt();
                    newPlayer.setName(packet.getDataIn().readUTF());
                    newPlayer.win = packet.getDataIn().readInt();
                    newPlayer.avatarId = packet.getDataIn().readShort();
                    newPlayer.setMoney(packet.getDataIn().readInt());
                    newPlayer.active = false;
                    // The newcomer starts with status -1 and not active.
                    newPlayer.status = -1;
                    // Join sound: track 3 plays once at ten times the first option value, so
                    // option 5 gives volume 50. It plays even when the seat index is out of range.
                    GameMidlet.loadMusic(3);
                    GameMidlet.setVolume(GameCanvas.options.optionValues[0] * 10);
                    GameMidlet.player.setLoopCount(1);
                    GameMidlet.playMusic();
                    GameCanvas.instance.vibrate();
                    newPlayer.active = false;
                    PhomTable table = PhomTable.getInstance();
                    // A seat index outside the current seats vector is ignored, so setElementAt
                    // cannot throw. Otherwise the slot's previous entry is replaced.
                    if (seat >= 0 && seat < table.seats.size()) {
                        table.seats.setElementAt(newPlayer, seat);
                    }
                    return;
                case 14:
                    // The leaving id is read first into a local; the following int is the new
                    // owner, passed as toId.
                    int leavingId = packet.getDataIn().readInt();
                    PhomEvents.onPlayerMoved(leavingId, packet.getDataIn().readInt());
                    return;
                case 16:
                    // Ready change: a user id and a boolean; onPlayerReady does no table check.
                    int userId = packet.getDataIn().readInt();
                    boolean ready = packet.getDataIn().readBoolean();
                    PhomEvents.onPlayerReady(userId, ready);
                    return;
                case 19:
                    // Bet raise: room, table and amount. The table check and the five-times money
                    // check happen in onBetRaised.
                    byte betRoomId = packet.getDataIn().readByte();
                    byte betTableNumber = packet.getDataIn().readByte();
                    int betAmount = packet.getDataIn().readInt();
                    PhomEvents.onBetRaised(betRoomId, betTableNumber, betAmount);
                    return;
                case 20:
                    // New deal: room, table and time limit, then exactly 9 card bytes for the
                    // local hand, then the first and last player ids.
                    byte dealRoomId = packet.getDataIn().readByte();
                    byte dealTableNumber = packet.getDataIn().readByte();
                    byte timeLimit = packet.getDataIn().readByte();
                    Vector<Card> hand = new Vector<>();
                    for (int i = 0; i < 9; i++) {
                        hand.addElement(new Card(packet.getDataIn().readByte()));
                    }
                    int firstPlayerId = packet.getDataIn().readInt();
                    // Arguments are evaluated left to right, so the trailing readInt reads the
                    // last field. The table byte goes before the room byte, matching onNewRound's
                    // parameter order.
                    PhomEvents.onNewRound(dealTableNumber, dealRoomId, timeLimit, hand, firstPlayerId, packet.getDataIn().readInt());
                    return;
                case 21:
                    // Card played: room, table, next player id, discarder id, the card byte and a
                    // discard count.
                    byte playRoomId = packet.getDataIn().readByte();
                    byte playTableNumber = packet.getDataIn().readByte();
                    int nextPlayerId = packet.getDataIn().readInt();
                    int discarderId = packet.getDataIn().readInt();
                    byte discardedCard = packet.getDataIn().readByte();
                    byte discardCount = packet.getDataIn().readByte();
                    // The overlay is cleared whether or not the packet belongs to the open table.
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == playTableNumber && PhomTable.getInstance().tableId == playRoomId) {
                        PhomTable.getInstance().onCardPlayed(nextPlayerId, discarderId, discardedCard, discardCount);
                        return;
                    }
                    return;
                case 49:
                    // Turn change: room, table, the player whose turn it is, and a second id
                    // passed as lastPlayerId.
                    byte turnRoomId = packet.getDataIn().readByte();
                    byte turnTableNumber = packet.getDataIn().readByte();
                    int turnPlayerId = packet.getDataIn().readInt();
                    int lastPlayerId = packet.getDataIn().readInt();
                    if (PhomTable.getInstance().tableNumber == turnTableNumber && PhomTable.getInstance().tableId == turnRoomId) {
                        PhomTable.getInstance().onPlayerTurn(turnPlayerId, lastPlayerId);
                        return;
                    }
                    return;
                case 51:
                    // Round result: room, table and four ints, then four scores, then a card
                    // stream split by -1.
                    byte resultRoomId = packet.getDataIn().readByte();
                    byte resultTableNumber = packet.getDataIn().readByte();
                    int[] unusedInts = new int[4];
                    for (int i = 0; i < 4; i++) {
                        unusedInts[i] = packet.getDataIn().readInt();
                    }
                    int[] scores = new int[4];
                    for (int i = 0; i < 4; i++) {
                        scores[i] = packet.getDataIn().readInt();
                    }
                    // Every cell starts at -1 so unfilled slots read as no card; each of the 4
                    // rows holds up to 11 cards.
                    int[][] cards = new int[4][11];
                    for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 11; j++) {
                            cards[i][j] = -1;
                        }
                    }
                    // seatIndex picks the row and offset the column. Bytes 5, 6, -1, 7 give row 0
                    // = 5, 6 and row 1 = 7.
                    int seatIndex = 0;
                    int offset = 0;
                    // -1 separates the card groups of consecutive players
                    while (packet.getDataIn().available() > 0) {
                        byte card = packet.getDataIn().readByte();
                        if (card == -1) {
                            // seatIndex stays at 3 and offset at 10, so extra separators or cards
                            // overwrite the last cell instead of overflowing.
                            if (seatIndex < 3) {
                                seatIndex++;
                            }
                            offset = 0;
                        } else {
                            cards[seatIndex][offset] = card;
                            if (offset < 10) {
                                offset++;
                            }
                        }
                    }
                    // The overlay is cleared before the table check, like the other card-event
                    // cases.
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == resultTableNumber && PhomTable.getInstance().tableId == resultRoomId) {
                        PhomTable.getInstance().showRoundResults(scores, cards);
                        return;
                    }
                    return;
                case 52:
                    // Money change: room, table, player id, a signed amount and a UTF message.
                    // onMoneyChanged applies it and shows the message as a bubble.
                    byte moneyRoomId = packet.getDataIn().readByte();
                    byte moneyTableNumber = packet.getDataIn().readByte();
                    int moneyPlayerId = packet.getDataIn().readInt();
                    int moneyAmount = packet.getDataIn().readInt();
                    String moneyText = packet.getDataIn().readUTF();
                    PhomEvents.onMoneyChanged(moneyRoomId, moneyTableNumber, moneyPlayerId, moneyAmount, moneyText);
                    return;
                case 62:
                    // Joining a game in progress: room, table and time limit, then three player
                    // ids. Each seat's set cards follow, and finally all discards.
                    byte joinRoomId = packet.getDataIn().readByte();
                    byte joinTableNumber = packet.getDataIn().readByte();
                    byte joinTimeLimit = packet.getDataIn().readByte();
                    int currentPlayerId = packet.getDataIn().readInt();
                    int actingPlayerId = packet.getDataIn().readInt();
                    int joinLastPlayerId = packet.getDataIn().readInt();
                    // Each seat gets four discard cells and three set cells, all starting at -1.
                    int[][] discards = new int[4][4];
                    int[][] sets = new int[4][3];
                    for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 4; j++) {
                            discards[i][j] = -1;
                            if (j < 3) {
                                sets[i][j] = -1;
                            }
                        }
                    }
                    int discardSeat = 0;
                    int discardOffset = 0;
                    // Each seat's set list ends at -1 or -2, which is consumed, or after 3 cards
                    // with no terminator. Bytes 4, 5, -2 give 4, 5, -1, while 1, 2, 3 fill the row
                    // and the next byte starts the next seat.
                    for (int i = 0; i < 4; i++) {
                        int j = 0;
                        while (true) {
                            if (j >= 3) {
                                break;
                            }
                            // readByte sign-extends into the int, so the -1 and -2 comparisons
                            // match the raw bytes.
                            int setCard = packet.getDataIn().readByte();
                            if (setCard == -2 || setCard == -1) {
                                break;
                            }
                            sets[i][j] = setCard;
                            j++;
                        }
                    }
                    // The rest of the body is discards: the first three -1 separators move to the
                    // next seat and reset the column.
                    while (packet.getDataIn().available() > 0) {
                        byte discard = packet.getDataIn().readByte();
                        // After the third -1 separator, -1 is stored as a card value; discardOffset
                        // stays at most 3.
                        if (discardSeat >= 3 || discard != -1) {
                            discards[discardSeat][discardOffset] = discard;
                            if (discardOffset < 3) {
                                discardOffset++;
                            }
                        } else {
                            discardSeat++;
                            discardOffset = 0;
                        }
                    }
                    // Discards and sets go to joinRunningGame only for the open table; otherwise
                    // the parsed data is dropped.
                    if (PhomTable.getInstance().tableNumber == joinTableNumber && PhomTable.getInstance().tableId == joinRoomId) {
                        PhomTable.getInstance().joinRunningGame(joinTimeLimit, currentPlayerId, actingPlayerId, discards, sets, joinLastPlayerId);
                        return;
                    }
                    return;
                case 63:
                    // Drawn card: room, table and the single card byte given to onCardDrawn.
                    byte drawRoomId = packet.getDataIn().readByte();
                    byte drawTableNumber = packet.getDataIn().readByte();
                    byte drawnCard = packet.getDataIn().readByte();
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == drawTableNumber && PhomTable.getInstance().tableId == drawRoomId) {
                        PhomTable.getInstance().onCardDrawn(drawnCard);
                        return;
                    }
                    return;
                case 64:
                    // Eat reply: room, table, last player id and a selected flag. A chosen count
                    // follows only when selected is true, then a discard count.
                    byte eatRoomId = packet.getDataIn().readByte();
                    byte eatTableNumber = packet.getDataIn().readByte();
                    int eatLastPlayerId = packet.getDataIn().readInt();
                    boolean selected = packet.getDataIn().readBoolean();
                    // Stays 0 when selected is false, because the count is then absent from the
                    // body.
                    byte chosenCount = 0;
                    if (selected) {
                        chosenCount = packet.getDataIn().readByte();
                    }
                    byte eatDiscardCount = packet.getDataIn().readByte();
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == eatTableNumber && PhomTable.getInstance().tableId == eatRoomId) {
                        PhomTable.getInstance().onCardTaken(selected, chosenCount, eatLastPlayerId, eatDiscardCount);
                        return;
                    }
                    return;
                case 65:
                    // Meld shown: room, table, player id, the accepted and final-round flags and
                    // four ints, then up to 12 card bytes.
                    byte meldRoomId = packet.getDataIn().readByte();
                    byte meldTableNumber = packet.getDataIn().readByte();
                    int meldPlayerId = packet.getDataIn().readInt();
                    boolean accepted = packet.getDataIn().readBoolean();
                    boolean finalRound = packet.getDataIn().readBoolean();
                    int[] meldUnusedInts = new int[4];
                    for (int i = 0; i < 4; i++) {
                        meldUnusedInts[i] = packet.getDataIn().readInt();
                    }
                    int[] meldCards = new int[12];
                    for (int i = 0; i < 12; i++) {
                        meldCards[i] = -1;
                    }
                    int meldCardCount = 0;
                    // Every remaining byte is read so the loop ends, but only the first 12 are
                    // kept; cells beyond the received count stay -1.
                    while (packet.getDataIn().available() > 0) {
                        byte meldCard = packet.getDataIn().readByte();
                        if (meldCardCount < meldCards.length) {
                            meldCards[meldCardCount] = meldCard;
                            meldCardCount++;
                        }
                    }
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == meldTableNumber && PhomTable.getInstance().tableId == meldRoomId) {
                        PhomTable.getInstance().onMeldShown(accepted, meldCards, finalRound, meldPlayerId);
                        return;
                    }
                    return;
                case 67:
                    // Pass/attach reply: room, table and a flag. A card byte follows only when the
                    // flag is true; otherwise passCard stays -1.
                    byte attachRoomId = packet.getDataIn().readByte();
                    byte attachTableNumber = packet.getDataIn().readByte();
                    boolean passed = packet.getDataIn().readBoolean();
                    byte passCard = -1;
                    if (passed) {
                        passCard = packet.getDataIn().readByte();
                    }
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == attachTableNumber && PhomTable.getInstance().tableId == attachRoomId) {
                        PhomTable.getInstance().onMeldAdded(passed, passCard);
                        return;
                    }
                    return;
                case 68:
                    // Meld change reply: room, table and a status byte passed as is to
                    // onMeldChangeReply.
                    byte regroupRoomId = packet.getDataIn().readByte();
                    byte regroupTableNumber = packet.getDataIn().readByte();
                    byte status = packet.getDataIn().readByte();
                    GameCanvas.clearOverlay();
                    if (PhomTable.getInstance().tableNumber == regroupTableNumber && PhomTable.getInstance().tableId == regroupRoomId) {
                        PhomTable.getInstance().onMeldChangeReply(status);
                        return;
                    }
                    return;
                case 69:
                    byte finalRoomId = packet.getDataIn().readByte();
                    byte finalTableNumber = packet.getDataIn().readByte();
                    int winnerId = packet.getDataIn().readInt();
                    // These four ints are read only to advance the stream; just the winner id is
                    // used.
                    int[] finalUnusedInts = new int[4];
                    for (int i = 0; i < 4; i++) {
                        finalUnusedInts[i] = packet.getDataIn().readInt();
                    }
                    if (PhomTable.getInstance().tableNumber == finalTableNumber && PhomTable.getInstance().tableId == finalRoomId) {
                        PhomTable.getInstance().showFinal(winnerId);
                        return;
                    }
                    return;
                case 70:
                    // Restart: room and table, then one int that is read past before the table
                    // check.
                    byte restartRoomId = packet.getDataIn().readByte();
                    byte restartTableNumber = packet.getDataIn().readByte();
                    packet.getDataIn().readInt();
                    if (PhomTable.getInstance().tableNumber == restartTableNumber && PhomTable.getInstance().tableId == restartRoomId) {
                        PhomTable.getInstance().restartRound();
                        return;
                    }
                    return;
                // Any other type is ignored here.
                default:
                    return;
            }
        } catch (Exception e) {
            // Any exception, including an EOFException from a body shorter than the case expects,
            // is printed and the rest of the packet is skipped.
            e.printStackTrace();
        }
    }
}
