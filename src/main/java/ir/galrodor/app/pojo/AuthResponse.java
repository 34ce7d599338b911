/*
 * Holds the fields of an authentication reply and, through static helpers, stores and reads the
 * signed-in user's data in shared preferences. Each save method and its matching get method must
 * use the same key, such as "token", "cityId" or "orderId", for a stored value to be found again.
 */
package ir.galrodor.app.pojo;

import obterix.mre.eramframework.PreferenceUtils;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.BuildConfig;

public class AuthResponse extends BaseResponse {
    public int type;
    public String token;
    public String first_name;
    public String last_name;
    public String mobile;
    public int group_id;
    public String orderId;
    public int id;
    public String my_reagent_code;
    public int code;

    /**
     * Reads the stored token, falling back to the build's debug token, and prefixes "Bearer " so
     * the result can go straight into an authorization header; a null from preferences is returned
     * unchanged.
     */
    public static String getToken() {
        String token;
        token = PreferenceUtils.getStringPref("token", BuildConfig.DEBUG_TOKEN);
        if (token != null) {
            token = "Bearer " + token;
        }
        return token;
    }
    public static void saveCityId(int cityId) {
        PreferenceUtils.putIntegerPref("cityId", cityId);
    }
    public static int getCityId() {
        // Returns 0 until saveCityId has stored a value.
        return PreferenceUtils.getIntegerPref("cityId", 0);
    }
    public static void saveToken(String token) {
        PreferenceUtils.putStringToPref("token", token, AppLoader.getContext());
    }
    public static void saveLastName(String lname) {
        PreferenceUtils.putStringToPref("user_last_name", lname, AppLoader.getContext());
    }

    public static void saveFirstName(String fname) {
        PreferenceUtils.putStringToPref("user_first_name", fname, AppLoader.getContext());
    }

    public static void saveMobile(String mobile) {
        PreferenceUtils.putStringToPref("mobile", mobile, AppLoader.getContext());
    }
    public static void saveGroupId(int id) {
        PreferenceUtils.putIntegerPref("user_group_id", id);
    }
    public static void saveOrderId(String id) {
        PreferenceUtils.putStringToPref("orderId", id, AppLoader.getContext());
    }

    public static String getOrderId() {
        // Returns an empty string when no order id has been saved.
        return PreferenceUtils.getStringPref("orderId", "");
    }
    public static void saveUserId(int id) {
        PreferenceUtils.putIntegerPref("user_id", id);
    }
    public static void saveReagentCode(String code) {
        // Unlike most save methods here, this one calls the overload that takes no context.
        PreferenceUtils.putStringToPref("my_reagent_code", code);
    }
    public static void saveEmail(String email) {
        PreferenceUtils.putStringToPref("email", email, AppLoader.getContext());
    }

    public static String getFirst_name() {
        return PreferenceUtils.getStringPref("user_first_name", "");
    }

    public static String getLast_name() {
        return PreferenceUtils.getStringPref("user_last_name", "");
    }
    public static String getReagentCode() {
        // The default is itself a lookup of the same key with the debug token as its fallback, so
        // an unset key yields the debug token.
        return PreferenceUtils.getStringPref("my_reagent_code", PreferenceUtils.getStringPref("my_reagent_code", BuildConfig.DEBUG_TOKEN));
    }
    public static String getPicture() {
        // Returns a fixed placeholder image address when no picture is stored.
        return PreferenceUtils.getStringPref("user_picture", "https://avatars.example/u/placeholder.png");
    }


    @Override
    public String toString() {
        return "AuthResponse{" +
                "type=" + type +
                ", token='" + token + '\'' +
                ", first_name='" + first_name + '\'' +
                ", last_name='" + last_name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", group_id=" + group_id +
                ", orderId=" + orderId +
                ", id=" + id +
                ", my_reagent_code=" + my_reagent_code +
                ", code=" + code +

                '}';
    }
}
