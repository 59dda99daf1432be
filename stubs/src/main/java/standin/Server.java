// Part of the stand-in Minecraft server in stubs/ (see README): not the real server, just enough to run SysaRel.
package standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.util.Vector;

/**
 * The stand-in Minecraft server: one flat world, players, entities, commands, events and a
 * scheduler driven by ticks. Everything players and the console are sent lands in the transcript,
 * colour codes stripped; the console (Console) prints it as it comes.
 */
public class Server implements PluginManager, BukkitScheduler {

    private static volatile Server current;

    private final File folder;
    private final StandInWorld world;
    private final JavaPluginLoader loader;
    public final List<String> transcript = Collections.synchronizedList(new ArrayList<>());
    public final List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean echo;
    private final Map<UUID, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<UUID, String> knownNames = new HashMap<>();
    private final Set<UUID> ops = new HashSet<>();
    private final Map<UUID, StandInEntity> entities = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, PlaceholderExpansion> expansions = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<StandInBossBar> bossBars = new ArrayList<>();
    private int nextTaskId = 1;
    private long currentTick;
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override public void sendMessage(String message) { say("[console] " + ChatColor.stripColor(message)); }
        @Override public String getName() { return "CONSOLE"; }
        @Override public boolean hasPermission(String name) { return true; }
        @Override public boolean isOp() { return true; }
    };

    private record Handler(Plugin plugin, Listener listener, Method method, Class<?> type, boolean ignoreCancelled) {
    }

    /** A server whose folder holds plugins/; PlaceholderAPI's stand-in counts as installed. */
    public Server(File folder) {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        this.folder = folder;
        this.world = new StandInWorld(this, "world");
        this.loader = new JavaPluginLoader(this);
        current = this;
        JavaPlugin placeholderApi = new JavaPlugin() { };
        String yml = "name: PlaceholderAPI\nversion: stand-in\nmain: me.clip.placeholderapi.PlaceholderAPIPlugin\n";
        loader.init(placeholderApi, new PluginDescriptionFile(new ByteArrayInputStream(yml.getBytes(StandardCharsets.UTF_8))), null);
        plugins.add(placeholderApi);
        loader.enablePlugin(placeholderApi);
    }

    public static Server current() {
        if (current == null) throw new IllegalStateException("No server is running");
        return current;
    }

    public File getFolder() { return folder; }
    public long getCurrentTick() { return currentTick; }
    public void setEcho(boolean echo) { this.echo = echo; }

    /** Adds a line to the transcript (and prints it when echoing). */
    public void say(String line) {
        transcript.add(line);
        if (echo) System.out.println(line);
    }

    private void error(String what, Throwable t) {
        errors.add(t);
        System.err.println(what);
        t.printStackTrace();
    }

    // ── Plug-ins ──────────────────────────────────────────────────────────────

    /** Loads a plug-in jar (or classes folder) from its plugin.yml and enables it. */
    public Plugin load(File file) throws Exception {
        Plugin plugin = loader.loadPlugin(file);
        loader.enablePlugin(plugin);
        return plugin;
    }

    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    /** Disables the plug-ins, newest first, as a server does when it stops. */
    public void shutdown() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            try {
                loader.disablePlugin(plugins.get(i));
            } catch (Throwable t) {
                error("Error occurred while disabling " + plugins.get(i).getName(), t);
            }
        }
        tasks.clear();
        handlers.clear();
    }

    public void registerCommand(PluginCommand command) {
        // Only the bare name and its aliases are mapped, and the first registration wins. Bukkit
        // also registers a fallback label prefixed with the plug-in's name, which does not resolve
        // here.
        commands.putIfAbsent(command.getName().toLowerCase(Locale.ROOT), command);
        for (String alias : command.getAliases()) commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.stream().filter(p -> p.getName().equals(name)).findFirst().orElse(null);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    public boolean registerExpansion(PlaceholderExpansion expansion) {
        return expansions.putIfAbsent(expansion.getIdentifier().toLowerCase(Locale.ROOT), expansion) == null;
    }

    public PlaceholderExpansion getExpansion(String identifier) {
        return expansions.get(identifier.toLowerCase(Locale.ROOT));
    }

    // ── Events ────────────────────────────────────────────────────────────────

    /** Finds the listener's @EventHandler methods, each taking one event. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler annotation = m.getAnnotation(EventHandler.class);
            if (annotation == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            m.setAccessible(true);
            // Handlers run in the order they were registered, because the EventHandler priority is
            // never read; Bukkit runs them from LOWEST to MONITOR. Bukkit also refuses listeners
            // from a plug-in that is not enabled, which this method does not check.
            handlers.add(new Handler(plugin, listener, m, m.getParameterTypes()[0], annotation.ignoreCancelled()));
        }
    }

    /** Calls each handler of the event's type in turn; ignoreCancelled ones skip a cancelled event. */
    @Override
    public void callEvent(Event event) {
        for (Handler h : new ArrayList<>(handlers)) {
            if (!h.type.isInstance(event) || !h.plugin.isEnabled()) continue;
            if (h.ignoreCancelled && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException ex) {
                error("Could not pass event " + event.getEventName() + " to " + h.plugin.getName(), ex.getCause());
            } catch (IllegalAccessException ex) {
                error("Could not pass event " + event.getEventName(), ex);
            }
        }
    }

    // ── Scheduler ─────────────────────────────────────────────────────────────

    private final class Task implements BukkitTask {

        private final int id = nextTaskId++;
        private final Runnable runnable;
        private long nextRun;
        private final long period;
        private volatile boolean cancelled;

        private Task(Runnable runnable, long delay, long period) {
            this.runnable = runnable;
            this.nextRun = currentTick + Math.max(0, delay);
            this.period = period;
        }

        @Override public int getTaskId() { return id; }
        @Override public boolean isCancelled() { return cancelled; }
        @Override public void cancel() { cancelled = true; }
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(plugin, new Task(task, 0, 0));
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, new Task(task, delay, Math.max(1, period)));
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        checkEnabled(plugin);
        Task t = new Task(task, 0, 0);
        // Each asynchronous task gets its own new thread and is never added to the task list.
        // Cancelling the returned task, or calling cancelTask with its id, therefore cannot stop
        // it. Bukkit's scheduler drops a cancelled async task that has not started yet.
        new Thread(() -> {
            try {
                task.run();
            } catch (Throwable ex) {
                error("Asynchronous task #" + t.id + " generated an exception", ex);
            }
        }, "async-task-" + t.id).start();
        return t;
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.stream().filter(t -> t.id == taskId).forEach(Task::cancel);
    }

    private BukkitTask schedule(Plugin plugin, Task task) {
        checkEnabled(plugin);
        tasks.add(task);
        return task;
    }

    private static void checkEnabled(Plugin plugin) {
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
    }

    /** One server tick: due tasks run in the order they were scheduled, then the entities live on. */
    public void tick() {
        currentTick++;
        for (Task t : new ArrayList<>(tasks)) {
            if (!t.cancelled && t.nextRun <= currentTick) {
                try {
                    t.runnable.run();
                } catch (Throwable ex) {
                    error("Task #" + t.id + " generated an exception", ex);
                }
                if (t.period > 0) t.nextRun = currentTick + t.period;
                else t.cancelled = true;
            }
            if (t.cancelled) tasks.remove(t);
        }
        for (StandInEntity e : new ArrayList<>(entities.values())) {
            e.ticksLived++;
            if (e instanceof StandInFirework f && e.ticksLived >= f.flightTicks()) e.remove();
            if (e instanceof StandInItem item) pickUp(item);
        }
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** The first player within 1.5 blocks picks the item up, unless a plug-in cancels it. */
    private void pickUp(StandInItem item) {
        for (StandInPlayer p : getOnlinePlayers()) {
            if (p.getWorld() != item.getWorld() || p.getLocation().distanceSquared(item.getLocation()) > 2.25) continue;
            EntityPickupItemEvent event = new EntityPickupItemEvent(p, item, 0);
            callEvent(event);
            if (!event.isCancelled()) {
                // The leftover map from addItem is ignored, so the item is removed even when the
                // inventory has no room. The game leaves an item it cannot fit on the ground.
                p.getInventory().addItem(item.getItemStack());
                item.remove();
            }
            return;
        }
    }

    // ── Players and entities ─────────────────────────────────────────────────

    /** A player joins at 0 64 0 in the world. */
    public StandInPlayer join(String name) {
        if (getPlayerExact(name) != null) throw new IllegalArgumentException(name + " is online already");
        StandInPlayer player = new StandInPlayer(this, name, new Location(world, 0, StandInWorld.GROUND, 0));
        knownNames.put(player.getUniqueId(), name);
        players.put(player.getUniqueId(), player);
        entities.put(player.getUniqueId(), player);
        // The join message goes into the event but is never shown, and neither is the quit
        // message; the real server broadcasts both after their events.
        callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        return player;
    }

    /** The player leaves: the quit event while still online, then they are gone. */
    public void quit(String name) {
        StandInPlayer player = onlinePlayer(name);
        callEvent(new PlayerQuitEvent(player, name + " left the game"));
        player.remove();
    }

    public void op(String name) {
        ops.add(StandInPlayer.offlineUuid(name));
    }

    boolean isOp(UUID id) {
        return ops.contains(id);
    }

    /** The online player of exactly that name, or an IllegalArgumentException. */
    public StandInPlayer onlinePlayer(String name) {
        StandInPlayer player = getPlayerExact(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    public List<StandInPlayer> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public StandInPlayer getPlayerExact(String name) {
        return players.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** An exact name first, else the online player whose name starts with it most closely. */
    public StandInPlayer getPlayer(String name) {
        StandInPlayer exact = getPlayerExact(name);
        if (exact != null) return exact;
        String prefix = name.toLowerCase(Locale.ROOT);
        return players.values().stream().filter(p -> p.getName().toLowerCase(Locale.ROOT).startsWith(prefix))
                .min(Comparator.comparingInt(p -> p.getName().length())).orElse(null);
    }

    public StandInPlayer getPlayer(UUID id) {
        return players.get(id);
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        StandInPlayer online = getPlayerExact(name);
        if (online != null) return online;
        UUID id = StandInPlayer.offlineUuid(name);
        return offline(id, knownNames.getOrDefault(id, name));
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        StandInPlayer online = getPlayer(id);
        return online != null ? online : offline(id, knownNames.get(id));
    }

    private OfflinePlayer offline(UUID id, String name) {
        return new OfflinePlayer() {
            @Override public UUID getUniqueId() { return id; }
            @Override public String getName() { return name; }
            @Override public boolean isOnline() { return getPlayer(id) != null; }
        };
    }

    void addEntity(StandInEntity entity) {
        entities.put(entity.getUniqueId(), entity);
    }

    void removeEntity(StandInEntity entity) {
        entities.remove(entity.getUniqueId());
        players.remove(entity.getUniqueId());
    }

    public Entity getEntity(UUID id) {
        return entities.get(id);
    }

    public List<StandInEntity> getEntities() {
        return new ArrayList<>(entities.values());
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public StandInWorld getWorld() {
        return world;
    }

    public List<StandInBossBar> getBossBars() {
        return new ArrayList<>(bossBars);
    }

    public StandInBossBar createBossBar(String title) {
        StandInBossBar bar = new StandInBossBar(title);
        bossBars.add(bar);
        return bar;
    }

    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Chests must have a size that is a multiple of 9, between 9 and 54 slots (" + size + ")");
        }
        return new StandInInventory(size, title, owner);
    }

    public int broadcastMessage(String message) {
        // Online players are not each sent the message; one transcript line is written and the
        // number of online players is returned.
        say("[broadcast] " + ChatColor.stripColor(message));
        return players.size();
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    // ── What players and the console do ──────────────────────────────────────

    /** Runs a command line ("/fb team create Reds" or without the slash) as the sender. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = (commandLine.startsWith("/") ? commandLine.substring(1) : commandLine).split(" ");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            // An unknown command from the console is written to the transcript as typed, rather
            // than answered with the unknown-command message Bukkit sends to every sender.
            if (sender == console) say("[console] " + commandLine);
            else sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (Throwable t) {
            error("Unhandled exception executing '" + commandLine + "'", t);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /** The completions for a partly typed command line; a trailing space starts a new word. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = (commandLine.startsWith("/") ? commandLine.substring(1) : commandLine).split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The player moves; listeners may change or cancel the destination. */
    public void move(StandInPlayer player, Location to) {
        PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), to);
        callEvent(event);
        if (!event.isCancelled()) player.teleport(event.getTo());
    }

    /** The armor stand nearest to the player within 4 blocks, or null. */
    public StandInArmorStand nearestArmorStand(StandInPlayer player) {
        return entities.values().stream().filter(e -> e instanceof StandInArmorStand && e.getWorld() == player.getWorld())
                .map(e -> (StandInArmorStand) e)
                .filter(e -> e.getLocation().distanceSquared(player.getLocation()) <= 16)
                .min(Comparator.comparingDouble(e -> e.getLocation().distanceSquared(player.getLocation()))).orElse(null);
    }

    /** A left-click on the nearest armor stand; one that nobody protects breaks. */
    public boolean hit(StandInPlayer player) {
        StandInArmorStand stand = nearestArmorStand(player);
        if (stand == null) return false;
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, stand, 1.0);
        callEvent(event);
        if (!event.isCancelled()) stand.remove();
        return true;
    }

    /** A right-click on the nearest armor stand. */
    public boolean use(StandInPlayer player) {
        StandInArmorStand stand = nearestArmorStand(player);
        if (stand == null) return false;
        callEvent(new PlayerInteractAtEntityEvent(player, stand, new Vector(0, 0.5, 0)));
        return true;
    }

    /** A click on a slot of the inventory the player has open: unless cancelled, it takes the item out. */
    public void click(StandInPlayer player, int slot) {
        InventoryView view = player.getOpenInventory();
        InventoryClickEvent event = new InventoryClickEvent(view, slot);
        callEvent(event);
        if (!event.isCancelled() && event.getCurrentItem() != null && player.cursor == null) {
            player.cursor = event.getCurrentItem();
            view.getTopInventory().setItem(slot, null);
        }
    }
}
