/*
 * Resolves font requests into Typefaces through a shared cache, with three entry points that all
 * feed into fetchFontSync. Cache keys come from buildCacheKey, and only successfully built
 * typefaces are stored. fetchFontSync blocks while it queries the provider, turns the provider's
 * codes into a status with getStatusCode and builds the typeface. fetchFontAsync removes duplicate
 * work: the first caller for a key registers in pendingCallbacks under lock and submits the task,
 * later callers only queue a callback, and completion hands the one result to every queued
 * callback. fetchFont either runs the fetch inline or waits on fontExecutor with a timeout.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class FontLoader {
    /**
     * Shared by every entry point and keyed by buildCacheKey output, with 16 passed as its
     * capacity. Failures are never stored here, so a failed key is fetched again on the next call.
     */
    public static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);
    /**
     * Used by fetchFontAsync when the caller passes a null executor, and always by the timed path
     * of fetchFont.
     */
    public static final ExecutorService fontExecutor = TaskExecutors.createExecutor("fonts-androidx", 10, 10000);
    /**
     * Guards pendingCallbacks, and is held only while that map is read or changed, never while
     * callbacks run.
     */
    public static final Object lock = new Object();
    /**
     * Maps a key to the consumers waiting on its in-flight fetch; a key is present only from the
     * first request that submits the task until that task's completion consumer removes it.
     */
    public static final ArrayMap<String, ArrayList<Consumer<FontResult>>> pendingCallbacks = new ArrayMap<>();

    /**
     * Status 0 means success. The Typeface constructor always sets 0, and the int constructor
     * leaves typeface null, so a failed result never carries a typeface.
     */
    public static final class FontResult {
        public final Typeface typeface;
        public final int statusCode;

        public FontResult(int statusCode) {
            this.typeface = null;
            this.statusCode = statusCode;
        }

        public FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.statusCode = 0;
        }

        public boolean isSuccess() {
            return this.statusCode == 0;
        }

    }


    /**
     * Joins one identifier-style pair per request with semicolons: identifiers "a" and "b" with
     * style 1 give "a-1;b-1". An empty list gives an empty string. Because the style is part of
     * the key, the same fonts at another style get a separate cache slot.
     */
    public static String buildCacheKey(List<FontRequest> requests, int style) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < requests.size(); i++) {
            sb.append(requests.get(i).getIdentifier());
            sb.append("-");
            sb.append(style);
            if (i < requests.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    /**
     * Returns 0 only if the result code is 0 and every entry reports 0. No entries gives 1, and
     * result code 1 gives -2. Otherwise it returns the first nonzero entry code, with negative
     * codes collapsed to -3. Example: entry codes 0, 2, -5 yield 2, because the scan stops at the
     * first nonzero code. Any other result code gives -3.
     */
    public static int getStatusCode(FontRequestResult fontResult) {
        switch (fontResult.getResultCode()) {
            case 0:
                final FontEntry[] entries = fontResult.getEntries();
                if ((entries == null) || (entries.length == 0)) {
                    return 1;
                }
                for (FontEntry entry : entries) {
                    final int resultCode = entry.getStatusCode();
                    if (resultCode != 0) {
                        return resultCode >= 0 ? resultCode : -3;
                    }
                }
                return 0;
            case 1:
                return -2;
            default:
                return -3;
        }
    }

    /**
     * Blocks the calling thread for the provider query. The key comes from the caller so that it
     * matches the key that fetchFontAsync or fetchFont computed and checked.
     */
    public static FontResult fetchFontSync(final String key, final Context context, final List<FontRequest> fontRequest, final int style) {
        Trace2.beginSection("getFontSync");
        try {
            Typeface cachedTypeface = typefaceCache.get(key);
            if (cachedTypeface != null) {
                return new FontResult(cachedTypeface);
            }
            FontRequestResult fontResult;
            try {
                fontResult = FontProvider.fetchFonts(context, fontRequest, null);
            } catch (PackageManager.NameNotFoundException e) {
                // A provider package that cannot be found is reported as -1.
                return new FontResult(-1);
            }
            final int statusCode = getStatusCode(fontResult);
            if (statusCode != 0) {
                return new FontResult(statusCode);
            }
            Typeface typeface;
            // Only on API 29 and later are variable results built from the fallback entries;
            // earlier versions use the plain entries even when the result is variable.
            if (fontResult.isVariable() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
               typeface = TypefaceBuilder.createWithFallback(context, null, fontResult.getFallbackEntries(), style);
            } else {
                typeface = TypefaceBuilder.create(context, null, fontResult.getEntries(), style);
            }
            // A null typeface is reported as -3 and is not cached.
            if (typeface != null) {
                typefaceCache.put(key, typeface);
                return new FontResult(typeface);
            }
            return new FontResult(-3);
        } finally {
            // Sits in finally so it pairs with beginSection on every return, including the early
            // cache hit.
            Trace2.endSection();
        }
    }

    /**
     * Returns the typeface only on a cache hit, after calling the callback synchronously.
     * Otherwise it returns null, and the result arrives later through the callback.
     */
    public static Typeface fetchFontAsync(Context context, List<FontRequest> fontRequest, int style, Executor executor, final ResultCallback callback) {
        final String key = FontLoader.buildCacheKey(fontRequest, style);
        final Typeface typeface = typefaceCache.get(key);
        if (typeface != null) {
            callback.onResult(new FontResult(typeface));
            return typeface;
        }
        final Consumer<FontResult> resultConsumer = new Consumer<FontResult>() {
            @Override
            public void accept(FontResult result) {
                // A null result is replaced with -3 so that the callback always receives a
                // FontResult.
                FontResult fontResult = result == null ? new FontResult(-3) : result;
                callback.onResult(fontResult);
            }
        };
        synchronized (lock) {
            final ArrayList<Consumer<FontResult>> pendingReplies = pendingCallbacks.get(key);
            // A fetch for this key is already in flight, so this caller only queues its callback
            // and no second task is submitted.
            if (pendingReplies != null) {
                pendingReplies.add(resultConsumer);
                return null;
            }
            final ArrayList<Consumer<FontResult>> replies = new ArrayList<>();
            replies.add(resultConsumer);
            pendingCallbacks.put(key, replies);
        }
        final Callable<FontResult> fut = new Callable<FontResult>() {
            @Override
            public  FontResult call() {
                try {
                    return fetchFontSync(key, context, fontRequest, style);
                } catch (Throwable e) {
                    // Any throwable from the fetch becomes -3, so the completion consumer still
                    // runs and empties the waiting list.
                    return new FontResult(-3);
                }
            }
        };
        // A null executor falls back to the shared fontExecutor.
        executor =  executor == null ? fontExecutor : executor;
        final Consumer<FontResult> consumer = new Consumer<FontResult>() {
            @Override
            public void accept(FontResult result) {
                final ArrayList<Consumer<FontResult>> replies;
                synchronized (lock) {
                    replies = pendingCallbacks.get(key);
                    if (replies == null) {
                        return;
                    }
                    // The key is removed inside the lock, so a request that arrives after this
                    // point starts a new fetch instead of joining a list that will never be
                    // drained again.
                    pendingCallbacks.remove(key);
                }
                // Callbacks run outside the lock
                for (int i = 0; i < replies.size(); i++) {
                    replies.get(i).accept(result);
                }
            }
        };
        TaskExecutors.execute(executor, fut, consumer);
        return null;
    }

    /**
     * A timeout of -1 fetches inline on the caller's thread. Any other value submits the fetch to
     * fontExecutor and waits for it through TaskExecutors.submit with that timeout.
     */
    public static Typeface fetchFont(final Context context, final FontRequest fontRequest, final ResultCallback callback, final int style, final int timeoutInMillis) {
        final String key = buildCacheKey(FontRequests.toList(fontRequest), style);
        final Typeface typeface = typefaceCache.get(key);
        if (typeface != null) {
            callback.onResult(new FontResult(typeface));
            return typeface;
        }
        if (timeoutInMillis == -1) {
            final FontResult result = fetchFontSync(key, context, FontRequestMapper.map(fontRequest), style);
            callback.onResult(result);
            return result.typeface;
        }
        final Callable<FontResult> fut = new Callable<FontResult>() {
            @Override
            public FontResult call() {
                return fetchFontSync(key, context, FontRequestFactory.create(fontRequest), style);
            }
        };
        try {
            final FontResult result = TaskExecutors.submit(fontExecutor, fut, timeoutInMillis);
            callback.onResult(result);
            return result.typeface;
        } catch (InterruptedException e) {
            // If the wait is interrupted, the callback receives -3 and null is returned.
            callback.onResult(new FontResult(-3));
            return null;
        }
    }
}
