/*
 * Wraps one view-reading function as a one-argument action. The top iota is read as a storage
 * view, and the function's result is pushed back. Each readable property reuses this class with a
 * different getter.
 */
package dev.galnevio.hexportation.fabric.casting.actions

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota

import dev.galnevio.hexportation.fabric.api.casting.iota.StorageViewIota
import dev.galnevio.hexportation.fabric.api.getView

import java.util.function.Function

/**
 * Reads the [getter] based on the given [StorageViewIota.GenericStorageView].
 * @return Iota
 */
class OpGetViewData(val getter: Function<StorageViewIota.GenericStorageView, Iota>) : ConstMediaAction {
    override val argc = 1

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        return listOf(getter.apply(args.getView(0)))
    }
}
