package ir.galrodor.app;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.text.DecimalFormat;

public class Helper {

    /**
     * Each tab is a text_tab_product_group TextView (id txt), which InfoMarketFragment renames.
     */
    public static void applyStyleTab(SmartTabLayout stl) {
        stl.setCustomTabView(R.layout.text_tab_product_group, R.id.txt);
    }

    /**
     * For example, 12500 gives "12,500 تومان".
     */
    public static String convertToToman(long amount) {
        return convertToTomanDouble(amount);
    }

    public static String convertToTomanDouble(double amount) {
        return convertToMoneySeparation(amount) + " " + AppLoader.getInstance().getString(R.string.toman);
    }

    /**
     * Thousands separators only, with the fraction rounded away: 12500.4 gives "12,500".
     */
    public static String convertToMoneySeparation(double amount) {
        return new DecimalFormat("#,###").format(amount);
    }

    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        return Html.fromHtml(html);
    }
}
