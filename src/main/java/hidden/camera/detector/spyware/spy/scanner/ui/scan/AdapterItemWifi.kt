/*
 * Lists the devices found on the Wi-Fi network, one row each with name and IP address. A tap
 * flashes the row and opens ActivityWiFiDeviceInfo, passing the device's fields as extras. The
 * activity is started from the context given to the adapter. The list is shown as given and never
 * changed here.
 */
package hidden.camera.detector.spyware.spy.scanner.ui.scan

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hidden.camera.detector.spyware.spy.scanner.R

class AdapterItemWifi(
    val context: Context,
    val listWifi: List<GetConnectedDevicesTask.MyDevice>
) : RecyclerView.Adapter<AdapterItemWifi.ViewHolder>() {
    private var mActivity: ActivityWiFiScanResults? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_wifi, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listWifi[position]

        holder.nameWifi.text = item.deviceName
        holder.ipWifi.text = item.ipAddress

        holder.linearWifiItem.setOnClickListener {
            // The row drops to 20% opacity, waits 200 ms, then fades back to full over another 200
            // ms, so the flash takes 400 ms in all.
            it.alpha = 0.2f
            it.animate().apply {
                interpolator = LinearInterpolator()
                duration = 200
                alpha(1f)
                startDelay = 200
                start()
            }
            // ActivityWiFiDeviceInfo reads every extra as a string.
            val intent = Intent(context, ActivityWiFiDeviceInfo::class.java)
            // The extra keys must match the ones ActivityWiFiDeviceInfo looks up.
            intent.putExtra("DeviceName", item.deviceName)
            intent.putExtra("IpAddress", item.ipAddress)
            intent.putExtra("MacAddress", item.macAddress)
            // true becomes the text "Yes" and false becomes "No", ready for display as is.
            intent.putExtra("IsConnected", if (item.isConnected) "Yes" else "No")
            context.startActivity(intent)
        }
    }

    fun setClickerFragment(activity: ActivityWiFiScanResults) {
        mActivity = activity
    }

    override fun getItemCount(): Int {
        return listWifi.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameWifi: TextView = itemView.findViewById(R.id.nameWifi)
        val ipWifi: TextView = itemView.findViewById(R.id.ipWifi)
        val linearWifiItem: LinearLayout = itemView.findViewById(R.id.linearWifiItem)
    }
}
