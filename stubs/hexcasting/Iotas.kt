// Stand-in for Hex Casting's iotas.
package at.petrak.hexcasting.api.casting.iota

import net.minecraft.class_243

abstract class Iota(val type: IotaType<*>, protected val payload: Any) {
    override fun toString() = "$payload"
}

open class IotaType<T : Iota>

class DoubleIota(val double: Double) : Iota(TYPE, double) {
    companion object {
        val TYPE = IotaType<DoubleIota>()
    }
}

class Vec3Iota(val vec3: class_243) : Iota(TYPE, vec3) {
    companion object {
        val TYPE = IotaType<Vec3Iota>()
    }
}

class ListIota(val list: List<Iota>) : Iota(TYPE, list) {
    companion object {
        val TYPE = IotaType<ListIota>()
    }
}
