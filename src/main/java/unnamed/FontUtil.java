/*
 * Wraps a system font together with a fixed colour, so that one drawString call sets both before
 * drawing. getHeight and getWidth measure with the same face the text is drawn in, which lets
 * screens lay out rows and wrapped lines that match what is painted. wrapText returns the lines as
 * an array for the caller to draw one under another.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The fonts the screens draw with. Each carries its own colour, because callers draw straight
 * after panels without setting one. Alignment: 0 left, 1 right, 2 centred on x.
 */
public final class FontUtil {
    /**
     * Several public names share one instance: font, normal, normalFont, regularFont, textFont and
     * nameFont are the same white plain face, and title, titleFont and bigFont the same gold bold
     * one.
     */
    public static final FontUtil font = new FontUtil(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFFFFF);
    public static final FontUtil normal = font;
    public static final FontUtil normalFont = font;
    public static final FontUtil regularFont = font;
    public static final FontUtil textFont = font;
    public static final FontUtil nameFont = font;
    public static final FontUtil smallFont = new FontUtil(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0x000000);
    public static final FontUtil title = new FontUtil(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0xFFCC00);
    public static final FontUtil titleFont = title;
    public static final FontUtil bigFont = title;
    public static final FontUtil boldFont = new FontUtil(Font.STYLE_BOLD, Font.SIZE_SMALL, 0xFFFFFF);
    public static final FontUtil moneyFont = new FontUtil(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xFFCC00);

    private final Font face;
    private final int color;

    private FontUtil(int style, int size, int color) {
        this.face = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    public void drawString(Graphics g, String s, int x, int y, int align) {
        g.setFont(face);
        g.setColor(color);
        // Any align other than 1 or 2 draws left-aligned; y is always the top of the text.
        g.drawString(s, x, y, Graphics.TOP | (align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT));
    }

    public int getHeight() {
        return face.getHeight();
    }

    public int getWidth(String s) {
        return face.stringWidth(s);
    }

    /**
     * Breaks the text at spaces (and at newlines) into lines no wider than maxWidth; a single word
     * wider than that stands on its own line.
     */
    public String[] wrapText(String text, int maxWidth) {
        Vector lines = new Vector();
        int start = 0;
        // The <= lets the loop run once on an empty string, so wrapText("") yields a single empty
        // line.
        while (start <= text.length()) {
            int nl = text.indexOf('\n', start);
            String para = text.substring(start, nl < 0 ? text.length() : nl);
            String line = "";
            int i = 0;
            while (i < para.length()) {
                int sp = para.indexOf(' ', i);
                String word = para.substring(i, sp < 0 ? para.length() : sp);
                String tryLine = line.length() == 0 ? word : line + " " + word;
                // A word starts a new line only when the current line already holds something: if
                // "ab cd" fits but "ab cd ef" does not, the lines are "ab cd" and "ef".
                if (line.length() > 0 && face.stringWidth(tryLine) > maxWidth) {
                    lines.addElement(line);
                    line = word;
                } else {
                    line = tryLine;
                }
                // Stepping just past the space means two spaces in a row give an empty word, so "a
                // b" keeps both spaces on its line.
                i = sp < 0 ? para.length() : sp + 1;
            }
            // Each paragraph ends its own line, so "ab\n" yields "ab" followed by an empty line.
            lines.addElement(line);
            if (nl < 0) {
                break;
            }
            start = nl + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
