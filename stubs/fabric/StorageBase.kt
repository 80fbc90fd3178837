// Stand-in for the Fabric Transfer API's base storages, a slot and a chest: in the game, the Fabric API provides them.
package net.fabricmc.fabric.api.transfer.v1.storage.base

import net.fabricmc.fabric.api.transfer.v1.storage.Storage
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import kotlin.math.min

class SingleVariantStorage<T>(private val blank: T, override val capacity: Long) : Storage<T>, StorageView<T> {
    override var resource = blank
    override var amount = 0L

    override fun insert(resource: T, maxAmount: Long, transaction: Transaction) =
        if (this.resource != blank && this.resource != resource) 0 else change(resource, min(maxAmount, capacity - amount), transaction)
    override fun extract(resource: T, maxAmount: Long, transaction: Transaction) =
        if (this.resource != resource) 0 else -change(resource, -min(maxAmount, amount), transaction)
    override fun iterator() = listOf<StorageView<T>>(this).iterator()

    private fun change(resource: T, by: Long, transaction: Transaction): Long {
        val (oldResource, oldAmount) = this.resource to amount
        transaction.onAbort { this.resource = oldResource; amount = oldAmount }
        amount += by
        this.resource = if (amount == 0L) blank else resource
        return by
    }
}

class CombinedStorage<T>(private val parts: List<Storage<T>>) : Storage<T> {
    override fun insert(resource: T, maxAmount: Long, transaction: Transaction) =
        parts.fold(0L) { done, part -> done + part.insert(resource, maxAmount - done, transaction) }
    override fun extract(resource: T, maxAmount: Long, transaction: Transaction) =
        parts.fold(0L) { done, part -> done + part.extract(resource, maxAmount - done, transaction) }
    override fun iterator() = parts.flatten().iterator()
}
