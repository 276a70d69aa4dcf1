package unnamed;

/**
 * A step bound to a soft key, a menu entry or a callback; run when its key is pressed.
 */
public interface Action {
    /**
     * Takes no arguments, so each implementation keeps whatever it needs in its own fields.
     */
    void execute();
}
