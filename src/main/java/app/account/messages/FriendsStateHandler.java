/*
 * Turns each shared friends Result into an update of the friend-request list. A success with
 * received invites is mapped to FriendRow objects and passed to the fragment's submitRows. An
 * empty success, a failure, or any other state, null included, instead submits a diff computation
 * to the fragment's rowsLoader. Each submitted computation gets the fragment's rows at submit time
 * as its baseline.
 */
package app.account.messages;

import app.friends.FriendStatus;
import app.friends.IdFriendInfo;
import app.friends.IdFriends;
import app.friends2.NormalizedError;
import app.friends2.Result;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nl.komponents.kovenant.KovenantApi;

public final class FriendsStateHandler extends Lambda implements Function1 {
    public final FriendRequestsFragment fragment;

    @Override
    public Object invoke(Object value) {
        this.invoke((Result)value);
        return Unit.INSTANCE;
    }

    public void invoke(Result state) {
        if(state instanceof Result.ResultSuccess) {
            if(((IdFriends)(((Result.ResultSuccess) state).value)).receivedInvites.size() > 0 ) {
                FriendRequestsFragment fragment = this.fragment;
                Iterable receivedInvites = (Iterable) ((IdFriends) ((Result.ResultSuccess) state).value).receivedInvites;

                Iterable collection = receivedInvites;
                List rows = new ArrayList();

                FriendRow row;
                FriendStatus relationship;
                FriendStatus.TimedStatus timedStatus;
                // Only invites whose relationship is a TimedStatus become rows, which the row
                // sorting and content check rely on. For example, three invites where one has a
                // non-timed status give two rows.
                for (Object item : collection) {
                    row = null;
                    relationship = ((IdFriendInfo) item).relationship;
                    timedStatus = (FriendStatus.TimedStatus) (relationship instanceof FriendStatus.TimedStatus ? relationship : null);
                    if (timedStatus != null) {
                        row = new FriendRow(((IdFriendInfo) item).scid, ((IdFriendInfo) item).name, ((IdFriendInfo) item).avatarImage, timedStatus);
                    }

                    // ettei add elementtiä jos null
                    if (row != null) {
                        rows.add(row);
                    }
                }

                fragment.submitRows((List) rows);
            } else {
                FriendRequestsFragment fragment = this.fragment;
                List oldRows = fragment.rows;

                // With no invites, the current rows are diffed against the "no new messages" row.
                fragment.rowsLoader.submit(KovenantApi.task(new AccountMessagesDiffComputation(oldRows)));
            }
        } else if(state instanceof Result.ResultFailure) {
            FriendRequestsFragment fragment = this.fragment;
            NormalizedError error = (NormalizedError) ( ( (Result.ResultFailure) state).error);

            List oldRows2 = fragment.rows;
            fragment.rowsLoader.submit(KovenantApi.task(new FriendRowsDiffComputation(error, oldRows2)));
        } else {
            FriendRequestsFragment fragment = this.fragment;
            List oldRows3 = fragment.rows;

            fragment.rowsLoader.submit(KovenantApi.task(new EmptyRowsDiffComputation(oldRows3)));
        }
    }

    public FriendsStateHandler(FriendRequestsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
