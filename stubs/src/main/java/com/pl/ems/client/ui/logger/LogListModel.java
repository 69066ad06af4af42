// Stand-in for the host EMS platform's operation log: the lines the main window lists
// (time and text); a line added as saved also goes to the client's log.
package com.pl.ems.client.ui.logger;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogListModel extends DefaultListModel<String> {
    private static final long serialVersionUID = 1L;
    private static final Log logger = LogFactory.getLog(LogListModel.class);
    private static final LogListModel operation = new LogListModel();

    public static LogListModel operationLogModel() {
        return operation;
    }

    public void addLogger(String log) {
        addLogger(log, true);
    }

    /** Adds the line on the event thread; queries pass save=false. */
    public void addLogger(String log, boolean save) {
        final String line = new SimpleDateFormat("HH:mm:ss").format(new Date()) + "  " + log;
        if (save) {
            logger.info(line);
        }
        SwingUtilities.invokeLater(() -> addElement(line));
    }
}
