// Stand-in for Fabric's storages.
package net.fabricmc.fabric.api.transfer.v1.storage

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import java.util.function.Predicate

interface StorageView<T> {
    val resource: T
    val amount: Long
    val capacity: Long
}

interface Storage<T> : Iterable<StorageView<T>> {
    fun insert(resource: T, maxAmount: Long, transaction: Transaction): Long
    fun extract(resource: T, maxAmount: Long, transaction: Transaction): Long
    fun nonEmptyIterator() = filter { it.amount > 0 }.iterator()
}

object StorageUtil {
    /**
     * Fabric's version returns 0 when either storage is null; this stub takes only non-null ones.
     */
    fun <T> move(from: Storage<T>, to: Storage<T>, filter: Predicate<T>, maxAmount: Long, transaction: Transaction) =
        from.nonEmptyIterator().asSequence().filter { filter.test(it.resource) }.fold(0L) { moved, view ->
            moved + from.extract(view.resource, to.insert(view.resource, minOf(view.amount, maxAmount - moved), transaction), transaction)
        }
}
