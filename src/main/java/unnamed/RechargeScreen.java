/*
 * Shows a scrollable list of recharge plans and sends the chosen one by SMS. setPackages must run
 * before paint or key handling, since both read the list; it also resets the selection and scroll
 * and computes maxScroll. handleKeys moves the selection and sets scrollTarget, update eases
 * scrollY and offsetX toward their targets each frame, and paint draws with those values.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen designed to show payment plans
 */
public final class RechargeScreen extends GameScreen {
    private Vector packages;
    private int selected;
    private int scrollTarget;
    private int scrollY;
    /**
     * Carries the leftover fraction of the scroll, in sixteenths of a pixel, between frames.
     */
    private int scrollVel;
    private int scrollAccel;
    private int maxScroll;
    /**
     * Horizontal shift applied to everything paint draws; update halves it toward zero.
     */
    private int offsetX;

    private static Image coinIcon;

    static {
        try {
            coinIcon = Image.createImage("/coin.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public RechargeScreen() {
        TopUpCommand payAction = new TopUpCommand(this);
        leftItem = new MenuItem("Nạp tiền", payAction);
        centerItem = new MenuItem("", payAction);
        rightItem = new MenuItem("Đóng", new CloseRechargeCommand(this));
    }

    /**
     * This method picks the selected payment package and wires up the Sms Sending event.
     */
    protected final void sendSms() {
        // selected must index an existing plan, so the list must not be empty.
        RechargePlan plan = (RechargePlan) packages.elementAt(selected);
        GameCanvas.showConfirm("Đang gửi tin nạp tiền..");
        // The SMS body is the plan's smsPrefix followed by the player's name, sent to the number in
        // plan.smsNumber.
        String text = plan.smsPrefix + GameMidlet.myInfo.name;
        String address = "sms://" + plan.smsNumber;
        GameMidlet.sendSMS(text, address, new TopUpConfirmCommand(this, plan), new RecordStorage(this));
    }

    /**
     * Draws the recharge screen
     */
    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        drawBackground(g);
        g.translate(offsetX, 0);
        FontUtil.titleFont.drawString(g, "NẠP TIỀN", 10, 3, 0);
        g.setColor(5963882);
        g.fillRect(0, 25, GameCanvas.screenWidth, MENU_HEIGHT);
        FontUtil.regularFont.drawString(g, "Hình thức nạp:", 10, 28, 0);
        g.translate(0, MENU_HEIGHT + 25);
        // Clips to the list area below the header so rows scrolled above it stay hidden.
        g.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 - 28 - MENU_HEIGHT);
        g.translate(0, -scrollY);
        int y = 0;

        for (int index = 0; index < packages.size(); ++index) {
            if (index == selected) {
                g.setColor(14328855);
                g.fillRect(0, y, GameCanvas.screenWidth, 20);
            }

            RechargePlan plan = (RechargePlan) packages.elementAt(index);
            g.drawImage(coinIcon, 10, y + 2, 0);
            FontUtil.regularFont.drawString(g, plan.label, 40, y + 4, 0);
            y += 20;
        }

        super.paint(g);
    }

    /**
     * Override handleKeys to add up/down navigation
     */
    public final void handleKeys() {
        // Base soft-key handling runs first; the up and down flags are then cleared so each press
        // moves one row.
        super.handleKeys();
        boolean moved = false;
        if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN] = false;
            ++selected;
            if (selected == packages.size()) {
                selected = 0;
            }

            moved = true;
        } else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP] = false;
            --selected;
            if (selected < 0) {
                selected = packages.size() - 1;
            }

            moved = true;
        }

        if (moved) {
            // Keeps the selected row about halfHeight - 40 pixels below the top of the list view.
            // Example: halfHeight 160 and row 10 give 200 - 120 = 80, then clamped to
            // 0..maxScroll.
            scrollTarget = selected * 20 - (GameCanvas.halfHeight - 40);
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }

            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }

            // At the first or last plan the scroll jumps straight to the target, so wrapping
            // between the ends does not animate across the whole list.
            if (selected >= packages.size() - 1 || selected == 0) {
                scrollY = scrollTarget;
            }
        }

    }

    /**
     * Called each frame to animate the screen.
     */
    public final void update() {
        if (offsetX != 0) {
            // Halves the offset each frame, for example 240, 120, 60 down to 1 and then 0.
            offsetX += -offsetX >> 1;
        }

        // From the negative side the shift leaves -1 stuck, because 1 >> 1 is 0, so it is snapped
        // to 0 here.
        if (offsetX == -1) {
            offsetX = 0;
        }

        if (scrollY != scrollTarget) {
            // Moves a quarter of the remaining distance per frame, in sixteenths of a pixel,
            // keeping the fraction in scrollVel. Example: from 0 to 80, 320 sixteenths give a step
            // of 20 and no remainder; the next frame steps 15.
            scrollAccel = scrollTarget - scrollY << 2;
            scrollVel += scrollAccel;
            scrollY += scrollVel >> 4;
            scrollVel &= 15;
        }

    }

    /**
     * Sets up the package list
     */
    public final void setPackages(Vector list) {
        packages = list;
        selected = 0;
        scrollY = 0;
        scrollTarget = 0;
        // Highest scroll the list may reach, floored at 0 when all rows fit. Example: 10 plans
        // with halfHeight 160 give 200 - 120 = 80.
        maxScroll = list.size() * 20 - (GameCanvas.halfHeight - 40);
        if (maxScroll < 0) {
            maxScroll = 0;
        }

    }
}
