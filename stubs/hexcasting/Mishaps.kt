// Stand-in for Hex Casting's mishaps.
package at.petrak.hexcasting.api.casting.mishaps

import at.petrak.hexcasting.api.casting.iota.Iota
import net.minecraft.class_243

abstract class Mishap(message: String) : Throwable(message)

class MishapInvalidIota(perpetrator: Iota, reverseIdx: Int, key: String) : Mishap(key) {
    companion object {
        fun of(iota: Iota, reverseIdx: Int, name: String) = MishapInvalidIota(iota, reverseIdx, "hexcasting.mishap.invalid_value.$name")
        fun ofType(iota: Iota, reverseIdx: Int, name: String) = of(iota, reverseIdx, "class.$name")
    }
}

class MishapBadLocation(location: class_243) : Mishap("hexcasting.mishap.location_too_far")
