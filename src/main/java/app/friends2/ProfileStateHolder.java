/*
 * Holds one value of type T and pushes every change to listeners. setValue applies a transform
 * under the listeners lock and then calls each registered listener on the calling thread. After
 * that it posts to the main thread, where the listeners registered through addListenerAsync get
 * the value. Both maps hold listeners only through weak references, so a caller must keep its own
 * strong reference or the listener is dropped at the next notification. Map values are always 0;
 * only the keys matter.
 */
package app.friends2;

import app.asset.ViewUtilsKt;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class ProfileStateHolder<T> {
    public T value;
    public final ConcurrentHashMap<WeakReference<Function1<T, Unit>>, Integer> listeners;
    public final ConcurrentHashMap<WeakReference<Function1<T, Unit>>, Integer> pendingListeners;

    public final void setValue(ProfileActionFunction<T> actionObject) {
        Intrinsics.checkParameterIsNotNull(actionObject, "actionObject");
        synchronized(this.listeners) {
            // The transform gets the current value and its result replaces it, all while the lock
            // is held. This keeps two concurrent setValue calls from losing an update.
            this.value = actionObject.invoke(this.value);
            Iterator<Map.Entry<WeakReference<Function1<T, Unit>>, Integer>> iterator = this.listeners.entrySet().iterator();
            while(iterator.hasNext()) {
                Function1<T, Unit> listener = iterator.next().getKey().get();
                if(listener != null) {
                    listener.invoke(this.value);
                    continue;
                }
                // The listener has been garbage collected
                iterator.remove();
            }
            Unit unit = Unit.INSTANCE;
        }
        // Pending listeners are notified later on the main thread. They read this.value when the
        // posted task runs, so a newer value may have replaced it by then.
        ViewUtilsKt.runOnMainThread(() -> {
            notifyPendingListeners();
            return Unit.INSTANCE;
        });
    }

    public final void addListener(Function1<? super T, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // The new listener is called at once with the current value on the caller's thread, before
        // it is registered. A setValue racing with this call may therefore reach it twice or with
        // a stale value.
        listener.invoke(this.value);
        synchronized(this.listeners) {
            // WeakReference uses identity equality, so adding the same listener twice makes two
            // entries, and it is then called twice per change.
            this.listeners.put(new WeakReference<>((Function1<T, Unit>) listener), ((Integer)0));
            Unit unit = Unit.INSTANCE;
        }
    }

    public final void addListenerAsync(Function1<? super T, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        Function0<Unit> onMainThread = () -> {
            // The first delivery is posted to the main thread and reads the value at the time it
            // runs.
            listener.invoke(this.value);
            return Unit.INSTANCE;
        };
        ViewUtilsKt.runOnMainThread(onMainThread);
        synchronized(this.pendingListeners) {
            this.pendingListeners.put(new WeakReference<>((Function1<T, Unit>) listener), ((Integer)0));
            Unit unit = Unit.INSTANCE;
        }
    }

    private void notifyPendingListeners() {
        synchronized(this.pendingListeners) {
            Iterator<Map.Entry<WeakReference<Function1<T, Unit>>, Integer>> iterator = this.pendingListeners.entrySet().iterator();
            while(iterator.hasNext()) {
                Function1<T, Unit> listener = iterator.next().getKey().get();
                if(listener != null) {
                    listener.invoke(this.value);
                    continue;
                }
                // The listener has been garbage collected
                iterator.remove();
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    public final void removeListener(Function1<? super T, Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        synchronized(this.listeners) {
            Iterator<Map.Entry<WeakReference<Function1<T, Unit>>, Integer>> iterator = this.listeners.entrySet().iterator();
            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                // Referents are compared with equals. Cleared references yield null and never
                // match. Only the first matching entry in each map is removed, so a listener added
                // twice stays registered once.
                if(Intrinsics.areEqual(iterator.next().getKey().get(), listener)) {
                    iterator.remove();
                    break;
                }
            }

            Unit unit = Unit.INSTANCE;
        }

        synchronized(this.pendingListeners) {
            Iterator<Map.Entry<WeakReference<Function1<T, Unit>>, Integer>> iterator1 = this.pendingListeners.entrySet().iterator();
            while(true) {
                if(!iterator1.hasNext()) {
                    break;
                }

                if(Intrinsics.areEqual(iterator1.next().getKey().get(), listener)) {
                    iterator1.remove();
                    break;
                }
            }

            Unit unit1 = Unit.INSTANCE;
        }
    }

    public final void dispatch(ProfileActionFunction<T> action) { setValue(action); }

    public final void update(ProfileActionFunction<T> action) { setValue(action); }

    public final void subscribe(Function1<? super T, Unit> listener) { addListener(listener); }

    public final void addStateListener(Function1<? super T, Unit> listener) { addListener(listener); }

    public final void unsubscribe(Function1<? super T, Unit> listener) { removeListener(listener); }

    public ProfileStateHolder() {
        this.listeners = new ConcurrentHashMap<>();
        this.pendingListeners = new ConcurrentHashMap<>();
        this.toString();
    }
}
