/*
 * Response wrapping a single market's details in result, which toString prints.
 */
package ir.galrodor.app.pojo;

public class InfoMarketResponse extends BaseResponse {
    public MarketModel result;

    @Override
    public String toString() {
        return "InfoMarketResponse{" +
                "result=" + result +
                '}';
    }
}
