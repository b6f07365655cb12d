package app.clean

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import java.io.File

// The clean screen's media grid: its items are reloaded from the files that still exist
open class QuickShareAdapter(val items: MutableList<File> = ArrayList()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    fun refreshData() {
        items.removeAll { !it.exists() }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(android.view.View(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}

// An item of the scan that holds a file which is to be cleaned
class CascadeAdapter2(var filesList2: Any? = null)

// The items of the current scan
class ScanMode {
    val filesItems = ArrayList<Any?>()
}

// Files whose deletion waits for the storage permission
class PendingDelete(val files: List<File>) {
    fun deleteTo(activity: Activity, type: Boolean) {
        for (file in files) {
            if (type || file.exists()) file.delete()
        }
    }
}
