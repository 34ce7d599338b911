/*
 * Feeds a ListView with chat messages, one row per Message.Result. Each getView call inflates a
 * row, using the right-hand layout when the sender is "me" and the left-hand one otherwise, then
 * fills in the sender name and message text. It also builds a picture dialog on every call and
 * keeps only the latest one in a shared field.
 */
package ir.galrodor.app.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import ir.galrodor.app.R;

import java.util.List;

public class MessagesListAdapter extends BaseAdapter {

    private Context context;
    private List<Message.Result> messagesItems;
    private MaterialDialog showImageDialog;



    public MessagesListAdapter(Context context, List<Message.Result> messagesItems) {
        this.context = context;
        // The list is stored without copying, so the count and rows follow whatever the caller
        // later puts in it.
        this.messagesItems = messagesItems;

    }

    @Override
    public int getCount() {
        return messagesItems.size();
    }

    @Override
    public Object getItem(int position) {
        return messagesItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when items are added or removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        Message.Result m = messagesItems.get(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView;


        // The check is a case-sensitive equals against "me"; a null sender would throw here.
        if (messagesItems.get(position).getSender().equals("me")) {
            // Inflating with a null parent means the row's root layout params from XML are not
            // measured against the list.
            itemView = mInflater.inflate(R.layout.list_item_message_right, null);

        } else {
            itemView = mInflater.inflate(R.layout.list_item_message_left, null);

        }
        final TextView lblMsgFrom = itemView
                .findViewById(R.id.lblMsgFrom);
        final TextView txtMsg = itemView
                .findViewById(R.id.txtMsg);

        showImageDialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog__show_picture, false)
                .build();
        ImageView showImage = (ImageView) showImageDialog.findViewById(R.id.showImage);
        // Message text and sender name go into the two TextViews that both layouts share by id.
        txtMsg.setText(m.getMessage());
        lblMsgFrom.setText(m.getFrom_name());
        showImageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showImageDialog.dismiss();
            }
        });

        return itemView;
    }

}
