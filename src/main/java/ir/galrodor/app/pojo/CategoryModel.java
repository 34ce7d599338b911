/*
 * One product category, with its id, group name and picture mapped from the reply's JSON keys.
 */
package ir.galrodor.app.pojo;

import com.google.gson.annotations.SerializedName;

public class CategoryModel {
    @SerializedName("id")
    public Integer id;
    @SerializedName("group_name")
    public String groupName;
    @SerializedName("picture")
    public String picture;
}
