package dev.galnevio.hexportation.fabric.casting.actions

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.env.CircleCastEnv
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota

import dev.galnevio.hexportation.fabric.api.OpenFrontedStorage
import dev.galnevio.hexportation.fabric.api.asVec3
import dev.galnevio.hexportation.fabric.api.getConduit

/**
 * Slurp[target]
 * Pulls what lies at the source of [target] into the sink of [target]
 */
object OpSlurp : SpellAction {
    override val argc: Int = 1
    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        val target = args.getConduit(0)
        val storage = OpenFrontedStorage(target, env.world)

        if (storage.mode == null) throw MishapInvalidIota.of(args[0], 0, "invalid_conduit")

        val cost = if (env is CircleCastEnv) 0L else (storage.cost() ?: 0L)

        return SpellAction.Result(
            Spell(storage),
            cost,
            listOf(
                ParticleSpray.burst(target.source().method_46558(), 0.1, 20),
                ParticleSpray(target.sink().method_46558().method_1019(target.sinkDir().method_10163().asVec3().method_1021(0.5)), target.sinkDir().method_10163().asVec3().method_1021(-0.8), 0.1, 0.3, 20),
            )
        )
    }

    data class Spell(val storage: OpenFrontedStorage) : RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            storage.move()
        }
    }
}
