package unnamed;

import canvas.GameCanvas;

/**
 * The screen argument is not kept; opens the profile screen.
 */
final class CloseAvatarShopAction implements Action
{

    CloseAvatarShopAction(AvatarShopScreen screen) {

    }

    public final void execute()
    {
        // Always returns to the profile screen, whatever screen opened the shop.
        GameCanvas.profileScreen.onEnter();
    }
}
