/*
 * Pairs the city screen's view, which receives a CityResponse, with its presenter type.
 */
package ir.galrodor.app.city;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.CityResponse;

public class CityContract {
    interface View extends BaseView {
        void setCities(CityResponse cities);
    }

    interface Presenter extends BasePresenter<View> {
    }
}
