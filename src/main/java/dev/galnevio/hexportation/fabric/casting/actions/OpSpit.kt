/*
 * A spell action that takes one conduit iota, wraps it in an OpenEndedStorage bound to the casting
 * world, and rejects the conduit when that storage reports no mode. execute only plans the work:
 * it picks the cost and particle sprays and returns a Spell holding the storage. The actual
 * transfer happens later, when the Spell's cast calls storage.move().
 */
package dev.galnevio.hexportation.fabric.casting.actions

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.env.CircleCastEnv
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota

import dev.galnevio.hexportation.fabric.api.OpenEndedStorage
import dev.galnevio.hexportation.fabric.api.asVec3
import dev.galnevio.hexportation.fabric.api.getConduit

/**
 * Spit[target]
 * Pushes the entire contents of [target] to the sink of [target]
 */
object OpSpit :
    SpellAction {
    override val argc: Int = 1
    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        val target = args.getConduit(0)
        val storage = OpenEndedStorage(target, env.world)



        // A null mode raises a mishap naming argument 0 with the "invalid_conduit" key, so no
        // spell or cost is produced.
        if(storage.mode == null) throw MishapInvalidIota.of(args[0], 0, "invalid_conduit")

        val spell = Spell(storage)
        // Circle casts are free; otherwise a null cost counts as 0, so for example cost() == null
        // charges nothing and cost() == 300 charges 300.
        val cost = if(env is CircleCastEnv) 0L else (storage.cost() ?: 0L)


        return SpellAction.Result(
            spell,
            cost,
            listOf(
                ParticleSpray(target.source().method_46558().method_1019(target.sourceDir().method_10163().asVec3().method_1021(0.5)), target.sourceDir().method_10163().asVec3().method_1021(0.8), 0.1, 0.3, 20),
                ParticleSpray.burst(target.sink().method_46558(), 0.1, 20),
            )
        )
    }

    /**
     * Holds the storage built during execute, so move() acts on that same instance rather than
     * resolving the conduit again.
     */
    data class Spell(val storage: OpenEndedStorage) : RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            storage.move()
        }
    }
}
