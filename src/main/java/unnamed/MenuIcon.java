/*
 * One carousel icon that slides toward a target point and can be drawn small or as a big pulsing
 * icon. Callers set targetX/targetY and call update each frame until moving turns false. Raising
 * radius above 24 starts a pulse, which update shrinks back.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// One icon of the main-menu carousel
public final class MenuIcon {
    private static Image bigIcon;

    static {
        // Both strips load once per class; on an IOException the trace is printed and any image
        // not yet loaded stays null.
        try {
            bigIcon = Image.createImage("/iconbig.png");
            smallIcon = Image.createImage("/iconsmall.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean moving;
    private static Image smallIcon;
    int iconIndex;
    String label;
    int posX;
    int posY;
    int targetX;
    int targetY;
    /**
     * Half the side of the pulse square; 24 gives a 48-pixel square, the size of one big-icon
     * cell.
     */
    public int radius = 24;

    public MenuIcon(int iconIndex, String label, int posX, int posY, int targetX, int targetY) {
        this.iconIndex = iconIndex;
        this.label = label;
        this.posX = posX;
        this.posY = posY;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    public final void draw(Graphics graphics) {
        graphics.setColor(11184810);
        graphics.fillRect(posX - 18, posY - 18, 36, 36);
        graphics.setColor(5526997);
        graphics.fillRect(posX - 16, posY - 16, 32, 32);
        // Each small icon is a 32-pixel row of the strip, so index 2 starts at y 64; anchor 3
        // centres it on posX, posY.
        graphics.drawRegion(smallIcon, 0, iconIndex << 5, 32, 32, 0, posX, posY, 3);
    }

    // Draws the big icon with a random jitter that grows with the radius
    public final void drawPulse(Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(posX - (radius + 2), posY - (radius + 2), radius + 2 << 1, radius + 2 << 1);
        graphics.setColor(6382330);
        graphics.fillRect(posX - radius, posY - radius, radius << 1, radius << 1);
        // The jitter bound is radius - 23: at 24 it is 1, so the offset is always 0; at 30 the
        // offset ranges over 0..6.
        graphics.drawRegion(bigIcon, 0, iconIndex * 48, 48, 48, 0, posX + MainMenuScreen.random.nextInt(radius - 23), posY + MainMenuScreen.random.nextInt(radius - 23), 3);
    }

    public final void update() {
        if (radius > 24) {
            radius -= 2;
        }

        if (posX == targetX && posY == targetY) {
            moving = false;
        } else {
            // Far away targets are reached at once instead of tweening
            if (abs(posX - targetX) > 200) {
                posX = targetX;
                posY = targetY;
            } else {
                // Moves a third of the gap each frame. From 0 toward 60, x goes 20, 33, 42, 48,
                // 52, 54, 56 and then snaps to 60. The snap is needed because integer division
                // alone stalls once the gap is under 3.
                posX += (targetX - posX) / 3;
                posY += (targetY - posY) / 3;
                if (abs(posX - targetX) < 6) {
                    posX = targetX;
                }

                if (abs(posY - targetY) < 6) {
                    posY = targetY;
                }

                moving = true;
            }
        }
    }

    private static int abs(int value) {
        if (value > 0) {
            return value;
        } else {
            return -value;
        }
    }
}
