/*
 * Shows the signed-in user's credit screen: a ring chart of progress toward the next level, the
 * current level and its medal, the credit ranges of each level, the points earned per category and
 * the points each action is worth. onCreate binds the views, sets the title and starts a single
 * Retrofit request. The asynchronous callback then fills every widget from the parsed response.
 * The only state kept between calls is the chart value list and the points panel's expanded flag,
 * which is stored as the slide button's selected state.
 */
package ir.galrodor.app.myCredit;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.txusballesteros.widgets.FitChart;
import com.txusballesteros.widgets.FitChartValue;

import obterix.mre.eramframework.Tools;

import ir.galrodor.app.ApiClient;
import ir.galrodor.app.CActivity;
import ir.galrodor.app.Helper;
import ir.galrodor.app.R;
import ir.galrodor.app.RestService;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.creditDataModel;

import java.util.ArrayList;
import java.util.Collection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every widget the response writes to is injected by ButterKnife, so no field may be touched
 * before ButterKnife.bind in onCreate.
 */
public class MyCreditActivity extends CActivity {
    /**
     * Action bar row; onCreate fills the title and icon, and the back image is wired to
     * onBackPressed.
     */
    @BindView(R.id.ll_actionbar_root)
    LinearLayout llActionbarRoot;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    /**
     * Holds the rounded progress percentage drawn inside fitChart; it is left empty when the
     * remaining percent is exactly zero.
     */
    @BindView(R.id.textCreditPercent)
    TextView textCreditPercent;
    @BindView(R.id.fitChart)
    FitChart fitChart;
    /**
     * Toggles the sliding points panel; its selected state records whether the panel is currently
     * raised.
     */
    @BindView(R.id.imgSlideUpBasket)
    ImageView imgSlideUpBasket;
    /**
     * Rows of the sliding points panel; txtTotalPoints and txtRatePoints both show the same
     * rounded total.
     */
    @BindView(R.id.txtPoints)
    TextView txtPoints;
    @BindView(R.id.txtPointsCount)
    TextView txtPointsCount;
    @BindView(R.id.txtRatePoints)
    TextView txtRatePoints;

    @BindView(R.id.txtTotalPoints)
    TextView txtTotalPoints;
    @BindView(R.id.llRootPoints)
    LinearLayout llRootPoints;
    @BindView(R.id.llPoints)
    LinearLayout llPoints;



    /**
     * Credit amount, level title, level text and the three level range labels, all set from the
     * result object.
     */
    @BindView(R.id.txtCreditRemain)
    TextView txtCreditRemain;
    @BindView(R.id.txtUserLevel)
    TextView txtUserLevel;
    @BindView(R.id.txtUserLevelDesc)
    TextView txtUserLevelDesc;
    @BindView(R.id.txtGoldLevel)
    TextView txtGoldLevel;
    @BindView(R.id.txtSilverLevel)
    TextView txtSilverLevel;
    @BindView(R.id.txtBoronziLevel)
    TextView txtBoronziLevel;

    /**
     * Count and points per earning category, filled from the user's own score list by matching its
     * title strings.
     */
    @BindView(R.id.txtIntroduceCount)
    TextView txtIntroduceCount;
    @BindView(R.id.txtIntroducePoints)
    TextView txtIntroducePoints;
    @BindView(R.id.txtCommentCount)
    TextView txtCommentCount;
    @BindView(R.id.txtCommentPoints)
    TextView txtCommentPoints;
    @BindView(R.id.txtFillQuestionPointsCount)
    TextView txtFillQuestionPointsCount;
    @BindView(R.id.txtFillQuestionPoints)
    TextView txtFillQuestionPoints;
    @BindView(R.id.txtTransactionCount)
    TextView txtTransactionCount;
    @BindView(R.id.txtTransactionPoints)
    TextView txtTransactionPoints;

    /**
     * Medal image, shown only for level ids "1" to "3" and set to GONE otherwise.
     */
    @BindView(R.id.imgUserMedal)
    ImageView imgUserMedal;

    /**
     * Points each action is worth, filled from the general score table rather than the user's own
     * scores.
     */
    @BindView(R.id.txtPerIntroducePoints)
    TextView txtPerIntroducePoints;
    @BindView(R.id.txtPerCommentPoints)
    TextView txtPerCommentPoints;
    @BindView(R.id.txtFillQuestion)
    TextView txtFillQuestion;
    @BindView(R.id.txtPerTransactionPoints)
    TextView txtPerTransactionPoints;
    @BindView(R.id.txtPer1000)
    TextView txtPer1000;


    /**
     * Values handed to fitChart; each successful response appends one entry, so a second request
     * would add a second arc instead of replacing the first.
     */
    Collection<FitChartValue> chartValues ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credit);

        ButterKnife.bind(this);
        // Called after bind so the window exists with content; it forces a left-to-right layout
        // and keeps the keyboard hidden.
        setWindowConfig(getWindow());

        txtTitle.setText("اعتبارات من");
        imgIcon.setImageResource(R.drawable.ic_money);

        // The points panel starts visible, and its vertical offset is then changed only by the
        // slide button.
        llPoints.setVisibility(View.VISIBLE);

        chartValues = new ArrayList<>();

        // Starts the network load; the views stay at their layout defaults until the callback
        // runs.
        retroCreditList();
    }

    /**
     * Clicking the slide arrow flips between the two positions, using the image's selected flag as
     * the current state.
     */
    @OnClick(R.id.imgSlideUpBasket)
    public void onSlidePoints() {
        if (imgSlideUpBasket.isSelected()) {
            minimizePoints();
        } else maximizePoints();
    }

    /**
     * Lowers the panel to a 55dp offset over 500ms, clears the selected flag and shows an up arrow
     * so the next click raises it.
     */
    private void minimizePoints() {
        imgSlideUpBasket.setSelected(false);
        llRootPoints.animate().setDuration(500).translationY(Tools.getDp(55)).start();
        imgSlideUpBasket.setImageResource(R.drawable.ic_arrow_up);
    }

    /**
     * Raises the panel to a 5dp offset over 500ms and marks it selected, so the next click lowers
     * it again.
     */
    private void maximizePoints() {
        imgSlideUpBasket.setSelected(true);
        imgSlideUpBasket.setImageResource(R.drawable.ic_arrow_down);
        llRootPoints.animate().setDuration(500).translationY(Tools.getDp(5)).start();
    }
    /**
     * Also bound to the back image, so tapping it behaves like the system back key.
     */
    @Override
    @OnClick(R.id.imgBack)
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the REST service and requests the credit list with the stored auth token; enqueue
     * runs the call off the main thread, and Retrofit on Android delivers the callback on the main
     * thread, where views may be changed.
     */
    public void retroCreditList() {

        RestService service = ApiClient.getClient().create(RestService.class);
        Call<creditDataModel> call = service.creditList(AuthResponse.getToken());

        call.enqueue(new Callback<creditDataModel>() {
            @Override
            public void onResponse(Call<creditDataModel> call, Response<creditDataModel> response) {

                // A non-2xx status goes to the else branch and shows a short error toast. A
                // successful response whose result is null leaves the screen unchanged.
                if (response.isSuccessful()) {
                    if(response.body().getResult()!=null) {

                        // The ring shows the percent already achieved, which is 100 minus the
                        // remaining percent; for example, a remaining 30 draws a 70% arc. A
                        // remaining value of exactly 0 draws an empty arc.
                        chartValues.add(new FitChartValue(response.body().getResult().getNext_level_remain_percent()==0?0:100-response.body().getResult().getNext_level_remain_percent(), ContextCompat.getColor(getContext(), R.color.lite_blue)));
                        fitChart.setValues(chartValues);

                        // Same derivation as the chart, rounded: a remaining 27.4 gives 72.6,
                        // which rounds to 73 and displays as "%73".
                        textCreditPercent.setText(response.body().getResult().getNext_level_remain_percent()==0?"":"%"+Math.round(100-response.body().getResult().getNext_level_remain_percent()));
                        // Zero credit is formatted through convertToTomanDouble(0.0), and any
                        // other value is formatted as is.
                        txtCreditRemain.setText((response.body().getResult().getCredit()==0)?Helper.convertToTomanDouble(0.0):Helper.convertToTomanDouble(response.body().getResult().getCredit()));
                        txtUserLevel.setText(response.body().getResult().getLevel()==null?"":response.body().getResult().getLevel().getTitle().toString());

                        // Shows the rounded remaining percent followed by a label; a gold level
                        // overwrites this text just below.
                        txtUserLevelDesc.setText((response.body().getResult().getNext_level_remain_percent()==0)?"":Math.round(response.body().getResult().getNext_level_remain_percent())+ " درصد تا سطح بعدی");

                            // level ids: "1" gold, "2" silver, "3" bronze
                            if (response.body().getResult().getLevel() != null && response.body().getResult().getLevel().getId().equals("1")) {
                                txtUserLevelDesc.setText("شما در بالاترین سطح هستید");
                                imgUserMedal.setVisibility(View.VISIBLE);
                                imgUserMedal.setImageResource(R.drawable.goldsign_3x);
                            } else if(response.body().getResult().getLevel() != null && response.body().getResult().getLevel().getId().equals("2")) {
                                imgUserMedal.setVisibility(View.VISIBLE);
                                imgUserMedal.setImageResource(R.drawable.silversign_3x);
                            }else if(response.body().getResult().getLevel() != null && response.body().getResult().getLevel().getId().equals("3")) {
                                imgUserMedal.setVisibility(View.VISIBLE);
                                imgUserMedal.setImageResource(R.drawable.boronzsign_3x);
                            }else imgUserMedal.setVisibility(View.GONE);


                            // Each level entry fills only the label whose id it matches. Gold
                            // shows just its minimum, while silver and bronze show a min–max
                            // range; an unknown id is ignored, and a missing id keeps the layout
                            // text.
                            if(response.body().getResult().getLevels()!=null) {
                        for (int i = 0; i < response.body().getResult().getLevels().size(); i++) {
                            if (response.body().getResult().getLevels().get(i).getId().equals("1"))
                                txtGoldLevel.setText("بالای " + response.body().getResult().getLevels().get(i).getMin_credit() + " امتیاز");
                            else if (response.body().getResult().getLevels().get(i).getId().equals("2"))
                                txtSilverLevel.setText("بین " + response.body().getResult().getLevels().get(i).getMin_credit() + " تا " + response.body().getResult().getLevels().get(i).getMax_credit() + " امتیاز");
                            else if (response.body().getResult().getLevels().get(i).getId().equals("3"))
                                txtBoronziLevel.setText("بین " + response.body().getResult().getLevels().get(i).getMin_credit() + " تا " + response.body().getResult().getLevels().get(i).getMax_credit() + " امتیاز");
                        }
                    }

                    // Stays 0 when my_scores is absent, so the total rows then read zero points.
                    double totalCreditScore= 0;

                    if(response.body().getResult().getMy_scores()!=null) {
                        // the last score of each category counts
                        double commentScore = 0;
                        double transactionScore = 0;
                        double shareScore = 0;
                        double creditScore = 0;
                        double proposalScore = 0;
                        // Each title matches at most one branch, and any other title is skipped
                        // without adding to the total.
                        for (int i = 0; i < response.body().getResult().getMy_scores().size(); i++) {

                            if(response.body().getResult().getMy_scores().get(i).getTitle().equals("comment")) {
                                txtCommentCount.setText(response.body().getResult().getMy_scores().get(i).getCount() + " نظر");
                                txtCommentPoints.setText(response.body().getResult().getMy_scores().get(i).getScore() + " امتیاز");
                                commentScore = response.body().getResult().getMy_scores().get(i).getScore();
                            }else if(response.body().getResult().getMy_scores().get(i).getTitle().equals("transactions")) {
                                txtTransactionCount.setText(response.body().getResult().getMy_scores().get(i).getCount() + " تراکنش");
                                txtTransactionPoints.setText(response.body().getResult().getMy_scores().get(i).getScore() + " امتیاز");
                                transactionScore = response.body().getResult().getMy_scores().get(i).getScore();
                            }else if(response.body().getResult().getMy_scores().get(i).getTitle().equals("share")) {
                                txtIntroduceCount.setText(response.body().getResult().getMy_scores().get(i).getCount() + " معرفی به دوست");
                                txtIntroducePoints.setText(response.body().getResult().getMy_scores().get(i).getScore() + " امتیاز");
                                shareScore = response.body().getResult().getMy_scores().get(i).getScore();
                            }  else if(response.body().getResult().getMy_scores().get(i).getTitle().equals("credit")) {
                                // The credit row shows the account's credit amount, not the score
                                // entry's count, unlike the other rows.
                                txtPointsCount.setText(((response.body().getResult().getCredit()==0)?Helper.convertToTomanDouble(0.0):Helper.convertToTomanDouble(response.body().getResult().getCredit())) + " اعتبار");
                                txtPoints.setText(response.body().getResult().getMy_scores().get(i).getScore() + " امتیاز");
                                creditScore = response.body().getResult().getMy_scores().get(i).getScore();
                            }  else if(response.body().getResult().getMy_scores().get(i).getTitle().equals("proposal")) {
                                txtFillQuestionPointsCount.setText(response.body().getResult().getMy_scores().get(i).getCount() + " پرکردن پرسشنامه");
                                txtFillQuestionPoints.setText(response.body().getResult().getMy_scores().get(i).getScore() + " امتیاز");
                                proposalScore = response.body().getResult().getMy_scores().get(i).getScore();
                            }
                        }
                        // The total is the sum of the five category variables, so a category
                        // missing from the list adds 0.
                        totalCreditScore = commentScore + transactionScore + shareScore + creditScore + proposalScore;
                    }

                        // Rounded to a whole number for display; for example, 12.5 + 30 = 42.5
                        // rounds to 43.
                        txtTotalPoints.setText(Math.round(totalCreditScore)  + " امتیاز");
                        txtRatePoints.setText(Math.round(totalCreditScore) + " امتیاز");

                        // Fills the per-action point values by title. A title with no match leaves
                        // its label at the layout default.
                        if(response.body().getResult().getScores()!=null) {

                        for (int i = 0; i < response.body().getResult().getScores().size(); i++) {


                            if(response.body().getResult().getScores().get(i).getTitle().equals("comment")) {
                                txtPerCommentPoints.setText(response.body().getResult().getScores().get(i).getScore()+ " امتیاز");
                            }else if(response.body().getResult().getScores().get(i).getTitle().equals("transaction")) {
                                txtPerTransactionPoints.setText(response.body().getResult().getScores().get(i).getScore() + " امتیاز");
                            }else if(response.body().getResult().getScores().get(i).getTitle().equals("share")) {
                                txtPerIntroducePoints.setText(response.body().getResult().getScores().get(i).getScore() + " امتیاز");
                            }  else if(response.body().getResult().getScores().get(i).getTitle().equals("proposal")) {
                                txtFillQuestion.setText(response.body().getResult().getScores().get(i).getScore() + " امتیاز");
                            }  else if(response.body().getResult().getScores().get(i).getTitle().equals("credit")) {
                                txtPer1000.setText(response.body().getResult().getScores().get(i).getScore() + " امتیاز");
                            }
                        }
                    }


                    }
                } else
                    Toast.makeText(MyCreditActivity.this, "خطا در برقراری ارتباط", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<creditDataModel> call, Throwable t) {
                // The transport failed (no connection, timeout or parse error). The user gets a
                // toast, and the throwable is written to the debug log under the tag "onFailure".
                Toast.makeText(MyCreditActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
                Log.d("onFailure", t + "");

            }
        });
    }

    /**
     * Layout direction needs API 17 (JELLY_BEAN_MR1) or higher, so older devices keep the default
     * direction. The soft-input mode is applied on every version.
     */
    @Override
    public void setWindowConfig(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
