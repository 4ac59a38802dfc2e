/*
 * One shared empty list, typed read-only, so every adapter starts from the same instance.
 */
package data

import model.Game

/** The list that a new GameAdapter shows until games arrive. */
object GameData {
    @JvmField
    val games: List<Game> = ArrayList()
}
