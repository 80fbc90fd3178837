// Stand-in for Hex Casting's iotas.
package at.petrak.hexcasting.api.casting.iota

import net.minecraft.class_243

abstract class Iota(type: IotaType<*>, protected val payload: Any) {
    override fun toString() = "$payload"
}

open class IotaType<T : Iota>

/**
 * Double, vector and list iotas share this one type here; Hex Casting gives each its own.
 */
private val VALUE = IotaType<Iota>()

class DoubleIota(val double: Double) : Iota(VALUE, double)

class Vec3Iota(val vec3: class_243) : Iota(VALUE, vec3)

class ListIota(val list: List<Iota>) : Iota(VALUE, list)
