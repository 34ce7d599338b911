/*
 * The profile answer: Result extends UserModel and adds my_reagent_code and reagent. Gson fills
 * the inherited fields and the new ones alike.
 */
package ir.galrodor.app.user;

import ir.galrodor.app.pojo.BaseResponse;
import ir.galrodor.app.pojo.UserModel;

/**
 * The user's own profile, with the referral codes.
 */
public class ProfileInfoModel extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result extends UserModel {
        private String my_reagent_code;
        private String reagent;

        /**
         * These getters read fields declared in UserModel, which must stay visible to subclasses
         * for this class to compile.
         */
        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getEmail() {
            return email;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMy_reagent_code() {
            return my_reagent_code;
        }

        public String getReagent() {
            return reagent;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
