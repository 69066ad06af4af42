// Stand-in for the host EMS platform's topology map: a plain map view of the root devices' maps
// (t_topmap_info rows with FTreeTop = 1) that places one element of the class registered for its
// type at the x and y of each map entry (t_topmap_detail), draws the map's links and redraws from
// the database on notify2NodeChange().
package com.pl.ems.client.ui.ctrls.atlas.topmap;

import com.pl.ems.client.plugin.PluginManager;
import com.pl.ems.dbclient.beans.TopLinkInfo;
import com.pl.ems.dbclient.exbeans.ExTopMapInfo;
import com.pl.ems.dbclient.exbeans.ExTopMapNodeInfo;
import com.pl.ems.dbclient.topdb.TopLinkManager;
import com.pl.ems.dbclient.topdb.TopMapDetailManager;
import com.pl.ems.dbclient.topdb.TopMapManager;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class AtlasManipulator {
    private static final AtlasManipulator atlas = new AtlasManipulator();
    private final TopMap map = new TopMap();

    public static AtlasManipulator instance() {
        return atlas;
    }

    public TopMap getTopMap() {
        return map;
    }

    public static class TopMap extends JPanel {
        private static final long serialVersionUID = 1L;
        private List<TopLinkInfo> links = new ArrayList<TopLinkInfo>();

        TopMap() {
            super(null);
        }

        /** Reads the maps anew and redraws them. */
        public void notify2NodeChange() {
            SwingUtilities.invokeLater(this::load);
        }

        void load() {
            removeAll();
            links = new ArrayList<TopLinkInfo>();
            for (ExTopMapInfo m : new TopMapManager().listTopMap("FTreeTop = 1", "FID", null)) {
                for (ExTopMapNodeInfo n : new TopMapDetailManager().listTopMapDetail("FTopId = " + m.getId(), "FID", null)) {
                    Class<?> cls = PluginManager.getMapElementClass(n.getType());
                    if (cls == null) {
                        continue;
                    }
                    try {
                        MapElement e = (MapElement) cls.getConstructor(ExTopMapNodeInfo.class).newInstance(n);
                        e.refresh();
                        e.setLocation(n.getX(), n.getY());
                        while (occupied(e.getBounds())) {
                            e.setLocation(e.getX() + e.getWidth() + 8, e.getY());
                        }
                        add(e);
                    } catch (ReflectiveOperationException ex) {
                        throw new IllegalStateException(cls + " is no map element", ex);
                    }
                }
                links.addAll(new TopLinkManager().listTopLink("FTopId = " + m.getId(), "FID", null));
            }
            revalidate();
            repaint();
        }

        /** Whether an element already placed overlaps the place (elements at one spot go side by side). */
        private boolean occupied(Rectangle r) {
            for (Component c : getComponents()) {
                if (c.getBounds().intersects(r)) {
                    return true;
                }
            }
            return false;
        }

        /** The element of a topology node, or null. */
        public MapElement getElement(int nodeId) {
            for (Component c : getComponents()) {
                if (c instanceof MapElement && ((MapElement) c).getInfo().getNodeId() == nodeId) {
                    return (MapElement) c;
                }
            }
            return null;
        }

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Map<Integer, Component> at = new HashMap<Integer, Component>();
            for (Component c : getComponents()) {
                at.put(((MapElement) c).getInfo().getNodeId(), c);
            }
            for (TopLinkInfo l : links) {
                Component a = at.get(l.getTopNode()), b = at.get(l.getLinkNode());
                if (a != null && b != null) {
                    g.drawLine(a.getX() + a.getWidth() / 2, a.getY() + a.getHeight() / 2,
                            b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2);
                }
            }
        }
    }
}
