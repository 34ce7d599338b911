/*
 * An ImageView that can show an SVG resource by parsing it into a picture drawable.
 */
package obterix.mre.eramframework.UiComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

public class CImageView extends ImageView
{
    public CImageView(Context context)
    {
        super(context);
    }

    public CImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void setSvg(int resId)
    {
        // The resource is parsed on the calling thread every time setSvg runs.
        SVG svg = SVGParser.getSVGFromResource(getResources(), resId);
        // Software rendering is set so the picture drawable does not depend on hardware
        // acceleration support for pictures.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setImageDrawable(svg.createPictureDrawable());
    }


    public void setUrl(String url)
    {
    }
}
