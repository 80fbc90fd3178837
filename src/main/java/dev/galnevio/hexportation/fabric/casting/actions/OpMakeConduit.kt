package dev.galnevio.hexportation.fabric.casting.actions

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.getBlockPos
import at.petrak.hexcasting.api.casting.iota.Iota

import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota

import net.minecraft.class_2350

/**
 * Factory for making a new conduit from a source block and a sink block, each with a direction
 * @param 1 $0: vector -> source block pos
 * @param 2 $1: vector -> source block direction as a block pos
 * @param 3 $2: vector -> sink block pos
 * @param 4 $3: vector -> sink block direction as a block pos
 * @return ConduitIota
 */
object OpMakeConduit : ConstMediaAction {
    override val argc = 4
    /**
     * This is a fixed cost that does not depend on how far apart source and sink are.
     */
    override val mediaCost = 3600000L

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val source = args.getBlockPos(0)
        val sourcedirvec = args.getBlockPos(1)
        // Only the vector's components pick the direction, so this argument acts as a direction
        // and not a place.
        val sourcedir = class_2350.method_50026(sourcedirvec.method_10263(), sourcedirvec.method_10264(), sourcedirvec.method_10260())

        val sink = args.getBlockPos(2)
        val sinkdirvec = args.getBlockPos(3)
        val sinkdir = class_2350.method_50026(sinkdirvec.method_10263(), sinkdirvec.method_10264(), sinkdirvec.method_10260())

        // Only the two block positions must be in range. The direction vectors are never
        // range-checked.
        env.assertPosInRange(source)
        env.assertPosInRange(sink)

        return ConduitIota(source, sourcedir, sink, sinkdir).asActionResult()
    }
}
