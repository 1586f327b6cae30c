// Stand-in for the EpEditor video editing library (not served by any registry): the source video and its edits.
package VideoHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 待编辑的视频：剪切、裁剪、贴图，由 EpEditor.exec 执行
 */
public class EpVideo {

    final String path;
    float clipStart, clipLength;      // 秒，clipLength 为 0 表示不剪切
    float cropW, cropH, cropX, cropY; // cropW 为 0 表示不裁剪
    final List<EpDraw> draws = new ArrayList<>();

    public EpVideo(String path) {
        this.path = path;
    }

    public EpVideo clip(float startSeconds, float lengthSeconds) {
        clipStart = startSeconds;
        clipLength = lengthSeconds;
        return this;
    }

    public EpVideo crop(float w, float h, float x, float y) {
        cropW = w;
        cropH = h;
        cropX = x;
        cropY = y;
        return this;
    }

    public EpVideo addDraw(EpDraw draw) {
        draws.add(draw);
        return this;
    }
}
