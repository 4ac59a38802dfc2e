/*
 * Starts MainActivity on fake Firestore data and checks the free tips screen. It covers bet cards
 * built from the "games" collection and the empty view for an empty collection. It also checks
 * that a refresh stops its spinner.
 */
package com.galtenia.bettingtips

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.galtenia.bettingtips.views.NormalFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Fails at once if the app did not open on navigation_home.
     */
    private fun startOnFreeTips(): NormalFragment {
        val fragment = startOn() as NormalFragment
        assertEquals(R.id.navigation_home, findNavController(fragment).currentDestination?.id)
        return fragment
    }

    @Test
    fun opensOnFreeTipsWithTheGamesAsBetCards() {
        useFirestoreData("games" to listOf(game("Sevilla", "Betis", played = true, won = true), game("Getafe", "Elche", played = false, won = false)))
        val fragment = startOnFreeTips()
        val recycler = fragment.root.findViewById<RecyclerView>(R.id.games_recycler)
        // The games arrive asynchronously, so the test idles until both rows are bound before
        // reading any view.
        idleUntil { fragment.adapter.itemCount == 2 }

        assertEquals(View.GONE, fragment.root.findViewById<View>(R.id.progress).visibility)
        assertEquals(View.GONE, fragment.empty.visibility)
        assertEquals(
            listOf(
                "Sevilla | Betis | 14-12-2025 | Spain | Odds: 1.85 | Tips: Home win | 2-1",
                "Getafe | Elche | 14-12-2025 | Spain | Odds: 1.85 | Tips: Home win | -",
            ),
            rowTexts(recycler),
        )
        val context = fragment.requireContext()
        // The free tips destination paints the status bar in colorPrimary.
        assertEquals(ContextCompat.getColor(context, R.color.colorPrimary), fragment.requireActivity().window.statusBarColor)
        // Played and won gives the correct icon in green; not played gives the playing icon in
        // grey.
        listOf(R.drawable.correct to R.color.green, R.drawable.playing to R.color.grey).forEachIndexed { i, (image, colour) ->
            val card = recycler.getChildAt(i)
            assertEquals(image, shadowOf(card.findViewById<ImageView>(R.id.result_image).drawable).createdFromResId)
            assertEquals(ContextCompat.getColor(context, colour), card.findViewById<TextView>(R.id.result).currentTextColor)
        }
    }

    @Test
    fun emptyCollectionShowsTheEmptyViewAndRefreshStopsTheSpinner() {
        useFirestoreData("games" to emptyList())
        val fragment = startOnFreeTips()
        idleUntil { fragment.empty.visibility == View.VISIBLE }

        fragment.mSwipeRefreshLayout.isRefreshing = true
        // A refresh on an empty collection must still end the refreshing state and keep the empty
        // view showing.
        fragment.onRefresh()
        idleUntil { !fragment.mSwipeRefreshLayout.isRefreshing }
        assertEquals(View.VISIBLE, fragment.empty.visibility)
        assertEquals(0, fragment.adapter.itemCount)
    }
}
