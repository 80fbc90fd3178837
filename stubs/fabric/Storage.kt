// Stand-in for the Fabric Transfer API's storages: in the game, the Fabric API provides them.
package net.fabricmc.fabric.api.transfer.v1.storage

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import java.util.function.Predicate
import kotlin.math.min

interface StorageView<T> {
    val resource: T
    val amount: Long
    val capacity: Long
}

interface Storage<T> : Iterable<StorageView<T>> {
    fun insert(resource: T, maxAmount: Long, transaction: Transaction): Long
    fun extract(resource: T, maxAmount: Long, transaction: Transaction): Long
    fun nonEmptyIterator() = iterator().asSequence().filter { it.amount > 0 }.iterator()
}

object StorageUtil {
    fun <T> move(from: Storage<T>, to: Storage<T>, filter: Predicate<T>, maxAmount: Long, transaction: Transaction): Long {
        var moved = 0L
        for (view in from.nonEmptyIterator()) {
            val resource = view.resource
            if (filter.test(resource)) moved += from.extract(resource, to.insert(resource, min(view.amount, maxAmount - moved), transaction), transaction)
        }
        return moved
    }
}
