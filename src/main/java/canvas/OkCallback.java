/*
 * Action that hides the current dialog by clearing GameCanvas.overlay.
 */
package canvas;

import unnamed.Action;

final class OkCallback implements Action {
  public final void execute() {
    GameCanvas.overlay = null;
  }
}
