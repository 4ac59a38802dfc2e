package model

import java.util.Date

/** One tip: a game with its tip and odds, and whether it was played and the tip won. */
class Game(
    @JvmField val homeTeam: String,
    @JvmField val awayTeam: String,
    @JvmField val country: String,
    @JvmField val result: String,
    @JvmField val date: Date,
    @JvmField val tip: String,
    @JvmField val odds: String,
    @JvmField val won: Boolean,
    @JvmField val played: Boolean,
    @JvmField val dateAdded: Date,
)
