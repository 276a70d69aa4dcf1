package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This screen handles the list of available tables on the server.
 */
public final class TableListScreen extends GameScreen {
    /**
     * Singleton
     */
    private static TableListScreen instance;
    /**
     * Title drawn at the top of the screen.
     */
    public String title;
    /**
     * Type of table; selects how the table icons are drawn.
     */
    public int tableType;

    /**
     * Table images
     */
    private static Image[] tileImages;
    /**
     * The table icon of type 0, and the strip of 48-pixel icons of type 2.
     */
    private static Image smallTableImage;
    private static Image tableStripImage;

    /**
     * Loaded once in the static block and shared by all instances.
     */
    private static Image lockImage;

    /**
     * The grid uses 55-pixel cells; offsetX centres the columns. Example: a width of 240 gives 4
     * columns and an offset of 10.
     */
    private int cols = GameCanvas.screenWidth / 55;
    private int offsetX = (GameCanvas.screenWidth - 55 * cols) >> 1;
    /**
     * Representing tables list
     */
    Vector tables;

    /**
     * Index of selected table. Used to determine selected column and row.
     */
    int selected;

    /**
     * scroll destination
     */
    public int scrollTarget;

    /**
     * Scroll position
     */
    public int scrollY;
    /**
     * Scroll accumulator
     */
    private int scrollAccum;

    private int scrollSpeed;

    private int maxScroll;

    private int slideX;
    /**
     * Room whose tables are listed; sent as the room id when requesting or entering tables.
     */
    public byte roomId;

    /**
     * Table number typed in "Đến bàn số..", sent when entering that table.
     */
    int tableNumber;

    static {
        try {
            tileImages = new Image[5];

            for (int i = 0; i < 5; ++i) {
                tileImages[i] = Image.createImage("/t" + i + ".png");
            }

            lockImage = Image.createImage("/lock.png");
            smallTableImage = Image.createImage("/tsmall.png");
            tableStripImage = Image.createImage("/tstrip.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Static access for TableListScreen
     */
    public static TableListScreen getInstance() {
        // Created lazily on first use; later calls return the same instance.
        return instance != null ? instance : (instance = new TableListScreen());
    }

    /**
     * animate in the table screen
     */
    public final void slideIn() {
        // Both slide methods only set a start offset; update eases slideX back to 0.
        slideX = -GameCanvas.screenWidth;
    }

    /**
     * animate out the table screen
     */
    public final void slideOut() {
        slideX = GameCanvas.screenWidth << 1;
    }

    public TableListScreen() {
        leftItem = new MenuItem("Menu", new TableListMenuAction(this));
        centerItem = new MenuItem("Vào", new EnterTableCommand(this));
        rightItem = new MenuItem("Đóng", new CloseTableListCommand(this));
    }

    protected final void promptTablePassword() {
        GameCanvas.textBox.open("Password (nếu có):", new EnterTableByNumberAction(this), new BackAction(this), 0);
        GameCanvas.overlay = GameCanvas.textBox;
    }

    /**
     * This method raises a request to enter a table
     */
    protected final void enterTable() {
        TableListItem table = (TableListItem) tables.elementAt(selected);
        // The table is treated as full when playerCount reaches 2, 4 or 5 for table types 0, 1
        // and 2. Other types are never full.
        boolean full = tableType == 1 && table.playerCount >= 4 || tableType == 2 && table.playerCount >= 5 || tableType == 0 && table.playerCount >= 2;
        if (full) {
            GameCanvas.showMessage("Không thể vào bàn này");
            return;
        }

        // When the table stake is above the player's win balance, a recharge dialog is shown.
        // Locked tables ask for a password. Otherwise the table is entered with an empty password.
        if (table.stake > GameMidlet.myInfo.win) {
            OpenRechargeAction rechargeAction = new OpenRechargeAction(this);
            GameCanvas.dialog.setup("Bạn không đủ tiền. Bạn có muốn nạp win?", new MenuItem("Nạp", rechargeAction), new MenuItem("", rechargeAction), new MenuItem("Không", new CancelAction(this)));
            GameCanvas.overlay = GameCanvas.dialog;
        } else if (table.locked) {
            GameCanvas.textBox.open("Password:", new EnterLockedTableCommand(this), new CancelAction(this), 0);
            GameCanvas.overlay = GameCanvas.textBox;
        } else {
            GameCanvas.showConfirm("Vào bàn...");
            ServerMessageSender.getInstance().sendEnterTable(roomId, table.tableNumber, "");
        }
    }

    /**
     * Draw the table
     */
    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        drawBackground(g);
        // The title is drawn before the slide translate, so it stays fixed while the grid slides.
        FontUtil.titleFont.drawString(g, title + " " + roomId, 10, 3, 0);
        g.translate(slideX, 0);
        drawTables(g);
        super.paint(g);
    }

    private void drawTables(Graphics g) {
        g.translate(0, MENU_HEIGHT + 5);
        // Clips the grid below the header. Screens narrower than 150 get 10 extra visible pixels.
        g.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 28 - MENU_HEIGHT + (GameCanvas.screenWidth < 150 ? 10 : 0));
        g.translate(0, -scrollY);

        for (int index = 0; index < tables.size(); ++index) {
            int col = index % cols;
            int row = index / cols;
            int x = offsetX + col * 55;
            int y = 2 + row * 55;
            if (index == selected) {
                // Outline colour 0xFFEEEE.
                g.setColor(16772846);
                g.drawRect(x, y, 54, 52);
            }

            TableListItem table = (TableListItem) tables.elementAt(index);
            switch (tableType) {
                case 0:
                    g.drawImage(smallTableImage, x + 27, y + 14, Graphics.HCENTER | Graphics.TOP);
                    break;
                case 1:
                    // playerCount selects from tileImages, which has 5 entries, so it must be 0..4.
                    g.drawImage(tileImages[table.playerCount], x + 27, y + 4, Graphics.HCENTER | Graphics.TOP);
                    break;
                case 2:
                    // playerCount selects a 48-pixel row of a vertical strip.
                    g.drawRegion(tableStripImage, 0, table.playerCount * 48, 48, 48, 0, x + 27, y + 2, Graphics.HCENTER | Graphics.TOP);
            }

            if (table.locked) {
                g.drawImage(lockImage, x + 2, y + 2, 0);
            }

            FontUtil.nameFont.drawString(g, "" + table.tableNumber, x + 27, y + 21, 2);
            // The stake label is drawn only for positive counts.
            if (table.stake > 0) {
                FontUtil.moneyFont.drawString(g, MenuItem.formatNumber(table.stake) + "w", x + 52, y + 42, 1);
            }
        }
    }

    /**
     * Override the handleKeys to add left/right/up/down keys in the menu
     */
    public final void handleKeys() {
        super.handleKeys();
        boolean moved = false;
        if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN] = false;
            // Up and down move by one row. Leaving either end wraps to the first or last table,
            // not to the same column.
            selected += cols;
            if (selected >= tables.size()) {
                selected = 0;
            }
            moved = true;
        } else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP] = false;
            selected -= cols;
            if (selected < 0) {
                selected = tables.size() - 1;
            }
            moved = true;
        } else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_RIGHT]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_RIGHT] = false;
            ++selected;
            if (selected >= tables.size()) {
                selected = 0;
            }
            moved = true;
        } else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_LEFT]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_LEFT] = false;
            --selected;
            if (selected < 0) {
                selected = tables.size() - 1;
            }
            moved = true;
        }

        if (moved) {
            int row = selected / cols;
            // Scrolls so the selected row sits near mid-screen. The value is clamped to maxScroll
            // first, then to 0, so 0 wins when maxScroll is negative.
            scrollTarget = 2 + row * 55 - (GameCanvas.halfHeight - 2 * MENU_HEIGHT);
            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }

            if (scrollTarget < 0) {
                scrollTarget = 0;
            }

            // Jumps directly when wrapping to either end, avoiding a long scroll animation.
            if (selected == tables.size() - 1 || selected == 0) {
                scrollY = scrollTarget;
            }
        }
    }

    /**
     * Sets up the tables for drawing
     */
    public final void setTables(Vector list) {
        tables = list;
        // Rounds the row count up. Example: 9 tables in 4 columns make 3 rows.
        int rows = list.size() / cols;
        if (list.size() % cols != 0) {
            ++rows;
        }

        // This can be negative when the tables fit on screen; the key handler then clamps the
        // target to 0.
        maxScroll = rows * 55 - (GameCanvas.screenHeight - 52);
    }

    /**
     * Called each frame to animate the table.
     */
    public final void update() {
        if (slideX != 0) {
            // Halves the offset each frame. For a negative start the arithmetic shift gets stuck
            // at -1, so -1 is snapped to 0 below.
            slideX += -slideX >> 1;
        }

        if (slideX == -1) {
            slideX = 0;
        }

        if (scrollY != scrollTarget) {
            // Fixed-point step: the gap is times 4, added into the accumulator, and the whole part
            // >>4 is applied. The low 4 bits carry over to the next frame.
            scrollSpeed = scrollTarget - scrollY << 2;
            scrollAccum += scrollSpeed;
            scrollY += scrollAccum >> 4;
            scrollAccum &= 15;
        }

    }

    /**
     * Receives Go To Specific table request
     */
    static void openNumberTable(TableListScreen screen) {
        GameCanvas.textBox.open("Đến bàn số..", new SetNumberCommand(screen), new CancelTableNumberAction(screen), 1);
        GameCanvas.overlay = GameCanvas.textBox;
    }

    /**
     * Receives Reload request
     */
    static void reloadRooms(TableListScreen screen) {
        // Requests the room list again and slides the room list screen in.
        ServerMessageSender.getInstance().sendRoomListRequest();
        RoomListScreen.getInstance().slideIn();
        GameCanvas.showConfirm("Lấy danh sách phòng..");
    }

}
