// Stand-in for Hex Casting 0.11's spell circle environment, which it provides in the game.
package at.petrak.hexcasting.api.casting.eval.env

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import net.minecraft.class_243
import net.minecraft.class_3218

class CircleCastEnv(world: class_3218, casterPos: class_243) : CastingEnvironment(world, casterPos)
