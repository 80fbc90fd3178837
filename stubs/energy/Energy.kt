// Stand-in for Team Reborn Energy.
package team.reborn.energy.api

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import net.minecraft.class_2350

interface EnergyStorage {
    val amount: Long
    val capacity: Long
    fun insert(maxAmount: Long, transaction: Transaction): Long
    fun extract(maxAmount: Long, transaction: Transaction): Long

    companion object {
        val SIDED = BlockApiLookup<EnergyStorage, class_2350>()
    }
}

object EnergyStorageUtil {
    /**
     * Team Reborn's version returns 0 when either storage is null; this stub takes only non-null
     * ones.
     */
    fun move(from: EnergyStorage, to: EnergyStorage, maxAmount: Long, transaction: Transaction) =
        from.extract(to.insert(minOf(from.amount, maxAmount), transaction), transaction)
}
