/*
 * Shows saved scan-history entries in a RecyclerView and opens the matching results screen when a
 * row is tapped. Each entry's category string picks the row icon and, on tap, which save-item
 * manager reads the stored device list from the entry's file. That list goes to the Wi-Fi or
 * Bluetooth results activity as a parcelable array extra. The history list is only read by
 * position and never changed here.
 */
package hidden.camera.detector.spyware.spy.scanner.ui.history

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hidden.camera.detector.spyware.spy.scanner.R
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ActivityBluetoothScanResults
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ActivityWiFiScanResults
import hidden.camera.detector.spyware.spy.scanner.util.SaveItemManagerBluetooth
import hidden.camera.detector.spyware.spy.scanner.util.SaveItemManagerHistory
import hidden.camera.detector.spyware.spy.scanner.util.SaveItemManagerWifi

/**
 * The context serves both to start the results activities and to build the save-item managers; the
 * order of the history list is the order of the rows.
 */
class AdapterItemHistory (
    private val context: Context,
    private val listHistory: List<SaveItemManagerHistory.HistoryItem>,
) : RecyclerView.Adapter<AdapterItemHistory.ViewHolder>() {

    private var mActivity: HistoryFragment? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
        return ViewHolder(itemView)
    }


    /**
     * Binds one entry by setting the icon, date, time and both counts, then attaches a click
     * listener that captures this entry, so a recycled holder gets a fresh listener on every bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listHistory[position]

        // Matching is exact and case-sensitive, so any category other than "wifi" or "bluetooth"
        // falls back to the generic history icon.
        when (item.tipCategory) {
            "wifi"->{
                holder.imageIcHistory.setImageResource(R.drawable.ic_wifi_no_active)
            }
            "bluetooth"->{
                holder.imageIcHistory.setImageResource(R.drawable.ic_bluetooth_no_active)
            }
            else -> {
                holder.imageIcHistory.setImageResource(R.drawable.ic_history)
            }
        }

        holder.textData.text = item.data
        holder.textTime.text = item.hours
        // Both counts are turned into text with toString, so a count of 3 shows as "3".
        holder.textSizeFav.text = item.sizeFav.toString()
        holder.textSizeSuspect.text = item.sizeSuspicious.toString()

        // Tap feedback drops the row to 20% opacity at once, waits 200 ms, then returns linearly
        // to full opacity over 200 ms, so the flash lasts 400 ms in all.
        holder.linearHistoryItem.setOnClickListener {
            it.alpha = 0.2f
            it.animate().apply {
                interpolator = LinearInterpolator()
                duration = 200
                alpha(1f)
                startDelay = 200

            }.start()

            // The file is read directly inside the click handler, so the row shows whatever the
            // file holds at tap time; an entry with any other category only flashes and opens
            // nothing.
            when (item.tipCategory) {
                "wifi" -> {
                    val saveItemManager = SaveItemManagerWifi(context)
                    val loadedItems = saveItemManager.readItemsFromFile(item.fileWifi)
                    val intent = Intent(context, ActivityWiFiScanResults::class.java)
                    // The list is wrapped in an ArrayList because this extra method takes one;
                    // "wifi_devices" is the key the list is stored under.
                    intent.putParcelableArrayListExtra("wifi_devices", ArrayList(loadedItems))
                    context.startActivity(intent)
                }

                "bluetooth" -> {
                    val saveItemManager = SaveItemManagerBluetooth(context)
                    val loadedItems = saveItemManager.readItemsFromFile(item.fileWifi)
                    val intent = Intent(context, ActivityBluetoothScanResults::class.java)
                    // Same steps as the Wi-Fi branch, storing the list under the key
                    // "bluetooth_devices" for the Bluetooth results activity.
                    intent.putParcelableArrayListExtra("bluetooth_devices", ArrayList(loadedItems))
                    context.startActivity(intent)
                }
            }
        }

    }

    fun setClickerFragment(activity: HistoryFragment) {
        mActivity = activity
    }

    /**
     * The row count follows the list size, so an empty history shows no rows.
     */
    override fun getItemCount(): Int {
        return listHistory.size
    }


    /**
     * Each row view is looked up once per holder, so later binds don't call findViewById again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageIcHistory: ImageView = itemView.findViewById(R.id.imageIcHistory)
        val textData: TextView = itemView.findViewById(R.id.textData)
        val textTime: TextView = itemView.findViewById(R.id.textTime)
        val textSizeFav: TextView = itemView.findViewById(R.id.textSizeFav)
        val textSizeSuspect: TextView = itemView.findViewById(R.id.textSizeSuspect)
        val linearHistoryItem: View = itemView.findViewById(R.id.linearHistoryItem)
        val itemHistory: ViewGroup = itemView.findViewById(R.id.itemHistory)

    }
}
