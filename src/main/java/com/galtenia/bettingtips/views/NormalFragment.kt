/*
 * Shows a pull-to-refresh list of games supplied by SubscriptionViewModel. onCreateView inflates
 * root, and onViewCreated relies on it to find the swipe layout, progress bar, empty text and
 * RecyclerView, so the two must run in that order. The games LiveData is first observed by a
 * StatusObserver that holds the progress bar, and each refresh attaches a CallbackDispatcher to
 * the same LiveData. The NavigationOptions listener added to the nav controller is kept in
 * navigationOptions so that onDestroyView can remove it.
 */
package com.galtenia.bettingtips.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dispatch.NavigationOptions
import app.dispatch.CallbackDispatcher
import welnotec.GameAdapter
import callbacks.StatusObserver
import com.galtenia.bettingtips.R
import model.Game
import viewmodel.SubscriptionViewModel

class NormalFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    lateinit var root : View
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout

    lateinit var adapter: GameAdapter
    lateinit var statusObserver: Observer<List<Game>>
    private var navigationOptions: NavigationOptions? = null
    lateinit var empty : TextView
    lateinit var mViewModel: SubscriptionViewModel

    companion object {
        const val initialState = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root =  inflater.inflate(R.layout.fragment_normal, container, false)

                return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mSwipeRefreshLayout = root.findViewById(R.id.swipe_container)
        mSwipeRefreshLayout.setOnRefreshListener(this)

        val progressBar = root.findViewById<ProgressBar>(R.id.progress)
        empty = root.findViewById(R.id.empty_list)
        val gameRecycler = root.findViewById<RecyclerView>(R.id.games_recycler)
        adapter = GameAdapter(activity as Context)
        gameRecycler.adapter = adapter

        statusObserver = StatusObserver(this, progressBar)
        mViewModel = ViewModelProvider(this)
          .get(SubscriptionViewModel::class.java)
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. If games is
        // null, nothing is observed.
        mViewModel.games?.observe(viewLifecycleOwner, statusObserver)

        val primaryColor: Int = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        // Without a host activity no listener is added and navigationOptions stays null, which
        // onDestroyView then skips.
        val hostActivity = activity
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
        // LiveData.observe adds this as a further observer rather than replacing the first, and
        // delivers any current value to it at once, so each refresh registers one more observer.
        statusObserver = CallbackDispatcher(this)

        mViewModel.games?.observe(viewLifecycleOwner, statusObserver)
    }
}
