/*
 * Defines how the conversation screen and its presenter talk: the view receives the loaded thread
 * and, for each sent entry's index, calls marking when sending starts and ends.
 */
package ir.galrodor.app.message;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.MessageResponse;

public class ConversationContract {

    public interface View extends BaseView {
        void setMessageList(MessageResponse messageResponse);

        void showSendingMessage(int positionId);

        void hideSendingMessage(int positionId);
    }

    public interface Presenter extends BasePresenter<View> {

    }
}
