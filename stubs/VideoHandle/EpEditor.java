// Stand-in for the EpEditor video editing library (not served by any registry): runs the system ffmpeg
// (ProcessBuilder, background thread) and reports progress parsed from its output.
package VideoHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EpEditor {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * 输出设置，width/height 为 0 表示保持原尺寸
     */
    public static class OutputOption {
        final String outPath;
        public int width;
        public int height;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    /**
     * 按视频的剪切、贴图、裁剪和输出尺寸生成 ffmpeg 参数并执行
     */
    public static void exec(EpVideo video, OutputOption option, OnEditorListener listener) {
        List<String> args = new ArrayList<>();
        if (video.clipLength > 0) {
            args.addAll(Arrays.asList("-ss", sec(video.clipStart), "-t", sec(video.clipLength)));
        }
        args.addAll(Arrays.asList("-i", video.path));
        for (EpDraw draw : video.draws) {
            args.addAll(Arrays.asList("-i", draw.picPath));
        }
        // 滤镜顺序：贴图 -> 裁剪 -> 缩放（libx264 + yuv420p 需要偶数宽高）
        StringBuilder graph = new StringBuilder();
        String last = "0:v";
        for (int i = 0; i < video.draws.size(); i++) {
            EpDraw d = video.draws.get(i);
            graph.append(String.format(Locale.US, "[%d:v]scale=%d:%d[p%d];[%s][p%d]overlay=%d:%d[o%d];",
                    i + 1, d.w, d.h, i, last, i, d.x, d.y, i));
            last = "o" + i;
        }
        if (video.cropW > 0) {
            graph.append(String.format(Locale.US, "[%s]crop=%d:%d:%d:%d[c];",
                    last, even(video.cropW), even(video.cropH), (int) video.cropX, (int) video.cropY));
            last = "c";
        }
        if (option.width > 0 || option.height > 0) {
            graph.append(String.format(Locale.US, "[%s]scale=%d:%d[s];", last,
                    option.width > 0 ? even(option.width) : -2, option.height > 0 ? even(option.height) : -2));
            last = "s";
        }
        if (graph.length() > 0) {
            args.addAll(Arrays.asList("-filter_complex", graph.substring(0, graph.length() - 1), "-map", "[" + last + "]"));
        } else {
            args.addAll(Arrays.asList("-map", "0:v"));
        }
        args.addAll(Arrays.asList("-map", "0:a?"));
        // mp4 一类用 libx264 + aac，其他格式用 ffmpeg 的默认编码器
        if (option.outPath.toLowerCase(Locale.US).matches(".*\\.(mp4|m4v|mov|mkv|3gp|3g2)")) {
            args.addAll(Arrays.asList("-c:v", "libx264", "-c:a", "aac"));
        }
        args.addAll(Arrays.asList("-pix_fmt", "yuv420p", option.outPath));
        run(args, video.clipLength, listener);
    }

    /**
     * 执行 ffmpeg 参数（每项一个参数，不含 ffmpeg 本身），duration 为输出时长（毫秒），0 则从 ffmpeg 输出读取
     */
    public static void execCmd(String[] cmd, long duration, OnEditorListener listener) {
        run(new ArrayList<>(Arrays.asList(cmd)), duration / 1000d, listener);
    }

    private static void run(final List<String> args, final double total, final OnEditorListener listener) {
        args.addAll(0, Arrays.asList("ffmpeg", "-y", "-nostdin"));
        new Thread(() -> {
            try {
                Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                // 进度行以 \r 结尾，按字符读取并一直读到结束，避免进程阻塞
                StringBuilder line = new StringBuilder();
                double duration = total;
                int c;
                while ((c = reader.read()) != -1) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    Matcher m;
                    if (duration <= 0 && (m = DURATION.matcher(line)).find()) {
                        duration = seconds(m);
                    } else if (duration > 0 && (m = TIME.matcher(line)).find()) {
                        listener.onProgress((float) Math.min(1, seconds(m) / duration));
                    }
                    line.setLength(0);
                }
                if (process.waitFor() == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            } catch (IOException | InterruptedException e) {
                listener.onFailure();
            }
        }).start();
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }

    private static String sec(float seconds) {
        return String.format(Locale.US, "%.3f", seconds);
    }

    private static int even(float v) {
        return (int) v / 2 * 2;
    }
}
