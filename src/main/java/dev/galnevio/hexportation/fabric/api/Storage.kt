package dev.galnevio.hexportation.fabric.api

import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota
import net.fabricmc.fabric.api.transfer.v1.storage.StorageUtil
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import net.minecraft.class_3218
import team.reborn.energy.api.EnergyStorageUtil

/** The storages at both ends of a conduit, of the first kind that both ends have. */
class Storage(val conduit: ConduitIota.Conduit, val world: class_3218) {
    private val items = conduit.getItemStoragesOrNull(world)
    private val fluids = conduit.getFluidStoragesOrNull(world)
    private val energy = conduit.getEnergyStoragesOrNull(world)

    val mode: Modes? = when {
        items.first != null && items.second != null -> Modes.ITEM
        fluids.first != null && fluids.second != null -> Modes.FLUID
        energy.first != null && energy.second != null -> Modes.ENERGY
        else -> null
    }

    enum class Modes {
        ITEM, FLUID, ENERGY
    }

    fun cost(amount: Long): Long? = when (mode) {
        Modes.ITEM -> ITEM_COST(amount)
        Modes.FLUID -> FLUID_COST(amount)
        Modes.ENERGY -> ENERGY_COST(amount)
        null -> null
    }

    /** Moves up to [amount] from the source to the sink; returns how much moved. */
    fun move(amount: Long): Long = Transaction.openOuter().use { tx ->
        when (mode) {
            Modes.ITEM -> StorageUtil.move(items.first, items.second, { true }, amount, tx)
            Modes.FLUID -> StorageUtil.move(fluids.first, fluids.second, { true }, amount, tx)
            Modes.ENERGY -> EnergyStorageUtil.move(energy.first, energy.second, amount, tx)
            null -> 0L
        }.also { tx.commit() }
    }

    fun getItemIterator(sink: Boolean) = (if (sink) items.second else items.first).iterator()
    fun getFluidIterator(sink: Boolean) = (if (sink) fluids.second else fluids.first).iterator()
    fun getEnergyStorageOrNull(sink: Boolean) = if (sink) energy.second else energy.first
}
