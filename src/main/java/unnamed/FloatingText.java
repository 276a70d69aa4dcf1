package unnamed;

import canvas.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * A short text such as "+500" that drifts up or down from a seat (dir 1 down, -1 up, 0 still) and
 * removes itself from GameCanvas.popups after about two seconds.
 */
public final class FloatingText {
    private final int x;
    private int y;
    private final String text;
    private final int dir;
    /**
     * Counts updates: at dir 1 or -1 the text moves 40 pixels before it is removed.
     */
    private int life = 40;

    public FloatingText(int x, int y, String text, int dir) {
        this.x = x;
        this.y = y;
        this.text = text;
        this.dir = dir;
    }

    public void update() {
        y += dir;
        if (--life <= 0) {
            // The text removes itself, so no caller needs to track when it expires.
            GameCanvas.popups.removeElement(this);
        }
    }

    /**
     * The text is centred on x.
     */
    public void paint(Graphics g) {
        FontUtil.title.drawString(g, text, x, y, 2);
    }
}
