package unnamed;

/**
 * A private message in the inbox: the sender's id and name, the text, and whether it is unread.
 */
public final class ChatMessageData {
    public int senderId;
    public String text;
    public String sender;
    /**
     * Starts unread, so every new message counts as unread until marked otherwise.
     */
    public boolean unread = true;
}
