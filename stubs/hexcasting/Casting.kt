// Stand-in for Hex Casting 0.11's casting API, which it provides in the game.
package at.petrak.hexcasting.api.casting

import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.DoubleIota
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.Vec3Iota
import at.petrak.hexcasting.api.casting.math.HexPattern
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import net.minecraft.class_2338
import net.minecraft.class_243

interface RenderedSpell {
    fun cast(env: CastingEnvironment)
}

class ParticleSpray(val pos: class_243, val vel: class_243, val fuzziness: Double, val spread: Double, val count: Int) {
    companion object {
        fun burst(pos: class_243, size: Double, count: Int) = ParticleSpray(pos, class_243(size, 0.0, 0.0), 0.0, Math.PI, count)
    }
}

data class ActionRegistryEntry(val prototype: HexPattern, val action: Action)

fun List<Iota>.getBlockPos(idx: Int) = (this[idx] as? Vec3Iota)?.let { class_2338.method_49638(it.vec3) }
    ?: throw MishapInvalidIota.ofType(this[idx], size - idx - 1, "vector")

fun List<Iota>.getPositiveInt(idx: Int) = (this[idx] as? DoubleIota)?.double?.takeIf { it >= 0 && it % 1 == 0.0 }?.toInt()
    ?: throw MishapInvalidIota.of(this[idx], size - idx - 1, "int.positive")
