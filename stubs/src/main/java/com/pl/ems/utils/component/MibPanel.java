// Stand-in for the host EMS platform's MibPanel: a Swing form with one label + editor (+ unit label) row
// per object of a MibPanelModel, laid out in setCol columns; query GETs the objects' instances through an
// SnmpTarget and shows them, set SETs the enabled, visible editors of writable objects.
package com.pl.ems.utils.component;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.snmp4j.smi.Null;
import org.snmp4j.smi.SMIConstants;

import com.adventnet.snmp.beans.DataException;
import com.adventnet.snmp.beans.SnmpTarget;
import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.utils.mibs.MibsLoader;

public class MibPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = 1L;

    /** SnmpTarget's error code for a missing object or instance. */
    private static final int NO_SUCH_NAME = 2;

    private final MibPanelModel model;
    private final MibsLoader mibLoader;
    private final JLabel[] labels;
    private final JComponent[] editors;
    private final JLabel[] units;
    private int col = 2;
    private boolean upDown;
    /** True while setModelValue writes the editors' values into the model. */
    private boolean modelling;

    public MibPanel(MibPanelModel model, MibsLoader mibLoader) {
        super(new GridBagLayout());
        this.model = model;
        this.mibLoader = mibLoader;
        int n = model.getSize();
        labels = new JLabel[n];
        editors = new JComponent[n];
        units = new JLabel[n];
        for (int i = 0; i < n; i++) {
            labels[i] = new JLabel(model.getLabel(i));
            editors[i] = createEditorComponent(model.getMibNode(i));
            units[i] = new JLabel();
            add(labels[i]);
            add(editors[i]);
            add(units[i]);
            if (editors[i] instanceof MibNodeEditor
                    && !Arrays.asList(editors[i].getListeners(ActionListener.class)).contains(this)) {
                ((MibNodeEditor) editors[i]).addActionListener(this);
            }
        }
        place();
        model.addChangeListener(e -> {
            if (!modelling) {
                showValues();
            }
        });
    }

    /**
     * The editor of an object, called once per object while the constructor runs: an option editor for
     * an enumeration, a spinner for a number (INTEGER, Counter32, Gauge32, Counter64), else a text field;
     * enabled when the object is writable.
     */
    protected JComponent createEditorComponent(MibNode node) {
        JComponent c;
        if (node.getSyntax().isEnumerated()) {
            c = new MibNodeOptionEditor(node, mibLoader);
        } else {
            switch (node.getSyntax().getType()) {
            case SMIConstants.SYNTAX_INTEGER:
            case SMIConstants.SYNTAX_COUNTER32:
            case SMIConstants.SYNTAX_GAUGE32:
            case SMIConstants.SYNTAX_COUNTER64:
                c = new MibNodeSpinnerEditor(node);
                break;
            default:
                c = new MibNodeTextEditor(node, mibLoader);
            }
        }
        c.setEnabled(node.isWriteable() && isEnabled());
        return c;
    }

    /** Passes an editor's event on to the listeners, with the editor's object label as command. */
    public void actionPerformed(ActionEvent e) {
        int i = Arrays.asList(editors).indexOf(e.getSource());
        if (i < 0) {
            return;
        }
        ActionEvent a = new ActionEvent(e.getSource(), e.getID(), model.getMibNode(i).getLabel(), e.getWhen(),
                e.getModifiers());
        for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
            l.actionPerformed(a);
        }
    }

    public void addActionListener(ActionListener l) {
        listenerList.add(ActionListener.class, l);
    }

    /**
     * GETs every object at the instance idx (".idx0.idx1..." after each object's OID) and shows the values;
     * an instance the agent lacks becomes an SnmpNull. Returns "(label:value;...)".
     */
    public String query(SnmpTarget target, Object... idx) throws SnmpRWException {
        String suffix = suffix(idx);
        int n = model.getSize();
        String[] oids = new String[n];
        for (int i = 0; i < n; i++) {
            oids[i] = model.getMibNode(i).getNumberedOIDString() + suffix;
        }
        target.setObjectIDList(oids);
        SnmpVar[] vars = target.snmpGetVariables();
        boolean found = vars != null;
        if (vars == null) {
            if (target.getErrorCode() != NO_SUCH_NAME) {
                throw new SnmpRWException(target.getErrorString());
            }
            // one by one, to tell the missing instances from the others
            vars = new SnmpVar[n];
            for (int i = 0; i < n; i++) {
                target.setObjectID(oids[i]);
                vars[i] = target.snmpGetVariable();
                if (vars[i] == null && target.getErrorCode() != NO_SUCH_NAME) {
                    throw new SnmpRWException(target.getErrorString());
                }
                found |= vars[i] != null;
                vars[i] = vars[i] != null ? vars[i] : SnmpVar.of(Null.noSuchInstance);
            }
        }
        model.setAll(vars);
        if (!found) {
            throw new SnmpRWException(target.getErrorString());
        }
        StringBuilder log = new StringBuilder("(");
        for (int i = 0; i < n; i++) {
            log.append(model.getLabel(i)).append(':').append(editors[i]).append(';');
        }
        return log.append(')').toString();
    }

    /**
     * SETs the values of the enabled, visible editors of writable objects at the instance idx and keeps
     * them in the model. Returns "(label:value;...)", or null when there was nothing to write.
     */
    public String set(SnmpTarget target, Object... idx) throws SnmpRWException {
        String suffix = suffix(idx);
        List<Integer> written = new ArrayList<Integer>();
        List<String> oids = new ArrayList<String>();
        List<SnmpVar> vars = new ArrayList<SnmpVar>();
        StringBuilder log = new StringBuilder("(");
        for (int i = 0; i < editors.length; i++) {
            MibNode node = model.getMibNode(i);
            if (!node.isWriteable() || !editors[i].isEnabled() || !editors[i].isVisible()
                    || !(editors[i] instanceof MibNodeEditor)) {
                continue;
            }
            SnmpVar v = ((MibNodeEditor) editors[i]).getSnmpValue();
            if (v == null) {
                throw new SnmpRWException(model.getLabel(i) + ":" + editors[i]);
            }
            written.add(i);
            oids.add(node.getNumberedOIDString() + suffix);
            vars.add(v);
            log.append(model.getLabel(i)).append(':').append(editors[i]).append(';');
        }
        if (written.isEmpty()) {
            return null;
        }
        target.setObjectIDList(oids.toArray(new String[0]));
        SnmpVar[] ret;
        try {
            ret = target.snmpSetVariables(vars.toArray(new SnmpVar[0]));
        } catch (DataException e) {
            throw new SnmpRWException(e.getMessage());
        }
        if (ret == null || target.getErrorCode() != 0) {
            throw new SnmpRWException(target.getErrorString());
        }
        modelling = true;
        try {
            for (int k = 0; k < written.size(); k++) {
                model.setValue(written.get(k), vars.get(k));
            }
        } finally {
            modelling = false;
        }
        return log.append(')').toString();
    }

    /** Copies every editor's value (null for invalid input) into the model. */
    public void setModelValue() {
        modelling = true;
        try {
            for (int i = 0; i < editors.length; i++) {
                if (editors[i] instanceof MibNodeEditor) {
                    model.setValue(i, ((MibNodeEditor) editors[i]).getSnmpValue());
                }
            }
        } finally {
            modelling = false;
        }
    }

    /** The first enabled, visible editor with invalid input, or -1. */
    public int checkInput() {
        for (int i = 0; i < editors.length; i++) {
            if (editors[i].isEnabled() && editors[i].isVisible() && editors[i] instanceof MibNodeEditor
                    && !((MibNodeEditor) editors[i]).isInputValid()) {
                return i;
            }
        }
        return -1;
    }

    /** Enables the editors of writable objects, or disables all. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < editors.length; i++) {
            editors[i].setEnabled(enabled && model.getMibNode(i).isWriteable());
        }
    }

    public MibPanelModel getModel() {
        return model;
    }

    public JComponent getEditor(int i) {
        return editors[i];
    }

    public MibNodeEditor getEditorAsMibNodeEditor(int i) {
        return (MibNodeEditor) editors[i];
    }

    /** The editor of an object label, or null. */
    public JComponent getEditorByName(String label) {
        int i = indexOf(label);
        return i < 0 ? null : editors[i];
    }

    public JLabel getLabel(int i) {
        return labels[i];
    }

    /** The label of an object label, or null. */
    public JLabel getLabelByName(String label) {
        int i = indexOf(label);
        return i < 0 ? null : labels[i];
    }

    /** The empty label right of editor i, for a unit. */
    public JLabel getUnitLabel(int i) {
        return units[i];
    }

    /** Objects per row (2 unless set). */
    public void setCol(int col) {
        this.col = col;
        place();
    }

    /** Each label above its editor instead of left of it. */
    public void setLabelEditorUpDown(boolean upDown) {
        this.upDown = upDown;
        place();
    }

    private int indexOf(String label) {
        for (int i = 0; i < editors.length; i++) {
            if (model.getMibNode(i).getLabel().equals(label)) {
                return i;
            }
        }
        return -1;
    }

    private void showValues() {
        for (int i = 0; i < editors.length; i++) {
            if (editors[i] instanceof MibNodeEditor) {
                ((MibNodeEditor) editors[i]).setSnmpValue(model.getValue(i));
            }
        }
    }

    /** Object i takes cells 3i..3i+2 of a row (label, editor, unit), or label above editor and unit. */
    private void place() {
        GridBagLayout layout = (GridBagLayout) getLayout();
        for (int i = 0; i < editors.length; i++) {
            int x = (i % col) * (upDown ? 2 : 3), y = (i / col) * (upDown ? 2 : 1);
            layout.setConstraints(labels[i], cell(x, y, upDown ? 2 : 1, 0));
            layout.setConstraints(editors[i], cell(upDown ? x : x + 1, upDown ? y + 1 : y, 1, 1));
            layout.setConstraints(units[i], cell(upDown ? x + 1 : x + 2, upDown ? y + 1 : y, 1, 0));
        }
        revalidate();
    }

    private static GridBagConstraints cell(int x, int y, int width, double weightx) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = width;
        c.weightx = weightx;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 2, 2, 2);
        return c;
    }

    /** ".i0.i1..." of an instance index; "" for none. */
    static String suffix(Object... idx) {
        StringBuilder sb = new StringBuilder();
        for (Object o : idx == null ? new Object[0] : idx) {
            sb.append('.').append(o);
        }
        return sb.toString();
    }
}
