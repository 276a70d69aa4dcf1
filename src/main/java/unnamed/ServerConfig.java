package unnamed;

/**
 * Static connection settings; each getter returns the initial value, since nothing here changes
 * the fields. The system properties game.host, game.port and game.updateUrl, when set, take the
 * place of the built-in server address and update URL.
 */
public final class ServerConfig {
    private static String host = setting("game.host", "203.0.113.36");
	private static int port = Integer.parseInt(setting("game.port", "19124"));
    /**
     * Protocol identifier is a byte, so it must stay within -128 to 127.
     */
    private static byte protocol = 1; 
	private static String version = "1.4.0"; 
	private static String updateUrl = setting("game.updateUrl", "http://update.example/ip.txt");

    public static String getHost() { return host; }
    public static int getPort() { return port; }
    public static byte getProtocol() { return protocol; }
    public static String getVersion() { return version; }
	public static String getUpdateUrl() { return updateUrl; }

    private static String setting(String name, String fallback) {
        String value = System.getProperty(name);
        return value == null ? fallback : value;
    }
}
