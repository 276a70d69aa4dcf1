/*
 * Popup menu of MenuItem labels drawn near the bottom of the screen, with fixed Chọn and Không
 * soft-key labels under it. show sizes and places the menu from its labels and resets the
 * selection to the first item. paint draws the frame, the items and the highlight, then the
 * soft-key strip.
 */
package unnamed;

import canvas.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ListMenu
{

    public boolean visible;
    public Vector items;
    public int selectedIndex;
    private int menuX;
    public int menuY;
    private int menuWidth;
    private int menuHeight;
    public int menuTop;

    /**
     * alignment 0 places the menu at the left, 1 at the right, and any other value centres it. The
     * given Vector is kept by reference.
     */
    public final void show(Vector itemList, int alignment)
    {
        items = itemList;
        menuWidth = 0;
        menuHeight = 0;
        for(int idx = 0; idx < itemList.size(); idx++)
        {
            MenuItem entry = (MenuItem) itemList.elementAt(idx);
            int width = FontUtil.font.getWidth(entry.label);
            if(width > menuWidth) menuWidth = width;
            menuHeight += GameScreen.MENU_HEIGHT;
        }
        // Width is the widest label plus 10, never below 100: labels 60 and 80 wide give 90, which
        // is raised to 100. Height is one MENU_HEIGHT per item plus 4.
        menuWidth += 10;
        if(menuWidth < 100) menuWidth = 100;
        menuHeight += 4;
        if(alignment == 0)
        {
            menuX = 2; //Left
        } else if(alignment == 1) {
            menuX = GameCanvas.screenWidth - menuWidth - 2; //Right
        } else {
            menuX = (GameCanvas.screenWidth >> 1) - (menuWidth >> 1); //Center
        }
        // The bottom edge sits 27 above the screen bottom, moved 10 lower on screens under 200
        // tall.
        menuY = GameCanvas.screenHeight - 27 - menuHeight;
        if(GameCanvas.screenHeight < 200) menuY += 10;
        menuTop = GameCanvas.screenHeight - GameScreen.MENU_HEIGHT;
        visible = true;
        selectedIndex = 0;
    }

    public final void paint(Graphics g)
    {
        // Removes any translation left by earlier drawing, so coordinates below are absolute.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(menuX - 2, menuY - 2, menuWidth + 5, menuHeight + 5);
        g.setColor(0xD9E1F1);
        g.fillRect(menuX - 2, menuY - 2, menuWidth + 4, menuHeight + 4);
        g.setColor(0x4772D5);
        g.fillRect(menuX, menuTop, menuWidth, menuHeight);
        // Moves the origin to the first row, so row idx is drawn at idx * MENU_HEIGHT.
        g.translate(menuX + 5, menuTop + 2);

        for(int idx = 0; idx < items.size(); idx++)
        {
            g.setColor(0);
            if(idx == selectedIndex) //Show selected item
            {
                g.setColor(0xDAA417);
                g.fillRect(-3, idx * GameScreen.MENU_HEIGHT, menuWidth - 4, GameScreen.MENU_HEIGHT);
            }
            FontUtil.font.drawString(g, ((MenuItem) items.elementAt(idx)).label, 0, 3 + idx * GameScreen.MENU_HEIGHT, 0);
        }

        g.translate(-g.getTranslateX(), -g.getTranslateY());
        // A wide clip lets the soft-key strip draw anywhere on screen.
        g.setClip(-1000, -1000, 2000, 2000);
        int textVerticalOffset, yPos;
        // On screens taller than 200, labels sit 5 above the bottom; otherwise yPos and
        // textVerticalOffset of 10 cancel out.
        if(GameCanvas.screenHeight > 200) {
            yPos = 0;
            textVerticalOffset = 5;
        } else {
            yPos = 10;
            textVerticalOffset = 10;
        }
        // Anchor 40 is BOTTOM|RIGHT, so the image's bottom-right corner sits at the screen corner,
        // pushed down by yPos.
        g.drawImage(GameScreen.softKeyImage, GameCanvas.screenWidth, GameCanvas.screenHeight + yPos, 40);
        FontUtil.font.drawString(g, "Chọn", 5, GameCanvas.screenHeight - FontUtil.font.getHeight() - textVerticalOffset + yPos, 0);
        FontUtil.font.drawString(g, "Không", GameCanvas.screenWidth - 5, GameCanvas.screenHeight - FontUtil.font.getHeight() - textVerticalOffset + yPos, 1);
    }
}
