/*
 * Runs a screen for choosing a profile avatar image and gradient background from two horizontal
 * lists, and shows the choice both in its own preview and in the top area's preview. loadProfile
 * parses a serialized profile, selects and scrolls to the matching list entries, and records the
 * loaded values as the saved ones. isDirty compares saved values against selected ones, and the
 * result sets the save button's disabled state. The fragment registers onDataChanged with the
 * shared profile repository in onActivityCreated and removes it in onDestroyView or when saving.
 * Back handling, in the fragment and in its bottom nav page, shows a save dialog when dirty and
 * otherwise calls popOrFinish; the nested page entry picks the accompanying top and nav area
 * fragments by orientation and computes their widths.
 */
package app.profile.picture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.asset.ViewUtilsKt;
import app.analytics.AnalyticsTracker;
import app.friends2.Avatar;
import app.friends2.AvatarBackground;
import app.friends2.AvatarLoader;
import app.friends2.EntryContract;
import app.friends2.ProfileRepository;
import app.friends2.ProfileState;
import app.asset.ViewUtils;
import app.nav.stack.NavAreaBackFragment;
import app.nav.stack.NavAreaBaseFragment;
import app.nav.stack.NavAreaLoggedInLandscapeFragment;
import app.nav.stack.NavStackManager;
import app.nav.stack.ToolbarFragment;
import app.nav.stack.TopAreaLoggedInNarrowFragment;
import app.nav.stack.TwoButtonDialogFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.AvatarView;
import com.sellerex.id.view.SubPageTabLayout;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;

import nl.komponents.kovenant.Promise;
import nl.komponents.kovenant.ui.KovenantUiApi;

/**
 * Keeps two pairs of state: the current choice (selectedImageName, selectedBackground) and the
 * values last loaded (savedImageName, savedBackground). Each adapter also keeps its own
 * selectedIndex, and loadProfile keeps that index in step with the selected fields.
 */
public final class ProfilePicEditorFragment extends ToolbarFragment {

    /**
     * 20 dp converted to pixels; getScrollFactor returns it.
     */
    public final float spacing = ViewUtilsKt.dpToPx(20);

    /**
     * All four are created in onViewCreated. loadProfile reads the adapters' selectedIndex, so it
     * must run after onViewCreated.
     */
    public RecyclerView.LayoutManager backgroundLayoutManager;
    public RecyclerView.LayoutManager imageLayoutManager;
    public AvatarImageAdapter imageAdapter;
    public AvatarBackgroundAdapter backgroundAdapter;

    /**
     * Null after onActivityCreated until loadProfile picks a list entry.
     */
    public String selectedImageName;
    public AvatarBackground selectedBackground;

    /**
     * Written only through setSavedImage and setSavedBackground, which also refresh the save
     * button.
     */
    public String savedImageName;
    public AvatarBackground savedBackground;

    /**
     * Map from view id to found view, created on first use by getCachedView and emptied by
     * clearViewCache.
     */
    public HashMap _$_findViewCache;

    public final void loadProfile(String profile) {
        // Parses the serialized profile string into a name and a background.
        Avatar avatar = Avatar.FACTORY.parse(profile);

        // Both slide directions are NONE, so the previews change without sliding.
        updatePreview(avatar.name, avatar.background, AvatarView.SlideDirection.NONE, AvatarView.SlideDirection.NONE);

        int idx;

        String name = avatar.name;
        List<String> names = AvatarLoader.INSTANCE.getOrderedNames();
        String imageName;
        idx = names.indexOf(name);
        // A name that is not in the ordered list falls back to index 0. With an empty list, the
        // get below throws IndexOutOfBoundsException.
        int selectedIndex = idx == -1 ? 0 : idx;

        imageName = names.get(selectedIndex);
        // The selection is the list entry, not avatar.name. For a name missing from the list it
        // becomes names[0], while savedImageName keeps avatar.name, so isDirty then reports true
        // and the save button stays enabled.
        selectedImageName = imageName;

        int previousImageIndex = imageAdapter.selectedIndex;
        imageAdapter.selectedIndex = selectedIndex;
        // The previous and the new selection are rebound here, so only the new one shows its
        // checkmark and ring.
        if (previousImageIndex != -1 && previousImageIndex != selectedIndex) {
            imageAdapter.notifyItemChanged(previousImageIndex);
        }
        imageAdapter.notifyItemChanged(selectedIndex);
        RecyclerView avatarImages = (RecyclerView) getCachedView(R.id.avatar_images);
        // Brings the selected row to the middle of the horizontal list.
        ViewUtilsKt.scrollCenterToPosition(avatarImages, selectedIndex);


        List<AvatarBackground> backgrounds = AvatarLoader.INSTANCE.getGradients();
        int startColor = avatar.background.primaryColor;
        int endColor = avatar.background.secondaryColor;
        AvatarBackground background;
        // indexOf compares with equals against a background rebuilt from the two colors, so a
        // match depends on how AvatarBackground defines equality. No match falls back to the first
        // gradient.
        idx = backgrounds.indexOf(new AvatarBackground(startColor, endColor));
        int selectedBackgroundIndex = idx == -1 ? 0 : idx;

        background = backgrounds.get(selectedBackgroundIndex);
        selectedBackground = background;

        // The previous and the new background rows are rebound here, so only the new one shows its
        // selection marks.
        int previousBackgroundIndex = backgroundAdapter.selectedIndex;
        backgroundAdapter.selectedIndex = selectedBackgroundIndex;
        if (previousBackgroundIndex != -1 && previousBackgroundIndex != selectedBackgroundIndex) {
            backgroundAdapter.notifyItemChanged(previousBackgroundIndex);
        }
        backgroundAdapter.notifyItemChanged(selectedBackgroundIndex);
        RecyclerView avatarBackgrounds = (RecyclerView) getCachedView(R.id.avatar_backgrounds);
        ViewUtilsKt.scrollCenterToPosition(avatarBackgrounds, selectedBackgroundIndex);


        // The saved values are set only after both selections. The first call computes the button
        // state while savedBackground still holds its old value; the second call sees both saved
        // values and sets the final state.
        setSavedImage(avatar.name);
        setSavedBackground(avatar.background);
    }

    /**
     * Registered with the shared profile repository while the view lives. Keeping one final
     * instance lets removeListener receive the same object that addListener got.
     */
    public final Function1<ProfileState, Unit> onDataChanged = new AvatarNameUpdater(this);

    /**
     * Shows name and background in this fragment's profile_image view and in the top area's
     * top_area_profile_image view, wherever those views exist. imageAnimation drives the avatar
     * change and bgAnimation drives the gradient change.
     */
    public final void updatePreview(String name, AvatarBackground background, AvatarView.SlideDirection imageAnimation, AvatarView.SlideDirection bgAnimation) {
        // Nothing changes if either part is missing, for example while the selection is still
        // null.
        if (name == null || background == null) return;

        Avatar avatar = new Avatar(name, background);

        AvatarView avatarPreview = (AvatarView) this.getCachedView(R.id.profile_image);
        if (avatarPreview != null) {
            avatarPreview.setBackgroundGradient(background.primaryColor, background.secondaryColor, bgAnimation);
        }
        AvatarView avatarImage = (AvatarView) this.getCachedView(R.id.profile_image);
        if (avatarImage != null) {
            avatarImage.setAvatar(name, imageAnimation);
        }

        ToolbarFragment fragment;
        List<Fragment> fragments;
        // Looks for the first TopAreaFragment placed in the top_area container. If there is no
        // fragment manager or no match, only this fragment's preview is updated.
        FragmentManager fragmentManager = this.getFragmentManager();
        if (fragmentManager != null && (fragments = fragmentManager.getFragments()) != null) {
            ArrayList<Fragment> inTopArea = new ArrayList<>();
            for (Fragment candidate : fragments) {
                if (candidate.getId() == R.id.top_area) {
                    inTopArea.add(candidate);
                }
            }
            ArrayList<Fragment> topAreaFragments = new ArrayList<>();
            for (Fragment candidate : inTopArea) {
                if (candidate instanceof TopAreaFragment) {
                    topAreaFragments.add(candidate);
                }
            }
            fragment = (ToolbarFragment) CollectionsKt.firstOrNull(topAreaFragments);
        } else {
            fragment = null;
        }

        TopAreaFragment top_area = (TopAreaFragment) fragment;
        if (top_area == null) return;

        AvatarView topAreaPreview = (AvatarView) top_area.getCachedView(R.id.top_area_profile_image);
        if (topAreaPreview != null) {
            AvatarBackground avatarBackground = avatar.background;
            topAreaPreview.setBackgroundGradient(avatarBackground.primaryColor, avatarBackground.secondaryColor, bgAnimation);
        }
        AvatarView topAreaImage = (AvatarView) top_area.getCachedView(R.id.top_area_profile_image);
        if (topAreaImage != null) {
            topAreaImage.setAvatar(avatar.name, imageAnimation);
        }
    }


    /**
     * Disables the save button when nothing differs from the saved values. If the view is gone,
     * the button lookup returns null and only the field changes.
     */
    public final void setSavedBackground(AvatarBackground background) {
        savedBackground = background;
        WidthAdjustingMultilineButton saveButton = (WidthAdjustingMultilineButton) getCachedView(R.id.saveButton);
        if (saveButton != null) {
            ViewUtils.setDisabled(saveButton, !isDirty());
        }
    }

    /**
     * Same as setSavedBackground, but for the image name.
     */
    public final void setSavedImage(String name) {
        savedImageName = name;
        WidthAdjustingMultilineButton saveButton = (WidthAdjustingMultilineButton) getCachedView(R.id.saveButton);
        if (saveButton != null) {
            ViewUtils.setDisabled(saveButton, !isDirty());
        }
    }

    // True when the current image or background differs from the values set by loadProfile.
    public final boolean isDirty() {
        // areEqual treats two nulls as equal. Right after onActivityCreated, with nothing loaded
        // yet, all four fields are null and the editor is not dirty.
        return !Intrinsics.areEqual(savedBackground, selectedBackground) || !Intrinsics.areEqual(savedImageName, selectedImageName);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is not attached here, because the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_profile_pic_editor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the tab bar title from a string key with no replacement pairs.
        ViewUtilsKt.setTitleReplacements((SubPageTabLayout) getCachedView(R.id.tabBarView), "account_profile_wizard_edit_profile_pic", new Pair[0]);
        ((WidthAdjustingMultilineButton) getCachedView(R.id.cancelButton)).setOnClickListener(new CancelClickListener(this));
        ((WidthAdjustingMultilineButton) getCachedView(R.id.saveButton)).setOnClickListener(new SaveClickListener(this));

        Context context = view.getContext();
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this);
        BackgroundChangeHandler handler_background = new BackgroundChangeHandler(this);
        // Background list: the adapter gets the gradients from AvatarLoader, and its clicks go to
        // BackgroundChangeHandler.
        backgroundAdapter = new AvatarBackgroundAdapter(context, mainActivity, handler_background);
        backgroundAdapter.setItems(AvatarLoader.INSTANCE.getGradients());
        // 0 is LinearLayoutManager.HORIZONTAL and false keeps the normal item order, so the rows
        // scroll sideways.
        backgroundLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        RecyclerView avatarBackgrounds = (RecyclerView) getCachedView(R.id.avatar_backgrounds);
        avatarBackgrounds.setLayoutManager(backgroundLayoutManager);
        RecyclerView avatarBackgroundsList = (RecyclerView) getCachedView(R.id.avatar_backgrounds);
        avatarBackgroundsList.setAdapter(backgroundAdapter);

        Context context2 = view.getContext();
        MainActivity mainActivity2 = ViewUtilsKt.getMainActivity(this);
        AvatarNameChangeHandler celler_names = new AvatarNameChangeHandler(this);
        // Image list: same setup as the background list, with the ordered avatar names and
        // AvatarNameChangeHandler.
        imageAdapter = new AvatarImageAdapter(context2, mainActivity2, celler_names);
        imageAdapter.setItems(AvatarLoader.INSTANCE.getOrderedNames());
        imageLayoutManager = new LinearLayoutManager(getContext(), 0, false);
        RecyclerView avatarImages = (RecyclerView) getCachedView(R.id.avatar_images);
        avatarImages.setLayoutManager(imageLayoutManager);
        RecyclerView avatarImagesList = (RecyclerView) getCachedView(R.id.avatar_images);
        avatarImagesList.setAdapter(imageAdapter);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both selections start null, so the editor holds no choice until loadProfile fills them.
        selectedImageName = null;

        selectedBackground = null;

        // Paired with the removeListener in onDestroyView; saveProfile may already have removed
        // it.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().addListener(onDataChanged);
    }

    @Override
    public void onDestroyView() {
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().removeListener(onDataChanged);
        super.onDestroyView();
        // Emptied after the view is destroyed, so a later view hierarchy never gets views from the
        // old one.
        clearViewCache();
    }


    public final void showSaveDialog() {
        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this);
        if (mainActivity != null) {
            // Heading, confirm and discard labels are passed as string keys; the last argument is
            // null.
            TwoButtonDialogFragment dialog = TwoButtonDialogFragment.factory.newInstance("account_profile_wizard_dialog_save_heading", "account_profile_wizard_dialog_save_btn_ok", "account_profile_wizard_dialog_save_btn_discard", null);
            // The callback is set before the dialog is shown, so it is in place for the first
            // button press.
            dialog.callback = new SaveChangesDialogListener(dialog, this);
            mainActivity.showDialog(dialog);
        }
    }


    /**
     * Nav area shown with the editor outside mobile landscape. Its back button finds the editor
     * fragment in the bottom_area container and runs the same dirty check.
     */
    public static final class BottomAreaPage extends NavAreaBackFragment {
        public HashMap _$_findViewCache;

        @Override
        public final View findCachedView(int id) {
            // Returns null when the fragment has no view yet. A null lookup result is stored but
            // counts as a miss, so the next call looks it up again.
            if (_$_findViewCache == null)
                _$_findViewCache = new HashMap<Integer, View>();
            View view;
            if ((view = (View) _$_findViewCache.get(id)) == null) {
                View view$receiver;
                if ((view$receiver = this.getView()) == null) return null;
                _$_findViewCache.put(id, view = view$receiver.findViewById(id));
            }
            return view;
        }

        @Override
        public void clearViewCache() {
            if (_$_findViewCache != null)
                _$_findViewCache.clear();
        }


        @Override
        public void handleBackAction(View view) {
            // If no editor is found, the back press does nothing.
            ProfilePicEditorFragment picEditorFragment = getParentEditor();
            if (picEditorFragment != null) {
                // The value argument is 1 when there are unsaved changes and 0 otherwise. The
                // trailing 16 is a bit mask that marks the fifth argument as taking its declared
                // default.
                AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Profile Picture Editor", "click", "Back", Long.valueOf(picEditorFragment.isDirty() ? 1L : 0L), false, 16);
                if (picEditorFragment.isDirty()) {
                    picEditorFragment.showSaveDialog();
                } else {
                    MainActivity activity = ViewUtilsKt.getMainActivity(picEditorFragment);
                    if (activity != null) {
                        activity.popOrFinish();
                    }
                }
            }
        }

        /**
         * Returns the first ProfilePicEditorFragment in the bottom_area container, or null when
         * there is no fragment manager or no such fragment.
         */
        public final ProfilePicEditorFragment getParentEditor() {
            ToolbarFragment fragment;
            List<Fragment> fragments;
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null && (fragments = fragmentManager.getFragments()) != null) {
                ArrayList<Fragment> inBottomArea = new ArrayList<>();
                for (Fragment candidate : fragments) {
                    if (candidate.getId() == R.id.bottom_area) {
                        inBottomArea.add(candidate);
                    }
                }
                ArrayList<Fragment> editors = new ArrayList<>();
                for (Fragment candidate : inBottomArea) {
                    if (candidate instanceof ProfilePicEditorFragment) {
                        editors.add(candidate);
                    }
                }
                fragment = (ToolbarFragment) CollectionsKt.firstOrNull(editors);
            } else {
                fragment = null;
            }
            return (ProfilePicEditorFragment) fragment;
        }


        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }
    }

    /**
     * Top area used in mobile landscape; updatePreview writes into its top_area_profile_image
     * view.
     */
    public static final class TopAreaFragment extends ToolbarFragment {
        public HashMap _$_findViewCache;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_profile_pic_editor_top_area, container, false);
        }

        /**
         * Same lazy id-to-view cache as the editor's getCachedView; it returns null while the
         * fragment has no view.
         */
        public final View getCachedView(int id) {
            if (_$_findViewCache == null)
                _$_findViewCache = new HashMap<Integer, View>();
            View view;
            if ((view = (View) _$_findViewCache.get(id)) == null) {
                View view$receiver;
                if ((view$receiver = this.getView()) == null) return null;
                _$_findViewCache.put(id, view = view$receiver.findViewById(id));
            }
            return view;
        }

        @Override
        public void clearViewCache() {
            if (_$_findViewCache != null)
                _$_findViewCache.clear();
        }


        @Override
        public void onDestroyView() {
            super.onDestroyView();
            clearViewCache();
        }

    }

    public final void saveProfile() {
        // Builds the avatar from the saved fields, not the selected ones. It stops without a
        // request if the factory gives null or serialization gives null.
        Avatar saveAvatar = Avatar.FACTORY.create(savedImageName, savedBackground);

        if (saveAvatar == null) return;

        String serialized = saveAvatar.serialize();

        if (serialized == null) return;

        // After this line the fragment no longer receives profile state changes. onDestroyView
        // also removes the listener.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile().removeListener(onDataChanged);

        // The trailing 5 is a bit mask with bits 1 and 4 set. It marks the first and third
        // arguments as taking their declared defaults, so only the serialized avatar is passed.
        Promise saveProfile = ProfileRepository.updateProfile$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getProfile(), null, serialized, null, 5);

        MainActivity activity = ViewUtilsKt.getMainActivity(this);
        // Only a weak reference reaches the failure handler, so the pending promise does not keep
        // the activity alive.
        WeakReference<MainActivity> activityRef = new WeakReference<>(activity);
        // failUi runs ErrorHandler on the UI thread when the update fails; success has no handler
        // here.
        KovenantUiApi.failUi(saveProfile, new ErrorHandler(activityRef));
    }

    /**
     * Same flow as BottomAreaPage.handleBackAction; the two must change together.
     */
    @Override
    public void handleBackAction(View view) {
        // The logged value is 1 when there are unsaved changes and 0 otherwise; the mask 16 leaves
        // the fifth argument at its default.
        AnalyticsTracker.trackEvent$default(SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics(), "Profile Picture Editor", "click", "Back", Long.valueOf(isDirty() ? 1L : 0L), false, 16);
        if (isDirty()) {
            showSaveDialog();
        } else {
            MainActivity activity = ViewUtilsKt.getMainActivity(this);
            if (activity != null) {
                activity.popOrFinish();
            }
        }
    }

    @Override
    public final View getBackButton() {
        // Returns null when the view does not exist or has no back_button.
        ImageButton imageButton =
                (ImageButton) this.getCachedView(R.id.back_button);

        return imageButton;
    }

    @Override
    public final float getScrollFactor() {
        return spacing;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a view event every time the screen resumes, including when it returns from another
        // screen.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Profile Picture Editor");
    }

    /**
     * Lists avatar names. A selectedIndex of -1 means no selection; loadProfile sets the index
     * directly and then asks for the affected rows to be rebound.
     */
    public static final class AvatarImageAdapter extends RecyclerView.Adapter {
        public int selectedIndex;
        public List<String> items;
        public final Function2<String, AvatarView.SlideDirection, Unit> listener;
        public final Context context;

        /**
         * Replaces the list without notifying the RecyclerView. onViewCreated calls it before the
         * adapter is attached, so the first layout already sees the items.
         */
        public final void setItems(List<String> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_profile_pic_editor_avatar_image_item, parent, false);
            return new AvatarImageViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Zero until setItems, because items starts as the empty list.
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            AvatarImageViewHolder holder = (AvatarImageViewHolder) viewHolder;
            String name = items.get(position);
            holder.bind(name);
            // Both branches set visibility because holders are recycled and may still show the
            // marks of an earlier position. clearAnimation stops a bounce left running.
            if (selectedIndex == position) {
                ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.checkmark);
                imageView.setVisibility(View.VISIBLE);
                ((ImageView) holder.itemView.findViewById(R.id.checkmark)).startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce));
                ImageView imageView2 = (ImageView) holder.itemView.findViewById(R.id.image_outer_circle);
                imageView2.setVisibility(View.VISIBLE);
            } else {
                ((ImageView) holder.itemView.findViewById(R.id.checkmark)).clearAnimation();
                ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.checkmark);
                imageView.setVisibility(View.INVISIBLE);
                ImageView imageView2 = (ImageView) holder.itemView.findViewById(R.id.image_outer_circle);
                imageView2.setVisibility(View.INVISIBLE);
            }

            // A new listener on every bind captures this row's holder, name and position.
            holder.itemView.setOnClickListener(new StringItemClickListener(holder, name, this, position));

            Avatar profile_element = new Avatar(name, new AvatarBackground(0, 0));
            ImageView profile_image = (ImageView) holder.itemView.findViewById(R.id.profile_image_list_item);
            Resources target = context.getResources();

            // Loads the portrait for this row's name into the row's image view, using the
            // context's resources.
            AvatarLoader.INSTANCE.loadPortraits(profile_element, profile_image, target);
        }

        public AvatarImageAdapter(Context context, MainActivity activity, Function2<? super String, ? super AvatarView.SlideDirection, Unit> listener) {
            super();
            this.context = context;
            this.listener = (Function2<String, AvatarView.SlideDirection, Unit>) listener;
            this.items = (List) EmptyList.INSTANCE;
            this.selectedIndex = -1;
        }

        /**
         * Keeps the inflated row as containerView. bind does nothing, and the adapter looks up the
         * row's views itself.
         */
        public static final class AvatarImageViewHolder extends RecyclerView.ViewHolder {
            public final View getContainerView() {
                return this.containerView;
            }

            public void bind(String name) {
                // Nothing is bound here; the adapter sets up the item views.
            }

            public final View containerView;

            public AvatarImageViewHolder(View containerView) {
                super(containerView);
                this.containerView = containerView;
            }
        }
    }

    /**
     * Lists gradient backgrounds; selection and rebinding work as in AvatarImageAdapter, with -1
     * meaning no selection.
     */
    public static final class AvatarBackgroundAdapter extends RecyclerView.Adapter {
        public int selectedIndex;
        public List<AvatarBackground> items;
        public final Function2<AvatarBackground, AvatarView.SlideDirection, Unit> listener;
        public final Context context;


        public final void setItems(List<AvatarBackground> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_profile_pic_editor_avatar_background_item, parent, false);
            return new BackgroundViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BackgroundViewHolder holder = (BackgroundViewHolder) viewHolder;
            AvatarBackground background = items.get(position);
            holder.bind(background);
            // Each row's swatch is an oval gradient from top-left to bottom-right, built fresh on
            // every bind from the background's two colors.
            int[] colors = new int[]{background.primaryColor, background.secondaryColor};
            GradientDrawable backgroundOver = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
            backgroundOver.setShape(GradientDrawable.OVAL);
            ImageView backgroundImage = (ImageView) holder.containerView.findViewById(R.id.background_image);
            ViewCompat.setBackground(backgroundImage, backgroundOver);
            // Visibility is reset in both branches so a recycled holder never keeps the selection
            // mark of another position.
            if (selectedIndex == position) {
                ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.background_selected);
                imageView.setVisibility(View.VISIBLE);
                ((ImageView) holder.itemView.findViewById(R.id.background_selected)).startAnimation(AnimationUtils.loadAnimation(context, R.anim.bounce));
            } else {
                ((ImageView) holder.itemView.findViewById(R.id.background_selected)).clearAnimation();
                ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.background_selected);
                imageView.setVisibility(View.INVISIBLE);
            }

            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.background_outer_circle);
            // The outer ring follows the same selection test as the mark above.
            imageView.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
            holder.itemView.setOnClickListener(new ItemClickListener(holder, background, this, position));
        }

        public AvatarBackgroundAdapter(Context context, MainActivity activity, Function2<? super AvatarBackground, ? super AvatarView.SlideDirection, Unit> listener) {
            super();
            this.context = context;
            this.listener = (Function2<AvatarBackground, AvatarView.SlideDirection, Unit>) listener;
            this.items = (List) EmptyList.INSTANCE;
            this.selectedIndex = -1;
        }

        public static final class BackgroundViewHolder extends RecyclerView.ViewHolder {
            public void bind(AvatarBackground element) {
                // Nothing is bound here; the adapter sets up the item views.
            }

            public final View getContainerView() {
                return this.containerView;
            }

            public final View containerView;

            public BackgroundViewHolder(View containerView) {
                super(containerView);
                this.containerView = containerView;
            }
        }
    }

    /**
     * Stack entry that opens the editor and decides which top and nav area fragments go with it,
     * and their sizes.
     */
    public static final class ProfilePicEditorPage extends NavStackManager.StackEntry implements EntryContract {
        public final boolean backEnabled;

        @Override
        public Class<? extends NavAreaBaseFragment> navAreaFragmentClass(Resources resources) {
            // In mobile landscape the logged-in landscape nav area is used; otherwise
            // BottomAreaPage, whose back button works with this editor.
            return ViewUtilsKt.isMobileLandscape(resources) ? NavAreaLoggedInLandscapeFragment.class : BottomAreaPage.class;
        }

        @Override
        public Class<? extends ToolbarFragment> topAreaFragmentClass(Resources resources) {
            // Landscape uses the editor's own TopAreaFragment, whose preview updatePreview
            // updates; other layouts use the narrow logged-in top area.
            return ViewUtilsKt.isMobileLandscape(resources) ? TopAreaFragment.class : TopAreaLoggedInNarrowFragment.class;
        }

        @Override
        public ToolbarFragment createFragment() {
            return new ProfilePicEditorFragment();
        }

        @Override
        public Set<Integer> getCloseButtonIds() {
            // Both the back and close buttons of the nav area are listed as close buttons.
            return navButtonIds;
        }

        public final Set<Integer> navButtonIds =
                SetsKt.setOf(
                        new Integer[]{
                                Integer.valueOf(R.id.nav_area_back_button),
                                Integer.valueOf(R.id.nav_area_close_button)});

        @Override
        public int measure(Resources resources, int mobileWidth, int sideAreaWidth, int screenWidth) {
            return pageSizing.calculateWidth(mobileWidth, sideAreaWidth, screenWidth);
        }

        @Override
        public int measureBottom(Resources resources, int mobileWidth, int sideAreaWidth, int screenWidth) {
            // Bottom width is the side area plus 64 dp, rounded to whole pixels.
            return sideAreaWidth + MathKt.roundToInt(ViewUtilsKt.dpToPx(64));
        }

        @Override
        public boolean usesSlide() {
            // Always true, since the only constructor sets backEnabled to true.
            return this.backEnabled;
        }

        public static final class PageWidthCalculator {
            public final int calculateWidth(int mobileWidth, int sidebarWidth, int screenWidth) {
                // Width left after subtracting the side area, the screen width and 320 dp from
                // mobileWidth, all in pixels.
                float shrinkDp = mobileWidth - sidebarWidth - screenWidth - ViewUtilsKt.dpToPx(320);
                float minSize = ViewUtilsKt.dpToPx(175);
                float maxSize = ViewUtilsKt.dpToPx(280);
                float bestSize;
                // Clamp the remaining width between minSize and maxSize.
                if (Float.compare(shrinkDp, minSize) < 0) {
                    bestSize = minSize;
                } else if (Float.compare(shrinkDp, maxSize) > 0) {
                    bestSize = maxSize;
                } else {
                    bestSize = shrinkDp;
                }
                return sidebarWidth + MathKt.roundToInt(bestSize);
            }

            public PageWidthCalculator(DefaultConstructorMarker marker) {
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * One shared calculator serves every page's measure call.
         */
        public static final PageWidthCalculator pageSizing = new PageWidthCalculator(null);
        public static final Parcelable.Creator<ProfilePicEditorFragment.ProfilePicEditorPage> CREATOR = new SavedStateCreator();

        public ProfilePicEditorPage() {
            this.backEnabled = true;
        }

        @Override
        public boolean shouldKeepNavArea(Resources resources) {
            // The nav area is kept everywhere except mobile landscape, matching the choice in
            // navAreaFragmentClass.
            return !ViewUtilsKt.isMobileLandscape(resources);
        }
    }

    /**
     * Returns null when the fragment has no view. Otherwise it finds each id once per view and
     * caches it; a null result is stored but looked up again on the next call.
     */
    public final View getCachedView(int id) {
        if (_$_findViewCache == null)
            _$_findViewCache = new HashMap<Integer, View>();
        View view;
        if ((view = (View) _$_findViewCache.get(id)) == null) {
            View view$receiver;
            if ((view$receiver = this.getView()) == null) return null;
            _$_findViewCache.put(id, view = view$receiver.findViewById(id));
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        // Clears entries but keeps the map, so getCachedView refills it on demand.
        if (_$_findViewCache != null)
            _$_findViewCache.clear();
    }

}
