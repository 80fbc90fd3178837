// Stand-in for Hex Casting's registries.
package at.petrak.hexcasting.common.lib.hex

import at.petrak.hexcasting.api.casting.ActionRegistryEntry
import at.petrak.hexcasting.api.casting.iota.IotaType
import net.minecraft.class_2378

object HexActions {
    val REGISTRY = class_2378<ActionRegistryEntry>()
}

object HexIotaTypes {
    val REGISTRY = class_2378<IotaType<*>>()
}
