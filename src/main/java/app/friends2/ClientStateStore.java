/*
 * Loads and saves one account's client state as a JSON string stored under that account's id,
 * doing storage work in background tasks started through KovenantApi.task. A load never sets the
 * held value directly. It builds a ResetTo update and passes it to dispatch. StateUpdate
 * subclasses are functions from the old state to the new one, and ResetTo and SawIngameFriends are
 * the two defined here. A save snapshots the inherited value at call time, and clearAll on the
 * companion wipes the entries of every account.
 */
package app.friends2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.friends.ClientState;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.KovenantApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the client state in memory and persists it per account in the "ClientState" shared preferences.
 */
public final class ClientStateStore extends ProfileStateHolder<ClientState> {
    /**
     * Single shared instance through which clearAll is reached without needing a store object.
     */
    public static final StateStoreCompanion Companion = new StateStoreCompanion(null);

    /**
     * An empty id resets the in-memory state to a fresh default at once, on the caller's thread,
     * and reads no storage. Any other id starts a background read whose result arrives later
     * through dispatch, so the held state stays as it is until that task finishes.
     */
    public final void loadState(Context context, String supercellId) {
        if (supercellId.length() == 0) {
            dispatch(new StateUpdate.ResetTo(new ClientState(null, 1)));
            return;
        }
        KovenantApi.task(new LoadStateAction(this, context, supercellId));
    }

    public final void saveState(Context context, String supercellId) {
        if (supercellId.length() == 0) {
            return;
        }
        // The current state is snapshotted now, so updates dispatched after this call are not part
        // of this write. With no state held yet, nothing is written.
        ClientState clientState = value;
        if (clientState != null) {
            KovenantApi.task(new SaveStateAction(clientState, context, supercellId));
        }
    }

    /**
     * Each update maps the previous state, which may be null, to the next one.
     */
    public abstract static class StateUpdate implements ProfileActionFunction<ClientState> {

        public static final class SawIngameFriends extends StateUpdate {
            public final Iterable<String> seenFriends;

            /**
             * Unions the ids already seen with the new ones, and a missing state counts as an
             * empty set. Example: seen {a, b} plus [b, c] gives {a, b, c}, because the set keeps
             * only one b.
             */
            public final ClientState merge(ClientState clientState) {
                ClientState merged;
                if (clientState != null) {
                    Set set = SetsKt.plus(clientState.seenInGameFriends, this.seenFriends);
                    merged = new ClientState(set);
                } else {
                    merged = new ClientState(SetsKt.plus((Set) EmptySet.INSTANCE, this.seenFriends));
                }
                return merged;
            }

            public SawIngameFriends(Iterable<String> iterable) {
                super(null);
                this.seenFriends = iterable;
            }

            /**
             * Value equality on the id collection, so updates carrying equal collections compare
             * equal. hashCode below matches this and uses 0 for a null collection.
             */
            @Override
            public final boolean equals(Object object) {
                if (this != object) {
                    if (object instanceof SawIngameFriends) {
                        SawIngameFriends sawIngameFriends = (SawIngameFriends) object;
                        if (Intrinsics.areEqual(this.seenFriends, sawIngameFriends.seenFriends)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                Iterable<String> iterable = this.seenFriends;
                return iterable != null ? iterable.hashCode() : 0;
            }

            /**
             * Entry point used when the update is applied. It delegates to merge.
             */
            @Override
            public final ClientState invoke(ClientState obj) {
                return merge((ClientState) obj);
            }

            @Override
            public final String toString() {
                StringBuilder sb = new StringBuilder("SawIngameFriends(seenFriends=");
                sb.append(this.seenFriends);
                sb.append(")");
                return sb.toString();
            }
        }

        public static final class ResetTo extends StateUpdate {
            public final ClientState state;

            /**
             * Discards the previous state and returns the carried one unchanged, even if it is
             * null.
             */
            @Override
            public final ClientState invoke(ClientState obj) {
                return this.state;
            }

            public ResetTo(ClientState clientState) {
                super(null);
                this.state = clientState;
            }

            @Override
            public final boolean equals(Object object) {
                if (this != object) {
                    if (object instanceof ResetTo) {
                        ResetTo resetTo = (ResetTo) object;
                        if (Intrinsics.areEqual(this.state, resetTo.state)) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public final int hashCode() {
                ClientState clientState = this.state;
                return clientState != null ? clientState.hashCode() : 0;
            }

            @Override
            public final String toString() {
                StringBuilder sb = new StringBuilder("ResetTo(state=");
                sb.append(this.state);
                sb.append(")");
                return sb.toString();
            }
        }

        public StateUpdate(DefaultConstructorMarker marker) { }
    }

    /**
     * Background read for one account. The instance is handed to KovenantApi.task, which calls
     * invoke.
     */
    public static final class LoadStateAction extends Lambda implements Function0 {
        public final ClientStateStore owner;
        public final Context context;
        public final String clientKey;

        public LoadStateAction(ClientStateStore owner, Context context, String clientKey) {
            super(0);
            this.owner = owner;
            this.context = context;
            this.clientKey = clientKey;
        }

        @Override
        public final Object invoke() {
            // Mode 0 keeps the file private to the app. A null preferences object, a missing entry
            // or text that fails JSON parsing all fall back to the default state, so every load
            // ends in a dispatch.
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("ClientState", 0);
            ClientState clientState;
            if (sharedPreferences != null) {
                String string = sharedPreferences.getString(this.clientKey, null);
                if (string != null) {
                    try {
                        clientState = new ClientState(new JSONObject(string));
                    } catch (JSONException unused) {
                        clientState = null;
                    }
                } else {
                    clientState = null;
                }
            } else {
                clientState = null;
            }
            if (clientState == null) {
                clientState = new ClientState(null, 1);
            }
            // Replaces whatever state is held with the loaded one. The same update is also
            // returned as the task's result.
            StateUpdate.ResetTo resetTo = new StateUpdate.ResetTo(clientState);
            this.owner.dispatch(resetTo);
            return resetTo;
        }
    }

    /**
     * Write for one account, using the state snapshot taken by saveState.
     */
    public static final class SaveStateAction extends Lambda implements Function0 {
        public final ClientState state;
        public final Context context;
        public final String clientKey;

        public SaveStateAction(ClientState state, Context context, String clientKey) {
            super(0);
            this.state = state;
            this.context = context;
            this.clientKey = clientKey;
        }

        @Override
        public final Object invoke() {
            SharedPreferences.Editor edit = this.context.getSharedPreferences("ClientState", 0).edit();
            // Stored under the account's id key, overwriting any earlier entry. apply updates the
            // in-memory preferences at once and writes the file in the background.
            edit.putString(this.clientKey, this.state.toJson().toString());
            edit.apply();
            return Unit.INSTANCE;
        }
    }

    public static final class StateStoreCompanion {

        /**
         * Wipes the stored state of every account at once, not just one key.
         */
        public static final class ClearStateAction extends Lambda implements Function0 {
            public final Context context;

            @Override
            public final Object invoke() {
                String str = "ClientState";
                // deleteSharedPreferences exists from API level 24. Older releases instead clear
                // every key of the file, which empties it but leaves the file in place.
                if (Build.VERSION.SDK_INT >= 24) {
                    this.context.deleteSharedPreferences(str);
                } else {
                    SharedPreferences sharedPreferences = this.context.getSharedPreferences(str, 0);
                    if (sharedPreferences != null) {
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        if (edit != null) {
                            edit.clear();
                            edit.apply();
                        }
                    }
                }
                return Unit.INSTANCE;
            }

            public ClearStateAction(Context context) {
                super(0);
                this.context = context;
            }
        }

        public StateStoreCompanion(DefaultConstructorMarker marker) { }

        /**
         * Runs the wipe as a background task. The in-memory state held by any store is not
         * touched.
         */
        public final void clearAll(Context context) {
            KovenantApi.task(new ClearStateAction(context));
        }
    }
}
