// The example: plays the host's part around the mod, as the loader (it starts each client
// entrypoint that fabric.mod.json names) and as the game (a world, ticks, frames, a key press and a
// right-click), and prints what the game saw. The tests drive the mod through the same host calls.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

public final class Example {
    public static final class_2680 STONE = new class_2680("stone", true, true, false);

    public static void main(String[] args) throws Exception {
        Path configDir = Path.of("target", "example", "config");
        Files.deleteIfExists(configDir.resolve("bridgecore.json"));
        FabricLoader.getInstance().configDir = configDir;
        System.out.println("Started entrypoints: " + startMod());

        class_310 client = buildScene();
        class_1657 player = client.field_1724;
        for (int i = 0; i < 3; i++) {
            tick(client);
            System.out.println("Frame at world time " + client.field_1687.method_75260() + ": " + describe(frame(client)));
        }
        pressKey("key.bridgecore.next_preset");
        tick(client);
        System.out.println("Preset key pressed; chat: " + player.chat);

        class_2338 placePos = new class_2338(1, 63, 0);
        boolean passed = rightClick(client) == class_1269.field_5811;
        System.out.println("Right-click: " + (passed ? "PASS" : "FAIL") + ", block at " + placePos + ": "
                + client.field_1687.method_8320(placePos).name());
        for (int ticks = 1; ticks <= 16; ticks++) {
            for (int frames = 0; frames < 5; frames++) {
                frame(client);
            }
            tick(client);
            System.out.printf("After %d ticks of 5 frames: yaw %.2f, pitch %.2f%n", ticks, player.method_36454(), player.method_36455());
        }
        System.out.println("Sounds: " + player.sounds);
        Path file = configDir.resolve("bridgecore.json");
        System.out.println("Config written to " + file + ":\n" + Files.readString(file));
    }

    /** As the loader does: creates and starts each client entrypoint that fabric.mod.json names. */
    public static List<String> startMod() throws Exception {
        List<String> started = new ArrayList<>();
        try (Reader reader = new InputStreamReader(Example.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entry : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                Object entrypoint = Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance();
                ((ClientModInitializer) entrypoint).onInitializeClient();
                started.add(entry.getAsString());
            }
        }
        return started;
    }

    /**
     * A stone floor at y 63 from x -4 to 0 and z -2 to 2, with the player at its east edge (feet at
     * x 1.25) holding stone, facing west and looking down at the edge block's east face; the camera
     * is at the player's eyes.
     */
    public static class_310 buildScene() {
        class_1937 world = new class_1937();
        for (int x = -4; x <= 0; x++) {
            for (int z = -2; z <= 2; z++) {
                world.method_8501(new class_2338(x, 63, z), STONE);
            }
        }
        class_1657 player = new class_1657(world, 1.25, 64.0, 0.5, new class_1799(new class_1747(STONE)));
        player.method_36456(90.0F);
        player.method_36457(83.0F);
        class_310 client = class_310.method_1551();
        client.field_1687 = world;
        client.field_1724 = player;
        client.field_1761 = new Object();
        client.field_1755 = null;
        client.field_1773.method_19418().pos = player.method_33571();
        return client;
    }

    /** One rendered frame: the world render event; returns what was drawn. */
    public static class_4597 frame(class_310 client) {
        class_4597 consumers = new class_4597();
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(new class_4587(), consumers));
        return consumers;
    }

    /** One client tick: the world time and the player's age advance, then the end-of-tick event. */
    public static void tick(class_310 client) {
        client.field_1687.time++;
        client.field_1724.field_6012++;
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    public static void pressKey(String id) {
        KeyBindingHelper.REGISTERED.stream().filter(key -> key.id.equals(id)).forEach(class_304::press);
    }

    /**
     * A right-click on the block the player looks at: the use-block event, then, when it lets the
     * placement go on, the held block is placed in the cell beside the face.
     */
    public static class_1269 rightClick(class_310 client) {
        class_1657 player = client.field_1724;
        class_239 hit = player.method_5745(player.method_55754(), 1.0F, false);
        if (hit.method_17783() != class_239.class_240.field_1332) {
            return class_1269.field_5811;
        }
        class_3965 blockHit = (class_3965) hit;
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, client.field_1687, class_1268.field_5808, blockHit);
        class_2338 placePos = blockHit.method_17777().method_10093(blockHit.method_17780());
        if (result == class_1269.field_5811 && player.mainHand.method_7909() instanceof class_1747 item
                && client.field_1687.method_8320(placePos).method_45474()) {
            client.field_1687.method_8501(placePos, item.block);
        }
        return result;
    }

    private static String describe(class_4597 consumers) {
        if (consumers.drawn.isEmpty()) {
            return "nothing drawn";
        }
        StringBuilder text = new StringBuilder();
        for (var layer : consumers.drawn.entrySet()) {
            class_4588 consumer = layer.getValue();
            float[] first = consumer.vertices.get(0);
            text.append(String.format("%d vertices with %s, first at (%.2f, %.2f, %.2f), tint %.0f,%.0f,%.0f, v %.4f",
                    consumer.vertices.size(), layer.getKey().texture(), first[0], first[1], first[2],
                    first[3], first[4], first[5], first[8]));
        }
        return text.toString();
    }
}
