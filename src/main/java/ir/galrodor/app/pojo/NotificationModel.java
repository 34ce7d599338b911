/*
 * The notification list answer, holding one Result per notification.
 */
package ir.galrodor.app.pojo;

import java.util.List;

/**
 * The user's notifications, without their descriptions.
 */
public class NotificationModel extends BaseResponse {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public class Result {
        private String id;
        private String title;
        private String brief;
        /**
         * date and time are kept as the text the server sends and are never parsed here, so any
         * formatting is the caller's.
         */
        private String date;
        private String time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBrief() {
            return brief;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }
    }
}
