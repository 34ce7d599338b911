/*
 * Groups the address screen's view and presenter interfaces; the view receives loaded addresses
 * and text messages.
 */
package ir.galrodor.app.address;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.AddressesResponse;

public class ChooseAddressContract {
    interface View extends BaseView {
        void setAddresses(AddressesResponse mAddressesResponse);

        void showMsg(String s);
    }

    interface Presenter extends BasePresenter<View> {

    }
}
