/*
 * Binds a list of BluetoothDeviceInfo entries to item_bluetooth rows that show each device's name
 * and UUID. Tapping a row plays a short fade and starts ActivityBluetoothDeviceInfo, passing the
 * device's fields as string extras. The adapter keeps the list reference it is given.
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

class AdapterItemBluetooth(
    val context: Context,
    val listBluetooth: List<BluetoothHelper.BluetoothDeviceInfo>
) : RecyclerView.Adapter<AdapterItemBluetooth.ViewHolder>() {
    private var mActivity: ActivityBluetoothScanResults? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_bluetooth, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val item = listBluetooth[position]


        // An empty name is shown as the unknown_device string, but the Intent below still carries
        // the raw empty name.
        if (item.deviceName.isNotEmpty()) {
            holder.nameBluetooth.text = item.deviceName
        } else {
            holder.nameBluetooth.text = context.getString(R.string.unknown_device)
        }
        holder.UUIDBluetooth.text = "UUID: ${item.uuid}"

        holder.linearBluetoothItem.setOnClickListener {
            // The row drops to 0.2 alpha and returns to 1 over 200 ms after a 200 ms delay. The
            // new activity starts right away and does not wait for the animation.
            it.alpha = 0.2f
            it.animate().apply {
                interpolator = LinearInterpolator()
                duration = 200
                alpha(1f)
                startDelay = 200
                start()
            }
            val intent = Intent(context, ActivityBluetoothDeviceInfo::class.java)
            intent.putExtra("DeviceName", item.deviceName)
            // RSSI is always sent as the string "0" from here. IsConnected is sent as "Yes" or
            // "No" text rather than a boolean, so the receiver must read strings.
            intent.putExtra("LevelRSSI", "0")
            intent.putExtra("UUID", item.uuid)
            intent.putExtra("DeviceAddress", item.deviceAddress)
            intent.putExtra("IsConnected", if (item.connected) "Yes" else "No")
            context.startActivity(intent)
        }
    }

    fun setClickerFragment(activity: ActivityBluetoothScanResults) {
        mActivity = activity
    }

    override fun getItemCount(): Int {
        return listBluetooth.size
    }

    /**
     * Views are looked up once for each created row, so binding only sets text and the click
     * listener.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameBluetooth: TextView = itemView.findViewById(R.id.nameBluetooth)
        val UUIDBluetooth: TextView = itemView.findViewById(R.id.UUIDBluetooth)
        val linearBluetoothItem: LinearLayout = itemView.findViewById(R.id.linearBluetoothItem)
    }
}
