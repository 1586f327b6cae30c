// Stand-in for the EpEditor video editing library (not served by any registry): a picture drawn over the video.
package VideoHandle;

/**
 * 贴图：图片缩放到 w x h，叠加在 (x, y)
 */
public class EpDraw {

    final String picPath;
    final int x, y, w, h;

    /** isAnimation: 动图贴图，调用方只传 false，这里不用 */
    public EpDraw(String picPath, int x, int y, int w, int h, boolean isAnimation) {
        this.picPath = picPath;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}
