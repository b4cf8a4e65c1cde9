/*
 * Phone stand-in: starts the app under Robolectric (the host here) through JUnitCore and lets a
 * person use it with commands on standard input (see PhoneSession).
 * Usage: Phone [activity class or intent action] [key=value ...]
 */
package phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class Phone {

    private Phone() {
    }

    public static void main(String[] args) {
        System.setProperty("phone.args", String.join("\n", args));
        Result result = JUnitCore.runClasses(PhoneSession.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
