// Stand-in for the host EMS platform's server end of the client link: every
// client that connects to the server port gets each broadcast message as a
// serialized Java object.
package com.pl.ems.server.transport;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProtocolHandler {
    private static final Log logger = LogFactory.getLog(ProtocolHandler.class);
    private static final ProtocolHandler handler = new ProtocolHandler();
    private final List<ObjectOutputStream> clients = new CopyOnWriteArrayList<ObjectOutputStream>();

    public static ProtocolHandler instance() {
        return handler;
    }

    /** Accepts clients on the port of this machine, on its own thread. */
    public ServerSocket listen(int port) throws IOException {
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    clients.add(new ObjectOutputStream(s.getOutputStream()));
                } catch (IOException e) {
                    // closed
                }
            }
        }, "client link");
        t.setDaemon(true);
        t.start();
        return server;
    }

    public void broadcast(Serializable message) {
        for (ObjectOutputStream out : clients) {
            try {
                synchronized (out) {
                    out.writeObject(message);
                    out.reset();
                    out.flush();
                }
            } catch (IOException e) {
                logger.info("client gone: " + e.getMessage());
                clients.remove(out);
            }
        }
    }
}
