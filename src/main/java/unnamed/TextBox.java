package unnamed;

import canvas.GameCanvas;

import javax.microedition.lcdui.Graphics;

/**
 * The text-entry popup: a prompt, one input box, and OK / Đóng soft keys; the box's own "Xóa"
 * sits in the middle. Shown by setting GameCanvas.overlay to it.
 */
public final class TextBox extends SoftKeyBar {
    public InputField input = new InputField();
    private String[] title;
    private String error;

    /**
     * Sets the prompt and the two actions and empties the box; callers that want text in it set
     * it afterwards.
     */
    public void open(String title, Action ok, Action cancel, int inputType) {
        // The prompt is wrapped once per open to the screen width less a 14-pixel margin each
        // side; a 240-pixel screen gives 212.
        this.title = FontUtil.font.wrapText(title, GameCanvas.screenWidth - 28);
        error = null;
        input.setText("");
        input.setInputType(inputType);
        input.focused = true;
        leftItem = new MenuItem("OK", ok);
        rightItem = new MenuItem("Đóng", cancel);
        centerItem = input.item;
    }

    /**
     * Shows a message inside the box that is still open, with the box emptied for another try.
     */
    public void showError(String message) {
        error = message;
        input.setText("");
    }

    public void onKeyPressed(int key) {
        input.onKey(key);
    }

    public void handleInput() {
        super.handleInput();
        input.update();
    }

    public void paint(Graphics g) {
        GameScreen.drawPanelDark(g, 0);
        int lineHeight = FontUtil.font.getHeight();
        // The prompt starts 112 pixels above the bottom, so a long prompt pushes the input and any
        // error lower.
        int y = GameCanvas.screenHeight - 112;
        for (int i = 0; i < title.length; i++) {
            FontUtil.font.drawString(g, title[i], 14, y, 0);
            y += lineHeight;
        }
        // Input bounds are set on every paint so they follow the height of the wrapped prompt.
        input.x = 14;
        input.y = y + 2;
        input.width = GameCanvas.screenWidth - 28;
        input.height = lineHeight + 2;
        input.paint(g);
        if (error != null) {
            String[] lines = FontUtil.moneyFont.wrapText(error, GameCanvas.screenWidth - 28);
            // The error starts 6 pixels below the input line.
            y += lineHeight + 6;
            for (int i = 0; i < lines.length; i++) {
                FontUtil.moneyFont.drawString(g, lines[i], 14, y, 0);
                y += lineHeight;
            }
        }
        super.paint(g);
    }
}
