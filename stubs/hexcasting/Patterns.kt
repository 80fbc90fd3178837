// Stand-in for Hex Casting 0.11's patterns, which it provides in the game.
package at.petrak.hexcasting.api.casting.math

enum class HexDir { NORTH_EAST, EAST, SOUTH_EAST, SOUTH_WEST, WEST, NORTH_WEST }

data class HexPattern(val startDir: HexDir, val angles: String) {
    companion object {
        fun fromAngles(signature: String, startDir: HexDir) = HexPattern(startDir, signature)
    }
}
