/*
 * Response whose result is an array of user-submitted picture groups, each holding a user string
 * and its pictures.
 */
package ir.galrodor.app.pojo;

public class GalleryPicturesFromUserResponse extends BaseResponse {
    public MarketPictureFromUser[] result;

    @Override
    public String toString() {
        return "GalleryPicturesResponse{" +
                "result=" + result +
                '}';
    }
}
