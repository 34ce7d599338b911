/*
 * The about page answer: Result extends NotificationContent.Result, so the title and description
 * come from the inherited fields and getters. The six contact fields are added beside them, each
 * filled by Gson from the JSON key of the same name.
 */
package ir.galrodor.app.pojo;

/**
 * The about page: a title and HTML description, as a notification has, and the contact details.
 */
public class AboutContent extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result extends NotificationContent.Result {
        private String phone_number;
        private String address;
        private String email;
        private String telegram_channel;
        private String website;
        private String instagram;

        public String getPhone_number() {
            return phone_number;
        }

        public String getAddress() {
            return address;
        }

        public String getEmail() {
            return email;
        }

        public String getTelegram_channel() {
            return telegram_channel;
        }

        public String getWebsite() {
            return website;
        }

        public String getInstagram() {
            return instagram;
        }
    }
}
