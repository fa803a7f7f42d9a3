/*
 * Loads typefaces for a list of font requests on the calling thread and caches each result under a
 * string key. It shares its lock and its map of pending replies with FontResultDispatcher.
 * getFontSync first checks the LRU cache. On a miss it fetches family data through FontFetcher,
 * folds the provider status and per-font codes into one status, and builds a Typeface. When more
 * than one family is returned on API 29 and up, it builds with fallback across them. Failures
 * return a FontResult carrying a status code instead of a typeface.
 */
package font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import androidx.core.provider.FontRequest;

import androidx.collection.LruCache;

import androidx.collection.SimpleArrayMap;

import compat.TypefaceFactory;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import provider.FamilyResult;

import tracing.TraceNames;

public abstract class FontLoader {
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    public static final LruCache typefaceCache;
    /**
     * Maps a cache key to the list of Consumers waiting for it. FontResultDispatcher reads and
     * removes entries under lock.
     */
    public static final SimpleArrayMap pendingReplies = new SimpleArrayMap(0);

    static {
        // Holds at most 16 typefaces, since LruCache counts each entry as size 1 unless sizeOf is
        // overridden.
        LruCache cache = new LruCache(16);
        typefaceCache = cache;

        FontThreadFactory threadFactory = new FontThreadFactory();
        // Core size 0 and maximum 1 with an unbounded queue means at most one font thread runs and
        // later tasks queue behind it. The thread ends after 10 seconds idle.
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        poolExecutor.allowCoreThreadTimeOut(true);
        executor = poolExecutor;
        lock = new Object();
    }

    /**
     * The weight follows every id. For example, ids "a" and "b" with style=400 give "a-400;b-400", and
     * an empty list gives "".
     */
    public static String buildCacheKey(int style, List requests) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < requests.size(); index++) {
            sb.append(((FontRequest) requests.get(index)).getIdentifier());
            sb.append("-");
            sb.append(style);
            if (index < requests.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    public static FontResult getFontSync(String cacheId, Context context, List requests, int style) {
        // This section is closed by the outer finally, so every return path, including the early
        // cache hit, ends it.
        Trace.beginSection(TraceNames.sectionName("getFontSync"));
        try {
            Typeface cached = (Typeface) typefaceCache.get(cacheId);
            if (cached != null) {
                return new FontResult(cached);
            }

            FamilyResult familyResult;
            try {
                familyResult = FontFetcher.fetch(context, requests);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing provider package is reported as status -1 rather than thrown.
                return new FontResult(-1);
            }
            int statusCode = familyResult.status;
            List results = (List) familyResult.fonts;

            // Combine the provider status and the per-font result codes into one status.
            int resultStatus;
            // Example: provider status 0 with result codes {0, 2} gives 2, and codes {0, -5} give
            // -3. A null or empty first family gives 1. Provider status 1 gives -2, and any other
            // provider status gives -3.
            if (statusCode == 0) {
                // Only the first family's result codes are checked, even when several families
                // come back.
                FontInfo[] fontInfos = (FontInfo[]) results.get(0);
                if (fontInfos != null && fontInfos.length != 0) {
                    resultStatus = 0;
                    for (FontInfo fontInfo : fontInfos) {
                        int resultCode = fontInfo.resultCode;
                        if (resultCode != 0) {
                            resultStatus = resultCode < 0 ? -3 : resultCode;
                            break;
                        }
                    }
                } else {
                    resultStatus = 1;
                }
            } else if (statusCode == 1) {
                resultStatus = -2;
            } else {
                resultStatus = -3;
            }
            if (resultStatus != 0) {
                return new FontResult(resultStatus);
            }

            Typeface typeface;
            // Fallback across families is used only on API 29 and up. Older releases, or a single
            // family, build from the first family alone.
            if (results.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfoWithFallback"));
                try {
                    typeface = TypefaceFactory.impl.createWithFallback(context, results, style);
                } finally {
                    Trace.endSection();
                }
            } else {
                FontInfo[] fontInfos = (FontInfo[]) results.get(0);
                Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfo"));
                try {
                    typeface = TypefaceFactory.impl.create(context, fontInfos, style);
                } finally {
                    Trace.endSection();
                }
            }
            if (typeface != null) {
                // Only a non-null typeface is cached, so a failed build is attempted again on the
                // next call with the same key.
                typefaceCache.put(cacheId, typeface);
                return new FontResult(typeface);
            }

            return new FontResult(-3);
        } finally {
            Trace.endSection();
        }
    }
}
