// Stand-in for the host EMS platform's MibTableCellUIFactory: the cell editors and renderers of MIB
// table columns.
package com.pl.ems.utils.component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import com.adventnet.snmp.mibs.MibNode;
import com.pl.ems.utils.mibs.MibsLoader;

public class MibTableCellUIFactory {

    /** A combo box of the localized enumeration labels for an enumeration, else a text field. */
    public static TableCellEditor createCellEditor(MibNode node, MibsLoader mibLoader) {
        if (!node.getSyntax().isEnumerated()) {
            return new DefaultCellEditor(new JTextField());
        }
        return new DefaultCellEditor(new JComboBox<String>(mibLoader.getLocalizationEnumeratLabelName(node)));
    }

    /** A combo box of the localized labels of the given enumeration values. */
    public static TableCellEditor createCellEditor(MibNode node, MibsLoader mibLoader, int[] values) {
        JComboBox<String> box = new JComboBox<String>();
        for (int v : values) {
            box.addItem(mibLoader.getLocalizationEnumeratName(v, node));
        }
        return new DefaultCellEditor(box);
    }

    public static TableCellRenderer createCellRenderer(MibNode node) {
        return new MibTableCellRenderer();
    }
}
