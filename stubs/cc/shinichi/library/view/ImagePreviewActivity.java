// Stand-in for the ImagePreview library (not served by any registry): full-screen pager of zoomable images,
// with page indicator, close button and download-to-Pictures button.
package cc.shinichi.library.view;

import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImagePreviewActivity extends AppCompatActivity {
    public static final String EXTRA_LIST = "imageList";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_CLOSE = "showCloseButton";
    public static final String EXTRA_DOWN = "showDownButton";

    private ArrayList<String> images;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        images = getIntent().getStringArrayListExtra(EXTRA_LIST);
        if (images == null) images = new ArrayList<>();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));

        TextView indicator = text("", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        root.addView(indicator, indicator.getLayoutParams());
        if (getIntent().getBooleanExtra(EXTRA_CLOSE, false)) {
            TextView close = text("关闭", Gravity.BOTTOM | Gravity.START);
            close.setOnClickListener(v -> finish());
            root.addView(close, close.getLayoutParams());
        }
        if (getIntent().getBooleanExtra(EXTRA_DOWN, false)) {
            TextView down = text("下载", Gravity.BOTTOM | Gravity.END);
            down.setOnClickListener(v -> download(images.get(pager.getCurrentItem())));
            root.addView(down, down.getLayoutParams());
        }
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                container.addView(photoView, -1, -1);
                Glide.with(ImagePreviewActivity.this).load(images.get(position)).into(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index, false);
        indicator.setText((pager.getCurrentItem() + 1) + "/" + images.size());
    }

    private TextView text(String s, int gravity) {
        TextView tv = new TextView(this);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, gravity));
        return tv;
    }

    /** Glide 下载到缓存，再复制到公共 Pictures 目录 */
    private void download(String url) {
        new Thread(() -> {
            String msg;
            try {
                File src = Glide.with(getApplicationContext()).downloadOnly().load(url).submit().get();
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                String name = Uri.parse(url).getLastPathSegment();
                String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
                File dest = new File(dir, "preview_" + System.currentTimeMillis() + ext);
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                }
                MediaScannerConnection.scanFile(getApplicationContext(), new String[]{dest.getAbsolutePath()}, null, null);
                msg = "已保存到 " + dest.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                msg = "保存失败";
            }
            String text = msg;
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
