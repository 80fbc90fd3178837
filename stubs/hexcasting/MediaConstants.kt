// Stand-in for Hex Casting 0.11's media units, which it provides in the game.
package at.petrak.hexcasting.api.misc

object MediaConstants {
    const val DUST_UNIT = 10000L
}
