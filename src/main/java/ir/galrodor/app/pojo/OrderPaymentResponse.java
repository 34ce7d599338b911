/*
 * Reply to an order payment request, with its result as a single string.
 */
package ir.galrodor.app.pojo;

public class OrderPaymentResponse extends BaseResponse {

    public String result;
}
