package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Login screen handler
 */
public final class LoginScreen extends GameScreen {
    /**
     * Input boxes
     */
    public InputField userBox;

    /**
     * Both boxes start off-screen and slide in to targetX.
     */
    public InputField passBox;
    /**
     * keep track which field is focused
     */
    int focusIndex;

    private int targetX;
    private int boxWidth;
    int logoY;
    private int logoTargetY;
    /**
     * Increments while the up key is pressed and wraps to 0 at 52.
     */
    private int upPressCount;

    public final void onEnter() {
        // Resets the logo above the top edge and the boxes off-screen so the entry animation plays
        // again.
        logoY = -50;
        layoutBoxes();
        super.onEnter();
    }

    public LoginScreen() {
        upPressCount = 0;

        try {
            background = Image.createImage("/bg.png");
            softKeyImage = Image.createImage("/soft.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Taller screens use the large logo and stop it higher up. Smaller screens use LogoSmall
        // and stop it at halfHeight - 65.
        if (GameCanvas.screenHeight > 200) {
            try {
                logoImage = Image.createImage("/logo.png");
            } catch (IOException e) {
                e.printStackTrace();
            }

            logoTargetY = GameCanvas.halfHeight - 80;
        } else {
            try {
                logoImage = Image.createImage("/LogoSmall.png");
            } catch (IOException e) {
                e.printStackTrace();
            }

            logoTargetY = GameCanvas.halfHeight - 65;
        }

        logoY = -50;
        // Box width follows the screen width, clamped to 70..99. Example: a 240-wide screen gives
        // 210, which is clamped to 99.
        boxWidth = GameCanvas.screenWidth - 30;
        if (boxWidth < 70) {
            boxWidth = 70;
        }

        if (boxWidth > 99) {
            boxWidth = 99;
        }

        // The resting x centres the box and then moves it right by 29. Screens 128 or less wide
        // use a fixed width of 80 and a 20 offset instead.
        targetX = (GameCanvas.screenWidth - boxWidth >> 1) + 29;
        if (GameCanvas.screenWidth <= 128) {
            boxWidth = 80;
            targetX = (GameCanvas.screenWidth - boxWidth >> 1) + 20;
        }

        userBox = new InputField();
        userBox.y = GameCanvas.halfHeight - MENU_HEIGHT - 10;
        userBox.width = boxWidth;
        userBox.height = MENU_HEIGHT + 2;
        userBox.focused = true;
        userBox.setInputType(3);
        passBox = new InputField();
        passBox.y = GameCanvas.halfHeight - 5;
        passBox.width = boxWidth;
        passBox.height = MENU_HEIGHT + 2;
        passBox.focused = false;
        passBox.setInputType(2);
        // Prefills the boxes with the saved credentials under the keys caroun and caropass.
        userBox.setText(AvatarCache.getString("caroun"));
        passBox.setText(AvatarCache.getString("caropass"));
        layoutBoxes();
        focusIndex = 0;
        centerItem = new MenuItem(GameCanvas.screenWidth > 200 ? "Đăng nhập" : "Đ.Nhập", new LoginAction(this));
        leftItem = new MenuItem(GameCanvas.screenWidth > 200 ? "Đăng ký" : "Đ.Ký", new RegisterPromptAction(this));
        // The right soft key always mirrors the focused box's item.
        rightItem = userBox.item;
    }

    /**
     * Logs in with the entered ID and password
     */
    protected final void doLogin() {
        // Starts a connection when there is none, but the login continues anyway.
        if (!ServerConnection.getInstance().isConnected()) {
            GameCanvas.connect();
        }

        // The username is lowercased and trimmed, for the empty check and for sending.
        String username = userBox.getText().toLowerCase().trim();
        String pass = passBox.getText();

        if (username.equals("")) {
            return;
        }

        // An empty password moves focus to the password box instead of sending.
        if (pass.equals("")) {
            focusIndex = 1;
            userBox.focused = false;
            passBox.focused = true;
            rightItem = passBox.item;
            return;
        }

        GameCanvas.showConfirm("Đang đăng nhập...");
        ServerMessageSender.getInstance().sendLogin(username, passBox.getText(), GameMidlet.version);
    }

    /**
     * Called each frame.
     */
    public final void update() {
        if (targetX != userBox.x) {
            // Covers half the remaining distance each frame, so the box eases in. The shift rounds
            // toward minus infinity, so the boxes still reach the target.
            userBox.x += targetX - userBox.x >> 1;
        }

        if (targetX != passBox.x) {
            passBox.x += targetX - passBox.x >> 1;
        }

        userBox.update();
        passBox.update();
        animateLogo();
    }
    
    public final void animateLogo() {
        if (logoTargetY != logoY) {
            logoY += logoTargetY - logoY >> 1;
        }
    }

    /**
     * Forwards a key to the focused input box
     */
    public final void onKey(int key) {
        // Only the focused box receives the key.
        if (focusIndex == 0) {
            userBox.onKey(key);
        } else {
            passBox.onKey(key);
        }

        super.onKey(key);
    }

    /**
     * Draw the login screen
     */
    public final void paint(Graphics g) {
        drawBackground(g);
        drawLogo(g);
        FontUtil.regularFont.drawString(g, "Hotline: 0900000000 - Ver: " + GameMidlet.version, GameCanvas.screenWidth - 2, 2, 1);
        userBox.paint(g);
        // Resets the clip because userBox.paint may leave it narrowed.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Wide screens use long labels 56 pixels to the left of each box; narrow screens use short
        // labels 35 pixels to the left.
        if (GameCanvas.screenWidth > 200) {
            FontUtil.regularFont.drawString(g, "Game ID:", userBox.x - 56, userBox.y + 4, 0);
            FontUtil.regularFont.drawString(g, "Password:", passBox.x - 56, passBox.y + 4, 0);
            FontUtil.regularFont.drawString(g, "Nếu chưa có GameID, xin", targetX - 56, GameCanvas.halfHeight + 36, 0);
            FontUtil.regularFont.drawString(g, "đăng ký.", targetX - 56, GameCanvas.halfHeight + 50, 0);
        } else {
            FontUtil.regularFont.drawString(g, "ID:", userBox.x - 35, userBox.y + 4, 0);
            FontUtil.regularFont.drawString(g, "Pass:", passBox.x - 35, passBox.y + 4, 0);
            FontUtil.regularFont.drawString(g, "Nếu chưa có ID,", targetX - 35, GameCanvas.halfHeight + 30, 0);
            FontUtil.regularFont.drawString(g, "xin đăng ký.", targetX - 35, GameCanvas.halfHeight + 44, 0);
        }

        passBox.paint(g);
        super.paint(g);
    }
    
    public final void drawLogo(Graphics g) {
        g.drawImage(logoImage, GameCanvas.halfWidth, logoY, 3);
    }
    
    /**
     * Override the handleKeys to add up/down keys in the menu
     */
    public final void handleKeys() {
        // Both up and down just toggle focus between the two boxes; there is never a third field.
        if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP]) {
            ++upPressCount;
            if (upPressCount >= 52) {
                upPressCount = 0;
            }
        }

        if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP] || GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN] ) {
            // Clears input so a single press toggles focus only once.
            GameCanvas.clearInputs();
            if (focusIndex == 0) {
                focusIndex = 1;
                userBox.focused = false;
                passBox.focused = true;
                rightItem = passBox.item;
            } else {
                focusIndex = 0;
                userBox.focused = true;
                passBox.focused = false;
                rightItem = userBox.item;
            }
        }

        super.handleKeys();
    }

    /**
     * prepare user box and password box in the off-screen
     * so that they can be animated to the center
     */
    private void layoutBoxes() {
        // The user box starts left of the screen and the password box right of it, so they slide
        // in from opposite sides.
        userBox.x = -targetX;
        passBox.x = GameCanvas.screenWidth + targetX;
    }
}
