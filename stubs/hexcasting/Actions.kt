// Stand-in for Hex Casting's actions and the casting that runs them.
package at.petrak.hexcasting.api.casting.castables

import at.petrak.hexcasting.api.casting.*
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota

interface Action {
    val argc: Int

    fun operate(env: CastingEnvironment, stack: MutableList<Iota>)

    /** Runs [execute] on the top [argc] iotas of [stack], then takes them off. */
    fun <R> withArgs(stack: MutableList<Iota>, execute: (List<Iota>) -> R): R {
        // Too few iotas make subList throw IndexOutOfBoundsException, where Hex Casting raises a
        // not-enough-arguments mishap.
        val args = stack.subList(stack.size - argc, stack.size)
        return execute(args.toList()).also { args.clear() }
    }
}

interface ConstMediaAction : Action {
    val mediaCost get() = 0L
    fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota>

    override fun operate(env: CastingEnvironment, stack: MutableList<Iota>) {
        stack += withArgs(stack) { execute(it, env) }
        env.mediaSpent += mediaCost
    }
}

interface SpellAction : Action {
    fun execute(args: List<Iota>, env: CastingEnvironment): Result

    override fun operate(env: CastingEnvironment, stack: MutableList<Iota>) = withArgs(stack) { execute(it, env) }.run {
        env.mediaSpent += cost
        effect.cast(env)
    }

    class Result(val effect: RenderedSpell, val cost: Long, particles: List<ParticleSpray>)
}
