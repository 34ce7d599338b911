/*
 * Pairs the payment presenter with a view that receives the order payment response.
 */
package ir.galrodor.app.payment;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.OrderPaymentResponse;

public class PaymentContract {
    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {
        void setResultPayment(OrderPaymentResponse response);
    }
}
