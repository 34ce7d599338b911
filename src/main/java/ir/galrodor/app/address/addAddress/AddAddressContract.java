/*
 * Pairs the add-address presenter with its view, whose setResult receives the server's reply to a
 * save or an update.
 */
package ir.galrodor.app.address.addAddress;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.BaseResponse;

public class AddAddressContract {

    interface Presenter extends BasePresenter<View>
    {

    }


    interface View extends BaseView {

        void setResult(BaseResponse baseResponse);

    }

}
