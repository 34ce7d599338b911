/*
 * Shows the about and contact screen. onCreate binds the text views, sets up a transparent WebView
 * with JavaScript enabled, and starts an asynchronous fetch in retroAbout; its callback fills the
 * title, the HTML description and the contact fields. Each click handler reads its text view back
 * and does nothing while the text is empty, so taps before the response arrives, or on fields the
 * server left null, are ignored. The handlers turn the shown text into dial, mail and view
 * intents; telegram and instagram first ask isAppAvailable whether a given package is installed
 * and show a toast if it is not.
 */
package ir.galrodor.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ir.galrodor.app.pojo.AboutContent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutActivity extends CActivity
{

    /**
     * Filled by ButterKnife.bind in onCreate. The contact fields are also where the click handlers
     * read their targets from.
     */
    @BindView(R.id.txtTitle) TextView txtTitle;
    @BindView(R.id.txtPhoneNum) TextView txtPhoneNum;
    @BindView(R.id.txtAddress) TextView txtAddress;
    @BindView(R.id.txtEmail) TextView txtEmail;
    @BindView(R.id.txtTelegram) TextView txtTelegram;
    @BindView(R.id.txtWebSite) TextView txtWebSite;
    @BindView(R.id.txtInstagram) TextView txtInstagram;
    /**
     * Handle returned by ButterKnife.bind; its unbind nulls the bound fields and removes the click
     * listeners.
     */
    private Unbinder unbinder;
    private WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Runs after setContentView, so the decor view whose layout direction it sets already
        // holds the content.
        setWindowConfig(getWindow());
        // Must follow setContentView, because the binding looks up required views by id in the
        // window's decor view and would not find them before the layout is set.
        unbinder = ButterKnife.bind(this);

        mWebview = findViewById(R.id.wvDesc);
        mWebview.setBackgroundColor(Color.TRANSPARENT);
        // Enabled for the HTML description that retroAbout loads into this view.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebViewClient(new WebViewClient()
        {
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Shows the platform's error description in a short toast; nothing is retried.
                Toast.makeText(AboutActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            // On API 23 and later this newer callback fires instead; it unpacks the code,
            // description and URL and calls the older overload, so both paths show the same toast.
            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr)
            {
                // Redirect to deprecated method, so you can use it in all SDK versions
                onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(),
                        req.getUrl().toString());
            }
        });

        // Called last, so the WebView client and the bound views exist before the callback can
        // touch them.
        retroAbout();
    }

    @OnClick(R.id.txtPhoneNum)
    public void telephone()
    {
        // Empty text means there is nothing to dial: either the response has not arrived yet or
        // the phone value was null and became "".
        if (!txtPhoneNum.getText().toString().equals(""))
        {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // For example, the text 0211234567 becomes tel:0211234567; ACTION_DIAL opens the
            // dialer with the number filled in but does not place the call.
            intent.setData(Uri.parse("tel:" + txtPhoneNum.getText().toString()));

            startActivity(intent);
        }
    }
    @OnClick(R.id.txtEmail)
    public void email()
    {
        if (!txtEmail.getText().toString().equals(""))
        {
            // A mailto URI with ACTION_SENDTO targets mail apps. The address is also put in
            // EXTRA_EMAIL, with a fixed subject and an empty body, and the chooser lets the user
            // pick the app.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + txtEmail.getText().toString()));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{txtEmail.getText().toString()});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(Intent.createChooser(intent, "Send Email"));
        }
    }

    @OnClick(R.id.txtTelegram)
    public void telegram()
    {
        if (!txtTelegram.getText().toString().equals(""))
        {
            // The link opens only when the package is installed. Every "@" is removed from the
            // handle first, so "@news" becomes the path segment "news" after the fixed web prefix.
            if (isAppAvailable(AboutActivity.this, "org.telegram.messenger"))
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "http://www.telegram.me/" + txtTelegram.getText().toString()
                                .replace("@", "")));
                startActivity(intent);
            } else
            {
                Toast.makeText(AboutActivity.this,
                        "متاسفانه اپلیکیشن تلگرام بروری گوشی شما نصب نیست!", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Returns true when PackageManager finds the package and false on NameNotFoundException.
     * GET_ACTIVITIES only widens the returned info, which is thrown away. Being static, it works
     * with any Context.
     */
    public static boolean isAppAvailable(Context context, String packageName)
    {
        PackageManager pm = context.getPackageManager();
        try
        {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (
                PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    @OnClick(R.id.txtWebSite)
    public void website()
    {
        if (!txtWebSite.getText().toString().equals(""))
        {
            String url = txtWebSite.getText().toString();
            if (!url.startsWith("https://") && !url.startsWith("http://"))
            {
                url = "http://" + url;
            }
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    }

    @OnClick(R.id.txtInstagram)
    public void instagram()
    {
        if (!txtInstagram.getText().toString().equals(""))
        {
            // Works like telegram(), except that the handle is appended as it is, without removing
            // "@".
            if (isAppAvailable(AboutActivity.this, "com.instagram.android"))
            {
                Uri uri = Uri.parse("http://instagram.com/" + txtInstagram.getText().toString());

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else
            {
                Toast.makeText(AboutActivity.this,
                        "متاسفانه اپلیکیشن اینستاگرام بروری گوشی شما نصب نیست!", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Builds a RestService from ApiClient's client and enqueues about(). Retrofit runs the request
     * off the main thread and, on Android, delivers the callbacks on the main thread, so the views
     * are set directly.
     */
    public void retroAbout()
    {
        RestService apiService = ApiClient.getClient().create(RestService.class);
        final Call<AboutContent> result = apiService.about();
        result.enqueue(new Callback<AboutContent>()
        {
            @Override
            public void onResponse(Call<AboutContent> call, Response<AboutContent> response) //get response from server
            {
                // Non-2xx responses, and bodies whose success flag is not 1, are dropped without
                // notice, and the fields stay empty.
                if (response.isSuccessful())
                {
                    if (response.body().getSuccess() == 1)
                    {
                        // Each null field becomes "", so no text view holds null and the click
                        // handlers' empty check still works.
                        txtTitle.setText(response.body().getResult().getTitle() == null ? "" :
                                response.body().getResult().getTitle());
                        // The description is wrapped in an RTL html/body shell and loaded with a
                        // null base URL; a null description gives an empty page.
                        mWebview.loadDataWithBaseURL(null, "<html dir=rtl><body>" +
                                        (response.body().getResult().getDescription() == null ? "" :
                                                response.body()
                                                        .getResult().getDescription()) + "</body></html>",
                                "text/html", "UTF-8", null);
                        txtPhoneNum.setText(response.body().getResult().getPhone_number() == null ? "" :
                                response.body().getResult().getPhone_number());
                        txtAddress.setText(response.body().getResult().getAddress() == null ? "" :
                                response.body().getResult().getAddress());
                        txtEmail.setText(response.body().getResult().getEmail() == null ? "" :
                                response.body().getResult().getEmail());
                        txtTelegram.setText(
                                response.body().getResult().getTelegram_channel() == null ? "" :
                                        response.body()
                                                .getResult().getTelegram_channel());
                        txtWebSite.setText(response.body().getResult().getWebsite() == null ? "" :
                                response.body().getResult().getWebsite());
                        txtInstagram.setText(
                                response.body().getResult().getInstagram() == null ? "" :
                                        response.body().getResult().getInstagram());
                    }

                }
            }

            @Override
            public void onFailure(Call<AboutContent> call, Throwable t)
            {
                // Reached only when no response arrives at all, for example on a network failure;
                // shows a fixed toast.
                Toast.makeText(AboutActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setWindowConfig(Window window)
    {
        // setLayoutDirection exists only from API 17, so older devices keep their default
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Keeps the soft keyboard hidden when the window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
