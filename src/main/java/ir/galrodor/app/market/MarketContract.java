/*
 * Declares the contract between the market screens and their presenter: View is implemented by the
 * list and map fragments, which receive progress, errors, the location and paged market results;
 * Presenter adds nothing to BasePresenter and only sets its view type to View.
 */
package ir.galrodor.app.market;

import com.google.android.gms.maps.model.LatLng;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.MarketFavoriteResponse;
import ir.galrodor.app.pojo.MarketNearbyResponse;

public class MarketContract {
    public interface View extends BaseView{
        void showProgress();
        void hideProgress();
        void showError(Throwable t);
        void hideError();

        /**
         * page is the number of the page the results belong to; both fragments treat page 0 as
         * replacing what they show and later pages as additions.
         */
        void setMarketList(MarketNearbyResponse marketListResponse, int page);
        void completeLocation(boolean gpsEnabled);
        void setFavoriteMarketList(MarketFavoriteResponse marketFavoriteResponse, int page);

        void setLocation(LatLng location);
    }

    public interface Presenter extends BasePresenter<View>{
    }
}
