package unnamed;

/**
 * Profile fields; dirty starts false and is set only around a send of the profile.
 */
public final class ProfileInfo
{
    public byte type;
    public String name;
    public String title;
    public String guild;
    public String password;
    public String email;
    public short level;
    public boolean dirty;
    
    public ProfileInfo() {
        super();
        this.dirty = false;
    }
}
