/*
 * The stand-in phone's screen and keys: runs the app in Phone (Robolectric as Android), prints the
 * screen, then reads one command a line from standard input and prints the screen after each:
 *   tap ID | tap ID N | tap "Text" | type ID TEXT | pick ID N | row ID N | longtap ID | back | allow | wait | quit
 * Started by stubs/device/start (JUnit's runner sets up Robolectric, hence the test form).
 */
package device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class Device {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.print("> ");
        System.out.flush();
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            String[] word = line.trim().split(" ", 3);
            try {
                switch (word[0]) {
                    case "tap":
                        if (word.length > 2 && !word[1].startsWith("\"") && word[2].matches("\\d+")) {
                            phone.tap(word[1], Integer.parseInt(word[2]));
                        } else {
                            phone.tap(word.length > 2 ? word[1] + " " + word[2] : word[1]);
                        }
                        break;
                    case "type": phone.type(word[1], word.length > 2 ? word[2] : ""); break;
                    case "pick": phone.pick(word[1], Integer.parseInt(word[2])); break;
                    case "row": phone.row(word[1], Integer.parseInt(word[2])); break;
                    case "longtap": phone.longTap(word[1]); break;
                    case "back": phone.back(); break;
                    case "allow": phone.allow(); break;
                    case "wait": phone.settle(); break;
                    case "": break;
                    default: System.out.println("unknown command: " + word[0]);
                }
            } catch (RuntimeException e) {
                System.out.println("(" + e.getMessage() + ")");
            }
            System.out.print(phone.screen() + "> ");
            System.out.flush();
        }
    }
}
