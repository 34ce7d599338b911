/*
 * Lists the user's notifications fetched from the server and shows the full text of a chosen one
 * in a full-screen dialog. onCreate binds the views, starts the list request, and builds the
 * dialog with its web view. The list callback hides the loader, installs the adapter and registers
 * a row click handler, which requests that item's content by id. The content callback puts the
 * title into the activity header and the HTML body into the dialog's web view, then shows the
 * dialog. Both requests run through Retrofit, and their callbacks update this activity's views on
 * the main thread.
 */
package ir.galrodor.app.user;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rey.material.widget.ProgressView;

import obterix.mre.eramframework.UiComponent.DialogFullScreen;

import ir.galrodor.app.ApiClient;
import ir.galrodor.app.CActivity;
import ir.galrodor.app.R;
import ir.galrodor.app.RestService;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.NotificationContent;
import ir.galrodor.app.pojo.NotificationModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class NotificationActivity extends CActivity
{
	@BindView(R.id.pvLoading)
	ProgressView pvLoading;
	@BindView(R.id.txtTitle)
	TextView txtTitle;
	@BindView(R.id.rvNotification)
	RecyclerView rvNotification;
	@BindView(R.id.imgBack)
	ImageView imgBack;
	Adapter adapter;
	private DialogFullScreen customDialog;

	private WebView mWebview;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		ButterKnife.bind(this);
		setWindowConfig(getWindow());


		rvNotification.setLayoutManager(new LinearLayoutManager(this));
		txtTitle.setText("پیام ها");

		// The request starts before customDialog and mWebview exist. This works because the
		// callback is delivered later on the main thread, so a row click can reach
		// retro_notification_content only after onCreate has returned.
		retroNotification();

		customDialog = new DialogFullScreen(this);
		customDialog.setContentView(R.layout.notification_dialog);
		// A tap anywhere on the dialog root closes it, and so does a tap on the imgDone button.
		customDialog.findViewById(R.id.root).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				customDialog.dismiss();
			}
		});

		customDialog.findViewById(R.id.imgDone).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				customDialog.dismiss();
			}
		});

		mWebview = customDialog.findViewById(R.id.webview);

		// Enables scripts in the HTML that retro_notification_content loads into this view.
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.setWebViewClient(new WebViewClient()
		{

			// Any load error is shown as a short toast carrying the platform's error description.
			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				Toast.makeText(NotificationActivity.this, description, Toast.LENGTH_SHORT).show();
			}

			@TargetApi(android.os.Build.VERSION_CODES.M)
			@Override
			public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr)
			{
				// Redirect to deprecated method, so you can use it in all SDK versions
				onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
			}
		});
	}

	public void retroNotification()
	{
		// The token from AuthResponse goes with each call. enqueue runs the request off the main
		// thread and delivers the callback on it.
		ApiClient.getClient().create(RestService.class).notifications(AuthResponse.getToken()).enqueue(new Callback<NotificationModel>()
		{
			@Override
			public void onResponse(Call<NotificationModel> call, final Response<NotificationModel> response)
			{
				if (response.isSuccessful())
				{
					pvLoading.setVisibility(View.GONE);
					// The adapter holds the list from this body, and the click handler reads the
					// same body, so a position means the same item in both.
					adapter = new Adapter(response.body().getResult());
					rvNotification.setAdapter(adapter);

					adapter.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
						{
							// For example, a tap on the third row gives position 2, so the id of
							// result element 2 is parsed and requested. An id that is not a
							// decimal integer throws NumberFormatException.
							retro_notification_content(Integer.parseInt(response.body().getResult().get(position).getId()));

						}
					});
				} else
				{
					// A non-2xx status gets the same toast and loader hiding as a network failure.
					onFailure(call, new HttpException(response));
				}
			}

			@Override
			public void onFailure(Call<NotificationModel> call, Throwable t)
			{
				Toast.makeText(NotificationActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
				// The loader is hidden on failure as well, so it stops in every outcome.
				pvLoading.setVisibility(View.GONE);
			}
		});
	}

	@OnClick(R.id.imgBack)
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.nothing, R.anim.push_down_out);
	}

	/**
	 * Binds NotificationModel.Result items to item_notification rows and sends row taps to one
	 * AdapterView.OnItemClickListener, reusing that listener type even though there is no
	 * AdapterView.
	 */
	class Adapter extends RecyclerView.Adapter<Adapter.Holder>
	{
		private List<NotificationModel.Result> result;
		private AdapterView.OnItemClickListener mOnItemClickListener;

		public Adapter(List<NotificationModel.Result> result)
		{
			this.result = result;
		}

		@Override
		public Holder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			return new Holder(LayoutInflater.from(NotificationActivity.this)
					.inflate(R.layout.item_notification, parent, false), this);
		}

		@Override
		public void onBindViewHolder(Adapter.Holder holder, int position)
		{
			final NotificationModel.Result data = result.get(position);
			// A TextView must be selected for marquee scrolling to run, if the layout uses that
			// ellipsize mode.
			holder.txtMessageTitle.setSelected(true);
			holder.txtMessageTitle.setText(data.getTitle());
			holder.txtMessageBrief.setSelected(true);
			holder.txtMessageBrief.setText(data.getBrief());
			// The date and time strings are shown joined by a single space.
			holder.txtCommentDate.setText(data.getDate() + " " + data.getTime());
		}

		@Override
		public int getItemCount()
		{
			return result.size();
		}

		public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
		{
			this.mOnItemClickListener = onItemClickListener;
		}

		private void onItemHolderClick(Adapter.Holder itemHolder)
		{
			// Taps made before a listener is set are ignored.
			if (mOnItemClickListener != null)
			{
				// The parent argument is null because no AdapterView exists, and the id is the
				// holder's item id, which is NO_ID since stable ids are never enabled here.
				mOnItemClickListener.onItemClick(null, itemHolder.itemView, itemHolder.getAdapterPosition(), itemHolder.getItemId());
			}

		}

		/**
		 * Binds its three text views with ButterKnife and passes clicks on the whole row to the
		 * owning adapter.
		 */
		class Holder extends RecyclerView.ViewHolder implements View.OnClickListener
		{

			@BindView(R.id.txtMessageTitle)
			TextView txtMessageTitle;
			@BindView(R.id.txtCommentDate)
			TextView txtCommentDate;
			@BindView(R.id.txtMessageBrief)
			TextView txtMessageBrief;
			private Adapter adapter;

			public Holder(View itemView, Adapter adapter)
			{
				super(itemView);
				ButterKnife.bind(this, itemView);
				this.adapter = adapter;
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v)
			{
				adapter.onItemHolderClick(Holder.this);
			}
		}
	}

	private void retro_notification_content(int messageId)
	{
		ApiClient.getClient().create(RestService.class).notificationContent(AuthResponse.getToken(), messageId).enqueue(new Callback<NotificationContent>()
		{
			@Override
			public void onResponse(Call<NotificationContent> call, Response<NotificationContent> response)
			{
				// An error status has no body, so it is told like a failed connection.
				if (!response.isSuccessful())
				{
					onFailure(call, new HttpException(response));
					return;
				}
				// Only a success value of 1 opens the dialog, and any other value leaves the
				// screen unchanged.
				if (response.body().getSuccess() == 1)
				{
					// The activity header takes the message title, and nothing in this class
					// restores it when the dialog closes.
					txtTitle.setText(response.body().getResult().getTitle().toString());
					// The description is wrapped in a right-to-left HTML page and loaded with a
					// null base URL, so relative links in it do not resolve against any site.
					mWebview.loadDataWithBaseURL(null, "<html dir=rtl><body>" + response.body().getResult().getDescription().toString() + "</body></html>", "text/html", "UTF-8", null);
					customDialog.show();
					customDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
					{
						@Override
						public void onDismiss(DialogInterface dialog)
						{
							dialog.dismiss();

						}
					});
				} else
				{
					response.body().getSuccess();
				}
			}

			@Override
			public void onFailure(Call<NotificationContent> call, Throwable t)
			{
				// The throwable's string form is appended, so the toast shows its class and
				// message.
				Toast.makeText(NotificationActivity.this, "متاسفانه ارتباط با سرور برقرار نشد" + t, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void setWindowConfig(Window window)
	{
		// setLayoutDirection needs API 17 or later. The layout is forced left-to-right, and the
		// keyboard starts hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
}
