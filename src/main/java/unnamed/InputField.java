/*
 * Keeps the typed text and draws it in a box clipped to its bounds, shifting it left when it grows
 * wider than the box, with a caret that blinks while the box is focused. The owner feeds keys
 * through onKey and calls update once per frame to drive the blink. Because the class is itself an
 * Action, execute serves as the handler for its own "Xóa" item.
 */
package unnamed;

import canvas.GameCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A one-line text box filled from the keys: a printing key adds its character, Backspace and the
 * box's own "Xóa" soft key remove the last one. Input type 0 text, 1 digits only, 2 password
 * (shown as stars), 3 Game ID.
 */
public final class InputField implements Action {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    public MenuItem item = new MenuItem("Xóa", this);
    private String text = "";
    private int inputType;
    private int maxLength = 30;
    /**
     * Frame counter from 0 to 9 driving the caret, which is shown for counts 0 to 4 and hidden for
     * 5 to 9.
     */
    private int blink;

    public void setInputType(int type) {
        inputType = type;
    }

    public void setMaxLength(int length) {
        maxLength = length;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void onKey(int key) {
        // Both -8 and 8 delete; keys below 32, 127 and any key once maxLength is reached are
        // ignored, and type 1 accepts only '0' to '9'.
        if (key == -8 || key == 8) {
            execute();
        } else if (key >= 32 && key != 127 && text.length() < maxLength
                && (inputType != 1 || (key >= '0' && key <= '9'))) {
            text += (char) key;
        }
    }

    /**
     * Removes the last character.
     */
    public void execute() {
        if (text.length() > 0) {
            text = text.substring(0, text.length() - 1);
        }
    }

    public void update() {
        blink = (blink + 1) % 10;
    }

    public void paint(Graphics g) {
        GameScreen.drawBox(g, y, x, width, height);
        String shown = text;
        // The password type shows one star per character; the stored text is unchanged.
        if (inputType == 2) {
            shown = "";
            for (int i = 0; i < text.length(); i++) {
                shown += "*";
            }
        }
        g.setClip(x, y, width, height);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        int textX = x + 2;
        // room is the width left after a 2-pixel left inset and 4 on the right; when negative, the
        // text shifts left so its end and the caret stay in view: width 60 and text 70 give room
        // -16 and textX x-14.
        int room = width - 6 - g.getFont().stringWidth(shown);
        if (room < 0) {
            textX += room;
        }
        g.setColor(0);
        g.drawString(shown, textX, y + 1, Graphics.TOP | Graphics.LEFT);
        if (focused && blink < 5) {
            int caretX = textX + g.getFont().stringWidth(shown) + 1;
            g.drawLine(caretX, y + 2, caretX, y + height - 3);
        }
        // Resets the clip to the full screen rather than restoring the caller's clip.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
}
