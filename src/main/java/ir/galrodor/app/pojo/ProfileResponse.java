/*
 * Response wrapping the user's profile as a UserModel in result.
 */
package ir.galrodor.app.pojo;

public class ProfileResponse extends BaseResponse {
    public UserModel result;

    @Override
    public String toString() {
        return "ProfileResponse{" +
                "result=" + result +
                '}';
    }
}
