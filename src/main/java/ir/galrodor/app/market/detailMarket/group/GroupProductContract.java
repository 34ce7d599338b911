/*
 * Pairs the product group screen's view and presenter: the view receives group listings, search
 * results and search failures, while the presenter adds nothing to BasePresenter.
 */
package ir.galrodor.app.market.detailMarket.group;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.GroupProductResponse;
import ir.galrodor.app.pojo.ProductResponse;

public class GroupProductContract {
    public interface View extends BaseView {
        void setData(GroupProductResponse groupProductResponse);

        void setProductData(ProductResponse data);

        void showErrorSearch(Throwable throwable);
    }

    public interface Presenter extends BasePresenter<View> {
    }
}
