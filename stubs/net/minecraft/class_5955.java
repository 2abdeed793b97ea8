// Stand-in for Minecraft's Oxidizable (Yarn block.Oxidizable); not the real game: the copper family is worked out
// from block ids (exposed_ -> plain, weathered_ -> exposed_, oxidized_ -> weathered_; waxed blocks do not change).
package net.minecraft;

import java.util.Optional;

public interface class_5955 {
    /** getDecreasedOxidationState: the one-step-less-oxidized state with the same properties, if any. */
    static Optional<class_2680> method_34735(class_2680 state) {
        String id = state.method_26204().id;
        String[] stages = {"", "exposed_", "weathered_", "oxidized_"};
        for (int stage = 1; stage < stages.length; stage++) {
            if (id.startsWith(stages[stage]) && id.contains("copper")) {
                String rest = id.substring(stages[stage].length());
                String target = stage == 1 && rest.equals("copper") ? "copper_block" : stages[stage - 1] + rest;
                class_2248 block = class_2246.byId(target);
                return block == null ? Optional.empty() : Optional.of(block.method_34725(state));
            }
        }
        return Optional.empty();
    }
}
