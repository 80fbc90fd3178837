// Stand-in for Hex Casting 0.11's actions, with the casting machine's part in running them, which it provides in the game.
package at.petrak.hexcasting.api.casting.castables

import at.petrak.hexcasting.api.casting.ParticleSpray
import at.petrak.hexcasting.api.casting.RenderedSpell
import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import at.petrak.hexcasting.api.casting.iota.Iota
import at.petrak.hexcasting.api.casting.mishaps.MishapNotEnoughArgs

interface Action {
    val argc: Int

    /** Takes [argc] iotas off the top of [stack], runs the action and charges its media to [env]. */
    fun operate(env: CastingEnvironment, stack: MutableList<Iota>)

    fun <R> withArgs(stack: MutableList<Iota>, execute: (List<Iota>) -> R): R {
        if (stack.size < argc) throw MishapNotEnoughArgs(argc, stack.size)
        val args = stack.subList(stack.size - argc, stack.size)
        return execute(args.toList()).also { args.clear() }
    }
}

interface ConstMediaAction : Action {
    val mediaCost: Long get() = 0

    fun execute(args: List<Iota>, env: CastingEnvironment): List<Iota>

    override fun operate(env: CastingEnvironment, stack: MutableList<Iota>) {
        stack += withArgs(stack) { execute(it, env) }
        env.mediaSpent += mediaCost
    }
}

interface SpellAction : Action {
    fun execute(args: List<Iota>, env: CastingEnvironment): Result

    override fun operate(env: CastingEnvironment, stack: MutableList<Iota>) {
        val result = withArgs(stack) { execute(it, env) }
        env.mediaSpent += result.cost
        result.effect.cast(env)
    }

    data class Result(val effect: RenderedSpell, val cost: Long, val particles: List<ParticleSpray>)
}
