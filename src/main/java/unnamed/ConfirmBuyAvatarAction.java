package unnamed;

import canvas.GameCanvas;

/**
 * Sends the selected avatar id to buy it; the wait message stays until the server replies.
 */
final class ConfirmBuyAvatarAction implements Action
{

    private final AvatarShopScreen screen;

    ConfirmBuyAvatarAction(AvatarShopScreen screen)
    {
        this.screen = screen;
    }

    public final void execute()
    {
        GameCanvas.showWaitMessage();
        CachedImage img = (CachedImage)this.screen.avatars.elementAt(this.screen.selected);
        ServerMessageSender.getInstance().sendBuyAvatar(img.id);
    }
}
