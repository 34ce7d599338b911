/*
 * Reply describing one market for quick payment. Result maps snake_case JSON keys onto camelCase
 * fields, and its two getters expose haveDelivery and verbalReference under snake_case names.
 */
package ir.galrodor.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FastPayResponse extends BaseResponse {
    public Result result;

    public Result getResult() {
        return result;
    }

    public class Result {
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("picture")
        @Expose
        public String picture;
        @SerializedName("main_title")
        @Expose
        public String mainTitle;
        @SerializedName("title")
        @Expose
        public String title;
        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("verbal_reference")
        @Expose
        public String verbalReference;
        /**
         * Kept as a string exactly as received; callers parse it if they need a number.
         */
        @SerializedName("buy_credit_percent")
        @Expose
        public String buyCreditPercent;
        @SerializedName("have_delivery")
        @Expose
        public String haveDelivery;
        /**
         * The Boolean and Integer wrappers stay null when the key is absent, so callers must check
         * before unboxing.
         */
        @SerializedName("is_open")
        @Expose
        public Boolean isOpen;
        @SerializedName("is_favorite")
        @Expose
        public Integer isFavorite;

        public String getHave_delivery() {
            return haveDelivery;
        }

        public String getVerbal_reference() {
            return verbalReference;
        }
    }
}
