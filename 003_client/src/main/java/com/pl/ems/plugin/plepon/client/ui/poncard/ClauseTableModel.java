/*
 * Table model for clause rows that turns each SNMP cell value into display text. Most columns are
 * decoded by their syntax, while the field value column is decoded by the field type in the same
 * row's field-select column. Each column gets a cell editor built from its FIBERWAY-MIB-V2 node
 * and a ClauseTableCellRenderer. Field values are read from the tail of a fieldValueLen-byte value
 * as a MAC, a hexadecimal number or a decimal number, the same layout the panel's field editor
 * writes.
 */
package com.pl.ems.plugin.plepon.client.ui.poncard;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.snmp2.SnmpNull;
import com.adventnet.snmp.snmp2.SnmpVar;
import com.pl.ems.plugin.plepon.nl.EPonMNPicker;
import com.pl.ems.plugin.plepon.utils.EPonMibConstants;
import com.pl.ems.utils.component.MibTableCellUIFactory;
import com.pl.ems.utils.component.MibTableModel;
import com.pl.ems.utils.mibs.MibsLoader;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class ClauseTableModel extends MibTableModel implements EPonMibConstants {
    private static final long serialVersionUID = 1L;

    /**
     * Byte length of an encoded field value; getValueAt reads MACs from its last six bytes and
     * numbers from its last four.
     */
    private int fieldValueLen = 6;

    /**
     * mib操作实例
     */
    private static final MibsLoader mibsloader = new MibsLoader(EPonMNPicker
            .instance());

    
    public ClauseTableModel(String model, String[] cols){
        super(model, cols, mibsloader);
    }
    
    protected void addColumnEdtRnd(String mibLabel) {
        //添加编辑器
        MibNode node = MibsLoader.getMibNode(mibLabel,"FIBERWAY-MIB-V2");
        TableCellEditor editor = MibTableCellUIFactory.createCellEditor(node, mibsloader);
        editors.put(mibLabel, editor);

        TableCellRenderer renderer = null;
       
         renderer = new ClauseTableCellRenderer();

        renderers.put(mibLabel, renderer);
    }
    
    public Object getValueAt(int rowIndex, int columnIndex) {
        SnmpVar var = getSnmpVarAt(rowIndex, columnIndex);
        try {
            if (null == var) {
                return null;
            } else {
                // The converted column index picks the MibNode, so each test below goes by the
                // node of the shown column.
                int col = convertUIColToValueCol(columnIndex);
                MibNode nd = (MibNode) getMibNodes().get(col);
                // The tests run in a fixed order: enumerated first, then two syntax names, then
                // the field value label. As a result, a field value column with OCTET STRING
                // syntax is still decoded by field type.
                if (nd.getSyntax().isEnumerated()) {
                    return mibsloader.getLocalizationEnumeratName(var, nd);
                }
                else if("MacAddress".equals(nd.getSyntax().getName())){
                    StringBuffer sb = new StringBuffer();

                    byte[] mac = var.toBytes();
                    // Every byte is shown here, unlike the field value case, which shows only the
                    // last six.
                    for (int i = 0; i < mac.length; i++) {
                        char m = (char) (mac[i] >= 0 ? mac[i] : mac[i] + 256);
                        String s = Integer.toHexString(m);
                        if (s.length() == 1)
                            s = "0" + s;
                        sb.append(s).append(" ");
                    }

                    return sb.toString().trim().replace(" ", "-").toUpperCase();
                }
                else if ("DisplayString".equals(nd.getSyntax()
                        .getName())) {
                    String str = var.toString().trim();
                    // The string's bytes are recovered one per char through ISO-8859-1 and decoded
                    // as GBK, so multi-byte GBK text shows as characters.
                    String converstr = new String(str.getBytes("ISO-8859-1"),
                            "GBK");
                    return converstr;

                }
                else if (nd.getLabel().toLowerCase().contains("fieldvalue")) { 
                    // 获取列顺序
                    int index;
                    // Finds the first column whose label contains clausefieldselect; if none does,
                    // index ends equal to the column count.
                    for (index = 0; index < getMibNodes().size(); index++) {
                        MibNode node = (MibNode) getMibNodes().get(index);
                        if (node.getLabel().toLowerCase().contains(
                                "clausefieldselect")) {
                            break;
                        }
                    }
                    // 字段类型的值
                    SnmpVar fieldVar = commModel
                            .getSnmpVarAt(rowIndex, index).getVariable();
                    // With no field type the switch is skipped, and the plain toValue result at
                    // the end is returned.
                    if (null != fieldVar) {
                        int value = Integer.valueOf(fieldVar.toString());
                        switch (value) {
                        case 1:// clauseFieldMac mac
                        case 2: {
                            StringBuffer sb = new StringBuffer();
                            int i = fieldValueLen - 6;
                            byte[] mac = var.toBytes();
                            for (; i < fieldValueLen; i++) {
                                char m = (char) (mac[i] >= 0 ? mac[i]
                                        : mac[i] + 256);
                                String s = Integer.toHexString(m);
                                if (s.length() == 1)
                                    s = "0" + s;
                                sb.append(s).append(" ");
                            }

                            return sb.toString().trim().replace(" ", "-")
                                    .toUpperCase();
                        }
                        
                        case 4: // clauseFieldHex
                        case 7: {
                            int v = toInt(var.toBytes());
                            return Integer.toHexString(v);
                        }
                        case -1: // clauseFieldDefault
                        default: {
                            // Shows the last four bytes as a signed decimal, and an SnmpNull value
                            // as 0; for length 6, the bytes 0,0,0,0,1,0 give "256".
                            byte[] bs = (null != var && !(var instanceof SnmpNull)) ? var
                                    .toBytes()
                                    : null;
                            int ib = null == bs ? 0 : toInt(bs);
                            return String.valueOf(ib);
                       
                        }
                        }
                    }
                }
                else if ("OCTET STRING".equals(nd.getSyntax()
                        .getName())) {
                    String str = var.toString().trim();
                    String converstr = new String(str.getBytes("ISO-8859-1"),
                            "GBK");
                    return converstr;

                }
                // Any syntax not matched above, and a field value without a type, yields the value
                // object itself.
                return (var != null) ? var.toValue() : "";
            }

        } catch (Exception e) {
            // Any exception, such as one from a byte array shorter than fieldValueLen, leaves the
            // cell empty.
            return null;
        }
    }

    /**
     * Big-endian int from the last four of fieldValueLen bytes; 00 00 01 00 gives 256 and FF FF FF
     * FF gives -1.
     */
    protected int toInt(byte[] bRefArr) {
        int iOutcome = 0;
        byte bLoop;

        for (int i = fieldValueLen - 4; i < fieldValueLen; i++) {
            bLoop = bRefArr[i];
            iOutcome += (bLoop & 0xFF) << (8 * (fieldValueLen - 1 - i));
        }

        return iOutcome;
    }

    public int getFieldValueLen() {
        return fieldValueLen;
    }

    /**
     * Affects every later getValueAt call, which reads field values from the last bytes of this
     * length.
     */
    public void setFieldValueLen(int fieldValueLen) {
        this.fieldValueLen = fieldValueLen;
    }

}
