/*
 * Shows a grid of color swatches for the infrared screen and marks the swatch whose name equals
 * the fragment's itemSelect. The selection is held by the fragment, not the adapter. Binding reads
 * it, and a tap writes it, asks the fragment to apply the color and redraws every row.
 * setClickerFragment must be called before the first bind.
 */
package hidden.camera.detector.spyware.spy.scanner.ui.infrared

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import hidden.camera.detector.spyware.spy.scanner.R

class AdapterColor(val context: Context, val listColor: MutableList<InfraredFragment.Color>,) : RecyclerView.Adapter<AdapterColor.ViewHolder>() {

    /**
     * Because this is lateinit, binding or tapping before setClickerFragment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: InfraredFragment

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_color, parent, false)
        return ViewHolder(itemView)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = listColor[position]


        if (mActivity.itemSelect == item.colorName){
            holder.imageCheck.visibility = View.VISIBLE
        }else{
            // INVISIBLE, unlike GONE, keeps the check mark's space, so swatches don't shift when
            // the selection moves.
            holder.imageCheck.visibility = View.INVISIBLE
        }
        holder.imageColor.setImageResource(item.colorIcon)

        holder.frameLayout.setOnClickListener {
            // A tap on the color that is already selected does nothing. Otherwise the name is
            // stored first so the rebind sees it, then the fragment applies it, and
            // notifyDataSetChanged rebinds all rows so the old check mark clears.
            if (mActivity.itemSelect != item.colorName) {
                mActivity.itemSelect = item.colorName
                mActivity.updateColor(item.colorName)
                notifyDataSetChanged()
            }
        }

    }

    override fun getItemCount(): Int {
        return listColor.size
    }

    fun setClickerFragment(activity: InfraredFragment) {
        mActivity = activity
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageCheck: ImageView = itemView.findViewById(R.id.imageCheck)
        val imageColor: ImageView = itemView.findViewById(R.id.imageColor)
        val frameLayout: View = itemView.findViewById(R.id.frameLayout)
    }
}
