/*
 * View contract for showing and hiding progress and for reporting a Throwable.
 */
package ir.galrodor.app;

public interface BaseView {

    void showProgress();

    void hideProgress();

    void showError(Throwable e);
}
