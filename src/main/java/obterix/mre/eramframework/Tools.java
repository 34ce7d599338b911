/*
 * Static UI and device helpers built on an application Context held in a WeakReference. init must
 * run first: it sets that reference and PreferenceUtils's context, caches the screen density and
 * finds the status-bar height, and most other methods call context.get(). The rest covers unit
 * conversion, keyboard control, MaterialDialog message boxes, swapping a view for a spinning
 * progress wheel, and adding fragments without creating a second instance of a class already
 * present. The error and message dialogs are built inside runOnUiThread, so they need the stored
 * context to be an Activity.
 */
package obterix.mre.eramframework;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.pnikosis.materialishprogress.ProgressWheel;

import obterix.mre.eramframework.UiComponent.MaterialDialog;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Tools {
    /**
     * Stays 0 unless init finds the platform's status_bar_height dimension.
     */
    public static int statusBarHeight = 0;
    /**
     * getPixelsInCM reads the xdpi and ydpi of this object, which this class never fills.
     */
    public static DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Stays 0 until init runs, and until then getDp(float) returns 0 for every input.
     */
    private static float density = 0;
    static WeakReference<Context> context;
    /**
     * Holds the dialog most recently built by showMessage.
     */
    static MaterialDialog dialog;

    public static void init(Application application) {
        context = new WeakReference<Context>(application);
        PreferenceUtils.context = new WeakReference<Context>(application);
        density = context.get().getResources().getDisplayMetrics().density;
        // getIdentifier returns 0 when the resource is not found, which is why the result is
        // checked with > 0.
        int resourceId = context.get().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.get().getResources().getDimensionPixelSize(resourceId);
        }
    }

    public static float getPixelsInCM(float cm, boolean isX) {
        // Divides by 2.54 cm per inch and multiplies by dots per inch. For example, 1 cm at 160
        // dpi gives about 63 pixels.
        return (cm / 2.54f) * (isX ? displayMetrics.xdpi : displayMetrics.ydpi);
    }

    public static int getDp(float value) {
        if (value == 0) {
            return 0;
        }
        // Rounds up, so any fraction becomes a whole pixel. For example, density 1.5 times 3 gives
        // 4.5, which becomes 5.
        return (int) Math.ceil(density * value);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String encodeImageToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Saves the bitmap as JPEG at quality 90, so any transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
        // Base64.DEFAULT inserts line breaks into the output.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static boolean hideKeyboard(Activity activity) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getWindow().getCurrentFocus() != null) {
            keyboard.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static boolean showKeyboard(Activity activity, View v) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getWindow().getCurrentFocus() != null) {
            keyboard.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
        return false;
    }

    /**
     * getDeviceId requires the READ_PHONE_STATE permission.
     */
    public static String getIMEICode() {
        TelephonyManager telephonyManager = (TelephonyManager) context.get().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();

    }

    public static int getRandomColor() {
        Random random = new Random();
        int r = random.nextInt(256);
        int g = random.nextInt(256);
        int b = random.nextInt(256);
        // Alpha is fixed at 255, so every color is opaque, and each channel is a value from 0 to
        // 255.
        return Color.argb(255, r, g, b);
    }

    /**
     * Shows the message in a dialog that can be closed, but only when the stored context is an
     * Activity, and otherwise does nothing. Any exception while building or showing the dialog is
     * swallowed.
     */
    public static void handleError(final String message) {
        if (context.get() instanceof Activity) {
            ((Activity) context.get()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.e("error", "*******" + message + "******");
                        final MaterialDialog dialog = new MaterialDialog(context.get());
                        dialog.setMessage(message == null ? "null message exception" : message);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setTitle("log");
                        try {
                            // If the message is JSON with an "error" string, that value replaces
                            // the text. Otherwise the raw message, or the placeholder for null, is
                            // kept.
                            JSONObject jsonObject = new JSONObject(message);
                            dialog.setMessage(jsonObject.getString("error"));
                        } catch (Exception ex) {

                        }
                        dialog.setPositiveButton("بستن", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } catch (Exception ex) {
                    }
                }
            });
        }
    }

    /**
     * The stored context is cast to Activity without a check. runOnUiThread runs the block at once
     * only when called on the UI thread. From any other thread it posts the block, so the returned
     * value may be the previous dialog or null.
     */
    public static MaterialDialog showMessage(final String message) {
        ((Activity) context.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {


                try {
                    dialog = new MaterialDialog(context.get());
                    dialog.setMessage(message);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setTitle("خطا");

                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        dialog.setMessage(jsonObject.getString("error"));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    dialog.setPositiveButton("بستن", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();
                } catch (Exception ex) {
                }
            }
        });
        return dialog;
    }

    /**
     * Joins the items with commas and adds no comma after the last one. An empty array gives ""
     * and a null item appears as "null".
     */
    public static String convertArrayToString(String[] arr) {
        String str = "";
        for (int i = 0; i < arr.length; i++) {
            str += arr[i];
            if (arr.length - 1 > i) {
                str += ",";
            }
        }

        return str;
    }

    public static String convertStackTraceToString(StackTraceElement[] stackTraceElements) {
        StringBuilder sb = new StringBuilder();
        if (stackTraceElements != null) {
            for (int i = 0; i < stackTraceElements.length; i++) {
                // Frames are appended with no separator between them, and a null array gives an
                // empty string.
                sb.append(stackTraceElements[i].toString());
            }
        }
        return sb.toString();
    }

    public static void log(String tag, String message) {
        Log.i(tag, message == null ? "null" : message);
    }


    public static String getDistance(double distance) {
        String disRes;
        if (distance >= 1) {
            // The input is in kilometres. A value of 1 or more is rounded to whole kilometres, so
            // 1.5 gives 2. A value below 1 becomes rounded metres, so 0.4567 gives 457.
            disRes = Math.round(distance) + "کیلومتر";
        } else {
            disRes = Math.round((distance * 1000)) + "متر";
        }
        return disRes;
    }

    public static String formatToMinuteAndSecond(int second) {

        // For example, 125 gives "02:05". Minutes are not capped, so 3725 gives "62:05".
        int min = (second / 60);

        log("time second", "" + second);

        log("time", String.format("%02d", min) + ":" + String.format("%02d", second % 60));

        return String.format("%02d", min) + ":" + String.format("%02d", second % 60);
    }

    public static void showSignInMessage() {

        // The stored context must be able to host a dialog, and the button only dismisses it.
        final MaterialDialog dialog = new MaterialDialog(context.get());
        dialog.setMessage("لطفا وارد حساب کاربری خود شوید.").setTitle("ورود");
        dialog.setPositiveButton("ثبت نام یا ورود", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        }).show();


    }

    public static float getDp(int i) {
        // Unlike getDp(float), this reads the density at call time and does not round.
        return (i * context.get().getResources().getDisplayMetrics().density);
    }

    public static void replaceView(final View oldView, View newView) {
        // newView is added at the end of the parent, not at oldView's position. oldView is hidden
        // with GONE but stays in the layout tree.
        ViewGroup par = (ViewGroup) oldView.getParent();
        par.addView(newView);
        oldView.setVisibility(View.GONE);
    }

    public static void hideProgress(View recyclerView, View progressView) {
        ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        progressView.setVisibility(View.VISIBLE);
    }

    public static ProgressWheel showProgress(View oldView) {
        ProgressWheel customView = new ProgressWheel(context.get());
        // Full width and a fixed height of 100 pixels.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        customView.setLayoutParams(layoutParams);
        customView.setBarWidth(8);
        // The int literal selects getDp(int), which returns a float, hence the cast.
        customView.setCircleRadius((int) Tools.getDp(30));
        customView.setBarColor(context.get().getResources().getColor(R.color.colorAccent));
        // spin starts the animation before the wheel is put in place of oldView.
        customView.spin();
        Tools.replaceView(oldView, customView);
        return customView;
    }

    public static void showDialogRegister() {
        final MaterialDialog dialog = new MaterialDialog(context.get());
        dialog.setMessage("لطفا وارد حساب کاربری خود شوید.").setTitle("ورود")
                .setPositiveButton("ثبت نام یا ورود", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Message.obtain takes a message from the global pool when one is free.
     */
    public static Message createMessage(int typeMessage) {
        Message returnMessage = Message.obtain();
        returnMessage.what = typeMessage;
        return returnMessage;
    }

    public static void addFragment(FragmentActivity activity, int containerViewId, Fragment addFragment, boolean ignoreBackStack) {
        try {

            FragmentManager frm = activity.getSupportFragmentManager();
            boolean alreadyIn = false;

            FragmentTransaction ft = frm.beginTransaction();

            // Any fragment already in the manager with the same class as addFragment is detached
            // and reattached in this transaction, which rebuilds its view. In that case
            // addFragment itself is never added.
            for (Fragment fragment : frm.getFragments()) {
                if (fragment != null) {
                    if (fragment.getClass().equals(addFragment.getClass())) {
                        ft.detach(fragment);
                        ft.attach(fragment);
                        alreadyIn = true;
                    }
                }
            }


            // A new fragment goes on the back stack under its class name unless ignoreBackStack is
            // set.
            if (!alreadyIn && !ignoreBackStack) {
                ft.addToBackStack(addFragment.getClass().getName());
                ft.add(containerViewId, addFragment);
            } else if (ignoreBackStack && !alreadyIn) {
                ft.add(containerViewId, addFragment);
            }

            // Runs transactions already queued before this one is committed, and commit itself
            // runs later. An exception such as committing after state is saved is caught and
            // printed.
            frm.executePendingTransactions();
            ft.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads fresh metrics from the activity's display on every call, unlike the static
        // displayMetrics field.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }
}
