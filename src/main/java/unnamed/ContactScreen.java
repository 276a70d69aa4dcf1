/*
 * Holds the list the server last sent, the selected row and the page, and draws them. load
 * replaces the list, the keys move the selection with wrap-around, and a page change fetches a
 * fresh list through FetchListAction. The four menu items are built once per screen and handed out
 * by ContactMenuAction. goBack relies on load having run at least once, since only load sets the
 * screen to return to.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import canvas.GameCanvas;

/**
 * Player lists: mode 0 the richest players (P31), 1 the best players (P30), 2 the friends (P29).
 * Up and down choose a player; in the two top lists left and right turn the page. "Đóng" goes back
 * to the screen the list was opened from.
 */
public final class ContactScreen extends GameScreen {
    private static final String[] TITLES = {"TOP ĐẠI GIA", "TOP CAO THỦ", "BẠN BÈ"};
    public int mode;
    public Vector contacts = new Vector();
    public int selected;
    public int page;
    public MenuItem addFriendItem = new MenuItem("Thêm bạn", new AddFriendAction(this));
    public MenuItem removeFriendItem = new MenuItem("Xóa bạn", new RemoveFriendAction(this));
    public MenuItem sendMessageItem = new MenuItem("Gửi tin", new ChatSendAction(this));
    public MenuItem refreshItem = new MenuItem("Cập nhật", new FetchListAction(this));
    /**
     * Screen that goBack returns to; set only by load, and left as it is when the list is reloaded
     * from this screen.
     */
    private GameScreen back;

    public ContactScreen() {
        this.leftItem = new MenuItem("Menu", new ContactMenuAction(this));
        this.centerItem = new MenuItem("Gửi tin", new ChatSendAction(this));
        this.rightItem = new MenuItem("Đóng", new CloseListAction(this));
    }

    public void reset() {
        selected = 0;
    }

    /**
     * Takes a new list; a refresh from this screen itself keeps the screen to go back to.
     */
    public void load(int mode, Vector players, GameScreen back) {
        this.mode = mode;
        this.contacts = players;
        if (back != this) {
            this.back = back;
        }
        // Keeps the selection in range after a shorter list arrives; an empty list also resets it
        // to 0.
        if (selected >= players.size()) {
            selected = 0;
        }
    }

    public void show() {
        onEnter();
    }

    /**
     * Removes the selected friend (P33); the reply refreshes the list.
     */
    static void removeFriend(ContactScreen screen) {
        // With an empty list or an index past the end, nothing is sent and no wait message
        // appears.
        if (screen.selected >= 0 && screen.selected < screen.contacts.size()) {
            GameCanvas.showWaitMessage();
            ServerMessageSender.getInstance().sendRemoveFriend(((PlayerInfo) screen.contacts.elementAt(screen.selected)).id);
        }
    }

    static void goBack(ContactScreen screen) {
        screen.back.onEnter();
    }

    public void update() {
    }

    public void handleKeys() {
        super.handleKeys();
        // Down wraps from the last row to the first: with 5 players, selected 4 becomes (4+1)%5 =
        // 0. Clearing the key flag makes one press move one row.
        if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN] && contacts.size() > 0) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN] = false;
            selected = (selected + 1) % contacts.size();
        } else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP] && contacts.size() > 0) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP] = false;
            // Adding the size before subtracting keeps the result non-negative: selected 0 of 5
            // gives (0+5-1)%5 = 4.
            selected = (selected + contacts.size() - 1) % contacts.size();
        } else if (mode != 2 && (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_LEFT] && page > 0 || GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_RIGHT])) {
            page += GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_RIGHT] ? 1 : -1;
            GameCanvas.clearInputs();
            new FetchListAction(this).execute();
        }
    }

    public void paint(Graphics g) {
        drawBackground(g);
        int rowHeight = MENU_HEIGHT;
        FontUtil.title.drawString(g, TITLES[mode], GameCanvas.halfWidth, 4, 2);
        if (mode != 2) {
            FontUtil.moneyFont.drawString(g, "Trang " + (page + 1), GameCanvas.screenWidth - 4, 4, 1);
        }
        int top = 8 + FontUtil.title.getHeight();
        // Rows that fit below the title, leaving two row heights free at the bottom: height 208,
        // top 28 and row 20 give (208-28-40)/20 = 7.
        int rows = (GameCanvas.screenHeight - top - 2 * rowHeight) / rowHeight;
        // Scrolls so the selected row becomes the last visible one once it passes the window: rows
        // 7 and selected 9 give first 3, showing rows 3 to 9.
        int first = selected >= rows ? selected - rows + 1 : 0;
        if (contacts.size() == 0) {
            FontUtil.font.drawString(g, "(danh sách trống)", GameCanvas.halfWidth, top + rowHeight, 2);
        }
        for (int i = first; i < contacts.size() && i < first + rows; i++) {
            PlayerInfo p = (PlayerInfo) contacts.elementAt(i);
            int y = top + (i - first) * rowHeight;
            if (i == selected) {
                g.setColor(4682453);
                g.fillRect(2, y, GameCanvas.screenWidth - 4, rowHeight);
            }
            FontUtil.font.drawString(g, p.name, 6, y + 3, 0);
            if (mode == 2) {
                FontUtil.moneyFont.drawString(g, p.active ? "online" : "offline", GameCanvas.screenWidth - 6, y + 3, 1);
            } else {
                FontUtil.moneyFont.drawString(g, p.getWinText() + "w", GameCanvas.screenWidth - 6, y + 3, 1);
            }
        }
        // Drawn last, so the base screen's layer sits over the rows.
        super.paint(g);
    }
}
