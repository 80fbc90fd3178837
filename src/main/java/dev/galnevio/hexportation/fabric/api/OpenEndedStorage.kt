/*
 * Moves one batch from a conduit's source storage into the world at the conduit's sink position,
 * either as an item stack or as one bucket of fluid. The mode is picked once, at construction,
 * from which storages the conduit reports. After that, cost() and move() switch on it and query
 * the storages again themselves. Both of those queries use !!, so they rely on the source storage
 * still being there when called.
 */
package dev.galnevio.hexportation.fabric.api

import dev.galnevio.hexportation.Hexportation
import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import net.minecraft.class_2248
import net.minecraft.class_2741
import net.minecraft.class_3218
import net.minecraft.class_3612

class OpenEndedStorage(val conduit: ConduitIota.Conduit, val sLevel: class_3218) {
    /**
     * Computed during construction from conduit and sLevel, and never refreshed afterwards.
     */
    val mode: Modes? = this.getModeOrNull()

    enum class Modes {
        ITEM,
        FLUID
    }

    /**
     * For items, the charge is ITEM_COST of the amount in the first non-empty slot only, so a slot
     * of 32 gives ITEM_COST(32). It is null when every slot is empty or there is no mode.
     */
    fun cost(): Long? {
        when (mode) {
            Modes.ITEM -> {
                val item = conduit.getItemStoragesOrNull(sLevel).first!!
                if (item.nonEmptyIterator().hasNext()) {
                    return ITEM_COST(item.nonEmptyIterator().next().amount)
                }
                return null
            }
            Modes.FLUID -> {
                // 81000 droplets = one bucket
                return FLUID_COST(81000)
            }

            else -> return null
        }
    }


    /**
     * Items are checked first, so a conduit that reports both an item source and a fluid source,
     * each without a sink, gets ITEM.
     */
    fun getModeOrNull(): Modes? {
        val (item, itemSink) = conduit.getItemStoragesOrNull(sLevel)
        if (item != null && itemSink == null) {
            return Modes.ITEM
        } else {
            val (fluid, fluidSink) = conduit.getFluidStoragesOrNull(sLevel)
            if (fluid != null && fluidSink == null) {
                return Modes.FLUID
            }
        }
        return null
    }
    fun move() {
        when (mode) {
            Modes.ITEM -> {
                val source = conduit.getItemStoragesOrNull(sLevel).first!!
                Transaction.openOuter().use { tx ->
                    if (!source.nonEmptyIterator().hasNext()) {
                        tx.abort()
                        return
                    }
                    val sourceV = source.nonEmptyIterator().next()
                    // The stack is built from the amount extract actually returned, which can be
                    // less than the amount the slot reported.
                    val stack = sourceV.resource.toStack(source.extract(sourceV.resource, sourceV.amount, tx).toInt())
                    class_2248.method_36992(sLevel, conduit.sink(), conduit.sinkDir().method_10153(), stack)
                    tx.commit()
                }
            }

            Modes.FLUID -> {
                val source = conduit.getFluidStoragesOrNull(sLevel).first!!
                Transaction.openOuter().use { tx ->
                    if (!source.nonEmptyIterator().hasNext()) {
                        tx.abort()
                        return
                    }
                    val sourceV = source.nonEmptyIterator().next()
                    val fluid = sourceV.resource.fluid
                    Hexportation.LOGGER.info(sourceV.resource)
                    // A full bucket is required. A source holding 40500 droplets returns 40500,
                    // the transaction aborts and nothing is removed.
                    val result = source.extract(sourceV.resource, 81000, tx)
                    Hexportation.LOGGER.info(result)
                    if (result != 81000L) {
                        tx.abort()
                        return
                    }
                    val state = sLevel.method_8320(conduit.sink())
                    Hexportation.LOGGER.info(state)
                    // Placement is tried in order. First, class_2741.field_12508 is set on a block
                    // that has it, for class_3612.field_15910 only. Otherwise the fluid's state is
                    // placed when method_26215 holds. Otherwise the transaction aborts, which
                    // rolls back the extraction.
                    if (state.method_28498(class_2741.field_12508) && fluid == class_3612.field_15910) {
                        sLevel.method_8501(conduit.sink(), state.method_11657(class_2741.field_12508, true))
                    } else if (state.method_26215()) {
                        sLevel.method_8501(conduit.sink(), fluid.method_15785().method_15759())
                    } else {
                        tx.abort()
                        return
                    }
                    tx.commit()
                }
            }

            else -> return
        }
    }
}
