package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

import host.Console;

/**
 * The plugin's jobs, driven through the stand-in server's console lines.
 */
class LobbyTest {

    @TempDir
    File plugins;

    /** Runs the console with these lines and returns what it printed. */
    private String run(String... lines) throws Exception {
        return run(new BufferedReader(new StringReader(String.join("\n", lines))));
    }

    private String run(BufferedReader in) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Console.run(plugins, in);
        } finally {
            System.setOut(out);
        }
        return printed.toString("UTF-8");
    }

    private Object yaml(InputStream in) throws Exception {
        try (InputStream closed = in) {
            return new Yaml().load(closed);
        }
    }

    @Test
    void enableWritesEveryDefaultAndBindsLe() throws Exception {
        String out = run("le");
        assertTrue(out.contains("§6    Enabled") && out.contains("§6    Disabled"));
        assertTrue(out.contains("§bList of available commands:"));
        assertEquals(yaml(getClass().getResourceAsStream("/config.yml")),
                yaml(new FileInputStream(new File(plugins, "LE/config.yml"))));
    }

    private static int count(String out, String line) {
        return out.split(java.util.regex.Pattern.quote(line), -1).length - 1;
    }

    @Test
    void visibilityItemHidesThenShowsEveryone() throws Exception {
        String out = run("join Steve", "join Alex", "Steve hold 8", "Steve click", "Steve inv", "Steve click", "Steve inv");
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
    void funGunFiresOneSnowballThatMeowsAndSparkles() throws Exception {
        String out = run("join Steve", "Steve click block", "tick", "Steve click", "tick");
        assertEquals(1, count(out, "[Steve] launches Snowball"));
        assertEquals(1, count(out, "(world) sound CAT_MEOW at world 0.5 64.0 3.5"));
        for (String effect : new String[] {"HEART", "LAVA_POP", "PARTICLE_SMOKE", "CLOUD", "COLOURED_DUST"}) {
            assertTrue(out.contains("(world) particles " + effect + " x0 within 150 at world 0.5 64.0 3.5"), effect);
        }
    }

    @Test
    void reloadReadsTheEditedConfigOnlyForAdmins() throws Exception {
        final Path config = new File(plugins, "LE/config.yml").toPath();
        String lines = "join Alex\nAlex /le reload\nping\nop Alex\nAlex /le reload\nping";
        String out = run(new BufferedReader(new StringReader(lines)) {
            @Override
            public String readLine() throws IOException {
                String line = super.readLine();
                if ("join Alex".equals(line)) {
                    String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
                    Files.write(config, text.replace("&6Lobby%n%", "&cEdited%n%").getBytes(StandardCharsets.UTF_8));
                }
                return line;
            }
        });
        assertTrue(out.contains("[Alex] /le [reload]\nMOTD: §6Lobby\n"));
        assertTrue(out.contains("[Alex] §6§lLobbyEssentials>§b Config has been reloaded!\nMOTD: §cEdited\n"));
    }
}
