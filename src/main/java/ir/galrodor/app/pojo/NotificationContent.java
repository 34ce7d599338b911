/*
 * The answer for one notification. AboutContent.Result extends this Result, so both screens read
 * title and description the same way.
 */
package ir.galrodor.app.pojo;

/**
 * One notification: its title and HTML description.
 */
public class NotificationContent extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
