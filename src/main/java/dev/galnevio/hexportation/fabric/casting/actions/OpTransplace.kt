/*
 * A spell action that takes one conduit iota and gathers the entities that env.world.method_8335
 * returns for a box built from the conduit's source position. It checks that both the source and
 * the sink are in range before gathering. The cost is 50000 per gathered entity, or zero in a
 * circle. The returned Spell later places every gathered entity at one position derived from the
 * sink.
 */
package dev.galnevio.hexportation.fabric.casting.actions

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.env.CircleCastEnv
import at.petrak.hexcasting.api.casting.iota.Iota

import dev.galnevio.hexportation.fabric.api.getConduit
import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota

import net.minecraft.class_1297
import net.minecraft.class_238

/**
 * Transplace[Origin]
 * Teleports all entities found in [Origin] to [Origin]'s sink.
 */
object OpTransplace : SpellAction {
    override fun execute(args: List<Iota>, env: CastingEnvironment): SpellAction.Result {
        val conduit = args.getConduit(0)
        // Both range checks run before the entity lookup, so an out-of-range end stops the action
        // before any cost is computed.
        env.assertPosInRange(conduit.source())
        env.assertPosInRange(conduit.sink())

        val toTeleport = env.world.method_8335(null, class_238(conduit.source()))

        // The cost scales with the number of entities found, so 3 entities cost 150000, and an
        // empty box costs 0.
        return SpellAction.Result(
            Spell(toTeleport, conduit),
            if (env is CircleCastEnv) 0L else 50000L * toTeleport.size,
            listOf(
                ParticleSpray.burst(conduit.source().method_46558(), 0.1, 20),
                ParticleSpray.burst(conduit.sink().method_46558(), 0.1, 20),
            )
        )
    }

    override val argc: Int = 1

    /**
     * The victims list is fixed at execute time, so entities that reach the source after that are
     * not moved.
     */
    data class Spell(val victims: List<class_1297>, val conduit: ConduitIota.Conduit) : RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            // The position is computed once, so every victim receives the same x, y and z.
            val pos = conduit.sink().method_46558()
            victims.forEach { victim ->
                victim.method_5859(pos.field_1352, pos.field_1351, pos.field_1350)
            }
        }

    }
}
