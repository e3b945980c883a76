/*
 * Shows the received friend invites as a list inside a parent messages screen and lets the user
 * act on each one. The fragment registers stateListener with the shared friends repository, turns
 * each repository state into a list of rows, and passes those rows to diffUpdater together with a
 * diff against the previous list. diffUpdater's success handler is where rows is replaced and the
 * adapter refreshed, so onViewCreated, the invite actions and the state listener all feed their
 * changes through it. Invite actions remove the row at once, then rebuild from repository state if
 * the request fails.
 */
package app.account.messages;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import app.util.AppUtils;
import app.asset.ViewUtilsKt;
import app.friends2.ErrorRow;
import app.friends2.FriendsDiffCallback;
import app.friends2.FriendsRepository;
import app.friends2.ListRow;
import app.friends2.MessageRow;
import app.friends2.NormalizedError;
import app.friends2.LiveRows;
import app.friends2.Result;
import app.friends2.DiffResult;
import app.asset.ViewUtils;
import app.friends.FriendStatus;
import app.friends.IdFriendInfo;
import app.friends.IdFriends;
import app.nav.stack.AppBaseFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

import nl.komponents.kovenant.KovenantApi;
import nl.komponents.kovenant.Promise;

/**
 * Implements InviteRowListener so the adapter, which receives this fragment in onViewCreated, can
 * route each row's buttons to onAccept and onDecline.
 */
public final class FriendsMessagesFragment extends AppBaseFragment implements RowActionHandler {
  @Override
  public final void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    android.content.res.Resources resources = getResources();
    // Only on landscape mobile layouts is the list's bottom padding tied to the parent's toolbar
    // height; elsewhere the layout's own padding is left as it is.
    if (ViewUtilsKt.isMobileLandscape(resources)) {
      final int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.list_padding_vertical);
      
      Fragment fragment = getParentFragment();
      // A parent of any other type is treated as absent, so no layout listener is added.
      if (!(fragment instanceof MessagesTabsFragment)) {
        fragment = null;
      }
      
      MessagesTabsFragment messagesFragment = (MessagesTabsFragment) fragment;
      if (messagesFragment != null) {
        FrameLayout toolbarContainer = (FrameLayout) messagesFragment.findChildView(R.id.toolbarContainer);
        if (toolbarContainer != null) {
          // Keeps the list's bottom padding in line with the toolbar height.
          toolbarLayoutView = toolbarContainer;
          toolbarContainer.addOnLayoutChangeListener(
              toolbarLayoutListener = new View.OnLayoutChangeListener() {
                  @Override
                  public final void onLayoutChange(android.view.View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    RecyclerView messagesList = (RecyclerView) FriendsMessagesFragment.this.findCachedView(R.id.messagesList);
                    if (messagesList != null) {
                      // Example: a toolbar 120 px high with a list_padding_vertical of 16 px gives
                      // a bottom padding of 136 px.
                      int bottomPadding = (view.getHeight() + dimensionPixelSize);
                      // Skipping an unchanged value avoids a needless relayout and scroll-state
                      // round trip on every toolbar layout pass.
                      if (bottomPadding != ViewUtils.getBottomPadding(messagesList)) {
                        // Changing the padding would reset the scroll position, so the layout manager state is restored afterwards.
                        Runnable runnable = () -> {
                        
                            RecyclerView.LayoutManager layoutManager = messagesList.getLayoutManager();
                            // The state is saved before the padding changes and restored after it;
                            // with no layout manager the state is null and nothing is restored.
                            Parcelable state = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
                            ViewUtils.setBottomPadding(messagesList, bottomPadding);
                            RecyclerView.LayoutManager layoutManager2 = messagesList.getLayoutManager();
                            if (layoutManager2 != null) {
                              layoutManager2.onRestoreInstanceState(state);
                            }
                          
                        };
                        // Posting defers the list change until after the toolbar's current layout
                        // callback has returned.
                        messagesList.post(runnable);
                      }
                    }
                  }
                });
        }
      }
    }
    // A null rows means no data has arrived yet, so the spinner is shown instead of the list; when
    // the view is recreated after rows were loaded, the kept rows show straight away.
    if (rows == null) {
      RecyclerView messagesList = (RecyclerView) findCachedView(R.id.messagesList);
      messagesList.setVisibility(View.INVISIBLE);
      View progressBar = (View) findCachedView(R.id.progressBar);
      progressBar.setVisibility(View.VISIBLE);
    }
    else {
      RecyclerView messagesList = (RecyclerView) findCachedView(R.id.messagesList);
      messagesList.setVisibility(View.VISIBLE);
      View progressBar = (View) findCachedView(R.id.progressBar);
      progressBar.setVisibility(View.INVISIBLE);
    }
    Context context = view.getContext();

    MessagesAdapter messagesAdapter = new MessagesAdapter(context, this);

    // The adapter is seeded with the rows kept across view recreation, or with an empty list while
    // loading.
    List rows = this.rows;
    if (rows == null) {
      rows = (List) EmptyList.INSTANCE;
    }
    messagesAdapter.setItems(rows);
    RecyclerView messagesList = (RecyclerView) findCachedView(R.id.messagesList);
    android.content.Context context1 = getContext();
    messagesList.setLayoutManager(new LinearLayoutManager(context1));
    RecyclerView messagesList1 = (RecyclerView) findCachedView(R.id.messagesList);
    messagesList1.setAdapter(messagesAdapter);
    // The listener is registered before getFriends is called so it is already in place when the
    // request starts.
    SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().addStateListener(stateListener);
    SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().getFriends();
  }

  /**
   * Maps resource ids to views found under the current root view; it is cleared in
   * onTabUnselected, which onDestroyView also calls, so views from a destroyed hierarchy are not
   * handed out.
   */
  public HashMap viewCache;

  /**
   * Returns null when the fragment has no view. An id with no matching view is looked up again on
   * every call, because a cached null falls through to findViewById.
   */
  public final View findCachedView(int resourceId) {
    View view = null;
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    else {
      view = (View) viewCache.get(resourceId);
    }
    if (view == null) {
      View findViewById = getView();
      if (findViewById == null) {
        return null;
      }
      view = findViewById.findViewById(resourceId);
      viewCache.put(resourceId, view);
    }
    return view;
  }

  @Override
  public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_messages_invites_page, container, false);
  }

  private View toolbarLayoutView;
  private View.OnLayoutChangeListener toolbarLayoutListener;

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    if (toolbarLayoutView != null) {
      toolbarLayoutView.removeOnLayoutChangeListener(toolbarLayoutListener);
      toolbarLayoutView = null;
      toolbarLayoutListener = null;
    }
    SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().unsubscribe(stateListener);
    // Clearing the view cache here drops the references to the views being destroyed.
    onTabUnselected();
  }

  @Override
  public final void onTabSelected() {
    // The screen is reported each time this tab becomes selected.
    SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Messages - Friends");
  }

  @Override
  public final void onTabUnselected() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  /**
   * Null while loading; otherwise friend rows separated by spacer rows, a single MessageRow, or a
   * single ErrorRow, as built by setRows and stateListener.
   */
  public List<? extends ListRow> rows;

  // Applies a computed diff only if the rows it was computed from are still the current ones.
  public final LiveRows<DiffResult> diffUpdater = new LiveRows<>(
      result -> {

        // Example: two updates start from the same rows; whichever finishes first replaces rows,
        // so the later one's oldRows no longer matches and it is dropped, since its diff would not
        // describe what the adapter now holds.
        if (rows != result.oldRows) {
          return Unit.INSTANCE;
        }

        List newRows = result.newRows;
        rows = newRows;

        // A null list comes from stateListener's fallback branch and puts the screen back into its
        // loading state.
        if (rows == null) {
          RecyclerView messagesList = (RecyclerView) findCachedView(R.id.messagesList);
          if (messagesList != null) {
            messagesList.setVisibility(View.INVISIBLE);
          }
          View progressBar = (View) findCachedView(R.id.progressBar);
          if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
          }
        }
        else {
          RecyclerView messagesList2 = (RecyclerView) findCachedView(R.id.messagesList);
          if (messagesList2 != null) {
            messagesList2.setVisibility(View.VISIBLE);
          }
          View progressBar2 = (View) findCachedView(R.id.progressBar);
          if (progressBar2 != null) {
            progressBar2.setVisibility(View.INVISIBLE);
          }
        }

        RecyclerView messagesList = (RecyclerView) findCachedView(R.id.messagesList);
        RecyclerView.Adapter adapter = null;
        if (messagesList != null) {
          adapter = messagesList.getAdapter();
        }

        MessagesAdapter messagesAdapter = adapter instanceof MessagesAdapter ? (MessagesAdapter) adapter : null;

        if (messagesAdapter != null) {
          List items = rows;
          if (items == null) {
            items = (List) EmptyList.INSTANCE;
          }
          // Items are set before the diff is dispatched so the adapter's data already matches the
          // change notifications it receives.
          messagesAdapter.setItems(items);
          result.result.dispatchUpdatesTo(messagesAdapter);
        }
        return Unit.INSTANCE;
      },
      error -> {
        // Failures while building the diff are shown through the activity; rows and the list stay
        // unchanged.
        MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) this);
        if (mainActivity != null) {
          mainActivity.showError(error, null);
        }
        return Unit.INSTANCE;
      });

  public final void setRows(final List<FriendRow> friends) {
    // The diff is computed against the rows as they are at call time; if rows changes before the
    // result arrives, the check in diffUpdater drops it.
    List oldRows = rows;
    LiveRows<DiffResult> diffUpdater = this.diffUpdater;
    diffUpdater.updateFrom(KovenantApi.task(
        () -> {

        // Newest first, with spacer rows between the entries.
        final List<ListRow> flattened = RowListUtils.flattenRows(CollectionsKt.sortedWith(friends, new Comparator<FriendRow>() {
          @Override
          public final int compare(FriendRow t, FriendRow t2) {
            // Comparing t2 before t sorts by descending key: for keys 5 and 9, compareValues(9, 5)
            // is positive, so the row with 9 comes first.
            final Comparable sortKey = t2.relationship.getTimestamp();
            final Comparable sortKey2 = t.relationship.getTimestamp();

            return ComparisonsKt.compareValues(sortKey, sortKey2);
          }
        }));
        // RowsDiff carries oldRows so diffUpdater can tell whether this diff still applies.
        return new DiffResult(
             oldRows,
            flattened,
            AppUtils.calculateDiffResult(FriendsDiffCallback.Companion, oldRows, flattened, (String)"DiffUtil.calculateDiff(R…create(oldRows, newRows))"));
        
      }
      ));
  }

  @Override
  public final void onAccept(FriendRow row) {
    // If getMainActivity returns null, nothing happens, not even the request.
    MainActivity mainActivity = ViewUtilsKt.getMainActivity((Fragment) this);
    if (mainActivity != null) {
      FriendsRepository friendsRepository = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends();
      if (friendsRepository != null) {
        List<? extends ListRow> rows = this.rows;
        if (rows != null) {

        
        // Only FriendRow entries are kept, dropping spacers and message or error rows, because
        // setRows adds the spacers back itself.
        ArrayList<FriendRow> accumulator = new ArrayList<>();
        for (ListRow t : rows) {
          FriendRow friendRow = t instanceof FriendRow ? (FriendRow) t : null;

          if (friendRow != null) {
            accumulator.add(friendRow);
          }
        }

        ArrayList<FriendRow> destination = new ArrayList<>();
        for (FriendRow element : accumulator) {
          // Rows are matched with isSameItem, so the clicked row is removed even if it is not the
          // same instance.
          if (!element.isSameItem(row)) {
            destination.add(element);
          }
        }

        // The row disappears before the request finishes; when rows is still null the request is
        // sent without any local change.
        setRows(destination);
        }

        // Accepting sends acceptFriendRequest for the row's scid.
        Promise friendPromise = friendsRepository.acceptFriendRequest(row.scid);

        // The weak reference keeps the callback from holding the fragment; once the fragment is
        // collected the callback does nothing.
        final WeakReference<FriendsMessagesFragment> weakFriendsMessagesFragment = new WeakReference<>((FriendsMessagesFragment) this);

        nl.komponents.kovenant.ui.KovenantUiApi.failUi( friendPromise,  (e) -> {
          FriendsMessagesFragment reference = (FriendsMessagesFragment)weakFriendsMessagesFragment.get();
          if (reference != null) {
            MainActivity mainActivity2 = ViewUtilsKt.getMainActivity((Fragment) reference);
            if (mainActivity2 != null) {
              mainActivity2.showError((Exception) e, null);
            }
            // Feeding the repository's current state back through stateListener rebuilds the list,
            // bringing back the removed row if the repository still lists that invite.
            reference.stateListener.invoke(SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().value);
          }
          return Unit.INSTANCE;
        }
        );
      }
    }
  }

  @Override
  public final void onDecline(FriendRow row) {
    // Unlike onAccept, this runs without looking up the activity; the same optimistic removal
    // applies.
    List<? extends ListRow> rows = this.rows;
    if (rows != null) {

    
    ArrayList<FriendRow> accumulator = new ArrayList<>();
    for (ListRow t : rows) {
      FriendRow friendRow = t instanceof FriendRow ? (FriendRow) t : null;

      if (friendRow != null) {
        accumulator.add(friendRow);
      }
    }

    ArrayList<FriendRow> destination = new ArrayList<>();
    for (FriendRow element : accumulator) {
      if (!element.isSameItem(row)) {
        destination.add(element);
      }
    }

    setRows(destination);
    }

    // Declining sends declineFriendRequest for the row's scid.
    Promise friendPromise = SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().declineFriendRequest(row.scid);

    final WeakReference<FriendsMessagesFragment> weakFriendsMessagesFragment = new WeakReference<>((FriendsMessagesFragment) this);

    nl.komponents.kovenant.ui.KovenantUiApi.failUi( friendPromise,  (e) -> {
          FriendsMessagesFragment reference = (FriendsMessagesFragment)weakFriendsMessagesFragment.get();
          if (reference != null) {
            MainActivity mainActivity2 = ViewUtilsKt.getMainActivity((Fragment) reference);
            if (mainActivity2 != null) {
              mainActivity2.showError((Exception) e, null);
            }
            // Rebuilding from repository state restores the declined row if the repository still
            // lists it.
            reference.stateListener.invoke(SupercellId.INSTANCE.getSharedServices$supercellId_release().getFriends().value);
          }
          return Unit.INSTANCE;
        }
    );
  }

  /**
   * Maps each repository state to rows: a success with invites becomes friend rows, a success
   * without invites a single no-messages row, a failure a single error row, and any other state
   * null rows, which shows the spinner.
   */
  public final Function1<Result<IdFriends, NormalizedError>, Unit> stateListener = ( state) -> {
    if (state instanceof Result.ResultSuccess) {

      if (((IdFriends)((Result.ResultSuccess) state).value).receivedInvites.size() > 0) {
        final Iterable<IdFriendInfo> receivedInvites = ((IdFriends)((Result.ResultSuccess) state).value).receivedInvites;

        List<FriendRow> threadRows = new ArrayList<>();
        for (IdFriendInfo invite : receivedInvites) {
          FriendRow relationshipRow;

          // Invites whose relationship is not a TimedStatus are skipped; if none qualify, rows
          // becomes an empty list rather than the no-messages row.
          FriendStatus.TimedStatus status = invite.relationship instanceof FriendStatus.TimedStatus ? (FriendStatus.TimedStatus) invite.relationship : null;

          if (status != null) {
          relationshipRow = new FriendRow(
              invite.scid,
              invite.name,
              invite.avatarImage,
              status);
          }
          else {
             relationshipRow = null;
          }

          if (relationshipRow != null) {
            threadRows.add(relationshipRow);
          }
        }

        setRows(threadRows);
      }
      else {
        final List oldRows = rows;

        diffUpdater.updateFrom(KovenantApi.task(() -> {
          // The empty-invites case replaces the whole list with one message row keyed
          // account_messages_no_new_messages.
          final List messageRow = CollectionsKt.listOf(new MessageRow("account_messages_no_new_messages"));
          return new DiffResult(oldRows,
              messageRow,
              AppUtils.calculateDiffResult(FriendsDiffCallback.Companion, oldRows, messageRow, (String)"DiffUtil.calculateDiff(R…create(oldRows, newRows))"));
        }));

      }
    }
    else if (state instanceof Result.ResultFailure) {
      final NormalizedError error = (NormalizedError)((Result.ResultFailure)state).error;

      final List oldRows2 = rows;

      diffUpdater.updateFrom(KovenantApi.task(() -> {
        // The failure case shows one error row carrying the repository's NormalizedError.
        final List messageRow = CollectionsKt.listOf(new ErrorRow(error));
        return new DiffResult(oldRows2,
            messageRow,
            AppUtils.calculateDiffResult(FriendsDiffCallback.Companion, oldRows2, messageRow, (String)"DiffUtil.calculateDiff(R…create(oldRows, newRows))"));
      }));
    }
    else {

      // Any other state passes null as the new rows, which diffUpdater turns back into the loading
      // view.
      final List oldRows3 = rows;
      diffUpdater.updateFrom(KovenantApi.task(() -> {
          return new DiffResult(oldRows3,
              null,
              AppUtils.calculateDiffResult(FriendsDiffCallback.Companion, oldRows3, null, (String)"DiffUtil.calculateDiff(R…create(oldRows, newRows))"));
        }));
    }
    return Unit.INSTANCE;
  };
}
