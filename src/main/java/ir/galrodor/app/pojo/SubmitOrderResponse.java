/*
 * Reply to a submitted order; Result carries an order code, a QR code picture and the order's
 * PriceData totals.
 */
package ir.galrodor.app.pojo;

public class SubmitOrderResponse extends BaseResponse {
    public Result result;


    @Override
    public String toString() {
        return "SubmitOrderResponse{" +
                "result='" + result + '\'' +
                '}';
    }


    public class Result {
        public String code;
        public String qr_code_pic;
        public PriceData priceData;
    }
}
