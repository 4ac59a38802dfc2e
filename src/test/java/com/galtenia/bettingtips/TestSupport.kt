/*
 * Lets tests set up data and read screens as text. game() documents go through useFirestoreData
 * into a temporary file named by the firestore.data property, and startOn opens a tab. idleUntil
 * waits for background work to reach the main looper, and rowTexts flattens each laid-out row.
 */
package com.galtenia.bettingtips

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts the app and, for another tab than the start, taps it in the bottom bar; the screen shown. */
fun startOn(tab: Int = R.id.navigation_home): Fragment {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    if (tab != R.id.navigation_home) activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = tab
    // Runs the work that setup and the tab selection queued, so the new screen is the primary
    // navigation fragment when it is read.
    shadowOf(Looper.getMainLooper()).idle()
    return shownFragment(activity)
}

fun shownFragment(activity: MainActivity): Fragment =
    (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment!!

/** A game document of the Firestore data file. */
fun game(home: String, away: String, played: Boolean, won: Boolean) =
    """{"home": "$home", "away": "$away", "country": "Spain", "result": "${if (played) "2-1" else "-"}",
       "startDate": {"seconds": 1765713600}, "dateAdded": {"seconds": 1765627200}, "tip": "Home win",
       "odds": "1.85", "won": $won, "updated": $played}"""

/** Points the Firestore replacement at a new data file with these collections. */
fun useFirestoreData(vararg collections: Pair<String, List<String>>) {
    val file = File.createTempFile("firestore", ".json").apply { deleteOnExit() }
    // For "premium" to listOf(a, b) this writes {"premium": [a,b]}; no collections give {}.
    file.writeText(collections.joinToString(",", "{", "}") { (name, docs) -> "\"$name\": " + docs.joinToString(",", "[", "]") })
    System.setProperty("firestore.data", file.path)
}

/** Runs the main looper until the condition holds, giving the billing stand-in's threads time. */
fun idleUntil(condition: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // 200 rounds with a 10 ms sleep give background threads about two seconds before the
        // error.
        Thread.sleep(10)
    }
    throw AssertionError("condition not reached")
}

/** The texts of the list's laid out rows, one line a row. */
fun rowTexts(recycler: RecyclerView): List<String> {
    // The list is laid out in a fixed 1080 by 1920 area, so rows below that height are left out.
    recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    recycler.layout(0, 0, 1080, 1920)
    return (0 until recycler.childCount).map { texts(recycler.getChildAt(it)).joinToString(" | ") }
}

private fun texts(view: View): List<String> = when (view) {
    is android.widget.TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
