/*
 * Declares the product screen's view and presenter pair. The view accepts subgroup data and
 * product lists, and the presenter adds no methods beyond BasePresenter.
 */
package ir.galrodor.app.market.detailMarket.product;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.GroupProductResponse;
import ir.galrodor.app.pojo.ProductResponse;

public class ProductContract {
    public interface View extends BaseView {

        void setSubGroupData(GroupProductResponse value);

        void setProductsData(ProductResponse value);

    }

    public interface Presenter extends BasePresenter<View> {
    }
}
