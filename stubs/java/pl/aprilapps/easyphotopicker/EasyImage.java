// Stand-in for the EasyImage library (pl.aprilapps.easyphotopicker), which no reachable registry serves: it
// starts the platform's picker (ACTION_GET_CONTENT, image/*) or camera (ACTION_IMAGE_CAPTURE) and, on the
// result, copies the picked image (the content Uri's stream, or the small bitmap that the camera returns in its
// "data" extra, as JPEG) into a File in the app's cache, under the images folder name, and hands it on.
// It needs no FileProvider: the camera is given no file to write, so a canceled capture leaves no photo behind.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EasyImage {
    private static final int REQ_CAMERA = 0x3450, REQ_GALLERY = 0x3451, REQ_CHOOSER = 0x3452;

    public enum ImageSource { GALLERY, CAMERA }

    private static String folderName = "EasyImage";
    private static boolean allowMultiple;
    private static int lastType;

    public static Configuration configuration(Context context) {
        return new Configuration();
    }

    public static class Configuration {

        public Configuration setImagesFolderName(String name) {
            folderName = name;
            return this;
        }

        /** The stand-in keeps its copies in the app's cache only. */
        public Configuration setCopyTakenPhotosToPublicGalleryAppFolder(boolean copy) {
            return this;
        }

        /** The stand-in keeps its copies in the app's cache only. */
        public Configuration setCopyPickedImagesToPublicGalleryAppFolder(boolean copy) {
            return this;
        }

        public Configuration setAllowMultiplePickInGallery(boolean allow) {
            allowMultiple = allow;
            return this;
        }
    }

    public static void openCamera(Activity activity, int type) {
        lastType = type;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_CAMERA);
    }

    public static void openGallery(Activity activity, int type) {
        lastType = type;
        activity.startActivityForResult(galleryIntent(), REQ_GALLERY);
    }

    /** A chooser between the gallery and the camera; the result comes back to the fragment. */
    public static void openChooserWithGallery(Fragment fragment, String chooserTitle, int type) {
        lastType = type;
        Intent chooser = Intent.createChooser(galleryIntent(), chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        fragment.startActivityForResult(chooser, REQ_CHOOSER);
    }

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
    }

    /** Does nothing for a request that is not one of EasyImage's. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_GALLERY && requestCode != REQ_CHOOSER) {
            return;
        }
        boolean picked = data != null && (data.getData() != null || data.getClipData() != null);
        ImageSource source = requestCode == REQ_CAMERA || (requestCode == REQ_CHOOSER && data != null && !picked)
                ? ImageSource.CAMERA : ImageSource.GALLERY;
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(source, lastType);
            return;
        }
        List<File> files = new ArrayList<>();
        try {
            File folder = new File(activity.getCacheDir(), folderName);
            folder.mkdirs();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    files.add(copy(activity.getContentResolver(), clip.getItemAt(i).getUri(), folder));
                }
            } else if (data.getData() != null) {
                files.add(copy(activity.getContentResolver(), data.getData(), folder));
            } else {
                Bitmap bitmap = data.getParcelableExtra("data");
                File file = new File(folder, UUID.randomUUID() + ".jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                files.add(file);
            }
        } catch (Exception e) {
            callback.onImagePickerError(e, source, lastType);
            return;
        }
        callback.onImagesPicked(files, source, lastType);
    }

    private static File copy(ContentResolver resolver, Uri uri, File folder) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(folder, UUID.randomUUID() + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("No stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** The camera is given no file to write, so no photo is left behind by a canceled capture. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        return null;
    }
}
