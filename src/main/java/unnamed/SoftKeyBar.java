/*
 * Draws the soft-key strip at the bottom of the screen and runs the left, center or right item's
 * action when its key is pressed. Subclasses set the three items, any of which may be null.
 * Painting draws in absolute, full-screen coordinates whatever earlier painting left set.
 */
package unnamed;

import canvas.GameCanvas;

import javax.microedition.lcdui.Graphics;

// Class provides visual representation and interaction for the soft key bar
public abstract class SoftKeyBar {

    // The menu items for the left, center and right soft keys
    MenuItem leftItem;
    MenuItem centerItem;
    MenuItem rightItem;

    public void paint(Graphics graphics) {
        // Undo any translation left by earlier painting so the coordinates below are absolute
        // screen positions.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int yOffset;
        int textVerticalOffset;
        // Screens over 200 px keep the image on the bottom edge and raise labels 5 px; shorter
        // ones push the image 10 px down, partly clipped, and labels sit flush, e.g. height 160
        // and font 12 give label y 148.
        if (GameCanvas.screenHeight > 200) {
            yOffset = 0;
            textVerticalOffset = 5;
        } else {
            yOffset = 10;
            textVerticalOffset = 10;
        }
        graphics.drawImage(GameScreen.softKeyImage, GameCanvas.screenWidth, GameCanvas.screenHeight + yOffset, Graphics.BOTTOM | Graphics.RIGHT);
        if (leftItem != null) {
            FontUtil.font.drawString(graphics, leftItem.label, 5, GameCanvas.screenHeight - FontUtil.font.getHeight() - textVerticalOffset + yOffset, 0);
        }
        if (centerItem != null) {
            FontUtil.font.drawString(graphics, centerItem.label, GameCanvas.halfWidth, GameCanvas.screenHeight - FontUtil.font.getHeight() - textVerticalOffset + yOffset, 2);
        }
        if (rightItem != null) {
            FontUtil.font.drawString(graphics, rightItem.label, GameCanvas.screenWidth - 5, GameCanvas.screenHeight - FontUtil.font.getHeight() - textVerticalOffset + yOffset, 1);
        }
    }

    public void onKeyPressed(int key) {
    }

    public void handleInput() {
        // Middle key
        if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_FIRE]) {
            // The flag is cleared before the action runs, so it fires once per press even if the
            // action switches screens.
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_FIRE] = false;
            if (centerItem != null && centerItem.action != null) {
                centerItem.action.execute();
            }
        }
        // Left key
        if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_LEFT_SOFT]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_LEFT_SOFT] = false;
            if (leftItem != null && leftItem.action != null) {
                leftItem.action.execute();
            }
        }
        // Right key
        if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_RIGHT_SOFT]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_RIGHT_SOFT] = false;
            if (rightItem != null && rightItem.action != null) {
                rightItem.action.execute();
            }
        }
    }
}
