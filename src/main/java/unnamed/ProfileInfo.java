/*
 * Mutable holder of a player's profile data and a password-change request; the constructor sets
 * changePassword to false, so no change is flagged by default.
 */
package unnamed;

public final class ProfileInfo
{
    public byte gender;
    public String name;
    public String idNumber;
    public String address;
    public String password;
    public String newPassword;
    public short birthYear;
    public boolean changePassword;
    
    public ProfileInfo() {
        super();
        this.changePassword = false;
    }
}
