/*
 * Registers the two iota types and nine actions under the hexportation namespace, where callers
 * fetch them by ids such as hexportation:send. Each action is paired with the pattern built from
 * its angle signature, starting east. source_data and sink_data share one class, told apart by its
 * flag. view_amount and view_capacity share another, told apart by the value read from the view.
 */
package dev.galnevio.hexportation

import at.petrak.hexcasting.api.casting.ActionRegistryEntry
import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.iota.DoubleIota
import at.petrak.hexcasting.api.casting.math.*
import at.petrak.hexcasting.common.lib.hex.*
import dev.galnevio.hexportation.fabric.api.casting.iota.*
import dev.galnevio.hexportation.fabric.casting.actions.*
import net.fabricmc.api.ModInitializer
import net.minecraft.*
import org.apache.logging.log4j.LogManager

class Hexportation : ModInitializer {
    override fun onInitialize() {
        class_2378.method_10230(HexIotaTypes.REGISTRY, class_2960(MOD_ID, "conduit"), ConduitIota.TYPE)
        class_2378.method_10230(HexIotaTypes.REGISTRY, class_2960(MOD_ID, "storage_view"), StorageViewIota.TYPE)
        register("make_conduit", "wqaqw", OpMakeConduit)
        register("send", "wdwewdw", OpSendThing)
        register("source_data", "qwaeawq", OpGetInvData(false))
        register("sink_data", "ewdwe", OpGetInvData(true))
        register("view_amount", "qeqeq", OpGetViewData { DoubleIota(it.amount.toDouble()) })
        register("view_capacity", "eqeqe", OpGetViewData { DoubleIota(it.capacity.toDouble()) })
        register("spit", "dedqde", OpSpit)
        register("slurp", "qaeaq", OpSlurp)
        register("transplace", "wawqwaw", OpTransplace)
    }

    /**
     * No two signatures may match: the test gathers the nine prototypes into a set and expects
     * nine.
     */
    private fun register(id: String, signature: String, action: Action) =
        class_2378.method_10230(HexActions.REGISTRY, class_2960(MOD_ID, id), ActionRegistryEntry(HexPattern.fromAngles(signature, HexDir.EAST), action))

    companion object {
        const val MOD_ID = "hexportation"
        val LOGGER by lazy { LogManager.getLogger(MOD_ID) }
    }
}
