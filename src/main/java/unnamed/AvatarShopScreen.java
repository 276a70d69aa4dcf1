/*
 * Avatar shop list. setAvatars installs a Vector of CachedImage entries and resets the selection
 * and scroll, handleKeys moves a wrapping selection and picks a scroll target, and update eases
 * scrollPos toward that target each frame. paint then draws one 40-pixel row per entry, offset by
 * scrollPos. Rows highlight the selection and the avatar the player already uses, and mark whether
 * the player's win balance covers the price. getPriceOf looks up a price by id for the buy action
 * on the left and center soft keys.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AvatarShopScreen extends GameScreen {
		Vector avatars;
		public int selected;
		private int scrollTarget;
		private int scrollPos;
		private int scrollVel;
		private int scrollAccel;
		private int maxScroll;
		private int shake;

		/**
		 * Linear search by avatar id that returns the first match's price. An unknown id yields 0,
		 * the same as a free avatar, and avatars must already be set or the Vector access fails.
		 */
		public final int getPriceOf(int id) {
			for (int i = 0; i < this.avatars.size(); i++) {
				CachedImage item = (CachedImage) this.avatars
						.elementAt(i);

				if (item.id == id) {

					return item.price;

				}

			}

			return 0;

		}

		public AvatarShopScreen() {
			// One BuyAvatarAction instance backs both the left and center soft keys, so either key
			// starts a purchase of the selected row.
			BuyAvatarAction buyAction = new BuyAvatarAction(this);
			this.leftItem = new MenuItem("Chọn mua", buyAction);
			this.centerItem = new MenuItem("", buyAction);
			this.rightItem = new MenuItem("Đóng", new CloseAvatarShopAction(this));

		}

		public final void paint(Graphics g) {
			g.setClip(0, 0, GameCanvas.screenWidth,  GameCanvas.screenHeight);
			drawBackground(g);
			g.translate(this.shake, 0);
			FontUtil.title.drawString(g, "MUA AVATAR", 10, 3, 0);
			g.setColor(5963882);
			g.fillRect(0, 25, GameCanvas.screenWidth, MENU_HEIGHT);
			FontUtil.normal.drawString(g, "Avatar", 10, 28, 0);

			FontUtil.normal.drawString(g, "Đủ tiền", GameCanvas.screenWidth - 25,
					28, 2);

			// Rows start below the title and header strip, clipped to the list area, then shift up
			// by scrollPos, so row i sits at i*40 - scrollPos.
			g.translate(0, MENU_HEIGHT + 25);
			g.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight
					- 25 - 28 - MENU_HEIGHT);
			g.translate(0, -this.scrollPos);

			int i = 0;

			int y = 0;

			for (i = 0; i < this.avatars.size(); i++) {
				if (i == this.selected) {

					g.setColor(14279153);

					g.fillRoundRect(0, y,  GameCanvas.screenWidth - 1, 40, 6,
							6);

					g.setColor(4682453);

					g.fillRect(2, y + 2,  GameCanvas.screenWidth - 5, 36);

				}

				CachedImage item = (CachedImage) this.avatars
						.elementAt(i);

				// A second inner highlight marks the avatar the player is currently using.
				if (item.id == GameMidlet.myInfo.avatarId) {

					g.setColor(7798896);

					g.fillRoundRect(3, y + 3,  GameCanvas.screenWidth - 7, 34,
							6, 6);

				}

				Image icon = AvatarCache.getAvatar(
						item.id).icon;

				// Icons that AvatarCache has not loaded yet are skipped rather than drawn.
				if (icon != null) {

					g.drawImage(icon, 10, y + 3, 0);

				}

				FontUtil.normal.drawString(g, "Tên: "

						+ item.label, 40, y + 6, 0);

				String str;

				if (item.price == 0) {
					str = "Giá: miễn phí.";
				} else {

					str = "Giá: " + item.price + " " + "win"
							+ ".";

				}
				FontUtil.normal.drawString(g, str, 40, y
						+ MENU_HEIGHT + 4, 0);

				// Badge 0 when the player's win balance covers the price, badge 1 otherwise; for a
				// nonnegative balance a free item always gets badge 0.
				Image badge = GameTable.badgeImages[item.price <= GameMidlet.myInfo.win ? 0
						: 1];

				g.drawImage(badge,  GameCanvas.screenWidth - 20, y + 20,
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

				if (this.selected == this.avatars.size()) {

					this.selected = 0;

				}

				moved = true;

			} else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP]) {

				 GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP] = false;

				this.selected -= 1;

				if (this.selected < 0) {

					this.selected = (this.avatars.size() - 1);

				}

				moved = true;

			}

			if (moved) {

				// Aims to place the selected row one row above the middle of the screen. With
				// halfHeight 160, selecting row 5 gives 200 - 120 = 80, which is then clamped to
				// 0..maxScroll.
				this.scrollTarget = (this.selected * 40 - ( GameCanvas.halfHeight- 40));

				if (this.scrollTarget < 0) {

					this.scrollTarget = 0;

				}

				if (this.scrollTarget > this.maxScroll) {

					this.scrollTarget = this.maxScroll;

				}

				// On a wrap to the first or last row the view jumps at once instead of easing
				// across the whole list.
				if ((this.selected >= this.avatars.size() - 1)
						|| (this.selected == 0)) {

					this.scrollPos = this.scrollTarget;

				}

			}

		}

		public final void update() {
			if (this.shake != 0) {

				// Shake decays by halving toward zero: 8, 4, 2, 1, 0. From the negative side it
				// goes -8, -4, -2, -1, and there -(-1)>>1 is 0, so the check below is needed to
				// end it.
				this.shake += (-this.shake >> 1);

			}

			if (this.shake == -1) {

				this.shake = 0;

			}

			if (this.scrollPos != this.scrollTarget) {

				// Easing works in 1/16 pixel units. The gap times 4 is added to the velocity, its
				// integer part (>>4) moves scrollPos, and its low four bits carry over as a
				// fraction. From 0 toward 100 this moves 25, then 18, about a quarter of the
				// remaining gap per frame.
				this.scrollAccel = (this.scrollTarget - this.scrollPos << 2);

				this.scrollVel += this.scrollAccel;

				this.scrollPos += (this.scrollVel >> 4);

				this.scrollVel &= 15;

			}

		}

		public final void setAvatars(Vector list) {
			this.avatars = list;
			this.selected = 0;
			this.scrollPos = (this.scrollTarget = 0);

			// The scroll range is the full list height minus the same offset the target uses, so
			// the last row stops at that spot. For example, 10 items with halfHeight 160 give 400
			// - 120 = 280, floored at 0 for short lists.
			this.maxScroll = (this.avatars.size() * 40 - ( GameCanvas.halfHeight- 40));

			if (this.maxScroll < 0) {

				this.maxScroll = 0;

			}

		}
	}
