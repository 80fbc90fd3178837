// Stand-in for Minecraft 1.20.1 (intermediary names).
package net.minecraft

import java.util.function.Predicate

interface class_2382 {
    fun method_10263(): Int
    fun method_10264(): Int
    fun method_10260(): Int
}

data class class_2338(private val x: Int, private val y: Int, private val z: Int) : class_2382 {
    override fun method_10263() = x
    override fun method_10264() = y
    override fun method_10260() = z
    override fun toString() = "($x, $y, $z)"
    fun method_46558() = class_243(x + .5, y + .5, z + .5)

    companion object {
        fun method_49638(v: class_243) = class_2338(Math.floor(v.field_1352).toInt(), Math.floor(v.field_1351).toInt(), Math.floor(v.field_1350).toInt())
    }
}

enum class class_2350(private val id: String, x: Int, y: Int, z: Int) {
    field_11033("down", 0, -1, 0), field_11036("up", 0, 1, 0), field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1), field_11039("west", -1, 0, 0), field_11034("east", 1, 0, 0);

    private val vector = class_2338(x, y, z)
    fun method_10163() = vector
    fun method_10151() = id
    fun method_10153() = entries[ordinal xor 1]

    companion object {
        fun method_50026(x: Int, y: Int, z: Int) = entries.find { it.vector == class_2338(x, y, z) }
    }
}

data class class_243(val field_1352: Double, val field_1351: Double, val field_1350: Double) {
    fun method_1019(v: class_243) = class_243(field_1352 + v.field_1352, field_1351 + v.field_1351, field_1350 + v.field_1350)
    fun method_1021(k: Double) = class_243(field_1352 * k, field_1351 * k, field_1350 * k)
}

class class_238(val pos: class_2338)

class class_3218 {
    private val states = HashMap<class_2338, class_2680>()
    val entities = mutableListOf<class_1297>()
    fun method_8320(pos: class_2338) = states[pos] ?: class_2680(null)
    fun method_8501(pos: class_2338, state: class_2680) = states.put(pos, state) !== state
    /**
     * Matches only entities whose position floors to the box's block; Minecraft tests bounding
     * boxes for overlap with any box.
     */
    fun method_8333(except: class_1297?, box: class_238, predicate: Predicate<in class_1297>) =
        entities.filter { it !== except && class_2338.method_49638(it.method_19538()) == box.pos && predicate.test(it) }
    fun method_8335(except: class_1297?, box: class_238) = method_8333(except, box) { true }
}

open class class_1297(private var pos: class_243) {
    fun method_19538() = pos
    fun method_5859(x: Double, y: Double, z: Double) = run { pos = class_243(x, y, z) }
}

class class_1542(pos: class_243, private val stack: class_1799, private val age: Int = 0) : class_1297(pos) {
    fun method_6983() = stack
    fun method_6985() = age
}

class class_1792

object class_1802 {
    val field_8162 = class_2378.method_10230(class_7923.field_41178, class_2960("minecraft", "air"), class_1792())
}

class class_1799(private val item: class_1792, private var count: Int) {
    fun method_7909() = item
    fun method_7947() = count
    fun method_7939(count: Int) = run { this.count = count }
}

class class_2248(val fluid: class_3611? = null) {
    companion object {
        /**
         * Drops at a fixed offset, even for an empty stack; Minecraft adds random spread and skips
         * empty stacks.
         */
        fun method_36992(world: class_3218, pos: class_2338, face: class_2350, stack: class_1799) = face.method_10163().run {
            world.entities += class_1542(pos.method_46558().method_1019(class_243(method_10263() * .75, method_10264() * .75, method_10260() * .75)), stack)
        }
    }
}

object class_2404 {
    val field_11278 = class_2769<Int>()
}

class class_2769<T>

object class_2741 {
    val field_12508 = class_2769<Boolean>()
}

class class_2680(private val block: class_2248?, private val properties: Map<class_2769<*>, Any> = mapOf()) {
    fun method_28498(property: class_2769<*>) = property in properties
    fun <T : Any> method_11657(property: class_2769<T>, value: T) = class_2680(block, properties + (property to value))
    fun method_26215() = block == null
    fun method_26227() = if (properties[class_2741.field_12508] == true) class_3612.field_15910.method_15785()
        else class_3610(block?.fluid ?: class_3612.field_15906, properties[class_2404.field_11278] == 0)
}

class class_3611 {
    fun method_15785() = class_3610(this, true)
}

object class_3612 {
    val field_15906 = class_2378.method_10230(class_7923.field_41173, class_2960("minecraft", "empty"), class_3611())
    val field_15910 = class_2378.method_10230(class_7923.field_41173, class_2960("minecraft", "water"), class_3611())
}

class class_3610(private val fluid: class_3611, private val still: Boolean) {
    fun method_15769() = fluid == class_3612.field_15906
    fun method_15771() = still && !method_15769()
    fun method_15772() = fluid
    fun method_15759() = class_2680(class_2248(fluid)).method_11657(class_2404.field_11278, 0)
}

data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"
}

class class_2378<T> {
    private val entries = HashMap<class_2960, T>()
    fun method_10223(id: class_2960) = entries[id]
    /**
     * A value that is not registered gives null here; Minecraft's item and fluid registries return
     * their default id instead.
     */
    fun method_10221(value: T) = entries.keys.find { entries[it] == value }

    companion object {
        fun <V, T : V> method_10230(registry: class_2378<V>, id: class_2960, value: T) = value.also { registry.entries[id] = it }
    }
}

object class_7923 {
    val field_41178 = class_2378<class_1792>()
    val field_41173 = class_2378<class_3611>()
}
