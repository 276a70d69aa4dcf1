/*
 * Shows and edits two settings, background music and vibration, each a level from 0 to 10. Levels
 * are read from the record store when the screen is built. Left and right change the level on the
 * selected row, and the new value is written back at once. The music level also sets the player
 * volume. Up and down move between the two rows, and paint draws each level as a bar of ten tick
 * images.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OptionsScreen extends GameScreen
{
    private int selectedRow;
    /**
     * Index 0 is drawn for ticks below the level and index 1 for the rest; a load failure is only
     * printed.
     */
    private static Image[] tickImages;
    /**
     * Element 0 is the music level and element 1 the vibration level; handleKeys keeps both within
     * 0..10.
     */
    public int[] optionValues;
    
    static {
        try {
            OptionsScreen.tickImages = new Image[2];
            OptionsScreen.tickImages[0] = Image.createImage("/tick0.png");
            OptionsScreen.tickImages[1] = Image.createImage("/tick1.png");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
    
    public OptionsScreen() {
        super();
        this.optionValues = new int[2];
        // A key never saved reads as 0, so both bars start empty on first run.
        this.optionValues[0] = AvatarCache.getInt("sound");
        this.optionValues[1] = AvatarCache.getInt("vibrate");
        this.centerItem = new MenuItem("OK", new CloseOptionsCommand(this));
    }
    
    @Override
    public final void update() {
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        graphics.setClip(0, 0, GameCanvas.instance.screenWidth, GameCanvas.instance.screenHeight);
        this.drawBackground(graphics);
        FontUtil.titleFont.drawString(graphics, "CẤU HÌNH", 10, 3, 0);
        graphics.setColor(5963882);
        graphics.fillRect(0, 25, GameCanvas.instance.screenWidth, MENU_HEIGHT);
        FontUtil.textFont.drawString(graphics, "Chọn cấu hình:", 10, 28, 0);
        final int left = GameCanvas.instance.halfWidth - 50;
        final int top = GameCanvas.instance.halfHeight - 40;
        // frameCount % 10 is above 2 for 7 of every 10 frames, so the row markers blink.
        if (GameCanvas.instance.frameCount % 10 > 2) {
            FontUtil.textFont.drawString(graphics, "$", left - 15, top + 22 + 50 * this.selectedRow, 0);
            FontUtil.textFont.drawString(graphics, "#", left + 103, top + 22 + 50 * this.selectedRow, 0);
        }
        FontUtil.textFont.drawString(graphics, "Nhạc nền:", left, top, 0);
        int y = top + MENU_HEIGHT;
        // With level 4, ticks 0 to 3 use tickImages[0] and ticks 4 to 9 use tickImages[1]. Each
        // tick sits 10 pixels right of the previous one, so the bar spans left to left+100.
        for (int i = 0; i < 10; ++i) {
            graphics.drawImage(OptionsScreen.tickImages[(i >= this.optionValues[0]) ? 1 : 0], left + i * 10, y, 0);
        }
        y += 30;
        FontUtil.textFont.drawString(graphics, "Rung:", left, y, 0);
        int barY = y + MENU_HEIGHT;
        for (int j = 0; j < 10; ++j) {
            graphics.drawImage(OptionsScreen.tickImages[(j >= this.optionValues[1]) ? 1 : 0], left + j * 10, barY, 0);
        }
        super.paint(graphics);
    }
    
    @Override
    public final void handleKeys() {
        super.handleKeys();
        boolean changed = false;
        // Only one key is handled per call, checked in the order down, up, left, right, and each
        // is cleared once consumed.
        if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN] = false;
            ++this.selectedRow;
            // There are only two rows, so moving past either end wraps to the other.
            if (this.selectedRow > 1) {
                this.selectedRow = 0;
            }
        }
        else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP] = false;
            --this.selectedRow;
            if (this.selectedRow < 0) {
                this.selectedRow = 1;
            }
        }
        else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_LEFT]) {
            changed = true;
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_LEFT] = false;
            --this.optionValues[this.selectedRow];
            if (this.optionValues[this.selectedRow] < 0) {
                this.optionValues[this.selectedRow] = 0;
            }
        }
        else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_RIGHT]) {
            changed = true;
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_RIGHT] = false;
            ++this.optionValues[this.selectedRow];
            if (this.optionValues[this.selectedRow] > 10) {
                this.optionValues[this.selectedRow] = 10;
            }
        }
        if (changed) {
            if (this.selectedRow == 0) {
                // Volume is the level times ten, so level 7 gives 70.
                GameMidlet.setVolume(this.optionValues[this.selectedRow] * 10);
                AvatarCache.putInt("sound", this.optionValues[this.selectedRow]);
            }
            else {
                AvatarCache.putInt("vibrate", this.optionValues[this.selectedRow]);
            }
            GameCanvas.instance.clearInputs();
        }
    }
}
