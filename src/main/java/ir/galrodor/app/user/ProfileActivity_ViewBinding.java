/*
 * Connects the views of the profile layout to ProfileActivity's fields and click handlers, in the
 * form ButterKnife.bind uses for this activity. The constructor looks up each id in a root view
 * and fails if a view is missing or of the wrong type. It stores each clickable view so its
 * listener can be removed later. unbind undoes all of this once; a second call throws.
 */
package ir.galrodor.app.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ProfileActivity target;

  /**
   * Click sources are kept only so unbind can detach their listeners; txt_notification is also
   * held in the activity's own field.
   */
  private View notificationView;
  private View imgBackView;
  private View appErrorReportView;
  private View helpView;
  private View settingView;
  private View giftView;
  private View exitView;
  private View creditView;
  private View aboutUsView;
  private View contactUsView;
  private View orderListView;
  private View moneyBagView;
  private View shareView;
  private View favMarketView;
  private View cooperationView;
  private View addressView;
  private View chatView;
  private View chooseCityView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup; each result is copied into its own field before the next
    // lookup overwrites it.
    View view;
    // findRequiredViewAsType throws when the id is not under source or the view is not of the
    // given class. The quoted text names the field in that error.
    target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", FLStateLayout.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtUserExperience = Utils.findRequiredViewAsType(source, R.id.txtUserExperience, "field 'txtUserExperience'", TextView.class);
    target.txt_money_bag_remain = Utils.findRequiredViewAsType(source, R.id.txt_money_bag_remain, "field 'txt_money_bag_remain'", TextView.class);
    target.txtCreditCount = Utils.findRequiredViewAsType(source, R.id.txtCreditCount, "field 'txtCreditCount'", TextView.class);
    // txt_notification is both a bound field and a click source, so it is found once, cast for the
    // field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.txt_notification, "field 'txt_notification' and method 'openNotification'");
    target.txt_notification = Utils.castView(view, R.id.txt_notification, "field 'txt_notification'", TextView.class);
    notificationView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the current click has
    // been handled, so a quick double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openNotification();
      }
    });
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", CircleImageView.class);
    // imgBack has no field, only a handler, so its error description names just the method.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onBackPressed'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Goes through the activity's overridden onBackPressed, so the custom exit animation also
        // runs for the back icon.
        target.onBackPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_appErrorReport, "method 'openAppReport'");
    appErrorReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAppReport();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_Help, "method 'openHelp'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSetting, "method 'openSettingProfile'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettingProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_gift, "method 'openGift'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGift();
      }
    });
    // The exit label starts the logout request; it does not close the app directly.
    view = Utils.findRequiredView(source, R.id.txt_Exit, "method 'Exit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCredit, "method 'openCredit'");
    creditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCredit();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_aboutUs, "method 'openAboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAboutUs();
      }
    });
    // The contact label opens the dialer through openContactUs rather than through IntentManager
    // like the other entries.
    view = Utils.findRequiredView(source, R.id.txt_contactUs, "method 'openContactUs'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openContactUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_order_list, "method 'openOrderList'");
    orderListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOrderList();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_money_bag, "method 'openMoneyBag'");
    moneyBagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMoneyBag();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_share, "method 'openShareApp'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_fav_market, "method 'openFavMarket'");
    favMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFavMarket();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_cooperation, "method 'openCooperation'");
    cooperationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCooperation();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_address, "method 'openAddresses'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAddresses();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_chat, "method 'openMessage'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMessage();
      }
    });
    // Last binding; every handler bound above has a matching listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.txt_choose_city, "method 'openChooseCity'");
    chooseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openChooseCity();
      }
    });
  }

  /**
   * Clears the activity's view fields, then detaches every stored listener, so neither the views
   * nor the listeners keep the activity reachable after this call.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind finds target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so any later call is caught by the check above.
    this.target = null;

    // Only the seven @BindView fields are nulled, because views bound only for clicks have no
    // activity field.
    target.stateView = null;
    target.txtUserName = null;
    target.txtUserExperience = null;
    target.txt_money_bag_remain = null;
    target.txtCreditCount = null;
    target.txt_notification = null;
    target.profile_image = null;

    // Each of the 18 click views drops its listener before its reference is released.
    notificationView.setOnClickListener(null);
    notificationView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    appErrorReportView.setOnClickListener(null);
    appErrorReportView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    creditView.setOnClickListener(null);
    creditView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    orderListView.setOnClickListener(null);
    orderListView = null;
    moneyBagView.setOnClickListener(null);
    moneyBagView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    favMarketView.setOnClickListener(null);
    favMarketView = null;
    cooperationView.setOnClickListener(null);
    cooperationView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    chooseCityView.setOnClickListener(null);
    chooseCityView = null;
  }
}
