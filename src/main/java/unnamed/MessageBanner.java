/*
 * Scrolling notice that moves text leftward across a 15-pixel strip at the top of the screen and
 * removes itself from the canvas layers once it has passed off the left edge.
 */
package unnamed;

import canvas.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class MessageBanner extends Widget
{
    private String text;
    private int    bannerX;
    private int    targetX;

    public final void show(final String text) {
        this.text = text;
        this.bannerX = GameCanvas.screenWidth;
        this.targetX = -FontUtil.font.getWidth(text);
    }

    @Override
    public final void update() {
        // Two pixels per update; on a 240-wide screen with 100-pixel text, removal happens on the
        // 171st call, when bannerX reaches -102.
        this.bannerX -= 2;
        if (this.bannerX < this.targetX) {
            GameCanvas.layers.removeElement(this);
        }
    }

    @Override
    public final void paint(final Graphics g) {
        // Undoes any translation so the strip is drawn at the screen origin regardless of the
        // caller's offset.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(5507339);
        g.fillRect(0, 0, GameCanvas.screenWidth, 15);
        g.setClip(0, 0, GameCanvas.screenWidth, 16);
        g.translate(this.bannerX, 0);
        FontUtil.font.drawString(g, this.text, 10, 4, 0);
    }
}
