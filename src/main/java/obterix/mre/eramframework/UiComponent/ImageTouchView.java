package obterix.mre.eramframework.UiComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that is zoomed with two fingers (up to 4 times) and, while zoomed, moved with one.
 * While it is zoomed its parent, such as a pager, does not take the drag.
 */
public class ImageTouchView extends ImageView
{
    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public ImageTouchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
        {
            @Override
            public boolean onScale(ScaleGestureDetector detector)
            {
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                moveBy(0, 0);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress())
        {
            moveBy(event.getRawX() - lastX, event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f);
        return true;
    }

    /**
     * Moves the image, at most as far as the zoom lets it pass its own bounds.
     */
    private void moveBy(float dx, float dy)
    {
        float maxX = getWidth() * (getScaleX() - 1) / 2;
        float maxY = getHeight() * (getScaleY() - 1) / 2;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
    }
}
