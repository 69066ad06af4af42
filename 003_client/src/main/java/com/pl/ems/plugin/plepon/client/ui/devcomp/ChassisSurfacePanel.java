package com.pl.ems.plugin.plepon.client.ui.devcomp;

/**
 * Paints an OLT chassis face with its cards; a click on a card gives that card's face.
 */
public class ChassisSurfacePanel extends CardSurfacePanel {

    private static final long serialVersionUID = 1L;

    public ChassisSurfacePanel(EponChassisUI ui) {
        super(ui);
    }
}
