/*
 * Response for favorite markets; its Result pairs a count with a list of MarketModel entries.
 */
package ir.galrodor.app.pojo;

import java.util.List;

public class MarketFavoriteResponse extends BaseResponse {

    public Result result;

    @Override
    public String toString() {
        return "MarketFavoriteResponse{" +
                "result=" + result +
                '}';
    }

    public class Result {
        public int counts;
        public List<MarketModel> markets;
    }
}
