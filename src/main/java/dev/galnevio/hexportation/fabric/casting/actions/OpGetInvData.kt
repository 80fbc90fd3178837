package dev.galnevio.hexportation.fabric.casting.actions

import at.petrak.hexcasting.api.casting.castables.ConstMediaAction
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.iota.ListIota

import dev.galnevio.hexportation.fabric.api.Storage
import dev.galnevio.hexportation.fabric.api.casting.iota.StorageViewIota
import dev.galnevio.hexportation.fabric.api.getConduit

/**
 * Lists the storage views at the conduit's source, or at its sink when [sink] is true.
 * Items and fluids give all views in reversed order, energy gives a single view.
 * Pushes nothing when the conduit has no storage mode.
 * @return ListIota of StorageViewIota
 */
class OpGetInvData(val sink: Boolean = false) : ConstMediaAction {
    override val argc = 1

    override fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota> {
        val conduit = args.getConduit(0)

        val storage = Storage(conduit, env.world)

        // A conduit without a storage mode falls to the last branch and pushes nothing, with no
        // mishap. OpSendThing mishaps in the same case.
        return when (storage.mode) {
            // The views are collected in iteration order, and the list is then reversed. The last
            // view from the iterator comes first in the pushed list.
            Storage.Modes.ITEM -> listOf(
                buildList {
                    storage.getItemIterator(sink)
                        .forEach { add(StorageViewIota(it, 1L)) }
                }.asReversed().let { ListIota(it) }
            )
            Storage.Modes.FLUID -> listOf(
                buildList {
                    storage.getFluidIterator(sink)
                        .forEach { add(StorageViewIota(it, 1.0)) }
                }.asReversed().let { ListIota(it) })

            // Energy gives a one-element list holding whatever getEnergyStorageOrNull returns,
            // even when that is null.
            Storage.Modes.ENERGY -> listOf(
                listOf(
                    StorageViewIota(
                        storage.getEnergyStorageOrNull(sink)
                    )
                )
                    .let { ListIota(it) }
            )
            else -> listOf()
        }
    }
}
