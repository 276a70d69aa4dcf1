/*
 * Carousel main menu of game and feature icons. The constructor and onEnter place every icon 190
 * pixels left of and 60 below its target, so the icons slide into place. handleKeys rotates the
 * ring by giving each icon a neighbour's current position as its new target. update steps every
 * MenuIcon and sets animating while any icon is still moving, which blocks further rotation and
 * the pulse drawing. activateSelected dispatches on the selected icon's iconIndex to a server
 * request, the inbox or the options screen.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen extends GameScreen
{
  private MenuIcon[] menuItems;
  public static Random random = new Random();
  private boolean animating;
  /**
   * The length of offsets bounds the pulse counter, which bounces between 0 and length - 1.
   */
  private int[] offsets = { -3, -2, -1, 0, 1, 2, 3 };
  /**
   * selected starts at 2, the TIẾN LÊN icon, third in the array the constructor builds.
   */
  private int pulse = 1; private int pulseStep = 1; private int selected = 2;

  private int blinkFrame = 0;

  private void layoutItems()
  {
    for (int i = 0; i < this.menuItems.length; i++)
    {
      this.menuItems[i].posX = (this.menuItems[i].targetX - 190);
      this.menuItems[i].posY = (this.menuItems[i].targetY + 60);
    }
  }

  /**
   * Keyed on iconIndex rather than array position, so reordering the constructor's array does not
   * change which action an icon triggers. Server requests are preceded by a wait or progress
   * message.
   */
  protected final void activateSelected()
  {
    switch (this.menuItems[this.selected].iconIndex) {
    case 0:
      GameCanvas.showWaitMessage();
      ServerMessageSender.getInstance().sendGameChoice(GameMidlet.GAMEID_TIENLEN);
      break;
    case 9:
       GameCanvas.showWaitMessage();
         ServerMessageSender.getInstance().sendGameChoice(GameMidlet.GAMEID_PHOM);

      break;
    case 6:
      GameCanvas.showConfirm("Đang lấy thông tin");
      ServerMessageSender.getInstance().sendProfileRequest();
      break;
    case 5:
      GameCanvas.showConfirm("Lấy danh sách bạn bè..");
      ServerMessageSender.getInstance().sendFriendListRequest();
      
      break;
    case 1:
         GameCanvas.showWaitMessage();
      break;
    case 8:
       GameCanvas.messageScreen.open(this); 
      break;
    case 7:
      GameCanvas.options.onEnter();
      break;
    case 2:
      
      GameCanvas.showWaitMessage();
      break;
    case 3:
      GameCanvas.showWaitMessage();
      break;
    case 4:
      GameCanvas.showWaitMessage();
      ServerMessageSender.getInstance().sendRechargeListRequest();
      break;
    }
  }

  protected final void showExitConfirm()
  {
    ExitGameAction confirmListener = new ExitGameAction(this);
    // The same listener serves the yes and blank items.
    GameCanvas.dialog.setup("Bạn có muốn thoát?", new MenuItem("Có", confirmListener), new MenuItem("", confirmListener), new MenuItem("Không", new CloseMenuAction(this)));

    // The dialog becomes the active overlay only after setup has filled in its text and three
    // items.
    GameCanvas.overlay = GameCanvas.dialog;
  }

  public final void handleKeys()
  {
    super.handleKeys();

    // Uses keysHeld rather than keysPressed, so holding the key rotates again as soon as the
    // previous slide ends; animating blocks a new rotation mid-slide.
    if ((GameCanvas.keysHeld[GameCanvas.CANVAS_KEY_LEFT]) && (!this.animating))
    {
      this.selected -= 1;

      if (this.selected < 0) this.selected = (this.menuItems.length - 1);

      // Icon i-1 takes icon i's current position as its target, and the last icon takes icon 0's,
      // so every icon moves one slot along the ring.
      for (int i = 0; i < this.menuItems.length; i++)
      {
        int j = i - 1;

        if (j == -1) j = this.menuItems.length - 1;

        this.menuItems[j].targetX = this.menuItems[i].posX;
        this.menuItems[j].targetY = this.menuItems[i].posY;
        this.menuItems[j].moving = true;
      }
    }

    if ((GameCanvas.keysHeld[GameCanvas.CANVAS_KEY_RIGHT]) && (!this.animating))
    {
      this.selected += 1;

      if (this.selected >= this.menuItems.length) this.selected = 0;

      // Mirror of the left case: icon i+1 takes icon i's position, and icon 0 takes the last
      // icon's.
      for (int i = 0; i < this.menuItems.length; i++)
      {
        int j = i + 1;

        if (j == this.menuItems.length) j = 0;

        this.menuItems[j].targetX = this.menuItems[i].posX;
        this.menuItems[j].targetY = this.menuItems[i].posY;
        this.menuItems[j].moving = true;
      }
    }
  }

  public final void onEnter() {
    GameMidlet.loadMusic(0);
    // Volume is ten times the first option value.
    GameMidlet.setVolume(10* GameCanvas.options.optionValues[0]);
    // The logo restarts at y -50, above the top edge.
    GameCanvas.loginScreen.logoY = -50;

    // Icons return to their offset start positions so the slide-in replays on every entry.
    layoutItems();
    super.onEnter();
    GameMidlet.playMusic();
  }

  public MainMenuScreen()
  {
    new Vector();

    this.menuItems = new MenuIcon[] { new MenuIcon(2, "CARÔ", 0, 44, 0, 44), new MenuIcon(9, "PHỎM", 51, 22, 51, 22), new MenuIcon(0, "TIẾN LÊN", 105, 4, 105, 4), new MenuIcon(3, "CỜ TƯỚNG", 158, 9, 158, 9), new MenuIcon(4, "NẠP TIỀN", 209, 29, 209, 29), new MenuIcon(5, "BẠN BÈ", 261, 38, 261, 38), new MenuIcon(6, "BẢN THÂN", 325, 28, 325, 28), new MenuIcon(7, "CẤU HÌNH", 377, 7, 377, 7), new MenuIcon(8, "TIN NHẮN", 377, 7, 377, 7), new MenuIcon(1, "XÌ TỐ", 377, 7, 377, 7) };

    for (int i = 0; i < this.menuItems.length; i++) {
      MenuIcon item = this.menuItems[i];
      // Targets move down by half the screen height and 20 pixels left, which puts the final
      // layout in the lower half at any screen size.
      item.targetY += GameCanvas.halfHeight;
      item.targetX -= 20;
    }
    // Start positions are computed only after the targets are final, since layoutItems offsets
    // from them.
    layoutItems();
    MenuSelectListener menuListener = new MenuSelectListener(this);
    this.leftItem = new MenuItem("Chọn", menuListener);
    this.centerItem = new MenuItem("", menuListener);
    this.rightItem = new MenuItem("Thoát", new ExitMenuListener(this));
  }

  public final void update() {
    // Every tenth frame the blink counter toggles between 0 and 1, and the selected icon's radius
    // resets to 30.
    if (GameCanvas.frameCount % 10 == 0) {
      this.blinkFrame += 1;
      if (this.blinkFrame > 1) this.blinkFrame = 0;
      this.menuItems[this.selected].radius = 30;
    }

    // Cleared first, so animating stays true only if some icon still reports moving after this
    // frame's update.
    this.animating = false;

    for (int i = 0; i < this.menuItems.length; i++) {
      this.menuItems[i].update();
      if (this.menuItems[i].moving) this.animating = true; 
    }
    GameCanvas.loginScreen.update();
  }

  public final void paint(Graphics g)
  {
    drawBackground(g);
  
    FontUtil.normal.drawString(g, GameMidlet.version,  GameCanvas.screenWidth - 2, 2,
      1);
    GameCanvas.loginScreen.drawLogo(g);

    for (int i = 0; i < this.menuItems.length; i++) {
      // The selected icon pulses only once the ring has stopped; during a slide it is drawn like
      // the others.
      if ((i == this.selected) && (!this.animating))
        this.menuItems[i].drawPulse(g);
      else {
        this.menuItems[i].draw(g);
      }
    }
    this.pulse += this.pulseStep;

    // With 7 offsets, pulse runs from 1 up to 6, then down to 0, reversing at each end.
    if ((this.pulse == this.offsets.length - 1) || (this.pulse == 0)) {
      this.pulseStep = (-this.pulseStep);
    }

    FontUtil.title.drawString(g, this.menuItems[this.selected].label, 90, GameCanvas.halfHeight + 60,
      2);

    super.paint(g);
  }
}
