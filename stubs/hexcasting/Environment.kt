// Stand-in for Hex Casting's casting environment.
package at.petrak.hexcasting.api.casting.eval

import at.petrak.hexcasting.api.casting.mishaps.MishapBadLocation
import net.minecraft.*

open class CastingEnvironment(val world: class_3218, private val casterPos: class_243) {
    var mediaSpent = 0L

    fun assertPosInRange(pos: class_2338) {
        val (x, y, z) = pos.method_46558().method_1019(casterPos.method_1021(-1.0))
        // A fixed 32-block sphere around the caster; in Hex Casting the reach depends on the kind
        // of environment.
        if (x * x + y * y + z * z > 32 * 32) throw MishapBadLocation(pos.method_46558())
    }
}
