/*
 * Reply with the user's balance: Result holds credit as text, wallet as an Integer, and the user's
 * name, avatar and level.
 */
package ir.galrodor.app.pojo;

public class RemainResponse extends BaseResponse {
    public Result result;

    public Result getResult() {
        return result;
    }

    public class Result {
        public String credit;
        public Integer wallet;
        public String full_name;
        public String avatar;
        public creditDataModel.Level user_level;

        public Integer getWallet() {
            return wallet;
        }

        /**
         * The credit text read as a number.
         */
        public double getCredit() {
            // For example, "12.5" becomes 12.5; a null credit throws NullPointerException and
            // non-numeric text throws NumberFormatException.
            return Double.parseDouble(credit);
        }

        public creditDataModel.Level getUser_level() {
            return user_level;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
