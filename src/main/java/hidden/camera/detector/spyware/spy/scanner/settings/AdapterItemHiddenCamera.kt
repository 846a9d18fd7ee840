/*
 * Shows the list of hiding places in a RecyclerView; each row has an icon, a title, a short text
 * and a long text. Whether a row is expanded lives in openPositions rather than in the views, so
 * every bind redraws a row from that set. A tap toggles the row's position and rebinds just that
 * row. The list is read as given and never changed here.
 */
package hidden.camera.detector.spyware.spy.scanner.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hidden.camera.detector.spyware.spy.scanner.R

/** The hiding places; a tap on one shows or hides its long text. */
class AdapterItemHiddenCamera(
    val context: Context,
    val listHiddenCamera: List<HiddenCamerasActivity.HiddenCameraItem>
) : RecyclerView.Adapter<AdapterItemHiddenCamera.ViewHolder>() {
    private var mActivity: HiddenCamerasActivity? = null
    /** Positions whose long text is shown, kept here so that recycled rows show it right. */
    private val openPositions = mutableSetOf<Int>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_hdden_camera, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listHiddenCamera[position]

        holder.imageIcon.setImageResource(item.icon)
        holder.textTitle.text = item.name
        holder.textSmaleDescriptions.text = item.smaleDescriptions
        holder.textBigDescriptions.text = item.bigDescriptions
        // Visibility is set both ways on each bind, because a recycled holder may still show the
        // long text of an earlier row.
        holder.textBigDescriptions.visibility =
            if (position in openPositions) View.VISIBLE else View.GONE

        holder.linearItem.setOnClickListener {
            // The position is read at click time rather than captured from the bind, because the
            // bound position can go stale once rows move.
            val adapterPosition = holder.bindingAdapterPosition
            // remove returns false when the position was not in the set, so one call both closes
            // an open row and detects a closed one. For example, tapping row 3 once adds 3, and
            // tapping it again removes 3.
            if (!openPositions.remove(adapterPosition)) {
                openPositions.add(adapterPosition)
            }
            // Rebinds only this row, which rereads openPositions when setting the long text's
            // visibility.
            notifyItemChanged(adapterPosition)
        }
    }

    fun setClickerFragment(activity: HiddenCamerasActivity) {
        mActivity = activity
    }

    override fun getItemCount(): Int {
        return listHiddenCamera.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageIcon: ImageView = itemView.findViewById(R.id.imageIcon)
        val textTitle: TextView = itemView.findViewById(R.id.textTitle)
        val textSmaleDescriptions: TextView = itemView.findViewById(R.id.textSmaleDescriptions)
        val textBigDescriptions: TextView = itemView.findViewById(R.id.textBigDescriptions)
        val linearItem: LinearLayout = itemView.findViewById(R.id.linearItem)
    }
}
