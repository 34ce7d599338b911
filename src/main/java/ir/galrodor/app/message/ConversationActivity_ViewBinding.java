/*
 * Binds the conversation screen's six view fields by id and wires click listeners that call
 * onBackPressed for the back view and sendMessage for the send view. The one-argument constructor
 * searches the window's decor view. unbind nulls the fields, detaches both listeners and can run
 * only once.
 */
package ir.galrodor.app.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;

import ir.galrodor.app.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  /**
   * Keeps the back view so that unbind can detach its listener.
   */
  private View view2131296463;

  /**
   * Keeps the send view so that unbind can detach its listener; the activity has no field for this
   * view.
   */
  private View view2131296493;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The view is looked up once and then both cast into the field and given the listener. If the
    // id is missing, the error names both the field and the method.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onBackPressed'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPressed();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.pvLoading = Utils.findRequiredViewAsType(source, R.id.pvLoading, "field 'pvLoading'", ProgressView.class);
    target.etxtMessage = Utils.findRequiredViewAsType(source, R.id.etxtMessage, "field 'etxtMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.imgSend, "method 'sendMessage'");
    view2131296493 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-loop turn, so a quick double tap sends only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.imgIcon = null;
    target.pvLoading = null;
    target.etxtMessage = null;

    view2131296463.setOnClickListener(null);
    view2131296463 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
  }
}
