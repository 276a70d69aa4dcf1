/*
 * Runs the table screen for a four-seat card game: it lays out screen anchors for the current
 * resolution, keeps the local hand in myCards with a group id on each card, and mirrors each
 * seat's discards, taken cards, shown melds and leftovers in parallel per-seat arrays. Server
 * events reach public methods such as dealCards, onCardPlayed, onCardTaken, onCardDrawn and
 * onMeldShown, which update that state and start animations. update moves those animations along
 * each frame and enforces the turn timer, while paint draws everything from the same state. Input
 * comes through handleKeys, which moves the cursor and a held card, and through static helpers
 * called by menu actions, which check a selection before sending a request. seatSlots turns a seat
 * index into a screen side so that the local player is always drawn at the bottom.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PhomTable extends unnamed.GameScreen implements ChatListener {
    /**
     * Shared instance, created on first use by getInstance.
     */
    private static PhomTable instance;

    /**
     * Builds every screen anchor before resetState runs, because resetState copies basePoint into
     * movingPoint. If an image fails to load, the IOException is swallowed and the field stays
     * null. Each anchor table is indexed by screen side: 0 top, 1 left, 2 bottom, 3 right.
     */
    public PhomTable() {
        try {
            arrowUpImage = Image.createImage("/arrowup.png");
            textImage = Image.createImage("/text1.png");
            starImage = Image.createImage("/star.png");
        } catch (IOException exception) {
        }
        // basePoint is the origin of the local hand row: card i is drawn at basePoint.x + i *
        // cardSpacing. Screens wider than 128 lift the row 15 pixels off the bottom edge.
        basePoint = new Position();
        basePoint.x = GameCanvas.halfWidth - 27;
        if (GameCanvas.screenWidth > 128) {
            basePoint.y = GameCanvas.screenHeight - 15;
        } else {
            basePoint.y = GameCanvas.screenHeight;
        }
        arrowPos = new Position();
        // The cursor arrow sits 24 pixels left of and 47 above the hand origin; paint adds
        // selectedSlot * cardSpacing to x.
        arrowPos.x = basePoint.x - 24;
        arrowPos.y = basePoint.y - 47;
        handPositions = new Position[]
        {
            new Position(GameCanvas.halfWidth, 2, 17), new Position(2, GameCanvas.halfHeight - 20, 6), new Position(GameCanvas.halfWidth, GameCanvas.screenHeight - 28, 40), new Position(GameCanvas.screenWidth - 2, GameCanvas.halfHeight - 20, 10)
        };
        nameLabelPositions = new Position[]
        {
            new Position(GameCanvas.halfWidth + 5, 5, 0), new Position(5, GameCanvas.halfHeight, 0), new Position(GameCanvas.halfWidth + 5, GameCanvas.screenHeight - 50, 0), new Position(GameCanvas.screenWidth - 5, GameCanvas.halfHeight, 1)
        };
        playerLabelPositions = new Position[]
        {
            new Position(GameCanvas.halfWidth, GameCanvas.screenHeight / 4 - 10, 2), new Position(GameCanvas.screenWidth / 4 + 5, GameCanvas.halfHeight - 15, 0), new Position(GameCanvas.halfWidth, GameCanvas.screenHeight - 50 - GameCanvas.screenHeight / 4, 2), new Position(GameCanvas.screenWidth - GameCanvas.screenWidth / 4 - 5, GameCanvas.halfHeight - 15, 1)
        };
        scorePositions = new Position[]
        {
            new Position(GameCanvas.halfWidth + 5, 20, 0), new Position(5, GameCanvas.halfHeight + 15, 0), new Position(GameCanvas.halfWidth + 5, GameCanvas.screenHeight - 35, 0), new Position(GameCanvas.screenWidth - 5, GameCanvas.halfHeight + 15, 1)
        };
        badgePositions = new Position[]
        {
            new Position(GameCanvas.halfWidth + 2, 30, 20), new Position(2, GameCanvas.halfHeight - 53, 20), new Position(GameCanvas.halfWidth + 5, GameCanvas.screenHeight - 52, 36), new Position(GameCanvas.screenWidth - 2, GameCanvas.halfHeight - 53, 24)
        };
        drawPositions = new Position[]
        {
            new Position(GameCanvas.halfWidth, 2, 3), new Position(10, GameCanvas.halfHeight, 20), new Position(GameCanvas.halfWidth - 10, GameCanvas.screenHeight - 75, 3), new Position(GameCanvas.screenWidth - 60, GameCanvas.halfHeight, 3)
        };
        // There are three layouts: wider than 176, exactly 128, and every other width, including
        // 129 to 176. cardRowStep and cardSpacing already hold their initializer values (16 and
        // 10) here, because field initializers run before the constructor body.
        if (GameCanvas.screenWidth > 176) {
            discardRowPositions = new Position[]
            {
                new Position(GameCanvas.halfWidth, cardRowStep, 0), new Position(27 + cardSpacing, GameCanvas.halfHeight - 20, 0), new Position(GameCanvas.halfWidth, GameCanvas.screenHeight - 60, 0), new Position(GameCanvas.screenWidth - 27 - cardSpacing, GameCanvas.halfHeight - 20, 0)
            };
            playerMeldPositions = new Position[]
            {
                new Position(GameCanvas.halfWidth, -12, 0), new Position(27, GameCanvas.halfHeight - 20, 0), new Position(GameCanvas.halfWidth, GameCanvas.screenHeight - 32, 0), new Position(GameCanvas.screenWidth + (13 - cardSpacing), GameCanvas.halfHeight - 20, 0)
            };
        } else if (GameCanvas.screenWidth == 128) {
            discardRowPositions = new Position[]
            {
                new Position(GameCanvas.halfWidth + 20, cardRowStep + 36, 0), new Position(27 + cardSpacing, GameCanvas.halfHeight - 5, 0), new Position(GameCanvas.halfWidth + 20, GameCanvas.screenHeight - 30, 0), new Position(GameCanvas.screenWidth - 8, GameCanvas.halfHeight - 5, 0)
            };
            playerMeldPositions = new Position[]
            {
                new Position(GameCanvas.halfWidth + 20, 32, 0), new Position(27, GameCanvas.halfHeight - 5, 0), new Position(GameCanvas.halfWidth, GameCanvas.screenHeight - 20, 0), new Position(GameCanvas.screenWidth + 3, GameCanvas.halfHeight - 5, 0)
            };
        } else {
            discardRowPositions = new Position[]
            {
                new Position(GameCanvas.halfWidth + 20, cardRowStep + 36, 0), new Position(27 + cardSpacing, GameCanvas.halfHeight - 5, 0), new Position(GameCanvas.halfWidth + 20, GameCanvas.screenHeight - 47, 0), new Position(GameCanvas.screenWidth - 8, GameCanvas.halfHeight - 5, 0)
            };
            playerMeldPositions = new Position[]
            {
                new Position(GameCanvas.halfWidth + 20, 32, 0), new Position(27, GameCanvas.halfHeight - 5, 0), new Position(GameCanvas.halfWidth, GameCanvas.screenHeight - 32, 0), new Position(GameCanvas.screenWidth + 3, GameCanvas.halfHeight - 5, 0)
            };
        }
        // mySeat is still 0 at this point, so the rotateSeats call inside resetState lays seats
        // out as if the local player were seat 0 until setupTable runs.
        resetState();
        new MenuItem("Tiếp tục", new RoomResetAction(this));
        // These items are swapped into centerItem and rightItem by update and the show helpers;
        // update's timeout recognises the current mode by comparing centerItem to these same
        // references.
        menuItem = new MenuItem("Menu", new PhomMenuAction(this));
        friendItem = new MenuItem("Kết bạn với..", new PhomMakeFriendMenuAction(this));
        readyItem = new MenuItem("Sẵn sàng", new PhomReadyAction(this));
        startItem = new MenuItem("Bắt đầu", new PhomStartAction(this));
        playItem = new MenuItem("Đánh", new PhomPlayAction(this));
        eatItem = new MenuItem("Ăn", new PhomEatAction(this));
        takeItem = new MenuItem("Nhận", new PhomDrawAction(this));
        downItem = new MenuItem("Hạ Phỏm", new PhomLayDownAction(this));
        continueItem = new MenuItem("Tiếp tục", new PhomContinueAction(this));
        waitItem = new MenuItem("Xin chờ", new EmptyAction(this));
    }

    /**
     * Offers eating in the centre and drawing on the right. update's timeout looks for exactly
     * this pair and, when it finds it, draws automatically.
     */
    private void showEatButtons() {
        centerItem = eatItem;
        rightItem = takeItem;
    }

    private void showPlayButtons() {
        centerItem = playItem;
        rightItem = null;
    }

    /**
     * With both slots null there is nothing to press until a server reply brings the buttons back.
     */
    private void clearButtons() {
        centerItem = null;
        rightItem = null;
    }

    private void showDownButton() {
        centerItem = downItem;
        rightItem = null;
    }

    private void showContinueButton() {
        centerItem = continueItem;
        rightItem = null;
    }

    /**
     * waitItem carries an EmptyAction, so the centre button is shown but does nothing while a
     * request is outstanding.
     */
    private void showWaitButton() {
        centerItem = waitItem;
        rightItem = null;
    }

    /**
     * Creates the table on first call and returns the same object after that.
     */
    public static PhomTable getInstance() {
        if (instance == null) {
            return (instance = new PhomTable());
        } else {
            return instance;
        }
    }

    /**
     * Empties the canvas layer list as well as the card state.
     */
    public final void clearTable() {
        GameCanvas.layers.removeAllElements();
        resetState();
    }

    /**
     * Each hand slot gets a fresh Card with value -1 instead of null, so code that reads .card or
     * .group never meets null. In all the int arrays, -1 marks an empty entry.
     */
    private void resetState() {
        gameStarted = false;
        startTime = 0L;
        elapsedSeconds = 0;
        // meldCards has MAX_SETS (3) entries, so it is filled in the same pass, but only for the
        // first three indices.
        for (int index = 0; index < MAX_HAND; index++) {
            myCards[index] = new Card((byte) -1, true);
            savedCards[index] = new Card((byte) -1, true);
            cardSelected[index] = -1;
            if (index < MAX_SETS) {
                meldCards[index] = new Card((byte) -1, true);
            }
        }
        selectedSlot = 0;
        pendingCard = -1;
        rotateSeats();
        movingPoint = new Position();
        movingPoint.x = basePoint.x;
        movingPoint.y = basePoint.y;
        cardFlying = false;
        // Per-seat rows have fixed widths: 4 discards, 3 taken cards, 12 meld-row entries, 11
        // leftovers and 10 hand entries.
        for (int index = 0; index < MAX_SEATS; index++) {
            for (int index2 = 0; index2 < 4; index2++) {
                playedCards[index][index2] = -1;
                if (index2 < MAX_SETS) {
                    seatSets[index][index2] = -1;
                }
            }
            for (int index2 = 0; index2 < 12; index2++) {
                seatMeldRows[index][index2] = -1;
                if (index2 < 11) {
                    seatLeftovers[index][index2] = -1;
                }
            }
            for (int index2 = 0; index2 < MAX_HAND; index2++) {
                seatHands[index][index2] = -1;
            }
            seatStatus[index] = -1;
            seatMeldCounts[index] = 0;
            seatSetCounts[index] = 0;
            seatRowCounts[index] = 0;
            seatOverflowCounts[index] = 0;
            seatExtraCounts[index] = 0;
            playedCounts[index] = 0;
        }
        roundCounter = 0;
        // Automatic groups take ids from 4 upward, since autoArrangeCards adds one before use. Ids
        // 1 to 3 stay free for taken melds, which use roundCounter as their id.
        nextMeldId = 3;
        pendingCount = 0;
        heldCard = new Card((byte) -1, true);
        heldIndex = -1;
        // dragStage 1 is the resting level. The up key raises it to 2, which selects the card; the
        // down key lowers it to 0, which lifts the card out of the row.
        dragStage = 1;
        showingRound = false;
        highlightSeat = -1;
        finalRound = false;
        myMeldShown = false;
        // -2 means no meld-change request is outstanding; see dragStage's drop path for -1 and for
        // values of 0 or more.
        pendingAction = -2;
        awaitingDropReply = false;
        targetSeat = -1;
        lastPlayer = -1;
        cardAnimating = false;
        movingCardActive = false;
        flyingPoint = new Position(GameCanvas.halfWidth, GameCanvas.halfHeight, 3);
        flyingCard = new Card((byte) -1, true);
        movingCard = new Card((byte) -1, true);
        isWatching = false;
        touchStartY = 0;
    }

    /**
     * The key goes to the chat dialog first, then to the base screen.
     */
    public final void onKey(int key) {
        ChatDialog.getInstance().open(key, this);
        super.onKey(key);
    }

    /**
     * Input is ignored while a meld-change reply is pending, while watching, and before the deal.
     */
    public final void handleKeys() {
        super.handleKeys();
        if (awaitingDropReply || isWatching || !gameStarted) {
            return;
        }
        if (GameCanvas.pointerDown) {
            // On touch devices the cards to the right of the selection are drawn one spacing
            // further right. When the computed slot lies past selectedSlot, one spacing is taken
            // off first. Example with spacing 10 and selectedSlot 1: offset 35 gives slot 3, which
            // is then recomputed as (35 - 10) / 10 = 2.
            int touchOffsetX = GameCanvas.pointerX - (basePoint.x - 27);
            if (touchOffsetX >= 0 && Math.abs(GameCanvas.pointerY - basePoint.y) < 28) {
                int selectedTemp = touchOffsetX / cardSpacing;
                if (selectedTemp > selectedSlot) {
                    selectedTemp = (touchOffsetX - cardSpacing) / cardSpacing;
                }
                // lastSlot is the last filled slot: one before the first empty slot, or 9 when the
                // hand is full.
                int lastSlot = findEmptySlot();
                if (lastSlot == -1) {
                    lastSlot = MAX_HAND - 1;
                } else {
                    lastSlot--;
                }
                if (selectedTemp >= 0 && selectedTemp <= lastSlot) {
                    // While a card is held, its gap moves with the finger. removeSlot closes the
                    // gap at the old slot and insertSlot opens one at the new slot.
                    if (heldCard.card != -1) {
                        removeSlot(selectedSlot);
                        insertSlot(selectedTemp);
                    }
                    selectedSlot = selectedTemp;
                    // The first y of a press is kept so the release can measure the swipe. A value
                    // of 0 means no press is in progress.
                    if (touchStartY == 0) {
                        touchStartY = GameCanvas.pointerY;
                    }
                }
            }
        }
        // A swipe of more than 10 pixels upward drops the held card, or selects the card under the
        // cursor. A swipe of more than 10 pixels downward clears the selection; if the card was
        // not selected, it is lifted out of the row.
        if (GameCanvas.pointerReleased) {
            if (touchStartY != 0) {
                int swipeUp = touchStartY - GameCanvas.pointerY;
                if (swipeUp > 0) {
                    if (swipeUp > 10) {
                        if (heldCard.card != -1) {
                            dropHeldCard();
                        } else if (cardSelected[selectedSlot] == -1) {
                            cardSelected[selectedSlot] = 0;
                        }
                    }
                }
                if (swipeUp < 0 && swipeUp < -10) {
                    if (cardSelected[selectedSlot] == 0) {
                        cardSelected[selectedSlot] = -1;
                    } else if (cardSelected[selectedSlot] == -1) {
                        cardSelected[selectedSlot] = -1;
                        if (heldCard.card == -1) {
                            // A card that belongs to a taken meld (meldCards) cannot be lifted.
                            for (int i = 0; i < MAX_SETS; i++) {
                                if (meldCards[i].card == myCards[selectedSlot].card) {
                                    return;
                                }
                            }
                            heldCard = myCards[selectedSlot];
                            clearCardSlot(selectedSlot);
                            heldIndex = selectedSlot;
                        }
                    }
                }
            }
            touchStartY = 0;
            GameCanvas.pointerReleased = false;
        }
        if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_UP] = false;
            for (int i = 0; i < MAX_SETS; i++) {
                // The extra check against -1 keeps empty meld entries from matching an empty hand
                // slot. The touch path and the down-key path lack this check.
                if (meldCards[i].card == myCards[selectedSlot].card && meldCards[i].card != -1) {
                    return;
                }
            }
            // Example: from stage 0 with a card held, up gives stage 1 and drops the card. From
            // stage 1, up gives stage 2 and selects the card.
            if (dragStage < 2) {
                dragStage++;
            }
            if (dragStage > 0 && heldCard.card != -1) {
                dropHeldCard();
            }
            if (dragStage == 2) {
                cardSelected[selectedSlot] = 0;
                return;
            }
        } else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_DOWN] = false;
            if (dragStage > 0) {
                dragStage--;
            }
            if (dragStage < 2) {
                cardSelected[selectedSlot] = -1;
            }
            // Reaching stage 0 with nothing held lifts the cursor card, leaving an empty
            // placeholder in its slot.
            if (dragStage == 0 && heldCard.card == -1) {
                for (int i = 0; i < MAX_SETS; i++) {
                    if (meldCards[i].card == myCards[selectedSlot].card) {
                        return;
                    }
                }
                heldCard = myCards[selectedSlot];
                clearCardSlot(selectedSlot);
                heldIndex = selectedSlot;
                return;
            }
        } else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_LEFT]) {
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_LEFT] = false;
            int lastSlot = findEmptySlot();
            if (lastSlot == -1) {
                lastSlot = MAX_HAND - 1;
            } else {
                lastSlot--;
            }
            // While holding, the neighbour card moves right into the gap, so the gap travels left
            // with the cursor. At slot 0 the gap is closed instead and the cursor wraps to the
            // last filled slot.
            if (heldCard.card != -1) {
                if (selectedSlot > 0) {
                    myCards[selectedSlot] = myCards[selectedSlot - 1];
                    clearCardSlot(selectedSlot - 1);
                } else {
                    removeSlot(0);
                }
            }
            if (selectedSlot <= 0) {
                selectedSlot = lastSlot;
                return;
            }
            selectedSlot--;
        } else if (GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_RIGHT]) {
            int lastSlot = findEmptySlot();
            if (lastSlot == -1) {
                lastSlot = MAX_HAND - 1;
            } else {
                lastSlot--;
            }
            // This mirrors the left key. Past the last filled slot, the gap is reopened at slot 0
            // and the cursor wraps there.
            if (heldCard.card != -1) {
                if (selectedSlot < lastSlot) {
                    myCards[selectedSlot] = myCards[selectedSlot + 1];
                    clearCardSlot(selectedSlot + 1);
                } else {
                    insertSlot(0);
                }
            }
            if (selectedSlot < lastSlot) {
                selectedSlot++;
            } else {
                selectedSlot = 0;
            }
            GameCanvas.keysPressed[GameCanvas.CANVAS_KEY_RIGHT] = false;
        }
    }

    /**
     * A new placeholder is stored rather than the old Card being changed, because that Card may
     * still be referenced as heldCard or from meldCards.
     */
    private void clearCardSlot(int slot) {
        myCards[slot] = new Card((byte) -1, true);
    }

    /**
     * Stored in whole seconds; update computes the time left as turnTimeLimit minus (now -
     * startTime).
     */
    private void stampStartTime() {
        startTime = System.currentTimeMillis() / 1000L;
    }

    // Maps each seat to its screen side; the local player always sits at the bottom (2).
    private void rotateSeats() {
        // Example for mySeat 0: seat 1 goes to the right side (3), seat 2 to the top (0) and seat
        // 3 to the left (1).
        seatSlots[mySeat] = 2;
        switch (mySeat) {
            default:
                break;
            case 0: {
                seatSlots[1] = 3;
                seatSlots[2] = 0;
                seatSlots[3] = 1;
                break;
            }
            case 1: {
                seatSlots[0] = 1;
                seatSlots[2] = 3;
                seatSlots[3] = 0;
                break;
            }
            case 2: {
                seatSlots[0] = 0;
                seatSlots[1] = 1;
                seatSlots[3] = 3;
                break;
            }
            case 3: {
                seatSlots[0] = 3;
                seatSlots[1] = 0;
                seatSlots[2] = 1;
                break;
            }
        }
    }

    public final void update() {
        // toggleReady sets readyCountdown to 100. Until it reaches 0, the non-owner's ready button
        // is hidden.
        if (readyCountdown > 0) {
            readyCountdown--;
        }
        leftItem = menuItem;
        if (!gameStarted) {
            if (GameMidlet.myInfo.id == ownerId) {
                centerItem = startItem;
            } else if (readyCountdown == 0) {
                centerItem = readyItem;
                // While the local player is not ready, the label is blank whenever frameCount % 10
                // is above 3, which is 6 frames in 10. This makes it blink.
                if (!GameMidlet.myInfo.active) {
                    if (GameCanvas.frameCount % 10 > 3) {
                        centerItem.label = "";
                    } else {
                        centerItem.label = "Sẵn sàng";
                    }
                } else {
                    centerItem.label = "Không s.sàng";
                }
            } else {
                centerItem = null;
            }
        } else {
            // A discarded card flies to its seat's discard row, covering half the remaining
            // distance each frame. Example from 0 to 100: 50, 75, 87, 93, 96, 98, 99. It stops
            // once both axes are within one pixel.
            if (cardFlying) {
                int seatIndex = findSeatIndex(actingPlayer);
                if (seatIndex != -1) {
                    int discardSlot = seatSlots[seatIndex];
                    int targetX = discardRowPositions[discardSlot].x;
                    int targetY = discardRowPositions[discardSlot].y;
                    movingPoint.x += (targetX - movingPoint.x) / 2;
                    movingPoint.y += (targetY - movingPoint.y) / 2;
                    if (Math.abs(targetX - movingPoint.x) <= 1 && Math.abs(targetY - movingPoint.y) <= 1) {
                        int playedIndex = findSeatIndex(actingPlayer);
                        // playedCounts, which is set from the server, gives the discard index the
                        // card is written to.
                        playedCards[playedIndex][playedCounts[playedIndex]] = pendingCard;
                        if (actingPlayer == GameMidlet.myInfo.id) {
                            for (int i = 0; i < MAX_HAND; i++) {
                                if (myCards[i].card == pendingCard) {
                                    removeSlot(i);
                                    break;
                                }
                            }
                            // Removing a card can leave the cursor on an empty slot, so it moves
                            // back to the last filled slot.
                            if (myCards[selectedSlot].card == -1) {
                                selectedSlot = findEmptySlot() - 1;
                            }
                        }
                        cardFlying = false;
                        resetCardSelection();
                    }
                }
            }
            // A drawn card flies from the centre to pendingSlot. The end test halves the distance,
            // so the card lands once it is within three pixels on each axis.
            if (cardAnimating) {
                int flyX = basePoint.x + pendingSlot * cardSpacing;
                int flyY = basePoint.y;
                flyingPoint.x += (flyX - flyingPoint.x) / 2;
                flyingPoint.y += (flyY - flyingPoint.y) / 2;
                if (Math.abs((flyX - flyingPoint.x) / 2) <= 1 && Math.abs((flyY - flyingPoint.y) / 2) <= 1) {
                    myCards[pendingSlot] = flyingCard;
                    // indexOfEmpty returning 3 means this player has made three discards. That
                    // offers laying down melds instead of discarding.
                    if (indexOfEmpty(playedCards[mySeat]) == 3) {
                        if (GameMidlet.myInfo.id == currentPlayer) {
                            showDownButton();
                        }
                    } else if (GameMidlet.myInfo.id == currentPlayer) {
                        showPlayButtons();
                    }
                    // Before a meld is shown, the hand is simply regrouped. After that, the new
                    // card is tried against each shown row: the row's cards collect in set[0..4],
                    // the card goes in set[5], and the first row that stays a valid run or set is
                    // sent to the server.
                    if (!myMeldShown) {
                        clearAutoGroups();
                        autoArrangeCards();
                    } else {
                        int[] set = new int[6];
                        for (int i = 0; i < 5; i++) {
                            set[i] = -1;
                        }
                        int idx = 0;
                        for (int i = 0; i < 12; i++) {
                            if (seatMeldRows[mySeat][i] != -1) {
                                set[idx] = seatMeldRows[mySeat][i];
                                idx++;
                            } else {
                                idx = 0;
                                set[5] = myCards[pendingSlot].card;
                                sortCards(set);
                                if (isRun(set) || isSet(set)) {
                                    NetworkSender.getInstance().sendAddToMeld(tableId, tableNumber, set);
                                    break;
                                }
                                for (int i2 = 0; i2 < 6; i2++) {
                                    set[i2] = -1;
                                }
                            }
                        }
                    }
                    pendingSlot = 0;
                    cardAnimating = false;
                    flyingPoint = new Position(GameCanvas.halfWidth, GameCanvas.halfHeight, 3);
                }
            }
            // A taken card slides toward the hand anchor of the player whose turn it is, halving
            // the distance each frame.
            if (movingCardActive) {
                int currentSeat = findSeatIndex(currentPlayer);
                int dx = (handPositions[seatSlots[currentSeat]].x - movingCard.x) / 2;
                int dy = (handPositions[seatSlots[currentSeat]].y - movingCard.y) / 2;
                movingCard.x += dx;
                movingCard.y += dy;
                if (Math.abs(dx) <= 1 && Math.abs(dy) <= 1) {
                    movingCardActive = false;
                }
            }
            // On timeout the current button mode decides the automatic move. Eat/draw triggers a
            // draw, play discards a card, and lay-down runs the lay-down action. Each branch
            // clears or replaces the buttons, so the move fires once.
            elapsedSeconds = (int) (System.currentTimeMillis() / 1000L - startTime);
            if (turnTimeLimit - elapsedSeconds < 0) {
                if (centerItem == eatItem && rightItem == takeItem) {
                    drawCard();
                    clearButtons();
                } else if (centerItem == playItem) {
                    // Starts from slot 0 and switches to any later ungrouped card with a higher
                    // value. Empty slots (-1) never win.
                    int selected = 0;
                    for (int i = 1; i < MAX_HAND; i++) {
                        if (myCards[i].group == 0 && myCards[i].card > myCards[selected].card) {
                            selected = i;
                        }
                    }
                    restoreHeldCard();
                    clearButtons();
                    NetworkSender.getInstance().sendDiscard(tableId, tableNumber, myCards[selected].card);
                } else if (centerItem == downItem) {
                    restoreHeldCard();
                    downItem.action.execute();
                }
            }
        }
    }

    /**
     * Puts the held card back where it was lifted from: the gap at selectedSlot is closed, a gap
     * is opened at heldIndex, and the card fills it. heldIndex keeps its value afterwards.
     */
    private void restoreHeldCard() {
        if (heldIndex != -1 && heldCard.card != -1) {
            if (GameCanvas.instance.hasPointerEvents()) {
                removeSlot(selectedSlot);
                insertSlot(heldIndex);
                myCards[heldIndex] = heldCard;
                heldCard = new Card((byte) -1, true);
                return;
            }
            removeSlot(selectedSlot);
            insertSlot(heldIndex);
            myCards[heldIndex] = heldCard;
            heldCard = new Card((byte) -1, true);
        }
    }

    /**
     * Drops the held card at selectedSlot. It may ask the server to move the card into or out of a
     * meld, in which case onMeldChangeReply finishes the work.
     */
    private void dropHeldCard() {
        // Finds the taken-meld card that shares the held card's group, if any. When several match,
        // the last one wins.
        byte eatenCard = -1;
        for (int i = 0; i < MAX_SETS; i++) {
            if (heldCard.group == meldCards[i].group) {
                eatenCard = meldCards[i].card;
            }
        }
        myCards[selectedSlot] = heldCard;
        // A card from a taken meld can only move if canPlayAt finds the meld still valid without
        // it. Otherwise the card goes straight back.
        if (eatenCard != -1) {
            if (!canPlayAt(selectedSlot)) {
                heldCard = myCards[selectedSlot];
                clearCardSlot(selectedSlot);
                restoreHeldCard();
                return;
            }
            clearCardSlot(selectedSlot);
        }
        // Dropping a grouped card beside a card of its own group keeps the group unchanged and
        // needs no server call.
        if (heldCard.group != 0 && (selectedSlot > 0 && myCards[selectedSlot - 1].group == heldCard.group || selectedSlot < MAX_HAND - 1 && myCards[selectedSlot + 1].group == heldCard.group)) {
            myCards[selectedSlot] = heldCard;
            heldCard = new Card((byte) -1, true);
            return;
        }
        // Moving a taken-meld card away from its group sets pendingAction to -1. The server is
        // asked unless the card was dropped back on its own slot.
        if (eatenCard != -1 && heldCard.group != 0) {
            if (eatenCard != -1) {
                pendingAction = -1;
                if (heldIndex != selectedSlot) {
                    requestMeldChange(heldCard, eatenCard);
                }
            }
            return;
        }
        // Dropping just left of a taken meld's card tries to join that meld. The held card fills
        // the first slot outside the group, and the result must still sort into a run or set.
        if (selectedSlot < MAX_HAND - 1) {
            for (int i = 0; i < MAX_SETS; i++) {
                if (meldCards[i].group != 0 && myCards[selectedSlot + 1].group == meldCards[i].group) {
                    int[] list = new int[MAX_HAND];
                    int idx = 0;
                    for (int j = 0; j < MAX_HAND; j++) {
                        if (myCards[j].group == meldCards[i].group) {
                            list[j] = myCards[j].card;
                        } else {
                            list[j] = -1;
                            if (idx == 0) {
                                idx = 1;
                                list[j] = heldCard.card;
                            }
                        }
                    }
                    int[] sorted = sortCards(list);
                    if (!isSet(sorted) && !isRun(sorted)) {
                        restoreHeldCard();
                        return;
                    }
                    // The old group is kept in pendingAction so onMeldChangeReply can restore it if
                    // the server refuses.
                    pendingAction = heldCard.group;
                    heldCard.group = meldCards[i].group;
                    myCards[selectedSlot] = heldCard;
                    if (heldIndex != selectedSlot) {
                        requestMeldChange(meldCards[i], meldCards[i].card);
                    }
                    return;
                }
            }
        }
        // A plain move leaves the card ungrouped, and automatic grouping is rebuilt for the whole
        // hand.
        myCards[selectedSlot] = heldCard;
        heldCard = new Card((byte) -1, true);
        if (heldIndex != selectedSlot) {
            myCards[selectedSlot].group = 0;
            clearAutoGroups();
            autoArrangeCards();
        }
    }

    /**
     * Tells the server which cards of groupCard's group stay in the meld with eatenCard. With six
     * cards, the half of three that holds eatenCard is kept and the other half is ungrouped.
     */
    private void requestMeldChange(Card groupCard, int eatenCard) {
        // awaitingDropReply blocks handleKeys until onMeldChangeReply clears it.
        awaitingDropReply = true;
        int[] set = new int[5];
        for (int i = 0; i < 5; i++) {
            set[i] = -1;
        }
        int[] sorted = new int[6];
        for (int i = 0; i < 6; i++) {
            sorted[i] = -1;
        }
        int idx = 0;
        for (int i = 0; i < MAX_HAND; i++) {
            if (myCards[i].group == groupCard.group) {
                sorted[idx] = myCards[i].card;
                idx++;
            }
        }
        // A filled sixth entry means the group holds six cards and must be split. Example:
        // {8,12,16,20,24,28} with eatenCard 16, which sorts to position 2, keeps {8,12,16} and
        // ungroups 20, 24 and 28.
        if (sorted[5] != -1) {
            sortCards(sorted);
            int pos = 0;
            for (int i = 0; i < sorted.length; i++) {
                if (sorted[i] == eatenCard) {
                    pos = i;
                }
            }
            idx = 0;
            // When eatenCard is among the lowest three, the lower half is kept. The kept cards are
            // moved to the end of the hand.
            if (pos < 3) {
                for (int i = 0; i < sorted.length; i++) {
                    if (i > 2) {
                        for (int j = 0; j < MAX_HAND; j++) {
                            if (sorted[i] == myCards[j].card) {
                                myCards[j].group = 0;
                            }
                        }
                    } else {
                        set[idx] = sorted[i];
                        idx++;
                        for (int j = 0; j < MAX_HAND; j++) {
                            if (sorted[i] == myCards[j].card) {
                                Card temp = myCards[j];
                                removeSlot(j);
                                myCards[findEmptySlot()] = temp;
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < sorted.length; i++) {
                    if (i < 3) {
                        for (int j = 0; j < MAX_HAND; j++) {
                            if (sorted[i] == myCards[j].card) {
                                myCards[j].group = 0;
                            }
                        }
                    } else {
                        set[idx] = sorted[i];
                        idx++;
                        for (int j = 0; j < MAX_HAND; j++) {
                            if (sorted[i] == myCards[j].card) {
                                Card temp = myCards[j];
                                removeSlot(j);
                                myCards[findEmptySlot()] = temp;
                            }
                        }
                    }
                }
            }
        } else {
            // With at most five cards, the whole group is sent as it is.
            idx = 0;
            for (int i = 0; i < MAX_HAND; i++) {
                if (myCards[i].group == groupCard.group) {
                    set[idx] = myCards[i].card;
                    idx++;
                }
            }
        }
        sortCards(set);
        NetworkSender.getInstance().sendMeldChange(tableId, tableNumber, set, eatenCard);
    }

    /**
     * Server reply to requestMeldChange: 0 accepts the drop, anything else refuses it. A refusal
     * restores the held card, and also its old group when one was saved.
     */
    public final void onMeldChangeReply(byte result) {
        awaitingDropReply = false;
        if (result == 0) {
            // Accepted move out of a taken meld: the held card lands ungrouped at selectedSlot and
            // grouping is rebuilt.
            if (pendingAction == -1) {
                myCards[selectedSlot] = heldCard;
                myCards[selectedSlot].group = 0;
                heldCard = new Card((byte) -1, true);
                if (heldIndex != selectedSlot) {
                    clearAutoGroups();
                    autoArrangeCards();
                }
                heldIndex = -1;
            } else if (pendingAction >= 0) {
                heldCard = new Card((byte) -1, true);
                if (heldIndex != selectedSlot) {
                    myCards[selectedSlot].group = 0;
                    clearAutoGroups();
                    autoArrangeCards();
                }
            }
        } else if (pendingAction == -1) {
            clearCardSlot(selectedSlot);
            restoreHeldCard();
        } else if (pendingAction >= 0) {
            clearCardSlot(selectedSlot);
            restoreHeldCard();
            // pendingAction held the card's group from before the join, so it is written back
            // here.
            myCards[heldIndex].group = (byte) pendingAction;
        }
        // Back to -2, meaning no request is outstanding.
        pendingAction = -2;
    }

    /**
     * Shifts cards right from index and leaves an empty placeholder at index. The last slot is
     * overwritten, so callers need that slot to be free.
     */
    private void insertSlot(int index) {
        for (int i = MAX_HAND - 1; i > index; i--) {
            myCards[i] = myCards[i - 1];
        }
        clearCardSlot(index);
    }

    /**
     * Shifts cards left over index and empties the last slot. Only the selection flag at index is
     * cleared.
     */
    private void removeSlot(int index) {
        for (int i = index; i < MAX_HAND - 1; i++) {
            myCards[i] = myCards[i + 1];
        }
        clearCardSlot(MAX_HAND - 1);
        cardSelected[index] = -1;
    }

    /**
     * Layers are drawn back to front: cached background, seats, timer, cards, cursor, star, result
     * labels, then the base screen on top.
     */
    public final void paint(Graphics graphics) {
        drawCached(graphics);
        // Reads four seat entries from seats and uses each without a null check, so seats must
        // hold at least MAX_SEATS entries.
        for (int i = 0; i < MAX_SEATS; i++) {
            PlayerInfo player = (PlayerInfo) seats.elementAt(i);
            if (player.id == -1) {
                continue;
            }
            Image image = AvatarCache.getAvatar(player.avatarId).icon;
            // Before the deal each seat shows its avatar, name and winnings. The owner gets badge
            // image 6 and a ready player gets badge image 5.
            if (!gameStarted) {
                if (image != null) {
                    graphics.drawImage(image, handPositions[seatSlots[i]].x, handPositions[seatSlots[i]].y, handPositions[seatSlots[i]].anchor);
                }
                FontUtil.normalFont.drawString(graphics, player.name, nameLabelPositions[seatSlots[i]].x, nameLabelPositions[seatSlots[i]].y, nameLabelPositions[seatSlots[i]].anchor);
                FontUtil.moneyFont.drawString(graphics, (new StringBuffer()).append(player.getWinText()).append("w").toString(), scorePositions[seatSlots[i]].x, scorePositions[seatSlots[i]].y, scorePositions[seatSlots[i]].anchor);
                if (player.id == ownerId) {
                    graphics.drawImage(GameTable.badgeImages[6], badgePositions[seatSlots[i]].x, badgePositions[seatSlots[i]].y, badgePositions[seatSlots[i]].anchor);
                    continue;
                }
                if (player.active) {
                    graphics.drawImage(GameTable.badgeImages[5], badgePositions[seatSlots[i]].x, badgePositions[seatSlots[i]].y, badgePositions[seatSlots[i]].anchor);
                }
                continue;
            }
            // During play the avatar is hidden once the seat has any discard or taken card.
            if (image != null && playedCards[i][0] == -1 && seatSets[i][0] == -1) {
                graphics.drawImage(image, handPositions[seatSlots[i]].x, handPositions[seatSlots[i]].y, handPositions[seatSlots[i]].anchor);
            }
            int turn = findSeatIndex(currentPlayer);
            // The player on turn blinks.
            if (i != turn || GameCanvas.frameCount % 20 > 5 && i == turn || showingRound) {
                // The name is hidden only on the player on turn, and only when frameCount % 20 is
                // 5 or less (6 frames in 20). During results it is always shown.
                FontUtil.boldFont.drawString(graphics, player.name, playerLabelPositions[seatSlots[i]].x, playerLabelPositions[seatSlots[i]].y, playerLabelPositions[seatSlots[i]].anchor);
                FontUtil.moneyFont.drawString(graphics, (new StringBuffer()).append(player.win).append("w").toString(), playerLabelPositions[seatSlots[i]].x, playerLabelPositions[seatSlots[i]].y + 11, playerLabelPositions[seatSlots[i]].anchor);
            }
        }
        if (gameStarted && !showingRound) {
            // The countdown is drawn above the centre only while some seconds remain.
            int remaining = turnTimeLimit - elapsedSeconds;
            if (remaining > 0) {
                FontUtil.bigFont.drawString(graphics, (new StringBuffer()).append(remaining).append("").toString(), GameCanvas.halfWidth, GameCanvas.halfHeight - 30, 2);
            }
        }
        if (gameStarted) {
            drawCardLayers(graphics);
            if (cardAnimating) {
                flyingCard.x = flyingPoint.x;
                flyingCard.y = flyingPoint.y;
                if (GameCanvas.screenWidth > 176) {
                    flyingCard.drawFull(graphics);
                } else {
                    flyingCard.drawSmall(graphics);
                }
            }
            if (movingCardActive) {
                if (GameCanvas.screenWidth > 176) {
                    movingCard.drawFull(graphics);
                } else {
                    movingCard.drawSmall(graphics);
                }
            }
            if (cardFlying) {
                Card entry = new Card((byte) pendingCard, true);
                entry.x = movingPoint.x;
                entry.y = movingPoint.y;
                if (GameCanvas.screenWidth > 176) {
                    entry.drawFull(graphics);
                } else {
                    entry.drawSmall(graphics);
                }
            }
            if (selectedSlot != -1 && !isWatching && !showingRound) {
                // The arrow moves down 2 pixels on count 4 and back up on count 8, giving an
                // eight-frame bob.
                if (arrowBobCounter == 4) {
                    arrowPos.y += 2;
                }
                if (arrowBobCounter == 8) {
                    arrowPos.y -= 2;
                    arrowBobCounter = 0;
                }
                arrowBobCounter++;
                // The arrow rises 5 pixels over a selected card. While a card is held it drops 10
                // pixels, which matches heldCard drawn at basePoint.y + 10.
                int offset = 0;
                if (cardSelected[selectedSlot] == 0) {
                    offset = 5;
                }
                if (heldCard.card != -1) {
                    offset = -10;
                }
                graphics.drawImage(arrowUpImage, arrowPos.x + selectedSlot * cardSpacing - 2, arrowPos.y - 2 - offset, 0);
            }
            if (!showingRound) {
                // The star marks the label of lastPlayer's seat.
                int seatIndex = findSeatIndex(lastPlayer);
                // No star once the last player has left the table.
                if (seatIndex != -1) {
                    graphics.drawImage(starImage, playerLabelPositions[seatSlots[seatIndex]].x + 3, playerLabelPositions[seatSlots[seatIndex]].y - 8, 3);
                }
            }
        }
        drawResultLabels(graphics);
        super.paint(graphics);
    }

    /**
     * Result tags are cut from textImage as 68 by 18 regions at y offsets 18, 36, 54, 72 and 90.
     */
    private void drawResultLabels(Graphics g) {
        if (!showingRound) {
            return;
        }
        // In the final round only two tags are drawn: one for the current player's seat, and one
        // for targetSeat, which is already a seat index.
        if (finalRound) {
            int seatIndex = findSeatIndex(currentPlayer);
            if (seatIndex == -1) {
                return;
            }
            g.drawRegion(textImage, 0, 72, 68, 18, 0, drawPositions[seatSlots[seatIndex]].x, drawPositions[seatSlots[seatIndex]].y, 0);
            if (targetSeat != -1) {
                g.drawRegion(textImage, 0, 90, 68, 18, 0, drawPositions[seatSlots[targetSeat]].x, drawPositions[seatSlots[targetSeat]].y, 0);
            }
        } else {
            // Seats with status -1 get no tag. highlightSeat takes precedence, and status -2 uses
            // its own region.
            for (int i = 0; i < MAX_SEATS; i++) {
                PlayerInfo player = (PlayerInfo) seats.elementAt(i);
                if (player == null || player.id == -1 || seatStatus[i] == -1) {
                    continue;
                }
                if (i == highlightSeat) {
                    g.drawRegion(textImage, 0, 18, 68, 18, 0, drawPositions[seatSlots[i]].x, drawPositions[seatSlots[i]].y, 0);
                    continue;
                }
                if (seatStatus[i] == -2) {
                    g.drawRegion(textImage, 0, 54, 68, 18, 0, drawPositions[seatSlots[i]].x, drawPositions[seatSlots[i]].y, 0);
                } else {
                    g.drawRegion(textImage, 0, 36, 68, 18, 0, drawPositions[seatSlots[i]].x, drawPositions[seatSlots[i]].y, 0);
                }
            }
        }
    }

    /**
     * Writes room, table and bet text into the shared cached image that paint draws first. On
     * screens 150 wide or less, and while watching, the cache is rebuilt without this text.
     */
    public final void drawInfo() {
        GameScreen.buildCachedImage();
        Graphics g = GameScreen.cachedImage.getGraphics();
        if (GameCanvas.screenWidth > 150 && !isWatching) {
            FontUtil.normalFont.drawString(g, (new StringBuffer()).append("Phòng ").append(tableId).append(" Bàn ").append(tableNumber).toString(), GameCanvas.halfWidth, GameCanvas.halfHeight - 13, 2);
            FontUtil.normalFont.drawString(g, (new StringBuffer()).append("Cược: ").append(MenuItem.formatNumber(bet)).append("win").toString(), GameCanvas.halfWidth, GameCanvas.halfHeight, 2);
        }
    }

    /**
     * Draws cards side by side. Sides 1 and 3 stack cards 16 pixels apart ((k << 4)) and centre
     * them by count * cardSpacing / 2. Sides 0 and 2 step by cardSpacing, with the top side
     * mirrored right to left on wide screens. Later passes draw on top of earlier ones.
     */
    private void drawCardLayers(Graphics graphics) {
        tempCard = new Card((byte) -1, true);
        for (int i = 0; i < MAX_SEATS; i++) {
            PlayerInfo player = (PlayerInfo) seats.elementAt(i);
            // The local seat's taken cards are skipped here; they appear in the hand with group
            // bars instead.
            if (player == null || player.id == -1 || seatSets[i][0] == -1 || i == mySeat) {
                continue;
            }
            // Example on the left side with two taken cards and spacing 10: y = base + 16k - 10 +
            // 10, which puts them at base and base + 16.
            if (seatSlots[i] == 1) {
                for (int k = 0; k < MAX_SETS && seatSets[i][k] != -1; k++) {
                    Card entry = new Card((byte) seatSets[i][k], true);
                    entry.x = playerMeldPositions[seatSlots[i]].x;
                    entry.y = playerMeldPositions[seatSlots[i]].y + (k << 4) - seatSetCounts[i] * cardSpacing / 2 + 10;
                    entry.group = 1;
                    if (GameCanvas.screenWidth > 176) {
                        entry.drawFull(graphics);
                    } else {
                        entry.drawSmall(graphics);
                    }
                    drawGroupBar(1, entry.x, entry.y, seatSlots[i], graphics);
                }
            } else if (seatSlots[i] != 3) {
                for (int k = 0; k < MAX_SETS; k++) {
                    if (seatSets[i][k] != -1) {
                        Card entry = new Card((byte) seatSets[i][k], true);
                        entry.y = playerMeldPositions[seatSlots[i]].y;
                        entry.x = playerMeldPositions[seatSlots[i]].x + k * cardSpacing - seatSetCounts[i] * cardSpacing / 2;
                        entry.group = 1;
                        if (seatSlots[i] == 2) {
                            if (GameCanvas.screenWidth > 176) {
                                entry.drawFull(graphics);
                            } else {
                                entry.drawSmall(graphics);
                            }
                            drawGroupBar(1, entry.x, entry.y, seatSlots[i], graphics);
                        } else if (GameCanvas.screenWidth <= 176) {
                            entry.drawSmall(graphics);
                            drawGroupBar(1, entry.x, entry.y, seatSlots[i], graphics);
                        }
                    }
                }
            }
        }
        // Meld rows for the left side, and for the top on small screens. A seat whose first row
        // entry is -1 is skipped.
        for (int i = 0; i < MAX_SEATS; i++) {
            PlayerInfo player = (PlayerInfo) seats.elementAt(i);
            if (player == null || player.id == -1) {
                continue;
            }
            if (seatSlots[i] == 1) {
                for (int k = 0; k < 12 && seatMeldRows[i][0] != -1; k++) {
                    if (seatMeldRows[i][k] != -1) {
                        tempCard = new Card((byte) seatMeldRows[i][k], true);
                        tempCard.x = playerMeldPositions[seatSlots[i]].x;
                        tempCard.y = playerMeldPositions[seatSlots[i]].y + (k << 4) - seatRowCounts[i] * cardSpacing / 2 + 10;
                        if (GameCanvas.screenWidth > 176) {
                            tempCard.drawFull(graphics);
                        } else {
                            tempCard.drawSmall(graphics);
                        }
                    }
                }
            } else if (seatSlots[i] != 3) {
                for (int k = 0; k < 12 && seatMeldRows[i][0] != -1; k++) {
                    if (seatMeldRows[i][k] != -1 && seatSlots[i] == 0) {
                        tempCard = new Card((byte) seatMeldRows[i][k], true);
                        tempCard.x = playerMeldPositions[seatSlots[i]].x + k * cardSpacing - seatRowCounts[i] * cardSpacing / 2;
                        tempCard.y = playerMeldPositions[seatSlots[i]].y;
                        if (GameCanvas.screenWidth <= 176) {
                            tempCard.drawSmall(graphics);
                        }
                    }
                }
            }
        }
        // Discards are hidden while results are shown.
        if (!showingRound) {
            for (int i = 0; i < MAX_SEATS; i++) {
                PlayerInfo player = (PlayerInfo) seats.elementAt(i);
                if (player == null || player.id == -1) {
                    continue;
                }
                // Vertical sides centre by (seatMeldCounts + 1) * cardSpacing / 2, one step more
                // than the horizontal sides use.
                if (seatSlots[i] != 0 && seatSlots[i] != 2) {
                    for (int k = 0; k < 4 && playedCards[i][k] != -1; k++) {
                        tempCard = new Card((byte) playedCards[i][k], true);
                        tempCard.x = discardRowPositions[seatSlots[i]].x;
                        tempCard.y = discardRowPositions[seatSlots[i]].y + (k << 4) - (seatMeldCounts[i] + 1) * cardSpacing / 2 + 10;
                        if (GameCanvas.screenWidth > 176) {
                            tempCard.drawFull(graphics);
                        } else {
                            tempCard.drawSmall(graphics);
                        }
                    }
                } else {
                    for (int k = 0; k < 4 && playedCards[i][k] != -1; k++) {
                        tempCard = new Card((byte) playedCards[i][k], true);
                        tempCard.x = discardRowPositions[seatSlots[i]].x + k * cardSpacing - seatMeldCounts[i] * cardSpacing / 2;
                        tempCard.y = discardRowPositions[seatSlots[i]].y;
                        if (seatSlots[i] == 2) {
                            if (GameCanvas.screenWidth > 176) {
                                if (k < 3 && playedCards[i][k + 1] != -1) {
                                    tempCard.drawOverlapped(graphics);
                                } else {
                                    tempCard.drawFull(graphics);
                                }
                            } else {
                                tempCard.drawSmall(graphics);
                            }
                        } else if (GameCanvas.screenWidth > 176) {
                            // On wide screens the top row runs right to left, mirroring the
                            // bottom.
                            tempCard.x = discardRowPositions[seatSlots[i]].x - k * cardSpacing + seatMeldCounts[i] * cardSpacing / 2;
                            tempCard.drawFull(graphics);
                        } else {
                            tempCard.drawSmall(graphics);
                        }
                    }
                }
            }
        }
        // The local seat's shown melds overlap each other on wide screens; a card is drawn in full
        // only where the next entry is a -1 separator or the row ends.
        for (int i = 0; i < MAX_SEATS; i++) {
            if (seatSlots[i] != 2) {
                continue;
            }
            for (int k = 0; k < 12 && seatMeldRows[i][0] != -1; k++) {
                if (seatMeldRows[i][k] == -1) {
                    continue;
                }
                tempCard = new Card((byte) seatMeldRows[i][k], true);
                tempCard.x = playerMeldPositions[seatSlots[i]].x + k * cardSpacing - seatRowCounts[i] * cardSpacing / 2;
                tempCard.y = playerMeldPositions[seatSlots[i]].y;
                if (GameCanvas.screenWidth > 176) {
                    if (k < 11 && seatMeldRows[i][k + 1] != -1) {
                        tempCard.drawOverlapped(graphics);
                    } else {
                        tempCard.drawFull(graphics);
                    }
                } else {
                    tempCard.drawSmall(graphics);
                }
            }
        }
        // Wide-screen pass for the top seat's taken cards, drawn right to left.
        for (int i = 0; i < MAX_SEATS; i++) {
            PlayerInfo player = (PlayerInfo) seats.elementAt(i);
            if (player == null || player.id == -1 || seatSlots[i] != 0) {
                continue;
            }
            for (int k = 0; k < MAX_SETS && seatSets[i][k] != -1; k++) {
                Card entry = new Card((byte) seatSets[i][k], true);
                if (GameCanvas.screenWidth > 176) {
                    entry.y = playerMeldPositions[seatSlots[i]].y;
                    entry.x = playerMeldPositions[seatSlots[i]].x - k * cardSpacing + seatSetCounts[i] * cardSpacing / 2;
                    entry.group = 1;
                    entry.drawFull(graphics);
                    drawGroupBar(1, entry.x, entry.y, 0, graphics);
                }
            }
        }
        // Wide-screen pass for the top seat's meld rows, also right to left.
        for (int i = 0; i < MAX_SEATS; i++) {
            if (seatSlots[i] != 0) {
                continue;
            }
            if (seatMeldRows[i][0] == -1) {
                break;
            }
            for (int k = 0; k < 12; k++) {
                if (seatMeldRows[i][k] == -1) {
                    continue;
                }
                tempCard = new Card((byte) seatMeldRows[i][k], true);
                tempCard.x = playerMeldPositions[seatSlots[i]].x - k * cardSpacing + seatRowCounts[i] * cardSpacing / 2;
                tempCard.y = playerMeldPositions[seatSlots[i]].y;
                if (GameCanvas.screenWidth > 176) {
                    tempCard.drawFull(graphics);
                }
            }
        }
        for (int i = 0; i < MAX_SEATS; i++) {
            PlayerInfo player = (PlayerInfo) seats.elementAt(i);
            if (player == null || player.id == -1 || seatSlots[i] != 3) {
                continue;
            }
            for (int k = 0; k < MAX_SETS && seatSets[i][k] != -1; k++) {
                Card entry = new Card((byte) seatSets[i][k], true);
                entry.group = 1;
                entry.x = playerMeldPositions[seatSlots[i]].x;
                entry.y = playerMeldPositions[seatSlots[i]].y + (k << 4) - seatSetCounts[i] * cardSpacing / 2 + 10;
                if (GameCanvas.screenWidth > 176) {
                    entry.drawFull(graphics);
                } else {
                    entry.drawSmall(graphics);
                }
                drawGroupBar(1, entry.x, entry.y, seatSlots[i], graphics);
            }
        }
        for (int i = 0; i < MAX_SEATS; i++) {
            PlayerInfo player = (PlayerInfo) seats.elementAt(i);
            if (player == null || player.id == -1 || seatSlots[i] != 3) {
                continue;
            }
            for (int k = 0; k < 12 && seatMeldRows[i][0] != -1; k++) {
                if (seatMeldRows[i][k] == -1) {
                    continue;
                }
                tempCard = new Card((byte) seatMeldRows[i][k], true);
                tempCard.y = playerMeldPositions[seatSlots[i]].y + (k << 4) - seatRowCounts[i] * cardSpacing / 2 + 10;
                tempCard.x = playerMeldPositions[seatSlots[i]].x;
                if (GameCanvas.screenWidth > 176) {
                    tempCard.drawFull(graphics);
                } else {
                    tempCard.drawSmall(graphics);
                }
            }
        }
        // The local hand is drawn last among the cards, so it sits above the table cards.
        for (int i = 0; i < MAX_HAND; i++) {
            int offset = 0;
            if (myCards[i] != null && myCards[i].card != -1) {
                if (cardSelected[i] == 0) {
                    offset = 5;
                }
                // On touch devices the cards after the cursor shift one spacing right, which
                // leaves a visible gap. handleKeys allows for this shift when it maps a touch back
                // to a slot.
                if (i > selectedSlot && GameCanvas.instance.hasPointerEvents()) {
                    myCards[i].x = basePoint.x + i * cardSpacing + cardSpacing;
                } else {
                    myCards[i].x = basePoint.x + i * cardSpacing;
                }
                myCards[i].y = basePoint.y - offset;
                if (GameCanvas.screenWidth > 176) {
                    // A card is drawn overlapped only when it is not raised, not last, not under
                    // the cursor and has a card after it. Otherwise it is drawn in full.
                    if (offset == 0 && i < MAX_HAND - 1 && myCards[i + 1].card != -1 && i != selectedSlot) {
                        myCards[i].drawOverlapped(graphics);
                        if (myCards[i].group != 0) {
                            drawGroupBar(myCards[i].group, myCards[i].x, myCards[i].y, 2, graphics);
                        }
                    } else {
                        myCards[i].drawFull(graphics);
                        if (myCards[i].group != 0) {
                            drawGroupBar(myCards[i].group, myCards[i].x, myCards[i].y, 2, graphics);
                        }
                    }
                } else {
                    myCards[i].drawSmall(graphics);
                    if (myCards[i].group != 0) {
                        drawGroupBar(myCards[i].group, myCards[i].x, myCards[i].y, 2, graphics);
                    }
                }
            }
            // The held card is drawn 10 pixels below the row at the cursor slot.
            if (i == selectedSlot && heldCard.card != -1) {
                heldCard.x = basePoint.x + selectedSlot * cardSpacing;
                heldCard.y = basePoint.y + 10;
                if (GameCanvas.screenWidth > 176) {
                    if (selectedSlot < MAX_HAND - 1) {
                        if (myCards[selectedSlot + 1].card != -1 && !GameCanvas.instance.hasPointerEvents()) {
                            heldCard.drawOverlapped(graphics);
                        } else {
                            heldCard.drawFull(graphics);
                        }
                    } else {
                        heldCard.drawFull(graphics);
                    }
                } else {
                    heldCard.drawSmall(graphics);
                }
            }
        }
        // Leftovers come from showRoundResults. Vertical sides step by cardRowStep; the top runs
        // right to left on wide screens and left to right on small ones.
        for (int i = 0; i < MAX_SEATS; i++) {
            PlayerInfo player = (PlayerInfo) seats.elementAt(i);
            if (player == null || player.id == -1) {
                continue;
            }
            if (seatSlots[i] == 1 || seatSlots[i] == 3) {
                for (int k = 0; k < 11 && seatLeftovers[i][k] != -1; k++) {
                    tempCard = new Card((byte) seatLeftovers[i][k], true);
                    tempCard.x = discardRowPositions[seatSlots[i]].x;
                    tempCard.y = discardRowPositions[seatSlots[i]].y + k * cardRowStep - seatOverflowCounts[i] * cardSpacing / 2;
                    if (GameCanvas.screenWidth > 176) {
                        tempCard.drawFull(graphics);
                    } else {
                        tempCard.drawSmall(graphics);
                    }
                }
            }
            if (seatSlots[i] == 0) {
                for (int k = 0; k < 11 && seatLeftovers[i][k] != -1; k++) {
                    tempCard = new Card((byte) seatLeftovers[i][k], true);
                    tempCard.x = discardRowPositions[seatSlots[i]].x - k * cardRowStep + seatOverflowCounts[i] * cardSpacing / 2;
                    tempCard.y = discardRowPositions[seatSlots[i]].y;
                    if (GameCanvas.screenWidth > 176) {
                        tempCard.drawFull(graphics);
                    } else {
                        tempCard.x = discardRowPositions[seatSlots[i]].x + k * cardRowStep - seatOverflowCounts[i] * cardSpacing / 2;
                        tempCard.drawSmall(graphics);
                    }
                }
            }
        }
    }

    /**
     * Draws a 7 by 2 bar in the group's colour. On the top side the y is fixed; on other sides the
     * bar sits at an offset from the card's x and y.
     */
    private void drawGroupBar(int group, int x, int y, int side, Graphics graphics) {
        int color = 0;
        // Ids pair up on colours: 1 and 4, 2 and 5, 3 and 6. Any other id gets colour 0.
        switch (group) {
            default:
                break;
            case 1:
            case 4:
                color = colorBlue;
                break;
            case 2:
            case 5:
                color = colorCyan;
                break;
            case 3:
            case 6:
                color = colorGreen;
                break;
        }
        graphics.setColor(color);
        if (side == 0) {
            if (GameCanvas.screenWidth > 176) {
                graphics.fillRect(x + 27 - 8, 1, 7, 2);
            } else {
                graphics.fillRect(x - 25, 8, 7, 2);
            }
        } else {
            graphics.fillRect((x - 27) + 2, (y - 36) + 22, 7, 2);
        }
    }

    // Groups neighbouring cards into melds; meld ids start after 3.
    private void autoArrangeCards() {
        nextMeldId = 3;
        outer:
        for (int i = 0; i < MAX_HAND - 2 && !isMeldCard(myCards[i].group); i++) {
            int[] sorted = new int[6];
            for (int j = 0; j < 6; j++) {
                sorted[j] = -1;
            }
            for (int j = 0; j < 3; j++) {
                if (myCards[i + j].group != 0) {
                    break outer;
                }
                sorted[j] = myCards[i + j].card;
            }
            if (isRun(sorted) || isSet(sorted)) {
                nextMeldId++;
                for (int j = 0; j < 3; j++) {
                    myCards[i + j].group = (byte) nextMeldId;
                }
                i += 2;
            }
        }
        // Second pass: each ungrouped card may join the group of its left or right neighbour when
        // the combined cards still form a run or set.
        for (int i = 0; i < MAX_HAND; i++) {
            if (isMeldCard(myCards[i].group) || myCards[i].group != 0 || myCards[i].card == -1) {
                continue;
            }
            int index = i;
            if (myCards[index].group != 0 || myCards[index].card == -1) {
                continue;
            }
            int leftCount = 0;
            int rightCount = 0;
            if (index > 0 && myCards[index - 1].group != 0 && myCards[index - 1].card != -1) {
                int[] list = new int[MAX_HAND];
                for (int j = 0; j < MAX_HAND; j++) {
                    if (myCards[j].group == myCards[index - 1].group) {
                        list[j] = myCards[j].card;
                        // A side's score is the sum of rank + 1 over that group's cards, or 0 if
                        // adding the card breaks it. Example: left group 4, 8, 12 scores 2 + 3 + 4
                        // = 9.
                        leftCount += list[j] / 4 + 1;
                        continue;
                    }
                    list[j] = -1;
                }

                list = sortCards(list);
                // After sorting, empty entries sit at the end, so index 9 is free as long as the
                // group has at most nine cards.
                list[9] = myCards[index].card;
                list = sortCards(list);
                if (!isRun(list) && !isSet(list)) {
                    leftCount = 0;
                }
            }
            // The right side is only scored when its group differs from the left one, so a card
            // between two cards of the same group is scored once.
            if (index < MAX_HAND - 1 && (index == 0 || index != 0 && myCards[index + 1].group != myCards[index - 1].group) && myCards[index + 1].group != 0 && myCards[index + 1].card != -1) {
                int[] list = new int[MAX_HAND];
                for (int j = 0; j < MAX_HAND; j++) {
                    if (myCards[j].group == myCards[index + 1].group) {
                        list[j] = myCards[j].card;
                        rightCount += list[j] / 4 + 1;
                        continue;
                    }
                    list[j] = -1;
                }

                list = sortCards(list);
                list[9] = myCards[index].card;
                list = sortCards(list);
                if (!isRun(list) && !isSet(list)) {
                    rightCount = 0;
                }
            }
            // The higher score wins. On a tie, the left side wins if its score is above 0.
            if (leftCount < rightCount) {
                myCards[index].group = myCards[index + 1].group;
            } else if (leftCount > 0) {
                myCards[index].group = myCards[index - 1].group;
            }
        }
        // Taken melds (roundCounter) plus automatic melds (nextMeldId - 3) reaching three offers
        // laying down. Example: one taken plus two automatic melds.
        if (roundCounter + (nextMeldId - 3) == 3) {
            centerItem = downItem;
        }
    }

    /**
     * Clears groups from the left. nextMeldId drops by one each time the group id changes between
     * grouped cards. It stops at the first taken-meld card, so groups from there on stay.
     */
    private void clearAutoGroups() {
        byte lastValue = 0;
        for (int i = 0; i < MAX_HAND; i++) {
            if (isMeldCard(myCards[i].group)) {
                return;
            }
            if (myCards[i].group != 0 && lastValue != myCards[i].group) {
                lastValue = myCards[i].group;
                nextMeldId--;
            }
            myCards[i].group = 0;
        }
    }

    /**
     * Scans meldCards until the first entry with group 0. Filled entries must therefore sit at the
     * front, which onCardTaken keeps by filling the first free one. A value of 0 never matches.
     */
    private boolean isMeldCard(int value) {
        for (int i = 0; i < MAX_SETS; i++) {
            if (meldCards[i].group == 0) {
                return false;
            }
            if (meldCards[i].group == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a round from scratch. The dealt cards, at most MAX_HAND of them, are copied into
     * fresh Card objects, sorted ascending and auto-grouped. The first player is offered eat or
     * draw.
     */
    public final void dealCards(byte timeLimit, Vector cards, int firstPlayer, int lastPlayerId) {
        resetState();
        stampStartTime();
        currentPlayer = firstPlayer;
        actingPlayer = currentPlayer;
        turnTimeLimit = timeLimit;
        lastPlayer = lastPlayerId;
        gameStarted = true;
        for (int i = 0; i < cards.size(); i++) {
            Card card = (Card) cards.elementAt(i);
            myCards[i] = new Card(card.card, true);
        }
        sortEntries(myCards);
        autoArrangeCards();
        if (currentPlayer == GameMidlet.myInfo.id) {
            showEatButtons();
            return;
        }
        clearButtons();
    }

    /**
     * Starts the discard animation at the discarder's hand anchor, or at the cursor card's x for
     * the local player. update then lands the card at the index set here from discardCount.
     */
    public final void onCardPlayed(int nextPlayer, int playerId, int card, byte discardCount) {
        clearButtons();
        stampStartTime();
        int seatIndex = findSeatIndex(playerId);
        if (seatIndex == -1) {
            return;
        }
        movingPoint.x = handPositions[seatSlots[seatIndex]].x;
        if (playerId == GameMidlet.myInfo.id) {
            movingPoint.x = basePoint.x + selectedSlot * cardSpacing;
        }
        // The next player is offered eat or draw only while they still have a free discard entry
        // (indexOfEmpty between 0 and 3).
        if (nextPlayer == GameMidlet.myInfo.id) {
            if (indexOfEmpty(playedCards[mySeat]) != -1 && indexOfEmpty(playedCards[mySeat]) <= 3) {
                showEatButtons();
            }
            clearAutoGroups();
            autoArrangeCards();
        }
        movingPoint.y = handPositions[seatSlots[seatIndex]].y;
        pendingCard = card;
        currentPlayer = nextPlayer;
        actingPlayer = playerId;
        playedCounts[seatIndex] = discardCount;
        cardFlying = true;
        // seatMeldCounts counts the seat's discards; drawCardLayers uses it to centre the discard
        // row.
        seatMeldCounts[seatIndex]++;
    }

    /**
     * Players not seated are ignored. Otherwise the timer restarts, and the local player is
     * offered eat or draw.
     */
    public final void onPlayerTurn(int playerId, int lastPlayerId) {
        int index = findSeatIndex(playerId);
        if (index == -1) {
            return;
        }
        currentPlayer = playerId;
        lastPlayer = lastPlayerId;
        if (playerId == GameMidlet.myInfo.id) {
            showEatButtons();
        }
        stampStartTime();
    }

    /**
     * Refuses to act out of turn. Otherwise it sends the whole hand, groups included, and waits
     * for onMeldShown.
     */
    protected final void submitCards() {
        if (GameMidlet.myInfo.id != currentPlayer) {
            GameCanvas.showMessage("Chờ đến lượt.");
            return;
        }
        int[] set = new int[12];
        byte lastValue = -1;
        for (int i = 0; i < MAX_HAND; i++) {
            if (myCards[i].group != 0 && (lastValue == -1 || lastValue == myCards[i].group)) {
                lastValue = myCards[i].group;
                set[i] = myCards[i].card;
            } else {
                set[i] = -1;
            }
        }
        clearButtons();
        showWaitButton();
        NetworkSender.getInstance().sendMelds(tableId, tableNumber, myCards);
    }

    private void resetCardSelection() {
        for (int i = 0; i < cardSelected.length; i++) {
            cardSelected[i] = -1;
        }
    }

    /**
     * A rejected meld only shows a persistent message and changes no state.
     */
    public final void onMeldShown(boolean accepted, int[] group, boolean showFinal, int player) {
        int seatIndex = findSeatIndex(player);
        if (!accepted) {
            GameCanvas.showPersistentMessage("Không đúng phỏm.", true);
            return;
        }
        resetCardSelection();
        finalRound = showFinal;
        int rowStart = 1;
        // Finds the start of a new row: one past the first -1 that directly follows a card, so
        // that -1 is the separator before the new row. Empty rows give 0.
        for (int i = 0; i < seatMeldRows[seatIndex].length; i++) {
            if (seatMeldRows[seatIndex][i] == -1) {
                if (rowStart == 1) {
                    rowStart = i;
                    break;
                }
                rowStart = 1;
            } else {
                rowStart = 0;
            }
        }
        // Example: row [5, 9, 13, -1, -1, ...] gives rowStart 4, so the new group is written from
        // index 4 and the -1 at index 3 separates the two rows. Entries equal to -1 in group are
        // not copied.
        for (int i = rowStart; i < group.length; i++) {
            if (group[i - rowStart] != -1) {
                seatMeldRows[seatIndex][i] = group[i - rowStart];
            }
        }
        if (GameMidlet.myInfo.id == player) {
            myMeldShown = true;
            // savedCards now refers to the same array as myCards, not a copy.
            savedCards = myCards;
            for (int i = 0; i < MAX_HAND; i++) {
                for (int j = 0; j < group.length; j++) {
                    if (myCards[i].card == group[j]) {
                        clearCardSlot(i);
                        break;
                    }
                }
            }
            showPlayButtons();
            // Shown cards leave empty slots; sorting moves them to the end, and the cursor is
            // pulled back onto a filled slot.
            myCards = sortEntries(myCards);
            if (myCards[selectedSlot].card == -1) {
                selectedSlot = findEmptySlot() - 1;
            }
        }
        if (finalRound) {
            showingRound = true;
            showContinueButton();
        }
        // The non-empty count centres the rows in drawCardLayers.
        seatRowCounts[seatIndex] = 0;
        for (int i = 0; i < seatMeldRows[seatIndex].length; i++) {
            if (seatMeldRows[seatIndex][i] != -1) {
                seatRowCounts[seatIndex]++;
            }
        }
    }

    /**
     * The seat with the lowest non-negative status is highlighted; on a tie the first such seat
     * wins. Example: {12, -1, 5, 5} highlights seat 2.
     */
    public final void showRoundResults(int[] status, int[][] overflow) {
        int minScore = 1000;
        for (int i = 0; i < MAX_SEATS; i++) {
            if (status[i] >= 0 && status[i] < minScore) {
                minScore = status[i];
                highlightSeat = i;
            }
            seatStatus[i] = status[i];
        }
        // The server's arrays are used directly. A full row of 11 makes indexOfEmpty return -1.
        seatLeftovers = overflow;
        for (int i = 0; i < MAX_SEATS; i++) {
            seatOverflowCounts[i] = (byte) indexOfEmpty(overflow[i]);
        }
        showingRound = true;
        isWatching = false;
        showContinueButton();
        // Clears every seat's ready flag, the local one included, so the next round has to be
        // readied again.
        for (int i = 0; i < MAX_SEATS; i++) {
            PlayerInfo player = (PlayerInfo) seats.elementAt(i);
            if (player != null) {
                player.active = false;
            }
        }
        GameMidlet.myInfo.active = false;
    }

    /**
     * Shows the results view with the local seat highlighted.
     */
    public final void restartRound() {
        showingRound = true;
        showContinueButton();
        highlightSeat = mySeat;
        gameStarted = true;
    }

    /**
     * winner is used as a seat index. targetSeat becomes the seat of the last discarder.
     */
    public final void showFinal(int winner) {
        showingRound = true;
        showContinueButton();
        highlightSeat = winner;
        finalRound = true;
        targetSeat = findSeatIndex(actingPlayer);
    }

    /**
     * Builds text such as "+5" or "-3" and shows it as a popup near the player's side. frameCount
     * adds a small jitter to the position. The player must be seated, since the seat index reads
     * seatSlots directly.
     */
    public final void showScoreChange(int playerId, int delta) {
        int y;
        int x;
        int alignment;
        if (delta == 0) {
            return;
        }
        String text = "";
        if (delta > 0) {
            text = (new StringBuffer()).append(text).append("+").toString();
        }
        text = (new StringBuffer()).append(text).append(delta).toString();
        int seatIdx = findSeatIndex(playerId);
        switch (seatSlots[seatIdx]) {
            default:
                alignment = 0;
                y = GameCanvas.halfHeight - 60;
                x = GameCanvas.halfWidth;
                break;
            case 0: {
                alignment = 1;
                y = 20 + 5 * (GameCanvas.frameCount % 4);
                x = GameCanvas.halfWidth;
                break;
            }
            case 1: {
                alignment = -1;
                y = GameCanvas.halfHeight - 50 + 5 * (GameCanvas.frameCount % 4);
                x = 30;
                break;
            }
            case 2: {
                alignment = -1;
                y = GameCanvas.screenHeight - 100 + 5 * (GameCanvas.frameCount % 4);
                x = GameCanvas.halfWidth - 30 + 10 * (GameCanvas.frameCount % 6);
                break;
            }
            case 3: {
                alignment = -1;
                y = GameCanvas.halfHeight - 50 + 5 * (GameCanvas.frameCount % 4);
                x = GameCanvas.screenWidth - 30;
                break;
            }
        }
        GameCanvas.addPopup(text, x, y, alignment);
    }

    /**
     * Checks whether the card at index can leave its group, and may ungroup cards along the way.
     * Cards marked selected are left out of the remaining cards.
     */
    private boolean canPlayAt(int index) {
        int idx = -1;
        for (int i = 0; i < MAX_SETS; i++) {
            if (meldCards[i].group != 0 && meldCards[i].group == myCards[index].group) {
                idx = i;
                break;
            }
        }
        // No taken meld involved: if the remaining cards no longer form a run or set, the whole
        // group is ungrouped. The answer is true either way.
        if (idx == -1) {
            if (myCards[index].group != 0) {
                int[] sorted = new int[MAX_HAND];
                for (int i = 0; i < MAX_HAND; i++) {
                    if (myCards[i].group == myCards[index].group && cardSelected[i] == -1 && i != index) {
                        sorted[i] = myCards[i].card;
                    } else {
                        sorted[i] = -1;
                    }
                }
                sorted = sortCards(sorted);
                if (!isRun(sorted) && !isSet(sorted)) {
                    for (int i = 0; i < MAX_HAND; i++) {
                        if (i != index && myCards[i].group == myCards[index].group) {
                            myCards[i].group = 0;
                        }
                    }
                    myCards[index].group = 0;
                }
            }
            return true;
        }
        int[] sorted = new int[MAX_HAND];
        for (int i = 0; i < MAX_HAND; i++) {
            if (myCards[i].group == meldCards[idx].group && cardSelected[i] == -1 && i != index) {
                sorted[i] = myCards[i].card;
            } else {
                sorted[i] = -1;
            }
        }
        sorted = sortCards(sorted);
        // startIdx is where the taken card sorts. endIdx ends the leading chain, where each link
        // has the same rank or is the next rank in the same suit.
        int startIdx = -1;
        int endIdx = 0;
        for (int i = 0; i < MAX_HAND; i++) {
            if (sorted[i] == meldCards[idx].card) {
                startIdx = i;
            }
        }
        for (int i = 0; i < MAX_HAND - 1; i++) {
            if (sorted[i + 1] == -1 || sorted[i + 1] / 4 != sorted[i] / 4 && (sorted[i + 1] / 4 - sorted[i] / 4 != 1 || sorted[i] % 4 != sorted[i + 1] % 4)) {
                break;
            }
            endIdx = i + 1;
        }
        // The taken card lies beyond a chain of three or more, so removing the card would split
        // the meld.
        if (startIdx > endIdx && endIdx > 1) {
            return false;
        }
        // Example: remaining {16, 20, 24, 40} with taken card 24 gives endIdx 2. 40 is ungrouped
        // and the answer is true.
        if (endIdx > 1) {
            for (int i = endIdx + 1; i < MAX_HAND; i++) {
                for (int j = 0; j < MAX_HAND; j++) {
                    if (sorted[i] == myCards[j].card) {
                        myCards[j].group = 0;
                    }
                }
            }
            return true;
        }
        // The leading chain has at most two cards. It is split off, and the rest must still form a
        // run or set for those cards to be ungrouped.
        int[] newCards = new int[3];
        for (int i = 0; i < 3; i++) {
            newCards[i] = -1;
        }
        for (int i = 0; i <= endIdx; i++) {
            newCards[i] = sorted[i];
            sorted[i] = -1;
        }
        sorted = sortCards(sorted);
        if (!isRun(sorted) && !isSet(sorted)) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < MAX_HAND; j++) {
                if (newCards[i] == myCards[j].card) {
                    myCards[j].group = 0;
                }
            }
        }
        return true;
    }

    /**
     * On success the taken card animates from the discarder's hand toward the taker. On failure
     * only the local player sees a message and gets the eat and draw buttons back.
     */
    public final void onCardTaken(boolean success, int chosenCount, int lastPlayerId, byte discardCount) {
        int actingSeat = findSeatIndex(currentPlayer);
        if (actingSeat == -1) {
            return;
        }
        if (success) {
            movingCardActive = true;
            movingCard = new Card((byte) pendingCard, true);
            int discarderSeat = findSeatIndex(actingPlayer);
            movingCard.x = handPositions[seatSlots[discarderSeat]].x;
            movingCard.y = handPositions[seatSlots[discarderSeat]].y;
            // The taken discard is cleared from the star seat's row, after that row's card is
            // copied into the discarder's row when the two seats differ. The star seat's count
            // comes from the server.
            int fromSeat = findSeatIndex(actingPlayer);
            if (fromSeat != -1) {
                int starSeat = findSeatIndex(lastPlayer);
                if (fromSeat != starSeat) {
                    playedCards[fromSeat][playedCounts[fromSeat]] = playedCards[starSeat][playedCounts[starSeat]];
                }
                playedCards[starSeat][playedCounts[starSeat]] = -1;
                lastPlayer = lastPlayerId;
                playedCounts[starSeat] = discardCount;
                seatMeldCounts[actingSeat] = playedCounts[actingSeat];
                seatMeldCounts[starSeat] = playedCounts[starSeat];
            }
            seatSetCounts[actingSeat]++;
            // For the local taker, roundCounter becomes this meld's group id (1 to 3). The cards
            // chosen in eatCards move to the end of the hand with that id.
            if (currentPlayer == GameMidlet.myInfo.id) {
                roundCounter++;
                if (indexOfEmpty(playedCards[mySeat]) == 3) {
                    showDownButton();
                } else {
                    showPlayButtons();
                }
                for (int i = chosenCount - 1; i >= 0; i--) {
                    for (int j = 0; j < MAX_HAND; j++) {
                        if (myCards[j].card == chosenCards[i]) {
                            myCards[j].group = (byte) roundCounter;
                            myCards[findEmptySlot()] = myCards[j];
                            removeSlot(j);
                        }
                    }
                }
                // The taken card is appended after them and recorded in the first free meldCards
                // entry, which keeps isMeldCard's front-filled order.
                int emptySlot = findEmptySlot();
                myCards[emptySlot] = new Card((byte) pendingCard, true);
                myCards[emptySlot].group = (byte) roundCounter;
                for (int i = 0; i < MAX_SETS; i++) {
                    if (meldCards[i].card == -1) {
                        meldCards[i] = myCards[emptySlot];
                        break;
                    }
                }
                clearAutoGroups();
                autoArrangeCards();
            }
            // Each seat holds at most three taken cards, since indexOfEmpty must find a free
            // entry.
            seatSets[actingSeat][indexOfEmpty(seatSets[actingSeat])] = pendingCard;
            resetCardSelection();
            return;
        }
        if (currentPlayer == GameMidlet.myInfo.id) {
            GameCanvas.showMessage("Không phải là phỏm.");
            showEatButtons();
        }
    }

    /**
     * Returns any held card, disables input, and waits for onCardDrawn.
     */
    private void drawCard() {
        restoreHeldCard();
        clearButtons();
        showWaitButton();
        NetworkSender.getInstance().sendDraw(tableId, tableNumber);
    }

    public final void onCardDrawn(int card) {
        int cardSlot = -1;
        // The target is the first empty slot. If a taken-meld card comes first, later cards shift
        // right and the new card goes before it, so taken melds stay at the end of the hand.
        for (int i = 0; i < MAX_HAND; i++) {
            if (myCards[i].card == -1) {
                cardSlot = i;
                break;
            }
            if (isMeldCard(myCards[i].group)) {
                for (int j = MAX_HAND - 1; j > i; j--) {
                    myCards[j] = myCards[j - 1];
                }
                cardSlot = i;
                break;
            }
        }
        pendingSlot = cardSlot;
        cardAnimating = true;
        flyingCard = new Card((byte) card, true);
    }

    public final void onMeldAdded(boolean success, byte card) {
        int playerIdx = findSeatIndex(currentPlayer);
        if (playerIdx == -1) {
            return;
        }
        if (success) {
            // The local player's copy of the card leaves the hand; the search stops at the first
            // empty slot.
            if (GameMidlet.myInfo.id == currentPlayer) {
                for (int i = 0; i < MAX_HAND && myCards[i].card != -1; i++) {
                    if (card == myCards[i].card) {
                        clearCardSlot(i);
                        break;
                    }
                }
            }
            int index = 0;
            int[] sorted = new int[6];
            for (int j = 0; j < 6; j++) {
                sorted[j] = -1;
            }
            // At each -1 separator, the row just read is tested with the card added. When it stays
            // valid, the card is inserted at the separator and the rest of the array shifts right.
            for (int i = 0; i < seatMeldRows[playerIdx].length; i++) {
                if (seatMeldRows[playerIdx][i] == -1) {
                    index = 0;
                    sorted[5] = card;
                    sortCards(sorted);
                    if (isRun(sorted) || isSet(sorted)) {
                        for (int j = 11; j > i; j--) {
                            if (j - 1 >= 0) {
                                seatMeldRows[playerIdx][j] = seatMeldRows[playerIdx][j - 1];
                            }
                        }
                        seatMeldRows[playerIdx][i] = card;
                    }
                    for (int j = 0; j < 6; j++) {
                        sorted[j] = -1;
                    }
                } else {
                    sorted[index] = seatMeldRows[playerIdx][i];
                    index++;
                }
            }
        }
    }

    /**
     * While a card is held, the gap at selectedSlot is its place and does not count as free.
     * Returns -1 when no slot is free.
     */
    private int findEmptySlot() {
        for (int i = 0; i < MAX_HAND; i++) {
            if ((heldCard.card == -1 || i != selectedSlot) && myCards[i].card == -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * For rows filled from the front this is the number of entries. Example: {7, 12, 30, -1} gives
     * 3. A full row gives -1.
     */
    private static int indexOfEmpty(int[] set) {
        for (int i = 0; i < set.length; i++) {
            if (set[i] == -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The owner needs at least five times the bet, and at least one other seated player. Every
     * other seated player must be ready.
     */
    protected final void startGame() {
        int activeCount = 0;
        int inactiveCount = 0;
        if (GameMidlet.myInfo.win < bet * 5) {
            GameCanvas.showMessage("Tiền của bạn phải gấp 5 lần tiền cược.");
            return;
        }
        for (int i = 0; i < seats.size(); i++) {
            PlayerInfo player = (PlayerInfo) seats.elementAt(i);
            if (player.id != GameMidlet.myInfo.id && player.id != -1) {
                if (player.active) {
                    activeCount++;
                } else {
                    inactiveCount++;
                }
            }
        }
        if (activeCount != 0 && inactiveCount <= 0) {
            if (bet > GameMidlet.myInfo.win) {
                GameCanvas.showMessage("Bạn không đủ tiền cược.");
                return;
            }
            showWaitButton();
            ServerMessageSender.getInstance().sendStartGame(tableId, tableNumber);
            return;
        }
        GameCanvas.showMessage("Đối thủ chưa sẵn sàng");
    }

    protected final void confirmLeave() {
        Action action = new LeaveTableCommand(this);
        if (gameStarted && !isWatching) {
            // Both the first and second dialog items run the leave action; only the third closes
            // the dialog.
            GameCanvas.dialog.setup(" Nếu thoát bạn sẽ bị sử cháy. Bạn có muốn thoát không.", new MenuItem("Có", action), new MenuItem("", action), new MenuItem("Không", new CloseDialogCommand(this)));
            GameCanvas.overlay = GameCanvas.dialog;
            return;
        }
        action.execute();
    }

    /**
     * The balloon's position code depends on the speaker's screen side: top 2, left 3, bottom 0,
     * right 1.
     */
    public final void showBubble(int playerId, String bubbleText) {
        int seatIndex = findSeatIndex(playerId);
        if (seatIndex == -1) {
            return;
        }
        SpeechBalloon balloon = new SpeechBalloon();
        balloon.setText(bubbleText);
        int bubblePosition = 0;
        switch (seatSlots[seatIndex]) {
            default:
                break;
            case 0: {
                bubblePosition = 2;
                break;
            }
            case 1: {
                bubblePosition = 3;
                break;
            }
            case 2: {
                bubblePosition = 0;
                break;
            }
            case 3: {
                bubblePosition = 1;
                break;
            }
        }
        balloon.show(100, bubblePosition);
    }

    /**
     * The seat entry is kept but blanked with id -1, so seat order, and with it seatSlots, stays
     * valid. Its card rows are cleared.
     */
    public final void removePlayer(int playerId) {
        for (int i = 0; i < seats.size(); i++) {
            PlayerInfo player = (PlayerInfo) seats.elementAt(i);
            if (player.id == playerId) {
                player.id = -1;
                player.setName("");
                player.setMoney(0);
                player.active = false;
                for (int j = 0; j < 4; j++) {
                    playedCards[i][j] = -1;
                }
                for (int j = 0; j < MAX_SETS; j++) {
                    seatSets[i][j] = -1;
                }
                for (int j = 0; j < seatMeldRows[i].length; j++) {
                    seatMeldRows[i][j] = -1;
                }
                for (int j = 0; j < seatLeftovers[i].length; j++) {
                    seatLeftovers[i][j] = -1;
                }
            }
        }
    }

    /**
     * Keeps a reference to the players vector. When the local id is not found, mySeat and the
     * rotation keep their old values.
     */
    public final void setupTable(byte roomId, byte number, int owner, int stake, Vector players) {
        tableId = roomId;
        tableNumber = number;
        bet = stake;
        seats = players;
        setOwner(owner);
        for (int i = 0; i < players.size(); i++) {
            if (((PlayerInfo) players.elementAt(i)).id == GameMidlet.myInfo.id) {
                mySeat = i;
                rotateSeats();
                break;
            }
        }
        GameMidlet.myInfo.active = false;
        readyCountdown = 0;
    }

    /**
     * The owner is marked active, which shows the owner badge before play.
     */
    public final void setOwner(int owner) {
        ownerId = owner;
        for (int i = 0; i < seats.size(); i++) {
            PlayerInfo player = (PlayerInfo) seats.elementAt(i);
            if (player.id == ownerId) {
                player.active = true;
            }
        }
    }

    /**
     * Reads the first four seats and returns -1 when no seat matches.
     */
    private int findSeatIndex(int playerId) {
        for (int i = 0; i < MAX_SEATS; i++) {
            PlayerInfo player = (PlayerInfo) seats.elementAt(i);
            if (player.id == playerId) {
                return i;
            }
        }
        return -1;
    }

    // Sorts ascending and moves empty (-1) entries to the end.
    private static int[] sortCards(int[] set) {
        // Sorts in place and returns the same array. Example: {9, -1, 3} becomes {3, -1, 9} and
        // then {3, 9, -1}.
        for (int i = 0; i < set.length - 1; i++) {
            for (int j = i + 1; j < set.length; j++) {
                if (set[j] == -1) {
                    continue;
                }
                int temp = set[i];
                if (temp > set[j] || temp == -1) {
                    set[i] = set[j];
                    set[j] = temp;
                }
            }
        }
        return set;
    }

    /**
     * Sorts in place, so assigning the result back to myCards keeps the same array.
     */
    private static Card[] sortEntries(Card[] array) {
        for (int i = 0; i < array.length - 1; i++) {
            for (int j = i + 1; j < array.length; j++) {
                if (array[j].card == -1) {
                    continue;
                }
                Card temp = array[i];
                if (temp.card > array[j].card || temp.card == -1) {
                    array[i] = array[j];
                    array[j] = temp;
                }
            }
        }
        return array;
    }

    // A card's rank is card / 4 and its suit card % 4; a run is three or more consecutive ranks of one suit.
    boolean isRun(int[] cards) {
        // Sorts the caller's array in place. Equal cards, a rank gap or a change of suit fail. At
        // least two links, which means three cards, are needed. Example: {12, 8, 4, -1} sorts to
        // 4, 8, 12, ranks 1 to 3 of suit 0, so true.
        cards = sortCards(cards);
        int runs = 0;
        for (int i = 0; i < cards.length - 1 && cards[i + 1] != -1; i++) {
            if (cards[i] - cards[i + 1] == 0 || cards[i + 1] / 4 - cards[i] / 4 != 1 || cards[i] % 4 - cards[i + 1] % 4 != 0) {
                return false;
            }
            runs++;
        }
        return runs > 1;
    }

    // Three or more cards of the same rank.
    boolean isSet(int[] cards) {
        // Example: 8, 9, 10 all have rank 2 and are distinct cards, so true. As in isRun, at least
        // three cards are needed.
        cards = sortCards(cards);
        int links = 0;
        for (int i = 0; i < cards.length - 1 && cards[i + 1] != -1; i++) {
            if (cards[i] / 4 - cards[i + 1] / 4 != 0 || cards[i] - cards[i + 1] == 0) {
                return false;
            }
            links++;
        }
        return links > 1;
    }

    /**
     * Joining mid-round puts the table in watch mode, so handleKeys ignores input. The server's
     * arrays are used directly, and only the local seat's rows are cleared.
     */
    public final void joinRunningGame(int timeLimit, int currentPlayerId, int actingPlayerId, int[][] discards, int[][] sets, int lastPlayerId) {
        resetState();
        isWatching = true;
        stampStartTime();
        playedCards = discards;
        seatSets = sets;
        turnTimeLimit = timeLimit;
        currentPlayer = currentPlayerId;
        actingPlayer = actingPlayerId;
        lastPlayer = lastPlayerId;
        gameStarted = true;
        for (int i = 0; i < 4; i++) {
            playedCards[mySeat][i] = -1;
        }
        for (int i = 0; i < MAX_SETS; i++) {
            seatSets[mySeat][i] = -1;
        }
        for (int i = 0; i < seatMeldRows[mySeat].length; i++) {
            seatMeldRows[mySeat][i] = -1;
        }
        for (int i = 0; i < seatLeftovers[mySeat].length; i++) {
            seatLeftovers[mySeat][i] = -1;
        }
        drawInfo();
    }

    /**
     * Blank messages are not sent. Sent ones also show at once in the local player's balloon.
     */
    public final void sendChat(String message) {
        if (message.trim().equals("")) {
            return;
        }
        ServerMessageSender.getInstance().sendChatTo(tableId, tableNumber, message);
        showBubble(GameMidlet.myInfo.id, message);
    }

    /**
     * Setup and kick appear only for the owner before the deal, and kick also needs two or more
     * players. Friend needs two or more players. Messages and leave are always listed.
     */
    static void showTableMenu(PhomTable table) {
        MenuItem messagesItem = new MenuItem("Tin nhắn", new PhomMessagesCommand(table));
        MenuItem setupMenu = new MenuItem("Cài đặt..", new SetupMenuCommand(table));
        MenuItem leaveCommand = new MenuItem("Rời bàn", new PhomLeaveAction(table));
        MenuItem kickItem = new MenuItem("Kick..", new PhomKickMenuCommand(table));
        Vector menu = new Vector();
        int playerCount = 0;
        for (int i = 0; i < table.seats.size(); i++) {
            PlayerInfo player = (PlayerInfo) table.seats.elementAt(i);
            if (player.id != -1) {
                playerCount++;
            }
        }
        if (table.ownerId == GameMidlet.myInfo.id && !table.gameStarted) {
            menu.addElement(setupMenu);
            if (playerCount > 1) {
                menu.addElement(kickItem);
            }
        }
        if (playerCount > 1) {
            menu.addElement(table.friendItem);
        }
        menu.addElement(messagesItem);
        menu.addElement(leaveCommand);
        GameCanvas.menu.show(menu, 0);
    }

    /**
     * Readying needs five times the bet and is refused while watching.
     */
    static void toggleReady(PhomTable table) {
        if (GameMidlet.myInfo.win < table.bet * 5) {
            GameCanvas.showMessage("Tiền của bạn phải gấp 5 lần tiền cược.");
            return;
        }
        if (table.isWatching) {
            GameCanvas.showMessage("Bạn không thể sẵn sàng do bàn đang chơi.");
            return;
        }
        boolean ready = !((PlayerInfo) table.seats.elementAt(table.mySeat)).active;
        if (ready) {
            if (GameMidlet.myInfo.win < table.bet) {
                GameCanvas.showMessage("Bạn không đủ tiền cược.");
                return;
            }
            // The ready button stays hidden for 100 update calls.
            table.readyCountdown = 100;
        }
        table.showWaitButton();
        ServerMessageSender.getInstance().sendReady(table.tableId, table.tableNumber, ready);
    }

    /**
     * Exactly one card must be selected. A grouped card may be discarded only if canPlayAt allows
     * it, and that check can ungroup cards.
     */
    static void playSelected(PhomTable table) {
        table.restoreHeldCard();
        int selectedCount = 0;
        int selectedIndex = -1;
        for (int i = 0; i < MAX_HAND; i++) {
            if (table.cardSelected[i] == 0) {
                selectedCount++;
                selectedIndex = i;
            }
        }
        if (selectedCount > 1) {
            GameCanvas.showMessage("Bạn chỉ được đánh một lá.");
            return;
        }
        if (selectedIndex == -1) {
            GameCanvas.showMessage("Bạn chưa chọn bài.");
            return;
        }
        boolean canPlay = true;
        if (table.myCards[selectedIndex].group != 0 && !table.canPlayAt(selectedIndex)) {
            GameCanvas.showMessage("Nếu đánh lá này bạn sẽ phá phỏm");
            canPlay = false;
        }
        if (canPlay) {
            table.clearButtons();
            table.showWaitButton();
            NetworkSender.getInstance().sendDiscard(table.tableId, table.tableNumber, table.myCards[selectedIndex].card);
        }
    }

    /**
     * Between 2 and 5 selected cards plus the last discard must form a run or a set; when both
     * checks pass, the set type 0 is sent.
     */
    static void eatCards(PhomTable table) {
        table.restoreHeldCard();
        for (int i = 0; i < table.chosenCards.length; i++) {
            table.chosenCards[i] = -1;
        }
        int selectedCount = 0;
        for (int i = 0; i < MAX_HAND; i++) {
            if (table.cardSelected[i] == 0) {
                if (selectedCount == 5) {
                    GameCanvas.showMessage("Bạn chọn quá nhiều bài.");
                    return;
                }
                table.chosenCards[selectedCount] = table.myCards[i].card;
                selectedCount++;
            }
        }
        if (selectedCount < 2) {
            GameCanvas.showMessage("Năng ít nhất 2 lá để ăn.");
            return;
        }
        int[] eatList = new int[6];
        for (int idx = 0; idx < 5; idx++) {
            if (table.chosenCards[idx] != -1) {
                eatList[idx] = table.chosenCards[idx];
            } else {
                eatList[idx] = -1;
            }
        }
        eatList[5] = table.pendingCard;
        // Example: selected 8 and 9 with the discard 10 all share rank 2, so eatType is 0.
        int eatType = -1;
        if (table.isRun(eatList)) {
            eatType = 1;
        }
        if (table.isSet(eatList)) {
            eatType = 0;
        }
        if (eatType == -1) {
            GameCanvas.showMessage("Không phải là phỏm.");
            return;
        }
        // Each chosen card must be able to leave its current group; canPlayAt may ungroup cards
        // here.
        for (int i = 0; i < eatList.length; i++) {
            if (eatList[i] != -1) {
                for (int idx = 0; idx < MAX_HAND; idx++) {
                    if (eatList[i] == table.myCards[idx].card) {
                        if (!table.canPlayAt(idx)) {
                            GameCanvas.showMessage("Không phải là phỏm.");
                            return;
                        }
                        break;
                    }
                }
            }
        }
        table.clearButtons();
        table.showWaitButton();
        NetworkSender.getInstance().sendEat(table.tableId, table.tableNumber, table.chosenCards, (byte) eatType);
    }

    static void drawFromDeck(PhomTable table) {
        table.drawCard();
    }

    /**
     * Leaves play and results mode, which brings back the pre-game buttons in update.
     */
    static void stopRound(PhomTable table) {
        table.gameStarted = false;
        table.showingRound = false;
    }

    /**
     * Opens a text box for a password, with a close command to dismiss it.
     */
    static void askPassword(PhomTable table) {
        GameCanvas.textBox.open("Đặt mật khẩu", new PasswordAction(table), new CloseWindowCommand(table), 3);
        GameCanvas.overlay = GameCanvas.textBox;
    }

    private static final int MAX_SEATS = 4;
    private static final int MAX_HAND = 10;
    private static final int MAX_SETS = 3;
    private static final int CARD_SPACING = 10;
    private Image arrowUpImage;
    private Image textImage;
    private Image starImage;
    public byte tableId;
    public byte tableNumber;
    public Vector seats;
    public int bet;
    private boolean gameStarted;
    private int ownerId;
    private int mySeat;
    private int elapsedSeconds;
    private long startTime;
    private int turnTimeLimit;
    private boolean isWatching;
    /**
     * Horizontal distance between neighbouring cards; touch mapping and all row layouts use it.
     */
    private int cardSpacing = CARD_SPACING;
    private int cardRowStep = 16;
    /**
     * seatSlots[seat] gives that seat's screen side; the local seat is always 2.
     */
    private int[] seatSlots = new int[MAX_SEATS];
    /**
     * Number of discards per seat, used only to centre the discard rows.
     */
    private int[] seatMeldCounts = new int[MAX_SEATS];
    //danh sach bai
    private int[][] playedCards = new int[MAX_SEATS][4];
    private Position basePoint;
    private Position movingPoint;
    private Position[] handPositions;
    private Position[] nameLabelPositions;
    private Position[] scorePositions;
    private Position[] badgePositions;
    private Position[] playerLabelPositions;
    private Position[] drawPositions;
    private Position[] discardRowPositions;
    private Position[] playerMeldPositions;
    private Position arrowPos;
    private int selectedSlot;
    /**
     * 0 marks a selected card and -1 an unselected one, by hand slot.
     */
    private int[] cardSelected = new int[MAX_HAND];
    private boolean cardFlying;
    private Card tempCard;
    /**
     * The local hand; empty slots hold Cards with value -1. group 0 means ungrouped.
     */
    private Card[] myCards = new Card[MAX_HAND];
    private Card[] savedCards = new Card[MAX_HAND];
    /**
     * Cards taken from discards, filled from the front.
     */
    private Card[] meldCards = new Card[MAX_SETS];
    /**
     * Shown melds per seat, with rows separated by -1.
     */
    private int[][] seatMeldRows = new int[MAX_SEATS][12];
    private int[][] seatHands = new int[MAX_SEATS][MAX_HAND];
    /**
     * Taken cards per seat, at most three.
     */
    private int[][] seatSets = new int[MAX_SEATS][MAX_SETS];
    private int[] seatSetCounts = new int[MAX_SEATS];
    private int[] seatRowCounts = new int[MAX_SEATS];
    private int[] seatExtraCounts = new int[MAX_SEATS];
    /**
     * Leftover cards per seat after a round, as sent by showRoundResults.
     */
    private int[][] seatLeftovers = new int[MAX_SEATS][11];
    private byte[] seatOverflowCounts = new byte[MAX_SEATS];
    /**
     * Index of the next discard entry for each seat, as sent by the server.
     */
    private byte[] playedCounts = new byte[MAX_SEATS];
    private int roundCounter;
    /**
     * Last automatic group id handed out; ids above 3 belong to automatic groups.
     */
    private int nextMeldId;
    private int pendingCount;
    private int currentPlayer;
    private int actingPlayer;
    private int pendingCard;
    private int lastPlayer;
    /**
     * The card lifted out of the row; value -1 when nothing is held.
     */
    private Card heldCard;
    private int heldIndex;
    private boolean showingRound;
    private int highlightSeat;
    private int targetSeat;
    private boolean finalRound;
    private boolean myMeldShown;
    private int[] seatStatus = new int[MAX_SEATS];
    /**
     * Ranges from 0 to 2; see the up and down keys in handleKeys.
     */
    private int dragStage;
    private boolean awaitingDropReply;
    private boolean cardAnimating;
    private boolean movingCardActive;
    private Position flyingPoint;
    private Card flyingCard;
    private Card movingCard;
    private int colorBlue = 473848;
    private int colorCyan = 517368;
    private int colorGreen = 522270;
    /**
     * Screen y where the current press began; 0 when no press is active.
     */
    private int touchStartY;

    private MenuItem continueItem;
    private MenuItem startItem;
    private MenuItem readyItem;
    private MenuItem menuItem;
    private MenuItem friendItem;
    private MenuItem playItem;
    private MenuItem eatItem;
    private MenuItem takeItem;
    private MenuItem downItem;
    private MenuItem waitItem;

    /**
     * -2 means no request, -1 means a card is moving out of a taken meld, and a value of 0 or more
     * is the held card's group before joining a meld.
     */
    private int pendingAction = -2;
    private int arrowBobCounter;
    /**
     * Up to five card values chosen in eatCards; onCardTaken groups them with the taken card.
     */
    private int[] chosenCards = new int[5];
    /**
     * Hand slot that the drawn card flies to.
     */
    private int pendingSlot = 0;
    /**
     * Frames left before the ready button reappears.
     */
    private int readyCountdown;

}
