/*
 * The chat thread answer: BaseResponse plus a list of Result messages. As Gson fills them by field
 * name, each snake_case field must keep the spelling of its JSON key.
 */
package ir.galrodor.app.chat;

import ir.galrodor.app.pojo.BaseResponse;

import java.util.List;

/**
 * A chat thread, oldest message first.
 */
public class Message extends BaseResponse {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    /**
     * One message; sender is "me" for the user's own ones.
     */
    public static class Result {
        private String id;
        private String sender;
        private String message;
        private String is_seen;
        private String from_name;

        /**
         * id and is_seen have no getter here; they are only stored.
         */
        public Result(String id, String sender, String message, String is_seen, String from_name) {
            this.id = id;
            this.sender = sender;
            this.message = message;
            this.is_seen = is_seen;
            this.from_name = from_name;
        }

        public String getSender() {
            return sender;
        }

        public String getMessage() {
            return message;
        }

        public String getFrom_name() {
            return from_name;
        }
    }
}
