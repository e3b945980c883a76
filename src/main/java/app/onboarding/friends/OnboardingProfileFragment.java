/*
 * Onboarding page where the user picks an avatar figure and a background gradient from two
 * horizontal lists before continuing. The chosen name and background live in fields on the
 * fragment. The two adapters report picks through AvatarImageSelectedAction and
 * BackgroundSelectedAction, which redraw the preview via applyAvatar and then store the value
 * through setters. Each setter, and the submitting flag, ends in updateContinueButton, so the
 * button is shown only when both parts are chosen and enabled only while no submit is pending.
 * onViewCreated wires both lists before seeding the selection from the flow's stored avatar, and
 * onDestroyView undoes the listener registration and the view cache.
 */
package app.onboarding.friends;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.asset.ViewUtilsKt;
import app.friends2.Avatar;
import app.friends2.AvatarBackground;
import app.friends2.AvatarLoader;
import app.asset.ViewUtils;
import app.nav.stack.AnimationReadyCallback;
import app.nav.stack.PopupDialogFragment;
import app.profile.picture.ProfilePicEditorFragment.AvatarBackgroundAdapter;
import app.profile.picture.ProfilePicEditorFragment.AvatarImageAdapter;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;
import com.sellerex.id.view.AvatarView;
import com.sellerex.id.view.WidthAdjustingMultilineButton;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OnboardingProfileFragment extends FlowChildFragment implements AnimationReadyCallback {

    /**
     * Null until onViewCreated parses the starting avatar; while this or avatarBackground is null,
     * the Continue button is hidden.
     */
    public String avatarName;
    public AvatarBackground avatarBackground;
    public AvatarImageAdapter avatarImageAdapter;
    public AvatarBackgroundAdapter avatarBackgroundAdapter;
    /**
     * Set true by the Continue tap and set back to false only in onAnimationReady; while true, the
     * button stays disabled.
     */
    public boolean submitting;
    /**
     * Maps view id to the view found under the root view; findCachedView fills it lazily and
     * clearViewCache empties it.
     */
    public HashMap viewCache;
    public RecyclerView.LayoutManager avatarBackgroundsLayoutManager;
    public RecyclerView.LayoutManager avatarImagesLayoutManager;

    /**
     * Static bridge used by the click listener; it returns the serialized current choice, or null
     * when the factory cannot build an avatar.
     */
    public static final String getAvatarNameOf(OnboardingProfileFragment fragment) {
        return fragment.getSelectedAvatar();
    }

    /**
     * Static bridge that the two selection callbacks use to reach applyAvatar.
     */
    public static final void applyAvatarState(OnboardingProfileFragment fragment, String name, AvatarBackground background, AvatarView.SlideDirection avatarAnimation, AvatarView.SlideDirection backgroundAnimation) {
        fragment.applyAvatar(name, background, avatarAnimation, backgroundAnimation);
    }

    /**
     * Looks the id up in the cache first and, on a miss, searches the root view and stores the
     * result. A stored null reads as a miss, so an absent id is searched again on every call.
     * Returns null without caching when the fragment has no view, as before onCreateView or after
     * the view is destroyed.
     */
    public final View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View)viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public final void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Each of the three setters stores its value and then refreshes the Continue button, so
     * changing a field through its setter keeps the button in step.
     */
    public final void setAvatarBackground(AvatarBackground background) {
        this.avatarBackground = background;
        this.updateContinueButton();
    }

    public final void setSubmitting(boolean submitting) {
        this.submitting = submitting;
        this.updateContinueButton();
    }

    public final void setAvatarName(String name) {
        this.avatarName = name;
        this.updateContinueButton();
    }

    @Override
    public final void onTabSelected() {
        // Logs a screen view each time this page's tab becomes selected.
        SupercellId.INSTANCE.getSharedServices$supercellId_release().getAnalytics().trackView("Onboarding Avatar");
    }

    public final String getSelectedAvatar() {
        String serialized;
        Avatar avatar;
        // Builds an Avatar from the current name and background and returns its serialized form. A
        // null from the factory yields null, which the click listener treats as nothing to submit.
        if ((avatar = Avatar.FACTORY.create(this.avatarName, this.avatarBackground)) != null) {
            serialized = avatar.serialize();
        } else {
            serialized = null;
        }

        return serialized;
    }

    public final void updateContinueButton() {
        WidthAdjustingMultilineButton button = (WidthAdjustingMultilineButton)findCachedView(R.id.profile_continue_button);
        Intrinsics.checkExpressionValueIsNotNull(button, "profile_continue_button");
        // Hidden unless both name and background are set; for example, with a name set and
        // background still null, the button stays hidden.
        ViewUtils.setHidden((View)button, (boolean)(!(this.avatarName != null && this.avatarBackground != null)));
        button = (WidthAdjustingMultilineButton)findCachedView(R.id.profile_continue_button);
        Intrinsics.checkExpressionValueIsNotNull(button, "profile_continue_button");
        // Enabling needs both parts and no pending submit, so a visible button can still be
        // disabled while a request runs.
        button.setEnabled(!(this.avatarName == null || this.avatarBackground == null) && !this.submitting);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Inflates without attaching to the container, since the fragment system adds the returned
        // view itself.
        return inflater.inflate(R.layout.fragment_onboarding_profile_page, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        MainActivity activity;
        if ((activity = ViewUtilsKt.getMainActivity(this)) != null) {
            // Registers for animation-ready events, which clear submitting; onDestroyView removes
            // this listener again.
            activity.addListener((AnimationReadyCallback)this);
        }

        OnboardingFlowFragment flowFragment = this.getFlowFragment();
        String serializedAvatar;
        if (flowFragment != null) {
            serializedAvatar = flowFragment.avatarImage;
        } else {
            serializedAvatar = null;
        }

        // A missing or blank stored avatar falls back to the default one
        String initialAvatarName;
        if (serializedAvatar != null && !StringsKt.isBlank((CharSequence)serializedAvatar)) {
            initialAvatarName = serializedAvatar;
        } else {
            initialAvatarName = Avatar.DEFAULT_AVATAR.serialize();
        }

        serializedAvatar = initialAvatarName;

        AppCompatButton continueButton = (WidthAdjustingMultilineButton)findCachedView(R.id.profile_continue_button);
        if (continueButton != null) {
            // The starting avatar is captured once here, so a later change to the flow's stored
            // avatar does not reach the listener's analytics comparison.
            continueButton.setOnClickListener( new AvatarContinueClickListener(this, serializedAvatar));
        }

        Context backgroundContext = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(backgroundContext, "view.context");

        MainActivity mainActivity = ViewUtilsKt.getMainActivity(this);

        // The adapter calls BackgroundSelectedAction when a gradient is picked; its items are
        // AvatarLoader's gradient list.
        this.avatarBackgroundAdapter = new AvatarBackgroundAdapter(backgroundContext, mainActivity, new BackgroundSelectedAction(this));
        AvatarBackgroundAdapter backgroundAdapter = this.avatarBackgroundAdapter;
        if (backgroundAdapter == null) {
            // This throw cannot happen here, because the field was assigned on the line above; the
            // same holds for the later checks of the adapter and layout-manager fields.
            Intrinsics.throwUninitializedPropertyAccessException("avatarBackgroundAdapter");
        }

        backgroundAdapter.setItems(AvatarLoader.INSTANCE.getGradients());
        Context backgroundsLayoutContext = this.getContext();
        // Orientation 0 is horizontal, and the list is not reversed.
        this.avatarBackgroundsLayoutManager = new LinearLayoutManager(backgroundsLayoutContext, 0, false);
        RecyclerView backgroundsView = (RecyclerView)this.findCachedView(R.id.avatar_backgrounds);
        Intrinsics.checkExpressionValueIsNotNull(backgroundsView, "avatar_backgrounds");
        RecyclerView.LayoutManager backgroundsLayoutManager = this.avatarBackgroundsLayoutManager;
        if (backgroundsLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarBackgroundsLayoutManager");
        }

        backgroundsView.setLayoutManager(backgroundsLayoutManager);
        backgroundsView = (RecyclerView)this.findCachedView(R.id.avatar_backgrounds);
        Intrinsics.checkExpressionValueIsNotNull(backgroundsView, "avatar_backgrounds");
        AvatarBackgroundAdapter attachedBackgroundAdapter = this.avatarBackgroundAdapter;
        if (attachedBackgroundAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarBackgroundAdapter");
        }

        backgroundsView.setAdapter((RecyclerView.Adapter)attachedBackgroundAdapter);
        Context imageContext = view.getContext();
        Intrinsics.checkExpressionValueIsNotNull(imageContext, "view.context");

        AvatarImageSelectedAction selectedAction = new AvatarImageSelectedAction(this);
        MainActivity mainActivity1 = ViewUtilsKt.getMainActivity(this);
        // The image list is built the same way, with AvatarImageSelectedAction as the pick
        // callback and the names in AvatarLoader's order.
        this.avatarImageAdapter = new AvatarImageAdapter(imageContext, mainActivity1, selectedAction);
        AvatarImageAdapter imageAdapter = this.avatarImageAdapter;
        if (imageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarImageAdapter");
        }

        imageAdapter.setItems(AvatarLoader.INSTANCE.getOrderedNames());
        Context imagesLayoutContext = this.getContext();
        this.avatarImagesLayoutManager = new LinearLayoutManager(imagesLayoutContext, 0, false);
        RecyclerView imagesView = (RecyclerView)this.findCachedView(R.id.avatar_images);
        Intrinsics.checkExpressionValueIsNotNull(imagesView, "avatar_images");
        RecyclerView.LayoutManager imagesLayoutManager = this.avatarImagesLayoutManager;
        if (imagesLayoutManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarImagesLayoutManager");
        }

        imagesView.setLayoutManager(imagesLayoutManager);
        imagesView = (RecyclerView)this.findCachedView(R.id.avatar_images);
        Intrinsics.checkExpressionValueIsNotNull(imagesView, "avatar_images");
        AvatarImageAdapter attachedImageAdapter = this.avatarImageAdapter;
        if (attachedImageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarImageAdapter");
        }

        imagesView.setAdapter((RecyclerView.Adapter)attachedImageAdapter);
        // Seeds the selection only after both lists are wired. The fields are set directly, and
        // the preview is then drawn with no animation on either layer.
        Avatar avatar = Avatar.FACTORY.parse(serializedAvatar);
        this.avatarName = avatar.name;
        // Called after each field so the button tracks the state; after this first call the
        // background may still be null, leaving the button hidden.
        this.updateContinueButton();
        this.avatarBackground = avatar.background;
        this.updateContinueButton();
        this.applyAvatar(avatar.name, avatar.background, AvatarView.SlideDirection.NONE, AvatarView.SlideDirection.NONE);

        int nameIndexInt;
        int gradientStart;
        String selectedName = avatar.name;
        // Finds the starting name in the ordered list; a name that is not in the list gives -1,
        // which falls back to position 0, so the first item is highlighted and centred.
        int nameIndex = AvatarLoader.INSTANCE.getOrderedNames().indexOf(selectedName);
        if (nameIndex == -1) {
            nameIndexInt = 0;
        } else {
            nameIndexInt = nameIndex;
        }
        AvatarImageAdapter selectedAdapter = this.avatarImageAdapter;
        if (selectedAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarImageAdapter");
        }
        selectedAdapter.selectedIndex = nameIndexInt;
        // Sets the highlight index and redraws only that row; the other rows are not rebound.
        selectedAdapter.notifyItemChanged(nameIndexInt);

        RecyclerView imageView = (RecyclerView)this.findCachedView(R.id.avatar_images);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "avatar_images");
        ViewUtilsKt.scrollCenterToPosition(imageView, nameIndexInt);

        gradientStart = avatar.background.primaryColor;
        int bgStart = avatar.background.secondaryColor;
        int gradientIndex;
        // indexOf compares with equals, so this fresh AvatarBackground built from the same two
        // colours matches only through AvatarBackground's equality. A miss falls back to the first
        // gradient.
        int gradientIndexInt = AvatarLoader.INSTANCE.getGradients().indexOf(new AvatarBackground(gradientStart, bgStart));
        if (gradientIndexInt == -1) {
            gradientIndex = 0;
        } else {
            gradientIndex = gradientIndexInt;
        }
        AvatarBackgroundAdapter gradientAdapter = this.avatarBackgroundAdapter;
        if (gradientAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("avatarBackgroundAdapter");
        }
        gradientAdapter.selectedIndex = gradientIndex;
        gradientAdapter.notifyItemChanged(gradientIndex);

        // The imageView variable is reused here for the background list.
        imageView = (RecyclerView)this.findCachedView(R.id.avatar_backgrounds);
        Intrinsics.checkExpressionValueIsNotNull(imageView, "avatar_backgrounds");
        ViewUtilsKt.scrollCenterToPosition(imageView, gradientIndex);
    }

    @Override
    public final void onDestroyView() {
        MainActivity activity;
        if ((activity = ViewUtilsKt.getMainActivity(this)) != null) {
            // Unregistering stops the activity from calling back into a fragment whose view is
            // gone. Clearing the cache afterwards stops findCachedView from handing out views from
            // the old layout.
            activity.removeListener((AnimationReadyCallback)this);
        }

        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public final void onAnimationReady(PopupDialogFragment dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        // Re-enables Continue when the activity reports an animation ready, ending the submitting
        // state that the click listener set.
        this.submitting = false;
        this.updateContinueButton();
    }

    public final void applyAvatar(String avatarName, AvatarBackground bg, AvatarView.SlideDirection avatarAnimation, AvatarView.SlideDirection bgAnimation) {
        // Does nothing until both parts are known; the background gradient is set before the
        // figure, each with its own slide direction.
        if (avatarName != null && bg != null) {
            AvatarView avatarView = (AvatarView)this.findCachedView(R.id.profile_image);
            if (avatarView != null) {
                avatarView.setBackgroundGradient(bg.primaryColor, bg.secondaryColor, bgAnimation);
            }

            avatarView = (AvatarView)this.findCachedView(R.id.profile_image);
            if (avatarView != null) {
                avatarView.setAvatar(avatarName, avatarAnimation);
            }
        }

    }
}
