/*
 * Drives the plugin end to end by feeding scripted console lines to Console.run and asserting on
 * what it prints to standard out. Every printed message, title, sound and teleport arrives in
 * event order, so many assertions pin exact consecutive lines rather than single words. A "#" line
 * runs the test's hook mid-script, which is how tests edit config.yml between commands or inspect
 * what a command saved to it. JUnit builds a new instance and a new temporary plugins folder per
 * test, so each run starts from the default config.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import host.Console;

/**
 * The plugin's jobs, driven through the stand-in server's console lines.
 */
class LobbyTest {

    /**
     * JUnit supplies an empty folder per test; Console.run uses it as the server's plugins folder,
     * so the LE/config.yml that config() points at is created anew for each test.
     */
    @TempDir
    File plugins;

    /** Run by the console line "#", while the plugin is enabled. */
    private Hook hook;

    /**
     * Like Runnable but allowed to throw checked exceptions, so hooks can read and write files
     * directly.
     */
    private interface Hook {
        void run() throws Exception;
    }

    /** Runs the console with these lines and returns what it printed. */
    private String run(String... lines) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Messages carry the section sign, so the same UTF-8 charset is used for writing here and
        // decoding at the return.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // The lines become one reader; Console.run reads until end of input, so no "stop" line
            // is needed and the plugin is disabled before run returns.
            Console.run(plugins, new BufferedReader(new StringReader(String.join("\n", lines))) {
                @Override
                public String readLine() throws IOException {
                    // A null line at end of input is not "#", so it is passed on and ends the
                    // loop; a "#" runs the hook and is replaced by an empty line, which Console
                    // skips.
                    String line = super.readLine();
                    if (!"#".equals(line)) return line;
                    try {
                        // readLine may only throw IOException, so checked failures are wrapped;
                        // Console.run catches only runtime exceptions, so this ends the test with
                        // an error. Failed assertions are Errors and pass through unwrapped.
                        hook.run();
                    } catch (Exception e) {
                        throw new IOException(e);
                    }
                    return "";
                }
            });
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    private Path config() {
        return new File(plugins, "LE/config.yml").toPath();
    }

    /**
     * A literal replace of every occurrence over the whole file; if from is absent the file is
     * rewritten unchanged and the test goes on with the old value.
     */
    private void edit(String from, String to) throws IOException {
        String text = new String(Files.readAllBytes(config()), StandardCharsets.UTF_8);
        Files.write(config(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Comparing parsed maps makes config files equal by content, ignoring formatting and key
     * order; the try closes the stream even when parsing fails.
     */
    private static Map<?, ?> yaml(InputStream in) throws IOException {
        try (InputStream closed = in) {
            return new Yaml().load(closed);
        }
    }

    /**
     * Counts non-overlapping matches: with limit -1 trailing empty pieces are kept, so "ab ab"
     * split on "ab" gives "", " ", "" and a count of 2. Quoting treats brackets and other regex
     * characters in messages literally.
     */
    private static int count(String out, String text) {
        return out.split(Pattern.quote(text), -1).length - 1;
    }

    @Test
    void enableWritesEveryDefaultAndBindsLe() throws Exception {
        String out = run("le");
        assertTrue(out.contains("§6    Enabled") && out.contains("§6    Disabled"));
        assertTrue(out.contains("§bList of available commands:"));
        // The saved file must parse to exactly the bundled default config.
        assertEquals(yaml(getClass().getResourceAsStream("/config.yml")), yaml(Files.newInputStream(config())));
    }

    @Test
    void leShowsTheInfoPageOnlyToAdmins() throws Exception {
        // Alex's /le before op and "/le foo" after it both get the usage line, shown twice in a
        // row; only the final bare /le from an op prints the info page, once.
        String out = run("join Alex", "Alex /le", "op Alex", "Alex /le foo", "Alex /le");
        assertTrue(out.contains("[Alex] /le [reload]\n[Alex] /le [reload]\n[Alex] §6-------"));
        assertEquals(1, count(out, "[Alex] §bLobbyEssentials §cVersion§6 12.4"));
    }

    @Test
    void reloadReadsTheEditedConfigOnlyForAdmins() throws Exception {
        hook = () -> edit("&6Lobby%n%", "&cEdited%n%");
        // The hook edits the MOTD before any reload; the non-op reload is refused, so the first
        // ping still shows the old MOTD, and only the reload after op changes it.
        String out = run("join Alex", "#", "Alex /le reload", "ping", "op Alex", "Alex /le reload", "ping");
        assertTrue(out.contains("[Alex] /le [reload]\nMOTD: §6Lobby\n"));
        assertTrue(out.contains("[Alex] §6§lLobbyEssentials>§b Config has been reloaded!\nMOTD: §cEdited\n"));
    }

    @Test
    void sethubStoresTheSpotAndHubTeleportsThere() throws Exception {
        hook = () -> {
            Map<?, ?> stored = yaml(Files.newInputStream(config()));
            // "move 10.5 65 -3.5 90 10" sets yaw 90 and pitch 10, so the stored list reads x, y,
            // z, then pitch 10.0 and yaw 90.0.
            assertEquals(Arrays.asList(10.5, 65.0, -3.5, 10.0, 90.0, "world"), Arrays.asList(stored.get("x"),
                    stored.get("y"), stored.get("z"), stored.get("pitch"), stored.get("yaw"), stored.get("world")));
        };
        String out = run("join Steve", "join Alex", "sethub", "perm Steve le.sethub", "Steve move 10.5 65 -3.5 90 10",
                "Steve /sethub", "#", "Alex /hub", "perm Alex le.hub", "Alex /hub");
        assertTrue(out.contains("[Steve] §aThe hub has been set.\n[Alex] §cYou may not go to the hub.\n"
                + "[Alex] teleported to world 10.5 65.0 -3.5 yaw 90.0 pitch 10.0\n[Alex] §aWelcome to the hub!\n"));
        // The console's bare sethub and Alex's first /hub, before le.hub, must not teleport, so
        // exactly one teleport line is allowed.
        assertEquals(1, count(out, "teleported"));
    }

    @Test
    void joinGreetsWithTitleAndHeaderAndQuitSaysGoodbye() throws Exception {
        // String.replace changes every "disable: false" in the file, not only the first.
        hook = () -> edit("disable: false", "disable: true");
        String out = run("join Steve", "#", "le reload", "join Alex", "Steve quit");
        assertTrue(out.contains("[Steve] title §6Welcome / §bSteve (fade in 10, stay 70, fade out 20)\n"
                + "[Steve] tab header §9Lobby / footer §7Have fun\n§aSteve §7joined the lobby\n"));
        assertTrue(out.contains("[Alex] tab header §9Lobby / footer §7Have fun\n§aAlex §7joined the lobby\n"));
        // Steve joined before the edit and Alex after the reload, so the single title counted must
        // be Steve's; Alex still gets the header and join message.
        assertEquals(1, count(out, "title"));
        // broadcastMessage prints to the console first and then to each remaining player, which is
        // why the quit line appears bare and then under Alex.
        assertTrue(out.contains("§cSteve §7left the lobby\n[Alex] §cSteve §7left the lobby\n"));
    }

    @Test
    void deathsUseTheKillerMessageAndDropNothing() throws Exception {
        String out = run("join Steve", "join Alex", "Steve die Alex", "Alex die");
        assertTrue(out.contains("\n§cSteve §7was killed by §cAlex\n"));
        assertTrue(out.contains("\nAlex died\n"));
        // Both deaths, with and without a killer, must print an empty drop list; the killerless
        // one keeps Console's default "Alex died" message.
        assertEquals(2, count(out, "drops []"));
    }

    @Test
    void motdHasColoursAndALineBreak() throws Exception {
        assertTrue(run("ping").contains("MOTD: §6Lobby\n§7Join us!\n"));
    }

    @Test
    void doubleJumpLaunchesOnlyGroundedPermittedPlayers() throws Exception {
        // Yaw -90 faces +x. Console ignores "fly" unless flight is allowed, and only one launch
        // may come out of the whole script: flying before the permission, in the air, twice in a
        // row or in creative must not launch.
        String out = run("join Steve", "Steve move 0.5 64 0.5 -90 0", "Steve fly", "Steve move 0.5 70 0.5",
                "perm Steve lobbyessentials.doublejumpuse", "Steve move 0.5 71 0.5", "Steve fly",
                "Steve move 0.5 64 0.5", "Steve move 0.5 64 0.5", "Steve fly", "Steve fly", "Steve fall",
                "gamemode Steve creative", "Steve move 0.5 64 0.5", "Steve fly");
        // The one launch matches the look direction (1, 0, 0) scaled by 2 with an upward 1,
        // preceded by the sound and flame effect.
        assertTrue(out.contains("[Steve] hears BLAZE_HIT\n[Steve] sees MOBSPAWNER_FLAMES\n[Steve] velocity (2.00, 1.00, 0.00)\n"));
        assertEquals(1, count(out, "velocity"));
        assertEquals(1, count(out, "BLAZE_HIT"));
        assertTrue(out.contains("fall damage to Steve: cancelled"));
    }

    @Test
    void swordTogglesPvpArmourAndProtection() throws Exception {
        String out = run("join Steve", "join Alex", "Steve hold 4", "tick", "Steve inv", "Alex hold 4", "tick 20",
                "Steve hold 0", "tick 20", "Steve inv", "Steve hit Alex", "Alex hit Steve", "Steve hold 4", "tick 20",
                "Steve hit Alex", "Steve die", "Steve respawn", "Steve inv", "Steve hold 0", "tick 20", "Steve hold 4",
                "Steve quit", "tick 40");
        assertTrue(out.contains("[Steve] §cPvP enabled!\nSteve slot 0"));
        assertTrue(out.contains("wears [1 DIAMOND_HELMET, 1 DIAMOND_CHESTPLATE, 1 DIAMOND_LEGGINGS, 1 DIAMOND_BOOTS]"));
        assertTrue(out.contains("[Steve] §aPvP disabled, you are protected.\nSteve slot 0"));
        assertTrue(out.contains("Steve holds slot 0, wears [1 AIR, 1 AIR, 1 AIR, 1 AIR]"));
        assertTrue(out.contains("[Steve] §cHold the sword to fight.\nSteve hits Alex: cancelled\n"
                + "[Alex] §cSteve is not in PvP.\nAlex hits Steve: cancelled\n"));
        assertTrue(out.contains("[Steve] §cPvP enabled!\nSteve hits Alex: done\n"));
        assertTrue(out.contains("Steve slot 4: 1 DIAMOND_SWORD \"§cPvP Sword\"\nSteve holds slot 4, wears [null, null, null, null]"));
        // The armour tasks of the join and the respawn stop when the player quits.
        assertEquals(-1, out.indexOf("[Steve]", out.indexOf("§cSteve §7left the lobby")));
    }

    @Test
    void visibilityItemHidesThenShowsEveryone() throws Exception {
        String out = run("join Steve", "join Alex", "Steve hold 8", "Steve click", "Steve inv", "Steve click", "Steve inv");
        // Everything before the first NOTE_PLING belongs to the hiding click and the rest to the
        // showing click, so each half is checked on its own.
        String hidden = out.substring(0, out.indexOf("[Steve] hears NOTE_PLING"));
        assertEquals(1, count(hidden, "[Steve] hears NOTE_BASS"));
        assertEquals(1, count(hidden, "[Steve] hides Alex"));
        assertEquals(1, count(hidden, "[Steve] §7Players are now hidden."));
        assertTrue(hidden.contains("Steve slot 8: 1 MAGMA_CREAM \"§cPlayers: §lhidden\""));
        String shown = out.substring(hidden.length());
        assertTrue(shown.contains("[Steve] shows Alex"));
        assertTrue(shown.contains("Steve slot 8: 1 SLIME_BALL \"§aPlayers: §lshown\""));
    }

    @Test
    void funGunFiresOneSnowballForPermittedPlayersThatMeowsAndSparkles() throws Exception {
        String out = run("join Steve", "Steve click", "perm Steve lefungun.use", "Steve inv", "Steve click block", "tick",
                "Steve click", "tick");
        assertEquals(1, count(out, "[Steve] launches Snowball"));
        assertEquals(1, count(out.substring(out.indexOf("Steve holds slot")), "[Steve] launches Snowball"));
        // Steve stands at 0.5 64 0.5 with yaw 0 and pitch 0, which faces +z; the snowball lands
        // three blocks ahead at 0.5 64 3.5 a tick later, and the meow and particles must play
        // there. One launch in all, and one after the inventory listing, means the click before
        // the permission and the click on a block fire nothing.
        assertEquals(1, count(out, "(world) sound CAT_MEOW at world 0.5 64.0 3.5"));
        for (String effect : new String[] {"HEART", "LAVA_POP", "PARTICLE_SMOKE", "CLOUD", "COLOURED_DUST"}) {
            assertTrue(out.contains("(world) particles " + effect + " x0 within 150 at world 0.5 64.0 3.5"), effect);
        }
    }
}
