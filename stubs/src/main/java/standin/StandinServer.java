// Plain stand-in for a Minecraft server (no world, no network): it loads plug-ins from
// plugins/*.jar, acts as their Bukkit Server and PluginManager, and reads console lines:
// join NAME [DISPLAY NAME], quit NAME, op NAME, as NAME COMMAND, stop, or a command.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandinServer implements Server, PluginManager {
    private record Registered(Plugin plugin, Listener listener, Method method) {
    }

    private final File folder;
    private final PrintStream out;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Registered> handlers = new ArrayList<>();
    private final Set<String> ops = new HashSet<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println(message);
        }

        // Grants every permission, unlike Bukkit's console, which as an op is still refused
        // permissions whose default is false.
        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public StandinServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        StandinServer server = new StandinServer(new File("."), System.out);
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar.toURI().toURL());
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.console(line);
        }
        server.stop();
    }

    /** Loads a plug-in jar (or classes folder) by its plugin.yml, in a class loader of its own, then enables it. */
    public void load(URL location) throws IOException {
        URLClassLoader loader = new URLClassLoader(new URL[] {location}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        String name = description.getName();
        try {
            JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
            plugin.init(this, description, new File(folder, "plugins" + File.separator + name), logger(name));
            plugins.add(plugin);
            plugin.onLoad();
            enablePlugin(plugin);
        } catch (Throwable e) {
            log("Could not load " + name, e);
        }
    }

    public void stop() {
        plugins.forEach(this::disablePlugin);
    }

    /** Takes one typed console line. */
    public void console(String line) {
        String[] words = line.trim().split(" +", 3);
        Player player = words.length > 1 ? online.get(words[1]) : null;
        if (words.length > 1 && words[0].equals("join")) {
            player = new OnlinePlayer(words[1], words.length > 2 ? words[2] : words[1]);
            online.put(words[1], player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + words[1] + " joined the game");
            call(event);
            broadcast(event.getJoinMessage());
        } else if (words.length == 2 && words[0].equals("op")) {
            ops.add(words[1]);
            out.println(words[1] + " is now an op");
        } else if (words.length > 1 && (words[0].equals("quit") || words[0].equals("as")) && player == null) {
            out.println(words[1] + " is not online");
        } else if (words.length == 2 && words[0].equals("quit")) {
            online.remove(words[1]);
            PlayerQuitEvent event = new PlayerQuitEvent(player, "§e" + words[1] + " left the game");
            call(event);
            broadcast(event.getQuitMessage());
        } else if (words.length == 3 && words[0].equals("as")) {
            dispatch(player, words[2]);
        } else {
            dispatch(console, line);
        }
    }

    private void dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split(" +");
        for (JavaPlugin plugin : plugins) {
            for (String name : plugin.getDescription().getCommands().keySet()) {
                PluginCommand command = plugin.getCommand(name);
                if (!command.matches(words[0])) {
                    continue;
                }
                if (!plugin.isEnabled()) {
                    // Replies and stops here, unlike Bukkit, where PluginCommand.execute throws a
                    // CommandException for a disabled plug-in.
                    sender.sendMessage("This command's plug-in " + plugin.getDescription().getName() + " is disabled.");
                    return;
                }
                try {
                    // The boolean result is ignored and no command permission is tested, unlike
                    // Bukkit, which checks the plugin.yml permission first and sends the usage
                    // text when onCommand returns false.
                    command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
                } catch (RuntimeException e) {
                    log("Error while running /" + line, e);
                }
                return;
            }
        }
        sender.sendMessage("Unknown command");
    }

    private void broadcast(String message) {
        if (message != null) {
            online.values().forEach(player -> player.sendMessage(message));
            out.println(message);
        }
    }

    private void call(Object event) {
        for (Registered registered : new ArrayList<>(handlers)) {
            if (registered.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    registered.method().invoke(registered.listener(), event);
                } catch (InvocationTargetException | IllegalAccessException e) {
                    log("Could not pass " + event.getClass().getSimpleName() + " to " + registered.plugin().getDescription().getName(),
                            e instanceof InvocationTargetException ? e.getCause() : e);
                }
            }
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!((JavaPlugin) plugin).isEnabled()) {
            // Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        // Only public methods count, and handlers run in registration order, unlike Bukkit, which
        // also takes declared non-public methods and orders handlers by priority.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Registered(plugin, listener, method));
            }
        }
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        JavaPlugin javaPlugin = (JavaPlugin) plugin;
        if (!javaPlugin.isEnabled()) {
            javaPlugin.setEnabled(true);
            try {
                javaPlugin.onEnable();
            } catch (Throwable e) {
                log("Error while enabling " + plugin.getDescription().getName(), e);
                disablePlugin(plugin);
            }
        }
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        JavaPlugin javaPlugin = (JavaPlugin) plugin;
        if (javaPlugin.isEnabled()) {
            javaPlugin.setEnabled(false);
            // An exception from onDisable is not caught here, unlike Bukkit, which logs it.
            javaPlugin.onDisable();
            handlers.removeIf(registered -> registered.plugin() == plugin);
        }
    }

    private void log(String message, Throwable e) {
        out.println("[Server] ERROR: " + message);
        e.printStackTrace(out);
    }

    /** A logger that prints "[name] message". */
    private Logger logger(String name) {
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                out.println("[" + name + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
        return logger;
    }

    private class OnlinePlayer implements Player {
        private final String name;
        private final String displayName;

        OnlinePlayer(String name, String displayName) {
            this.name = name;
            this.displayName = displayName;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void sendMessage(String message) {
            out.println("[to " + name + "] " + message);
        }

        /** By the permission's default in a plugin.yml (true, false, op, not op); an undeclared one only for an op. */
        public boolean hasPermission(String permission) {
            boolean op = ops.contains(name);
            for (JavaPlugin plugin : plugins) {
                Map<String, Object> declared = plugin.getDescription().getPermissions().get(permission);
                if (declared != null) {
                    String def = String.valueOf(declared.getOrDefault("default", "op"));
                    return def.equals("true") || def.equals("op") && op || def.equals("not op") && !op;
                }
            }
            return op;
        }
    }
}
