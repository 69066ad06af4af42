// Stand-in for the host EMS platform's server start: loads the server plug-ins
// named in the host settings, polls each root device of a registered type at the
// settings' interval, hands each SNMP trap to the handler of the sending device's
// type, and sends poll results and traps to the connected clients.
package com.pl.ems.server.startup;

import com.adventnet.snmp.beans.TrapEvent;
import com.pl.ems.dbclient.beans.TopNodeInfo;
import com.pl.ems.dbclient.beans.TypeInfo;
import com.pl.ems.dbclient.topdb.TopInfoManager;
import com.pl.ems.protocol.bean.DevicePollInfo;
import com.pl.ems.resource.FilePicker;
import com.pl.ems.server.plugin.AbstractPollNode;
import com.pl.ems.server.plugin.ITrapHandler;
import com.pl.ems.server.plugin.PollException;
import com.pl.ems.server.plugin.ServerPluginEntry;
import com.pl.ems.server.transport.ProtocolHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.Snmp;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class EMSServer {
    private static final Log logger = LogFactory.getLog(EMSServer.class);

    public static void main(String[] args) throws Exception {
        start();
        int interval = FilePicker.getIntProperty("poll.interval", 30);
        Executors.newSingleThreadScheduledExecutor().scheduleWithFixedDelay(EMSServer::pollAll, 0, interval,
                TimeUnit.SECONDS);
        System.out.println("EMS server started, polling every " + interval + " s");
    }

    /** Starts the plug-ins, the client link and the trap listener. */
    public static void start() throws Exception {
        for (String cls : FilePicker.getProperty("plugins.server", "").split(",")) {
            if (!cls.trim().isEmpty()) {
                ((ServerPluginEntry) Class.forName(cls.trim()).getDeclaredConstructor().newInstance()).start();
            }
        }
        ProtocolHandler.instance().listen(FilePicker.getIntProperty("server.port", 9100));
        listenTraps(FilePicker.getIntProperty("trap.port", 162));
    }

    /** The poll nodes of the root devices of registered types, from the topology. */
    static List<AbstractPollNode> pollNodes(String where) {
        List<AbstractPollNode> ret = new ArrayList<AbstractPollNode>();
        for (TopNodeInfo info : new TopInfoManager().listTop(where, "FID", null)) {
            TypeInfo type = PluginManager.types.get(info.getType());
            if (type != null && type.isRootDev() && PluginManager.pollFactories.containsKey(info.getType())) {
                ret.add(PluginManager.pollFactories.get(info.getType()).createPollNode(info));
            }
        }
        return ret;
    }

    /** Polls every root device once and sends each result to the clients. */
    public static void pollAll() {
        for (AbstractPollNode node : pollNodes("FParent = 0")) {
            DevicePollInfo dev;
            try {
                dev = node.poll();
            } catch (PollException e) {
                logger.warn(e.getMessage());
                dev = new DevicePollInfo(node.getDevID());
            } catch (RuntimeException e) {
                logger.error(node.getWorkName() + " fail!", e);
                continue;
            }
            ProtocolHandler.instance().broadcast(dev);
        }
    }

    private static void listenTraps(int port) throws IOException {
        Snmp snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + port)));
        snmp.addCommandResponder(new CommandResponder() {
            public <A extends org.snmp4j.smi.Address> void processPdu(CommandResponderEvent<A> event) {
                String ip = ((UdpAddress) event.getPeerAddress()).getInetAddress().getHostAddress();
                handTrap(new TrapEvent(event.getPDU(), ip), ip);
            }
        });
        snmp.listen();
    }

    /** Hands the trap to the handler of the type of the root device at that address. */
    public static void handTrap(TrapEvent event, String ip) {
        for (AbstractPollNode node : pollNodes("FParent = 0")) {
            if (!ip.equals(node.getDeviceInfo().getIp())) {
                continue;
            }
            ITrapHandler handler = PluginManager.trapHandlers.get(node.getDeviceInfo().getType());
            if (handler != null) {
                try {
                    handler.handTrap(event, node);
                } catch (RuntimeException e) {
                    logger.error("trap from " + ip + " fail!", e);
                }
            }
        }
    }
}
