/*
 * A screen where the user types a free-text problem report and sends it to the server. Tapping the
 * save button calls retroAppReport. That method disables the button and posts the text with the
 * stored auth token through Retrofit. The JSON reply's success field decides the outcome: 1 shows
 * the server message and closes the screen, and 0 shows the message and keeps the screen open for
 * another try. A network failure or an error status shows a fixed toast and enables the button
 * again.
 */
package ir.galrodor.app.user;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.galrodor.app.ApiClient;
import ir.galrodor.app.CActivity;
import ir.galrodor.app.R;
import ir.galrodor.app.RestService;
import ir.galrodor.app.pojo.AuthResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AppErrorReportActivity extends CActivity {
    /**
     * ButterKnife.bind in onCreate fills these fields, so they are null until that call has run.
     */
    @BindView(R.id.btnSaveAppReport)
    Button btnSaveAppReport;
    @BindView(R.id.etxtAppReport)
    EditText etxtAppReport;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_error_report);
        // Binding must follow setContentView, because the views are looked up in the window
        // content that was just set.
        ButterKnife.bind(this);
        txtTitle.setText("گزارش اشکالات برنامه");
        imgIcon.setImageResource(R.drawable.ic_report_white);
    }

    @OnClick(R.id.btnSaveAppReport)
    public void sendAppReport (){
        retroAppReport();
    }

    /**
     * This method is also bound to the header's imgBack icon, so that icon behaves like the system
     * back key. The exit uses push_down_out instead of the default transition, and
     * overridePendingTransition has to run right after the back handling starts the close.
     */
    @Override
    @OnClick(R.id.imgBack)
    public void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing,R.anim.push_down_out);

    }


    private void retroAppReport() {


        // Disabling the button first stops a second tap from queuing a duplicate report while this
        // one is in flight.
        btnSaveAppReport.setEnabled(false);
        RestService service = ApiClient.getClient().create(RestService.class);
        // The field text is sent as it is. An empty field is not checked and goes out as an empty
        // string.
        Call<ResponseBody> responseBodyCall = service.submitAppReport(AuthResponse.getToken(),etxtAppReport.getText().toString());

        // On Android, Retrofit runs the request off the main thread and delivers these callbacks
        // on it, so the views can be touched directly here.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An error status has no body, so it is told like a failed connection.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {

                    JSONObject jsonObject = new JSONObject(response.body().string());

                    // Only the values 1 and 0 are handled. With 1, the message is shown and the
                    // screen closes. With 0, the message is shown and the screen stays open.
                    if (jsonObject.has("success") && jsonObject.getInt("success") == 1) {

                        Toast.makeText(AppErrorReportActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        btnSaveAppReport.setEnabled(true);
                        finish();
                    }else if (jsonObject.has("success") && jsonObject.getInt("success") == 0){
                        Toast.makeText(AppErrorReportActivity.this,jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        btnSaveAppReport.setEnabled(true);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(AppErrorReportActivity.this,"متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
                btnSaveAppReport.setEnabled(true);
            }
        });
    }

}
