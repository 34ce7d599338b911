/*
 * MVP contract for a market's photo gallery. The presenter works against this View, which receives
 * the official response through setData and the per-user response through setDataFromUser.
 */
package ir.galrodor.app.market.detailMarket.gallery;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.GalleryPicturesFromUserResponse;
import ir.galrodor.app.pojo.GalleryPicturesResponse;

public class GalleryMarketContract {

    public interface Presenter extends BasePresenter <View> {

    }

    public interface View extends BaseView {

        void setData(GalleryPicturesResponse result);

        void setDataFromUser(GalleryPicturesFromUserResponse result);

    }

}
