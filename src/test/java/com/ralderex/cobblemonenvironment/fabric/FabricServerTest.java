package com.ralderex.cobblemonenvironment.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.types.ElementTypes;
import com.ralderex.cobblemonenvironment.FabricScene;
import java.nio.file.Path;
import net.minecraft.class_2246;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FabricServerTest {
    @TempDir
    Path configDir;

    @Test
    void ridingPokemonMinesTheStoneItLooksAt() {
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.ROCK);
        for (int y = 64; y <= 67; y++) {
            scene.place(0, y, 4, class_2246.field_10340);
        }
        scene.lookAt(0, 66, 4);

        scene.mine();
        scene.tick(40);

        System.out.println(scene.messages());
        assertTrue(scene.lastMessage().startsWith("Pokemon mining broke "), scene.messages().toString());
        assertTrue(scene.state(0, 66, 4).method_26215());
        assertTrue(scene.items().stream().anyMatch(item -> item.method_6983().method_7909() == class_2246.field_10445.method_8389()));
    }
}
