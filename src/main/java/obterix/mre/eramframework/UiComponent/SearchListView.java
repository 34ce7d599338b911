/*
 * A white card with a search field above a list. The constructor builds a horizontal row holding a
 * monospace EditText and a search icon, stacks that row over a ListView in a vertical layout, and
 * adds the result as the card's only child. setAdapter attaches an ArrayAdapter and filters it
 * with the field's current text on every change. Filtering starts only once setAdapter has run,
 * since the text watcher is added there.
 */
package obterix.mre.eramframework.UiComponent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import obterix.mre.eramframework.R;
import obterix.mre.eramframework.Tools;

public class SearchListView extends CardView
{

    /**
     * Both are final and created in the constructor; the public methods only configure them.
     */
    private final ListView listView;
    private final EditText editText;

    public SearchListView(Context context)
    {
        super(context);
        setCardBackgroundColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView imageView = new ImageView(context);
        // The icon is a fixed 40dp square.
        imageView.setLayoutParams(new ViewGroup.LayoutParams((int) Tools.getDp(40), (int) Tools.getDp(40)));
        // Five times getDp(5), cast to int after the multiplication; the same value pads both the
        // icon and the field.
        int padding = (int) (Tools.getDp(5) * 5);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setImageResource(R.mipmap.ic_search);
        imageView.requestLayout();

        editText = new EditText(context);
        editText.setTextColor(Color.BLACK);
        editText.setHintTextColor(Color.GRAY);
        editText.setHint(context.getString(R.string.search) + "...");
        editText.setPadding(padding, padding, padding, padding);
        LinearLayout.LayoutParams layoutParamsET = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the field take the row's free space, while the icon keeps its fixed width.
        layoutParamsET.weight = 1;
        editText.setTypeface(Typeface.MONOSPACE);
        editText.setLayoutParams(layoutParamsET);
        editText.setBackgroundColor(Color.TRANSPARENT);

        listView = new ListView(context);
        // setVerticalScrollbarPosition exists only from API 11; on those versions it moves the
        // list's scrollbar to the left edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            listView.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_LEFT);
        }

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundResource(R.drawable.background_edittext);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layoutParamsLay = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsLay.setMargins(0, 0, 0, 0);
        linearLayout.setLayoutParams(layoutParamsLay);
        // The field is added before the icon, so the icon sits after it in the row.
        linearLayout.addView(editText);
        linearLayout.addView(imageView);

        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.addView(linearLayout);
        linearLayout2.addView(listView);

        addView(linearLayout2);
    }

    /**
     * Each call adds one more watcher to the field; earlier watchers stay in place and keep
     * filtering the adapters they captured.
     */
    public void setAdapter(final ArrayAdapter listAdapter)
    {
        listView.setAdapter(listAdapter);
        editText.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Filter.filter does the matching on a worker thread and updates the adapter when
                // it finishes, so fast typing queues newer requests behind the current one.
                listAdapter.getFilter().filter(editText.getText().toString());
            }
        });
    }

    public void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
    {
        listView.setOnItemClickListener(onItemClickListener);
    }
}
