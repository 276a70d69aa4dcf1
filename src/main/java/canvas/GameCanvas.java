/*
 * Runs the client's frame loop and input handling on one full-screen canvas. A background thread
 * ticks at most every 50 ms: it updates the chat input and the widget layers, then exactly one
 * input target (the overlay, else the list menu, else the current screen), then the floating
 * texts, and then repaints. Key and pointer callbacks write into shared static arrays and flags
 * that the update code reads. Key presses are one-shot flags cleared by clearInputs, while held
 * flags last until release. Screens and dialogs are built once in the constructor and reached
 * through static fields, so the canvas must exist before any of them is used.
 */
package canvas;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AvatarShopScreen;
import unnamed.ChatDialog;
import unnamed.ConfirmPopup;
import unnamed.ContactScreen;
import unnamed.FloatingText;
import unnamed.GameScreen;
import unnamed.MainMenuScreen;
import unnamed.ListMenu;
import unnamed.LoginScreen;
import unnamed.MenuItem;
import unnamed.MessageBanner;
import unnamed.MessageScreen;
import unnamed.OptionsScreen;
import unnamed.ProfileScreen;
import unnamed.RechargeScreen;
import unnamed.ServerConnection;
import unnamed.ServerMessageSender;
import unnamed.TextBox;
import unnamed.SoftKeyBar;
import unnamed.UnreadBadge;
import unnamed.Widget;

public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Set by the constructor so static code can reach instance methods such as vibrate.
     */
    public static GameCanvas instance;
    /**
     * run sets this true and keeps looping for as long as it stays true.
     */
    private static boolean running;
    /**
     * One-shot flags indexed by the CANVAS_KEY_ constants; keyPressed sets them and they stay set
     * until clearInputs, so every update before then sees the press.
     */
    public static boolean[] keysPressed = new boolean[14];
    /**
     * Set by keyReleased for the soft keys, fire, pound and star; direction keys only clear their
     * held flag.
     */
    private static boolean[] keysReleased = new boolean[14];
    /**
     * Level state: true from a mapped key's press until its release.
     */
    public static boolean[] keysHeld = new boolean[14];
    public static boolean pointerDown;
    /**
     * Latches a finished touch until clearInputs resets it, unlike pointerDown, which follows the
     * finger.
     */
    public static boolean pointerReleased;
    public static int pointerX;
    public static int pointerY;
    /**
     * Counts loop passes and wraps to 0 after passing 10000, which is the only time the idle check
     * runs.
     */
    public static int frameCount;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Integer halves, so an odd width of 175 gives 87.
     */
    public static int halfWidth;
    public static int halfHeight;
    /**
     * Chosen once in the constructor; when true, the key callbacks map game actions first and
     * rename -21/-22 to -6/-7.
     */
    private static boolean swapSoftKeys;
    /**
     * Receives update, handleKeys, onKey and paint; while it is null, run skips all screen logic.
     */
    public static GameScreen currentScreen;
    /**
     * A single shared dialog reused by showMessage and showConfirm, so a new call replaces the
     * text and button of any dialog already showing.
     */
    public static ConfirmPopup dialog = new ConfirmPopup();
    /**
     * Drawn and driven by this class while visible, unless an overlay is set.
     */
    public static ListMenu menu = new ListMenu();
    public static MainMenuScreen mainMenu;
    public static LoginScreen loginScreen;
    public static ContactScreen contactScreen;
    public static TextBox textBox;
    /**
     * When non-null, it takes all key input and draws above the layers and the menu; clearing it
     * returns control to the menu or the current screen.
     */
    public static SoftKeyBar overlay;
    /**
     * Widgets updated and painted in list order every frame, after the current screen.
     */
    public static Vector layers = new Vector();
    public static UnreadBadge unreadBadge;
    public static MessageScreen messageScreen;
    public static ProfileScreen profileScreen;
    public static RechargeScreen rechargeScreen;
    public static AvatarShopScreen avatarShop;
    public static OptionsScreen options;
    public static MessageBanner banner;
    /**
     * Decremented once per frame until it reaches zero, so a value of 20 lasts at least about one
     * second at the 50 ms frame target.
     */
    public static int cooldown;
    public static int loginCount;
    /**
     * Frames left before run stops the vibration; vibrate sets it from the vibration option.
     */
    private int vibrateTimer;
    /**
     * Time of the last key press. It starts at 0, so if no key has been pressed the idle check
     * sees a very large gap.
     */
    private long lastInputTime = 0L;
   
    /**
     * FloatingText items, updated after input handling and painted last, above everything else.
     */
    public static Vector popups = new Vector();

    static {
        // A load failure is swallowed, so class initialisation cannot fail here.
        try {
            Image.createImage("/signal.png");
        } catch (IOException ioexception) {
        }
    }

    /**
     * Registers itself as the shared instance, switches to full screen, records the screen size
     * and builds each screen object once; GameMidlet calls startLoop afterwards.
     */
    public GameCanvas() {
        instance = this;
        setFullScreenMode(true);
        System.gc();
        // Devices reporting -20 for FIRE send -21/-22 for the soft keys
        swapSoftKeys = getKeyCode(Canvas.FIRE) == -20;
        // Read after setFullScreenMode so the recorded sizes reflect full-screen mode.
        screenWidth = getWidth();
        screenHeight = getHeight();
        halfWidth = screenWidth / 2;
        halfHeight = screenHeight / 2;
        mainMenu = new MainMenuScreen();
        loginScreen = new LoginScreen();
        contactScreen = new ContactScreen();
        textBox = new TextBox();
        unreadBadge = new UnreadBadge();
        messageScreen = new MessageScreen();
        profileScreen = new ProfileScreen();
        avatarShop = new AvatarShopScreen();
        rechargeScreen = new RechargeScreen();
        options = new OptionsScreen();
        banner = new MessageBanner();
    }

    /**
     * Connects to the host and port that GameMidlet's constructor read from ServerConfig, then
     * sends the handshake at once, so GameMidlet must be constructed first.
     */
    public static void connect() {
        ServerConnection.getInstance().connect(GameMidlet.IP, GameMidlet.PORT);
        ServerMessageSender.getInstance().sendHandshake();
    }

    /**
     * Does nothing when the vibration option (optionValues[1]) is 0. Otherwise it starts a 500 ms
     * vibration and lets run stop it after that many frames; for example, a value of 4 stops it
     * after 4 frames, about 200 ms.
     */
    public final void vibrate() {
        if (options.optionValues[1] == 0) {
            return;
        } else {
            Display.getDisplay(GameMidlet.instance).vibrate(500);
            vibrateTimer = options.optionValues[1];
            return;
        }
    }

    /**
     * Starts run on its own thread, so the loop and the key and pointer callbacks work on the
     * shared static fields concurrently.
     */
    public final void startLoop() {
        (new Thread(this)).start();
    }

    public final void run() {
        running = true;
        while (running) {
            try {
                // Runs before anything else in the pass, so the vibration stop is timed in frames
                // even while no screen is set.
                if (vibrateTimer > 0) {
                    vibrateTimer--;
                    if (vibrateTimer == 0) Display.getDisplay(GameMidlet.instance).vibrate(0);
                }
                long frameStart = System.currentTimeMillis();
                frameCount++;
                // At 50 ms per frame this check runs only about every 500 seconds, so the actual
                // idle time before quitting can be far longer than 20 s.
                if (frameCount > 10000) {
                    // Quit when idle for over 20 seconds on the login screen
                    if (System.currentTimeMillis() - lastInputTime > 20000L && currentScreen == loginScreen) {
                        GameMidlet.instance.notifyDestroyed();
                    }
                    frameCount = 0;
                }
                if (cooldown > 0) {
                    cooldown--;
                }
                
                if (currentScreen != null) {
                    // The chat input updates ahead of the layers and the screen whenever the chat
                    // is open.
                    ChatDialog chatDialog = ChatDialog.getInstance();

                    if (chatDialog.chatOpen) {
                        chatDialog.input.update();
                    }

                    // An exception from any layer skips the remaining layers for this frame
                    // without reaching the outer handler.
                    try {
                        for (int i = 0; i < layers.size(); i++) {
                            ((Widget) layers.elementAt(i)).update();
                        }
                    } catch (Exception exception) {
                    }

                    // Only one of overlay, menu and screen handles input per frame, in that
                    // priority.
                    if (overlay != null) {
                        overlay.handleInput();
                    } else if (menu.visible) {
                        if (menu.menuTop > menu.menuY) {
                            int step = (menu.menuTop - menu.menuY) >> 1;
                            if (step <= 0) {
                                step = 1;
                            }

                            menu.menuTop -= step;
                        }

                        menu.menuTop = menu.menuY;
                        // Navigation wraps around: with 3 items, up from 0 goes to 2 and down from
                        // 2 goes to 0.
                        if (keysPressed[CANVAS_KEY_UP]) {
                            menu.selectedIndex--;
                            if (menu.selectedIndex < 0) {
                                menu.selectedIndex = -1 + menu.items.size();
                            }
                        } else if (keysPressed[CANVAS_KEY_DOWN]) {
                            menu.selectedIndex++;
                            if (menu.selectedIndex > -1 + menu.items.size()) {
                                menu.selectedIndex = 0;
                            }
                        } else if (keysPressed[CANVAS_KEY_FIRE] || keysPressed[CANVAS_KEY_LEFT_SOFT]) {
                            // The menu is hidden before the action runs, so an action that shows
                            // the menu again keeps it visible.
                            menu.visible = false;
                            ((MenuItem) menu.items.elementAt(menu.selectedIndex)).action.execute();
                        } else if (keysPressed[CANVAS_KEY_RIGHT_SOFT]) {
                            menu.visible = false;
                        }

                        // Consumes this frame's presses so the same press does not move the
                        // selection again on the next frame.
                        clearInputs();
                    } else {
                        // The screen's update runs before its key handling within the same frame.
                        currentScreen.update();
                        currentScreen.handleKeys();
                    }
                }

                // Floating texts keep animating even while an overlay or the menu holds input.
                for (int j = 0; j < popups.size(); j++) {
                    ((FloatingText) popups.elementAt(j)).update();
                }

                repaint();
                // serviceRepaints returns only after paint has run, so the timing below includes
                // drawing.
                serviceRepaints();
                long elapsed = System.currentTimeMillis() - frameStart;
                // Pads each pass to 50 ms: a pass taking 30 ms sleeps 20 ms, and one taking 60 ms
                // does not sleep.
                if (elapsed < 50L) {
                    try {
                        Thread.sleep(50L - elapsed);
                    } catch (InterruptedException interruptedexception) {
                    }
                }
            } catch (Exception exception1) {
                // Any other exception is printed and the loop goes on with the next pass.
                exception1.printStackTrace();
            }
        }
    }

    /**
     * Routes the key to the overlay, or, if the menu is hidden, to the chat input or the current
     * screen. It then records the key in keysPressed and keysHeld whoever consumed it.
     */
    protected final void keyPressed(int keyCode) {
        // Only key presses refresh this; pointer events do not, so touch-only use still counts as
        // idle.
        lastInputTime = System.currentTimeMillis(); 
        
        if (swapSoftKeys) {
            // Game-action keys set their flags and return early, so on these devices the overlay,
            // chat and screen never receive them through onKey.
            switch (getGameAction(keyCode)) {
                case Canvas.LEFT: // '\002'
                    keysHeld[CANVAS_KEY_LEFT] = true;
                    keysPressed[CANVAS_KEY_LEFT] = true;
                    return;

                case Canvas.RIGHT: // '\005'
                    keysHeld[CANVAS_KEY_RIGHT] = true;
                    keysPressed[CANVAS_KEY_RIGHT] = true;
                    return;

                case Canvas.DOWN: // '\006'
                    keysHeld[CANVAS_KEY_DOWN] = true;
                    keysPressed[CANVAS_KEY_DOWN] = true;
                    return;

                case Canvas.UP: // '\001'
                    keysHeld[CANVAS_KEY_UP] = true;
                    keysPressed[CANVAS_KEY_UP] = true;
                    return;

                case Canvas.FIRE: // '\b'
                    keysHeld[CANVAS_KEY_FIRE] = true;
                    keysPressed[CANVAS_KEY_FIRE] = true;
                    return;

                default:
                    // The renamed code then reaches the overlay, chat or screen as -6 or -7.
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
                    break;
            }
        }

        // No routing happens while the menu is visible; run drives the menu from keysPressed
        // instead.
        if (overlay != null) {
            overlay.onKeyPressed(keyCode);
        } else if (!menu.visible) {
            if (ChatDialog.getInstance().chatOpen) {
                ChatDialog chatDialog = ChatDialog.getInstance();

                if (chatDialog.chatOpen) {
                    chatDialog.input.onKey(keyCode);
                }

                // Any key that leaves the text empty closes the chat, such as deleting its last
                // character.
                if (chatDialog.input.getText().equals("")) {
                    chatDialog.chatOpen = false;
                }
            } else {
                currentScreen.onKey(keyCode);
            }
        }

        // Each slot accepts every code listed for it, so -6 and -21 both mark the left soft key
        // and -5 and 10 both mark fire.
        switch (keyCode) {
            case -6:
            case -21:
                keysHeld[CANVAS_KEY_LEFT_SOFT] = true;
                keysPressed[CANVAS_KEY_LEFT_SOFT] = true;
                break;

            case -7: 
            case -22:
                keysHeld[CANVAS_KEY_RIGHT_SOFT] = true;
                keysPressed[CANVAS_KEY_RIGHT_SOFT] = true;
                break;

            case -5:
            case 10:
                keysHeld[CANVAS_KEY_FIRE] = true;
                keysPressed[CANVAS_KEY_FIRE] = true;
                break;

            case -1:
            case -38:
                keysHeld[CANVAS_KEY_UP] = true;
                keysPressed[CANVAS_KEY_UP] = true;
                break;

            case -4:
                keysHeld[CANVAS_KEY_RIGHT] = true;
                keysPressed[CANVAS_KEY_RIGHT] = true;
                break;

            case -2:
            case -39:
                keysHeld[CANVAS_KEY_DOWN] = true;
                keysPressed[CANVAS_KEY_DOWN] = true;
                break;

            case -3:
                keysHeld[CANVAS_KEY_LEFT] = true;
                keysPressed[CANVAS_KEY_LEFT] = true;
                break;

            // 35 and 42 are the character codes of '#' and '*', the MIDP KEY_POUND and KEY_STAR
            // values.
            case 35: 
                keysHeld[CANVAS_KEY_POUND] = true;
                keysPressed[CANVAS_KEY_POUND] = true;
                break;

            case 42:
                keysHeld[CANVAS_KEY_STAR] = true;
                keysPressed[CANVAS_KEY_STAR] = true;
                break;
        }
    }

    /**
     * Mirrors keyPressed but only updates flags; it forwards nothing to the overlay, chat or
     * screen.
     */
    protected final void keyReleased(int keyCode) {
        if (swapSoftKeys) {
            // As in keyPressed, game-action keys return early here, so on these devices a fire
            // release does not raise keysReleased.
            switch (getGameAction(keyCode)) {
                case Canvas.LEFT: // '\002'
                    keysHeld[CANVAS_KEY_LEFT] = false;
                    return;

                case Canvas.RIGHT: // '\005'
                    keysHeld[CANVAS_KEY_RIGHT] = false;
                    return;

                case Canvas.DOWN: // '\006'
                    keysHeld[CANVAS_KEY_DOWN] = false;
                    return;

                case Canvas.UP: // '\001'
                    keysHeld[CANVAS_KEY_UP] = false;
                    return;

                case Canvas.FIRE: // '\b'
                    keysHeld[CANVAS_KEY_FIRE] = false;
                    return;

                default:
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
                    break;
            }
        }

        // Direction keys only drop their held flag; the soft keys, fire, pound and star also raise
        // keysReleased.
        switch (keyCode) {
            case -6:
            case -21:
                keysHeld[CANVAS_KEY_LEFT_SOFT] = false;
                keysReleased[CANVAS_KEY_LEFT_SOFT] = true;
                break;

            case -7:
            case -22:
                keysHeld[CANVAS_KEY_RIGHT_SOFT] = false;
                keysReleased[CANVAS_KEY_RIGHT_SOFT] = true;
                break;

            case -5:
            case 10:
                keysHeld[CANVAS_KEY_FIRE] = false;
                keysReleased[CANVAS_KEY_FIRE] = true;
                break;

            case -1:
            case -38:
                keysHeld[CANVAS_KEY_UP] = false;
                break;

            case -4:
                keysHeld[CANVAS_KEY_RIGHT] = false;
                break;

            case -2:
            case -39:
                keysHeld[CANVAS_KEY_DOWN] = false;
                break;

            case -3:
                keysHeld[CANVAS_KEY_LEFT] = false;
                break;

            case 35: 
                keysHeld[CANVAS_KEY_POUND] = false;
                keysReleased[CANVAS_KEY_POUND] = true;
                break;

            case 42: 
                keysHeld[CANVAS_KEY_STAR] = false;
                keysReleased[CANVAS_KEY_STAR] = true;
                break;
        }
    }

    /**
     * Tracks the latest position while dragging and leaves pointerDown unchanged.
     */
    protected final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerPressed(int x, int y) {
        pointerDown = true;
        pointerX = x;
        pointerY = y;
    }

    /**
     * pointerReleased stays true until clearInputs, so a tap is not lost if no update runs between
     * the press and the release.
     */
    protected final void pointerReleased(int x, int y) {
        pointerDown = false;
        pointerReleased = true;
        pointerX = x;
        pointerY = y;
    }

    /**
     * Clears one-shot input, meaning all 14 press flags and the pointer release, and leaves the
     * held flags and keysReleased untouched.
     */
    public static void clearInputs() {
        pointerReleased = false;
        for (int i = 0; i < 14; i++) {
            keysPressed[i] = false;
        }
    }

    /**
     * Queues a FloatingText at (x, y); run updates it and paint draws it on top.
     */
    public static void addPopup(String text, int x, int y, int dir) {
        popups.addElement(new FloatingText(x, y, text, dir));
    }

    /**
     * Draws back to front: the current screen, the open chat input, the layers, then the overlay
     * or, if there is none, the visible menu, and finally the floating texts.
     */
    protected final void paint(Graphics g) {
        if (currentScreen != null) {
            currentScreen.paint(g);
            ChatDialog chatDialog = ChatDialog.getInstance();

            if (chatDialog.chatOpen) {
                chatDialog.input.paint(g);
            }

            // Resets any clip the screen narrowed so the layers can draw over the whole display.
            g.setClip(0, 0, screenWidth, screenHeight);
        }

        try {
            for (int i = 0; i < layers.size(); i++) {
                ((Widget) layers.elementAt(i)).paint(g);
            }
        } catch (Exception exception) {
        }

        // Undoes any translation left by the screen or the layers, so the overlay, menu and popups
        // draw in screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);

        if (overlay != null) {
            overlay.paint(g);
        } else if (menu.visible) {
            menu.paint(g);
        }

        for (int j = 0; j < popups.size(); j++) {
            ((FloatingText) popups.elementAt(j)).paint(g);
        }
    }

    /**
     * Returns -i for zero and negatives, so abs(-7) is 7; for Integer.MIN_VALUE the negation
     * overflows and the result stays negative.
     */
    public static int abs(int i) {
        if (i > 0) {
            return i;
        } else {
            return -i;
        }
    }

    public static void clearOverlay() {
        overlay = null;
    }

    /**
     * Sets up the shared dialog with one OK item whose action clears the overlay; while the dialog
     * is the overlay, it takes all key input.
     */
    public static void showMessage(String s) {
        dialog.setup(s,
                null,
                new MenuItem("OK",
                        new OkCallback()),
                null);
        overlay = dialog;
        dialog.closable = false;
    }

    /**
     * Sets up the same dialog with a Cancel item, whose callback likewise just clears the overlay.
     */
    public static void showConfirm(String s) {
        dialog.setup(s,
                null,
                new MenuItem("Cancel",
                        new CancelCallback()),
                null);
        overlay = dialog;
        dialog.closable = false;
    }

    /**
     * Same as showMessage, but closable is then set to true, overriding the false that showMessage
     * set.
     */
    public static void showPersistentMessage(String s, boolean flag) {
        showMessage(s);
        dialog.closable = true;
    }

    /**
     * Shows the fixed wait text in the Cancel dialog through showConfirm.
     */
    public static void showWaitMessage() {
        showConfirm("Xin ch\u1edd");
    }

    /**
     * Slots in the 14-entry key arrays; all are below 14, and the key callbacks write no slot
     * outside this list.
     */
    public static final int CANVAS_KEY_UP = 2;
    public static final int CANVAS_KEY_DOWN = 8;
    public static final int CANVAS_KEY_RIGHT = 6;
    public static final int CANVAS_KEY_RIGHT_SOFT = 13;
    public static final int CANVAS_KEY_LEFT = 4;
    public static final int CANVAS_KEY_LEFT_SOFT = 12;
    public static final int CANVAS_KEY_FIRE = 5;
    public static final int CANVAS_KEY_STAR = 10;
    public static final int CANVAS_KEY_POUND = 11;
}
