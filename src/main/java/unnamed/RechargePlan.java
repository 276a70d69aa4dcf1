package unnamed;

/**
 * One top-up plan of packet 44: the label shown, and the SMS text and number that buy it.
 */
public final class RechargePlan
{
    /**
     * All three fields are public, start null, and are not checked here.
     */
    public String smsPrefix;
    public String label;
    public String smsNumber;
}
