/*
 * Pairs the cooperation screen with its presenter; the View adds only setResultCooperation, which
 * receives the server's reply.
 */
package ir.galrodor.app.cooperation;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.BaseResponse;

public class CooperationContract {
    interface Presenter extends BasePresenter<View> {
    }

    interface View extends BaseView {
        void setResultCooperation(BaseResponse response);

    }
}
