/*
 * Popup that shows a wrapped message above a soft-key bar. setup wraps the text and stores the
 * three items; paint draws a red or blue panel, then the lines, then the bar. setup must run
 * before paint, because lines starts null.
 */
package unnamed;

import canvas.GameCanvas;

import javax.microedition.lcdui.Graphics;

public final class ConfirmPopup extends SoftKeyBar
{
    private String[] lines;
    public boolean closable = false;

    public final void setup(String message, MenuItem left, MenuItem center, MenuItem right)
    {
        lines = FontUtil.font.wrapText(message, GameCanvas.screenWidth - 40);
        leftItem = left;
        centerItem = center;
        rightItem = right;
    }

    public final void paint(Graphics g)
    {
        if(closable)
        {
            GameScreen.drawPanelRed(g);
        } else {
            GameScreen.drawPanelBlue(g);
        }
        // Raises the block by half its line count; e.g. 4 lines start 2 font heights above
        // screenHeight - 75.
        int y = GameCanvas.screenHeight - 25 - 50 - (lines.length >> 1) * FontUtil.font.getHeight();
        for(int j = 0; j < lines.length; j++)
        {
            FontUtil.font.drawString(g, lines[j], GameCanvas.halfWidth, y, 2);
            y += FontUtil.font.getHeight();
        }
        super.paint(g);
    }
    public final void handleInput()
    {
        super.handleInput();
    }
}
