// Stand-in for Hex Casting 0.11's iotas, which it provides in the game.
package at.petrak.hexcasting.api.casting.iota

import at.petrak.hexcasting.common.lib.hex.HexIotaTypes
import net.minecraft.class_243
import net.minecraft.class_2487
import net.minecraft.class_2520
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3218

abstract class Iota(val type: IotaType<*>, protected val payload: Any) {
    abstract fun isTruthy(): Boolean
    abstract fun toleratesOther(that: Iota): Boolean
    abstract fun serialize(): class_2520
}

abstract class IotaType<T : Iota> {
    abstract fun deserialize(tag: class_2520, world: class_3218?): T?
    abstract fun display(tag: class_2520): class_2561
    abstract fun color(): Int
}

private fun <T : Iota> type(color: Int, read: (class_2487) -> T, show: (T) -> String) = object : IotaType<T>() {
    override fun deserialize(tag: class_2520, world: class_3218?) = read(tag as class_2487)
    override fun display(tag: class_2520) = class_2561.method_43470(show(read(tag as class_2487)))
    override fun color() = color
}

class DoubleIota(val double: Double) : Iota(TYPE, double) {
    override fun isTruthy() = double != 0.0
    override fun toleratesOther(that: Iota) = that is DoubleIota && Math.abs(that.double - double) < 0.0001
    override fun serialize() = class_2487().apply { method_10549("double", double) }

    companion object {
        val TYPE = type(0xff55ff55.toInt(), { DoubleIota(it.method_10574("double")) }) { "${it.double}" }
    }
}

class Vec3Iota(val vec3: class_243) : Iota(TYPE, vec3) {
    override fun isTruthy() = vec3 != class_243(0.0, 0.0, 0.0)
    override fun toleratesOther(that: Iota) = that is Vec3Iota && that.vec3 == vec3
    override fun serialize() = class_2487().apply { listOf(vec3.field_1352, vec3.field_1351, vec3.field_1350).forEachIndexed { i, d -> method_10549("$i", d) } }

    companion object {
        val TYPE = type(0xffff3030.toInt(), { Vec3Iota(class_243(it.method_10574("0"), it.method_10574("1"), it.method_10574("2"))) }) { "${it.vec3}" }
    }
}

class ListIota(val list: List<Iota>) : Iota(TYPE, list) {
    override fun isTruthy() = list.isNotEmpty()
    override fun toleratesOther(that: Iota) = that is ListIota && that.list.size == list.size && list.zip(that.list).all { (a, b) -> a.toleratesOther(b) }
    override fun serialize() = class_2487().apply {
        method_10569("size", list.size)
        for ((i, iota) in list.withIndex()) method_10566("$i", class_2487().apply {
            method_10582("type", "${HexIotaTypes.REGISTRY.method_10221(iota.type)}")
            method_10566("data", iota.serialize())
        })
    }

    companion object {
        val TYPE = type(0xffaa00aa.toInt(), { tag ->
            ListIota((0 until tag.method_10550("size")).map { tag.method_10562("$it") }.map {
                HexIotaTypes.REGISTRY.method_10223(class_2960(it.method_10558("type")))!!.deserialize(it.method_10562("data"), null)!!
            })
        }) { it.list.joinToString(", ", "[", "]") { iota -> iota.type.display(iota.serialize()).string } }
    }
}
