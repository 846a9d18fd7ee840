/*
 * Inflates the magnetic tab's layout and exposes its settings button, progress bar, bottom row and
 * scan text. Unlike the activity bindings, its root is a RelativeLayout. The fragment calls
 * inflate, and the private constructor resolves each field once from the root that getRoot
 * returns.
 */
package hidden.camera.detector.spyware.spy.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import hidden.camera.detector.spyware.spy.scanner.R;

/** View binding for R.layout.fragment_magnetic, written by hand as the binding generator would write it. */
public final class FragmentMagneticBinding {
  private final RelativeLayout rootView;
  public final RelativeLayout relativeLayoutTop;
  public final ImageView imageSettings;
  public final ProgressBar arcProgress;
  public final LinearLayout layoutBottom;
  public final TextView textScan;

  /**
   * arcProgress is read from the id arc_progress. Its field name is the camel-case form of that
   * id, not a copy of it.
   */
  private FragmentMagneticBinding(RelativeLayout rootView) {
    this.rootView = rootView;
    relativeLayoutTop = rootView.findViewById(R.id.relativeLayoutTop);
    imageSettings = rootView.findViewById(R.id.imageSettings);
    arcProgress = rootView.findViewById(R.id.arc_progress);
    layoutBottom = rootView.findViewById(R.id.layoutBottom);
    textScan = rootView.findViewById(R.id.textScan);
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentMagneticBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent. A fragment's onCreateView would normally pass its container to the
    // other overload instead.
    return inflate(inflater, null, false);
  }

  public static FragmentMagneticBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The container supplies layout params without the root being added to it. This matches what a
    // fragment needs, since the fragment manager attaches the view itself.
    View root = inflater.inflate(R.layout.fragment_magnetic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentMagneticBinding((RelativeLayout) root);
  }
}
