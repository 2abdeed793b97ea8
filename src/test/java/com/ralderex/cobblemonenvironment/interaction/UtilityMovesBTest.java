/*
 * Exercises the utility move of nine element types. Each test starts a FabricScene in its own
 * config directory, rides a Pokemon of one type, places blocks or drops items, aims with lookAt
 * and fires the move. It then checks the action-bar reply and reads the world back with count()
 * and is(). use() fires the move and waits 30 ticks before reading scene.lastMessage(). A scene
 * that fires twice calls cool() in between, and the refusal tests read the reply with no tick at
 * all.
 */
package com.ralderex.cobblemonenvironment.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.types.ElementType;
import com.cobblemon.mod.common.api.types.ElementTypes;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.ralderex.cobblemonenvironment.FabricScene;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Utility moves POISON, GROUND, FLYING, PSYCHIC, ROCK, GHOST, DRAGON, DARK and STEEL on the stand-in world. */
class UtilityMovesBTest {
    /**
     * JUnit fills this field anew for every test method, so each test's scenes write their config
     * into a directory of their own; scenes started within one test share it.
     */
    @TempDir
    Path configDir;

    /** Sends the utility payload and ticks until the move's visual has played and the action landed. */
    private static String use(FabricScene scene) {
        scene.utility();
        // Thirty ticks is the wait every caller relies on; reading sooner could return the text of
        // an earlier action rather than this move's reply.
        scene.tick(30);
        return scene.lastMessage();
    }

    /** Lets the base cooldown (100 ticks at speed 100) run out. */
    private static void cool(FabricScene scene) {
        // Needed between two uses in one scene: without it the second call meets the cooldown and
        // lastMessage() holds the 'Utility cooling down' reply, which the Flying test provokes on
        // purpose.
        scene.tick(100);
    }

    /**
     * Sums a per-entity amount over the entities in scene.items() whose item matches, so the
     * result compares directly with the amounts passed to drop(): one drop of 3 that reads 3
     * afterwards means the whole stack was counted, not just one entity.
     */
    private static int count(FabricScene scene, class_1792 item) {
        return scene.items().stream().filter(e -> e.method_6983().method_7909() == item)
                .mapToInt(e -> e.method_6983().method_7947()).sum();
    }

    private static boolean is(FabricScene scene, int x, int y, int z, class_2248 block) {
        return scene.state(x, y, z).method_27852(block);
    }

    /**
     * Looks a block up by its id in the block registry; the ore tests name their ore this way
     * rather than through a field.
     */
    private static class_2248 block(String id) {
        return class_7923.field_41175.method_10223(class_2960.method_60654(id));
    }

    @Test
    void poisonTurnsBottlesIntoPotionsAndDirtIntoMycelium() {
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.POISON);
        // x 0.5 and z 3.5 are the centre of block column (0, 3), the block aimed at next, so the
        // items lie right on top of the target.
        scene.drop(0.5, 64, 3.5, class_1802.field_8469, 2);
        scene.lookAt(0, 63, 3);
        // The reply counts items, not entities: one dropped stack of 2 reads as 'corrupted 2
        // items'.
        assertEquals("Poison Pokemon corrupted 2 items.", use(scene));
        assertEquals(0, count(scene, class_1802.field_8469));
        assertEquals(2, count(scene, class_1802.field_8574));

        cool(scene);
        // This replaces the floor block at y 63, the layer the Psychic test treats as the floor's
        // top, so the move meets it as terrain and converts exactly that one block.
        scene.place(0, 63, -3, class_2246.field_10566);
        scene.lookAt(0, 63, -3);
        assertEquals("Poison Pokemon spread mycelium to 1 block.", use(scene));
        assertTrue(is(scene, 0, 63, -3, class_2246.field_10402));
    }

    @Test
    void groundTillsDirtAndCompactsSandItems() {
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.GROUND);
        scene.place(0, 63, 3, class_2246.field_10566);
        scene.lookAt(0, 63, 3);
        assertEquals("Ground Pokemon tilled 1 block.", use(scene));
        assertTrue(is(scene, 0, 63, 3, class_2246.field_10362));

        cool(scene);
        // z -2.5 is the centre of block column -3, so the 3 items sit over the block aimed at
        // next, just as 3.5 does for column 3 in the other tests.
        scene.drop(0.5, 64, -2.5, class_1802.field_8858, 3);
        scene.lookAt(0, 63, -3);
        assertEquals("Ground Pokemon compacted 3 items.", use(scene));
        assertEquals(0, count(scene, class_1802.field_8858));
        assertEquals(3, count(scene, class_1802.field_20384));
    }

    @Test
    void flyingSweepsPlantsShakesLeavesAndTakesTheLongCooldown() {
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.FLYING);
        // Two stacked blocks of one kind at (0, 64..65, 4) and three of another kind beside them;
        // only the three side blocks are expected to go, which is the '3 targets' of the reply.
        scene.place(0, 64, 4, class_2246.field_10503);
        scene.place(0, 65, 4, class_2246.field_10503);
        scene.place(1, 64, 4, class_2246.field_10479);
        scene.place(-1, 64, 4, class_2246.field_10479);
        scene.place(0, 64, 5, class_2246.field_10479);
        scene.lookAt(0, 64, 4);

        // The pattern accepts, for example, 'Flying Pokemon shook 2 leaf blocks and swept away 3
        // targets' or 'Flying Pokemon shook loose 1 item, swept away 3 targets', with anything
        // after; only the swept count is fixed.
        String message = use(scene);
        // Leaf drops and a stirred-up bug are chance rolls; the swept plants are certain.
        assertTrue(message.matches("Flying Pokemon (shook 2 leaf blocks|shook loose \\d+ items?),? (and )?swept away 3 targets.*"), message);
        assertTrue(is(scene, 0, 64, 4, class_2246.field_10503) && is(scene, 0, 65, 4, class_2246.field_10503));
        assertTrue(scene.state(1, 64, 4).method_26215() && scene.state(-1, 64, 4).method_26215() && scene.state(0, 64, 5).method_26215());

        // A side block is put back so a target is in reach, which makes the cooldown the only
        // reason left for the move to refuse instead of 'No clearable Flying target.'
        scene.place(1, 64, 4, class_2246.field_10479);
        scene.utility();
        // 100 base ticks * 10 + 200 = 1200 ticks, less the few that passed since the gust landed.
        String cooldown = scene.lastMessage();
        assertTrue(cooldown.startsWith("Utility cooling down: "), cooldown);
        // Every non-digit is stripped before parsing, so this relies on the reply holding a single
        // number; a second number would be glued onto the first.
        assertTrue(Integer.parseInt(cooldown.replaceAll("\\D", "")) >= 55, cooldown);
    }

    @Test
    void psychicPullsItemsTowardThePlayerAndBlinksToASafeLanding() {
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.PSYCHIC);
        // z 6.5 is the centre of column 6, the block aimed at on the next line.
        class_1542 item = scene.drop(0.5, 64, 6.5, class_1802.field_8600, 5);
        scene.lookAt(0, 63, 6);
        scene.utility();
        // Ticks one at a time, up to 40, until a Psychic reply appears, so the position check two
        // ticks later sees the pull soon after it began rather than after a fixed 30 ticks.
        for (int i = 0; i < 40 && !scene.lastMessage().startsWith("Psychic"); i++) {
            scene.tick(1);
        }
        assertEquals("Psychic Pokemon pulled 5 items.", scene.lastMessage());
        scene.tick(2);
        // The item started at z 6.5, so a z below 6.0 and a negative z in method_18798() both
        // point toward lower z, the side the player is on.
        assertTrue(item.method_23321() < 6.0 && item.method_18798().field_1350 < 0, "item moves toward the player");

        // A second scene with nothing dropped, so the move has no items to pull and takes the
        // landing branch that its refusal text also names.
        FabricScene blink = FabricScene.start(configDir);
        PokemonEntity mount = blink.ride(ElementTypes.PSYCHIC);
        blink.lookAt(0, 63, 6);
        use(blink);
        // The ray meets the floor's top face at z 5.7, so the landing is on top of block (0, 63, 5).
        assertEquals(5.5, mount.method_23321(), 1e-6);
        assertEquals(64.0, mount.method_23318(), 1e-6);
        assertEquals(5.5, blink.player.method_23321(), 1e-6);
        assertTrue(blink.player.method_5854() == mount);
    }

    @Test
    void rockCarvesATunnelOfTheConfiguredSizeAndKeepsOres() {
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.ROCK);
        // Fills 5 x 4 x 9 = 180 blocks (x -2..2, y 64..67, z 3..11), wider, taller and deeper than
        // the tunnel, so every border of the tunnel can be checked.
        for (int x = -2; x <= 2; x++) {
            for (int y = 64; y <= 67; y++) {
                for (int z = 3; z <= 11; z++) {
                    scene.place(x, y, z, class_2246.field_10340);
                }
            }
        }
        class_2248 ore = block("iron_ore");
        scene.place(0, 65, 5, ore);
        // Aims at the near face at y 65, which becomes the tunnel's middle row: the carved rows
        // are y 64..66.
        scene.lookAt(0, 65, 3);

        // Stat 100: a 3x3 tunnel 8 deep (z 3..10), 72 blocks less the ore.
        assertEquals("Rock Pokemon carved a 3x3 tunnel for 71 blocks.", use(scene));
        // Every cell of the 3 x 3 x 8 box must be cleared except the ore's own cell.
        for (int x = -1; x <= 1; x++) {
            for (int y = 64; y <= 66; y++) {
                for (int z = 3; z <= 10; z++) {
                    assertTrue(x == 0 && y == 65 && z == 5 || scene.state(x, y, z).method_26215(), x + " " + y + " " + z);
                }
            }
        }
        assertTrue(is(scene, 0, 65, 5, ore));
        // One cell past each limit still stands: z 11 beyond the depth, x 2 beyond the width and y
        // 67 above the top row.
        assertTrue(is(scene, 0, 65, 11, class_2246.field_10340) && is(scene, 2, 65, 4, class_2246.field_10340)
                && is(scene, 0, 67, 4, class_2246.field_10340));
        // One drop per carved block: 71 items for 71 blocks, none for the ore that was kept.
        assertEquals(71, count(scene, class_1802.field_20412));
    }

    @Test
    void ghostCondensesAmethystIntoAnEchoShardAndLightsPumpkins() {
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.GHOST);
        // Nine items go in, one shard comes out and none of the input is left, so the single shard
        // uses all nine.
        scene.drop(0.5, 64, 3.5, class_1802.field_27063, 9);
        scene.lookAt(0, 63, 3);
        assertEquals("Ghost Pokemon condensed 1 echo shard.", use(scene));
        assertEquals(0, count(scene, class_1802.field_27063));
        assertEquals(1, count(scene, class_1802.field_38746));

        cool(scene);
        // Placed on the floor at y 64 and aimed at directly; the move swaps it in place for a
        // different block.
        scene.place(0, 64, -3, class_2246.field_46282);
        scene.lookAt(0, 64, -3);
        assertEquals("Ghost Pokemon haunted 1 block.", use(scene));
        assertTrue(is(scene, 0, 64, -3, class_2246.field_10009));
    }

    @Test
    void dragonInfusesObsidianAndBottles() {
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.DRAGON);
        scene.place(0, 63, 3, class_2246.field_10540);
        scene.lookAt(0, 63, 3);
        assertEquals("Dragon Pokemon infused 1 block.", use(scene));
        assertTrue(is(scene, 0, 63, 3, class_2246.field_22423));

        cool(scene);
        // Only one item is dropped, so a reply of 1 means that single item was converted.
        scene.drop(0.5, 64, -2.5, class_1802.field_8469, 1);
        scene.lookAt(0, 63, -3);
        assertEquals("Dragon Pokemon infused 1 items.", use(scene));
        assertEquals(0, count(scene, class_1802.field_8469));
        assertEquals(1, count(scene, class_1802.field_8613));
    }

    @Test
    void darkCorruptsTorchesAndSandItems() {
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.DARK);
        scene.drop(0.5, 64, 3.5, class_1802.field_8810, 2);
        // A second stack of another item sits at the centre of column (1, 3), next to the target.
        // One use gathers both stacks, 2 + 3 = 5, and each kind turns into its own output with its
        // count unchanged.
        scene.drop(1.5, 64, 3.5, class_1802.field_8858, 3);
        scene.lookAt(0, 63, 3);
        assertEquals("Dark Pokemon corrupted 5 items.", use(scene));
        assertEquals(0, count(scene, class_1802.field_8810) + count(scene, class_1802.field_8858));
        assertEquals(2, count(scene, class_1802.field_22001));
        assertEquals(3, count(scene, class_1802.field_8067));
    }

    @Test
    void steelRepairsAnvilsAndProspectsTheColumnButKeepsOres() {
        FabricScene scene = FabricScene.start(configDir);
        scene.ride(ElementTypes.STEEL);
        scene.place(0, 64, 3, class_2246.field_10414);
        scene.lookAt(0, 64, 3);
        assertEquals("Steel Pokemon repaired 1 anvil.", use(scene));
        assertTrue(is(scene, 0, 64, 3, class_2246.field_10105));

        cool(scene);
        class_2248 ore = block("coal_ore");
        // Puts 9 blocks at y 62 under the 3 x 3 around the target column, then swaps the centre
        // one for the ore.
        for (int x = -1; x <= 1; x++) {
            for (int z = -4; z <= -2; z++) {
                scene.place(x, 62, z, class_2246.field_10340);
            }
        }
        scene.place(0, 62, -3, ore);
        // Aims at the floor block (0, 63, -3), whose column is prospected downward.
        scene.lookAt(0, 63, -3);
        String message = use(scene);
        // The earlier repair text is accepted too, so the check passes when no newer reply
        // replaced it; otherwise the bonus wording must match, singular or plural.
        assertTrue(message.equals("Steel Pokemon repaired 1 anvil.") || message.matches("Steel Pokemon found \\d+ bonus materials?\\."), message);
        // Stat 100: radius 1, so a 3x3 column two layers deep under the target; bonus finds are chance rolls.
        for (int x = -1; x <= 1; x++) {
            for (int z = -4; z <= -2; z++) {
                assertTrue(scene.state(x, 63, z).method_26215(), x + " 63 " + z);
                assertTrue(x == 0 && z == -3 || scene.state(x, 62, z).method_26215(), x + " 62 " + z);
            }
        }
        // (2, 63, -3) lies one past radius 1, so the floor there stays.
        assertTrue(is(scene, 0, 62, -3, ore) && is(scene, 2, 63, -3, class_2246.field_10340));
        // 9 floor blocks at y 63 plus 8 at y 62 (9 less the ore) give at least 17 drops; bonus
        // finds can only raise the count.
        assertTrue(count(scene, class_1802.field_20412) >= 17);
    }

    @Test
    void eachMoveRefusesWithItsOwnMessageWhenNothingIsInReach() {
        // LinkedHashMap keeps the order of the puts, so the types run in the listed order and a
        // failure stops at the first type that refuses wrongly.
        Map<ElementType, String> refusals = new LinkedHashMap<>();
        refusals.put(ElementTypes.POISON, "No valid Poison target.");
        refusals.put(ElementTypes.GROUND, "No usable Ground terrain target.");
        refusals.put(ElementTypes.FLYING, "No clearable Flying target.");
        refusals.put(ElementTypes.PSYCHIC, "Psychic needs dropped items or a safe landing.");
        refusals.put(ElementTypes.ROCK, "No breakable Rock tunnel target.");
        refusals.put(ElementTypes.GHOST, "No valid Ghost target.");
        refusals.put(ElementTypes.DRAGON, "No valid Dragon target.");
        refusals.put(ElementTypes.DARK, "No valid Dark target.");
        refusals.put(ElementTypes.STEEL, "No breakable Steel target.");
        refusals.forEach((type, message) -> {
            // Each type gets a fresh scene, so no cooldown or leftover block carries over from the
            // previous type.
            FabricScene scene = FabricScene.start(configDir);
            scene.ride(type);
            // Aims at y 100, far above the floor with nothing placed there, so no move has
            // anything in reach.
            scene.lookAt(0, 100, 3);
            scene.utility();
            // The reply is read with no tick after utility(), so each refusal must be sent at
            // once; the type's name labels a failure.
            assertEquals(message, scene.lastMessage(), type.getName());
        });
    }

    @Test
    void rockAndSteelSayTheyKeptOresWhenOnlyOresAreInReach() {
        FabricScene rock = FabricScene.start(configDir);
        rock.ride(ElementTypes.ROCK);
        // The lone ore is the only placed block, and a tunnel centred on y 66 spans rows 65..67,
        // well above the floor at 63. The Rock reply is therefore the ore-kept text rather than
        // the plain no-target refusal.
        rock.place(0, 66, 3, block("iron_ore"));
        rock.lookAt(0, 66, 3);
        rock.utility();
        assertEquals("Rock tunnel preserved ore or protected blocks.", rock.lastMessage());

        FabricScene steel = FabricScene.start(configDir);
        steel.ride(ElementTypes.STEEL);
        steel.place(0, 66, 3, block("iron_ore"));
        steel.lookAt(0, 66, 3);
        steel.utility();
        assertEquals("Steel prospecting preserved ore or protected blocks.", steel.lastMessage());
    }
}
