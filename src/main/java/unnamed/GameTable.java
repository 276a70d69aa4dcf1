/*
 * Runs one card-game table screen as a lazily created singleton: it tracks the seats, the local
 * player's hand, the pile to beat and the turn timer, and it draws all of them. Server callbacks
 * (joinTable, startRound, onCardsPlayed, onTurnChanged, showFinalCards, onRankResult, endRound)
 * write into the shared `seats` vector and the pile fields. handleKeys edits the local hand
 * through `cardCursor` and `selectedIndex`. update picks the soft keys each frame, slides the
 * incoming pile and auto-passes when the deadline expires. paint reads `seatOrder`, which maps
 * screen slots (0 bottom for the local player, 1 right, 2 top, 3 left) to seat indices, so
 * joinTable or startRound must fill `seats` and `seatOrder` before the first paint or key press.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameTable extends GameScreen implements ChatListener {
  /**
   * Index into the local hand of the card under the arrow; reset() sets it to -1 and startRound
   * sets it to 2.
   */
  private int cardCursor = 2;
  /**
   * When true, startRound forces a leader who holds card value 0 to include that card in the first
   * play.
   */
  public boolean checkStartCard = true;
  /**
   * Time sampled by update while a deadline is set; paint derives the countdown from it rather
   * than reading the clock itself.
   */
  private long clock;
  public Vector seats;
  /**
   * HandRules classification of `chosenCards`; -1 means the raised cards do not form a playable
   * hand.
   */
  private byte handType;
  public byte roomId;
  /**
   * Wall-clock millisecond deadline for the current turn; 0 disables both the countdown and the
   * auto-pass in update.
   */
  private long deadline;
  private static GameTable instance;
  public byte tableId;
  private int posX;
  private int posY;
  /**
   * True while the pile is still sliding toward its target; paint bakes the pile into the cached
   * background only once this turns false.
   */
  private boolean animating = false;
  private boolean playing;
  private boolean roundEnded;
  /**
   * Screen slot to seat index mapping; slot 0 is the local player, and the other slots are filled
   * by updateSeatOrder and startRound.
   */
  private int[] seatOrder = new int[4];
  /**
   * The pile to beat, held as Card objects for drawing, as raw bytes for HandRules, and as the
   * pile's hand type (-1 when empty).
   */
  private Vector tableCards;
  private byte[] tableBytes;
  private byte tableHandType;
  /**
   * Cards revealed by showFinalCards and drawn in the centre while playing; startRound sets this
   * to null.
   */
  private Vector finalCards;
  /**
   * Bytes of the currently raised cards in the local hand, refreshed on every toggle and sent by
   * playCards.
   */
  private byte[] chosenCards;
  /**
   * Seconds per turn; onCardsPlayed replaces 0 with 30 before computing a deadline.
   */
  private int timeLimit;
  /**
   * Seat index of the local player found by joinTable; toggleReady reads its ready flag from this
   * seat.
   */
  private int myIndex;
  private int betAmount;
  private int hostId;
  /**
   * While true, toggleReady refuses to change the ready state.
   */
  public boolean roundInProgress;
  boolean mustPlayStartCard = false;
  private int targetX;
  private int targetY;
  /**
   * Id of the player whose turn it is, or -1 when none; comparing it with the local id drives the
   * Pass/Play keys and the auto-pass.
   */
  int turnPlayer;
  private MenuItem friendButton;
  private MenuItem finishButton;
  private MenuItem lobbyMenuButton;
  private MenuItem startButton;
  private MenuItem readyButton;
  /**
   * Frames left during which the "not ready" button stays hidden after readying up; toggleReady
   * sets it to 100 and update counts it down.
   */
  private int readyTimer;
  private MenuItem continueButton;
  private MenuItem passButton;
  private MenuItem playButton;
  /**
   * Index of a card picked up for reordering, or -1; while set, Left/Right move that card instead
   * of the cursor.
   */
  int selectedIndex = -1;
  private static Image arrowImage;
  private static Image markerSheet;
  public static Image[] badgeImages;
  private static Random random;
  private MenuItem menuButton;

  static {
    // Only slots 0, 1, 4, 5 and 6 are loaded, so slots 2 and 3 stay null; paint uses slot 5 as the
    // ready badge and slot 6 as the host badge. A failed load is printed and leaves the remaining
    // slots of that try block null.
    GameTable.badgeImages = new Image[7];
    try {
      GameTable.badgeImages[0] = Image.createImage("/r0.png");
      GameTable.badgeImages[1] = Image.createImage("/r1.png");
      GameTable.badgeImages[4] = Image.createImage("/r2.png");
      GameTable.badgeImages[5] = Image.createImage("/ready.png");
      GameTable.badgeImages[6] = Image.createImage("/owner.png");
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
    try {
      GameTable.arrowImage = Image.createImage("/arrowup.png");
      Image.createImage("/hand.png");
      GameTable.markerSheet = Image.createImage("/toi.png");
    } catch (IOException ioe) {
      ioe.printStackTrace();
    }
    // The time-seeded generator only adds a 0–9 pixel jitter to where each played pile lands.
    GameTable.random = new Random();
    GameTable.random.setSeed(System.currentTimeMillis());
  }
  
  /**
   * Creates the table on first use and returns that same object afterwards; onTurnChanged compares
   * the current screen against it.
   */
  public static GameTable getInstance() {
    if (GameTable.instance == null) {
      return GameTable.instance = new GameTable();
    }
    return GameTable.instance;
  }
  
  /**
   * Clears the pile, selection, turn and finished cards and empties GameCanvas.layers, so nothing
   * from the previous table is drawn or acted on; leaveTable calls it before switching screens.
   */
  public final void reset() {
    this.tableCards = new Vector();
    this.tableHandType = -1;
    this.tableBytes = new byte[0];
    this.cardCursor = -1;
    this.chosenCards = new byte[0];
    this.handType = -1;
    this.turnPlayer = -1;
    this.finalCards = new Vector();
    GameCanvas.layers.removeAllElements();
    this.playing = false;
    this.roundEnded = false;
  }

    /**
     * Replaces the occupant of one seat and then rebuilds `seatOrder`, because a change in
     * occupancy can change the two-player swap.
     */
    public final void setPlayer(final int seat, final PlayerInfo playerInfo) {
        this.seats.setElementAt(playerInfo, seat);
        this.updateSeatOrder();
    }

    /**
     * Exchange sort in place, ascending by card byte: each position i is compared with every later
     * j and swapped when larger. For example, bytes 7,2,5 become 2,7,5 after j=1, then stay 2,7,5
     * at j=2, and finally become 2,5,7.
     */
    private static void sortCards(final Vector vector) {
        for (int i = 0; i < vector.size() - 1; ++i) {
            for (int j = i + 1; j < vector.size(); ++j) {
                final Card first = (Card) vector.elementAt(i);
                final Card second = (Card) vector.elementAt(j);
                if (first.card > second.card) {
                    final Object swap = vector.elementAt(j);
                    vector.setElementAt(vector.elementAt(i), j);
                    vector.setElementAt(swap, i);
                }
            }
        }
    }

  /**
   * Opens the shared message screen with this table as the screen to return to.
   */
  public final void showMessages() {
    GameCanvas.messageScreen.open(this);
  }
  
  /**
   * Asks for confirmation before leaving; the message warns that leaving during play counts as a
   * loss. "Yes" and the blank middle item share one LeaveTableAction, so either of them leaves.
   */
  public final void onBack() {
    final LeaveTableAction confirmCommand = new LeaveTableAction(this);
    GameCanvas.dialog.setup("Bạn có chắc muốn thoát? Nếu đang chơi bạn sẽ bị xử thua.", new MenuItem("Có", confirmCommand), new MenuItem("", confirmCommand), new MenuItem("Không", new CloseAction(this)));
    GameCanvas.overlay = GameCanvas.dialog;
  }
  
  /**
   * Builds every soft-key item once, each bound to this table, and starts with the Menu key on the
   * left; update then swaps these items in and out each frame.
   */
  public GameTable() {
    this.myIndex = -1;
    this.menuButton = new MenuItem("Menu", new TableMenuCommand(this));
    this.playButton = new MenuItem("Đánh", new PlayCardsCommand(this));
    this.passButton = new MenuItem("Bỏ lượt", new PassCommand(this));
    this.continueButton = new MenuItem("Tiếp tục", new ContinueCommand(this));
    this.lobbyMenuButton = new MenuItem("Menu", new TableMenuCommand(this));
    this.finishButton = new MenuItem("Sắp bài xong", new ResetSelectionCommand(this));
    this.friendButton = new MenuItem("Kết bạn với..", new MakeFriendMenuCommand(this));
    this.readyButton = new MenuItem("Sẵn sàng", new ReadyAction(this));
    this.startButton = new MenuItem("Bắt đầu", new StartGameAction(this));
    this.leftItem = this.menuButton;
  }
  
  /**
   * Lists every occupied seat except the local player's (id -1 marks an empty seat); the menu is
   * shown even when the list is empty.
   */
  protected final void showMakeFriendMenu() {
    final Vector vector = new Vector();
    for (int i = 0; i < this.seats.size(); ++i) {
      final PlayerInfo playerInfo = (PlayerInfo)this.seats.elementAt(i);
      if (playerInfo.id != GameMidlet.myInfo.id && playerInfo.id != -1) {
        vector.addElement(new MenuItem(playerInfo.name, new MakeFriendAction(this, playerInfo)));
      }
    }
    GameCanvas.menu.show(vector, 0);
  }
  
  /**
   * Builds the same player list as the friend menu, but each entry is bound to a KickAction.
   */
  protected final void showKickMenu() {
    final Vector vector = new Vector();
    for (int i = 0; i < this.seats.size(); ++i) {
      final PlayerInfo playerInfo = (PlayerInfo)this.seats.elementAt(i);
      if (playerInfo.id != GameMidlet.myInfo.id && playerInfo.id != -1) {
        vector.addElement(new MenuItem(playerInfo.name, new KickAction(this, playerInfo)));
      }
    }
    GameCanvas.menu.show(vector, 0);
  }
  
  /**
   * Counts the other occupied seats as ready or not ready. The start request goes out only if at
   * least one other player is seated and none of them is unready. For example, 2 ready and 1
   * unready does nothing, with no message; 2 ready and 0 unready passes on to the bet check.
   */
  protected final void requestStart() {
    int readyCount = 0;
    int unreadyCount = 0;
    for (int i = 0; i < this.seats.size(); ++i) {
      final PlayerInfo playerInfo = (PlayerInfo)this.seats.elementAt(i);
      if (playerInfo.id != GameMidlet.myInfo.id && playerInfo.id != -1) {
        if (playerInfo.active) {
          ++readyCount;
        }
        else {
          ++unreadyCount;
        }
      }
    }
    if (readyCount != 0 && unreadyCount <= 0) {
      // The host must be able to cover the table bet from their own win balance before the start
      // request is sent.
      if (this.betAmount > GameMidlet.myInfo.win) {
        GameCanvas.showMessage("Bạn không đủ tiền cược.");
        return;
      }
      GameCanvas.showConfirm("Đang bắt đầu");
      ServerMessageSender.getInstance().sendStartGame(this.roomId, this.tableId);
    }
  }
  
  /**
   * Opens the text box with mode 1 for entering the bet; PlaceBetAction handles the value and
   * CloseTableAction handles cancel.
   */
  protected final void askBetAmount() {
    GameCanvas.textBox.open("Số tiền cược", new PlaceBetAction(this), new CloseTableAction(this), 1);
    GameCanvas.overlay = GameCanvas.textBox;
  }
  
  /**
   * Local state is cleared and the table list is shown first; only then are the leave request and
   * a fresh table list request for the same room sent.
   */
  protected final void leaveTable() {
    this.reset();
    GameCanvas.showConfirm("Đang rời bàn...");
    TableListScreen.getInstance().slideIn();
    ServerMessageSender.getInstance().sendLeaveTable(this.roomId, this.tableId);
    ServerMessageSender.getInstance().sendTableListRequest(this.roomId);
  }
  
  /**
   * Offers the 4-, 3- and 2-player table sizes, each with its own action.
   */
  protected final void choosePlayerCount() {
    final Vector vector = new Vector();
    vector.addElement(new MenuItem("4 người", new FourPlayersAction(this)));
    vector.addElement(new MenuItem("3 người", new ThreePlayersAction(this)));
    vector.addElement(new MenuItem("Solo 2 người", new TwoPlayersAction(this)));
    GameCanvas.menu.show(vector, 0);
  }
  
  /**
   * Same dialog pattern as onBack: "Yes" and the blank middle item both confirm the pass, and "No"
   * closes.
   */
  protected final void confirmPass() {
    final ConfirmPassAction confirmAction = new ConfirmPassAction(this);
    GameCanvas.dialog.setup("Bạn có chắc muốn bỏ lượt?", new MenuItem("Có", confirmAction), new MenuItem("", confirmAction), new MenuItem("Không", new CloseAction(this)));
    GameCanvas.overlay = GameCanvas.dialog;
  }
  
  /**
   * Requires `cardCursor` to be a valid index into the local hand. Flipping one card rebuilds
   * `chosenCards` from all raised cards, so `handType` always describes the whole selection rather
   * than just the toggled card.
   */
  private void toggleCursorCard() {
    final Vector items = ((PlayerInfo)this.seats.elementAt(this.seatOrder[0])).cards;
    ((Card)items.elementAt(this.cardCursor)).raised = !((Card)items.elementAt(this.cardCursor)).raised;
    this.chosenCards = ((PlayerInfo)this.seats.elementAt(this.seatOrder[0])).raisedCards();
    this.handType = HandRules.handTypeOf(this.chosenCards);
    if (this.handType != -1) {
      final SpeechBalloon speechBalloon = new SpeechBalloon();
      speechBalloon.setText(HandRules.handNames[this.handType]);
      speechBalloon.show(10, -1);
    }
  }
  
  /**
   * The landing point is the screen centre plus a random 0–9 pixel offset, 20 pixels lower on
   * narrow screens. Because there is no case for slot 4 (a player not found in `seatOrder`), that
   * value keeps the previous start position. The new pile replaces the old one entirely.
   */
  private void showTableCards(final byte[] cards, final int slot) {
    this.targetX = GameCanvas.halfWidth + GameTable.random.nextInt(10);
    this.targetY = GameCanvas.halfHeight - 20 + GameTable.random.nextInt(10);
    if (GameCanvas.screenWidth < 150) {
      this.targetY += 20;
    }
    // the cards fly in from the seat that played them
    switch (slot) {
      case 0: {
        this.posX = GameCanvas.halfWidth;
        this.posY = GameCanvas.screenHeight - 20;
        break;
      }
      case 1: {
        this.posX = GameCanvas.screenWidth + 10;
        this.posY = GameCanvas.halfHeight - 20;
        break;
      }
      case 2: {
        this.posX = GameCanvas.halfWidth;
        this.posY = -27;
        break;
      }
      case 3: {
        this.posX = -10;
        this.posY = GameCanvas.halfHeight - 20;
        break;
      }
    }
    this.animating = true;
    this.tableCards = new Vector();
    this.tableBytes = cards;
    for (int i = 0; i < cards.length; ++i) {
      this.tableCards.addElement(new Card(cards[i]));
    }
    // The pile's hand type is stored so the next playCards can check the selection against it.
    this.tableHandType = HandRules.handTypeOf(this.tableBytes);
  }
  
  /**
   * Client-side checks come before sending. A required start card (value 0) must be among the
   * raised cards, and a non-empty pile must be beaten under HandRules. The hand itself is not
   * trimmed here; onCardsPlayed removes the cards when the play comes back from the server.
   */
  protected final void playCards() {
    if (this.mustPlayStartCard) {
      int hasStartCard = 0;
      for (int i = 0; i < this.chosenCards.length; ++i) {
        if (this.chosenCards[i] == 0) {
          hasStartCard = 1;
        }
      }
      if (hasStartCard == 0) {
        final SpeechBalloon speechBalloon = new SpeechBalloon();
        speechBalloon.setText("Bạn bắt buộc phải đánh bài chứa con 3 bích.");
        speechBalloon.show(30, -1);
        return;
      }
      // The requirement is dropped only after a selection containing the start card passes this
      // check; onCardsPlayed also clears it.
      this.mustPlayStartCard = false;
    }
    if (this.tableCards != null && this.tableCards.size() != 0 && !HandRules.isValidPlay(this.chosenCards, this.handType, this.tableBytes, this.tableHandType)) {
      final SpeechBalloon speechBalloon = new SpeechBalloon();
      speechBalloon.setText("Không cùng loại hoặc nhỏ hơn bài đang trên bàn.");
      speechBalloon.show(30, -1);
      return;
    }
    BulkMessageSender.getInstance().sendPlay(this.roomId, this.tableId, this.chosenCards);
    // Clearing the turn at once stops update from auto-passing and hides the Pass/Play keys until
    // the server announces the next turn.
    this.turnPlayer = -1;
    this.rightItem = null;
  }
  
  /**
   * Works only while playing. Left/Right move the cursor with wrap-around, or carry a picked-up
   * card one place. Up and Down manage raising and picking up cards. When Up or Down returns
   * early, super.handleKeys is skipped for that frame.
   */
  public final void handleKeys() {
    if (this.playing) {
      if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_RIGHT]) {
        final Vector items = ((PlayerInfo)this.seats.elementAt(this.seatOrder[0])).cards;
        if (this.selectedIndex == -1) {
          // Both bounds are checked after the step, so a cursor of -1 left by reset() also
          // recovers. With 13 cards, Right from 12 goes to 0; Left from 0 goes to -1 and is then
          // wrapped to 12.
          if (++this.cardCursor >= items.size()) {
            this.cardCursor = 0;
          }
          if (this.cardCursor < 0) {
            this.cardCursor = items.size() - 1;
          }
        }
        else if (this.selectedIndex < items.size() - 1) {
          final Card next = (Card)items.elementAt(this.selectedIndex + 1);
          items.setElementAt(items.elementAt(this.selectedIndex), this.selectedIndex + 1);
          items.setElementAt(next, this.selectedIndex);
          this.selectedIndex++;
          this.cardCursor = this.selectedIndex;
        }
        // Inputs are cleared so one key press moves exactly one step rather than repeating every
        // frame.
        GameCanvas.clearInputs();
      }
      else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_LEFT]) {
        final Vector items = ((PlayerInfo)this.seats.elementAt(this.seatOrder[0])).cards;
        if (this.selectedIndex == -1) {
          if (--this.cardCursor >= items.size()) {
            this.cardCursor = 0;
          }
          if (this.cardCursor < 0) {
            this.cardCursor = items.size() - 1;
          }
        }
        else if (this.selectedIndex > 0) {
          final Card previous = (Card)items.elementAt(this.selectedIndex - 1);
          items.setElementAt(items.elementAt(this.selectedIndex), this.selectedIndex - 1);
          items.setElementAt(previous, this.selectedIndex);
          this.selectedIndex--;
          this.cardCursor = this.selectedIndex;
        }
        GameCanvas.clearInputs();
      }
      if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP]) {
        GameCanvas.clearInputs();
        // Up first drops a picked-up card; only when nothing is picked up does it toggle the
        // card under the cursor.
        if (this.selectedIndex != -1) {
          this.selectedIndex = -1;
          return;
        }
        this.toggleCursorCard();
      }
      if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN]) {
        GameCanvas.clearInputs();
        // On Down a raised card is lowered again; otherwise the card under the cursor is picked
        // up for moving.
        if (((Card)((PlayerInfo)this.seats.elementAt(this.seatOrder[0])).cards.elementAt(this.cardCursor)).raised) {
          this.toggleCursorCard();
          return;
        }
        this.selectedIndex = this.cardCursor;
      }
    }
    super.handleKeys();
  }
  
  /**
   * Runs once per frame: it counts down the ready cooldown, slides the pile, enforces the turn
   * deadline, and then chooses the soft keys in this order of precedence: card-moving mode, then
   * in-game, then lobby.
   */
  public final void update() {
    if (this.readyTimer > 0) {
      this.readyTimer--;
    }
    if (this.posX != this.targetX) {
      // Each frame covers half the remaining distance, using an arithmetic shift. For example,
      // moving x from 250 toward 120 gives 185, 152, 136, 128, 124, at which point it is within 10
      // and the animation counts as finished.
      this.posX += this.targetX - this.posX >> 1;
    }
    if (this.posY != this.targetY) {
      this.posY += this.targetY - this.posY >> 1;
    }
    if (GameCanvas.abs(this.targetX - this.posX) < 10 && GameCanvas.abs(this.targetY - this.posY) < 10) {
      this.animating = false;
    }
    // The deadline fires once, because it is set back to 0. Only the local player's own expired
    // turn sends a pass; other players' timeouts are left to the server.
    if (this.deadline != 0L) {
      this.clock = System.currentTimeMillis();
      if (this.clock > this.deadline) {
        if (this.turnPlayer == GameMidlet.myInfo.id) {
          BulkMessageSender.getInstance().sendPass(this.roomId, this.tableId);
          this.turnPlayer = -1;
        }
        this.deadline = 0L;
      }
    }
    if (this.playing) {
      // While a card is being moved, Left and Right are taken by the reordering, so only the "done
      // arranging" key is offered.
      if (this.selectedIndex != -1) {
        this.leftItem = null;
        this.rightItem = null;
        this.centerItem = this.finishButton;
        return;
      }
      this.leftItem = this.menuButton;
      if (!this.roundEnded) {
        if (this.turnPlayer == GameMidlet.myInfo.id) {
          this.rightItem = this.passButton;
          // Play appears only when the raised cards form a recognised hand; Pass stays on the
          // right for the whole of the local player's turn.
          if (((PlayerInfo)this.seats.elementAt(this.seatOrder[0])).raisedCards().length > 0) {
            if (this.handType != -1) {
              this.centerItem = this.playButton;
              return;
            }
            this.centerItem = null;
            return;
          }
          this.centerItem = null;
          return;
        }
        else {
          this.rightItem = null;
          this.centerItem = null;
        }
      }
      else {
        // After markRoundEnded, the menu key is hidden and only Continue is offered.
        this.leftItem = null;
        this.centerItem = this.continueButton;
      }
    }
    else {
      this.leftItem = this.lobbyMenuButton;
      // The host gets Start, and everyone else gets Ready. Once ready, the key turns into "not
      // ready", which stays hidden until `readyTimer` reaches 0.
      if (this.hostId == GameMidlet.myInfo.id) {
        this.centerItem = this.startButton;
        this.startButton.label = "Bắt đầu";
        // allReady stays 1 only when every seat is filled and every other player is ready; the
        // Start label then blinks by blanking on 2 of every 10 frames.
        int allReady = 1;
        for (int i = 0; i < this.seats.size(); ++i) {
          final PlayerInfo playerInfo = (PlayerInfo)this.seats.elementAt(i);
          if (playerInfo.id == -1) {
            allReady = 0;
          }
          else if (playerInfo.id != GameMidlet.myInfo.id && !playerInfo.active) {
            allReady = 0;
          }
        }
        if (allReady != 0 && GameCanvas.frameCount % 10 > 7) {
          this.startButton.label = "";
        }
      }
      else {
        this.centerItem = this.readyButton;
        this.readyButton.label = "Sẵn sàng";
        for (int j = 0; j < this.seats.size(); ++j) {
          final PlayerInfo playerInfo = (PlayerInfo)this.seats.elementAt(j);
          if (playerInfo.id == GameMidlet.myInfo.id) {
            if (!playerInfo.active) {
              // The Ready label blinks by being blank on 2 of every 10 frames while the local
              // player is not ready.
              if (GameCanvas.frameCount % 10 > 7) {
                this.readyButton.label = "";
              }
            }
            else {
              this.readyButton.label = "Không s.sàng";
              if (this.readyTimer == 0) {
                this.centerItem = this.readyButton;
              }
              else {
                this.centerItem = null;
              }
            }
          }
        }
      }
    }
    // Reached in every case except the local player's turn or card-moving mode, so the right key
    // is cleared everywhere else.
    this.rightItem = null;
  }
  
  /**
   * Draws the cached background first, then the live pile, then the seats from slot 3 down to slot
   * 0, so the local hand ends up on top. The finished cards and the inherited soft keys are drawn
   * last.
   */
  public final void paint(final Graphics graphics) {
    drawCached(graphics);
    if (this.tableCards != null && this.tableCards.size() != 0) {
      this.paintTable(graphics);
      // Once the slide is over, the pile is painted into the cached image and the target is pinned
      // to the current position, so update stops moving it.
      if (!this.animating) {
        this.paintTable(GameScreen.cachedImage.getGraphics());
        this.targetX = this.posX;
        this.targetY = this.posY;
      }
    }
    for (int i = this.seatOrder.length - 1; i >= 0; --i) {
      final PlayerInfo playerInfo3 = (PlayerInfo)this.seats.elementAt(this.seatOrder[i]);
      final Vector hand = playerInfo3.cards;
      final Graphics graphics3 = graphics;
      final int slot = i;
      String countdown = "";
      if (this.deadline != 0L) {
        // `clock` is before `deadline`, so the division gives minus the remaining whole seconds,
        // which is then negated. For example, 12,500 ms remaining gives -12, which is shown as
        // "12".
        final long secondsPast = (this.clock - this.deadline) / 1000L;
        countdown = new StringBuffer().append(countdown).append(-secondsPast).toString();
      }
      if (slot == 0) {
        // The local row sits 50 pixels above the bottom but no higher than y=180; screens under
        // 180 pixels tall use 10 pixels from the bottom. For example, height 320 gives 270, 208
        // gives 180, and 160 gives 150.
        int baseY = GameCanvas.screenHeight - 50;
        if (baseY < 180) {
          baseY = 180;
        }
        if (GameCanvas.screenHeight < 180) {
          baseY = GameCanvas.screenHeight - 10;
        }
        if (playerInfo3 != null) {
          FontUtil.font.drawString(graphics3, playerInfo3.shortName, GameCanvas.halfWidth + 4, baseY - 50, 0);
          final Image image;
          if ((image = AvatarCache.getAvatar(playerInfo3.avatarId).icon) != null) {
            graphics3.drawImage(image, GameCanvas.halfWidth - 30, baseY - 60, 0);
          }
          // The countdown box appears for whoever holds the turn, except once the round has
          // reached the Continue state.
          if (this.playing && playerInfo3.id == this.turnPlayer && this.centerItem != this.continueButton) {
            graphics3.setColor(16776365);
            graphics3.fillRect(GameCanvas.halfWidth - 10, baseY - 66, 20, 15);
            graphics3.setColor(332544);
            graphics3.drawRect(GameCanvas.halfWidth - 10, baseY - 66, 20, 15);
            FontUtil.smallFont.drawString(graphics3, countdown, GameCanvas.halfWidth, baseY - 65, 2);
          }
        }
        if (this.playing && hand != null && hand.size() > 0) {
          final String str = new StringBuffer().append(playerInfo3.getWinText()).append("win").toString();
          FontUtil.font.drawString(graphics3, str, GameCanvas.halfWidth - 35, baseY - 50, 1);
          int spacing;
          // The step between cards is (width-60)/count + 1, clamped to between 9 and 12. For
          // example, width 240 with 13 cards gives 14, clamped to 12, and the first card starts at
          // (240-156)/2 + 6 = 48.
          if ((spacing = (GameCanvas.screenWidth - 60) / hand.size() + 1) > 12) {
            spacing = 12;
          }
          if (spacing < 9) {
            spacing = 9;
          }
          int cardX = (GameCanvas.screenWidth - spacing * hand.size() >> 1) + 6;
          // Screens 128 pixels wide or less shift the hand 16 pixels to the right.
          if (GameCanvas.screenWidth <= 128) {
            cardX += 16;
          }
          Card selected = null;
          for (int j = 0; j < hand.size(); ++j) {
            final Card card = (Card)hand.elementAt(j);
            card.x = cardX;
            card.y = baseY;
            // Raised cards sit 8 pixels up and a picked-up card sits 8 pixels down, so both states
            // stay visible in the row.
            if (card.raised) {
              card.y -= 8;
            }
            if (j == this.selectedIndex) {
              card.y += 8;
              selected = card;
            }
            cardX += spacing;
            if (GameCanvas.screenWidth < 150) {
              card.drawSmall(graphics3);
            }
            else {
              // On wider screens cards overlap. A card is drawn in full when it is the last one, a
              // raised one, or the one just left of the picked-up card.
              if (j != hand.size() - 1 && !card.raised && j != this.selectedIndex - 1) {
                card.drawOverlapped(graphics3);
              }
              else {
                card.drawFull(graphics3);
              }
            }
            if (j == this.cardCursor) {
              int arrowY;
              // The cursor arrow bobs 2 pixels, spending 5 of every 10 frames at each height.
              if (GameCanvas.frameCount % 10 > 4) {
                arrowY = card.y - 50;
              }
              else {
                arrowY = card.y - 52;
              }
              graphics3.drawImage(GameTable.arrowImage, card.x - 29, arrowY, 0);
            }
          }
          // The "w" and "#" marks beside a picked-up card blink on 3 of every 10 frames.
          if (selected != null && GameCanvas.frameCount % 10 > 6) {
            FontUtil.font.drawString(graphics3, "w", selected.x - 40, selected.y - 30, 0);
            FontUtil.font.drawString(graphics3, "#", selected.x - 10, selected.y - 30, 0);
          }
        }
        if (this.playing) {
          if (playerInfo3.status != -1) {
            // `markerSheet` is a column of 17-pixel rows, and `status` picks the row; -1 shows
            // nothing.
            graphics3.drawRegion(GameTable.markerSheet, 0, playerInfo3.status * 17, 100, 17, 0, GameCanvas.halfWidth, baseY - 10, 17);
          }
        }
        else {
          final String str2 = new StringBuffer().append(playerInfo3.getWinText()).append(" ").append("win").toString();
          FontUtil.font.drawString(graphics3, str2, GameCanvas.halfWidth + 4, baseY - 37, 0);
          if (playerInfo3.id == this.hostId) {
            graphics3.drawImage(GameTable.badgeImages[6], GameCanvas.halfWidth - 35, baseY - 28, 0);
          }
          else if (playerInfo3.active) {
            graphics3.drawImage(GameTable.badgeImages[5], GameCanvas.halfWidth - 35, baseY - 28, 0);
          }
        }
      }
      // Unlike slot 0, the side and top slots are drawn only when their seat is occupied.
      if (slot == 3 && playerInfo3.id != -1) {
        final Image image2;
        if ((image2 = AvatarCache.getAvatar(playerInfo3.avatarId).icon) != null) {
          graphics3.drawImage(image2, 0, GameCanvas.halfHeight - 60, 0);
        }
        if (playerInfo3 != null) {
          FontUtil.font.drawString(graphics3, playerInfo3.shortName, 5, GameCanvas.halfHeight - 20, 0);
          if (playerInfo3.id == this.turnPlayer && this.centerItem != this.continueButton) {
            graphics3.setColor(16776365);
            graphics3.fillRect(5, GameCanvas.halfHeight + 10, 20, 15);
            graphics3.setColor(332544);
            graphics3.drawRect(5, GameCanvas.halfHeight + 10, 20, 15);
            FontUtil.smallFont.drawString(graphics3, countdown, 15, GameCanvas.halfHeight + 11, 2);
          }
        }
        final String str3 = new StringBuffer().append(playerInfo3.getWinText()).append(" ").append("win").toString();
        FontUtil.font.drawString(graphics3, str3, 5, GameCanvas.halfHeight - 6, 0);
        if (this.playing) {
          if (playerInfo3.status != -1) {
            graphics3.drawRegion(GameTable.markerSheet, 0, playerInfo3.status * 17, 100, 17, 5, 10, GameCanvas.halfHeight, 6);
          }
        }
        else if (playerInfo3.id == this.hostId) {
          graphics3.drawImage(GameTable.badgeImages[6], 5, GameCanvas.halfHeight + 10, 0);
        }
        else if (playerInfo3.active) {
          graphics3.drawImage(GameTable.badgeImages[5], 5, GameCanvas.halfHeight + 10, 0);
        }
      }
      if (slot == 2 && playerInfo3.id != -1) {
        final Image image3;
        if ((image3 = AvatarCache.getAvatar(playerInfo3.avatarId).icon) != null) {
          graphics3.drawImage(image3, GameCanvas.halfWidth - 30, 1, 0);
        }
        if (playerInfo3 != null) {
          FontUtil.font.drawString(graphics3, playerInfo3.shortName, GameCanvas.halfWidth + 4, 7, 0);
          if (playerInfo3.id == this.turnPlayer && this.centerItem != this.continueButton) {
            graphics3.setColor(16776365);
            graphics3.fillRect(GameCanvas.halfWidth - 10, 35, 20, 15);
            graphics3.setColor(332544);
            graphics3.drawRect(GameCanvas.halfWidth - 10, 35, 20, 15);
            FontUtil.smallFont.drawString(graphics3, countdown, GameCanvas.halfWidth, 36, 2);
          }
        }
        final String str4 = new StringBuffer().append(playerInfo3.getWinText()).append(" ").append("win").toString();
        FontUtil.font.drawString(graphics3, str4, GameCanvas.halfWidth + 4, 21, 0);
        if (this.playing) {
          if (playerInfo3.status != -1) {
            graphics3.drawRegion(GameTable.markerSheet, 0, playerInfo3.status * 17, 100, 17, 0, GameCanvas.halfWidth, 5, 17);
          }
        }
        else if (playerInfo3.id == this.hostId) {
          graphics3.drawImage(GameTable.badgeImages[6], GameCanvas.halfWidth - 35, 33, 0);
        }
        else if (playerInfo3.active) {
          graphics3.drawImage(GameTable.badgeImages[5], GameCanvas.halfWidth - 35, 33, 0);
        }
      }
      if (slot == 1 && playerInfo3.id != -1) {
        // The right seat is anchored 20 pixels past the screen edge, and its items are placed by
        // offsets back from that point.
        final int rightX = GameCanvas.screenWidth + 20;
        final Image image4;
        if ((image4 = AvatarCache.getAvatar(playerInfo3.avatarId).icon) != null) {
          graphics3.drawImage(image4, rightX - 50, GameCanvas.halfHeight - 60, 0);
        }
        if (playerInfo3 != null) {
          FontUtil.font.drawString(graphics3, playerInfo3.shortName, rightX - 20, GameCanvas.halfHeight - 20, 1);
          if (playerInfo3.id == this.turnPlayer && this.centerItem != this.continueButton) {
            graphics3.setColor(16776365);
            graphics3.fillRect(rightX - 35 - 10, GameCanvas.halfHeight + 10, 20, 15);
            graphics3.setColor(332544);
            graphics3.drawRect(rightX - 35 - 10, GameCanvas.halfHeight + 10, 20, 15);
            FontUtil.smallFont.drawString(graphics3, countdown, rightX - 35, GameCanvas.halfHeight + 11, 2);
          }
        }
        final String str5 = new StringBuffer().append(playerInfo3.getWinText()).append(" ").append("win").append(".").toString();
        FontUtil.font.drawString(graphics3, str5, rightX - 20, GameCanvas.halfHeight - 6, 1);
        if (this.playing) {
          if (playerInfo3.status != -1) {
            graphics3.drawRegion(GameTable.markerSheet, 0, playerInfo3.status * 17, 100, 17, 6, GameCanvas.screenWidth - 30, GameCanvas.halfHeight, 6);
          }
        }
        else if (playerInfo3.id == this.hostId) {
          graphics3.drawImage(GameTable.badgeImages[6], rightX - 20, GameCanvas.halfHeight + 10, 24);
        }
        else if (playerInfo3.active) {
          graphics3.drawImage(GameTable.badgeImages[5], rightX - 20, GameCanvas.halfHeight + 10, 24);
        }
      }
    }
    if (this.playing) {
      this.paintFinalCards(graphics);
    }
    // Translation and clip are reset to the full screen so that super.paint starts from the same
    // state whatever the drawing above left behind.
    graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    super.paint(graphics);
  }
  
  /**
   * Lays out the revealed cards centred on the screen, using the same step formula as the hand but
   * with no lower bound. For example, width 240 with 5 cards gives 37, clamped to 12.
   */
  private void paintFinalCards(final Graphics graphics) {
    if (this.finalCards != null && this.finalCards.size() != 0) {
      int spacing;
      if ((spacing = (GameCanvas.screenWidth - 60) / this.finalCards.size() + 1) > 12) {
        spacing = 12;
      }
      int x = GameCanvas.halfWidth - (spacing * this.finalCards.size() >> 1) + 6;
      for (int i = 0; i < this.finalCards.size(); ++i) {
        final Card card = (Card)this.finalCards.elementAt(i);
        card.x = x;
        card.y = GameCanvas.halfHeight;
        x += spacing;
        if (GameCanvas.screenWidth < 150) {
          card.drawSmall(graphics);
        }
        else {
          if (i == this.finalCards.size() - 1) {
            card.drawFull(graphics);
          }
          else {
            card.drawOverlapped(graphics);
          }
        }
      }
    }
  }
  
  /**
   * Requires a non-empty pile, because the step divides by its size. The row is centred on the
   * animated `posX` and `posY`, so the whole pile slides as one.
   */
  private void paintTable(final Graphics graphics) {
    int spacing;
    if ((spacing = (GameCanvas.screenWidth - 60) / this.tableCards.size() + 1) > 12) {
      spacing = 12;
    }
    int x = this.posX - (spacing * this.tableCards.size() >> 1) + 6;
    for (int i = 0; i < this.tableCards.size(); ++i) {
      final Card card = (Card)this.tableCards.elementAt(i);
      card.x = x;
      card.y = this.posY;
      x += spacing;
      if (GameCanvas.screenWidth < 150) {
        card.drawSmall(graphics);
      }
      else {
        if (i == this.tableCards.size() - 1) {
          card.drawFull(graphics);
        }
        else {
          card.drawOverlapped(graphics);
        }
      }
    }
  }
  
  /**
   * Sets up a new deal. It sorts the local hand ascending, gives every other seat 13 face-down
   * cards (byte -1), rebuilds `seatOrder` the same way updateSeatOrder does, and starts the timer
   * for the first player.
   */
  public final void startRound(final int firstPlayerId, final byte timeLimit, final Vector cards) {
    this.playing = true;
    this.mustPlayStartCard = false;
    // The start-card rule applies only when it is enabled, the local player leads, and card value
    // 0 is in the dealt hand.
    if (this.checkStartCard && firstPlayerId == GameMidlet.myInfo.id) {
      for (int i = 0; i < cards.size(); ++i) {
        final Card card = (Card)cards.elementAt(i);
        if (card.card == 0) {
          this.mustPlayStartCard = true;
          break;
        }
      }
    }
    this.finalCards = null;
    this.tableCards = new Vector();
    this.tableHandType = -1;
    this.tableBytes = new byte[0];
    this.roundEnded = false;
    sortCards(cards);
    String firstName = "";
    int playerCount = 0;
    for (int j = 0; j < this.seats.size(); ++j) {
      final PlayerInfo playerInfo = (PlayerInfo)this.seats.elementAt(j);
      // Every seat's rank marker is cleared so that no placing from the last round is drawn.
      playerInfo.status = -1;
      if (playerInfo.id != -1) {
        ++playerCount;
      }
      if (playerInfo.id == firstPlayerId) {
        firstName = playerInfo.name;
      }
      if (playerInfo.id == GameMidlet.myInfo.id) {
        playerInfo.cards = cards;
        this.seatOrder[0] = j;
      }
      else {
        // other players' hands are shown face down
        playerInfo.cards = new Vector();
        for (int k = 0; k < 13; ++k) {
          playerInfo.cards.addElement(new Card((byte)(-1)));
        }
      }
    }
    // The other slots take the following seat indices with wrap-around. For example, with 4 seats
    // and the local player at seat 2, the order is 2,3,0,1.
    int next = this.seatOrder[0] + 1;
    for (int l = 1; l < this.seatOrder.length; ++l) {
      if (next >= this.seats.size()) {
        next = 0;
      }
      this.seatOrder[l] = next++;
    }
    // With two players, the opponent is swapped into slot 2 (top). For example, the order 0,1,2,3
    // with the opponent at seat 1 becomes 0,2,1,3.
    if (playerCount == 2) {
      if (((PlayerInfo)this.seats.elementAt(this.seatOrder[1])).id != -1) {
        final int tmp = this.seatOrder[2];
        this.seatOrder[2] = this.seatOrder[1];
        this.seatOrder[1] = tmp;
      }
      else if (((PlayerInfo)this.seats.elementAt(this.seatOrder[3])).id != -1) {
        final int tmp = this.seatOrder[2];
        this.seatOrder[2] = this.seatOrder[3];
        this.seatOrder[3] = tmp;
      }
    }
    this.timeLimit = timeLimit;
    // A byte limit of at most 127 seconds gives at most 127,000 ms, well within int range.
    this.deadline = System.currentTimeMillis() + timeLimit * 1000;
    if (firstPlayerId == GameMidlet.myInfo.id) {
      this.rightItem = this.passButton;
    }
    final SpeechBalloon speechBalloon = new SpeechBalloon();
    speechBalloon.setText(new StringBuffer().append(firstName).append(" đi trước.").toString());
    speechBalloon.show(20, -1);
    this.tableHandType = -1;
    this.tableBytes = new byte[0];
    this.cardCursor = 2;
    this.turnPlayer = firstPlayerId;
  }
  
  /**
   * Animates the played cards in from the player's slot; a player not found in `seatOrder` gives
   * slot 4. For the local player, the pile is drawn from the local `chosenCards`, and every hand
   * card matching a played byte is removed. Then the turn passes on and the timer restarts.
   */
  public final void onCardsPlayed(final int playerId, final byte[] cards, final int turnPlayer) {
    this.mustPlayStartCard = false;
    int slot = 0;
    if (playerId != GameMidlet.myInfo.id) {
      while (slot < 4 && ((PlayerInfo)this.seats.elementAt(this.seatOrder[slot])).id != playerId) {
        ++slot;
      }
      this.showTableCards(cards, slot);
    }
    else {
      this.showTableCards(this.chosenCards, 0);
      final PlayerInfo playerInfo = (PlayerInfo)this.seats.elementAt(this.seatOrder[0]);
      // The loop walks backwards so that removing an element does not shift cards that have not
      // been checked yet.
      for (int i = playerInfo.cards.size() - 1; i >= 0; --i) {
        final Card card = (Card)playerInfo.cards.elementAt(i);
        for (int j = 0; j < cards.length; ++j) {
          if (card.card == cards[j]) {
            playerInfo.cards.removeElementAt(i);
          }
        }
      }
      this.cardCursor = 0;
    }
    this.turnPlayer = turnPlayer;
    // On the local player's turn, Pass is offered if nothing is raised and Play otherwise.
    if (this.turnPlayer == GameMidlet.myInfo.id) {
      if (((PlayerInfo)this.seats.elementAt(this.seatOrder[0])).raisedCards().length == 0) {
        this.rightItem = this.passButton;
      }
      else {
        this.rightItem = this.playButton;
      }
    }
    else {
      this.rightItem = null;
    }
    if (this.timeLimit == 0) {
      this.timeLimit = 30;
    }
    this.deadline = System.currentTimeMillis() + this.timeLimit * 1000;
  }
  
  /**
   * Keeps a reference to the caller's `seats` vector, which later callbacks change in place.
   * `myIndex` is updated only if the local id is found in a seat.
   */
  public final void joinTable(final byte roomId, final byte tableId, final int hostId, final int betAmount, final Vector seats) {
    this.roomId = roomId;
    this.tableId = tableId;
    this.betAmount = betAmount;
    this.seats = seats;
    this.setHostId(hostId);
    for (int i = 0; i < seats.size(); ++i) {
      if (((PlayerInfo)seats.elementAt(i)).id == GameMidlet.myInfo.id) {
        this.myIndex = i;
        break;
      }
    }
    this.updateSeatOrder();
  }
  
    /**
     * If the local id is in no seat, slot 0 keeps its previous seat. Unlike the copy in
     * startRound, the two-player branch returns after the first swap.
     */
    private void updateSeatOrder() {
        int playerCount = 0;
        for (int i = 0; i < this.seats.size(); ++i) {
            final PlayerInfo playerInfo = (PlayerInfo) this.seats.elementAt(i);
            if (playerInfo.id != -1) {
                ++playerCount;
            }
            if (playerInfo.id == GameMidlet.myInfo.id) {
                this.seatOrder[0] = i;
            }
        }
        int next = this.seatOrder[0] + 1;
        for (int j = 1; j < this.seatOrder.length; ++j) {
            if (next >= this.seats.size()) {
                next = 0;
            }
            this.seatOrder[j] = next++;
        }
        // with two players, the opponent is moved to the seat across the table
        if (playerCount == 2) {
            if (((PlayerInfo) this.seats.elementAt(this.seatOrder[1])).id != -1) {
                final int tmp = this.seatOrder[2];
                this.seatOrder[2] = this.seatOrder[1];
                this.seatOrder[1] = tmp;
                return;
            }
            if (((PlayerInfo) this.seats.elementAt(this.seatOrder[3])).id != -1) {
                final int tmp = this.seatOrder[2];
                this.seatOrder[2] = this.seatOrder[3];
                this.seatOrder[3] = tmp;
            }
        }
    }
  
  /**
   * Marks the host's seat as active, so the host counts as ready in the all-ready check that
   * update makes.
   */
  public final void setHostId(final int hostId) {
    this.hostId = hostId;
    for (int i = 0; i < this.seats.size(); ++i) {
      final PlayerInfo playerInfo = (PlayerInfo)this.seats.elementAt(i);
      if (playerInfo.id == this.hostId) {
        playerInfo.active = true;
      }
    }
  }
  
  /**
   * Every key is also passed to the chat dialog, which receives the key along with this table,
   * before the inherited handling runs.
   */
  public final void onKey(final int key) {
    ChatDialog.getInstance().open(key, this);
    super.onKey(key);
  }
  
  /**
   * Starts from a freshly built cached background and writes the room, table and bet on it;
   * screens 150 pixels wide or less get no text.
   */
  public final void drawRoomInfo() {
    GameScreen.buildCachedImage();
    final Graphics graphics = GameScreen.cachedImage.getGraphics();
    if (GameCanvas.screenWidth > 150) {
      FontUtil.font.drawString(graphics, new StringBuffer().append("Ph\u00f2ng ").append(this.roomId).append(" B\u00e0n ").append(this.tableId).toString(), GameCanvas.halfWidth, GameCanvas.halfHeight - 30, 2);
      FontUtil.font.drawString(graphics, new StringBuffer().append("C\u01b0\u1ee3c: ").append(MenuItem.formatNumber(this.betAmount)).append(" ").append("win").toString(), GameCanvas.halfWidth, GameCanvas.halfHeight - 15, 2);
    }
  }
  
  /**
   * Announces a pass by the given player, or "left table" when the id matches no seat. The balloon
   * is shown only if this table is the current screen. The turn then moves on, and the timer
   * restarts from `timeLimit` without the 30-second default.
   */
  public final void onTurnChanged(final int playerId, final int turnPlayer, final boolean newLead) {
    int slot = 0;
    if (newLead) {
      this.drawRoomInfo();
    }
    if (playerId != GameMidlet.myInfo.id) {
      while (slot < 4 && ((PlayerInfo)this.seats.elementAt(this.seatOrder[slot])).id != playerId) {
        ++slot;
      }
    }
    String name = "";
    for (int i = 0; i < this.seats.size(); ++i) {
      final PlayerInfo playerInfo = (PlayerInfo)this.seats.elementAt(i);
      if (playerInfo.id == playerId) {
        name = playerInfo.name;
        break;
      }
    }
    String note;
    // An empty name means no seat held `playerId`, so the notice says "left table" instead of
    // "passed".
    if (name.equals("")) {
      note = "R\u1eddi b\u00e0n";
    }
    else {
      note = "B\u1ecf l\u01b0\u1ee3t";
    }
    if (GameCanvas.currentScreen == getInstance()) {
      final SpeechBalloon speechBalloon = new SpeechBalloon();
      speechBalloon.setText(note);
      speechBalloon.show(60, slot);
    }
    this.turnPlayer = turnPlayer;
    // When newLead is set the round of plays is over: the table pile is cleared and the room info
    // redrawn onto the cached background.
    if (newLead) {
      this.tableCards = new Vector();
      this.tableHandType = -1;
      this.tableBytes = new byte[0];
    }
    if (this.turnPlayer == GameMidlet.myInfo.id) {
      if (((PlayerInfo)this.seats.elementAt(this.seatOrder[0])).raisedCards().length == 0) {
        this.rightItem = this.passButton;
      }
      else {
        this.rightItem = this.playButton;
      }
    }
    else {
      this.rightItem = null;
    }
    this.deadline = System.currentTimeMillis() + this.timeLimit * 1000;
  }
  
  /**
   * Places a popup near the player's slot, with a frame-based offset of 0–15 pixels vertically
   * (and 0–50 horizontally for slot 0) so repeated popups do not stack exactly. A player not found
   * in `seatOrder` (slot 4) gets the default centre position with direction 0.
   */
  public final void showBubble(final int playerId, final String text) {
    int slot = 0;
    if (playerId != GameMidlet.myInfo.id) {
      while (slot < 4 && ((PlayerInfo)this.seats.elementAt(this.seatOrder[slot])).id != playerId) {
        ++slot;
      }
    }
    int x;
    int y;
    int dir;
    switch (slot) {
      case 0: {
        y = GameCanvas.screenHeight - 100 + 5 * (GameCanvas.frameCount % 4);
        x = GameCanvas.halfWidth - 30 + 10 * (GameCanvas.frameCount % 6);
        dir = -1;
        break;
      }
      case 1: {
        dir = -1;
        y = GameCanvas.halfHeight - 50 + 5 * (GameCanvas.frameCount % 4);
        x = GameCanvas.screenWidth - 30;
        break;
      }
      case 2: {
        dir = 1;
        y = 20 + 5 * (GameCanvas.frameCount % 4);
        x = GameCanvas.halfWidth;
        break;
      }
      case 3: {
        dir = -1;
        y = GameCanvas.halfHeight - 50 + 5 * (GameCanvas.frameCount % 4);
        x = 30;
        break;
      }
      default: {
        dir = 0;
        y = GameCanvas.halfHeight - 60;
        x = GameCanvas.halfWidth;
        break;
      }
    }
    GameCanvas.addPopup(text, x, y, dir);
  }
  
  /**
   * Shows a 100-frame speech balloon at the player's slot; the local player, or anyone not found,
   * maps to slot 0 or 4.
   */
  public final void showMessage(final int playerId, final String text) {
    int slot = 0;
    if (playerId != GameMidlet.myInfo.id) {
      while (slot < 4 && ((PlayerInfo)this.seats.elementAt(this.seatOrder[slot])).id != playerId) {
        ++slot;
      }
    }
    final SpeechBalloon speechBalloon = new SpeechBalloon();
    speechBalloon.setText(text);
    speechBalloon.show(100, slot);
  }
  
  /**
   * Sorts the caller's array in place, builds the centre display from it, and empties that
   * player's hand so the face-down backs disappear.
   */
  public final void showFinalCards(final int playerId, final byte[] cards) {
    ByteUtils.sort(cards);
    this.finalCards = new Vector();
    for (int i = 0; i < cards.length; ++i) {
      this.finalCards.addElement(new Card(cards[i]));
    }
    for (int j = 0; j < this.seats.size(); ++j) {
      final PlayerInfo playerInfo = (PlayerInfo)this.seats.elementAt(j);
      if (playerInfo.id == playerId && playerInfo.cards != null) {
        playerInfo.cards.removeAllElements();
      }
    }
  }
  
    /**
     * Only the four `seatOrder` slots are searched. A placing of `status` 0 is announced as "Tới
     * 1".
     */
    public final void onRankResult(final int playerId, final byte status, final int winDelta, final int moneyDelta) {
        for (int i = 0; i < 4; ++i) {
            final PlayerInfo playerInfo = (PlayerInfo) this.seats.elementAt(this.seatOrder[i]);
            if (playerInfo.id == playerId) {
                playerInfo.status = status;
                playerInfo.active = false;
                int money = playerInfo.getMoney() + moneyDelta;
                // Money is clamped at 0 after adding the round change moneyDelta; winnings winDelta
                // are added without a clamp.
                if (money < 0) {
                    money = 0;
                }
                playerInfo.setMoney(money);
                playerInfo.win += winDelta;
                break;
            }
        }
        // The announcement is shown even if no slot matched the player.
        this.showMessage(playerId, "Tới " + (status + 1));
    }
  
  /**
   * From now on update offers only Continue, until startRound clears the flag.
   */
  public final void markRoundEnded() {
    this.roundEnded = true;
  }
  
  /**
   * The seat object is kept but blanked, with id -1, so the size of `seats` and the indices in
   * `seatOrder` stay valid.
   */
  public final void onPlayerLeft(final int playerId) {
    for (int i = 0; i < this.seats.size(); ++i) {
      final PlayerInfo playerInfo = (PlayerInfo)this.seats.elementAt(i);
      if (playerInfo.id == playerId) {
        playerInfo.id = -1;
        playerInfo.setName("");
        playerInfo.setMoney(0);
        playerInfo.active = false;
      }
    }
  }
  
  public final void clearReadyFlags() {
    for (int i = 0; i < this.seats.size(); ++i) {
      ((PlayerInfo)this.seats.elementAt(i)).active = false;
    }
  }
  
  public final void setReady(final int playerId, final boolean active) {
    for (int i = 0; i < this.seats.size(); ++i) {
      final PlayerInfo playerInfo = (PlayerInfo)this.seats.elementAt(i);
      if (playerInfo.id == playerId) {
        playerInfo.active = active;
      }
    }
  }
  
  /**
   * A new bet clears every seat's ready flag, the host's included, so each player must ready up
   * again against the new amount; the room info is redrawn with it.
   */
  public final void setBet(final int betAmount) {
    this.betAmount = betAmount;
    for (int i = 0; i < this.seats.size(); ++i) {
      ((PlayerInfo)this.seats.elementAt(i)).active = false;
    }
    this.drawRoomInfo();
  }
  
  /**
   * Shows a notice at the local slot and hands the turn to the local player, which brings back the
   * Pass key and the auto-pass on timeout.
   */
  public final void showNotice(final String text) {
    final SpeechBalloon speechBalloon = new SpeechBalloon();
    speechBalloon.setText(text);
    speechBalloon.show(100, 0);
    this.turnPlayer = GameMidlet.myInfo.id;
  }
  
  /**
   * Only stops play; update then switches back to the lobby keys. The flag is not read.
   */
  public final void endRound(final boolean b) {
    this.playing = false;
  }
  
  /**
   * Input that is only whitespace is dropped; anything else is sent to the table and echoed at the
   * local player's slot.
   */
  public final void sendChat(final String s) {
    if (s.trim().equals("")) {
      return;
    }
    ServerMessageSender.getInstance().sendChatTo(this.roomId, this.tableId, s);
    this.showMessage(GameMidlet.myInfo.id, s);
  }
  
  /**
   * Only the host gets Settings, and Kick appears only when more than one seat is occupied. Make
   * Friend also needs another player. Messages and Leave are always listed, at the end.
   */
  static void showTableMenu(final GameTable gameTable) {
    final MenuItem messagesItem = new MenuItem("Tin nhắn", new MessagesAction(gameTable));
    final MenuItem settingsItem = new MenuItem("Cài đặt..", new ShowSettingsMenuAction(gameTable));
    final MenuItem leaveItem = new MenuItem("Rời bàn", new LeaveTableAction(gameTable));
    final MenuItem kickItem = new MenuItem("Kick..", new KickMenuAction(gameTable));
    final Vector vector = new Vector();
    int playerCount = 0;
    for (int i = 0; i < gameTable.seats.size(); ++i) {
      if (((PlayerInfo)gameTable.seats.elementAt(i)).id != -1) {
        ++playerCount;
      }
    }
    if (gameTable.hostId == GameMidlet.myInfo.id) {
      vector.addElement(settingsItem);
      if (playerCount > 1) {
        vector.addElement(kickItem);
      }
    }
    if (playerCount > 1) {
      vector.addElement(gameTable.friendButton);
    }
    vector.addElement(messagesItem);
    vector.addElement(leaveItem);
    GameCanvas.menu.show(vector, 0);
  }
  
  /**
   * Toggles the local ready state through the server. Readying up needs win at least equal to the
   * bet and starts the 100-frame cooldown; un-readying has no check.
   */
  static void toggleReady(final GameTable gameTable) {
    if (gameTable.roundInProgress) {
      GameCanvas.showMessage("B\u1ea1n kh\u00f4ng th\u1ec3 s\u1eb5n s\u00e0ng do v\u00e1n c\u00f2n \u0111ang ch\u01a1i");
      return;
    }
    final boolean ready = !((PlayerInfo)gameTable.seats.elementAt(gameTable.myIndex)).active;
    // ready is the new ready state: the opposite of our current one; readying up requires enough
    // winnings for the bet.
    if (ready) {
      if (GameMidlet.myInfo.win < gameTable.betAmount) {
        GameCanvas.showMessage("Bạn không đủ tiền cược.");
        return;
      }
      gameTable.readyTimer = 100;
    }
    GameCanvas.showConfirm("Đang sẵn sàng");
    ServerMessageSender.getInstance().sendReady(gameTable.roomId, gameTable.tableId, ready);
  }
  
  /**
   * Opens the text box with mode 3 for the table password; cancel goes to CloseInfoAction.
   */
  static void askPassword(final GameTable gameTable) {
    GameCanvas.textBox.open("Đặt mật khẩu", new SetTablePasswordAction(gameTable), new CloseInfoAction(gameTable), 3);
    GameCanvas.overlay = GameCanvas.textBox;
  }
}
