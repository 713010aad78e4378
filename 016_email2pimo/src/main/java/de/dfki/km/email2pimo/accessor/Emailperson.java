/*
 * Holds one person from an email header: an optional display name, an address and the header role.
 * Values are fixed at construction, and the two shorter constructors leave the name or the role
 * null.
 */
package de.dfki.km.email2pimo.accessor;

public class Emailperson {

    public enum Role {
        SENDER, FROM, TO, CC, BCC;
    }

    private String name;

    private String address;

    private Role role;

    public Emailperson(String name, String address, Role role) {
        this.name = name;
        this.address = address;
        this.role = role;
    }

    public Emailperson(String address, Role role) {
        this(null, address, role);
    }

    public Emailperson(String name, String address) {
        this(name, address, null);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Role getRole() {
        return role;
    }

    @Override
    public String toString() {
        String result = "(EMAILPERSON ";
        // The name part is left out when the name is null, while a null address or role prints as
        // the text null.
        if (name != null) {
            result += ":name " + name + " ";
        }
        result += ":address " + address + " :role " + role + ")";
        return result;
    }

}
