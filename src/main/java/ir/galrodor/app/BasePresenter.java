/*
 * Presenter contract typed by a BaseView, exposing only subscribe and unsubscribe.
 */
package ir.galrodor.app;

public interface BasePresenter<T extends BaseView> {

    void subscribe();
    void unsubscribe();
}
