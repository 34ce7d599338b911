/*
 * Response wrapper carrying the list of messages in result.
 */
package ir.galrodor.app.pojo;

import java.util.List;

public class MessageResponse extends BaseResponse {

    public List<MessageModel> result;
}
