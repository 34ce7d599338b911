/*
 * Serializable holder for one saved address with its title, text and coordinates; getAddress
 * returns the address text.
 */
package ir.galrodor.app.pojo;

import java.io.Serializable;

public class AddressModel implements Serializable {
    public int id;
    public String title;
    public String address;
    public double lat;
    public double lng;
    public double is_default;

    public String getAddress() {
        return address;
    }
}
