/*
 * Keeps a list of live activities, fed by the lifecycle callbacks, and serves it over a loopback
 * socket from a background thread. start opens the server socket and starts a thread that runs
 * run, which accepts one client at a time, reads one command line and passes it to answer. stop
 * closes the socket, which ends that loop. The callbacks and answer are synchronized on this
 * object, so a reply never sees the list halfway through a change.
 */
package net.zenvevik.evo.util;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import net.zenvevik.core.util.Logger;

/**
 * A server on the loopback port 4939 that lists the live activities and dumps their view
 * hierarchies. Each connection sends one command: "LIST" answers one line per activity (its hash
 * and class name), "DUMP hash" one line per view, indented by depth; both end with "DONE.".
 */
public class SocketActivityHierarchyServer extends SimpleActivityLifecycleCallbacks implements Runnable {

    public static final int PORT = 4939;

    /**
     * Holds each activity from onActivityCreated until onActivityDestroyed, in creation order.
     */
    private final List<Activity> activities = new ArrayList<>();
    private ServerSocket serverSocket;

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    public synchronized boolean isRunning() {
        return serverSocket != null && !serverSocket.isClosed();
    }

    public synchronized void start() throws IOException {
        if (isRunning()) return;
        // Backlog of 10 waiting connections, bound to the loopback address so only the device
        // itself can connect.
        serverSocket = new ServerSocket(PORT, 10, InetAddress.getLoopbackAddress());
        // run reads serverSocket on the new thread, so the field must be set before the thread
        // starts; start returns early while running, so one open socket gets one accept thread.
        new Thread(this, "EvoHierarchyServer").start();
    }

    public synchronized void stop() {
        try {
            // Closing makes the blocked accept in run throw, so the thread leaves its loop;
            // isRunning then turns false and start may open a new socket.
            if (serverSocket != null) serverSocket.close();
        } catch (IOException e) {
            Logger.e(e);
        }
    }

    @Override
    public void run() {
        // Read once, so a later start that replaces serverSocket does not switch this thread to
        // the new socket.
        ServerSocket socket = serverSocket;
        while (!socket.isClosed()) {
            try (Socket client = socket.accept();
                 BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
                 PrintWriter out = new PrintWriter(client.getOutputStream(), true)) {
                // A client that closes without sending a line makes readLine return null, which
                // String.valueOf turns into "null"; that matches no command, so the reply is only
                // DONE.
                answer(String.valueOf(in.readLine()).trim(), out);
            } catch (IOException e) {
                // A closed server socket ends the loop; a failed client is dropped.
            }
        }
    }

    private synchronized void answer(String command, PrintWriter out) {
        // LIST prints every activity; DUMP prints only the activity whose hex identity hash
        // matches; an unknown hash or command gives just DONE.
        for (Activity activity : activities) {
            String hash = Integer.toHexString(System.identityHashCode(activity));
            if (command.equals("LIST")) {
                out.println(hash + " " + activity.getClass().getName());
            } else if (command.equals("DUMP " + hash)) {
                // Starts at the window's decor view, so the dump includes the frame views around
                // the activity's own content.
                dump(activity.getWindow().getDecorView(), 0, out);
            }
        }
        out.println("DONE.");
    }

    private void dump(View view, int depth, PrintWriter out) {
        StringBuilder line = new StringBuilder();
        // One space per level, e.g. a child of the decor view is indented one space; each line
        // reads class@hash id=N left,top widthxheight, with id -1 for a view without an id.
        for (int i = 0; i < depth; i++) line.append(' ');
        line.append(view.getClass().getName()).append('@').append(Integer.toHexString(System.identityHashCode(view)))
                .append(" id=").append(view.getId())
                .append(' ').append(view.getLeft()).append(',').append(view.getTop())
                .append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first, children in drawing order, each one level deeper.
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), depth + 1, out);
        }
    }
}
