/*
 * Stacks BaseActivity screens as full-size children of one FrameLayout. A parallel list holds the
 * screens, and a count marks the top one. startActivity pushes a screen and makes the view beneath
 * it transparent. finishActivity pops the top screen after calling its onDestroy, and finishes the
 * host activity when the count reaches zero. A rightward drag moves the top view and fades in the
 * one below it; releasing past half the width animates the top view away and pops it. The back
 * press handler pops as well.
 */
package obterix.mre.eramframework.UiComponent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class RootLayout extends FrameLayout {

    /**
     * Used as the index of the top child and screen, so children must be added only through
     * startActivity for views, screens and this count to stay aligned.
     */
    private int countActivity = 0;
    /**
     * The top screen, whose onDestroy runs when it is popped.
     */
    private BaseActivity baseActivity;
    private View currentView;
    /**
     * The view directly under the top one, faded in during a swipe. It is null when fewer than two
     * screens are stacked.
     */
    private View lastView;
    private final ArrayList<BaseActivity> screens = new ArrayList<>();
    private FragmentActivity activity;
    private String TAG = "root layout";
    private InputMethodManager imm;
    private float y1;
    private int dx, dy;

    public RootLayout(Activity activity) {
        super(activity);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        this.activity = (FragmentActivity) activity;
        // Black shows through wherever the view beneath has alpha below 1 during a swipe.
        setBackgroundColor(Color.BLACK);
        imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    public View startActivity(BaseActivity baseActivity, boolean toLeft) {
        lastView = currentView;
        this.baseActivity = baseActivity;
        screens.add(baseActivity);
        // The screen builds its view against the host activity before it is attached here.
        currentView = baseActivity.createView(activity);
        baseActivity.setRootLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        currentView.setLayoutParams(layoutParams);
        addView(currentView);
        // The covered view becomes fully transparent. On the first push there is only one child,
        // so the null lastView is not touched.
        if (getChildCount() > 1)
            lastView.setAlpha(0);
        countActivity++;
        return currentView;
    }

    float x1;
    float initialX, initialY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Together these guards ignore touches unless two or more screens are stacked. Before the
        // first push, both views are null and therefore equal.
        if (lastView == currentView)
            return false;

        if (ev == null)
            return false;
        if (lastView == null)
            return false;

        // startedTrackingPointerId starts at 0, so only events whose first pointer has id 0 are
        // handled.
        if (ev.getPointerId(0) != startedTrackingPointerId)
            return false;


        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = ev.getX();
            y1 = ev.getY();
        }

        if (Math.abs(x1 - ev.getX()) > Math.abs(x1) - ev.getX()) {
            Log.e("motionevent", "x");

            if (x1 < ev.getX()) {
                Log.e("motionevent", "right");
            }
            if (ev.getX() > x1) {
                Log.e("motionevent", "left");
            }

        } else {
            Log.e("motionevent", "y");

            if (ev.getY() < y1) {
                Log.e("motionevent", "up");
            }
            if (ev.getY() > y1) {
                Log.e("motionevent", "down");
            }
            // When the vertical branch is taken and the top view has not been moved, the event is
            // not consumed, so the children keep vertical gestures.
            if (currentView.getTranslationX() == 0)
                return false;

        }


        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!startTracking) {
                startTracking = true;
                startedTrackingPointerId = ev.getPointerId(0);

            }

            // dx counts only rightward movement; a leftward drag clamps to 0. dy is the absolute
            // vertical distance.
            dx = Math.abs(Math.max(0, (int) (ev.getX() - x1)));
            dy = Math.abs(Math.abs((int) (ev.getY() - y1)));
            Log.i("swiped", ev.getX() + ", " + dx + " dy," + dy);
            // A drag starts once dx exceeds 50 px and is larger than dy, then continues while the
            // view is offset. For example, dx 80 and dy 20 shift the view by 80 − 60 = 20 px.
            if ((dx > 0 && dx > 50 && dx > dy) || currentView.getTranslationX() != 0) {
                startTracking = true;
                currentView.setTranslationX(dx - 60);

                // Alpha grows as the finger moves right, with a floor of 0.1. With width 1000 and
                // x 700, alpha is 1 − 300/1000 = 0.7.
                float alpha = Math.max(0.1f, 1 - (currentView.getWidth() - ev.getX()) / currentView.getWidth());
                lastView.setAlpha(alpha);
            } else if (currentView.getTranslationX() == 0)
                return false;
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startTracking = false;

            if (currentView.getTranslationX() != 0) {
                // With integer halving, a 1000 px view needs dx of at least 500 to be popped after
                // a 300 ms slide. Any shorter release snaps it back to 0.
                if (currentView.getWidth() / 2 <= dx) {
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, currentView.getWidth(), 0, 0);
                    translateAnimation.setDuration(300);
                    currentView.startAnimation(translateAnimation);
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            finishActivity();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else
                    currentView.setTranslationX(0);
            }


        }

        // True claims the gesture while a drag is in progress. After ACTION_UP it is false again.
        return startTracking;
    }


    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    boolean startTracking;
    private int startedTrackingPointerId;

    /**
     * Running the same logic here lets a rightward drag that begins over a child be intercepted.
     * Scroll events pass null, which the null guard turns into false.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_SCROLL) {
            return onTouchEvent(null);
        } else {
            return onTouchEvent(ev);
        }


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event == null)
            return super.dispatchKeyEvent(event);
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
            return super.dispatchKeyEvent(event);

        return super.dispatchKeyEvent(event);
    }

    /**
     * For example, with three screens the count drops to 2: child 1 becomes current, child 2 and
     * screens[2] are removed, and lastView becomes child 0. At zero, the host is finished and the
     * last view stays attached.
     */
    public void finishActivity() {
        if (baseActivity != null)
            baseActivity.onDestroy();
        countActivity--;
        if (countActivity == 0) {
            activity.finish();
        } else {
            currentView = getChildAt(countActivity - 1);
            removeViewAt(countActivity);
            screens.remove(countActivity);
            baseActivity = screens.get(countActivity - 1);
        }

        // The old lastView has just become the top view, so its full opacity is restored.
        if (lastView != null) lastView.setAlpha(1);
        lastView = countActivity > 1 ? getChildAt(countActivity - 2) : null;

        // The keyboard is hidden from whichever view holds focus, so it does not stay open over
        // the revealed screen.
        View currentFocusedView = activity.getWindow().getCurrentFocus();
        if (currentFocusedView != null)
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    public void onResume() {


    }

    public void onPause() {


    }

    public void onDestroy() {
    }

    public void onBackPressed() {
        finishActivity();
    }


}
