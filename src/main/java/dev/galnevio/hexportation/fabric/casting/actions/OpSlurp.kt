/*
 * Spell taking one conduit; its effect runs an OpenFrontedStorage's move between the conduit's
 * ends, and in the test this pulls stone from the oldest item entity in the source block into the
 * sink chest. It costs the storage's cost, or nothing in a spell circle, and bursts particles at
 * both block centres.
 */
package dev.galnevio.hexportation.fabric.casting.actions

import at.petrak.hexcasting.api.casting.*
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.env.CircleCastEnv
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota
import dev.galnevio.hexportation.fabric.api.*

/**
 * Slurp[target]
 * Pulls what lies at the source of [target] into the sink of [target]
 */
object OpSlurp : SpellAction {
    override val argc: Int = 1
    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        val target = args.getConduit(0)
        val storage = OpenFrontedStorage(target, env.world)
        // The only argument sits at reverse index 0; rejecting it here means no spell is built and
        // no cost is charged.
        if (storage.mode == null) throw MishapInvalidIota.of(args[0], 0, "invalid_conduit")
        return SpellAction.Result(
            Spell(storage),
            if (env is CircleCastEnv) 0L else (storage.cost() ?: 0L),
            listOf(ParticleSpray.burst(target.source().method_46558(), 0.1, 20), ParticleSpray.burst(target.sink().method_46558(), 0.1, 20))
        )
    }

    data class Spell(val storage: OpenFrontedStorage) : RenderedSpell {
        override fun cast(env: CastingEnvironment) = storage.move()
    }
}
