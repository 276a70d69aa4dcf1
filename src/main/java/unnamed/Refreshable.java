package unnamed;

/**
 * Something that can redraw or reload its content.
 */
public interface Refreshable {
    /**
     * No arguments and no result; each implementer decides what refreshing does.
     */
    void refresh();
}
