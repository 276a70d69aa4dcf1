/*
 * Checks whether the player's win balance covers the price of the avatar selected in the shop
 * screen. If it does not, a message is shown; otherwise the shared dialog opens, and its OK item
 * starts the purchase.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

final class BuyAvatarAction implements Action
{

    private final AvatarShopScreen screen;

    BuyAvatarAction(AvatarShopScreen screen)
    {
        this.screen = screen;
    }

    public final void execute()
    {
        CachedImage img = (CachedImage)this.screen.avatars.elementAt(this.screen.selected);
        // A balance equal to the price is enough to go on.
        if(GameMidlet.myInfo.win < img.price)
        {
            GameCanvas.showMessage("Bạn chỉ có "+GameMidlet.myInfo.getWinText()+" "+"win"+". Bạn không đủ tiền mua Avatar này."); // Not enough tokens
            return;
        }
        GameCanvas.dialog.setup("Bạn đang có "+GameMidlet.myInfo.getWinText()+" "+"win"+". Mua Avatar mới sẽ mất đi Avatar cũ. Bạn có chắc muốn mua?", null, new MenuItem("OK", new ConfirmBuyAvatarAction(this.screen)), null); // Old avatar will be lost
        GameCanvas.overlay = GameCanvas.dialog;
    }
}
