/*
 * Holds the friends state, either a loaded IdFriends or a NormalizedError, and keeps it in step
 * with calls to the social client. getFriends serves the held friends while they are younger than
 * cacheTimeoutMs, and otherwise it fetches again and replaces the state. After a successful server
 * call, accepting, removing, declining and cancelling patch the held lists locally instead of
 * refetching. Every state change goes through dispatch with one of the nested FriendsAction types,
 * each of which maps the current state to the next one. The success handlers run through
 * Kovenant's UI callbacks.
 */
package app.friends2;

import app.account.api.AccountException;
import app.friends.IdFriendInfo;
import app.friends.IdFriends;
import com.sellerex.id.SupercellId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import nl.komponents.kovenant.Deferred;
import nl.komponents.kovenant.Kovenant;
import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.ui.KovenantUiApi;

public final class FriendsRepository extends ProfileStateHolder<Result<IdFriends, NormalizedError>> {
    /**
     * Fetched friends count as fresh for 10000 ms, that is 10 s.
     */
    public long cacheTimeoutMs = 10000L;
    /**
     * Time in ms at which the last fetch started. A value of 0 marks the cache stale, since the
     * current time minus 10000 is always greater.
     */
    public long lastFetchTime = 0;

    /**
     * Goes through acceptFriendRequests, so a successful call also resets the cache and moves
     * accepted invites into the friends list. It resolves true whenever the entry for scid is a
     * success, whatever its Boolean holds. A failure entry rejects with that entry's exception,
     * and a missing entry rejects with a generic AccountException.
     */
    public final Promise<Boolean, Exception> acceptFriendRequest(final String scid) {
        return KovenantApi.then(acceptFriendRequests(CollectionsKt.listOf(scid)), new Function1<Map<String, Result<Boolean, Exception>>, Boolean>() {
            @Override
            public final Boolean invoke(Map<String, Result<Boolean, Exception>> map) {
                Result<Boolean, Exception> result = map.get(scid);
                if (result instanceof Result.ResultSuccess) {
                    return true;
                } else if (result instanceof Result.ResultFailure) {
                    throw sneakyThrow((Throwable) ((Result.ResultFailure) result).error);
                } else {
                    throw sneakyThrow(new AccountException("generic"));
                }
            }
        });
    }

    /**
     * Same mapping as acceptFriendRequest, but it goes through sendFriendRequests, so the held
     * state and lastFetchTime are left alone.
     */
    public final Promise<Boolean, Exception> sendFriendRequest(final String scid) {
        return KovenantApi.then(sendFriendRequests(CollectionsKt.listOf(scid)), new Function1<Map<String, Result<Boolean, Exception>>, Boolean>() {
            @Override
            public final Boolean invoke(Map<String, Result<Boolean, Exception>> map) {
                Result<Boolean, Exception> result = map.get(scid);
                if (result instanceof Result.ResultSuccess) {
                    return true;
                } else if (result instanceof Result.ResultFailure) {
                    throw sneakyThrow((Throwable) ((Result.ResultFailure) result).error);
                } else {
                    throw sneakyThrow(new AccountException("generic"));
                }
            }
        });
    }

    // Throws the given throwable without declaring it, also when it is a checked exception
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast is unchecked and erased, so nothing is checked at runtime. The RuntimeException
        // return is never reached, and it only lets callers write throw sneakyThrow(...) so the
        // compiler treats the branch as ending there.
        throw (T) throwable;
    }

    /**
     * The private constructor limits subclasses to the nested actions below. Each action receives
     * the current state, which may be null when nothing is held, and returns the state to hold
     * next.
     */
    public abstract static class FriendsAction implements ProfileActionFunction<Result<IdFriends, NormalizedError>> {

        private FriendsAction() {
        }

        public static final class AcceptRequestsAction extends FriendsAction {
            public final List<String> scids;

            // Moves the received invites of the given scids into the friends list
            public final Result<IdFriends, NormalizedError> acceptRequests(Result<IdFriends, NormalizedError> result) {
                // With no state, or with a state that holds no friends, the state is returned
                // unchanged.
                if (result != null) {
                    IdFriends friends = result.getValue();

                    if (friends != null) {
                        // Duplicate scids collapse in the set, and each invite is matched with a
                        // single lookup.
                        HashSet filter = CollectionsKt.toHashSet(scids);

                        Collection accepted = new ArrayList();
                        for (Object invite : friends.receivedInvites) {
                            if (filter.contains(((IdFriendInfo) invite).scid)) {
                                accepted.add(invite);
                            }
                        }

                        // When no invite matches, nothing changes and the same Result instance is
                        // returned.
                        if (accepted.isEmpty()) {
                            return result;
                        }

                        // Example: received [A, B, C] with scids [B, X] gives friends plus B at
                        // the end and received [A, C], while sent invites stay unchanged. X
                        // matches nothing and is ignored.
                        List newFriends = CollectionsKt.plus(friends.friends, accepted);
                        List newReceivedInvites = CollectionsKt.minus((Iterable) friends.receivedInvites, (Iterable) accepted);

                        IdFriends newFriendsObject = friends.copy(newFriends, friends.sentInvites, newReceivedInvites);
                        return new Result.ResultSuccess<>(newFriendsObject);
                    }
                }
                return result;
            }

            @Override
            public final Result<IdFriends, NormalizedError> invoke(Result<IdFriends, NormalizedError> current) {
                return acceptRequests((Result<IdFriends, NormalizedError>) current);
            }


            public AcceptRequestsAction(List<String> list) {
                super();
                this.scids = list;
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("AcceptRequests(scids=");
                builder.append(this.scids);
                builder.append(")");
                String text = builder.toString();
                return text;
            }


            /**
             * Equality and hash use only scids, so two actions built from equal lists compare
             * equal.
             */
            @Override
            public int hashCode() {
                List list = this.scids;
                return list == null ? 0 : list.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if(this != other) {
                    if(!(other instanceof AcceptRequestsAction)) {
                        return false;
                    }
                    return Intrinsics.areEqual(this.scids, ((AcceptRequestsAction)other).scids);
                }
                return true;
            }

        }

        /**
         * Drops every entry with the given scid from friends, sent invites and received invites,
         * which is why removing, declining and cancelling all dispatch it.
         */
        public static final class RemoveFriendAction extends FriendsAction {
            public final String scid;

            @Override
            public final Result<IdFriends, NormalizedError> invoke(Result<IdFriends, NormalizedError> current) {
                // Stays null unless friends are held. When they are, a new success is built even
                // if no entry matched.
                Result<IdFriends, NormalizedError> updated = null;
                if(current != null) {
                    IdFriends friends = (IdFriends)current.getValue();
                    if(friends != null) {
                        Iterable friendList = friends.friends;
                        List remainingFriends = new ArrayList();
                        for(Object friend: friendList) {
                            if(!Intrinsics.areEqual(((IdFriendInfo)friend).scid, this.scid)) {
                                remainingFriends.add(friend);
                            }
                        }
                        Iterable sentInvites = friends.getSentInvites();
                        List remainingSentInvites = new ArrayList();
                        for(Object invite: sentInvites) {
                            if(!Intrinsics.areEqual(((IdFriendInfo)invite).scid, this.scid)) {
                                remainingSentInvites.add(invite);
                            }
                        }
                        Iterable receivedInvites = friends.receivedInvites;
                        List remainingReceivedInvites = new ArrayList();
                        for(Object invite: receivedInvites) {
                            if(!Intrinsics.areEqual(((IdFriendInfo)invite).scid, this.scid)) {
                                remainingReceivedInvites.add(invite);
                            }
                        }

                        IdFriends updatedFriends = friends.copy(remainingFriends, remainingSentInvites, remainingReceivedInvites);
                        updated = new Result.ResultSuccess<>(updatedFriends);
                    }
                    if(updated != null) {
                        return updated;
                    }
                }
                return current;
            }

            public RemoveFriendAction(String scid) {
                super();
                this.scid = scid;
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("Remove(scid=");
                builder.append(this.scid);
                builder.append(")");
                String text = builder.toString();
                return text;
            }

            @Override
            public int hashCode() {
                String s = this.scid;
                return s == null ? 0 : s.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if(this != other) {
                    if(!(other instanceof RemoveFriendAction)) {
                        return false;
                    }
                    return Intrinsics.areEqual(this.scid, ((RemoveFriendAction)other).scid);
                }
                return true;
            }

        }

        public static final class ClearErrorAction extends FriendsAction {
            /**
             * One shared instance serves every dispatch, because the action carries no data.
             */
            public static final ClearErrorAction INSTANCE;

            @Override
            public final Result<IdFriends, NormalizedError> invoke(Result<IdFriends, NormalizedError> current) {
                // A failure becomes no state at all, while held friends or null pass through.
                return current instanceof Result.ResultFailure ? null : current;
            }

            public ClearErrorAction() {
                super();
            }

            static {
                INSTANCE = new ClearErrorAction();
            }
        }

        public static final class SetErrorAction extends FriendsAction {
            public final NormalizedError exception;

            @Override
            public final Result<IdFriends, NormalizedError> invoke(Result<IdFriends, NormalizedError> current) {
                // Replaces whatever is held, loaded friends included, with the failure.
                return new Result.ResultFailure<>(this.exception);
            }


            public SetErrorAction(NormalizedError normalizedError) {
                super();
                this.exception = normalizedError;
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("SetError(exception=");
                builder.append(this.exception);
                builder.append(")");
                String text = builder.toString();
                return text;
            }


            @Override
            public int hashCode() {
                NormalizedError normalizedError = this.exception;
                return normalizedError == null ? 0 : normalizedError.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if(this != other) {
                    if(!(other instanceof SetErrorAction)) {
                        return false;
                    }
                    return Intrinsics.areEqual(this.exception, ((SetErrorAction)other).exception);
                }
                return true;
            }
        }

        public static final class ResetToAction extends FriendsAction {
            public final IdFriends friends;

            @Override
            public final Result<IdFriends, NormalizedError> invoke(Result<IdFriends, NormalizedError> current) {
                // The given friends replace the held state as a whole.
                return new Result.ResultSuccess<>(this.friends);
            }

            public ResetToAction(IdFriends idFriends) {
                super();
                this.friends = idFriends;
            }

            @Override
            public String toString() {
                StringBuilder builder = new StringBuilder();
                builder.append("ResetTo(friends=");
                builder.append(this.friends);
                builder.append(")");
                String text = builder.toString();
                return text;
            }


            @Override
            public int hashCode() {
                IdFriends idFriends = this.friends;
                return idFriends == null ? 0 : idFriends.hashCode();
            }

            @Override
            public boolean equals(Object other) {
                if(this != other) {
                    if(other instanceof ResetToAction) {
                        return Intrinsics.areEqual(this.friends, ((ResetToAction)other).friends);
                    }
                    return false;
                }
                return true;
            }
        }


    }

    public final Promise<IdFriends, NormalizedError> getFriends() {
        // Callers always get this deferred's promise, resolved either from the held state or from
        // the fetch callbacks below.
        final Deferred<IdFriends, NormalizedError> deferred = KovenantApi.deferred(Kovenant.INSTANCE.getContext());
        Result currentState = (Result) value;

        // Example: with lastFetchTime 0, any current time minus 10000 exceeds it, so a fetch runs.
        // After a fetch at 50000, a call at 55000 gives 45000 > 50000, which is false, so held
        // friends are served.
        boolean isTimedOut = System.currentTimeMillis() - cacheTimeoutMs > lastFetchTime;
        // A missing state, or one that holds no friends, forces a fetch whatever the age.
        if (isTimedOut || currentState == null || currentState.getValue() == null) {
            // A held error is dropped before fetching, while held friends stay in place during the
            // request.
            dispatch(FriendsAction.ClearErrorAction.INSTANCE);

            // On success the friends are stored and the promise resolves with them. On failure the
            // exception is normalised, stored as the state, and the promise rejects with that same
            // error.
            KovenantUiApi.failUi(KovenantUiApi.successUi(SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().getFriends(),
                    new Function1<IdFriends, Unit>() {
                        @Override
                        public final Unit invoke(IdFriends idFriends) {
                            dispatch(new FriendsAction.ResetToAction(idFriends));
                            deferred.resolve(idFriends);

                            return Unit.INSTANCE;
                        }
                    }),
                    new Function1<Exception, Unit>() {
                        @Override
                        public final Unit invoke(Exception exception) {
                            NormalizedError normalizedError = NormalizedError.Companion.fromException(exception);

                            dispatch(new FriendsAction.SetErrorAction(normalizedError));
                            deferred.reject(normalizedError);

                            return Unit.INSTANCE;
                        }
                    });

            // Stamped when the request starts, not when it ends. So for the next 10 s a call that
            // finds friends held serves them even while this request runs, and a call that finds
            // none fetches again.
            lastFetchTime = System.currentTimeMillis();
        } else {
            // Answers from the held friends without contacting the client.
            deferred.resolve((IdFriends) currentState.getValue());
        }

        return deferred.getPromise();
    }

    /**
     * The relationship the held friends state records for scid, or null when nothing is loaded or
     * no list holds it.
     */
    public final app.friends.FriendStatus getRelationship(String scid) {
        Result currentState = (Result) value;
        IdFriends friends = currentState != null ? (IdFriends) currentState.getValue() : null;
        if (friends != null) {
            // The lists are searched in the order friends, sent, received, and the first match
            // wins.
            for (List<IdFriendInfo> list : java.util.Arrays.asList(friends.friends, friends.sentInvites, friends.receivedInvites)) {
                for (IdFriendInfo info : list) {
                    if (Intrinsics.areEqual(info.scid, scid)) {
                        return info.relationship;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The client's promise passes straight through, and neither the held state nor lastFetchTime
     * changes.
     */
    public final Promise<Map<String, Result<Boolean, Exception>>, Exception> sendFriendRequests(List<String> scids) {
        return SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().createRequests(scids);
    }

    public final Promise<Map<String, Result<Boolean, Exception>>, Exception> acceptFriendRequests(List<String> scids) {
        // The caller gets the client's promise unchanged, and the local update runs only on its UI
        // success callback. A rejected promise leaves the state and lastFetchTime as they were.
        Promise<Map<String, Result<Boolean, Exception>>, Exception> promise = SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().acceptRequests(scids);

        KovenantUiApi.successUi(promise, new Function1<Map<String, Result<Boolean, Exception>>, Unit>() {
            @Override
            public final Unit invoke(Map<String, Result<Boolean, Exception>> map) {
                // Force the next getFriends() to fetch again, then move the accepted requests into the friends list
                lastFetchTime = 0L;

                // Collects the scids whose entry succeeded, skips failures, and throws on any
                // other Result type. Example: {A: success, B: failure} dispatches
                // AcceptRequestsAction([A]).
                ArrayList<String> arrayList = new ArrayList<String>();

                for (Map.Entry<String, Result<Boolean, Exception>> statusResult : map.entrySet()) {
                    String scid = statusResult.getKey();
                    Result<Boolean, Exception> result = statusResult.getValue();
                    if (!(result instanceof Result.ResultSuccess)) {
                        if (!(result instanceof Result.ResultFailure)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        scid = null;
                    }

                    if (scid != null) {
                        arrayList.add(scid);
                    }
                }

                dispatch(new FriendsAction.AcceptRequestsAction(arrayList));

                return Unit.INSTANCE;
            }
        });

        return promise;
    }

    public final Promise<Boolean, Exception> removeFriend(final String scid) {
        // On success the scid is dropped from all three lists, whatever Boolean the server
        // returned. Unlike accepting, lastFetchTime is left as it is.
        Promise<Boolean, Exception> promise = SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().removeFriend(scid);
        KovenantUiApi.successUi(promise, new Function1<Boolean, Unit>() {
            @Override
            public final Unit invoke(Boolean removed) {
                dispatch(new FriendsAction.RemoveFriendAction(scid));
                return Unit.INSTANCE;
            }
        });
        return promise;
    }

    public final Promise<Boolean, Exception> declineFriendRequest(final String scid) {
        // Same local update as removeFriend, so the declined sender disappears from every held
        // list.
        Promise<Boolean, Exception> promise = SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().rejectRequest(scid);
        KovenantUiApi.successUi(promise, new Function1<Boolean, Unit>() {
            @Override
            public final Unit invoke(Boolean declined) {
                dispatch(new FriendsAction.RemoveFriendAction(scid));
                return Unit.INSTANCE;
            }
        });
        return promise;
    }

    public final Promise<Boolean, Exception> cancelFriendRequest(final String scid) {
        // Same local update as removeFriend, so the cancelled invite disappears from every held
        // list.
        Promise<Boolean, Exception> promise = SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient().cancelRequest(scid);
        KovenantUiApi.successUi(promise, new Function1<Boolean, Unit>() {
            @Override
            public final Unit invoke(Boolean cancelled) {
                dispatch(new FriendsAction.RemoveFriendAction(scid));
                return Unit.INSTANCE;
            }
        });
        return promise;
    }

}
