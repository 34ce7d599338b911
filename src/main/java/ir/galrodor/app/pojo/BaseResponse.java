/*
 * Common fields shared by the response classes here that extend it: a message and a numeric
 * success flag, both printed by toString.
 */
package ir.galrodor.app.pojo;

public class BaseResponse {
    public String message;
    public int success;

    public int getSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "message='" + message + '\'' +
                ", success=" + success +
                '}';
    }
}
