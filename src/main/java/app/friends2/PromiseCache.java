/*
 * Each get returns a fresh promise. A softly cached value resolves it at once. Otherwise it joins
 * a per-key list of waiting deferreds, and only the caller that creates that list starts the
 * fetch. The fetch's handlers store the value and settle every waiting deferred through resolve or
 * fail, which also remove the list so the next miss fetches again. The pending map is guarded by
 * locking on itself, while the value map is concurrent and read without that lock.
 */
package app.friends2;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.Deferred;
import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;

/**
 * Caches fetched values softly and shares one fetch between concurrent requests for the same key.
 */
public final class PromiseCache<T> {
    public final Function1<String, Promise<T, Exception>> fetcher;
    /**
     * Values are held softly, so the collector may clear them under memory pressure. A cleared
     * entry is then treated as a miss and fetched again.
     */
    public final ConcurrentHashMap<String, SoftReference<T>> cache;
    public final Map<String, List<Deferred<T, Exception>>> pending;

    public final Promise<T, Exception> get(String str) {
        Object cached = null;
        Deferred a = KovenantApi.deferred(Kovenant.INSTANCE.getContext());
        SoftReference<T> softReference = this.cache.get(str);
        if (softReference != null) {
            cached = softReference.get();
        }
        if (cached != null) {
            a.resolve(cached);
        } else {
            boolean z;
            synchronized (this.pending) {
                // Example: two gets for key a before its fetch finishes leave a two-element list.
                // The first caller finds no entry and starts the fetch, while the second only
                // appends and waits.
                boolean containsKey = this.pending.containsKey(str);
                if (containsKey) {
                    List<Deferred<T, Exception>> list = this.pending.get(str);
                    if (list != null) {
                        list.add(a);
                    }
                } else {
                    this.pending.put(str, (List) CollectionsKt.mutableListOf(new Deferred[]{a}));
                }
                z = !containsKey;
            }
            if (z) {
                // The handlers hold the cache weakly, so an in-flight fetch does not keep it
                // alive. If the cache has been collected by the time the fetch finishes, the
                // result is dropped.
                WeakReference weakReference = new WeakReference<>(this);
                this.fetcher.invoke(str).success(new FetchSuccessHandler(weakReference, str))
                        .fail(new FetchFailureHandler(weakReference, str));
            }
        }
        return a.getPromise();
    }

    /**
     * Only stored values are removed. Fetches already in flight still complete and store their
     * results.
     */
    public final void clear() { this.cache.clear(); }

    public final void resolve(String str, T obj) {
        synchronized (this.pending) {
            List<Deferred<T, Exception>> list = this.pending.remove(str);
            if (list != null) {
                for (Deferred e : (Iterable<Deferred>) (Iterable) list) {
                    e.resolve(obj);
                }
            }
        }
    }

    /**
     * Nothing is cached on failure, so a later get for the same key starts a new fetch.
     */
    public final void fail(String str, Exception exc) {
        synchronized (this.pending) {
            List<Deferred<T, Exception>> list = this.pending.remove(str);
            if (list != null) {
                for (Deferred f : (Iterable<Deferred>) (Iterable) list) {
                    f.reject(exc);
                }
            }
        }
    }

    public PromiseCache(Function1<? super String, ? extends Promise<? extends T, ? extends Exception>> fetch) {
        this.fetcher = (Function1<String, Promise<T, Exception>>) (Function1) fetch;
        this.cache = new ConcurrentHashMap<>();
        this.pending = new LinkedHashMap<>();
    }

    public static final class FetchFailureHandler extends Lambda implements Function1 {
        public final WeakReference cacheRef;
        public final String key;

        @Override
        public final Object invoke(Object obj) {
            Exception exc = (Exception) obj;
            PromiseCache promiseCache = (PromiseCache) this.cacheRef.get();
            if (promiseCache != null) {
                promiseCache.fail(this.key, exc);
            }
            return Unit.INSTANCE;
        }

        public FetchFailureHandler(WeakReference weakReference, String str) {
            super(1);
            this.cacheRef = weakReference;
            this.key = str;
        }
    }

    public static final class FetchSuccessHandler extends Lambda implements Function1 {
        public final WeakReference cacheRef;
        public final String key;

        @Override
        public final Object invoke(Object obj) {
            PromiseCache promiseCache = (PromiseCache) this.cacheRef.get();
            if (promiseCache != null) {
                // The value is stored before the waiters are resolved, so a get made in between is
                // served from the cache.
                promiseCache.cache.put(this.key, new SoftReference<>(obj));
                promiseCache.resolve(this.key, obj);
            }
            return Unit.INSTANCE;
        }

        public FetchSuccessHandler(WeakReference weakReference, String str) {
            super(1);
            this.cacheRef = weakReference;
            this.key = str;
        }
    }
}
