// Stand-in for Fabric's slots and chests.
package net.fabricmc.fabric.api.transfer.v1.storage.base

import net.fabricmc.fabric.api.transfer.v1.storage.*
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction

class SingleVariantStorage<T>(private val blank: T, override val capacity: Long) : Storage<T>, StorageView<T> {
    override var resource = blank
    override var amount = 0L

    /**
     * Fabric's SingleVariantStorage throws on a blank resource or a negative amount; this stub
     * checks neither.
     */
    override fun insert(resource: T, maxAmount: Long, transaction: Transaction) =
        if (this.resource != blank && this.resource != resource) 0 else add(resource, minOf(maxAmount, capacity - amount), transaction)
    override fun extract(resource: T, maxAmount: Long, transaction: Transaction) =
        if (this.resource != resource) 0 else -add(resource, -minOf(maxAmount, amount), transaction)
    override fun iterator() = listOf(this).iterator()

    private fun add(resource: T, amount: Long, transaction: Transaction): Long {
        val (oldResource, oldAmount) = this.resource to this.amount
        transaction.onAbort { this.resource = oldResource; this.amount = oldAmount }
        this.amount += amount
        this.resource = if (this.amount == 0L) blank else resource
        return amount
    }
}

class CombinedStorage<T>(private val parts: List<Storage<T>>) : Storage<T> {
    override fun insert(resource: T, maxAmount: Long, transaction: Transaction) =
        parts.fold(0L) { done, part -> done + part.insert(resource, maxAmount - done, transaction) }
    override fun extract(resource: T, maxAmount: Long, transaction: Transaction) =
        parts.fold(0L) { done, part -> done + part.extract(resource, maxAmount - done, transaction) }
    override fun iterator() = parts.flatten().iterator()
}
