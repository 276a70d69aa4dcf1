package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;

import canvas.GameMidlet;

/**
 * Phỏm rules: run and set checks, and the automatic grouping of a dealt hand into melds.
 */
public class PhomRulesTest {
    private static PhomTable table;

    /**
     * A stand-in device gives GameScreen its font and the table constructor its images.
     */
    @BeforeClass
    public static void setUp() {
        DeviceFactory.setDevice(new J2SEDevice() {
            public FontManager getFontManager() {
                return new J2SEFontManager();
            }

            public DeviceDisplay getDeviceDisplay() {
                return new J2SEDeviceDisplay(null);
            }
        });
        GameMidlet.myInfo = new PlayerInfo();
        table = new PhomTable();
    }

    /** Card code from rank (0 = A … 12 = K, Phỏm is A-low) and suit. */
    private static int c(int rank, int suit) {
        return rank * 4 + suit;
    }

    /** The cards padded with -1, as the table passes them. */
    private static int[] cards(int... codes) {
        int[] set = new int[6];
        for (int i = 0; i < set.length; ++i) {
            set[i] = i < codes.length ? codes[i] : -1;
        }
        return set;
    }

    @Test
    public void runs() {
        assertTrue(table.isRun(cards(c(3, 3), c(4, 3), c(5, 3))));
        assertTrue(table.isRun(cards(c(9, 1), c(7, 1), c(8, 1), c(10, 1))));
        assertTrue("A-2-3", table.isRun(cards(c(0, 0), c(1, 0), c(2, 0))));
        assertFalse("Q-K-A", table.isRun(cards(c(11, 2), c(12, 2), c(0, 2))));
        assertFalse("mixed suits", table.isRun(cards(c(4, 0), c(5, 1), c(6, 0))));
        assertFalse("gap", table.isRun(cards(c(4, 0), c(5, 0), c(7, 0))));
        assertFalse("two cards", table.isRun(cards(c(4, 0), c(5, 0))));
        assertFalse("a set", table.isRun(cards(c(6, 0), c(6, 1), c(6, 2))));
    }

    @Test
    public void sets() {
        assertTrue(table.isSet(cards(c(6, 0), c(6, 1), c(6, 2))));
        assertTrue(table.isSet(cards(c(0, 3), c(0, 0), c(0, 2), c(0, 1))));
        assertFalse("mixed ranks", table.isSet(cards(c(6, 0), c(6, 1), c(7, 0))));
        assertFalse("same card twice", table.isSet(cards(c(6, 0), c(6, 0), c(6, 1))));
        assertFalse("two cards", table.isSet(cards(c(6, 0), c(6, 1))));
        assertFalse("a run", table.isSet(cards(c(3, 3), c(4, 3), c(5, 3))));
    }

    /** Deals the hand (sorted and grouped by the table) and returns each slot's group. */
    private static byte[] dealtGroups(int... codes) throws Exception {
        Vector<Card> hand = new Vector<>();
        for (int i = 0; i < codes.length; ++i) {
            hand.addElement(new Card((byte) codes[i]));
        }
        table.dealCards((byte) 30, hand, -2, -2);
        Field field = PhomTable.class.getDeclaredField("myCards");
        field.setAccessible(true);
        Card[] myCards = (Card[]) field.get(table);
        byte[] groups = new byte[codes.length];
        for (int i = 0; i < groups.length; ++i) {
            groups[i] = myCards[i].group;
        }
        return groups;
    }

    @Test
    public void autoArrange() throws Exception {
        // A-2-3 of spades, three fives, three loose cards; meld ids start at 4.
        assertArrayEquals(new byte[] {4, 4, 4, 5, 5, 5, 0, 0, 0},
                dealtGroups(c(8, 0), c(0, 0), c(4, 1), c(1, 0), c(4, 2), c(12, 3), c(2, 0), c(4, 3), c(10, 2)));
        // A fourth card in sequence joins the run on its left.
        assertArrayEquals(new byte[] {4, 4, 4, 4, 0, 0, 0, 0, 0},
                dealtGroups(c(1, 3), c(2, 3), c(3, 3), c(4, 3), c(6, 0), c(8, 1), c(9, 2), c(11, 0), c(12, 1)));
        // Q-K-A is never grouped.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0},
                dealtGroups(c(0, 0), c(11, 0), c(12, 0), c(2, 1), c(4, 2), c(6, 3), c(8, 1), c(9, 3), c(10, 2)));
    }
}
