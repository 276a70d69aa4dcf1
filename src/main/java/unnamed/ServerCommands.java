package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

// Handles server commands and packet handler network actions
public final class ServerCommands {
    /**
     * True from a fetch that reached connect until onConnected clears it; while true,
     * fetchServerAddress only shows the failure message.
     */
    private static boolean addressFetched;

    static {
        new ServerCommands();
    }

    /**
     * Looks up "host:port" over HTTP, saves the raw reply in record store "vtTLIP", then connects.
     * A non-200 reply or any exception ends in the failure message.
     */
    public static void fetchServerAddress() {
        if (!addressFetched) {
            try {
                HttpConnection conn = (HttpConnection) Connector.open(GameMidlet.linkGetHost);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Content-Type", "//text plain");
                conn.setRequestProperty("Connection", "close");
                if (conn.getResponseCode() == HttpConnection.HTTP_OK) {
                    String responseTxt = "";
                    DataInputStream is = conn.openDataInputStream();
                    int byteLength = (int) conn.getLength();
                    // With no declared length the reply stays empty, so the "host:port" parse
                    // below throws and ends in the failure message.
                    if (byteLength != -1) {
                        byte[] bytes = new byte[byteLength];
                        // readFully blocks until every declared byte arrives and throws
                        // EOFException if the stream ends sooner.
                        is.readFully(bytes);
                        responseTxt = new String(bytes);
                    }
                    is.close();
                    conn.close();
                    byte[] bytes = responseTxt.getBytes();
                    String storeName = "TLIP";
                    try {
                        // Creates the store if absent. Record 1 is overwritten once any record
                        // exists. Storage errors are ignored, and the connect still goes ahead.
                        RecordStore rs = RecordStore.openRecordStore(new StringBuffer().append("vt").append(storeName).toString(), true);
                        if (rs.getNumRecords() > 0) {
                            rs.setRecord(1, bytes, 0, bytes.length);
                        } else {
                            rs.addRecord(bytes, 0, bytes.length);
                        }
                        rs.closeRecordStore();
                    } catch (Exception e) {
                    }
                    // For "h:5000", host is "h" and port is 5000. parseInt rejects a trailing
                    // newline or space, such as "5000\n".
                    int sepIndex = responseTxt.indexOf(":");
                    String host = responseTxt.substring(0, sepIndex);
                    String portStr = responseTxt.substring(sepIndex + 1);
                    int port = Integer.parseInt(portStr);
                    // Set before connecting, as the connect thread's success resets it.
                    addressFetched = true;
                    ServerConnection.getInstance().connect(host, port);
                    return;
                }
                // A non-200 reply falls through to the failure message below.
                conn.close();
            } catch (Exception e) {
                // A reply with no "host:port" in it fails like a lost network.
                e.printStackTrace();
            }
        }
        // Reached when already fetched, on a non-200 reply, or after any exception.
        GameCanvas.showMessage("Kết nối thất bại. Xin kiểm tra lại GPRS, wifi");
    }

    public static void onConnected() {
        // A live connection lets the next failed connect try the fallback address again.
        addressFetched = false;
        GameCanvas.clearOverlay();
        // Each new connection starts with the image handler as fallback, and setGameMode later
        // swaps in the game handler.
        PacketHandler.getInstance().fallbackHandler = ImagePacketHandler.instance;
    }

    public static void onConnectionLost() {
        // On the login screen no message is shown, but the menu is still hidden and login
        // re-entered.
        if (GameCanvas.currentScreen != GameCanvas.loginScreen) {
            GameCanvas.showMessage("Bạn bị mất kết nối. Xin kiểm tra lại GPRS, wifi");
        }
        GameCanvas.menu.visible = false;
        GameCanvas.loginScreen.onEnter();
    }

    public static void showMessage(String message) {
        GameCanvas.showPersistentMessage(message, true);
    }

    public static void onLoginAccepted() {
        GameMidlet.playMusic();
        GameMidlet.myInfo.setName(GameCanvas.loginScreen.userBox.getText());
        // Name and password are stored as typed under "caroun" and "caropass".
        AvatarCache.putString("caroun", GameCanvas.loginScreen.userBox.getText());
        AvatarCache.putString("caropass", GameCanvas.loginScreen.passBox.getText());
        GameCanvas.loginCount++;
        ServerMessageSender sender = ServerMessageSender.getInstance();
        Packet packet = new Packet(48);
        try {
            // Version "1.0" on platform "X" sends "1.0 X". A null platform property appends
            // "null". If writing fails, the packet is still sent.
            packet.getDataOut().writeUTF(new StringBuffer().append(GameMidlet.version).append(" ").append(System.getProperty("microedition.platform")).toString());
        } catch (IOException e) {
        }
        sender.connection.send(packet);
        GameCanvas.clearOverlay();
        GameCanvas.mainMenu.onEnter();
    }

    public static void showRoomList(Vector rooms) {
        GameCanvas.clearOverlay();
        RoomListScreen.getInstance().setRooms(rooms);
        RoomListScreen.getInstance().onEnter();
    }

    public static void showTableList(byte roomId, Vector tables) {
        GameCanvas.clearOverlay();
        TableListScreen.getInstance().roomId = roomId;
        TableListScreen.getInstance().setTables(tables);
        TableListScreen.getInstance().onEnter();
    }

    /**
     * Mode 0 lists the richest users, 1 top players and 2 friends. onAddFriendResult relies on 2
     * meaning the friend list.
     */
    public static void showTopRichList(int page, Vector users) {
        GameCanvas.clearOverlay();
        GameCanvas.contactScreen.reset();
        GameCanvas.contactScreen.page = page;
        GameCanvas.contactScreen.load(0, users, GameCanvas.currentScreen);
        GameCanvas.contactScreen.show();
    }

    public static void showTopPlayersList(int page, Vector users) {
        GameCanvas.clearOverlay();
        GameCanvas.contactScreen.reset();
        GameCanvas.contactScreen.page = page;
        GameCanvas.contactScreen.load(1, users, GameCanvas.currentScreen);
        GameCanvas.contactScreen.show();
    }

    /**
     * The SMS body is syntax + name + " " + password: syntax "REG ", name "abc", password "p"
     * gives "REG abc p".
     */
    public final void registerGameId(String displayName, boolean available, String smsSyntax, String serverPhone) {
        if (!available) {
            GameCanvas.showMessage("Game ID này đã bị người khác sử dụng. Xin chọn Game ID khác.");
            return;
        }
        GameMidlet
                .sendSMS(new StringBuffer().append(smsSyntax).append(displayName).append(" ").append(GameCanvas.loginScreen.passBox.getText()).toString(),
                        new StringBuffer().append("sms://").append(serverPhone).toString(), new SmsSuccessAction(this, smsSyntax, displayName, serverPhone), new SmsFailAction(this));
    }

    /**
     * Already on the contact screen, mainMenu is passed instead, so the screen is not handed
     * itself.
     */
    public static void showFriendList(Vector friends) {
        if (GameCanvas.currentScreen != GameCanvas.contactScreen) {
            GameCanvas.clearOverlay();
            GameCanvas.contactScreen.load(2, friends, GameCanvas.currentScreen);
        } else {
            GameCanvas.contactScreen.load(2, friends, GameCanvas.mainMenu);
        }
        GameCanvas.contactScreen.show();
    }

    /**
     * Only the first player whose name equals the typed text exactly (case-sensitive) is added. An
     * empty list or no match shows "not found".
     */
    public static void addFriend(Vector players) {
        if (players.size() > 0) {
            for (int i = 0; i < players.size(); i++) {
                PlayerInfo player = (PlayerInfo) players.elementAt(i);
                if (player.name.equals(GameCanvas.textBox.input.getText())) {
                    GameCanvas.showConfirm(new StringBuffer().append("Đang thêm ").append(player.name).toString());
                    ServerMessageSender.getInstance().sendAddFriend(player.id);
                    return;
                }
            }
        }
        GameCanvas.showMessage("Không tìm thấy nick bạn vừa nhập");
    }

    /**
     * 0 is success, 2 means too many friends, and any other non-zero code is reported as already a
     * friend. The list is refetched only while the friend list is shown.
     */
    public static void onAddFriendResult(byte result) {
        if (result == 0) {
            GameCanvas.showMessage("Đã thêm bạn");
            if (GameCanvas.currentScreen == GameCanvas.contactScreen && GameCanvas.contactScreen.mode == 2) {
                ServerMessageSender.getInstance().sendFriendListRequest();
                return;
            }
        } else {
            if (result == 2) {
                GameCanvas.showMessage("Không thể thêm vì bạn đã có quá nhiều bạn.");
                return;
            }
            GameCanvas.showMessage("Không thể thêm người này vì đã có sẵn.");
        }
    }

    public static void onRemoveFriendResult(byte result) {
        if (result == 0) {
            GameCanvas.showMessage("Xóa bạn thành công.");
            ServerMessageSender.getInstance().sendFriendListRequest();
            return;
        }
        GameCanvas.showMessage("Không thể xóa người này.");
    }

    public static void addChatMessage(ChatMessageData data) {
        // The unread count grows only away from the message screen, and the badge is added to
        // layers once.
        if (GameCanvas.currentScreen != GameCanvas.messageScreen) {
            GameCanvas.unreadBadge.unreadCount++;
            if (!GameCanvas.layers.contains(GameCanvas.unreadBadge)) {
                GameCanvas.layers.addElement(GameCanvas.unreadBadge);
            }
        }
        // Newest message goes first. At 40 px per message, 10 messages on a 320 px screen gives
        // maxScroll 400 - 220 = 180. It goes negative for short lists.
        GameCanvas.messageScreen.messages.insertElementAt(data, 0);
        GameCanvas.messageScreen.maxScroll = GameCanvas.messageScreen.messages.size() * 40
                - (GameCanvas.screenHeight - 100);
        if (GameCanvas.currentScreen == GameTable.getInstance()) {
            GameTable.getInstance().showMessage(data.senderId, data.text);
        }
    }

    public static void showProfile(ProfileInfo info) {
        GameCanvas.clearOverlay();
        GameCanvas.profileScreen.setInfo(info);
        GameCanvas.profileScreen.onEnter();
    }

    public static void onPasswordChanged() {
        System.out.println("doi mk thanh cong");
        AvatarCache.putString("caropass", GameCanvas.profileScreen.info.newPassword);
        GameCanvas.clearOverlay();
        GameCanvas.showMessage("Đổi mật khẩu thành công");
    }

    public static void loadAvatarImage(CachedImage image) {
        // Saved before decoding, so the bytes are stored even if createImage throws on undecodable
        // data.
        AvatarCache.saveAvatar(image);
        AvatarCache.getAvatar(image.id).icon = Image.createImage(image.data, 0, image.data.length);
    }

    public static void showShopItems(Vector items) {
        GameCanvas.clearOverlay();
        GameCanvas.avatarShop.setAvatars(items);
        GameCanvas.avatarShop.selected = 0;
        GameCanvas.avatarShop.onEnter();
    }

    public static void onAvatarBought(short avatarId) {
        GameCanvas.showMessage("Đã mua thành công Avatar");
        GameMidlet.myInfo.avatarId = avatarId;
        // The price is deducted locally and read from the shop list after the purchase.
        GameMidlet.myInfo.win -= GameCanvas.avatarShop.getPriceOf(avatarId);
    }

    public static void showRechargePackages(Vector entries) {
        GameCanvas.clearOverlay();
        GameCanvas.rechargeScreen.setPackages(entries);
        GameCanvas.rechargeScreen.onEnter();
    }

    public static void showNotice(String text) {
        GameCanvas.banner.show(text);
        GameCanvas.layers.addElement(GameCanvas.banner);
    }

    public static void showAlert(String message) {
        GameCanvas.showMessage(message);
    }

    public final void showDownloadPrompt(String title, String url) {
        UrlOpenAction action = new UrlOpenAction(this, url);
        // Two entries share the download action, one with an empty label. The third closes the
        // dialog.
        GameCanvas.dialog.setup(title, new MenuItem("Tải", action), new MenuItem("", action), new MenuItem("Đóng", new ScreenCloseAction(this)));
        GameCanvas.overlay = GameCanvas.dialog;
    }

    public static void setGameMode(byte mode) {
        // Only Tiến Lên and Phỏm are handled. Any other mode returns without requesting rooms.
        switch (mode) {
            case GameMidlet.GAMEID_TIENLEN:
                TableListScreen.getInstance().tableType = 1;
                TableListScreen.getInstance().title = "PHÒNG TIẾN LÊN";
                RoomListScreen.getInstance().roomName = "PHÒNG TIẾN LÊN";
                PacketHandler.getInstance().fallbackHandler = TienLenPacketHandler.instance;
                break;
            case GameMidlet.GAMEID_PHOM:
                TableListScreen.getInstance().tableType = 1;
                TableListScreen.getInstance().title = "PHÒNG PHỎM";
                RoomListScreen.getInstance().roomName = "PHÒNG PHỎM";
                PacketHandler.getInstance().fallbackHandler = PhomPacketHandler.instance;
                break;
            default:
                return;
        }
        ServerMessageSender.getInstance().sendRoomListRequest();
        RoomListScreen.getInstance().slideOut();
        GameCanvas.showConfirm("Lấy danh sách phòng..");
    }

    public static void showInfo(String message) {
        GameCanvas.showPersistentMessage(message, true);
    }

    public static void updateCoins(int amount, String message) {
        // The amount replaces the balance rather than adding to it, and the message is skipped
        // while an overlay is open.
        GameMidlet.myInfo.win = amount;
        if (GameCanvas.overlay == null) {
            GameCanvas.showMessage(message);
        }
    }
}
