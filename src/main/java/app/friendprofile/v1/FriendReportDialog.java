/*
 * Shows a small drop-down popup under an anchor rectangle, offering up to three actions on a
 * friend profile: show a QR code, share a link and report the name. The Companion's newInstance
 * packs the anchor Rect and four strings into the fragment arguments. onViewCreated reads them
 * back, hides each button whose string is missing, and wires click handlers that open further
 * dialogs through the main activity. After the first layout it positions the container and springs
 * it in. Views are looked up through findViewCached, whose map is emptied in onDestroyView.
 * Dismissal shrinks the container over the fade-out duration.
 */
package app.friendprofile.v1;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.animation.SpringAnimation;
import android.support.animation.SpringForce;
import android.support.v4.app.ShareCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.asset.ViewUtilsKt;
import app.account.api.SocialApi;
import app.asset.Animations;
import app.asset.ViewUtils;
import app.nav.stack.PopupDialogFragment;
import app.nav.stack.QrCodeDialogFragment;
import app.nav.stack.SingleButtonDialogFragment;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;
import com.sellerex.id.ui.MainActivity;

import java.util.HashMap;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

public class FriendReportDialog extends PopupDialogFragment {
  public static final FriendReportDialog.Companion Companion = new FriendReportDialog.Companion(null);
  /**
   * Final and true, so onViewCreated always installs the tap-to-dismiss listener on the root view.
   */
  public final boolean dismissOnTap = true;
  /**
   * Set to 70 ms in the constructor and returned by getFadeOutDuration, which also times the
   * shrink in dismissWithAnimation.
   */
  public final long animationDurationMs;
  /**
   * Created on the first lookup and keyed by boxed view id. A null result is stored too, but get
   * then returns null again, so that id is searched anew on every call.
   */
  public HashMap viewCache;

  public FriendReportDialog() {
    this.animationDurationMs = 70L;
  }

  /**
   * Searches the fragment's root view only on a cache miss. Returns null without touching the
   * cache when the fragment has no view, which is the case before onCreateView returns or after
   * the view is destroyed.
   */
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cached = (View) this.viewCache.get(id);
    View result = cached;
    if (cached == null) {
      View root = this.getView();
      if (root == null) {
        return null;
      }

      result = root.findViewById(id);
      this.viewCache.put(id, result);
    }

    return result;
  }

  @Override
  public void clearViewCache() {
    // Guarded because the map exists only after the first findViewCached call.
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  @Override
  public void dismissWithAnimation() {
    // The superclass runs its own dismissal first; this method then shrinks the container to 0.7
    // on both axes, the same scale the entrance spring starts from.
    super.dismissWithAnimation();
    FrameLayout dialogContainer = (FrameLayout) this.findViewCached(R.id.dialogContainer);
    if (dialogContainer != null) {
      ViewPropertyAnimator animator = dialogContainer.animate();
      if (animator != null) {
        animator.setDuration(this.getFadeOutDuration());
        animator.setInterpolator(Animations.exitInterpolator);
        animator.scaleX(0.7F);
        animator.scaleY(0.7F);
        animator.start();
      }
    }
  }

  @Override
  public long getFadeOutDuration() {
    return this.animationDurationMs;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Style 1 is DialogFragment.STYLE_NO_TITLE, so the dialog has no title bar.
    this.setStyle(1, R.style.SupercellIdInfoDialogTheme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_report_drop_down, container, false);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops references into the destroyed hierarchy, so a later view instance is not given views
    // from the old one.
    this.clearViewCache();
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (this.dismissOnTap) {
      // Any click the root view itself receives dismisses the popup.
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          FriendReportDialog.this.dismissWithAnimation();
        }
      });
    }

    Bundle args = this.getArguments();
    Rect parsedRect;
    if (args != null) {
      // A missing value, or one that is not a Rect, leaves an empty Rect at (0, 0), so the popup
      // is then placed against the top-left corner.
      Parcelable parcelable = args.getParcelable("rect");
      parsedRect = parcelable instanceof Rect ? (Rect) parcelable : null;
    } else {
      parsedRect = null;
    }

    if (parsedRect == null) {
      parsedRect = new Rect();
    }

    final Rect rect = parsedRect;
    // Arguments are read again for each key; each string stays null when there are no arguments or
    // the key is absent.
    args = this.getArguments();
    final String scid;
    if (args != null) {
      scid = args.getString("scid");
    } else {
      scid = null;
    }

    args = this.getArguments();
    final String name;
    if (args != null) {
      name = args.getString("name");
    } else {
      name = null;
    }

    args = this.getArguments();
    final String qrCodeUrl;
    if (args != null) {
      qrCodeUrl = args.getString("qrCodeUrl");
    } else {
      qrCodeUrl = null;
    }

    args = this.getArguments();
    final String isLink;
    if (args != null) {
      isLink = args.getString("universalLink");
    } else {
      isLink = null;
    }

    // Each title gets a start compound drawable loaded by asset name, bounded to a 25 dp square
    // rounded to whole pixels.
    TextView titleView = (TextView) findViewCached(R.id.button_show_qr_code_title);
    if (titleView != null) {
      ViewUtilsKt.fetchCompoundDrawableStart(titleView, "AccountIcon.png", new Rect(0, 0,
                                                                         MathKt.roundToInt(ViewUtilsKt.dpToPx(25)),
                                                                         MathKt.roundToInt(ViewUtilsKt.dpToPx(25))));
    }

    titleView = (TextView) this.findViewCached(R.id.button_share_link_title);
    if (titleView != null) {
      ViewUtilsKt.fetchCompoundDrawableStart(titleView, "ui_icon_share.png", new Rect(0, 0,
                                                                           MathKt.roundToInt(ViewUtilsKt.dpToPx(25)),
                                                                           MathKt.roundToInt(ViewUtilsKt.dpToPx(25))));
    }

    titleView = (TextView) this.findViewCached(R.id.button_report_name_title);
    if (titleView != null) {
      ViewUtilsKt.fetchCompoundDrawableStart(titleView, "ui_icon_report.png", new Rect(0, 0,
                                                                            MathKt.roundToInt(ViewUtilsKt.dpToPx(25)),
                                                                            MathKt.roundToInt(ViewUtilsKt.dpToPx(25))));
    }

    // Visibility 0 is View.VISIBLE and 8 is View.GONE. The QR button needs qrCodeUrl, share needs
    // universalLink and report needs name; scid is not checked here.
    FrameLayout button = (FrameLayout) this.findViewCached(R.id.button_show_qr_code);
    if (button != null) {
      byte qrVisibility;
      if (qrCodeUrl != null) {
        qrVisibility = 0;
      } else {
        qrVisibility = 8;
      }

      button.setVisibility(qrVisibility);
    }

    button = (FrameLayout) this.findViewCached(R.id.button_share_link);
    if (button != null) {
      byte shareVisibility;
      if (isLink != null) {
        shareVisibility = 0;
      } else {
        shareVisibility = 8;
      }

      button.setVisibility(shareVisibility);
    }

    button = (FrameLayout) this.findViewCached(R.id.button_report_name);
    if (button != null) {
      byte reportVisibility;
      if (name != null) {
        reportVisibility = 0;
      } else {
        reportVisibility = 8;
      }

      button.setVisibility(reportVisibility);
    }

    // qrCodeUrl is checked again inside the listener because the listener is attached even when
    // the button is gone. A null name becomes an empty dialog title.
    button = (FrameLayout) this.findViewCached(R.id.button_show_qr_code);
    if (button != null) {
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          if (qrCodeUrl != null) {
            MainActivity mainActivity = ViewUtilsKt.getMainActivity((PopupDialogFragment) FriendReportDialog.this);
            if (mainActivity != null) {
              QrCodeDialogFragment.QrCodeDialogFactory factory = QrCodeDialogFragment.FACTORY;
              String dialogName = name;
              mainActivity.showDialog(factory.create(dialogName == null ? "" : dialogName, qrCodeUrl));
            }
          }

        }
      });
    }

    button = (FrameLayout) this.findViewCached(R.id.button_share_link);
    if (button != null) {
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          // Once a main activity is found, a plain-text share chooser carrying the universal link
          // is opened. Its title is localized text from the asset loader, or empty if that text is
          // missing. The popup is dismissed after every tap, even when no activity is found.
          MainActivity mainActivity = ViewUtilsKt.getMainActivity((PopupDialogFragment) FriendReportDialog.this);
          if (mainActivity != null) {
            ShareCompat.IntentBuilder intent = ShareCompat.IntentBuilder.from(mainActivity).setType("text/plain");
            String shareLinkStr = SupercellId.INSTANCE.getSharedServices$supercellId_release().getAssetLoader().getText("account_friend_profile_dropdown_share_link");
            String chooserTitle = shareLinkStr;
            if (shareLinkStr == null) {
              chooserTitle = "";
            }

            intent.setChooserTitle((CharSequence) chooserTitle).setText((CharSequence) isLink).startChooser();
          }

          FriendReportDialog.this.dismissWithAnimation();
        }
      });
    }

    button = (FrameLayout) this.findViewCached(R.id.button_report_name);
    if (button != null) {
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          // Requires scid as well as name. Since name alone makes the button visible, a tap with a
          // null scid does nothing.
          if (scid != null && name != null) {
            MainActivity mainActivity = ViewUtilsKt.getMainActivity((PopupDialogFragment) FriendReportDialog.this);
            if (mainActivity != null) {
              // Builds a confirmation dialog from three text keys plus a ("name", name) pair. The
              // report is sent only from its ok callback, so cancelling sends nothing.
              SingleButtonDialogFragment reportDialog = SingleButtonDialogFragment.factory.newInstance("account_friend_profile_report_dialog_title",
                                                                                                  "account_friend_profile_report_dialog_ok",
                                                                                                  "account_friend_profile_report_dialog_cancel",
                                                                                                  TuplesKt.to("name", name),
                                                                                                  true);
              // Ignores the dialog argument and calls reportProfile with the values captured when
              // the listener was built.
              reportDialog.okCallback = new Function1() {
                @Override
                public Object invoke(Object dialog) {
                  SocialApi socialApi = SupercellId.INSTANCE.getSharedServices$supercellId_release().getSocialClient();
                  socialApi.reportProfile(scid, name);
                  return Unit.INSTANCE;
                }
              };
              mainActivity.showDialog(reportDialog);
            }
          }

        }
      });
    }

    // The container is kept at alpha 0 until the after-layout callback has placed it, so it never
    // shows at its default position.
    final FrameLayout dialogContainer = (FrameLayout) this.findViewCached(R.id.dialogContainer);
    dialogContainer.setAlpha(0.0F);
    // Once laid out, place the dialog below the anchor rect and spring it in.
    ViewUtils.afterLayout(dialogContainer, new Function0() {
      @Override
      public Object invoke() {
        // Skips all positioning if the fragment was removed before layout finished.
        if (isAdded()) {
          ViewGroup.LayoutParams layoutParams = dialogContainer.getLayoutParams();
          FrameLayout.LayoutParams params;
          if (layoutParams instanceof FrameLayout.LayoutParams) {
            params = (FrameLayout.LayoutParams) layoutParams;
          } else {
            params = null;
          }

          if (params != null) {
            // Gravity 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL. refreshLayout then re-lays
            // out the root so the container's bounds reflect the new gravity before the offsets
            // are measured.
            params.gravity = 49;
          }

          ViewUtils.refreshLayout(view);
          // Pivot at top centre, so the scale grows downward from the edge nearest the anchor.
          dialogContainer.setPivotX((float) dialogContainer.getWidth() * 0.5F);
          dialogContainer.setPivotY(0.0F);
          float centerX = rect.exactCenterX();
          // The offset is the distance between the two centres. With an anchor centre x of 540 and
          // a container centre of 360, translationX is 180. Likewise, an anchor bottom of 300 and
          // a container top of 0 give translationY = 300 + 15 dp, leaving a small gap below the
          // anchor.
          dialogContainer.setTranslationX(centerX - ViewUtils.rectOf(dialogContainer).exactCenterX());
          float offsetY = rect.bottom - ViewUtils.rectOf(dialogContainer).top;
          dialogContainer.setTranslationY(ViewUtilsKt.dpToPx(15) + offsetY);
          // Both axes start at 0.7 and spring to 1.0 with damping ratio 0.5, which is below 1, so
          // the scale overshoots before it settles. Stiffness is 600.
          dialogContainer.setScaleX(0.7F);
          dialogContainer.setScaleY(0.7F);
          SpringAnimation scaleXAnimation = new SpringAnimation(dialogContainer, SpringAnimation.SCALE_X, 1.0F);
          SpringForce spring = scaleXAnimation.getSpring();
          spring.setDampingRatio(0.5F);
          spring = scaleXAnimation.getSpring();
          spring.setStiffness(600.0F);
          scaleXAnimation.start();
          SpringAnimation scaleYAnimation = new SpringAnimation(dialogContainer, SpringAnimation.SCALE_Y, 1.0F);
          spring = scaleYAnimation.getSpring();
          spring.setDampingRatio(0.5F);
          spring = scaleYAnimation.getSpring();
          spring.setStiffness(600.0F);
          scaleYAnimation.start();
          // Made visible only now, after the position and starting scale are set.
          dialogContainer.setAlpha(1.0F);
        }

        return Unit.INSTANCE;
      }
    });
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }

    /**
     * Any argument may be null. A null string hides its action, and a null rect falls back to an
     * empty one. A new fragment normally has no arguments, so a fresh Bundle is created.
     */
    public final FriendReportDialog newInstance(Rect rect, String scid, String name, String qrCodeUrl, String universalLink) {
      FriendReportDialog dialog = new FriendReportDialog();
      Bundle arguments = dialog.getArguments();
      if (arguments == null) {
        arguments = new Bundle();
      }

      arguments.putParcelable("rect", (Parcelable) rect);
      arguments.putString("scid", scid);
      arguments.putString("name", name);
      arguments.putString("qrCodeUrl", qrCodeUrl);
      arguments.putString("universalLink", universalLink);
      dialog.setArguments(arguments);
      return dialog;
    }
  }
}
