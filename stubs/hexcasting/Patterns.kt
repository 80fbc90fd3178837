// Stand-in for Hex Casting's patterns.
package at.petrak.hexcasting.api.casting.math

enum class HexDir { EAST }

data class HexPattern(val startDir: HexDir, val angles: String) {
    companion object {
        /**
         * Keeps the text unchecked; Hex Casting parses each letter into an angle and throws on
         * unknown letters or overlaps.
         */
        fun fromAngles(signature: String, startDir: HexDir) = HexPattern(startDir, signature)
    }
}
