/*
 * Pairs a presenter that fetches the remaining balance with a view that receives it.
 */
package ir.galrodor.app.payment;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.RemainResponse;

public class RemainContract {
    interface Presenter extends BasePresenter<View> {
        void getRemain();

    }

    interface View extends BaseView {
        void setRemain(RemainResponse remainResponse);
    }
}
