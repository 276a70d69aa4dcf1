/*
 * Draws a wrapped text balloon near a seat and takes itself off the canvas layers after a set
 * number of updates. setText must run before paint, because paint reads the wrapped lines. show
 * stores the lifetime and slot and adds the balloon to the layers, and each update counts the
 * lifetime down.
 */
package unnamed;

import canvas.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A text balloon at a seat (0 bottom, 1 right, 2 top, 3 left; anything else the table centre),
 * shown for a number of loop frames.
 */
public final class SpeechBalloon extends Widget {
    private String[] lines;
    private int life;
    private int slot;

    public void setText(String text) {
        lines = FontUtil.font.wrapText(text, GameCanvas.halfWidth);
    }

    public void show(int duration, int slot) {
        this.life = duration;
        this.slot = slot;
        GameCanvas.layers.addElement(this);
    }

    public void update() {
        // With the pre-decrement, a duration of 1 removes the balloon on its first update, and a
        // duration of 0 or less does too.
        if (--life <= 0) {
            GameCanvas.layers.removeElement(this);
        }
    }

    public void paint(Graphics g) {
        int lineHeight = FontUtil.font.getHeight();
        int w = 0;
        for (int i = 0; i < lines.length; i++) {
            w = Math.max(w, FontUtil.font.getWidth(lines[i]));
        }
        w += 8;
        int h = lines.length * lineHeight + 4;
        int x;
        int y;
        switch (slot) {
            case 0:
                x = GameCanvas.halfWidth - w / 2;
                y = GameCanvas.screenHeight - 70 - h;
                break;
            case 1:
                x = GameCanvas.screenWidth - w - 2;
                y = GameCanvas.halfHeight - h;
                break;
            case 2:
                x = GameCanvas.halfWidth - w / 2;
                y = 30;
                break;
            case 3:
                x = 2;
                y = GameCanvas.halfHeight - h;
                break;
            default:
                x = GameCanvas.halfWidth - w / 2;
                y = GameCanvas.halfHeight - h / 2;
        }
        g.setColor(0x1E3C78);
        g.fillRoundRect(x, y, w, h, 8, 8);
        g.setColor(0xFFFFFF);
        g.drawRoundRect(x, y, w, h, 8, 8);
        for (int i = 0; i < lines.length; i++) {
            FontUtil.font.drawString(g, lines[i], x + w / 2, y + 2 + i * lineHeight, 2);
        }
    }
}
