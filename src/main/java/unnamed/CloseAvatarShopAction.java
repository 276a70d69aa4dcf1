package unnamed;

import canvas.GameCanvas;

/**
 * The screen argument is not kept; opens the ranking screen.
 */
final class CloseAvatarShopAction implements Action
{

    CloseAvatarShopAction(AvatarShopScreen a) {

    }

    public final void execute()
    {
        GameCanvas.profileScreen.onEnter();
    }
}
