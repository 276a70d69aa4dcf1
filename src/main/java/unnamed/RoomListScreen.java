/*
 * Shows the rooms of a game as a scrolling list grouped by category, plus static helpers for a
 * money transfer prompt and confirm dialog. setRooms sorts the received rooms by category, adds a
 * header row before each category and orders rooms by id within it. handleKeys moves the selection
 * and sets a scroll target; each frame, update eases the list towards that target and eases the
 * horizontal slide back to 0. joinRoom requests the tables of the selected room. getInstance hands
 * out one shared instance.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import canvas.GameCanvas;

public final class RoomListScreen extends GameScreen
{
    /**
     * Filled by setRooms with header rows (roomId -1) mixed in before the room rows of each
     * category.
     */
    private Vector rows;
    /**
     * Index into rows; it starts at 1, the first row after the leading header.
     */
    private int selectedIndex;
    /**
     * Pixel offset the list should reach. scrollOffset is the offset actually drawn, and
     * scrollVelocity carries the 1/16 remainder from frame to frame.
     */
    private int scrollTarget;
    private int scrollOffset;
    private int scrollVelocity;
    private int scrollDelta;
    /**
     * Largest scroll target, set in setRooms. It can be negative for a short list, and the clamp
     * order in handleKeys then gives 0.
     */
    private int maxScroll;
    private static Image roomImage;
    public String[] roomTypes;
    public String roomName;
    private static RoomListScreen instance;
    /**
     * Recipient and amount shown by confirmTransfer and sent by doTransfer; both fields must be
     * set before either runs.
     */
    static String transferTo;
    static int transferAmount;
    /**
     * Horizontal shift of the list content. slideIn and slideOut set it off screen, and update
     * eases it back to 0.
     */
    private int slideOffset;
    
    static {
        try {
            RoomListScreen.roomImage = Image.createImage("/room.png");
        }
        catch (IOException ex) {}
    }
    
    public static RoomListScreen getInstance() {
        if (RoomListScreen.instance == null) {
            RoomListScreen.instance = new RoomListScreen();
        }
        return RoomListScreen.instance;
    }
    
    public final void slideIn() {
        // The content starts one screen width to the left and slides right into place.
        this.slideOffset = -GameCanvas.instance.screenWidth;
    }
    
    public final void slideOut() {
        // Starts two screen widths to the right; update eases it back to 0 as well, so the list
        // arrives from the right.
        this.slideOffset = GameCanvas.instance.screenWidth << 1;
    }
    
    @Override
    public final void onEnter() {
        super.onEnter();
        this.scrollTarget = 0;
        this.scrollOffset = 0;
        // Index 1 is the first room, because row 0 is the header of the first category.
        this.selectedIndex = 1;
    }
    
    public RoomListScreen() {
        super();
        this.roomTypes = new String[] { "P. bình dân", "P. đại gia", "P. VIP" };
        this.leftItem = new MenuItem("Menu", new RoomListMenuAction(this));
        this.centerItem = new MenuItem("Vào", new JoinRoomAction(this));
        this.rightItem = new MenuItem("Đóng", new CloseRoomListAction(this));
    }
    
    public static void showMoreMenu() {
        final Vector<MenuItem> items = new Vector<MenuItem>();
        items.addElement(new MenuItem("Xem thành tích", new ShowStatsAction()));
        items.addElement(new MenuItem("Top cao thủ", new TopPlayersAction()));
        items.addElement(new MenuItem("Top đại gia", new TopRichAction()));
        items.addElement(new MenuItem("Bạn bè", new FriendListAction()));
        items.addElement(new MenuItem("Chuyển tiền", new StartTransferAction()));
        GameCanvas.instance.menu.show(items, 0);
    }
    
    protected static void promptTransferTo(final String text) {
        GameCanvas.textBox.open("Chuyển cho:", new TransferRecipientAction(), new CancelTransferAction(), 3);
        GameCanvas.textBox.input.setText(text);
        GameCanvas.overlay = GameCanvas.textBox;
    }
    
    protected static void promptTransferAmount(final String text) {
        GameCanvas.textBox.open("Số tiền:", new TransferAmountAction(), new EditTransferRecipientAction(), 1);
        GameCanvas.textBox.input.setText(text);
        GameCanvas.overlay = GameCanvas.textBox;
    }
    
    protected static void confirmTransfer() {
        // The text comes from the static fields; for example, recipient abc and amount 5000 read
        // "Chuyển cho: abc. Số tiền: 5000.". The middle button slot is left empty.
        GameCanvas.instance.dialog.setup("Chuyển cho: " + RoomListScreen.transferTo + ". " + "Số tiền:" + " " + RoomListScreen.transferAmount + ".", new MenuItem("Có", new SendTransferAction()), null, new MenuItem("Không", new EditTransferAmountAction()));
        GameCanvas.overlay = GameCanvas.dialog;
    }
    
    protected static void doTransfer() {
        ServerMessageSender.getInstance().sendTransfer(RoomListScreen.transferTo, RoomListScreen.transferAmount);
    }
    
    protected final void joinRoom() {
        // An empty list has no room to join.
        if (this.rows.size() == 0) {
            return;
        }
        final byte roomId = ((RoomListItem)this.rows.elementAt(this.selectedIndex)).roomId;
        // Header rows hold roomId -1 and cannot be joined, so selecting one does nothing.
        if (roomId == -1) {
            return;
        }
        // The request is sent first; then the table list is prepared and a wait message is shown.
        ServerMessageSender.getInstance().sendTableListRequest(roomId);
        TableListScreen.getInstance().slideOut();
        // Resets the table list screen's selection and scroll before it is shown.
        TableListScreen.getInstance().selected = 0;
        TableListScreen.getInstance().scrollTarget = 0;
        TableListScreen.getInstance().scrollY = 0;
        GameCanvas.instance.showWaitMessage();
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        graphics.setClip(0, 0, GameCanvas.instance.screenWidth, GameCanvas.instance.screenHeight);
        this.drawBackground(graphics);
        // Everything drawn after this is shifted by slideOffset, so the title and the rows slide
        // together.
        graphics.translate(this.slideOffset, 0);
        FontUtil.titleFont.drawString(graphics, this.roomName, 10, 3, 0);
        graphics.setColor(5963882);
        graphics.fillRect(0, 25, GameCanvas.instance.screenWidth, MENU_HEIGHT);
        FontUtil.textFont.drawString(graphics, "Tên phòng", 10, 28, 0);
        FontUtil.textFont.drawString(graphics, "Trống", GameCanvas.instance.screenWidth - 25, 28, 2);
        // Moves the origin below the title and the column bar, then clips to the list area.
        // Screens narrower than 150 pixels get 10 extra pixels of list height.
        graphics.translate(0, 25 + MENU_HEIGHT);
        graphics.setClip(0, 1, GameCanvas.instance.screenWidth, GameCanvas.instance.screenHeight - 25 - 28 - MENU_HEIGHT + ((GameCanvas.instance.screenWidth < 150) ? 10 : 0));
        // Scrolling is a plain translate, so rows are laid out at their unscrolled positions.
        graphics.translate(0, -this.scrollOffset);
        int y = 0;
        for (int i = 0; i < this.rows.size(); ++i) {
            if (i == this.selectedIndex) {
                graphics.setColor(14328855);
                graphics.fillRect(0, y, GameCanvas.instance.screenWidth, MENU_HEIGHT);
            }
            final RoomListItem roomListItem = (RoomListItem)this.rows.elementAt(i);
            // A header row draws the category title with an underline and takes 3 pixels more than
            // a room row.
            if (roomListItem.roomId == -1) {
                FontUtil.textFont.drawString(graphics, this.roomTypes[roomListItem.category], 10, y + 3, 0);
                graphics.setColor(8666260);
                graphics.drawLine(10, y + 17, GameCanvas.instance.screenWidth - 10, y + 17);
                y += MENU_HEIGHT + 3;
            }
            else {
                graphics.drawImage(RoomListScreen.roomImage, 10, y + 2, 0);
                // The room label depends on which packet handler type is active; with neither
                // type, only the icon and the counts are drawn.
                if (PacketHandler.getInstance().fallbackHandler instanceof TienLenPacketHandler) {
                    FontUtil.textFont.drawString(graphics, new StringBuffer().append("Tiến lên ").append(roomListItem.roomId).toString(), 30, y + 2, 0);
                }
                else if (PacketHandler.getInstance().fallbackHandler instanceof PhomPacketHandler) {
                    FontUtil.textFont.drawString(graphics, new StringBuffer().append("Phỏm ").append(roomListItem.roomId).toString(), 30, y + 2, 0);
                }
                // Screens wider than 128 pixels show seatCount and playerCount in two columns.
                // Narrower screens show only seatCount, in the second column's position.
                if (GameCanvas.instance.screenWidth > 128) {
                    FontUtil.textFont.drawString(graphics, new StringBuffer().append("").append(roomListItem.seatCount).toString(), GameCanvas.instance.screenWidth - 100 + 50, y + 3, 2);
                    FontUtil.textFont.drawString(graphics, new StringBuffer().append("").append(roomListItem.playerCount).toString(), GameCanvas.instance.screenWidth - 100 + 85, y + 3, 2);
                }
                else {
                    FontUtil.textFont.drawString(graphics, new StringBuffer().append("").append(roomListItem.seatCount).toString(), GameCanvas.instance.screenWidth - 100 + 85, y + 3, 2);
                }
                y += MENU_HEIGHT;
            }
        }
        super.paint(graphics);
    }
    
    @Override
    public final void handleKeys() {
        super.handleKeys();
        boolean moved = false;
        // An empty list has no row to move to.
        if (this.rows.size() == 0) {
            return;
        }
        if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN] = false;
            ++this.selectedIndex;
            if (this.selectedIndex >= this.rows.size()) {
                // Wraps to 1, not 0, because row 0 is a header.
                this.selectedIndex = 1;
            }
            // Skipping one row is enough, because setRooms places a room right after each header
            // it adds.
            if (((RoomListItem)this.rows.elementAt(this.selectedIndex)).roomId == -1) {
                ++this.selectedIndex;
            }
            if (this.selectedIndex >= this.rows.size()) {
                this.selectedIndex = 1;
            }
            moved = true;
        }
        else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP] = false;
            --this.selectedIndex;
            // Moving up from row 1 lands on header 0, then steps to -1 and wraps to the last row.
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.rows.size() - 1;
            }
            if (((RoomListItem)this.rows.elementAt(this.selectedIndex)).roomId == -1) {
                --this.selectedIndex;
            }
            if (this.selectedIndex < 0) {
                this.selectedIndex = this.rows.size() - 1;
            }
            moved = true;
        }
        if (moved) {
            // Aims to keep the selection near mid-screen. For example, if MENU_HEIGHT were 20 and
            // halfHeight 160, row 9 would give 180 - 120 = 60.
            this.scrollTarget = this.selectedIndex * MENU_HEIGHT - (GameCanvas.instance.halfHeight - 2 * MENU_HEIGHT);
            // The target is clamped to maxScroll first and to 0 second, so a negative maxScroll
            // from a short list ends at 0.
            if (this.scrollTarget > this.maxScroll) {
                this.scrollTarget = this.maxScroll;
            }
            if (this.scrollTarget < 0) {
                this.scrollTarget = 0;
            }
            // At either end of the list (the first room is at 1) the scroll jumps straight to the
            // target so the wrap is not animated.
            if (this.selectedIndex == this.rows.size() - 1 || this.selectedIndex == 1) {
                this.scrollOffset = this.scrollTarget;
            }
        }
    }
    
    @Override
    public final void update() {
        if (this.slideOffset != 0) {
            // Halves the offset each frame with an arithmetic shift. A start of 480 goes 240, 120
            // and on down to 1, then 0. A negative start such as -240 goes -120, -60 and on, then
            // stalls at -1, which the next check sets to 0.
            this.slideOffset += -this.slideOffset >> 1;
        }
        if (this.slideOffset == -1) {
            this.slideOffset = 0;
        }
        // Eases the scroll offset towards the target in 1/16 fixed-point steps.
        if (this.scrollOffset != this.scrollTarget) {
            // Each frame moves about a quarter of the gap. Going from 0 to 100, the first step
            // adds 400>>4 = 25. The next adds 300>>4 = 18 and keeps 300&15 = 12 as the remainder.
            this.scrollDelta = this.scrollTarget - this.scrollOffset << 2;
            this.scrollVelocity += this.scrollDelta;
            this.scrollOffset += this.scrollVelocity >> 4;
            this.scrollVelocity &= 0xF;
        }
    }
    
    public final void setRooms(final Vector vector) {
        this.rows = new Vector();
        byte lastCategory = -1;
        // Sorts the caller's vector in place by category. The sort does not keep the id order, so
        // the insertion below puts the rooms back in id order.
        sortRows(vector, 0, vector.size() - 1);
        // A header row opens each new category; rooms follow it ordered by id.
        for (int i = 0; i < vector.size(); ++i) {
            final RoomListItem roomListItem = (RoomListItem)vector.elementAt(i);
            final byte category = roomListItem.category;
            // lastCategory starts at -1, so the first room of category 0 opens a header.
            if (lastCategory < category) {
                this.rows.addElement(new RoomListItem((byte)(-1), (byte)0, (byte)0, category));
                lastCategory = category;
            }
            int j;
            // Scans back from the end past rooms with larger ids and stops at the category's
            // header. For example, rows [H, 2, 5] and room 3 stop at 2, and room 3 is inserted
            // between 2 and 5.
            for (j = this.rows.size() - 1; j > 0; --j) {
                final RoomListItem roomListItem2 = (RoomListItem)this.rows.elementAt(j);
                if (roomListItem2.roomId == -1 || roomListItem2.roomId <= roomListItem.roomId) {
                    break;
                }
            }
            this.rows.insertElementAt(roomListItem, j + 1);
        }
        this.selectedIndex = 1;
        // Total row height minus the visible list height. For example, 12 rows of 20 pixels on a
        // 320-pixel screen give 240 - 220 = 20.
        this.maxScroll = this.rows.size() * MENU_HEIGHT - (GameCanvas.instance.screenHeight - MENU_HEIGHT * 5);
    }
    
    // Quicksort of the rooms by category.
    private static void sortRows(final Vector vector, int low, final int high) {
        // Partitions around the last element's category, recurses on the left part and loops on
        // the right part instead of recursing twice. Rooms with equal categories may end up in any
        // order.
        while (high - low > 0) {
            final byte category = ((RoomListItem)vector.elementAt(high)).category;
            int left = low - 1;
            int right = high;
            while (true) {
                ++left;
                // left scans up for a category at least the pivot, and right scans down for one at
                // most the pivot. Once they cross, the pivot is swapped into left, its final
                // place.
                if (((RoomListItem)vector.elementAt(left)).category >= category) {
                    while (right > 0) {
                        --right;
                        if (((RoomListItem)vector.elementAt(right)).category <= category) {
                            break;
                        }
                    }
                    if (left < right) {
                        swapRows(vector, left, right);
                    }
                    else {
                        swapRows(vector, left, high);
                        sortRows(vector, low, left - 1);
                        low = left + 1;
                        break;
                    }
                }
            }
        }
    }
    
    private static void swapRows(final Vector vector, final int i, final int j) {
        final Object elementAt = vector.elementAt(j);
        vector.setElementAt(vector.elementAt(i), j);
        vector.setElementAt(elementAt, i);
    }
}
