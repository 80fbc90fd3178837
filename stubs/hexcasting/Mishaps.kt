// Stand-in for Hex Casting 0.11's mishaps, which it provides in the game.
package at.petrak.hexcasting.api.casting.mishaps

import at.petrak.hexcasting.api.casting.iota.Iota
import net.minecraft.class_243

abstract class Mishap(message: String) : Throwable(message)

class MishapInvalidIota(val perpetrator: Iota, val reverseIdx: Int, translationKey: String) : Mishap(translationKey) {
    companion object {
        fun of(perpetrator: Iota, reverseIdx: Int, name: String) = MishapInvalidIota(perpetrator, reverseIdx, "hexcasting.mishap.invalid_value.$name")
        fun ofType(perpetrator: Iota, reverseIdx: Int, name: String) = of(perpetrator, reverseIdx, "class.$name")
    }
}

class MishapNotEnoughArgs(expected: Int, got: Int) : Mishap("expected $expected iotas, got $got")

class MishapBadLocation(location: class_243) : Mishap("$location is out of range")
