package dev.galnevio.hexportation

import at.petrak.hexcasting.api.casting.ActionRegistryEntry
import at.petrak.hexcasting.api.casting.castables.Action
import at.petrak.hexcasting.api.casting.iota.DoubleIota
import at.petrak.hexcasting.api.casting.math.HexDir
import at.petrak.hexcasting.api.casting.math.HexPattern
import at.petrak.hexcasting.common.lib.hex.HexActions
import at.petrak.hexcasting.common.lib.hex.HexIotaTypes
import dev.galnevio.hexportation.fabric.api.casting.iota.ConduitIota
import dev.galnevio.hexportation.fabric.api.casting.iota.StorageViewIota
import dev.galnevio.hexportation.fabric.casting.actions.*
import net.fabricmc.api.ModInitializer
import net.minecraft.class_2378
import net.minecraft.class_2960
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

/** The mod's entrypoint: registers its iota types and actions with Hex Casting. */
class Hexportation : ModInitializer {
    override fun onInitialize() {
        class_2378.method_10230(HexIotaTypes.REGISTRY, id("conduit"), ConduitIota.TYPE)
        class_2378.method_10230(HexIotaTypes.REGISTRY, id("storage_view"), StorageViewIota.TYPE)

        action("make_conduit", "wqaqw", OpMakeConduit)
        action("send", "wdwewdw", OpSendThing)
        action("source_data", "qwaeawq", OpGetInvData(false))
        action("sink_data", "ewdwe", OpGetInvData(true))
        action("view_amount", "qeqeq", OpGetViewData { DoubleIota(it.amount.toDouble()) })
        action("view_capacity", "eqeqe", OpGetViewData { DoubleIota(it.capacity.toDouble()) })
        action("spit", "dedqde", OpSpit)
        action("slurp", "qaeaq", OpSlurp)
        action("transplace", "wawqwaw", OpTransplace)
    }

    private fun action(name: String, signature: String, action: Action) =
        class_2378.method_10230(HexActions.REGISTRY, id(name), ActionRegistryEntry(HexPattern.fromAngles(signature, HexDir.EAST), action))

    companion object {
        const val MOD_ID = "hexportation"

        @JvmField
        val LOGGER: Logger = LogManager.getLogger(MOD_ID)

        fun id(path: String) = class_2960(MOD_ID, path)
    }
}
