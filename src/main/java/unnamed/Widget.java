package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Something drawn over the current screen from GameCanvas.layers; update runs once a frame.
 */
public abstract class Widget {
    /**
     * Empty by default, so static widgets only need paint.
     */
    public void update() {
    }

    public abstract void paint(Graphics g);
}
