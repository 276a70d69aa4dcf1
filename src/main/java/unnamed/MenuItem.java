/*
 * Pairs a label with the Action it runs, plus a helper that groups an integer's digits in threes
 * with dots.
 */
package unnamed;

public class MenuItem {
    public String label;
    public Action action;

    public MenuItem(String label, Action action) {
        this.label = label;
        this.action = action;
    }

    public MenuItem() {
    }

    /**
     * Peels off three digits at a time from the right, so 1234567 yields "1.234.567"; numbers of
     * up to three digits return unchanged.
     */
    public static String formatNumber(int i) {
        String s = "";
        String str = i + "";
        // The minus sign of a negative number is not a digit, so -123456 gives "-123.456".
        while (str.length() > (i < 0 ? 4 : 3)) {
            if (s.length() == 0) {
                s = str.substring(str.length() - 3, str.length());
            } else {
                s = str.substring(str.length() - 3, str.length()) + "." + s;
            }
            str = str.substring(0, str.length() - 3);
        }
        if (s.length() == 0) {
            return str;
        }
        return str + "." + s;
    }
}
