/*
 * Single dispatcher for server traffic. Connection events go to ServerCommands. onPacket reads
 * each packet's fields in a fixed order from its data stream, builds the matching data objects and
 * passes them to a ServerCommands call. Packet types with no case go to fallbackHandler. Any
 * Exception thrown while reading or dispatching is caught and printed, so onPacket returns
 * normally.
 */
package unnamed;

import canvas.GameCanvas;
import canvas.GameMidlet;

import java.util.Vector;

public final class PacketHandler implements NetworkListener
{

    /**
     * This instance is used only for registerGameId and showDownloadPrompt; every other case calls
     * static ServerCommands methods.
     */
    private ServerCommands logic = new ServerCommands();
    public ResultListener fallbackHandler;
    /**
     * Created on the first getInstance call.
     */
    private static PacketHandler instance;

    public static PacketHandler getInstance()
    {
        if(instance == null) instance = new PacketHandler();
        return instance;
    }

    public final void onConnected()
    {
        ServerCommands.onConnected();
    }

    public final void onConnectFailed()
    {
        // A failed connect leads to fetching the server address again.
        ServerCommands.fetchServerAddress();
    }

    public final void onClose()
    {
        ServerCommands.onConnectionLost();
    }

    /**
     * Each case must read exactly the fields the server sends for that type, in order. One read
     * too many or too few shifts every later field.
     */
    public final void onPacket(Packet pack)
    {
        try
        {
        switch(pack.type)
        {
            //System handlers
            case 3: {
                // myInfo is replaced before onLoginAccepted runs, so the login step sees the new
                // id, win, avatar and money.
                PlayerInfo info = new PlayerInfo();
                GameMidlet.myInfo = info;
                info.id = pack.getDataIn().readInt();
                info.win = pack.getDataIn().readInt();
                info.avatarId = pack.getDataIn().readShort();
                info.setMoney(pack.getDataIn().readInt());
                ServerCommands.onLoginAccepted();
                break; }
            case 4: {
                ServerCommands.showMessage(pack.getDataIn().readUTF());
                break; }
            case 5: { // Chat message

                ChatMessageData data = new ChatMessageData();
                data.senderId = pack.getDataIn().readInt();
                data.text = pack.getDataIn().readUTF();
                data.sender = pack.getDataIn().readUTF();
                ServerCommands.addChatMessage(data);

                break; }
            case 10: {
                ServerCommands.showInfo(pack.getDataIn().readUTF());
                break; }
            case 17: {
                // Java evaluates arguments left to right, so the int is read before the string.
                ServerCommands.updateCoins(pack.getDataIn().readInt(), pack.getDataIn().readUTF());
                break; }
                //Table handlers
            case 6: {
                // Room records repeat until the stream is empty, each made of four single bytes.
                // An empty body gives an empty list.
                Vector list = new Vector();
                while(pack.getDataIn().available() > 0)
                {
                    RoomListItem item = new RoomListItem();
                    item.roomId = pack.getDataIn().readByte();
                    item.seatCount = pack.getDataIn().readByte();
                    item.playerCount = pack.getDataIn().readByte();
                    item.category = pack.getDataIn().readByte();
                    list.addElement(item);
                }
                ServerCommands.showRoomList(list); // Show the room list
                break; }
            case 7: {
                Vector tables = new Vector();
                // The room id comes once before the repeated table records; each record is 1+1+1+4
                // = 7 bytes.
                byte roomId = pack.getDataIn().readByte();
                while(pack.getDataIn().available() > 0)
                {
                    TableListItem table = new TableListItem();
                    table.tableNumber = pack.getDataIn().readByte();
                    table.playerCount = pack.getDataIn().readByte();
                    table.locked = pack.getDataIn().readBoolean();
                    table.stake = pack.getDataIn().readInt();
                    tables.addElement(table);
                }
                ServerCommands.showTableList(roomId, tables); // Show the table list
                break; }
            
            //Global lists
            case 29: {
                // Each friend record is an int id, a UTF name, an int win, a short avatar id and a
                // flag byte; any nonzero flag means active.
                Vector players = new Vector();
                while(pack.getDataIn().available() > 0)
                {
                    PlayerInfo item = new PlayerInfo();
                    item.id = pack.getDataIn().readInt();
                    item.setName(pack.getDataIn().readUTF());
                    item.win = pack.getDataIn().readInt();
                    item.avatarId = pack.getDataIn().readShort();
                    item.active = pack.getDataIn().readByte() != 0;
                    players.addElement(item);
                }
                ServerCommands.showFriendList(players);
                break; }
            case 30: {
                PlayerInfo item = null;
                // A leading byte comes before the records and is passed on unchanged with the
                // list.
                byte sourceFlags = pack.getDataIn().readByte();
                Vector pInfos = new Vector();
                while(pack.getDataIn().available() > 0)
                {
                    item = new PlayerInfo();
                    item.id = pack.getDataIn().readInt(); // ID
                    item.setName(pack.getDataIn().readUTF()); //Name
                    item.win = pack.getDataIn().readInt();
                    item.avatarId = pack.getDataIn().readShort(); // Level
                    item.setMoney(pack.getDataIn().readInt()); // Money

                    // These records carry no active flag, so every entry is marked active.
                    item.active = true;
                    pInfos.addElement(item);
                }
                ServerCommands.showTopPlayersList(sourceFlags, pInfos);
                break; }

            // Same layout as type 30, sent to the rich list instead.
            case 31: {
                PlayerInfo item = null;
                byte sourceFlags = pack.getDataIn().readByte();
                Vector pInfos = new Vector();
                while(pack.getDataIn().available() > 0)
                {
                    item = new PlayerInfo();
                    item.id = pack.getDataIn().readInt(); // ID
                    item.setName(pack.getDataIn().readUTF()); //Name
                    item.win = pack.getDataIn().readInt();
                    item.avatarId = pack.getDataIn().readShort(); // Level
                    item.setMoney(pack.getDataIn().readInt()); // Money
                    item.active = true;
                    pInfos.addElement(item);
                }
                ServerCommands.showTopRichList(sourceFlags, pInfos);
                break; }

            case 32: {
                byte code = pack.getDataIn().readByte();
                ServerCommands.onAddFriendResult(code);
                break; }
            case 33: {
                byte code = pack.getDataIn().readByte();
                ServerCommands.onRemoveFriendResult(code);
                break; }
            case 34: { // Player info
                // An id of -1 means no data: nothing more is read and a failure message is shown.
                int id = pack.getDataIn().readInt();
                if(id != -1)
                {
                    String name = pack.getDataIn().readUTF();
                    int money = pack.getDataIn().readInt();
                    // A short field sits here and is read only to skip past it.
                    pack.getDataIn().readShort();
                    int score = pack.getDataIn().readInt();
                    int wins = pack.getDataIn().readInt();
                    int losses = pack.getDataIn().readInt();
                    int draws = pack.getDataIn().readInt();
                    int quits = pack.getDataIn().readInt();
                    PlayerInfo info = new PlayerInfo();
                    // The score value is passed through setMoney only so betRange can be shown as
                    // level and bonus.
                    info.setMoney(score);
                    // Level and bonus come from the betRange that setMoney computed; money is
                    // shown as received.
                    GameCanvas.showMessage("Tên: " + name + ". Tiền: " + money + "~. Level: "+info.betRange.tier+"+"+info.betRange.percent+"%. Thắng: " + wins + ". Thua: " + losses + ". Hòa: " + draws + ". Bỏ cuộc: " + quits);
                } else {
                    GameCanvas.showMessage("Không thể xem thông tin");
                }
                break; }

            case 35: {
                String gameId = pack.getDataIn().readUTF();
                boolean available = pack.getDataIn().readBoolean();
                String smsSyntax = pack.getDataIn().readUTF();
                String serverPhone = pack.getDataIn().readUTF();
                logic.registerGameId(gameId, available, smsSyntax, serverPhone);
                
                break; }
                
            case 36: {
                Vector contacts = new Vector();
                PlayerInfo friend;
                while(pack.getDataIn().available() > 0)
                {
                    friend = new PlayerInfo();
                    friend.id = pack.getDataIn().readInt();
                    friend.setName(pack.getDataIn().readUTF()); // Player name
                    contacts.addElement(friend);
                }
                ServerCommands.addFriend(contacts);
                break; }
                //Extra handlers
            case 38: {
                CachedImage avatar = new CachedImage();
                avatar.id = pack.getDataIn().readShort();
                // Image bytes are prefixed by a short length. A negative length throws, and the
                // catch below handles it.
                byte data[] = new byte[pack.getDataIn().readShort()];
                pack.getDataIn().read(data);
                avatar.data = data;
                ServerCommands.loadAvatarImage(avatar);
                break; }
            case 39: {
                Vector avatars = new Vector();
                // Unlike type 38, these CachedImage entries get id, label and price but no image
                // bytes.
                while(pack.getDataIn().available() > 0)
                {
                    CachedImage avatar = new CachedImage();
                    avatar.id = pack.getDataIn().readShort();
                    avatar.label = pack.getDataIn().readUTF();
                    avatar.price = pack.getDataIn().readInt();
                    avatars.addElement(avatar);
                }
                ServerCommands.showShopItems(avatars);
                break; }
            case 40: {
                ProfileInfo userInfo = new ProfileInfo();
                userInfo.name = pack.getDataIn().readUTF();
                userInfo.gender = pack.getDataIn().readByte();
                userInfo.birthYear = pack.getDataIn().readShort();
                userInfo.address = pack.getDataIn().readUTF();
                userInfo.idNumber = pack.getDataIn().readUTF();
                ServerCommands.showProfile(userInfo);
                break; }
            case 41: {
                ServerCommands.onPasswordChanged();
                break; }
            case 43: {
                short id = pack.getDataIn().readShort();
                ServerCommands.onAvatarBought(id);
                break; }

            case 44: {
                Vector packages = new Vector();
                RechargePlan rechargePackage;
                while(pack.getDataIn().available() > 0)
                {
                    rechargePackage = new RechargePlan();
                    rechargePackage.label = pack.getDataIn().readUTF();
                    rechargePackage.smsPrefix = pack.getDataIn().readUTF();
                    rechargePackage.smsNumber = pack.getDataIn().readUTF();
                    packages.addElement(rechargePackage);
                }
                ServerCommands.showRechargePackages(packages);
                break; }

            case 45: {
                ServerCommands.showAlert(pack.getDataIn().readUTF());
                break; }

            case 46: {
                ServerCommands.showNotice(pack.getDataIn().readUTF());
                break; }


            case 47: {
                // Type 47's string is read and dropped; nothing else happens.
                pack.getDataIn().readUTF();
                break; }
            case 48: {
                // Both strings are read in argument order, left to right.
                logic.showDownloadPrompt(pack.getDataIn().readUTF(), pack.getDataIn().readUTF());
                break; }
                case 55: {
                    // A count byte, then that many UTF strings. The new array replaces roomTypes
                    // on the room list screen.
                    byte count = pack.getDataIn().readByte();
                    String[] list = new String[count];
                    for(int i = 0; i < count; i++)
                    {
                        list[i] = pack.getDataIn().readUTF();
                    }
                    RoomListScreen.getInstance().roomTypes = list;
                    break;
                }
            case 61: {
                ServerCommands.setGameMode(pack.getDataIn().readByte());
                break;
                }
            default:

                // Types with no case land here. If fallbackHandler is null, the
                // NullPointerException is caught and printed below.
                fallbackHandler.onResult(pack);
        }
        } catch (Exception ex) {
            // The packet is dropped after printing; no handler is told.
            ex.printStackTrace();
        }
    }

}
