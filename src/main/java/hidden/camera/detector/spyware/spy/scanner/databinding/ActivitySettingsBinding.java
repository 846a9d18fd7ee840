/*
 * Inflates the settings layout and exposes its rows: hiding-places entry, privacy policy, terms,
 * support, rate-us and share, plus the back button and a version text. Callers build it with
 * inflate and attach click handlers to these LinearLayout rows. Each field is looked up once in
 * the private constructor, under the root that getRoot returns.
 */
package hidden.camera.detector.spyware.spy.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import hidden.camera.detector.spyware.spy.scanner.R;

/** View binding for R.layout.activity_settings, written by hand as the binding generator would write it. */
public final class ActivitySettingsBinding {
  private final LinearLayout rootView;
  public final RelativeLayout relativeLayoutTop;
  public final ImageView imageBack;
  public final LinearLayout linearHiddenCameras;
  public final TextView textVersion;
  public final LinearLayout linearLayoutPrivacyPolicy;
  public final LinearLayout linearLayoutTermsConditions;
  public final LinearLayout linearLayoutSupport;
  public final LinearLayout linearLayoutRateUs;
  public final LinearLayout linearLayoutShare;

  /**
   * Each lookup runs under the inflated root only. Views with the same id elsewhere on screen are
   * not matched, and a missing id leaves its field null.
   */
  private ActivitySettingsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    relativeLayoutTop = rootView.findViewById(R.id.relativeLayoutTop);
    imageBack = rootView.findViewById(R.id.imageBack);
    linearHiddenCameras = rootView.findViewById(R.id.linearHiddenCameras);
    textVersion = rootView.findViewById(R.id.textVersion);
    linearLayoutPrivacyPolicy = rootView.findViewById(R.id.linearLayoutPrivacyPolicy);
    linearLayoutTermsConditions = rootView.findViewById(R.id.linearLayoutTermsConditions);
    linearLayoutSupport = rootView.findViewById(R.id.linearLayoutSupport);
    linearLayoutRateUs = rootView.findViewById(R.id.linearLayoutRateUs);
    linearLayoutShare = rootView.findViewById(R.id.linearLayoutShare);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no container layout params. This suits
    // setContentView, which supplies its own.
    return inflate(inflater, null, false);
  }

  public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to produce matching layout params, since attachToRoot
    // is false. The addView below attaches the root, so the returned view is the layout root in
    // either case.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivitySettingsBinding((LinearLayout) root);
  }
}
