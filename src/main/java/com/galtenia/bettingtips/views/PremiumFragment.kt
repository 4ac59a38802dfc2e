/*
 * Shows premium games with a subscribe button and pull-to-refresh. onViewCreated wires the views,
 * reads the cached subscription purchases and starts an asynchronous purchase-history query. Both
 * the cached result and the progress bar go to PurchaseResultsCallback. Refreshing attaches a
 * CallbackDispatcher to the view model's games when a view model is set. Like NormalFragment, it
 * adds a NavigationOptions listener to the nav controller and removes it in onDestroyView.
 */
package com.galtenia.bettingtips.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dispatch.NavigationOptions
import app.dispatch.PurchaseHelper
import app.dispatch.CallbackDispatcher
import welnotec.GameAdapter
import callbacks.PurchaseResultsCallback
import callbacks.StatusObserver
import callbacks.SubscribeClickListener
import com.android.billingclient.api.Purchase
import com.galtenia.bettingtips.R
import model.Game
import viewmodel.PremiumViewModel

class PremiumFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    lateinit var root: View
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var subscribeBtn: Button

    lateinit var adapter: GameAdapter

    lateinit var empty: TextView
    var viewModel: PremiumViewModel? = null
    lateinit var statusObserver: Observer<List<Game>>
    private var navigationOptions: NavigationOptions? = null

    companion object {
        const val initialState = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_premium, container, false)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mSwipeRefreshLayout = root.findViewById(R.id.swipe_container)
        mSwipeRefreshLayout.setOnRefreshListener(this)
        subscribeBtn = root.findViewById(R.id.subscribe)
        val progressBar = root.findViewById<ProgressBar>(R.id.progress)
        empty = root.findViewById(R.id.empty_list)
        val gameRecycler = root.findViewById<RecyclerView>(R.id.games_recycler)
        adapter = GameAdapter(activity as Context)

        gameRecycler.adapter = adapter

        statusObserver = StatusObserver(this, progressBar)

        // Taps are handled by SubscribeClickListener, which receives this fragment.
        subscribeBtn.setOnClickListener(SubscribeClickListener(this))

        // This is a var because it is filled inside the lambda below. It stays null when
        // PurchaseHelper has no billing client.
        var purchasesResult: Purchase.PurchasesResult? = null


        // queryPurchases answers synchronously from the Play Store cache, so it must run before
        // the callback is built. The callback receives the value at construction; with the order
        // swapped it would get null.
        PurchaseHelper.billingClient?.also { billingClient ->
        //  Get the Google Play store Purchase results for subscriptions
            purchasesResult = billingClient.queryPurchases("subs")
        }

        // Inside apply, this is the billing client, which is why the fragment is named as
        // this@PremiumFragment.
        PurchaseHelper.billingClient?.apply {
          //  Query the purchase history for subscriptions
            queryPurchaseHistoryAsync("subs", PurchaseResultsCallback(
                purchasesResult,
                this@PremiumFragment, progressBar))
        }

        val primaryColor: Int = ContextCompat.getColor(requireContext(),R.color.colorPrimary)
        val hostActivity = activity
        // Without a host activity no listener is added and navigationOptions stays null, so
        // onDestroyView skips removal.
        if (hostActivity != null) {
            val window: Window = hostActivity.window
            val navController: NavController = NavHostFragment.findNavController(this)
            // The listener receives the window's current status bar state and the primary color
            navController.addOnDestinationChangedListener(
                NavigationOptions(
                    R.id.navigation_home, window, window.statusBarColor,
                    window.decorView.systemUiVisibility, primaryColor, false
                ).also { navigationOptions = it }
            )
        }
    }

    override fun onDestroyView() {
        // The next view adds its own listener, so this one goes with its view.
        navigationOptions?.let { NavHostFragment.findNavController(this).removeOnDestinationChangedListener(it) }
        super.onDestroyView()
    }

    override fun onRefresh() {
        statusObserver = CallbackDispatcher(this)

        // When viewModel or its games is null, the refresh observes nothing. Otherwise the new
        // observer is added alongside any earlier one, and a LiveData that already holds a value
        // delivers it to the new observer at once.
        viewModel?.games?.observe(viewLifecycleOwner, statusObserver)
    }
}
