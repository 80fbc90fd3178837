// Stand-in for Hex Casting 0.11's casting environment, which it provides in the game.
package at.petrak.hexcasting.api.casting.eval

import at.petrak.hexcasting.api.casting.mishaps.MishapBadLocation
import net.minecraft.class_2338
import net.minecraft.class_243
import net.minecraft.class_3218

open class CastingEnvironment(val world: class_3218, private val casterPos: class_243) {
    var mediaSpent = 0L

    fun assertPosInRange(pos: class_2338) {
        val (x, y, z) = pos.method_46558().method_1019(casterPos.method_1021(-1.0))
        if (x * x + y * y + z * z > 32 * 32) throw MishapBadLocation(pos.method_46558())
    }
}
