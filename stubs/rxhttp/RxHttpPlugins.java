// Stand-in for the RxHttp library (not served by any registry): the disk cache of reply bodies.
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import rxhttp.wrapper.cahce.CacheMode;

public final class RxHttpPlugins {

    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static final Set<String> excludeCacheKeys = new HashSet<>();

    private RxHttpPlugins() {
    }

    /**
     * @param maxSize 缓存目录的最大字节数，写入后会超出时不再写
     */
    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    /**
     * 这些参数不计入缓存 key（如时间戳）
     */
    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys.clear();
        excludeCacheKeys.addAll(Arrays.asList(keys));
    }

    /**
     * RxHttp 用：缓存 key（url + 参数，去掉排除的参数）；不读写缓存时为 null
     */
    public static String cacheKey(String url, List<String> keys, List<String> values) {
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE || cacheDir == null) {
            return null;
        }
        StringBuilder key = new StringBuilder(url);
        for (int i = 0; i < keys.size(); i++) {
            if (!excludeCacheKeys.contains(keys.get(i))) {
                key.append(key.length() == url.length() ? '?' : '&').append(keys.get(i)).append('=').append(values.get(i));
            }
        }
        return key.toString();
    }

    /**
     * RxHttp 用：读出缓存的回复，没有时为 null
     */
    public static synchronized String readCache(String key) {
        File file = cacheFile(key);
        if (!file.isFile()) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readUtf8();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * RxHttp 用：写入回复；目录会超过上限时不写
     */
    public static synchronized void writeCache(String key, String body) {
        File file = cacheFile(key);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        long used = 0;
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.equals(file)) {
                    used += f.length();
                }
            }
        }
        // When the other cached files plus this body would pass cacheMaxSize, this stub skips the
        // write and leaves any older entry for the key in place. For example, with a limit of
        // 1000, 900 bytes already used and a 200-byte body, 1100 is over the limit, so nothing is
        // written. RxHttp itself keeps a least-recently-used disk cache that evicts old entries to
        // make room.
        if (used + bytes.length > cacheMaxSize) {
            return;
        }
        cacheDir.mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.write(bytes);
        } catch (IOException e) {
            file.delete();
        }
    }

    private static File cacheFile(String key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, md5)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
