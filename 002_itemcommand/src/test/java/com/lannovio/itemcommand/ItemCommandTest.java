/*
 * Drives the plugin end to end through console lines. Each test gets a fresh temporary folder and
 * a new server with the built plugin loaded in it. Lines of the form "Steve: ..." go through that
 * player's chat, where a leading slash makes a player command. Lines such as "Steve inv" are
 * player actions, and any other line runs as a console command. Assertions check the text that
 * Console.run collects and the config.yml and lang.yml the plugin wrote, while the API tests call
 * ItemCommandManager directly on the running server.
 */
package com.lannovio.itemcommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannovio.itemcommand.API.ItemCommandManager;
import com.lannovio.itemcommand.API.ItemCommandUsedEvent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// One test a job of ../shared/JOBS.md (J1 to J13), then the error paths that the code checks
class ItemCommandTest {

    /**
     * How a slot holding the default test-item prints in a "Steve inv" listing, with its lore
     * lines joined by a comma.
     */
    private static final String CHEQUE = "PAPER:0, name §6Chèque §7(50$), lore [§7§oCliquez sur ce chèque pour, recevoir 50$ !]";

    /**
     * A new empty folder per test, so every test starts from the config.yml and lang.yml the
     * plugin writes when it is enabled.
     */
    @TempDir
    File folder;

    private Console console;

    @BeforeEach
    void start() throws Exception {
        // The Server constructor drops every registered handler and replaces the server Bukkit
        // returns, so listeners of the previous test's plugin no longer hear events.
        console = new Console(folder);
    }

    // Each part in the text, in this order
    private static void assertInOrder(String text, String... parts) {
        // Each search resumes after the end of the previous match, so the parts must appear in
        // this order without overlapping; for "abcab" with "bc" then "ab", "bc" is found at 1, the
        // search resumes at 3 and finds "ab" there.
        int from = 0;
        for(String part : parts) {
            int at = text.indexOf(part, from);
            assertTrue(at >= 0, "missing in order: " + part + "\nin:\n" + text);
            from = at + part.length();
        }
    }

    @Test
    void startWritesConfigAndLangLoadsItemsAndListsThem() throws Exception {
        // With no lines, run() returns what was printed while the plugin was being enabled, since
        // Console redirected System.out before loading it.
        assertTrue(console.run().contains("Item loaded: test-item"));
        assertInOrder(console.read("config.yml"), "# #------", "# admin-permission » Gives access to /ic",
                "admin-permission: hadaria.admin", "sell-commands:\n- /hdv\n- /sell", "test-item:\n    item: PAPER");
        assertTrue(console.file("lang.yml").exists());
        // "ic" is not the name of a joined player, so the whole line runs as a console command.
        assertTrue(console.run("ic listitems").contains("§6[ItemCommand] §7Item commands: [test-item]"));
        assertTrue(console.run("itemcommand listitems").contains("[test-item]"));
    }

    @Test
    void helpShowsSixCommandsWithTheirHoverText() {
        String help = console.run("join Steve", "op Steve", "Steve: /ic");
        // The limit of -1 keeps trailing empty pieces, so the piece count minus one counts every
        // hover prefix, including one at the very end; six hover prefixes give seven pieces.
        assertEquals(6, help.split("\\(hover: §6ItemCommand help\n§e", -1).length - 1);
        assertInOrder(help, "/ic give <player> <item> <amount> (hover: §6ItemCommand help\n§eGives", "/ic sellable", "/ic createhand",
                "/ic remove", "/ic listitems", "/ic reload (hover: §6ItemCommand help\n§eReads config.yml and lang.yml again.)");
        // From the console the help lines end right after the usage, with no hover text attached.
        assertInOrder(console.run("ic"), "§6[ItemCommand] §e/ic give <player> <item> <amount>\n", "§6[ItemCommand] §e/ic reload\n");
    }

    @Test
    void reloadReadsConfigAndLangAgain() throws Exception {
        // Both files are changed on disk before the reload, so the edited command and message can
        // only come from reading the files again.
        Files.write(console.file("config.yml").toPath(), console.read("config.yml").replace("eco give %player% 50", "<msg>edited").getBytes(StandardCharsets.UTF_8));
        Files.write(console.file("lang.yml").toPath(), console.read("lang.yml").replace("&7Item commands:", "Items:").getBytes(StandardCharsets.UTF_8));
        console.run("join Steve", "op Steve", "ic reload", "ic give Steve test-item 2");
        assertTrue(console.run("ic listitems").contains("Items: [test-item]"));
        assertTrue(console.run("Steve click").contains("[to Steve] edited"));
        String help = console.run("ic reload", "Steve: /ic createhand other");
        // After a second reload the createhand prompt still appears exactly once, so reloading
        // must not make the command answer twice.
        assertEquals(1, help.split("Creating the item command other:", -1).length - 1);
    }

    @Test
    void giveAddsTheItemAndItsErrors() {
        console.run("join Steve");
        assertTrue(console.run("ic give Steve test-item 2").contains("Gave 2 x test-item to Steve."));
        assertTrue(console.run("Steve inv").contains("slot 0: 2 x " + CHEQUE));
        assertTrue(console.run("ic give Alex test-item 1").contains("Alex is not online."));
        assertTrue(console.run("ic give Steve nothing 1").contains("The item command nothing does not exist."));
        // With the two cheques in slot 0, stone in slots 1 to 35 leaves no empty slot for a third
        // cheque.
        for(int slot = 1; slot < 36; slot++) {
            console.run("Steve item " + slot + " STONE");
        }
        assertTrue(console.run("ic give Steve test-item 1").contains("Steve's inventory is full."));
    }

    @Test
    void sellableSavesTheFlagAndItsErrors() throws Exception {
        assertTrue(console.run("ic sellable test-item false").contains("test-item can no longer be sold."));
        // The flag reaches config.yml at once, not only the plugin's memory.
        assertTrue(console.read("config.yml").contains("sellable: false"));
        assertTrue(console.run("ic sellable test-item maybe").contains("Please enter true or false."));
        assertTrue(console.run("ic sellable nothing true").contains("The item command nothing does not exist."));
    }

    @Test
    void createhandTurnsTheHeldItemIntoAnItemCommand() throws Exception {
        // The server turns & into § and splits the text on |, so slot 0 gets STONE with data 2,
        // display name §aRock and lore §7hard; the dirt in slot 1 shows whether the hotbar comes
        // back.
        console.run("join Steve", "op Steve", "Steve item 0 STONE:2 &aRock|&7hard", "Steve item 1 DIRT");
        assertTrue(console.run("Steve: /ic createhand rock").contains("Creating the item command rock:"));
        assertTrue(console.run("Steve inv").contains("slot 1: 1 x COMMAND:0, name §fCommande §a#1"));
        assertTrue(console.run("Steve: <msg>rocks").contains("Command added: §f<msg>rocks"));
        // A second createhand with the same name finishes the creation.
        assertTrue(console.run("Steve item 7 AIR", "Steve: /ic createhand rock").contains("Item command rock created."));
        assertTrue(console.read("config.yml").contains("rock:\n    item: STONE\n    data: 2\n    display-name: §aRock\n"
                + "    lore:\n    - §7hard\n    sellable: true\n    commands:\n    - <msg>rocks\n"));
        // The dirt is back in slot 1 once the command block is gone.
        assertInOrder(console.run("Steve inv"), "slot 0: 1 x STONE:2, name §aRock", "slot 1: 1 x DIRT:0");
        assertTrue(console.run("Steve click").contains("[to Steve] rocks"));
    }

    @Test
    void createhandRefusesAndCancels() throws Exception {
        console.run("join Steve", "op Steve", "Steve item 0 STONE &aRock");
        assertTrue(console.run("Steve: /ic createhand rock").contains("The item in your hand needs a display name and a lore."));
        assertTrue(console.run("Steve: /ic createhand test-item").contains("An item command with that name already exists."));
        // With the held slot moved to 3, away from the command block, chat text is no longer taken
        // as a command.
        console.run("Steve item 0 STONE &aRock|&7hard", "Steve: /ic createhand rock", "Steve hold 3");
        assertTrue(console.run("Steve: say hi").contains("Hold a command block to add a command."));
        assertTrue(console.run("Steve: !cancel").contains("Creation cancelled."));
        // Cancelling gives back the original item and writes nothing to config.yml.
        assertTrue(console.run("Steve inv").contains("slot 0: 1 x STONE:0, name §aRock"));
        assertFalse(console.read("config.yml").contains("rock:"));
    }

    @Test
    void editingCancelsClicksAndDropsAndQuittingGivesTheHotbarBack() {
        console.run("join Steve", "op Steve", "Steve item 0 STONE &aRock|&7hard", "Steve: /ic createhand rock");
        // The server prints ": cancelled" only when a listener cancelled the event, which shows
        // the plugin blocks moves and drops while a creation is open.
        assertTrue(console.run("Steve move 0 9").contains("Steve moves slot 0 to 9: cancelled"));
        assertTrue(console.run("Steve drop").contains("Steve drops slot 0: cancelled"));
        // The server keeps each name's Player in its known map across rejoins, so this listing
        // shows what the plugin left in the inventory on quit.
        String inventory = console.run("Steve quit", "join Steve", "Steve inv");
        assertTrue(inventory.contains("slot 0: 1 x STONE:0, name §aRock"));
        assertFalse(inventory.contains("COMMAND"));
    }

    @Test
    void removeDeletesTheItemAndItsError() throws Exception {
        assertTrue(console.run("ic remove test-item").contains("Item command test-item removed."));
        assertFalse(console.read("config.yml").contains("test-item"));
        assertTrue(console.run("ic listitems").contains("Item commands: []"));
        assertTrue(console.run("ic remove test-item").contains("The item command test-item does not exist."));
    }

    @Test
    void usingAnItemRunsEachCommandInOrderAndTakesOne() {
        // The last three arguments are the sellable flag, the data value and the skull owner, as
        // the head test shows; each command tag appears once so their order can be checked.
        new ItemCommandManager().createItemCommand("all", Material.PAPER, "&dAll", Arrays.asList("x"), Arrays.asList("<msg>&aHi",
                "<teleport>world;1;2;3", "<effect>SPEED;100;1", "<playercmd>ic listitems", "<broadcast>&c%player% used it", "<connect>hub",
                "<health>9.5", "<food>20", "<bungeebroadcast>Bye &c%player%", "say %player%"), true, 0, null);
        // Slot 1 gets a paper with the same name but lore y instead of x.
        console.run("join Steve", "op Steve", "ic give Steve all 2", "Steve item 1 PAPER &dAll|y");
        assertInOrder(console.run("Steve click left"), "[to Steve] §aHi", "Steve is teleported to world 1.0 2.0 3.0",
                "Steve gets the effect SPEED for 100 ticks, amplifier 1", "Steve issued server command: /ic listitems", "[Broadcast] §cSteve used it",
                "BungeeCord message from Steve: Connect hub", "health is set to 9.5", "food level is set to 20",
                "BungeeCord message from Steve: Message ALL Bye §cSteve", "CONSOLE issued server command: /say Steve");
        assertTrue(console.run("Steve inv").contains("slot 0: 1 x PAPER:0, name §dAll"));
        // The look-alike paper prints nothing at all, so a paper with only the same type and name
        // is not taken for the item command.
        assertEquals("", console.run("Steve hold 1", "Steve click"));
    }

    @Test
    void sellCommandsAreRefusedForAnItemThatIsNotSellable() {
        console.run("join Steve", "ic give Steve test-item 1");
        assertTrue(console.run("Steve: /sell").contains("Steve issued server command: /sell"));
        console.run("ic sellable test-item false");
        // Upper case and an extra argument still match the configured /hdv.
        String refused = console.run("Steve: /HDV all");
        assertTrue(refused.contains("You can't sell this item."));
        // The preprocess event is cancelled, so the server never dispatches the command.
        assertFalse(refused.contains("issued server command"));
    }

    @Test
    void apiCreatesFlagsAndRemovesAndItsListenerHearsTheUse() throws Exception {
        ItemCommandManager manager = new ItemCommandManager();
        List<ItemCommandUsedEvent> events = new ArrayList<>();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onUse(ItemCommandUsedEvent e) {
                events.add(e);
            }
        }, Main.getInstance());
        assertTrue(manager.createItemCommand("head", Material.SKULL_ITEM, "&bHead", Arrays.asList("one"), Arrays.asList("<food>5"), false, 3, "Notch"));
        // A name that is already taken is refused.
        assertFalse(manager.createItemCommand("head", Material.PAPER, "&bOther", Arrays.asList("two"), Arrays.asList("<food>5"), true, 0, null));
        console.run("join Steve", "op Steve", "ic give Steve head 1");
        assertTrue(console.run("Steve inv").contains("slot 0: 1 x SKULL_ITEM:3, name §bHead, lore [one], skull owner Notch"));
        // The sequence createhand, one chat command, then createhand again copies the held head's
        // type, data and skull owner into a new entry.
        console.run("Steve: /ic createhand copy", "Steve: <food>5", "Steve: /ic createhand copy");
        assertTrue(console.read("config.yml").contains("copy:\n    item: SKULL_ITEM\n    data: 3\n    skull-owner: Notch\n"));
        console.run("Steve click");
        // Only one event arrives across the give, the createhand and the click.
        assertEquals(1, events.size());
        assertEquals("Steve", events.get(0).getPlayer().getName());
        assertEquals("§bHead", events.get(0).getItemCommand().getDisplayName());
        assertTrue(manager.setSellable("head", true));
        // The API-made entry keeps its raw &-codes, which YAML quotes because & opens an anchor,
        // and unlike copy it has no data line.
        assertTrue(console.read("config.yml").contains("head:\n    item: SKULL_ITEM\n    display-name: '&bHead'\n    lore:\n    - one\n    sellable: true"));
        assertFalse(manager.setSellable("nothing", true));
        assertTrue(manager.removeItemCommand("head"));
        assertFalse(manager.removeItemCommand("head"));
        assertTrue(console.run("ic listitems").contains("[copy, test-item]"));
    }

    @Test
    void aPlayerWithoutThePermissionGetsNothing() {
        // Alex is never made an operator.
        String answer = console.run("join Alex", "Alex: /ic", "Alex: /ic give Alex test-item 1", "Alex inv");
        // No message at all is sent to Alex, not even a refusal.
        assertFalse(answer.contains("[to Alex]"));
        assertFalse(answer.contains("PAPER"));
    }
}
