package com.pl.ems.plugin.plepon.client.ui.devcomp;

/**
 * A mouse click on a device face: the button, the click count and the face element hit (a card face,
 * the face itself, or null outside it).
 */
public class EponUIEvent {

    private final int button;
    private final int clickcount;
    private final Object ui;

    public EponUIEvent(int button, int clickcount, Object ui) {
        this.button = button;
        this.clickcount = clickcount;
        this.ui = ui;
    }

    public int getButton() {
        return button;
    }

    public int getClickcount() {
        return clickcount;
    }

    public Object getUi() {
        return ui;
    }
}
