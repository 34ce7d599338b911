/*
 * One customer comment together with the manager's answer, the customer's details and the names of
 * the products ordered, each mapped from JSON by field name.
 */
package ir.galrodor.app.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentModel {
    public String customer_id;
    public String customer_comment;
    public String customer_state;
    public String manager_answer;
    public String customer_name;
    public String customer_avatar;
    public String user_comment;
    public String user_comment_time;
    @SerializedName("products_ordered")
    public List<Products_ordered> products_ordered;

    /**
     * An inner class, so each instance keeps a reference to its CommentModel; it carries only a
     * product name.
     */
    public class Products_ordered {
        public String name;
    }

    /**
     * customer_name and customer_state both print under the customer_user label, and
     * manager_answer is left out.
     */
    @Override
    public String toString() {
        return "CommentModel{" +
                "customer_id=" + customer_id +
                ", customer_comment='" + customer_comment + '\'' +
                ", customer_user='" + customer_name + '\'' +
                ", customer_user='" + customer_state + '\'' +
                ", customer_avatar='" + customer_avatar + '\'' +
                ", user_comment='" + user_comment + '\'' +
                ", products_ordered='" + products_ordered + '\'' +
                ", user_comment_time='" + user_comment_time + '\'' +
                '}';
    }
}
