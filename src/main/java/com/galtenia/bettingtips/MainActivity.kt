/*
 * Owns the billing client and the bottom navigation. onCreate builds one BillingClient with this
 * activity as its purchases listener, starts its connection and publishes it as
 * PurchaseHelper.billingClient. onResponse later passes each updated purchase to PurchaseHelper
 * together with that same client. The setup and disconnect callbacks only log.
 */
package com.galtenia.bettingtips

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import app.dispatch.PurchaseHelper
import billing.BillingResult
import billing.ResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Connects the billing client, then shows the tips screens with a bottom bar: free tips (the start),
 * premium tips and plans. Each purchase that the store reports is acknowledged or consumed.
 */
class MainActivity : AppCompatActivity(), ResponseListener, BillingClientStateListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
        // startConnection returns at once and reports later through onBillingSetupFinished or
        // onBillingServiceDisconnected, so the client is published before it is ready.
        billingClient.startConnection(this)
        PurchaseHelper.billingClient = billingClient

        setContentView(R.layout.activity_main)
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Each menu item's id doubles as its destination id; returning true lets the bar mark the
        // tapped item selected.
        findViewById<BottomNavigationView>(R.id.nav_view).setOnItemSelectedListener { item ->
            navHost.navController.navigate(item.itemId)
            true
        }
    }

    override fun onResponse(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.d("billingprocess", "purchases updated: " + billingResult.responseCode)
        // The response code is only logged, so purchases that come with any code are still
        // processed; a null list does nothing.
        purchases?.forEach { PurchaseHelper.acknowledgePurchase(PurchaseHelper.billingClient, it) }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        Log.d("billingprocess", "billing setup: " + billingResult.responseCode)
    }

    override fun onBillingServiceDisconnected() {
        Log.d("billingprocess", "billing service disconnected")
    }
}
