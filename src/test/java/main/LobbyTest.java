package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;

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
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Console.run(plugins, new BufferedReader(new StringReader(String.join("\n", lines))));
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
}
