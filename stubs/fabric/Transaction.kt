// Stand-in for Fabric's transactions.
package net.fabricmc.fabric.api.transfer.v1.transaction

class Transaction private constructor() : AutoCloseable {
    private val undo = mutableListOf<() -> Unit>()

    fun onAbort(action: () -> Unit) = undo.add(action)
    fun commit() = undo.clear()
    fun abort() = undo.asReversed().forEach { it() }.also { commit() }
    override fun close() = abort()

    companion object {
        // Fabric throws if an outer transaction is already open on the thread; this stub never
        // does.
        fun openOuter() = Transaction()
    }
}
