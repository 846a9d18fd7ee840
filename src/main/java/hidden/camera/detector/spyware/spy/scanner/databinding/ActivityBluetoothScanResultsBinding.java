/*
 * Inflates the Bluetooth scan results layout and holds its views: a scroll container with two
 * RecyclerViews, one for all found items and one for suspicious ones. Instances come only from
 * inflate, which builds the view tree and then hands its root to the private constructor. The
 * constructor looks up each field once.
 */
package hidden.camera.detector.spyware.spy.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.recyclerview.widget.RecyclerView;
import hidden.camera.detector.spyware.spy.scanner.R;

/** View binding for R.layout.activity_bluetooth_scan_results, written by hand as the binding generator would write it. */
public final class ActivityBluetoothScanResultsBinding {
  private final LinearLayout rootView;
  public final RelativeLayout relativeLayoutTop;
  public final ImageView imageBack;
  public final ScrollView scrollView;
  public final RecyclerView recyclerViewItemWifi;
  public final RecyclerView recyclerViewItemWifiSuspicious;

  /**
   * The layout's root must be a LinearLayout for the cast in inflate to succeed. The field names
   * follow the view ids exactly, as with the Wi-Fi results binding.
   */
  private ActivityBluetoothScanResultsBinding(LinearLayout rootView) {
    this.rootView = rootView;
    relativeLayoutTop = rootView.findViewById(R.id.relativeLayoutTop);
    imageBack = rootView.findViewById(R.id.imageBack);
    scrollView = rootView.findViewById(R.id.scrollView);
    recyclerViewItemWifi = rootView.findViewById(R.id.recyclerViewItemWifi);
    recyclerViewItemWifiSuspicious = rootView.findViewById(R.id.recyclerViewItemWifiSuspicious);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBluetoothScanResultsBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent, so the returned root has no container layout params until it is
    // attached somewhere.
    return inflate(inflater, null, false);
  }

  public static ActivityBluetoothScanResultsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root params sized for that parent.
    // The addView step then attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.activity_bluetooth_scan_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityBluetoothScanResultsBinding((LinearLayout) root);
  }
}
