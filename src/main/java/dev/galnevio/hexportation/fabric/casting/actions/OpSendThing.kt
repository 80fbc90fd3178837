/*
 * Turns a conduit and a positive amount into a spell that moves that amount through the conduit's
 * storage. execute checks the conduit, builds a Storage for the current world, prices the move and
 * plans one particle spray at each end. The transfer waits until the returned Spell is cast.
 */
package dev.galnevio.hexportation.fabric.casting.actions

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.castables.SpellAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.eval.env.CircleCastEnv
import at.petrak.hexcasting.api.casting.getPositiveInt
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapInvalidIota

import dev.galnevio.hexportation.fabric.api.Storage
import dev.galnevio.hexportation.fabric.api.add
import dev.galnevio.hexportation.fabric.api.asVec3
import dev.galnevio.hexportation.fabric.api.getConduit

/**
 * Moves the given amount through the conduit's storage.
 * Casting from a circle costs no media.
 * @param 1 $0: ConduitIota -> Conduit
 * @param 2 $1: positive int -> amount to move
 */
object OpSendThing : SpellAction {
    override val argc = 2
    override fun execute(
        args: List<Iota>,
        env: CastingEnvironment
    ): SpellAction.Result {
        val conduit = args.getConduit(0)
        // A non-positive amount fails here, before any storage is built.
        val amt = args.getPositiveInt(1).toLong()

        val world = env.world
        val storage = Storage(conduit, world)
        // A conduit with no storage mode fails as an invalid first argument, so no spell or cost
        // is produced.
        if (storage.mode == null){
            throw MishapInvalidIota.of(args[0], 0, "invalid_conduit")
        }

        val spell = Spell(storage, amt)
        val cost =
            if(env is CircleCastEnv)
                // Circle casts are free. Elsewhere, a null cost from storage also counts as free.
                0L
            else
                storage.cost(amt) ?: 0L

        // The two sprays mirror each other: the source spray uses factor 0.8 along its direction
        // and the sink spray uses -0.8 along its own.
        val sprays = arrayOf(
            ParticleSpray(
                conduit.source.method_46558().method_1019(conduit.sourceDir.method_10163().asVec3().method_1021(0.5)),
                conduit.sourceDir.method_10163().asVec3().method_1021(0.8),
                0.1, 0.3, 20
            ),
            ParticleSpray(
                conduit.sink.method_46558().add(conduit.sinkDir.method_10163()),
                conduit.sinkDir.method_10163().asVec3().method_1021(-0.8),
                0.1, 0.3, 20
            ))

        return SpellAction.Result(spell, cost, listOf(*sprays))
    }

    private data class Spell(val storage: Storage, val amt: Long) : RenderedSpell {
        override fun cast(env: CastingEnvironment) {
            // The move runs only when the spell is cast, after the cost above has been taken.
            storage.move(amt)
        }
    }
}
