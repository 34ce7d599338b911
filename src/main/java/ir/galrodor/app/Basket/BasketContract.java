/*
 * Declares the view and presenter interfaces for the basket screen, where the view receives submit
 * results and market summaries.
 */
package ir.galrodor.app.Basket;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.BriefMarketResponse;
import ir.galrodor.app.pojo.SubmitOrderResponse;

public class BasketContract {

    interface View extends BaseView {

        void onResultSubmit(SubmitOrderResponse submitOrderResponse);
        void setBriefMarket(BriefMarketResponse briefMarket);

    }

    interface Presenter extends BasePresenter<View> {
    }
}
