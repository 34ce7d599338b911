/*
 * Defines the contract between the market comment screen and its presenter: the view receives a
 * CommentResponse and switches a loading indicator on and off.
 */
package ir.galrodor.app.market.detailMarket.comment;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.CommentResponse;

public class CommentContract {

    public interface View extends BaseView{
        void setData(CommentResponse commentResponse);
        void showProgress();
        void hideProgress();

    }

    public interface Presenter extends BasePresenter<View>{


    }

}
