/*
 * Declares the view-presenter pair for the market info screen: the view receives an
 * InfoMarketResponse through setData, and the presenter is typed to that view.
 */
package ir.galrodor.app.market.detailMarket.info;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.InfoMarketResponse;

public class InfoMarketContract {
    public interface Presenter extends BasePresenter<View> {
    }

    public interface View extends BaseView {
        void setData(InfoMarketResponse model);
    }
}
