/*
 * Shows the support chat thread in a list and lets the user send new messages into it. On create
 * it binds views, sets up a bottom-anchored list and asks the presenter to load the thread. The
 * load result comes back through setMessageList, which swaps in the list and a fresh adapter.
 * Sending appends a local entry marked as sending and gives the presenter that entry's index. The
 * presenter later passes the index to hideSendingMessage, which clears the mark. The adapter reads
 * messageModelList directly, so the activity and its adapter share that field.
 */
package ir.galrodor.app.message;

import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rey.material.widget.ProgressView;

import obterix.mre.eramframework.UiComponent.CircleImageView;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.GlideApp;
import ir.galrodor.app.Helper;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.MessageModel;
import ir.galrodor.app.pojo.MessageResponse;

import java.util.ArrayList;
import java.util.List;

public class ConversationActivity extends CActivity implements ConversationContract.View {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.pvLoading)
    ProgressView pvLoading;
    @BindView(R.id.etxtMessage)
    EditText etxtMessage;

    String image;

    private ConversationPresenter conversationPresenter;
    /**
     * Stays null until a load succeeds or the first send creates it, and the adapter treats null
     * as an empty list.
     */
    private List<MessageModel> messageModelList;

    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        ButterKnife.bind(this);
        setWindowConfig(getWindow());
        txtTitle.setText(R.string.chat_with_support);
        imgIcon.setImageResource(R.drawable.ic_chat_white_24dp);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ConversationActivity.this);
        // Stacking from the end anchors the list to the bottom, so the newest messages sit just
        // above the input field.
        layoutManager.setStackFromEnd(true);
        rv.setLayoutManager(layoutManager);
        conversationPresenter = new ConversationPresenter(this);
        // Results are delivered on the main thread scheduler after onCreate returns, so image is
        // read below before any row is bound.
        conversationPresenter.loadMessages();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            image = extras.getString("image");
        }
    }

    @OnClick(R.id.imgSend)
    public void sendMessage() {
        // Only a completely empty field is skipped; text made only of spaces still has a nonzero
        // length and is sent.
        if (etxtMessage.getText().length() == 0)
            return;
        // A send made before any load has succeeded creates the list and adapter here, so the
        // local entry has a list to go into.
        if (messageModelList == null) {
            messageModelList = new ArrayList<>();
            rv.setAdapter(adapter = new Adapter());
        }
        // The size is read before the add below, so it is the index the new entry will get. For
        // example, with 3 entries positionId is 3 and the entry lands at index 3.
        conversationPresenter.sendMessage(etxtMessage.getText().toString(), messageModelList.size());
        MessageModel messageModel = new MessageModel();
        // The date is fixed display text, not a timestamp, and sender "me" selects the own-message
        // styling in the adapter.
        messageModel.date = "همین الان";
        messageModel.fromName = AuthResponse.getFirst_name();
        messageModel.sender = "me";
        // While isSending is set, the adapter appends the gray in-progress mark to this row.
        messageModel.isSending = true;
        messageModel.message = etxtMessage.getText().toString();
        messageModelList.add(messageModel);
        adapter.notifyItemInserted(messageModelList.size() - 1);
        rv.scrollToPosition(messageModelList.size() - 1);
        etxtMessage.setText("");
    }

    @Override
    public void showError(Throwable throwable) {
        Toast.makeText(this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        pvLoading.start();
    }

    @Override
    public void hideProgress() {
        pvLoading.stop();
    }

    @Override
    public void setMessageList(MessageResponse messageResponse) {
        // Replaces the list wholesale and builds a new adapter, so the loaded thread is drawn from
        // scratch.
        messageModelList = messageResponse.result;
        rv.setAdapter(adapter = new Adapter());
    }

    /**
     * No action is needed here, because sendMessage already shows the in-progress mark by setting
     * isSending on the new entry.
     */
    @Override
    public void showSendingMessage(int positionId) {
    }

    @Override
    public void hideSendingMessage(int positionId) {
        // positionId is an index into the list the entry was added to. A thread loaded since then
        // replaced that list, so positionId may lie past its end or on a loaded entry, which is
        // not sending; either way nothing is changed.
        if (positionId >= messageModelList.size() || !messageModelList.get(positionId).isSending)
            return;
        messageModelList.get(positionId).isSending = false;
        adapter.notifyItemChanged(positionId);
    }

    /**
     * Also bound to the back arrow, so tapping it behaves like the hardware back key.
     */
    @Override
    @OnClick(R.id.imgBack)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing the pending requests keeps their callbacks from touching views after the
        // activity is gone.
        if (conversationPresenter != null)
            conversationPresenter.unsubscribe();
    }

    @Override
    public void setWindowConfig(Window window) {
        // setLayoutDirection exists only from API 17 on, and forcing left-to-right keeps the
        // layout from being mirrored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Holds no list of its own and renders messageModelList, so a new list appears only after a
     * new adapter is set or a notify call is made.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.item_message_view, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            MessageModel message = messageModelList.get(position);
            // Own rows get the "me" label, the intent's avatar and a primary-colored name on
            // white. Other rows get the sender's name, the logo and an orange name on gray. Both
            // branches set the same four properties, so a recycled row never keeps the other
            // branch's look.
            if (message.sender.equals("me")) {
                holder.txtName.setText(getString(R.string.me));
                GlideApp.with(getContext()).load(image).into(holder.civUser);
                holder.txtName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                holder.cnsMain.setBackgroundColor(ContextCompat.getColor(ConversationActivity.this.getContext(), R.color.white));
            } else {
                holder.txtName.setText(message.fromName);
                holder.civUser.setImageResource(R.drawable.logo_3x);
                holder.txtName.setTextColor(ContextCompat.getColor(getContext(), R.color.orange));
                holder.cnsMain.setBackgroundColor(ContextCompat.getColor(ConversationActivity.this.getContext(), R.color.gray_50));
            }
            holder.txtTime.setText(message.date);
            //make body
            if (message.isSending) {
                String sendingMark = "<small><font color='gray'> درحال ارسال... </font></small>";
                holder.txtMsg.setText(Helper.fromHtml(message.message + sendingMark));
            } else {
                holder.txtMsg.setText(Helper.fromHtml(message.message));
            }
        }

        @Override
        public int getItemCount() {
            return messageModelList != null ? messageModelList.size() : 0;
        }

        class Holder extends RecyclerView.ViewHolder {
            @BindView(R.id.civUser)
            CircleImageView civUser;
            @BindView(R.id.cnsMain)
            ConstraintLayout cnsMain;
            @BindView(R.id.txtName)
            TextView txtName;
            @BindView(R.id.txtTime)
            TextView txtTime;
            @BindView(R.id.txtMsg)
            TextView txtMsg;

            public Holder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
