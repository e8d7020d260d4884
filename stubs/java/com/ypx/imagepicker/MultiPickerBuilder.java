package com.ypx.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Set;

/**
 * Replacement for YImagePicker 3.x (not served). crop lets the user choose a picture through the
 * platform (ACTION_GET_CONTENT), refuses a filtered format through the presenter's tip, cuts the
 * centre to the crop ratio and hands back the file of the crop. The look of the crop screen
 * (margin, circle, style, gap colour) is the platform's.
 */
public class MultiPickerBuilder {
    private static final String TAG = "ImagePickerFragment";
    private final IPickerPresenter presenter;
    private final Set<MimeType> mimeTypes = EnumSet.allOf(MimeType.class);
    private int ratioX = 0;
    private int ratioY = 0;
    private boolean cropSaveInDCIM;

    MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Ignored here, since crop hands back one picture; YImagePicker uses it as the selection
     * limit.
     */
    public MultiPickerBuilder setMaxCount(int maxCount) {
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> types) {
        mimeTypes.retainAll(types);
        return this;
    }

    public MultiPickerBuilder filterMimeTypes(MimeType... types) {
        for (MimeType type : types) {
            mimeTypes.remove(type);
        }
        return this;
    }

    public MultiPickerBuilder cropSaveInDCIM(boolean saveInDCIM) {
        cropSaveInDCIM = saveInDCIM;
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        return this;
    }

    public MultiPickerBuilder cropRectMinMargin(int margin) {
        return this;
    }

    public MultiPickerBuilder cropAsCircle() {
        return this;
    }

    public MultiPickerBuilder cropStyle(int style) {
        return this;
    }

    public MultiPickerBuilder cropGapBackgroundColor(int color) {
        return this;
    }

    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        PickFragment fragment = new PickFragment();
        fragment.builder = this;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
    }

    File cropToFile(Activity activity, Uri uri) throws Exception {
        Bitmap bitmap;
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The user cannot move or resize this region as on YImagePicker's crop screen. For
        // 4000x3000 at 1:1, w = min(4000, 3000) = 3000 and h = 3000, cut from (500, 0).
        if (ratioX > 0 && ratioY > 0) {
            int w = Math.min(width, height * ratioX / ratioY);
            int h = w * ratioY / ratioX;
            bitmap = Bitmap.createBitmap(bitmap, (width - w) / 2, (height - h) / 2, w, h);
        }
        File dir = cropSaveInDCIM ? new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DCIM), "crop") : new File(activity.getCacheDir(), "crop");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public static class PickFragment extends Fragment {
        private static final int REQUEST_CODE = 7301;
        MultiPickerBuilder builder;
        OnImagePickCompleteListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                return;
            }
            Uri uri = data.getData();
            String type = getActivity().getContentResolver().getType(uri);
            boolean allowed = type == null;
            for (MimeType mimeType : builder.mimeTypes) {
                allowed |= mimeType.mimeType.equals(type);
            }
            if (!allowed) {
                builder.presenter.tip(getActivity(), "不支持该图片格式");
                return;
            }
            try {
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(new ImageItem(builder.cropToFile(getActivity(), uri).getPath()));
                listener.onImagePickComplete(items);
            } catch (Exception e) {
                builder.presenter.tip(getActivity(), "图片读取失败");
            }
        }
    }
}
