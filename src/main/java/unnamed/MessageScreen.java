/*
 * Inbox panel drawn over whichever screen opened it. open records that screen, hides the unread
 * badge layer and zeroes its count. paint draws the previous screen, a framed panel, and a
 * 40-pixel row per ChatMessageData showing the sender, the first wrapped line of text and a
 * read-state badge. handleKeys moves a wrapping selection and sets a scroll target, and update
 * eases scrollPos toward that target. The soft keys view the selection, open a menu, or close the
 * panel.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import canvas.GameCanvas;

public final class MessageScreen extends GameScreen {
	public GameScreen previousScreen;
	public Vector messages = new Vector();
	int selected;
	private int scrollTarget;
	private int scrollPos;
	private int scrollVel;
	private int scrollAccel;
	public  int maxScroll;
	private int shake;

	public MessageScreen() {
		
		// Center views the selected message, right closes the panel, and left opens the inbox
		// menu.
		this.centerItem = new MenuItem("Xem", new ViewMessageCommand(this));
		this.rightItem = new MenuItem("Đóng", new CloseMessagesAction(this));
		this.leftItem = new MenuItem("Menu", new InboxMenuCommand(this));

	}

	public final void paint(Graphics g) {
		// The previous screen is painted first, so previousScreen must be set by open before any
		// paint.
		previousScreen.paint(g);
		g.setClip(10, 20, GameCanvas.screenWidth - 19,
				 GameCanvas.screenHeight - 59);
		g.setColor(5215093);
		g.fillRect(10, 20, GameCanvas.screenWidth - 20,
				 GameCanvas.screenHeight - 60);

		g.setColor(16777215);
		g.drawRect(10, 20, GameCanvas.screenWidth - 20,
				 GameCanvas.screenHeight - 60);

		g.translate(10, 20);

		g.translate(this.shake, 0);
		FontUtil.title.drawString(g, "TIN NHẮN", 10, 3, 0);

		g.setColor(2515015);
		g.fillRect(1, 25, GameCanvas.screenWidth - 21, MENU_HEIGHT);

		FontUtil.normal.drawString(g, "Tin nhắn", 10, 28, 0);

		FontUtil.normal.drawString(g, "Trả lời", GameCanvas.screenWidth - 45,
				28, 2);

		// An empty inbox shows a hint instead of rows.
		if (this.messages.size() == 0) {
			FontUtil.normal.drawString(g, "(không có tin đến)",  GameCanvas.halfWidth-10, 50,
					2);

			FontUtil.normal.drawString(g, "Để gửi tin đi, xin",  GameCanvas.halfWidth-10, 75,
					2);

			FontUtil.normal.drawString(g, "vào mục Bạn Bè,", GameCanvas.halfWidth-10, 90,
					2);

		}

		g.translate(0, MENU_HEIGHT + 25);
		g.setClip(0, 0, GameCanvas.screenWidth - 20,
				 GameCanvas.screenHeight - 25
				- 21 - 40 - MENU_HEIGHT);

		g.translate(0, -this.scrollPos);

		int i = 0;

		int y = 0;

		for (i = 0; i < this.messages.size(); i++) {

			if (i == this.selected) {

				g.setColor(14279153);

				g.fillRoundRect(2, y, GameCanvas.screenWidth - 21 - 2, 38, 6, 6);

				g.setColor(4682453);

				g.fillRect(4, y + 2, GameCanvas.screenWidth - 21 - 6, 34);

			}

			ChatMessageData msg = (ChatMessageData) this.messages
					.elementAt(i);

			g.drawImage(UnreadBadge.badgeIcons[0], 10, y + 4,
					0);

			FontUtil.normal.drawString(g, msg.sender, 30, y + 3,
					0);

			// Text wraps to the panel width minus 80 pixels, and only the first line is shown as a
			// preview.
			String[] lines =FontUtil.normal.wrapText(
					msg.text, GameCanvas.screenWidth - 80);

			FontUtil.normal.drawString(g, lines[0], 10,
					y + MENU_HEIGHT, 0);

			// Badge 0 for unread messages, badge 1 for read ones.
			g.drawImage(
					GameTable.badgeImages[msg.unread ? 0 : 1],  GameCanvas.screenWidth - 40, y + 20,
					Graphics.HCENTER | Graphics.VCENTER);

			y += 40;

		}

		super.paint(g);
	}

	public final void handleKeys() {
		super.handleKeys();

		boolean moved = false;

		if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN]) {

			GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN] = false;

			this.selected += 1;

			if (this.selected == this.messages.size()) {

				this.selected = 0;

			}

			moved = true;

		} else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP]) {

			GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP] = false;

			this.selected -= 1;

			if (this.selected < 0) {

				this.selected = this.messages.size() - 1;

			}

			moved = true;

		}

		if (moved) {

			// Aims the selected row near the middle of the screen. With halfHeight 160 and
			// MENU_HEIGHT 15, row 6 gives 240 - 130 = 110.
			this.scrollTarget = this.selected * 40 - 
					(GameCanvas.halfHeight - 2 * MENU_HEIGHT);

			// The cap at maxScroll comes before the floor at 0, so a negative maxScroll still
			// leaves the target at 0.
			if (this.scrollTarget > this.maxScroll) {

				this.scrollTarget = this.maxScroll;

			}

			if (this.scrollTarget < 0) {

				this.scrollTarget = 0;

			}

			// Wrapping to the first or last row jumps straight there instead of easing.
			if (this.selected == this.messages.size() - 1 || this.selected == 0) {

				this.scrollPos = this.scrollTarget;

			}

		}

	}

	public final void update() {
		if (this.shake != 0) {

			// Halves shake toward 0; a negative shake would stall at -1, hence the reset below.
			this.shake += (-this.shake >> 1);

		}

		if (this.shake == -1) {

			this.shake = 0;

		}

		if (this.scrollPos != this.scrollTarget) {

			// Same 1/16 pixel easing as elsewhere: the velocity's integer part moves scrollPos and
			// its low four bits carry over, covering about a quarter of the gap per frame.
			this.scrollAccel = (this.scrollTarget - this.scrollPos << 2);

			this.scrollVel += this.scrollAccel;

			this.scrollPos += (this.scrollVel >> 4);

			this.scrollVel &= 15;

		}

	}

	public final void open(GameScreen previous) {
		// The unread badge layer is removed and its count reset before entering.
		this.previousScreen = previous;
		GameCanvas.layers.removeElement(GameCanvas.unreadBadge);
		 GameCanvas.unreadBadge.unreadCount = 0;
		// previousScreen is assigned before entering, so the first paint has a screen to draw
		// beneath the panel.
		super.onEnter();

	}
}
