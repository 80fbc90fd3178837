/*
 * Pulls one batch from the world at a conduit's source position into the conduit's sink storage.
 * The batch is either the stack of one item entity found there or one bucket of fluid taken from
 * the block there. The mode is fixed at construction and is set when the conduit reports a sink
 * with no source of the same kind, with items checked first. move() queries the sink again with
 * !!, so it relies on the sink still being present.
 */
package dev.galnevio.hexportation.fabric.api

import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction
import net.minecraft.class_1542
import net.minecraft.class_2404
import net.minecraft.class_2741
import net.minecraft.class_3218
import net.minecraft.class_238

class OpenFrontedStorage(val conduit: ConduitIota.Conduit, val sLevel: class_3218) {
    val mode: Modes? = this.getModeOrNull()

    enum class Modes {
        ITEM, FLUID
    }

    /**
     * The price comes from the first non-empty slot of the sink, not from the entity that move()
     * picks. It is null when the sink has no non-empty slot.
     */
    fun cost(): Long? {
        when (mode) {
            Modes.ITEM -> {
                val sink = conduit.getItemStoragesOrNull(sLevel).second!!
                return if (sink.nonEmptyIterator().hasNext()) {
                    ITEM_COST(sink.nonEmptyIterator().next().amount)
                } else {
                    null
                }
            }
            Modes.FLUID -> {
                // 81000 droplets = one bucket
                return FLUID_COST(81000)
            }

            else -> return null
        }
    }

    fun getModeOrNull(): Modes? {
        val (item, itemSink) = conduit.getItemStoragesOrNull(sLevel)
        if (item == null && itemSink != null) {
            return Modes.ITEM
        } else {
            val (fluid, fluidSink) = conduit.getFluidStoragesOrNull(sLevel)
            if (fluid == null && fluidSink != null) {
                return Modes.FLUID
            }
        }
        return null
    }

    fun move() {
        when (mode) {
            Modes.ITEM -> {
                val sink = conduit.getItemStoragesOrNull(sLevel).second!!
                val box = class_238(conduit.source())
                // oldest item entity at the source position first
                val targets = sLevel.method_8333(null, box) { entity -> entity is class_1542 }
                    .map { entity -> entity as class_1542 }
                    .sortedByDescending { it.method_6985() }
                // With no matching entity nothing happens, and no transaction is opened.
                val target = targets.getOrNull(0) ?: return
                Transaction.openOuter().use { tx ->
                    val result = sink.insert(ItemVariant.of(target.method_6983().method_7909()), target.method_6983().method_7947().toLong(), tx)
                    val stack = target.method_6983()
                    // The entity's stack shrinks by the accepted amount, so 64 offered and 40
                    // accepted leaves 24 on the entity.
                    stack.method_7939(stack.method_7947() - result.toInt())
                    tx.commit()
                }
            }

            Modes.FLUID -> {
                val sink = conduit.getFluidStoragesOrNull(sLevel).second!!
                val loc = conduit.source()
                val state = sLevel.method_8320(loc)
                val fluidState = state.method_26227()
                val waterloggable = state.method_28498(class_2741.field_12508)
                // Returns before any transaction when fluidState.method_15769() is true or
                // method_15771() is false, so only fluid states that pass both checks are taken.
                if (fluidState.method_15769() || !fluidState.method_15771()) {
                    return
                }
                Transaction.openOuter().use { tx ->
                    val result = sink.insert(FluidVariant.of(fluidState.method_15772()), 81000, tx)
                    // A partial fill, such as 60000 of 81000 accepted, aborts, so the sink keeps
                    // nothing and the block stays as it was.
                    if (result < 81000) {
                        tx.abort()
                        return
                    }
                    // A block with class_2741.field_12508 keeps its state with that property set
                    // false. Any other block becomes fluidState.method_15759() with
                    // class_2404.field_11278 set to 14.
                    if (waterloggable) {
                        sLevel.method_8501(loc, state.method_11657(class_2741.field_12508, false))
                    } else {
                        sLevel.method_8501(
                            loc,
                            fluidState.method_15759()
                                .method_11657(class_2404.field_11278, 14)
                        )
                    }
                    tx.commit()
                }
            }

            else -> {}
        }
    }
}
