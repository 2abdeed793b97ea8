// Stand-in for Minecraft's ActionResult (Yarn util.ActionResult); not the real game.
// The answer of a use handler: PASS lets the next handler (and at last the vanilla use) run; the others end it.
package net.minecraft;

public enum class_1269 {
    /** SUCCESS. */
    field_5812,
    /** CONSUME. */
    field_21466,
    /** PASS. */
    field_5811,
    /** FAIL. */
    field_5814;
}
