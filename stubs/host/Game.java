// Stand-in for the game and its mod loaders: loads the mod as Fabric or NeoForge does and plays a client or a server around it.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import me.cominixo.betterf3.modules.BaseModule;
import me.cominixo.betterf3.utils.DebugLine;
import me.cominixo.betterf3.utils.PositionEnum;
import me.lucko.spark.api.SparkProvider;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1074;
import net.minecraft.class_310;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public class Game {
    private static final class_310 CLIENT = new class_310();
    private static final SparkMod SPARK = new SparkMod();
    private static boolean fabric;
    private static boolean clientSide;
    private static boolean betterF3;
    private static MinecraftServer server;
    //  Whether the server runs the mod, so that its ticks reach the mod's tick listener.
    private static boolean modded;
    private static int joined;

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.level", "INFO");
        List<String> mods = List.of(args).subList(2, args.length);
        fabric = args[0].equals("fabric");
        clientSide = args[1].equals("client");
        betterF3 = mods.contains("betterf3");
        if (mods.contains("spark")) {
            SparkProvider.register(SPARK);
        }
        JsonObject texts = json("assets/betterf3spark/lang/en_us.json");
        texts.keySet().forEach(key -> class_1074.TEXTS.put(key, texts.get(key).getAsString()));
        if (fabric) {
            FabricLoader.getInstance().environmentType = clientSide ? EnvType.CLIENT : EnvType.SERVER;
            FabricLoader.getInstance().mods.addAll(mods);
            // Only entrypoints.main runs here, while Fabric also runs client entrypoints on a
            // client and server ones on a dedicated server.
            for (JsonElement entrypoint : json("fabric.mod.json").getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
            }
        } else {
            FMLEnvironment.dist = clientSide ? Dist.CLIENT : Dist.DEDICATED_SERVER;
            loadNeoForgeMods();
        }
        if (!clientSide) {
            server = new MinecraftServer();
            modded = true;
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            run(line.trim().split(" +"));
        }
    }

    private static JsonObject json(String resource) throws Exception {
        try (Reader reader = new InputStreamReader(Game.class.getResourceAsStream("/" + resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    //  Builds each @Mod class beside the mods.toml with a mod bus, then posts the payload registration on that bus.
    private static void loadNeoForgeMods() throws Exception {
        Path toml = Path.of(Game.class.getResource("/META-INF/neoforge.mods.toml").toURI());
        Path classes = toml.getParent().getParent();
        try (Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(path -> path.toString().endsWith(".class"))::iterator) {
                String name = classes.relativize(file).toString().replace(".class", "").replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name, false, Game.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod == null) {
                    continue;
                }
                if (!Files.readString(toml).contains("modId=\"" + mod.value() + "\"")) {
                    throw new IllegalStateException("neoforge.mods.toml lacks " + mod.value());
                }
                IEventBus modBus = BusBuilder.builder().build();
                // Only a constructor taking exactly one IEventBus is used, where NeoForge also
                // accepts ModContainer and Dist parameters.
                type.getConstructor(IEventBus.class).newInstance(modBus);
                // NeoForge fires this event once after all mods load; here it follows each mod's
                // construction.
                modBus.post(new RegisterPayloadHandlersEvent());
            }
        }
    }

    private static void run(String... command) throws Exception {
        switch (command[0]) {
            case "play" -> {
                server = CLIENT.integratedServer = new MinecraftServer();
                modded = true;
                joinLocalPlayer();
            }
            case "join" -> {
                if (clientSide) {
                    server = new MinecraftServer();
                    modded = command[1].equals("modded");
                    joinLocalPlayer();
                } else {
                    //  A modded client can receive every payload id the mod registered; a vanilla one none.
                    String name = command[1] + ++joined;
                    server.getPlayerList().getPlayers().add(new ServerPlayer(new class_3244(
                            command[1].equals("modded") ? class_3244.CODECS.keySet() : Set.of(),
                            payload -> System.out.println(name + " received " + payload))));
                }
            }
            case "tick" -> {
                //  20 ticks a second on a fixed schedule, catching up after ticks that took longer than 50 ms.
                long next = System.nanoTime();
                for (int i = Integer.parseInt(command[1]); i > 0; i--) {
                    long start = System.nanoTime();
                    next += 50_000_000L;
                    Thread.sleep(Long.parseLong(command[2]));
                    SPARK.tick(start, System.nanoTime() - start);
                    if (modded && fabric) {
                        ServerTickEvents.END_SERVER_TICK.forEach(listener -> listener.accept(server));
                    } else if (modded) {
                        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
                    }
                    Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000));
                }
            }
            case "wait" -> Thread.sleep(Long.parseLong(command[1]));
            case "f3" -> {
                for (BaseModule module : betterF3 ? BaseModule.modules.getOrDefault(PositionEnum.RIGHT, List.of()) : List.<BaseModule>of()) {
                    module.update(CLIENT);
                    for (DebugLine line : module.lines) {
                        if (line.active) {
                            System.out.println(class_1074.method_4662("text.betterf3.line." + line.id) + ": " + line.value);
                        }
                    }
                }
            }
            case "leave" -> {
                server = CLIENT.integratedServer = null;
                if (fabric) {
                    ClientPlayConnectionEvents.DISCONNECT.forEach(listener -> listener.accept(null, CLIENT));
                } else {
                    NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
                }
            }
            default -> System.out.println("unknown command: " + String.join(" ", command));
        }
    }

    //  This client's player joins the server; it receives the payload ids the mod registered a client handler for.
    private static void joinLocalPlayer() {
        server.getPlayerList().getPlayers().add(new ServerPlayer(new class_3244(class_3244.HANDLERS.keySet(),
                payload -> class_3244.HANDLERS.get(payload.method_56479().comp_2242()).accept(payload))));
    }
}
