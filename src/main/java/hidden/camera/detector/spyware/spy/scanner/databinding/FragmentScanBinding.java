/*
 * Inflates the scan tab's layout and exposes its header, settings button, the Lottie press
 * animation, the scan and network-name texts, and the Wi-Fi and Bluetooth icons in the bottom row.
 * The root is a RelativeLayout. Callers build it through inflate, and the private constructor
 * resolves every field once.
 */
package hidden.camera.detector.spyware.spy.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import hidden.camera.detector.spyware.spy.scanner.R;

/** View binding for R.layout.fragment_scan, written by hand as the binding generator would write it. */
public final class FragmentScanBinding {
  private final RelativeLayout rootView;
  public final RelativeLayout relativeLayoutTop;
  public final TextView textView;
  public final ImageView imageSettings;
  public final LottieAnimationView lottiPress;
  public final TextView textScan;
  public final TextView textNameWifi;
  public final LinearLayout layoutBottom;
  public final ImageView imageWifi;
  public final ImageView imageBluetooth;

  /**
   * The root must be a RelativeLayout, which inflate casts to. lottiPress is typed as
   * LottieAnimationView, so that id must name a Lottie view in the layout, or the assignment fails
   * with a class cast.
   */
  private FragmentScanBinding(RelativeLayout rootView) {
    this.rootView = rootView;
    relativeLayoutTop = rootView.findViewById(R.id.relativeLayoutTop);
    textView = rootView.findViewById(R.id.textView);
    imageSettings = rootView.findViewById(R.id.imageSettings);
    lottiPress = rootView.findViewById(R.id.lottiPress);
    textScan = rootView.findViewById(R.id.textScan);
    textNameWifi = rootView.findViewById(R.id.textNameWifi);
    layoutBottom = rootView.findViewById(R.id.layoutBottom);
    imageWifi = rootView.findViewById(R.id.imageWifi);
    imageBluetooth = rootView.findViewById(R.id.imageBluetooth);
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentScanBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  public static FragmentScanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false and a container given, the root gets matching params but stays
    // detached unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentScanBinding((RelativeLayout) root);
  }
}
