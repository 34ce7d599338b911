/*
 * One city, with its name read from the "fa_name" key.
 */
package ir.galrodor.app.pojo;

import com.google.gson.annotations.SerializedName;

public class CityModel {
    public int id;
    @SerializedName("fa_name")
    public String name;
}
