/*
 * One chat message with its sender, date and seen flag mapped from JSON.
 */
package ir.galrodor.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageModel {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("sender")
    @Expose
    public String sender;
    @SerializedName("from_name")
    @Expose
    public String fromName;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("is_seen")
    @Expose
    public Integer isSeen;
    @Expose(deserialize = false, serialize = false)
    public boolean isSending;
}
