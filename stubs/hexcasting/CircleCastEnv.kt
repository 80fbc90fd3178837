// Stand-in for Hex Casting's spell circles.
package at.petrak.hexcasting.api.casting.eval.env

import at.petrak.hexcasting.api.casting.eval.CastingEnvironment
import net.minecraft.*

class CircleCastEnv(world: class_3218, casterPos: class_243) : CastingEnvironment(world, casterPos)
