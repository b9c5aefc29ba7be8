package com.brimeren.radioformula

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.brimeren.radioformula.view.ui.activities.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.time.LocalDateTime

/** Drives MainActivity the way the app runs, against the replacement server in stubs/. */
class AppDriver {
    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    fun idleUntil(what: String = "condition", timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the block while the replacement servers answer every request with 503. */
    fun serversDown(block: () -> Unit) {
        System.setProperty("rf.server.down", "true")
        try { block() } finally { System.clearProperty("rf.server.down") }
    }

    inline fun <reified T : androidx.lifecycle.ViewModel> model(): T = ViewModelProvider(activity).get(T::class.java)

    fun current(): Fragment {
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.hostFragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    fun tab(id: Int): Fragment {
        activity.findViewById<BottomNavigationView>(R.id.bottomNav)!!.selectedItemId = id
        return current()
    }

    fun list(id: Int): RecyclerView = current().requireView().findViewById(id)

    /** Waits until the list shows rows, then lays it out so its rows are bound. */
    fun loaded(id: Int): RecyclerView {
        idleUntil("list $id") { (list(id).adapter?.itemCount ?: 0) > 0 }
        return list(id).also { layout(it) }
    }

    fun layout(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(maxOf(view.width, 1080), View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(maxOf(view.height, 1920), View.MeasureSpec.AT_MOST)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    fun row(list: RecyclerView, position: Int): View =
        list.findViewHolderForAdapterPosition(position)!!.itemView

    companion object {
        /** The replacement server's data file, as the tests' source of expected values. */
        @Suppress("UNCHECKED_CAST")
        val data: Map<String, List<Map<String, Any?>>> = Gson().fromJson(
            AppDriver::class.java.getResource("/data.json")!!.readText(),
            object : TypeToken<Map<String, List<Map<String, Any?>>>>() {}.type
        )

        fun int(value: Any?) = (value as Double).toInt()

        /** The programs of the first podcast category, which Home lists as "my podcasts". */
        @Suppress("UNCHECKED_CAST")
        val firstPodcastCategory = data.getValue("podcasts")[0]["programas"] as List<Map<String, Any?>>

        /** A URL of the data file as the replacement server serves it. */
        fun url(value: Any?) = (value as String).replace("{base}", System.getProperty("rf.url.podcasts")!!)

        /** Station name to the name of the program on air now, by the weekly schedules. */
        @Suppress("UNCHECKED_CAST")
        fun onAirNow(): Map<String, String> {
            val now = LocalDateTime.now()
            val time = "%02d:%02d:%02d".format(now.hour, now.minute, now.second)
            val programs = data.getValue("programas").associate { int(it["id"]) to it["name"] as String }
            return data.getValue("stations").associate { station ->
                val entry = (station["horario"] as List<Map<String, Any?>>).first { e ->
                    (e["dias"] as List<Double>).any { it.toInt() == now.dayOfWeek.value } &&
                        e["time_start"] as String <= time && time < e["time_end"] as String
                }
                station["nombre_estacion"] as String to programs.getValue(int(entry["programa_id"]))
            }
        }

        /** Posts as the news server serves them: newest first. */
        val posts get() = data.getValue("posts").sortedByDescending { it["date"] as String }
    }
}
