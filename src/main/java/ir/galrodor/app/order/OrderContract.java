/*
 * Defines the contract between the order view and its presenter. The view receives an order list
 * and a submit-order result, and the presenter adds nothing beyond BasePresenter.
 */
package ir.galrodor.app.order;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.OrderListResponse;
import ir.galrodor.app.pojo.SubmitOrderResponse;

public class OrderContract {

    public interface View extends BaseView {

        void setOrderList(OrderListResponse orderListResponse);

        void onResultSubmit(SubmitOrderResponse submitOrderResponse);
    }

    public interface Presenter extends BasePresenter<View> {

    }
}
