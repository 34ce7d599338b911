/*
 * Pairs the wallet screen's view and presenter interfaces; the view adds callbacks for the loaded
 * entry list and the charge response to the BaseView methods.
 */
package ir.galrodor.app.moneyBag;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.ChargeWalletResponse;
import ir.galrodor.app.pojo.WalletListResponse;

public class MoneyBagContract {
    public interface View extends BaseView {

        void setWalletDataList(WalletListResponse response);

        void setUrlPayment(ChargeWalletResponse response);

    }

    public interface Presenter extends BasePresenter<View> {
    }
}
