package ir.galrodor.app.pojo;

/**
 * The orders/submit answer, read through a Call.
 */
public class SubmitOrderModel extends SubmitOrderResponse {
}
