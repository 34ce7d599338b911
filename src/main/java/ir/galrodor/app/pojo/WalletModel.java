/*
 * One wallet transaction, with its increase and decrease amounts and timestamps all kept as
 * strings as the server sends them, each mapped from its snake_case JSON key.
 */
package ir.galrodor.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletModel {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("user_id")
    @Expose
    public String userId;
    @SerializedName("increase_amount")
    @Expose
    public String increaseAmount;
    @SerializedName("decrease_amount")
    @Expose
    public String decreaseAmount;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
}
