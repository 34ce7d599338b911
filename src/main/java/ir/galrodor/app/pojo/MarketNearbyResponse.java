/*
 * Response listing markets in result, each a full MarketModel, which toString prints.
 */
package ir.galrodor.app.pojo;

import java.util.List;

public class MarketNearbyResponse extends BaseResponse {
    public List<MarketModel> result;


    @Override
    public String toString() {
        return "MarketNearbyResponse{" +
                "result=" + result +
                '}';
    }
}
