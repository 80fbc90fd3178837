// Stand-in for Hex Casting's casting API.
package at.petrak.hexcasting.api.casting

import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.*
import at.petrak.hexcasting.api.casting.math.HexPattern
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import net.minecraft.*

interface RenderedSpell {
    fun cast(env: CastingEnvironment)
}

class ParticleSpray(pos: class_243, vel: class_243, fuzziness: Double, spread: Double, count: Int) {
    companion object {
        fun burst(pos: class_243, size: Double, count: Int) = ParticleSpray(pos, pos, size, 0.0, count)
    }
}

class ActionRegistryEntry(val prototype: HexPattern, val action: Action)

fun List<Iota>.getBlockPos(idx: Int) = (this[idx] as? Vec3Iota)?.let { class_2338.method_49638(it.vec3) }
    ?: throw MishapInvalidIota.ofType(this[idx], size - idx - 1, "vector")

/**
 * Only an exact whole number passes here; Hex Casting also rounds values that lie within a small
 * tolerance.
 */
fun List<Iota>.getPositiveInt(idx: Int) = (this[idx] as? DoubleIota)?.double?.takeIf { it >= 0 && it % 1 == 0.0 }?.toInt()
    ?: throw MishapInvalidIota.of(this[idx], size - idx - 1, "int.positive")
