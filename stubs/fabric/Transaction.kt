// Stand-in for the Fabric Transfer API's transactions: in the game, the Fabric API provides them.
package net.fabricmc.fabric.api.transfer.v1.transaction

class Transaction private constructor() : AutoCloseable {
    private val undo = mutableListOf<() -> Unit>()
    private var open = true

    fun onAbort(action: () -> Unit) {
        undo += action
    }
    fun commit() {
        undo.clear()
        open = false
    }
    fun abort() {
        undo.asReversed().forEach { it() }
        commit()
    }
    override fun close() {
        if (open) abort()
    }

    companion object {
        fun openOuter() = Transaction()
    }
}
