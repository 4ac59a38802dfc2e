/*
 * Registered as a destination listener, it resets the status bar on every navigation. The chosen
 * destination gets the given colour and light-icon setting. Every other destination gets the
 * colour and visibility flags passed in at construction. Restoring uses only those saved values,
 * never the window's current state, so they must be captured before this listener first changes
 * the window.
 */
package app.dispatch

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * Gives the status bar the colour (and, with lightStatusBar, dark icons) on the destination
 * destinationId, and puts back the window's own colour and flags on every other destination.
 */
class NavigationOptions(
    private val destinationId: Int,
    private val window: Window,
    private val statusBarColor: Int,
    private val systemUiVisibility: Int,
    private val color: Int,
    private val lightStatusBar: Boolean,
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        if (destination.id == destinationId) {
            window.statusBarColor = color
            window.decorView.systemUiVisibility = if (lightStatusBar) {
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Clearing only that bit keeps the other saved flags; e.g. saved flags 0x2010
                // become 0x0010 once the light-status-bar bit 0x2000 is removed.
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        } else {
            window.statusBarColor = statusBarColor
            window.decorView.systemUiVisibility = systemUiVisibility
        }
    }
}
