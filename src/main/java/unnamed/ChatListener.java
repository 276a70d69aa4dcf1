package unnamed;

/**
 * A table that takes the text typed into the chat line.
 */
public interface ChatListener {
    /**
     * Gets the line as typed; any checking is left to the implementation.
     */
    void sendChat(String text);
}
