/*
 * Base class for full-screen canvas screens that draws the bottom soft-key bar. It routes the fire
 * and soft keys to the screen's three menu items, or to the chat dialog's buttons while chat is
 * open. Subclasses supply update and may override paint, handleKeys and onKey. Static helpers
 * paint the shared backgrounds and panels, and the images and both vertical offsets are static, so
 * every screen shares them.
 */
package unnamed;

import canvas.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class GameScreen {
   protected static final int MENU_HEIGHT = FontUtil.font.getHeight() + 6;
   /**
    * paint sets offsetY and offsetBase from the screen height, and drawSoftKeys reads them to
    * place the labels.
    */
   private static int offsetY;
   private static int offsetBase;
   public MenuItem leftItem;
   public MenuItem centerItem;
   protected MenuItem rightItem;
   /**
    * These are shared by every screen and drawn with MIDP Graphics.drawImage, which throws
    * NullPointerException for a null image, so they must be loaded before painting.
    */
   public static Image background;
   public static Image softKeyImage;
   public static Image logoImage;
   public static Image cachedImage;
   public boolean isActive = false;

   /**
    * Clearing pending input first keeps a key pressed on the previous screen from firing here.
    */
   public void onEnter() {
      GameCanvas.clearInputs();
      GameCanvas.currentScreen = this;
      GameCanvas.instance.setFullScreenMode(true);
   }

   public abstract void update();

   public void paint(Graphics g) {
      if (GameCanvas.screenHeight > 200) {
         offsetY = 0;
         offsetBase = 5;
      } else {
         offsetY = 10;
         offsetBase = 10;
      }

      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      // Anchor 40 is BOTTOM | RIGHT, so the image's bottom-right corner sits at the screen's
      // bottom-right, pushed offsetY pixels lower on screens 200 pixels tall or less.
      g.drawImage(softKeyImage, GameCanvas.screenWidth, GameCanvas.screenHeight + offsetY, 40);
      if (ChatDialog.getInstance().chatOpen) {
         drawSoftKeys(g, ChatDialog.getInstance().closeButton, ChatDialog.getInstance().chatButton, ChatDialog.getInstance().deleteButton);
      } else {
         drawSoftKeys(g, this.leftItem, this.centerItem, this.rightItem);
      }

   }

   /**
    * All labels share one baseline: screenHeight minus font height minus offsetBase plus offsetY.
    * On a 320-pixel screen with a 12-pixel font that is 320 - 12 - 5 + 0 = 303. Null items are
    * skipped.
    */
   private static void drawSoftKeys(Graphics g, MenuItem leftItem, MenuItem centerItem, MenuItem rightItem) {
      if (leftItem != null) {
         FontUtil.font.drawString(g, leftItem.label, 5, GameCanvas.screenHeight - FontUtil.font.getHeight() - offsetBase + offsetY, 0);
      }

      if (centerItem != null) {
         FontUtil.font.drawString(g, centerItem.label, GameCanvas.halfWidth, GameCanvas.screenHeight - FontUtil.font.getHeight() - offsetBase + offsetY, 2);
      }

      if (rightItem != null) {
         FontUtil.font.drawString(g, rightItem.label, GameCanvas.screenWidth - 5, GameCanvas.screenHeight - FontUtil.font.getHeight() - offsetBase + offsetY, 1);
      }

   }

   /**
    * Key index 5 maps to the center slot, 12 to the left and 13 to the right; each flag is cleared
    * before acting so one press fires once.
    */
   public void handleKeys() {
      // paint reassigns offsetY before it draws, so this decrement is overwritten on the next
      // paint.
      if (offsetY > 0) {
         offsetY -= 2;
      }

      if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_FIRE]) {
         GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_FIRE] = false;
         if (ChatDialog.getInstance().chatOpen) {
            ChatDialog.getInstance().chatButton.action.execute();
         } else if (this.centerItem != null && this.centerItem.action != null) {
            this.centerItem.action.execute();
         }
      }

      if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_LEFT_SOFT]) {
         GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_LEFT_SOFT] = false;
         if (ChatDialog.getInstance().chatOpen) {
            ChatDialog.getInstance().closeButton.action.execute();
         } else if (this.leftItem != null && this.leftItem.action != null) {
            this.leftItem.action.execute();
         }
      }

      if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_RIGHT_SOFT]) {
         GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_RIGHT_SOFT] = false;
         if (ChatDialog.getInstance().chatOpen) {
            ChatDialog.getInstance().deleteButton.action.execute();
         } else if (this.rightItem != null && this.rightItem.action != null) {
            this.rightItem.action.execute();
         }
      }

   }

   public void onKey(int key) {
   }

   /**
    * The solid fill covers any area the background image leaves bare, and the image is then
    * anchored bottom-right.
    */
   public static void drawBackground(Graphics g) {
      g.setColor(2425856);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      g.drawImage(background, GameCanvas.screenWidth, GameCanvas.screenHeight, 40);
   }

   /**
    * Renders concentric circles in two alternating colors into a screen-sized image, creating the
    * image on first use. The first loop widens a 40x40 square, centered horizontally and placed 20
    * pixels above center, by 40 per side until x and y are both at most 0, and the second loop
    * then draws inward. For 240x320 the start (100,120) grows to (-20,0) at size 280, and then
    * circles of 280, 200, 120 and 40 are filled.
    */
   public static void buildCachedImage() {
      if (cachedImage == null) {
         cachedImage = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
      }

      Graphics g = cachedImage.getGraphics();
      g.setColor(2425856);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      int x = (GameCanvas.screenWidth >> 1) - 20;
      int y = (GameCanvas.screenHeight >> 1) - 20 - 20;
      int width = 40;
      int height = 40;

      while (x > 0 || y > 0) {
         x -= 40;
         y -= 40;
         width += 80;
         height += 80;
      }

      int colorIndex = 0;

      while (x < GameCanvas.screenWidth / 2 && y < GameCanvas.screenHeight / 2) {
         g.setColor(colorIndex % 2 == 0 ? 6951187 : 4131588);
         g.fillArc(x, y, width, height, 0, 360);
         x += 40;
         y += 40;
         width -= 80;
         height -= 80;
         ++colorIndex;
      }

   }

   /**
    * The image is built only while cachedImage is null, so call buildCachedImage directly to
    * redraw it, for example after the screen size changes.
    */
   public static void drawCached(Graphics g) {
      if (cachedImage == null) {
         cachedImage = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
         buildCachedImage();
      }

      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      g.drawImage(cachedImage, 0, 0, 0);
   }

   /**
    * A two-pixel light frame around a darker fill. The outer rectangle is 69 high at screenHeight
    * - 102 and the inner one is inset by 2 on each side, so their bottoms sit 33 and 35 pixels
    * above the screen bottom.
    */
   public static void drawPanelBlue(Graphics g) {
      g.setColor(14279153);
      g.fillRect(8, GameCanvas.screenHeight - 102, GameCanvas.screenWidth - 16, 69);
      g.setColor(4682453);
      g.fillRect(10, GameCanvas.screenHeight - 100, GameCanvas.screenWidth - 20, 65);
   }

   /**
    * The top edge comes before the left one, the reverse of fillRect; the outline
    * sits one pixel outside the fill.
    */
   public static void drawBox(Graphics g, int top, int left, int width, int height) {
      g.setColor(16777215);
      g.fillRect(left, top, width, height);
      g.setColor(0);
      g.drawRect(left - 1, top - 1, width + 1, height + 1);
   }

   /**
    * The same frame as drawPanelBlue, but 15 pixels taller and sharing its bottom edge at
    * screenHeight - 33.
    */
   public static void drawPanelDark(Graphics g, int yOffset) {
      g.setColor(14279153);
      g.fillRect(8, GameCanvas.screenHeight - 117, GameCanvas.screenWidth - 16, 84);
      g.setColor(4682453);
      g.fillRect(10, GameCanvas.screenHeight - 115, GameCanvas.screenWidth - 20, 80);
   }

   /**
    * The same geometry as drawPanelBlue; only the two colors differ.
    */
   public static void drawPanelRed(Graphics g) {
      g.setColor(16292506);
      g.fillRect(8, GameCanvas.screenHeight - 102, GameCanvas.screenWidth - 16, 69);
      g.setColor(13763588);
      g.fillRect(10, GameCanvas.screenHeight - 100, GameCanvas.screenWidth - 20, 65);
   }
}
