/*
 * Scrollable profile screen with nine rows: avatar, game ID, balance, full name, gender, birth
 * year, address, ID number and password change. Up and down keys move the selection with
 * wrap-around and set a scroll target, and update eases scrollY toward it. paint highlights the
 * selected row and draws all rows shifted by scrollY. onAction acts on the selected row by opening
 * the shared text box, a gender menu, an avatar request or a message. Rows 1 and 2 read
 * GameMidlet.myInfo; the rest read info, which setInfo replaces.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProfileScreen extends GameScreen
{

    ProfileInfo info = new ProfileInfo();
    /**
     * Row 0 is taller to fit the avatar. Each rowY is the previous y plus the previous height,
     * e.g. 40+45=85, then 85+20=105.
     */
    private int[] rowHeights = { 45, 20, 20, 20, 20, 20, 20, 20, 20, 20 }; // Height for each item
    private int[] rowY = { 40, 85, 105, 125, 145, 165, 185, 205, 225, 245 }; // Text position
    private int selectedRow;
    private int targetScroll;
    private int scrollY;
    private int scrollVelocity;
    private int scrollDelta;
    private int maxScroll;
    public boolean changed;

    /**
     * The same second action is given to every text box this screen opens, password prompts
     * included.
     */
    private Action inputListener = new CloseProfilePromptAction(this);


    public ProfileScreen()
    {
        rightItem = new MenuItem("Đóng", new CloseProfileAction(this)); // Close
        Action editRow = new EditProfileRowAction(this);
        // The centre and left keys share one edit action; the centre item has no label.
        centerItem = new MenuItem("", editRow);
        leftItem = new MenuItem("Sửa đổi", editRow); // Edit
        // The content is treated as 320 tall: a 240-tall screen can scroll 80.
        this.maxScroll = 320 - GameCanvas.screenHeight;
    }

    /**
     * Rows 3, 5, 6 and 7 open the text box prefilled with the current value. Its last argument is
     * 1 for the year, 2 for password prompts and 0 otherwise. Row 0 shows a wait popup and
     * requests the avatar list. Row 8 opens the current-password prompt; the static helpers below
     * open the new and retype prompts.
     */
    protected final void onAction()
    {
        switch(selectedRow)
        {
            case 3:
                GameCanvas.textBox.open("Xin nhập họ tên của bạn:", new SetNameFieldAction(this), inputListener, 0);
                GameCanvas.overlay = GameCanvas.textBox;
                GameCanvas.textBox.input.setText(info.name);
                break;
            case 0:
                GameCanvas.showConfirm("Xin chờ...");
                ServerMessageSender.getInstance().sendAvatarListRequest();
                break;
            case 1: //Change user name
                GameCanvas.showMessage("Không thể đổi Game ID");
                break;
            case 2:
                GameCanvas.mainMenu.onEnter();
                break;

            case 5: //Change year of birth
                GameCanvas.textBox.open("Xin nhập năm sinh:", new SetBirthYearAction(this), inputListener, 1);
                GameCanvas.overlay = GameCanvas.textBox;
                GameCanvas.textBox.input.setText(info.birthYear + "");
                break;
            case 4: // Switch sex
                Vector items = new Vector();
                items.addElement(new MenuItem("Nam", new SetGenderMaleAction(this)));
                items.addElement(new MenuItem("Nữ", new SetGenderFemaleAction(this)));
                items.addElement(new MenuItem("Không cho biết", new SetGenderUnknownAction(this)));
                GameCanvas.menu.show(items, 2);
                break;
            case 6: //Edit address
                GameCanvas.textBox.open("Xin nhập địa chỉ của bạn:", new SetAddressAction(this), inputListener, 0);
                GameCanvas.overlay = GameCanvas.textBox;
                GameCanvas.textBox.input.setText(info.address);
                break;
            case 7: //Edit id number
                GameCanvas.textBox.open("Xin nhập số CMND:", new SetIdNumberAction(this), inputListener, 0);
                GameCanvas.overlay = GameCanvas.textBox;
                GameCanvas.textBox.input.setText(info.idNumber);
                break;
            case 8: //Change password
                Action verify = new VerifyPasswordAction(this);
                GameCanvas.textBox.open("Nhập mật khẩu hiện tại: ", verify, inputListener, 2);
                GameCanvas.overlay = GameCanvas.textBox;
                break;
        }
    }

    public final void update()
    {
        if(this.scrollY == this.targetScroll)
        {
            return;
        }
        // Shift binds looser than minus, so this is four times the remaining gap, measured in
        // sixteenths of a pixel.
        scrollDelta = targetScroll - scrollY << 2;
        // velocity holds sixteenths: whole pixels are applied and the low four bits carry over, so
        // each call closes about a quarter of the gap. From 0 to 80 the steps are 20, then 15
        // (reaching 35), and so on; a gap of 1 takes four calls. When moving up, the arithmetic
        // shift floors and the mask keeps a positive remainder, and together these still add up
        // exactly.
        scrollVelocity += scrollDelta;
        scrollY += scrollVelocity >> 4;
        scrollVelocity &= 0xF;
    }

    public final void handleKeys()
    {
        boolean scroll = false;
        // Only one direction is handled per call, and down wins if both flags are set. Each flag
        // is cleared, so one press moves one row.
        if(GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN])
        {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN] = false;
            selectedRow++;
            if(selectedRow > 8)
            {
                selectedRow = 0;
            }
            scroll = true;
        } else if(GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP] = false;
            selectedRow--;
            if(selectedRow < 0)
            {
                selectedRow = 8;
            }
            scroll = true;
        }
        if(scroll)
        {
            // Keeps the selected row two MENU_HEIGHTs above mid-screen, clamped to 0..maxScroll.
            // E.g. with MENU_HEIGHT 20 and halfHeight 120, row 6 gives 120-80=40.
            targetScroll = selectedRow * MENU_HEIGHT - (GameCanvas.halfHeight - (MENU_HEIGHT << 1));
            if(targetScroll < 0)
            {
                targetScroll = 0;
            }
            if(targetScroll > maxScroll)
            {
                targetScroll = maxScroll;
            }
            // Landing on the first or last row, by wrap-around too, jumps straight to the target
            // with no easing.
            if(selectedRow == 8 || selectedRow == 0)
            {
                scrollY = targetScroll;
            }
        }
        super.handleKeys();
    }

    public final void paint(Graphics g)
    {
        drawBackground(g);
        FontUtil.titleFont.drawString(g, "THÔNG TIN CÁ NHÂN", 10, 3, 0); // Player info
        // The clip leaves a 30-pixel title band at the top and 28 pixels for the soft keys at the
        // bottom; content moves up by scrollY.
        g.setClip(0, 30, GameCanvas.screenWidth, GameCanvas.screenHeight - 58);
        g.translate(0, -scrollY);
        Image avatar = AvatarCache.getAvatar(GameMidlet.myInfo.avatarId).icon;
        // Each highlight is drawn before its text, so the text stays on top.
        if(selectedRow == 0)
        {
            drawRow(g, rowY[0], 0);
        }
        if(avatar != null)
        {
            // Anchor 17 is TOP|HCENTER, so the avatar is centred horizontally at its row's y. It
            // is skipped when the cached icon is null.
            g.drawImage(avatar, GameCanvas.halfWidth, rowY[0], 17);
        }
        if(1 == selectedRow)
        {
            drawRow(g, rowY[1], 1);
        }
        FontUtil.font.drawString(g, "Game ID: " + GameMidlet.myInfo.name, 20, rowY[1], 0);
        if(2 == selectedRow)
        {
            drawRow(g, rowY[2], 2);
        }
        FontUtil.font.drawString(g, "Tiền: " + GameMidlet.myInfo.getWinText() + " " + "win" + ".", 20, rowY[2], 0);
        if(3 == selectedRow)
        {
            drawRow(g, rowY[3], 3);
        }
        String str = "Họ tên: " + info.name;
        if(info.name.equals(""))
        {
            str = "(chưa nhập tên)";
        }
        FontUtil.font.drawString(g, str, 20, rowY[3], 0);
        if(4 == selectedRow)
        {
            drawRow(g, rowY[4], 4);
        }
        // Gender 1 shows Nam, 0 means unset, and any other value shows Nữ.
        str = "Giới tính: " + ((info.gender == 1)?"Nam":"Nữ");
        if(info.gender == 0)
        {
            str = "(chưa nhập giới tính)";
        }
        FontUtil.font.drawString(g, str, 20, rowY[4], 0);
        if(5 == selectedRow)
        {
            drawRow(g, rowY[5], 5);
        }
        str = "Sinh năm: " + info.birthYear;
        if(info.birthYear == 0)
        {
            str = "(chưa nhập năm sinh)";
        }
        FontUtil.font.drawString(g, str, 20, rowY[5], 0);
        if(6 == selectedRow)
        {
            drawRow(g, rowY[6], 6);
        }
        // Only the first wrapped line of the address is shown.
        str = FontUtil.font.wrapText(this.info.address, GameCanvas.screenWidth - 40)[0];
        if(this.info.address.equals(""))
        {
            str = "(chưa nhập địa chỉ)"; // Address

        }
        FontUtil.font.drawString(g, str, 20, rowY[6], 0);
        if(7 == selectedRow)
        {
            drawRow(g, rowY[7], 7);
        }
        str = "Số CMND: " + info.idNumber;
        if(info.idNumber.equals(""))
        {
            str = "(chưa nhập cmnd)";
        }
        FontUtil.font.drawString(g, str, 20, rowY[7], 0);
        if(8 == selectedRow)
        {
            drawRow(g, rowY[8], 8);
        }
        str = "Đổi password";
        FontUtil.font.drawString(g, str, 20, rowY[8], 0);
        super.paint(g);
    }

    /**
     * Row 0 gets a 40-wide box centred on the avatar; other rows leave 10 on each side. The blue
     * fill is inset 2 pixels on every side: on a 240-wide screen a normal row is 220 wide outside
     * and 216 inside.
     */
    private void drawRow(Graphics g, int y, int row)
    {
        int x = 10;
        if(row == 0)
        {
            x = GameCanvas.halfWidth - 20;
        }
        g.setColor(0xD9E1F1);
        g.fillRoundRect(x, y - 3, GameCanvas.screenWidth - (x << 1), rowHeights[row], 6, 6);
        g.setColor(0x4772D5);
        g.fillRect(x + 2, y - 1, GameCanvas.screenWidth - (x + 2 << 1), rowHeights[row] - 4);
    }

    public final void setInfo(ProfileInfo info)
    {
        // paint reads this field, so draws after this call show the new object.
        this.info = info;
    }

    /**
     * Opens the new-password prompt with argument 2 and the screen's shared second action.
     */
    static void showNewPasswordPrompt(ProfileScreen screen) // New password
    {
        Action newPassword = new NewPasswordAction(screen);
        GameCanvas.textBox.open("Nhập mật khẩu mới: ", newPassword, screen.inputListener, 2);
        GameCanvas.overlay = GameCanvas.textBox;
    }

    /**
     * Opens the retype prompt the same way, with a ConfirmPasswordAction.
     */
    static void showRetypePasswordPrompt(ProfileScreen screen) // Retype password
    {
        Action confirmPass = new ConfirmPasswordAction(screen);
        GameCanvas.textBox.open("Nhập lại mật khẩu: ", confirmPass, screen.inputListener, 2);
        GameCanvas.overlay = GameCanvas.textBox;
    }
}
