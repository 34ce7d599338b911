/*
 * Response carrying a list of MarketPicture entries in result, which toString prints in full.
 */
package ir.galrodor.app.pojo;

import java.util.List;

public class GalleryPicturesResponse extends BaseResponse {
    public List<MarketPicture> result;

    @Override
    public String toString() {
        return "GalleryPicturesResponse{" +
                "result=" + result +
                '}';
    }
}
