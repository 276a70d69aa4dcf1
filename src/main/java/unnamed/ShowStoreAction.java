package unnamed;

import canvas.GameCanvas;

/**
 * The screen argument is not kept; opens the ranking screen.
 */
final class ShowStoreAction implements Action
{

    ShowStoreAction(AvatarShopScreen a) {

    }

    public final void execute()
    {
        GameCanvas.ranking.onEnter();
    }
}
