package unnamed;

/**
 * Lazily created singleton; every send builds a fresh packet and swallows write errors, so a
 * packet that failed partway is still sent.
 */
public final class NetworkSender {
	private ServerConnection connection = ServerConnection.getInstance();
	private Packet pendingPacket;
	private static NetworkSender instance;

	public static NetworkSender getInstance() {
		if (instance == null) {
			instance = new NetworkSender();
		}
		return instance;
	}

	/**
	 * writeByte keeps only the low 8 bits of n, so values above 127 arrive truncated.
	 */
	public final void sendPlayerCount(byte b1, byte b2, int n) {
		Packet packet = new Packet(56);
		try {
			packet.getDataOut().writeByte(b1);
			packet.getDataOut().writeByte(b2);
			packet.getDataOut().writeByte(n);
		} catch (Exception e) {
		}
		this.connection.send(packet);
	}

	public final void sendDiscard(byte b1, byte b2, byte b3) {
		this.pendingPacket = new Packet(21);
		try {
			this.pendingPacket.getDataOut().writeByte(b1);
			this.pendingPacket.getDataOut().writeByte(b2);
			this.pendingPacket.getDataOut().writeByte(b3);
		} catch (Exception e) {
		}
		this.connection.send(this.pendingPacket);
		this.pendingPacket.closeStreams();
	}

	public final void sendDraw(byte b1, byte b2) {
		this.pendingPacket = new Packet(63);
		try {
			this.pendingPacket.getDataOut().writeByte(b1);
			this.pendingPacket.getDataOut().writeByte(b2);
		} catch (Exception e) {
		}
		this.connection.send(this.pendingPacket);
		this.pendingPacket.closeStreams();
	}

	/**
	 * Writes every array element, then the trailing byte; a null array is caught and an incomplete
	 * packet is sent.
	 */
	public final void sendEat(byte b1, byte b2, int[] array, byte b3) {
		this.pendingPacket = new Packet(64);
		try {
			this.pendingPacket.getDataOut().writeByte(b1);
			this.pendingPacket.getDataOut().writeByte(b2);
			for (int i = 0; i < array.length; ++i) {
				this.pendingPacket.getDataOut().writeByte(array[i]);
			}
			this.pendingPacket.getDataOut().writeByte(b3);
		} catch (Exception e) {
		}
		this.connection.send(this.pendingPacket);
		this.pendingPacket.closeStreams();
	}

	/**
	 * Reads exactly ten entries, so the array must hold at least ten. Types 1,1,2,0,3 with amounts
	 * a..e encode as a b -1 c -1 e.
	 */
	public final void sendMelds(int n, int n2, Card[] array) {
		this.pendingPacket = new Packet(65);
		try {
			this.pendingPacket.getDataOut().writeByte(n);
			this.pendingPacket.getDataOut().writeByte(n2);
			// entries of the same type are grouped; -1 separates groups
			byte b = -1;
			for (int i = 0; i < 10; ++i) {
				if (array[i].group != 0) {
					if (array[i].group != b && b != -1) {
						this.pendingPacket.getDataOut().writeByte(-1);
					}
					b = array[i].group;
					this.pendingPacket.getDataOut()
							.writeByte(array[i].card);
				} else if (b != -1) {
					this.pendingPacket.getDataOut().writeByte(-1);
					b = -1;
				}
			}
		} catch (Exception e) {
		}
		this.connection.send(this.pendingPacket);
		this.pendingPacket.closeStreams();
	}

	/**
	 * Entries equal to -1 are dropped, so the server sees only real cards in order.
	 */
	public final void sendAddToMeld(byte b1, byte b2, int[] array) {
		this.pendingPacket = new Packet(67);
		try {
			this.pendingPacket.getDataOut().writeByte(b1);
			this.pendingPacket.getDataOut().writeByte(b2);
			for (int i = 0; i < array.length; ++i) {
				if (array[i] != -1) {
					this.pendingPacket.getDataOut().writeByte(array[i]);
				}
			}
		} catch (Exception e) {
		}
		this.connection.send(this.pendingPacket);
		this.pendingPacket.closeStreams();
	}

	/**
	 * Stops at the first -1 or after five entries, whichever comes first.
	 */
	public final void sendMeldChange(byte b, byte b2, int[] array, int n) {
		this.pendingPacket = new Packet(68);
		try {
			this.pendingPacket.getDataOut().writeByte(b);
			this.pendingPacket.getDataOut().writeByte(b2);
			this.pendingPacket.getDataOut().writeByte(n);
			for (int i = 0; i < 5 && array[i] != -1; ++i) {
				this.pendingPacket.getDataOut().writeByte(array[i]);
			}
		} catch (Exception e) {
		}
		this.connection.send(this.pendingPacket);
		this.pendingPacket.closeStreams();
	}
}
