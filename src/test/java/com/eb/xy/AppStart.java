package com.eb.xy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.StringReader;

/**
 * The app's start under Robolectric, its host here (see README): a fresh install of the app
 * against the server replacement, driven by command lines from the file named by -Dinput
 * (start.sh passes its file or standard input). After each command it prints the screen as text
 * and saves a picture of it in target/screens.
 *
 * Commands: tap ID|TEXT, type ID TEXT ($SMS is the code the server's console showed last), back,
 * wait MS, location LAT LNG, location off, pick FILE (the system picker's answer), pull ID,
 * scroll ID, turn N VALUE, app PACKAGE [SCHEME...], elsewhere PHONE, screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void run() throws Exception {
        String input = System.getProperty("input", "");
        BufferedReader reader = new BufferedReader(input.isEmpty() ? new StringReader("") : new FileReader(input));
        AppDriver driver = new AppDriver();
        driver.grantAll();
        int shot = 0;
        try {
            driver.launch();
            show(driver, shot++);
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                System.out.println("> " + line);
                String[] words = line.split("\\s+", 3);
                try {
                    switch (words[0]) {
                        case "tap": driver.tap(line.substring(4).trim()); break;
                        case "type": driver.type(words[1], words.length > 2 ? words[2] : ""); break;
                        case "back": driver.back(); break;
                        case "wait": driver.settle(Long.parseLong(words[1])); break;
                        case "location":
                            if (words[1].equals("off")) driver.location(false, 0, 0);
                            else driver.location(true, Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                            break;
                        case "pick": driver.pick(new File(words[1])); break;
                        case "pull": driver.pull(words[1]); break;
                        case "scroll": driver.scroll(words[1]); break;
                        case "turn": driver.turn(Integer.parseInt(words[1]), words[2]); break;
                        case "app": driver.app(words[1], words.length > 2 ? words[2].split("\\s+") : new String[0]); break;
                        case "elsewhere": driver.elsewhere(words[1]); break;
                        case "screen": break;
                        default: System.out.println("unknown command: " + words[0]);
                    }
                } catch (AssertionError e) {
                    System.out.println(e.getMessage());
                } catch (RuntimeException e) {
                    System.out.println("!! the app crashed: " + e);
                    for (StackTraceElement frame : e.getStackTrace()) {
                        System.out.println("!!   at " + frame);
                    }
                    break;
                }
                if (driver.current() == null || driver.current().isFinishing()) {
                    System.out.println("== the app has closed");
                    break;
                }
                show(driver, shot++);
            }
        } finally {
            driver.close();
        }
    }

    private static void show(AppDriver driver, int shot) throws Exception {
        System.out.print(driver.screen());
        for (android.content.Intent intent : driver.outsideIntents()) {
            System.out.println("-- opened outside the app: " + intent);
        }
        driver.outsideIntents().clear();
        File file = new File("target/screens", String.format("%02d-%s.png", shot, driver.current().getClass().getSimpleName()));
        driver.picture(file);
        System.out.println("-- picture: " + file);
    }
}
