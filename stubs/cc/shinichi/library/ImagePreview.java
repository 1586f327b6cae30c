// Stand-in for the ImagePreview library (not served by any registry): builder that opens a full-screen preview of image urls/paths.
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;

import cc.shinichi.library.view.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();

    private Context context;
    private int index;
    private List<String> imageList = new ArrayList<>();
    private boolean showCloseButton;
    private boolean showDownButton;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ImagePreview setShowCloseButton(boolean show) {
        this.showCloseButton = show;
        return this;
    }

    public ImagePreview setShowDownButton(boolean show) {
        this.showDownButton = show;
        return this;
    }

    /** 打开预览页，参数经 Intent 交给 ImagePreviewActivity */
    public void start() {
        // No checks here: a null context throws NullPointerException while building the Intent,
        // and an empty list opens an empty pager, whereas the ImagePreview library throws
        // IllegalArgumentException for both.
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_LIST, new ArrayList<>(imageList));
        intent.putExtra(ImagePreviewActivity.EXTRA_INDEX, index);
        intent.putExtra(ImagePreviewActivity.EXTRA_CLOSE, showCloseButton);
        intent.putExtra(ImagePreviewActivity.EXTRA_DOWN, showDownButton);
        context.startActivity(intent);
        context = null; // 不长期持有页面
    }
}
