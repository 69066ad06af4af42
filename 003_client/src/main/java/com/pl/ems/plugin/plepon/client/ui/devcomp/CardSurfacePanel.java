/*
 * Only an EponCardUI is drawn, sized and hit-tested. Any other CardUI leaves the panel empty, and
 * clicks on it report a null hit. The face is offset by left() across and MARGIN down, and
 * painting and click mapping use the same offsets. Each click goes to every listener as an
 * EponUIEvent carrying the button, the click count and the hit.
 */
package com.pl.ems.plugin.plepon.client.ui.devcomp;

import com.pl.ems.plugin.utils.client.ui.basic.CardUI;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;

/**
 * Paints a device face (centred) and tells its listeners which element of it a mouse click hit.
 */
public class CardSurfacePanel extends JComponent {

    private static final long serialVersionUID = 1L;
    private static final int MARGIN = 10;

    private final CardUI ui;
    /**
     * Copy-on-write means a listener added while a click is being dispatched does not break the
     * loop.
     */
    private final List<EponUIListener> listeners = new CopyOnWriteArrayList<EponUIListener>();

    public CardSurfacePanel(CardUI ui) {
        this.ui = ui;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Subtracting the paint offsets gives face coordinates: with a panel 300 wide and
                // a face 200 wide, left is 50, so a click at x 60 becomes face x 10.
                Object hit = null == face() ? null : face().uiAt(e.getX() - left(), e.getY() - MARGIN);
                EponUIEvent event = new EponUIEvent(e.getButton(), e.getClickCount(), hit);
                for (EponUIListener l : listeners) {
                    l.uiClicked(event);
                }
            }
        });
    }

    public Object getDeviceUI() {
        return ui;
    }

    public void setOnline(boolean online) {
        if (null != face()) {
            face().setOnline(online);
        }
        repaint();
    }

    public void addEponUIListener(EponUIListener l) {
        listeners.add(l);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = null == face() ? new Dimension() : face().getSize();
        // A face of 200 by 80 asks for 220 by 100, leaving a MARGIN on every side.
        return new Dimension(d.width + 2 * MARGIN, d.height + 2 * MARGIN);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (null != face()) {
            // The work is done on a copy, so the translation and antialiasing do not carry over to
            // other painting; the copy is disposed afterwards.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.translate(left(), MARGIN);
            face().paint(g2);
            g2.dispose();
        }
    }

    /** The face's left edge: centred in a wider panel. */
    private int left() {
        // This needs a face, so callers check face() first. For a panel narrower than the face,
        // say 150 against 200, the result is -25 and MARGIN wins, so the face keeps a 10-pixel
        // left edge and is cut off on the right.
        return Math.max(MARGIN, (getWidth() - face().getSize().width) / 2);
    }

    private EponCardUI face() {
        return ui instanceof EponCardUI ? (EponCardUI) ui : null;
    }
}
