/*
 * Declares the fast pay screen's contract: the Presenter adds nothing to BasePresenter, and the
 * View adds setMarketInfo for the market lookup result.
 */
package ir.galrodor.app.fastPay;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.FastPayResponse;

public class FastPayContract {
    public interface Presenter extends BasePresenter<View> {
    }

    public interface View extends BaseView {
        void setMarketInfo(FastPayResponse fastPayResponse);
    }
}
