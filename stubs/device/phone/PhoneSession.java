/*
 * Phone stand-in: one session on a Robolectric phone. It starts the backend stand-in, the
 * Application from the manifest and the launcher activity (or the one named in the system property
 * phone.args), then reads commands from standard input, one a line, and answers each:
 *   start <activity class or intent action> [key=value ...]   start an activity as the system would
 *                                                             (key:int=value puts an int extra)
 *   tap <id name or visible text>                             click a view
 *   longtap <id name or visible text>                         long-press a view (or the list item around it)
 *   touch <id name or text> <x> <y> [<x2> <y2>]               touch a view at a point (fractions of its size),
 *                                                             or swipe from it to the second point
 *   type <id name> <text>                                     put text into an EditText
 *   back                                                      press back
 *   wait                                                      two seconds pass, the app settles
 *   page <interface>.<method> [arg ...]                       the shown page's script calls the app
 *   dump                                                      print the visible views
 *   shot <file.png>                                           save a picture of the screen
 *   file <folder>/<name>                                      the phone holds a picture (.jpg, .png) or a clip (.mp4)
 *   quit
 */
package phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneSession {

    @Test
    public void session() throws Exception {
        StubServer.start();
        Device device = new Device();
        String args = System.getProperty("phone.args", "");
        say(args.isEmpty() ? device.launch() : device.run("start " + args.replace('\n', ' ')));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit") || line.equals("exit")) {
                break;
            }
            try {
                say(device.run(line));
            } catch (Exception | AssertionError e) {
                say("error: " + e);
            }
        }
    }

    private static void say(String text) {
        System.out.println(text);
        System.out.flush();
    }
}
