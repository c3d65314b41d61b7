package com.lannovio.itemcommand;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The start (J1 of ../shared/JOBS.md) through the stand-in server
class ItemCommandTest {

    @TempDir
    File folder;

    private Console console;

    @BeforeEach
    void start() throws Exception {
        console = new Console(folder);
    }

    // Each part in the text, in this order
    private static void assertInOrder(String text, String... parts) {
        int from = 0;
        for(String part : parts) {
            int at = text.indexOf(part, from);
            assertTrue(at >= 0, "missing in order: " + part + "\nin:\n" + text);
            from = at + part.length();
        }
    }

    @Test
    void startWritesConfigAndLangLoadsItemsAndListsThem() throws Exception {
        assertTrue(console.run().contains("Item loaded: test-item"));
        assertInOrder(console.read("config.yml"), "# #------", "# admin-permission » Gives access to /ic",
                "admin-permission: hadaria.admin", "sell-commands:\n- /hdv\n- /sell", "test-item:\n    item: PAPER");
        assertTrue(console.file("lang.yml").exists());
        assertTrue(console.run("ic listitems").contains("§6[ItemCommand] §7Item commands: [test-item]"));
        assertTrue(console.run("itemcommand listitems").contains("[test-item]"));
    }
}
