// Stand-in for Minecraft's Selectable (Yarn client.gui.screen.narration.Selectable); not the real game.
// A marker for elements the narrator can select; narration itself is not modelled.
package net.minecraft;

public interface class_6379 {
}
