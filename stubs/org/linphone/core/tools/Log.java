/*
 * Stand-in for the SIP engine's logger (org.linphone.core.tools.Log). The arguments are joined into one
 * line (a Throwable gives its stack trace) and go to Android's log under the Factory's debug tag while
 * debug mode is on, and to linphone.log in the collection path while log collection is on.
 */
package org.linphone.core.tools;

import org.linphone.core.Factory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Log {

    public static void d(Object... objects) {
        write(android.util.Log.DEBUG, objects);
    }

    public static void i(Object... objects) {
        write(android.util.Log.INFO, objects);
    }

    public static void w(Object... objects) {
        write(android.util.Log.WARN, objects);
    }

    public static void e(Object... objects) {
        write(android.util.Log.ERROR, objects);
    }

    private static void write(int priority, Object... objects) {
        StringBuilder line = new StringBuilder();
        for (Object object : objects) {
            line.append(object instanceof Throwable
                    ? android.util.Log.getStackTraceString((Throwable) object) : String.valueOf(object));
        }
        Factory factory = Factory.instance();
        if (factory.getDebugTag() != null) {
            android.util.Log.println(priority, factory.getDebugTag(), line.toString());
        }
        String path = factory.getLogCollectionPath();
        if (path != null) {
            try (FileWriter writer = new FileWriter(new File(path, "linphone.log"), true)) {
                writer.write(line.append('\n').toString());
            } catch (IOException ignored) {
                // a log line that can't be stored is dropped
            }
        }
    }
}
