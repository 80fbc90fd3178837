// Stand-in for Team Reborn Energy: in the game, the Energy mod provides it.
package team.reborn.energy.api

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import net.minecraft.class_2350
import kotlin.math.min

interface EnergyStorage {
    val amount: Long
    val capacity: Long
    fun insert(maxAmount: Long, transaction: Transaction): Long
    fun extract(maxAmount: Long, transaction: Transaction): Long

    companion object {
        @JvmField val SIDED = BlockApiLookup<EnergyStorage, class_2350>()
    }
}

object EnergyStorageUtil {
    fun move(from: EnergyStorage, to: EnergyStorage, maxAmount: Long, transaction: Transaction) =
        from.extract(to.insert(min(from.amount, maxAmount), transaction), transaction)
}

class SimpleEnergyStorage(override val capacity: Long) : EnergyStorage {
    override var amount = 0L

    override fun insert(maxAmount: Long, transaction: Transaction) = change(min(maxAmount, capacity - amount), transaction)
    override fun extract(maxAmount: Long, transaction: Transaction) = -change(-min(maxAmount, amount), transaction)

    private fun change(by: Long, transaction: Transaction): Long {
        val old = amount
        transaction.onAbort { amount = old }
        amount += by
        return by
    }
}
