/*
 * Shows a chat thread fetched from the server and lets the user post text messages, with extra
 * helpers for sending a picture as multipart data. onCreate binds the views, registers a local
 * broadcast receiver and loads the thread with fetchMessages(-1). Later "pushNotification"
 * broadcasts call fetchMessages again with the pushed message id. Each fetch reply rebuilds the
 * list adapter around a fresh messageList, while a successful send appends a local entry to that
 * same list and refreshes the adapter. The companion flag isActive records whether an instance
 * sits between onCreate and onDestroy.
 */
package ir.galrodor.app.chat

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog

import ir.galrodor.app.ApiClient
import ir.galrodor.app.CActivity
import ir.galrodor.app.R
import ir.galrodor.app.RestService
import ir.galrodor.app.pojo.AuthResponse

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import pl.tajchert.nammu.Nammu
import pl.tajchert.nammu.PermissionCallback

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Extends CActivity and overrides its setWindowConfig. All network replies come through Retrofit
 * enqueue callbacks, which on Android are delivered on the main thread, so they touch views
 * directly.
 */
class MessageActivityJava : CActivity() {

    /**
     * Created once in onCreate before the first fetchMessages call; the send button and
     * fetchMessages both use it.
     */
    private lateinit var apiInterface: RestService
    private lateinit var pDialog: MaterialDialog
    private lateinit var cameraGalleryDialog: MaterialDialog
    private lateinit var txtGallery: TextView
    private lateinit var txtCamera: TextView
    /**
     * Backing list for messageAdapter. fetchMessages replaces it with the server's list while
     * sends append to it, so the adapter must always wrap the current list object; that is why
     * fetchMessages builds a new adapter after each replacement.
     */
    private var messageList:MutableList<Message.Result> = arrayListOf()
    @JvmField
    @BindView(R.id.btnSend)
    var btnSend: Button? = null

    @JvmField
    @BindView(R.id.inputMsg)
    var inputMsg: EditText? = null

    @JvmField
    @BindView(R.id.loading)
    var loading: RelativeLayout?=null

    @JvmField
    @BindView(R.id.label)
    var label: TextView? = null

    @JvmField
    @BindView(R.id.list_view_messages)
    var list_view_messages: ListView? = null

    /**
     * Written by CheckPermission and by the Nammu callbacks it registers.
     */
    var isGranted: Boolean? = false
    private var imagePath: String=""
    /**
     * Assigned only in retroSendPicture, just before the upload is enqueued.
     */
    private lateinit var filePart: MultipartBody.Part

    /**
     * Null until the first fetch with a non-null result or the first successful send; both send
     * paths create it lazily in that case.
     */
    private var messageAdapter: MessagesListAdapter? = null
    /**
     * One receiver per activity, registered in onCreate and unregistered in onDestroy so it does
     * not outlive the instance.
     */
    private val receiver = MessageReceiver()

    /**
     * Forwards the system's permission answer to Nammu so the PermissionCallback passed to
     * Nammu.askForPermission in CheckPermission gets called.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set first so code reading the companion flag sees the screen as live while it is still
        // loading.
        isActive = true
        setContentView(R.layout.activity_message)
        ButterKnife.bind(this)
        setWindowConfig(window)
        // Nammu needs this activity before CheckPermission can ask for permissions through it.
        Nammu.init(this)

        // The chooser dialog is built once, and its two text views are looked up right away so
        // they are ready whenever the dialog is shown.
        cameraGalleryDialog = MaterialDialog.Builder(this)
                .customView(R.layout.dialog_choose_cam_gallery, false).build()
        txtCamera = cameraGalleryDialog.findViewById(R.id.txtCamera) as TextView
        txtGallery = cameraGalleryDialog.findViewById(R.id.txtGallery) as TextView

        // Local broadcasts only reach receivers inside this app process; the action string must
        // match the one MessageReceiver checks.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(receiver, IntentFilter("pushNotification"))

        pDialog = MaterialDialog.Builder(this)
                .title("در حال دریافت اطلاعات")
                .content("لطفا کمی صبر نمایید...")
                .progress(true, 0)
                .progressIndeterminateStyle(true)
                .titleGravity(GravityEnum.END)
                .contentGravity(GravityEnum.END)
                .cancelable(false)
                .build()
        // This dialog cannot be cancelled. It is dismissed only in fetchMessages, on any
        // response or on failure.
        pDialog.show()

        // Must run before fetchMessages, which reads this lateinit field and would throw if it
        // were still unset.
        apiInterface = ApiClient.getClient().create(RestService::class.java)

        // -1 is the id passed for the initial load; push broadcasts pass a real message id
        // instead.
        fetchMessages(-1)

        // The text is trimmed both for the emptiness check and for the sent body, so a message of
        // only spaces is rejected rather than sent.
        btnSend!!.setOnClickListener {
            if (inputMsg!!.text.toString().trim().isNotEmpty()) {
                // Swapping the button for the loading view keeps the user from sending again while
                // this request is in flight.
                btnSend!!.visibility = View.GONE
                loading!!.visibility = View.VISIBLE
                apiInterface.sendMessages(AuthResponse.getToken(), -1, inputMsg!!.text.toString().trim())
                        .enqueue(object : Callback<ResponseBody> {
                            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                                // Only HTTP 200 is parsed. Any other status only restores the
                                // send button.
                                if (response.code()==200) {
                                    try {
                                        // string() reads the whole body and can throw IOException,
                                        // which is caught below along with JSON parse errors.
                                        val json=JSONObject(response.body()!!.string())
                                        // A reply carrying an "error" key is treated as the
                                        // conversation being closed: the controls come back and a
                                        // dialog that only its positive button can close explains
                                        // it.
                                        if (json.has("error")) {
                                            btnSend!!.visibility = View.VISIBLE
                                            loading!!.visibility = View.GONE
                                            MaterialDialog.Builder(this@MessageActivityJava)
                                                    .title("اتمام کار")
                                                    .content("این درخواست پایان یافته است و شما نمیتوانید به خدمت رسان پیامی ارسال کنید")
                                                    .titleGravity(GravityEnum.END)
                                                    .contentGravity(GravityEnum.END)
                                                    .cancelable(false)
                                                    .positiveText("تایید")
                                                    .onPositive { dialog, _ -> dialog.dismiss() }
                                                    .show()
                                        } else {
                                            Toast.makeText(this@MessageActivityJava, "پیام با موفقیت ارسال شد", Toast.LENGTH_SHORT).show()
                                            // The new entry gets the list size as its id, so with
                                            // 3 messages already shown it gets "3"; it is marked
                                            // with "me" and "1" and carries the user's first and
                                            // last name joined by a space. The input is read again
                                            // here, before it is cleared below.
                                            messageList.add(Message.Result("" + messageList.size, "me", inputMsg!!.text.toString().trim(), "1", AuthResponse.getFirst_name() + " " + AuthResponse.getLast_name()))
                                            if (messageAdapter == null)
                                                messageAdapter = MessagesListAdapter(this@MessageActivityJava, messageList)
                                            // Setting the adapter again after notifyDataSetChanged
                                            // also covers the case where the adapter was just
                                            // created and not yet attached to the list view.
                                            messageAdapter!!.notifyDataSetChanged()

                                            list_view_messages!!.adapter = messageAdapter
                                            list_view_messages!!.visibility = View.VISIBLE
                                            // The label is the placeholder shown when there are no
                                            // messages; once one is added it is hidden.
                                            label!!.visibility = View.GONE
                                            inputMsg!!.setText("")
                                            btnSend!!.visibility = View.VISIBLE
                                            loading!!.visibility = View.GONE
                                        }
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    btnSend!!.visibility = View.VISIBLE
                                    loading!!.visibility = View.GONE
                                }
                            }

                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                btnSend!!.visibility = View.VISIBLE
                                loading!!.visibility = View.GONE
                            }
                        })
            } else {
                Toast.makeText(this@MessageActivityJava, "نمیتوانید پیام خالی ارسال کنید", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns true at once when the requested permissions are already granted; otherwise it asks
     * through Nammu, and the callbacks set isGranted when the user answers. Keys other than the
     * two handled ones leave isGranted false.
     */
    private fun CheckPermission(permissionKey: String): Boolean? {
        isGranted=false
        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        val storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        when(permissionKey) {
            "camera&storage" -> if (cameraPermission != PackageManager.PERMISSION_GRANTED || storagePermission != PackageManager.PERMISSION_GRANTED)
                Nammu.askForPermission(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), object : PermissionCallback {
                    override fun permissionGranted() {
                        isGranted = true
                    }
                    override fun permissionRefused() {
                        isGranted = false
                        Toast.makeText(this@MessageActivityJava, "برای انتخاب عکس لطفا اجازه دسترسی به کارت حافظه را بدهید.", Toast.LENGTH_SHORT).show()
                    }
                }) else isGranted=true
            "storage"-> if (storagePermission != PackageManager.PERMISSION_GRANTED) Nammu.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, object : PermissionCallback {
                override fun permissionGranted() {
                    isGranted = true
                }
                override fun permissionRefused() {
                    isGranted = false
                    Toast.makeText(this@MessageActivityJava, "برای انتخاب عکس لطفا اجازه دسترسی به کارت حافظه را بدهید.", Toast.LENGTH_SHORT).show()
                }
            }) else isGranted=true
        }
        return isGranted
    }

    /**
     * Loads messages for messageId, -1 at startup or the id from a push broadcast, and shows
     * either the list or the empty-state label.
     */
    fun fetchMessages(messageId: Int) {
        apiInterface.getMessages(AuthResponse.getToken(), messageId).enqueue(object : Callback<Message> {

            override fun onResponse(call: Call<Message>, response: Response<Message>) {
                // Dismissed on every response, whatever its status, since the user cannot cancel
                // the progress dialog.
                this@MessageActivityJava.pDialog.dismiss()
                // Statuses other than 200 change no views, so the screen keeps whatever it showed
                // before.
                if (response.code()==200){
                    if (response.body()!!.success==1){
                        if (response.body()!!.result!=null){
                            // Replaces the list rather than merging, so the server's result
                            // becomes the whole thread shown.
                            messageList=response.body()!!.result!!
                            this@MessageActivityJava.messageAdapter=MessagesListAdapter(this@MessageActivityJava,this@MessageActivityJava.messageList)
                            this@MessageActivityJava.list_view_messages!!.adapter=this@MessageActivityJava.messageAdapter
                            this@MessageActivityJava.label!!.visibility=View.GONE
                            this@MessageActivityJava.list_view_messages!!.visibility=View.VISIBLE
                        }else{
                            // A success reply with no result means an empty thread: label shown,
                            // list hidden. The same happens when success is not 1.
                            this@MessageActivityJava.label!!.visibility=View.VISIBLE
                            this@MessageActivityJava.list_view_messages!!.visibility=View.GONE
                        }
                    }else{
                        this@MessageActivityJava.label!!.visibility=View.VISIBLE
                        this@MessageActivityJava.list_view_messages!!.visibility=View.GONE
                    }
                }
            }

            override fun onFailure(call: Call<Message>, t: Throwable) {
                pDialog.dismiss()

            }
        })
    }

    /**
     * Uploads the image at imagePath as a "picture" part, with "-1" and an empty string as the
     * other two form parts, through a freshly built RestService.
     */
    fun retroSendPicture() {
        val file = File(imagePath)
        filePart=MultipartBody.Part.createFormData("picture", file.name, RequestBody.create(MediaType.parse("image/*"), file))
        val apiService = ApiClient.getClient().create(RestService::class.java)
        apiService.sendMessages(AuthResponse.getToken(),makeRequestBody("-1"),makeRequestBody(""),filePart).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // An error status has no body, so it is told like a failed connection.
                if (!response.isSuccessful) return onFailure(call, HttpException(response))
                try {
                    val json=JSONObject(response.body()!!.string())
                    if (json.has("error")) {
                        // Mirrors the text-send handling: an "error" key means the conversation is
                        // closed.
                        btnSend!!.visibility = View.VISIBLE
                        loading!!.visibility = View.GONE
                        MaterialDialog.Builder(this@MessageActivityJava)
                                .title("اتمام کار")
                                .content("این درخواست پایان یافته است و شما نمیتوانید به خدمت رسان پیامی ارسال کنید")
                                .titleGravity(GravityEnum.END)
                                .contentGravity(GravityEnum.END)
                                .cancelable(false)
                                .positiveText("تایید")
                                .onPositive { dialog, _ -> dialog.dismiss() }
                                .show()
                    } else {
                        // The server's "results" string becomes the toast; getString throws
                        // JSONException if that key is absent, which the catch below takes.
                        Toast.makeText(this@MessageActivityJava, "" + json.getString("results"), Toast.LENGTH_SHORT).show()
                        // Appends an entry built from the current text input, using the same id
                        // rule as a text send: the list size before adding.
                        messageList.add(Message.Result("" + messageList.size, "me", inputMsg!!.text.toString().trim(), "1", AuthResponse.getFirst_name() + " " + AuthResponse.getLast_name()))
                        if (messageAdapter == null)
                            messageAdapter = MessagesListAdapter(this@MessageActivityJava, messageList)
                        messageAdapter!!.notifyDataSetChanged()

                        list_view_messages!!.adapter = messageAdapter
                        list_view_messages!!.visibility = View.VISIBLE
                        label!!.visibility = View.GONE
                        inputMsg!!.setText("")
                        btnSend!!.visibility = View.VISIBLE
                        loading!!.visibility = View.GONE
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Reached for network failures and, through the redirect above, for non-success
                // HTTP statuses.
                Toast.makeText(this@MessageActivityJava, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Saves the bitmap into the shared image store via MediaStore.insertImage and returns the
     * content URI string it reports, parsed as a Uri.
     */
    fun getImageUri(context: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(context.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }

    /**
     * Queries the content resolver for uri and reads the DATA column of the first row, which holds
     * the file path for image rows. A null cursor throws at the !!.
     */
    fun getRealPathFromURI(uri: Uri): String {
        val cursor = contentResolver.query(uri, null, null, null, null)
        cursor!!.moveToFirst()
        val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
        return cursor.getString(index)
    }

    /**
     * Wraps a plain string as a multipart/form-data body, used for the non-file parts of the
     * picture upload.
     */
    fun makeRequestBody(str: String): RequestBody = RequestBody.create(MultipartBody.FORM, str)


    override fun onDestroy() {
        // Unregistered before super.onDestroy so no broadcast reaches an activity that is being
        // torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        isActive = false
        super.onDestroy()
    }

    override fun setWindowConfig(window: Window) {
        // Layout direction exists only from API 17; forcing LTR keeps the chat layout's order
        // fixed whatever the device locale. The soft keyboard starts hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            this.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Checked again even though the filter only admits this action.
            if (intent.action == "pushNotification") {

                // The message_id extra arrives as a string; a missing extra throws at the !!, and
                // text that is not a whole number throws NumberFormatException from toInt.
                this@MessageActivityJava.fetchMessages(intent.getStringExtra("message_id")!!.toInt())

            }
        }

    }
    companion object{
        @JvmField
        var isActive: Boolean = false
    }
}
