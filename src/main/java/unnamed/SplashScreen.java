package unnamed;

import canvas.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The first screen: the logo on the background for about two seconds, then the login screen.
 */
public final class SplashScreen extends GameScreen {
    private int frames = 40;

    public void update() {
        // Only the step from 1 to 0 matches, so onEnter fires once; later updates keep counting
        // below zero.
        if (--frames == 0) {
            GameCanvas.loginScreen.onEnter();
        }
    }

    public void paint(Graphics g) {
        drawBackground(g);
        if (logoImage != null) {
            g.drawImage(logoImage, GameCanvas.halfWidth, GameCanvas.halfHeight, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
