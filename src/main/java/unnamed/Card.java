package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One playing card drawn from its code: rank = card / 4, suit = card % 4 (spades, clubs, diamonds,
 * hearts); -1 is a card face down. Tiến lên ranks run 3 up to 2, Phỏm ranks A up to K. (x, y) is
 * the bottom-right corner of the card.
 */
public class Card {
    /**
     * Index is rank = code >> 2, so code 45 (rank 11) reads "A" here and "Q" in PHOM_RANKS.
     */
    private static final String[] TIENLEN_RANKS = {"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
    private static final String[] PHOM_RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    public byte card;
    public boolean raised;
    public byte group;
    public int x;
    public int y;
    private final boolean phom;

    public Card(byte card) {
        this(card, false);
    }

    public Card(byte card, boolean phom) {
        this.card = card;
        this.phom = phom;
    }

    public void drawFull(Graphics g) {
        drawCard(g, 27, 36);
    }

    /**
     * Only the left strip, the part a card laid over it leaves in view.
     */
    public void drawOverlapped(Graphics g) {
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        // clipRect only narrows the current clip, so the old clip is saved first and put back
        // after. Without that, all later drawing would stay inside this 13-pixel strip.
        g.clipRect(x - 27, y - 36, 13, 36);
        drawCard(g, 27, 36);
        g.setClip(cx, cy, cw, ch);
    }

    /**
     * The smaller card used on narrow screens.
     */
    public void drawSmall(Graphics g) {
        // Uses the 20×27 size with the same top-left as a full card, so it ends short of (x, y).
        drawCard(g, 20, 27);
    }

    private void drawCard(Graphics g, int w, int h) {
        // Left and top always come from the full 27×36 size, whatever w and h are passed.
        int left = x - 27;
        int top = y - 36;
        // Face-down cards get a plain back with no rank or suit.
        if (card < 0) {
            g.setColor(0x2050A0);
            g.fillRoundRect(left, top, w, h, 4, 4);
            g.setColor(0xFFFFFF);
            // MIDP outlines cover one pixel more than the size given, hence w - 1 and h - 1.
            g.drawRoundRect(left, top, w - 1, h - 1, 4, 4);
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRoundRect(left, top, w, h, 4, 4);
        g.setColor(0);
        g.drawRoundRect(left, top, w - 1, h - 1, 4, 4);
        // Codes are non-negative past the face-down return, so & 3 equals % 4 here.
        int suit = card & 3;
        // Suits 2 and 3 are the red ones.
        int color = suit >= 2 ? 0xD00000 : 0;
        // The % 13 keeps codes above 51 inside the 13-entry tables.
        String rank = (phom ? PHOM_RANKS : TIENLEN_RANKS)[(card >> 2) % 13];
        g.setFont(Font.getFont(Font.FACE_SYSTEM,
                Font.STYLE_BOLD, Font.SIZE_SMALL));
        g.setColor(color);
        g.drawString(rank, left + 2, top + 1, Graphics.TOP | Graphics.LEFT);
        drawSuit(g, suit, left + 6, top + h - 9);
    }

    /**
     * A suit mark about 8 pixels wide, centred on (cx, cy).
     */
    private static void drawSuit(Graphics g, int suit, int cx, int cy) {
        switch (suit) {
            case 2:
                g.fillTriangle(cx - 4, cy, cx + 4, cy, cx, cy - 5);
                g.fillTriangle(cx - 4, cy, cx + 4, cy, cx, cy + 5);
                break;
            case 3:
                g.fillArc(cx - 4, cy - 4, 5, 5, 0, 360);
                g.fillArc(cx, cy - 4, 5, 5, 0, 360);
                g.fillTriangle(cx - 4, cy - 1, cx + 5, cy - 1, cx, cy + 5);
                break;
            case 0:
                g.fillTriangle(cx - 4, cy + 1, cx + 5, cy + 1, cx, cy - 5);
                g.fillArc(cx - 4, cy - 1, 5, 5, 0, 360);
                g.fillArc(cx, cy - 1, 5, 5, 0, 360);
                g.fillRect(cx, cy + 2, 1, 4);
                break;
            default:
                g.fillArc(cx - 2, cy - 5, 5, 5, 0, 360);
                g.fillArc(cx - 5, cy - 1, 5, 5, 0, 360);
                g.fillArc(cx + 1, cy - 1, 5, 5, 0, 360);
                g.fillRect(cx, cy + 2, 1, 4);
        }
    }
}
