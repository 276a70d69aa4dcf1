package unnamed;

/**
 * Plain holder for three strings.
 */
public final class StringTriple
{
    public String value;
    public String label;
    public String note;
}
