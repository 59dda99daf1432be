// Part of the stand-in Minecraft server in stubs/ (see README): not the real server, just enough to run SysaRel.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Runs the stand-in server as a console: java -jar server-stand-in.jar SysaRel.jar. The working
 * directory is the server's folder. It ticks 20 times a second and runs each line of standard
 * input on the tick; at the end of input, or on "stop", it disables the plug-in and exits.
 */
public final class Console {

    private static final String END = "stop";

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar server-stand-in.jar <plugin jar>");
            System.exit(2);
        }
        Server server = new Server(new File("."));
        server.setEcho(true);
        server.load(new File(args[0]));
        System.out.println("Done. Lines: join|quit|op NAME, NAME /fb ..., console /fb ..., tab NAME /fb ..., "
                + "tp NAME X Y Z [YAW PITCH], sneak|sprint NAME on|off, hit|use NAME, click NAME SLOT, "
                + "give NAME MATERIAL [COUNT], inv NAME, papi NAME TEXT, where, wait TICKS, stop");

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) lines.put(line);
            } catch (Exception ignored) {
                // End of input either way.
            }
            lines.add(END);
        }, "console-reader");
        reader.setDaemon(true);
        reader.start();

        long resumeAt = 0;
        long nextTick = System.nanoTime();
        run:
        while (true) {
            server.tick();
            while (server.getCurrentTick() >= resumeAt && !lines.isEmpty()) {
                String line = lines.poll();
                if (line.trim().equals(END)) break run;
                resumeAt = server.getCurrentTick() + run(server, line);
            }
            nextTick += 50_000_000L;
            long sleep = nextTick - System.nanoTime();
            if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
        }
        server.shutdown();
        System.exit(0);
    }

    /** Runs one console line; returns how many ticks to wait before the next one. */
    static long run(Server server, String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty() || w[0].startsWith("#")) return 0;
        System.out.println("> " + line.trim());
        try {
            String rest = w.length > 1 ? line.substring(line.indexOf(w[1], line.indexOf(w[0]) + w[0].length())) : "";
            String afterName = w.length > 2 ? rest.substring(rest.indexOf(w[2], w[1].length())) : "";
            switch (w[0]) {
                case "join" -> server.join(w[1]);
                case "quit" -> server.quit(w[1]);
                case "op" -> server.op(w[1]);
                case "wait" -> { return Long.parseLong(w[1]); }
                case "console" -> server.dispatchCommand(server.getConsoleSender(), rest);
                case "tab" -> System.out.println("[tab] " + String.join(", ", server.tabComplete(server.onlinePlayer(w[1]), afterName)));
                case "tp" -> {
                    StandInPlayer p = server.onlinePlayer(w[1]);
                    Location at = p.getLocation();
                    float yaw = w.length > 6 ? Float.parseFloat(w[5]) : at.getYaw();
                    float pitch = w.length > 6 ? Float.parseFloat(w[6]) : at.getPitch();
                    server.move(p, new Location(at.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), yaw, pitch));
                }
                case "sneak" -> server.onlinePlayer(w[1]).setSneaking(w[2].equals("on"));
                case "sprint" -> server.onlinePlayer(w[1]).setSprinting(w[2].equals("on"));
                case "hit" -> { if (!server.hit(server.onlinePlayer(w[1]))) System.out.println("(no armor stand within 4 blocks)"); }
                case "use" -> { if (!server.use(server.onlinePlayer(w[1]))) System.out.println("(no armor stand within 4 blocks)"); }
                case "click" -> {
                    StandInPlayer p = server.onlinePlayer(w[1]);
                    server.click(p, Integer.parseInt(w[2]));
                    System.out.println("[" + p.getName() + " inventory] "
                            + ((StandInInventory) p.getOpenInventory().getTopInventory()).describe()
                            + (p.cursor != null ? "\n  cursor: " + p.cursor : ""));
                }
                case "give" -> server.onlinePlayer(w[1]).getInventory()
                        .addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
                case "inv" -> System.out.println("[" + w[1] + " inventory] " + server.onlinePlayer(w[1]).getInventory().describe());
                case "papi" -> System.out.println("[papi] " + PlaceholderAPI.setPlaceholders(server.onlinePlayer(w[1]), afterName));
                case "where" -> {
                    server.getEntities().forEach(e -> System.out.println("[where] " + e));
                    server.getBossBars().stream().filter(b -> !b.getPlayers().isEmpty())
                            .forEach(b -> System.out.println("[where] bossbar " + b));
                }
                default -> {
                    if (w.length < 2 || !w[1].startsWith("/")) throw new IllegalArgumentException("unknown line");
                    server.dispatchCommand(server.onlinePlayer(w[0]), rest);
                }
            }
        } catch (RuntimeException ex) {
            System.out.println("! " + ex.getClass().getSimpleName() + ": " + ex.getMessage());
        }
        return 0;
    }
}
