// Stand-in for the host EMS platform's plug-in menu action: the menu it goes in and the
// current user's right.
package com.pl.ems.client.ui.actions;

public interface EMSAction {
    /** The name of the host menu the action goes in. */
    String getParent();

    void setRight(int right);
}
