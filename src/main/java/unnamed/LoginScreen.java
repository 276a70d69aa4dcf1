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
    /// <summary>
    /// Input boxes
    /// </summary>
    public InputField userBox;

    /**
     * Both boxes start off-screen and slide in to targetScroll.
     */
    public InputField passBox;
    /// <summary>
    /// keep track which field is focused
    /// </summary>
    int focusIndex;

    private int targetScroll;
    private int boxHeight;
    int logoY;
    private int logoTargetY;
    /**
     * Increments while the up key is pressed and wraps to 0 at 52.
     */
    private int blinkFrame;

    public final void onEnter() {
        // Resets the logo above the top edge and the boxes off-screen so the entry animation plays
        // again.
        logoY = -50;
        layoutBoxes();
        super.onEnter();
    }

    public LoginScreen() {
        blinkFrame = 0;

        try {
            background = Image.createImage("/bg.png");
            tableImage = Image.createImage("/soft.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Taller screens use the large logo and stop it higher up. Smaller screens use LogoSmall
        // and stop it at halfHeight - 65.
        if (GameCanvas.screenHeight > 200) {
            try {
                overlayImage = Image.createImage("/logo.png");
            } catch (IOException e) {
                e.printStackTrace();
            }

            logoTargetY = GameCanvas.halfHeight - 80;
        } else {
            try {
                overlayImage = Image.createImage("/LogoSmall.png");
            } catch (IOException e) {
                e.printStackTrace();
            }

            logoTargetY = GameCanvas.halfHeight - 65;
        }

        logoY = -50;
        // Box height follows the screen width, clamped to 70..99. Example: a 240-wide screen gives
        // 210, which is clamped to 99.
        boxHeight = GameCanvas.screenWidth - 30;
        if (boxHeight < 70) {
            boxHeight = 70;
        }

        if (boxHeight > 99) {
            boxHeight = 99;
        }

        // The resting x centres the box and then moves it right by 29. Screens 128 or less wide
        // use a fixed height of 80 and a 20 offset instead.
        targetScroll = (GameCanvas.screenWidth - boxHeight >> 1) + 29;
        if (GameCanvas.screenWidth <= 128) {
            boxHeight = 80;
            targetScroll = (GameCanvas.screenWidth - boxHeight >> 1) + 20;
        }

        userBox = new InputField();
        userBox.y = GameCanvas.halfHeight - MENU_HEIGHT - 10;
        userBox.width = boxHeight;
        userBox.height = MENU_HEIGHT + 2;
        userBox.focused = true;
        userBox.setInputType(3);
        passBox = new InputField();
        passBox.y = GameCanvas.halfHeight - 5;
        passBox.width = boxHeight;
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
        // The center soft key always mirrors the focused box's item.
        rightItem = userBox.item;
    }

    /// <summary>
    /// Logs in with the entered ID and password
    /// </summary>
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

    /// <summary>
    /// Called each frame.
    /// </summary>
    public final void update() {
        if (targetScroll != userBox.x) {
            // Covers half the remaining distance each frame, so the box eases in. The shift rounds
            // toward minus infinity, so the boxes still reach the target.
            userBox.x += targetScroll - userBox.x >> 1;
        }

        if (targetScroll != passBox.x) {
            passBox.x += targetScroll - passBox.x >> 1;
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

    /// <summary>
    /// Forwards a key to the focused input box
    /// </summary>
    public final void onKey(int direction) {
        // Only the focused box receives the key.
        if (focusIndex == 0) {
            userBox.onKey(direction);
        } else {
            passBox.onKey(direction);
        }

        super.onKey(direction);
    }

    /// <summary>
    /// Draw the login screen
    /// </summary>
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
            FontUtil.regularFont.drawString(g, "Nếu chưa có GameID, xin", targetScroll - 56, GameCanvas.halfHeight + 36, 0);
            FontUtil.regularFont.drawString(g, "đăng ký.", targetScroll - 56, GameCanvas.halfHeight + 50, 0);
        } else {
            FontUtil.regularFont.drawString(g, "ID:", userBox.x - 35, userBox.y + 4, 0);
            FontUtil.regularFont.drawString(g, "Pass:", passBox.x - 35, passBox.y + 4, 0);
            FontUtil.regularFont.drawString(g, "Nếu chưa có ID,", targetScroll - 35, GameCanvas.halfHeight + 30, 0);
            FontUtil.regularFont.drawString(g, "xin đăng ký.", targetScroll - 35, GameCanvas.halfHeight + 44, 0);
        }

        passBox.paint(g);
        super.paint(g);
    }
    
    public final void drawLogo(Graphics g) {
        g.drawImage(overlayImage, GameCanvas.halfWidth, logoY, 3);
    }
    
    /// <summary>
    /// Override the handleKeys to add up/down keys in the menu
    /// </summary>
    public final void handleKeys() {
        // Both up and down just toggle focus between the two boxes; there is never a third field.
        if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP]) {
            ++blinkFrame;
            if (blinkFrame >= 52) {
                blinkFrame = 0;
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

    /// <summary>
    /// prepare user box and password box in the off-screen
    /// so that they can be animated to the center
    /// </summary>
    private void layoutBoxes() {
        // The user box starts left of the screen and the password box right of it, so they slide
        // in from opposite sides.
        userBox.x = -targetScroll;
        passBox.x = GameCanvas.screenWidth + targetScroll;
    }
}
