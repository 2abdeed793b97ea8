/*
 * Defines an empty message record, with no fields, that identifies itself by the "use_utility"
 * path under the "cobblemon-environment-interactions" namespace. method_56479 returns the shared
 * ID constant.
 */
package com.ralderex.cobblemonenvironment.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record UseUtilityPayload() implements class_8710 {
    public static final class_8710.class_9154<UseUtilityPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("cobblemon-environment-interactions", "use_utility"));

    /**
     * Built from one fixed instance, since the record holds no state to write or read.
     */
    public static final class_9139<class_9129, UseUtilityPayload> CODEC =
            class_9139.method_56431(new UseUtilityPayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
