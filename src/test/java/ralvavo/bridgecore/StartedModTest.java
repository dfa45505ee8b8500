package ralvavo.bridgecore;

import host.Example;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the mod through its entrypoints once per test class, as the loader does (each class runs
 * in a JVM of its own), with the config folder in a temporary folder.
 */
abstract class StartedModTest {
    @TempDir
    static Path configDir;

    class_310 client;
    class_1657 player;

    @BeforeAll
    static void startMod() throws Exception {
        FabricLoader.getInstance().configDir = configDir;
        Example.startMod();
    }

    /** A fresh config and the example's scene one tick in, with no turn under way. */
    @BeforeEach
    void scene() throws Exception {
        Files.deleteIfExists(configDir.resolve("bridgecore.json"));
        BridgecoreConfig.load();
        BridgeAimTransition.cancel();
        client = Example.buildScene();
        player = client.field_1724;
        Example.tick(client);
    }
}
