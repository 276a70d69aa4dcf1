/*
 * Application entry point. The constructor copies server settings from ServerConfig into static
 * fields, builds the canvas and starts its loop, and registers PacketHandler as the connection's
 * listener. It then shows a SplashScreen, loads music track 0 and sets its volume. startApp puts
 * the canvas on the display, and the static helpers send SMS on a worker thread and manage one
 * shared MIDI Player.
 */
package canvas;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

import unnamed.Action;
import unnamed.PacketHandler;
import unnamed.PlayerInfo;
import unnamed.ServerConfig;
import unnamed.ServerConnection;
import unnamed.SplashScreen;

public class GameMidlet extends MIDlet {
	public static String IP;
	public static int PORT;
	public static final int CLIENT_TYPE = 3;
	public static byte PROVIDER;
	public static String version;
	public static String linkGetHost;
	public static final int GAMEID_TIENLEN = 3;
	public static final int GAMEID_PHOM = 7;

	public static int currentTrack = -1;

	public static GameCanvas gameCanvas;
	public static GameMidlet instance;
	public static PlayerInfo myInfo;

	public GameMidlet() {
		IP = ServerConfig.getHost();
		PORT = ServerConfig.getPort();
		PROVIDER = ServerConfig.getProtocol();
		version = ServerConfig.getVersion();
		linkGetHost = ServerConfig.getUpdateUrl();
		instance = this;
		gameCanvas = new GameCanvas();
		// The loop starts before currentScreen is set; run skips screen logic while it is null.
		gameCanvas.startLoop();
		ServerConnection.getInstance().setListener(PacketHandler.getInstance());
		GameCanvas.currentScreen = new SplashScreen();
		loadMusic(0);
		// Option 0 is scaled by 10 to the MMAPI 0-100 level, so 7 gives 70.
		setVolume(GameCanvas.options.optionValues[0] * 10);
	}

	public void destroyApp(boolean flag) {
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(gameCanvas);
	}

	/**
	 * The number is passed to SmsSender first and the message second. The send runs on a new
	 * thread so it does not block the caller, and the callbacks run on that thread.
	 */
	public static void sendSMS(String message, String number, Action onSuccess, Action onFailure) {
		(new Thread(new SmsSender(number, message, onSuccess, onFailure))).start();
	}

	public static void playMusic() {
		try {
			player.start();
		} catch (Exception e) {
		}
	}

	public static void stopMusic() {
		try {
			player.stop();
		} catch (Exception e) {
		}
	}

	public static void setVolume(int level) {
		try {
			VolumeControl volumecontrol = (VolumeControl) GameMidlet.player.getControl("VolumeControl");
			volumecontrol.setLevel(level);
		} catch (Exception e) {
		}
	}

	/**
	 * Skips the reload when the track is already current; otherwise it frees the old player before
	 * creating the new one. currentTrack changes only on success, so the next call with the same
	 * track retries a failed load.
	 */
	public static void loadMusic(int track) {
		if (track == currentTrack) {
			return;
		}
		try {
			if (GameMidlet.player != null) {
				GameMidlet.player.stop();
				GameMidlet.player.deallocate();
				GameMidlet.player = null;
				System.gc();
			}
			// Resource name is "/" + track + ".mid", so track 2 loads "/2.mid".
			GameMidlet.player = Manager.createPlayer("".getClass().getResourceAsStream(new StringBuffer().append("/").append(track).append(".mid").toString()), "audio/midi");

			GameMidlet.player.realize();
			GameMidlet.player.prefetch();
			// The track plays up to 100 times once started.
			GameMidlet.player.setLoopCount(100);
			currentTrack = track;
		} catch (Exception e) {
			e.printStackTrace();
			System.gc();
		}
	}

	public static Player player;
}
