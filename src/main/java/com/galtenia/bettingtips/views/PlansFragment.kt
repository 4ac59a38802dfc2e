/*
 * Lists subscription plans: onViewCreated attaches a SkuAdapter to the RecyclerView, then a
 * coroutine asks PurchaseHelper for SKU details through its billing client. The details are handed
 * to the adapter on the main thread. When there is no billing client or no result, the list stays
 * empty and only a debug log line is written.
 */
package com.galtenia.bettingtips.views

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.PurchaseHelper
import welnotec.SkuAdapter
import com.galtenia.bettingtips.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlansFragment : Fragment() {

    lateinit var root : View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root =  inflater.inflate(R.layout.fragment_plans, container, false)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val plansRecycler = root.findViewById<RecyclerView>(R.id.plans_recycler)
        val adapter = SkuAdapter(requireContext())
        plansRecycler.adapter = adapter

        // GlobalScope ties the query to no lifecycle, so it runs to the end even if the view goes
        // away first.
        GlobalScope.launch {
            val billingClient = PurchaseHelper.billingClient
            val skuDetails = billingClient?.let { client ->
                PurchaseHelper.querySkuDetails(client)
            }

            // Adapter data must change on the main thread, hence the switch before assigning skus.
            withContext(Dispatchers.Main) {
                if(skuDetails != null) {
                    adapter.skus = skuDetails
                    // The whole list is replaced at once, so every row is redrawn.
                    adapter.notifyDataSetChanged()
                    Log.d("empy","skudetails is not null")
                }
                else{
                    Log.d("empy","skudetails is null")
                }

            }
        }

    }


}
