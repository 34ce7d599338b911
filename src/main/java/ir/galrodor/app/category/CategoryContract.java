/*
 * Declares the category screen's presenter and view types; the view receives the loaded category
 * response through setCategories.
 */
package ir.galrodor.app.category;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.CategoryResponse;

public class CategoryContract {

    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {

        void setCategories(CategoryResponse value);
    }
}
