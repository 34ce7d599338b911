/*
 * The profile edit screen loads the user's profile into a form, lets the user choose a new photo
 * from the camera or the gallery, and saves the changes to the server. onCreate binds the views,
 * configures the image picker, starts a ProfilePresenter, locks the phone and reagent-code fields,
 * and fetches the current values with retroGetProfileInfo. Tapping the image area first checks
 * camera and storage permission and then offers a camera-or-gallery dialog. The picked file's path
 * is kept in imagePath. On save, a non-empty imagePath selects a multipart upload with the avatar,
 * and an empty one selects a plain form update. A success answer returns RESULT_OK to the caller.
 */
package ir.galrodor.app.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import ir.galrodor.app.ApiClient;
import ir.galrodor.app.CActivity;
import ir.galrodor.app.CDialog;
import ir.galrodor.app.R;
import ir.galrodor.app.RestService;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.ProfileResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Acts as the View for ProfilePresenter. showProgress and hideProgress toggle flPl, while
 * setProfileData and showError have empty bodies.
 */
public class EditProfileActivity extends CActivity implements ProfileContract.View {


    @BindView(R.id.imgUserPic)
    ImageView imgPic;

    @Nullable
    @BindView(R.id.etxtPhone)
    EditText etxtPhone;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.etxtName)
    EditText etxtName;

    @BindView(R.id.etxtFamily)
    EditText etxtFamily;
    @Nullable
    @BindView(R.id.etxtMyReagent)
    EditText etxtMyReagent;

    @Nullable
    @BindView(R.id.etxtYourReagent)
    EditText etxtYourReagent;

    @BindView(R.id.etxtEmail)
    EditText etxtEmail;

    @Nullable
    @BindView(R.id.etxtPassword)
    EditText etxtPassword;

    @BindView(R.id.flPl)
    FrameLayout flPl;

    @Nullable
    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.stateView)
    FrameLayout stateView;

    @BindView(R.id.rltTakeImage)
    RelativeLayout rltTakeImage;

    /**
     * Set by retroUpdateProfileWithAvatar just before the upload. It holds the picked file as the
     * form part named avatar.
     */
    private MultipartBody.Part filePart;

    private Unbinder unbinder;
    /**
     * An empty string means no photo has been picked on this screen, and doSave uses that to
     * choose the request. onImagesPicked sets it to the chosen file's path.
     */
    private String imagePath = "";
    private ProfilePresenter profilePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locking the screen to portrait means rotating the device does not recreate the activity.
        // A recreation would reset imagePath, because it is not saved in the instance state.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_edit_profile_activtiy);
        unbinder = ButterKnife.bind(this);

        // Nammu is set up here, before CheckPermission can call askForPermission.
        Nammu.init(this);

        setWindowConfig(getWindow());
        // Camera shots and gallery picks are copied into a public gallery folder with this name.
        // Only one image may be chosen, which matches onImagesPicked reading just the first file.
        EasyImage.configuration(this)
                .setImagesFolderName("Galrodor Image")
                .setCopyTakenPhotosToPublicGalleryAppFolder(true)
                .setCopyPickedImagesToPublicGalleryAppFolder(true)
                .setAllowMultiplePickInGallery(false);

        // If any extras are present, the cached picture from AuthResponse shows at once.
        // retroGetProfileInfo later replaces it with the server avatar or with the
        // square_no_profile placeholder.
        if (this.getIntent().getExtras() != null) {
            Glide.with(this)
                    .load(AuthResponse.getPicture())
                    .into(imgPic);
        }

        // The presenter reports back through the ProfileContract.View methods below. The form
        // fields themselves are filled by retroGetProfileInfo.
        profilePresenter = new ProfilePresenter(this);
        profilePresenter.getProfileInformation();



        // Phone and both reagent codes are display-only. Turning off focus, input and the cursor
        // keeps them from being edited, yet the phone value is still sent back in both updates.
        etxtPhone.setFocusable(false);
        etxtPhone.setEnabled(false);
        etxtPhone.setCursorVisible(false);
        etxtMyReagent.setFocusable(false);
        etxtMyReagent.setEnabled(false);
        etxtMyReagent.setCursorVisible(false);
        etxtYourReagent.setFocusable(false);
        etxtYourReagent.setEnabled(false);
        etxtYourReagent.setCursorVisible(false);

        retroGetProfileInfo();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding the result to Nammu is what lets it call the PermissionCallback given in
        // CheckPermission.
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the picker dialog directly when camera and storage-read permissions are both granted.
     * Otherwise it asks for both together and opens the dialog only if the user grants them. A
     * refusal just shows a toast.
     */
    private void CheckPermission() {
        int hasCameraPermission = ContextCompat.checkSelfPermission(EditProfileActivity.this, Manifest.permission.CAMERA);
        int hasReadPermission = ContextCompat.checkSelfPermission(EditProfileActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED && hasReadPermission == PackageManager.PERMISSION_GRANTED) {

            // we already have permissions...
            cameraGalleryDialog();
        } else {
            // well, let's ask for permissions...
            Nammu.askForPermission(EditProfileActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    cameraGalleryDialog();
                }

                @Override
                public void permissionRefused() {
                    Toast.makeText(EditProfileActivity.this, "برای استفاده از امکان پرداخت سریع لطفا اجازه دسترسی به دوربین را بدهید.", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void cameraGalleryDialog(){
        final CDialog cDialog = new CDialog.Builder(this)
                .setContentView(R.layout.dialog_choose_cam_gallery)
                .title("انتخاب عکس")
                .icon(R.drawable.ic_camera_or_gallery)
                .build();


        cDialog.show();
        cDialog.findViewById(R.id.txtCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both choices pass type 0 and close the dialog. The picked or taken image comes
                // back through onActivityResult.
                EasyImage.openCamera(EditProfileActivity.this, 0);
                cDialog.dismiss();
            }
        });
        cDialog.findViewById(R.id.txtGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EasyImage.openGallery(EditProfileActivity.this, 0);
                cDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.rltTakeImage)
    public void onTakeImage() {

        CheckPermission();
    }


    @OnClick(R.id.btnSave)
    public void doSave() {

        hideKeyboard();
        // A non-empty path means a photo was picked on this screen, so the avatar upload runs.
        // Otherwise only the text fields are sent.
        if (!imagePath.equals(""))
            retroUpdateProfileWithAvatar();
        else
            retroUpdateProfile();
    }

    @Override
    public void setProfileData(ProfileResponse response) {

    }

    @Override
    public void showError(Throwable error) {

    }

    @Override
    public void showProgress() {
        // flPl is shown while the presenter works. hideProgress removes it from the layout with
        // GONE, not INVISIBLE.
        flPl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        flPl.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (profilePresenter != null)
            profilePresenter.unsubscribe();
        // Views are unbound only once no presenter answer can reach them.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Also bound to the imgBack icon, so tapping that icon leaves the screen like the back key.
     */
    @Override
    @OnClick(R.id.imgBack)
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // EasyImage turns the camera or gallery result into files and reports them through the
        // callback below. A picker error is only logged.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
            }

            @Override
            public void onImagesPicked(@NonNull List<File> imagesFiles, EasyImage.ImageSource source, int type) {


                // Only the first file is used because multiple picking is off. The path is
                // uploaded later by doSave, not here.
                imagePath = imagesFiles.get(0).getPath();

                // This is a preview only, and nothing is sent until save.
                Glide.with(EditProfileActivity.this).load(imagesFiles.get(0)).into(imgPic);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // Remove the photo taken by the camera when the pick was canceled
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(EditProfileActivity.this);
                    // lastlyTakenButCanceledPhoto can return null when there is no such file, so
                    // the delete is guarded.
                    if (photoFile != null) photoFile.delete();
                }
            }
        });

    }


    /**
     * Reads the EXIF orientation tag of the file at image_file. ROTATE_90, ROTATE_180 and
     * ROTATE_270 map to TransformationUtils.rotateImage with 90, 180 and 270 degrees. Any other
     * tag value skips the rotation, including the UNDEFINED default returned when the tag is
     * absent. An unreadable file is only logged.
     */
    public static void CheckAndRotateImage(Bitmap bitmap, String image_file) {

        try {
            ExifInterface exif = new ExifInterface(image_file);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = TransformationUtils.rotateImage(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = TransformationUtils.rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = TransformationUtils.rotateImage(bitmap, 270);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Inserts the bitmap into the MediaStore image collection with the title "Title" and parses
     * the location string that insertImage returns into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Resolves a content Uri to a file path by moving to the first row of the query and reading
     * its DATA column.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Fills the form from the server profile and shows the avatar through Glide, or
     * square_no_profile when the avatar is an empty string. Any exception while reading the answer
     * shows the generic error toast instead of crashing the screen, for example a missing body or
     * result.
     */
    public void retroGetProfileInfo() {
        RestService service = ApiClient.getClient().create(RestService.class);
        Call<ProfileInfoModel> profileInfoCall = service.profileInfo(AuthResponse.getToken());

        profileInfoCall.enqueue(new Callback<ProfileInfoModel>() {
            @Override
            public void onResponse(Call<ProfileInfoModel> call, Response<ProfileInfoModel> response) {
                try {

                    // Each ternary yields the server text in either branch, so an empty name stays
                    // empty. A null name throws on equals and ends in the catch below.
                    etxtName.setText(!response.body().getResult().getFirst_name().equals("") ? response.body().getResult().getFirst_name() : "");
                    etxtFamily.setText(!response.body().getResult().getLast_name().equals("") ? response.body().getResult().getLast_name() : "");
                    etxtEmail.setText(!response.body().getResult().getEmail().equals("") ? response.body().getResult().getEmail() : "");
                    etxtPhone.setText(!response.body().getResult().getMobile().equals("") ? response.body().getResult().getMobile() : "");
                    etxtMyReagent.setText(!response.body().getResult().getMy_reagent_code().equals("") ? response.body().getResult().getMy_reagent_code() : "");
                    etxtYourReagent.setText(!response.body().getResult().getReagent().equals("") ? response.body().getResult().getReagent() : "");

                    if (!response.body().getResult().getAvatar().equals("")){
                        Glide.with(EditProfileActivity.this).load(response.body().getResult().getAvatar()).into(imgPic);
                    }
                    else
                        imgPic.setImageResource(R.drawable.square_no_profile);




                } catch (Exception e) {
                    Toast.makeText(EditProfileActivity.this, R.string.error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ProfileInfoModel> call, Throwable t) {
                Toast.makeText(EditProfileActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends name, family, phone and email as form parts, together with the picked photo as a file
     * part.
     */
    public void retroUpdateProfileWithAvatar() {
        // The callbacks below keep this reference, as the upload may answer after the screen is
        // left and its views are unbound.
        final Button btnSave = this.btnSave;

        // The button stays disabled during the upload. A server answer of 0 or 1, an error status
        // or a network failure restores it.
        btnSave.setEnabled(false);
        btnSave.setText("در حال ارسال");
        File file = new File(imagePath);
        filePart = MultipartBody.Part.createFormData("avatar", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));

        RestService service = ApiClient.getClient().create(RestService.class);
        Call<ResponseBody> responseBodyCall = service.updateProfileWithAvatar(AuthResponse.getToken(),makeRequestBody(etxtName.getText().toString()),makeRequestBody(etxtFamily.getText().toString()),filePart,makeRequestBody(etxtPhone.getText().toString()),makeRequestBody(etxtEmail.getText().toString()));

        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An error status has no body, so it is told like a failed connection.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {

                    // string() reads the whole body at once, and the body cannot be read a second
                    // time.
                    JSONObject jsonObject = new JSONObject(response.body().string());

                    if (jsonObject.has("success") && jsonObject.getInt("success") == 1) {

                        btnSave.setEnabled(true);
                        btnSave.setText("ثبت و ارسال");
                        Toast.makeText(EditProfileActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        // RESULT_OK tells the screen that opened this one that the profile
                        // changed, and finish then returns to it.
                        setResult(RESULT_OK);
                        finish();
                    }else if (jsonObject.has("success") && jsonObject.getInt("success") == 0){
                        btnSave.setEnabled(true);
                        btnSave.setText("ثبت و ارسال");
                        Toast.makeText(EditProfileActivity.this,jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(EditProfileActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
                btnSave.setEnabled(true);
                btnSave.setText("ثبت و ارسال");
            }
        });
    }

    /**
     * The same exchange as retroUpdateProfileWithAvatar, but without the file part and without
     * disabling or relabelling the save button.
     */
    public void retroUpdateProfile() {

        RestService service = ApiClient.getClient().create(RestService.class);
        Call<ResponseBody> responseBodyCall = service.updateProfile(AuthResponse.getToken(),makeRequestBody(etxtName.getText().toString()),makeRequestBody(etxtFamily.getText().toString()),makeRequestBody(etxtPhone.getText().toString()),makeRequestBody(etxtEmail.getText().toString()));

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

                    if (jsonObject.has("success") && jsonObject.getInt("success") == 1) {

                        Toast.makeText(EditProfileActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    }else if (jsonObject.has("success") && jsonObject.getInt("success") == 0){
                        Toast.makeText(EditProfileActivity.this,jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(EditProfileActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Wraps a text value as a part tagged with the multipart/form-data media type, so Retrofit
     * sends it as a plain field. An empty string becomes an empty part.
     */
    public RequestBody makeRequestBody(String value) {
        return RequestBody.create(okhttp3.MultipartBody.FORM, value);
    }

    /**
     * Forces left-to-right layout direction on API 17 and above, the first level with
     * setLayoutDirection, and skips it on older versions. The soft keyboard starts hidden when the
     * screen opens.
     */
    @Override
    public void setWindowConfig(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }


        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


    }
}
