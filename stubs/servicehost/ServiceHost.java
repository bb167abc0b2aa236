/*
 * Stand-in for the Windows service host that loads the daemons: it loads the NTServiceController
 * natives, makes and registers the JDaemon classes named on its command line, starts each one
 * with an NTServiceController, then passes on the control words read from standard input
 * (pause, continue, stop, shutdown, status). Start:
 *   java -Djava.library.path=target/native -cp "target/classes:target/lib/*" servicehost.ServiceHost DaemonClass...
 */
package servicehost;

import com.pelbevio.daemon.JDaemon;
import com.pelbevio.daemon.JDaemonManager;
import com.pelbevio.daemon.ntservice.NTServiceController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;

public class ServiceHost {

    public static void main(String[] args) throws Exception {
        System.loadLibrary("NTServiceController");
        for (int i = 0; i < args.length; i++) {
            JDaemonManager.registerDaemon((JDaemon) Class.forName(args[i]).getDeclaredConstructor().newInstance());
        }
        final JDaemon[] daemons = JDaemonManager.getDaemons();
        if (daemons == null) {
            System.out.println("no daemons named");
            return;
        }
        NTServiceController[] controllers = new NTServiceController[daemons.length];
        for (int i = 0; i < daemons.length; i++) {
            final JDaemon daemon = daemons[i];
            controllers[i] = new NTServiceController();
            controllers[i].setPointer(i + 1);
            daemon.parseCommandLine(args);
            daemon.tryToStart(controllers[i]);
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    daemon.main();
                }
            });
            thread.setDaemon(true);
            thread.start();
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String word;
        while ((word = in.readLine()) != null) {
            word = word.trim();
            if (!Arrays.asList("pause", "continue", "stop", "shutdown", "status").contains(word)) {
                System.out.println("unknown control word: " + word);
                continue;
            }
            for (int i = 0; i < daemons.length; i++) {
                if (word.equals("pause")) daemons[i].tryToPause(controllers[i]);
                else if (word.equals("continue")) daemons[i].tryToContinue(controllers[i]);
                else if (word.equals("stop")) daemons[i].tryToStop(controllers[i]);
                else if (word.equals("shutdown")) daemons[i].tryToShutdown(controllers[i]);
                else daemons[i].tryToGetStatus(controllers[i]);
            }
        }
    }
}
