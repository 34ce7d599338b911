/*
 * Pairs the detail screen's view and presenter interfaces; the view adds one callback for the
 * favorite toggle's server reply.
 */
package ir.galrodor.app.market.detailMarket;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.BaseResponse;

public class DetailBusinessContract {
    public interface View extends BaseView {
        void setFavoriteResponse(BaseResponse response);
    }

    public interface Presenter extends BasePresenter<View> {
    }
}
