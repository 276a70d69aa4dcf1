/*
 * Builds game-action packets and hands them to the shared ServerConnection. Each method creates a
 * Packet with its own type code and writes the room id and table number as the first two bytes. It
 * then appends the bytes specific to that action and sends the packet. Write exceptions are
 * swallowed, so a packet is still sent with whatever was written before the failure. Every method
 * except sendPlayerCount stores its packet in pendingPacket and closes that packet's streams after
 * sending.
 */
package unnamed;

public final class NetworkSender {
	/**
	 * Fetched once, when the singleton is constructed; every send goes through this connection.
	 */
	private ServerConnection connection = ServerConnection.getInstance();
	/**
	 * Overwritten by each send except sendPlayerCount, so it only ever refers to the most recently
	 * built packet.
	 */
	private Packet pendingPacket;
	private static NetworkSender instance;

	/**
	 * Lazily creates the single shared instance on first call.
	 */
	public static NetworkSender getInstance() {
		if (instance == null) {
			instance = new NetworkSender();
		}
		return instance;
	}

	/**
	 * writeByte keeps only the low 8 bits of playerCount, so values above 127 arrive truncated.
	 */
	public final void sendPlayerCount(byte roomId, byte tableNumber, int playerCount) {
		Packet packet = new Packet(56);
		try {
			packet.getDataOut().writeByte(roomId);
			packet.getDataOut().writeByte(tableNumber);
			packet.getDataOut().writeByte(playerCount);
		} catch (Exception e) {
		}
		// Unlike the other senders, this one uses a local packet and does not call closeStreams.
		this.connection.send(packet);
	}

	public final void sendDiscard(byte roomId, byte tableNumber, byte card) {
		this.pendingPacket = new Packet(21);
		try {
			this.pendingPacket.getDataOut().writeByte(roomId);
			this.pendingPacket.getDataOut().writeByte(tableNumber);
			this.pendingPacket.getDataOut().writeByte(card);
		} catch (Exception e) {
		}
		this.connection.send(this.pendingPacket);
		this.pendingPacket.closeStreams();
	}

	public final void sendDraw(byte roomId, byte tableNumber) {
		this.pendingPacket = new Packet(63);
		try {
			this.pendingPacket.getDataOut().writeByte(roomId);
			this.pendingPacket.getDataOut().writeByte(tableNumber);
		} catch (Exception e) {
		}
		this.connection.send(this.pendingPacket);
		this.pendingPacket.closeStreams();
	}

	public final void sendEat(byte roomId, byte tableNumber, int[] chosenCards, byte eatType) {
		this.pendingPacket = new Packet(64);
		try {
			this.pendingPacket.getDataOut().writeByte(roomId);
			this.pendingPacket.getDataOut().writeByte(tableNumber);
			// No length byte precedes the cards, so chosenCards.length alone sets the packet size,
			// and eatType is always the final byte.
			for (int i = 0; i < chosenCards.length; ++i) {
				this.pendingPacket.getDataOut().writeByte(chosenCards[i]);
			}
			this.pendingPacket.getDataOut().writeByte(eatType);
		} catch (Exception e) {
		}
		this.connection.send(this.pendingPacket);
		this.pendingPacket.closeStreams();
	}

	/**
	 * Reads exactly ten entries, so the array must hold at least ten. Groups 1,1,2,0,3 with cards
	 * a..e encode as a b -1 c -1 e.
	 */
	public final void sendMelds(int roomId, int tableNumber, Card[] hand) {
		this.pendingPacket = new Packet(65);
		try {
			this.pendingPacket.getDataOut().writeByte(roomId);
			this.pendingPacket.getDataOut().writeByte(tableNumber);
			// entries of the same type are grouped; -1 separates groups
			byte currentGroup = -1;
			for (int i = 0; i < 10; ++i) {
				// A group-0 entry writes nothing itself and only closes an open group. A group
				// still open at index 9 gets no trailing -1, so groups 0,0,0,0,0,0,0,0,4,4 encode
				// as just the last two cards.
				if (hand[i].group != 0) {
					if (hand[i].group != currentGroup && currentGroup != -1) {
						this.pendingPacket.getDataOut().writeByte(-1);
					}
					currentGroup = hand[i].group;
					this.pendingPacket.getDataOut()
							.writeByte(hand[i].card);
				} else if (currentGroup != -1) {
					this.pendingPacket.getDataOut().writeByte(-1);
					currentGroup = -1;
				}
			}
		} catch (Exception e) {
		}
		this.connection.send(this.pendingPacket);
		this.pendingPacket.closeStreams();
	}

	public final void sendAddToMeld(byte roomId, byte tableNumber, int[] cards) {
		this.pendingPacket = new Packet(67);
		try {
			this.pendingPacket.getDataOut().writeByte(roomId);
			this.pendingPacket.getDataOut().writeByte(tableNumber);
			for (int i = 0; i < cards.length; ++i) {
				// -1 entries are skipped wherever they occur, and the loop keeps going; {5,-1,7}
				// writes 5 then 7.
				if (cards[i] != -1) {
					this.pendingPacket.getDataOut().writeByte(cards[i]);
				}
			}
		} catch (Exception e) {
		}
		this.connection.send(this.pendingPacket);
		this.pendingPacket.closeStreams();
	}

	public final void sendMeldChange(byte roomId, byte tableNumber, int[] cards, int card) {
		this.pendingPacket = new Packet(68);
		try {
			this.pendingPacket.getDataOut().writeByte(roomId);
			this.pendingPacket.getDataOut().writeByte(tableNumber);
			// The single card precedes the list. The list stops at the first -1 or after five
			// entries, so cards needs five slots unless a -1 appears earlier.
			this.pendingPacket.getDataOut().writeByte(card);
			for (int i = 0; i < 5 && cards[i] != -1; ++i) {
				this.pendingPacket.getDataOut().writeByte(cards[i]);
			}
		} catch (Exception e) {
		}
		this.connection.send(this.pendingPacket);
		this.pendingPacket.closeStreams();
	}
}
