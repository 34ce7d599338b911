/*
 * Binds five views of a MessageActivityJava to its fields by id and clears them again. The
 * one-argument constructor uses the activity's window decor view as the search root and hands off
 * to the two-argument one, which looks up each id with a type check. unbind then nulls every field
 * and can run only once per binding.
 */
package ir.galrodor.app.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.galrodor.app.R;

public class MessageActivityJava_ViewBinding implements Unbinder {
  private MessageActivityJava target;

  @UiThread
  public MessageActivityJava_ViewBinding(MessageActivityJava target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivityJava_ViewBinding(MessageActivityJava target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name goes into that failure message.
    target.list_view_messages = Utils.findRequiredViewAsType(source, R.id.list_view_messages, "field 'list_view_messages'", ListView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.inputMsg = Utils.findRequiredViewAsType(source, R.id.inputMsg, "field 'inputMsg'", EditText.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivityJava target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_view_messages = null;
    target.label = null;
    target.btnSend = null;
    target.inputMsg = null;
    target.loading = null;
  }
}
