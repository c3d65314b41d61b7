package com.lannovio.itemcommand;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;

// Starts the stand-in server on a folder with the plugin's built classes, loaded from its plugin.yml, and plays console lines at it
class Console {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final File folder;
    private final Server server;

    Console(File folder) throws Exception {
        this.folder = folder;
        // Set before the server starts, so the plugin's enable messages are captured too.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server(folder);
        server.load(new File("target/classes"));
    }

    // What the console printed since the last call, the lines' output included
    String run(String... lines) {
        for(String line : lines) {
            server.console(line);
        }
        String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // Cleared so each run returns only what was printed since the last one.
        out.reset();
        return printed;
    }

    File file(String name) {
        // The folder name is the name in plugin.yml, as the server's load builds it.
        return new File(folder, "plugins/ItemCommand/" + name);
    }

    String read(String name) throws IOException {
        return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
    }
}
