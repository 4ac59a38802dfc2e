/*
 * Runs the premium tab on a data file with one unplayed game and an emptied store. With no
 * purchase the screen shows only the subscribe button, which leads to the plans tab; with a
 * recorded subscription it lists the game and hides the button.
 */
package com.galtenia.bettingtips

import android.view.View
import androidx.navigation.fragment.NavHostFragment.findNavController
import billing.PlayStore
import com.galtenia.bettingtips.views.PremiumFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    @Before
    fun data() {
        // PlayStore holds purchases in static lists, so a purchase recorded by one test would
        // otherwise remain for the next.
        PlayStore.clear()
        useFirestoreData("premium" to listOf(game("Porto", "Benfica", played = false, won = false)))
    }

    @Test
    fun unpaidUserSeesTheSubscribeButtonThatOpensThePlans() {
        val fragment = startOn(R.id.navigation_premium) as PremiumFragment
        idleUntil { fragment.subscribeBtn.visibility == View.VISIBLE }
        assertEquals(View.GONE, fragment.root.findViewById<View>(R.id.progress).visibility)
        assertNull(fragment.viewModel)
        assertEquals(0, fragment.adapter.itemCount)

        fragment.subscribeBtn.performClick()
        assertEquals(R.id.navigation_plans, findNavController(fragment).currentDestination?.id)
    }

    @Test
    fun subscriberGetsThePremiumGames() {
        PlayStore.recordPurchase("""{"type": "subs", "productId": "one_month_sub", "purchaseToken": "t1", "purchaseState": 1, "acknowledged": true}""")
        val fragment = startOn(R.id.navigation_premium) as PremiumFragment
        idleUntil { fragment.adapter.itemCount == 1 }
        assertEquals(View.GONE, fragment.subscribeBtn.visibility)
        // The odds, the tip and the trailing "-" match what game() writes for an unplayed game.
        // dateAdded lies 86400 seconds before startDate, so the day shown tells which timestamp
        // the row uses.
        assertEquals("Porto | Benfica | 14-12-2025 | Spain | Odds: 1.85 | Tips: Home win | -", rowTexts(fragment.root.findViewById(R.id.games_recycler)).single())
    }
}
