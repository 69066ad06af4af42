package com.pl.ems.plugin.plepon.client.ui.devcomp;

/**
 * Told of the mouse clicks on a device face (CardSurfacePanel, ChassisSurfacePanel).
 */
public interface EponUIListener {

    void uiClicked(EponUIEvent event);
}
