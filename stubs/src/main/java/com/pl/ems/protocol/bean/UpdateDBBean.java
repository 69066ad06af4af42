// Stand-in for the host EMS platform's acknowledgement of a database update.
package com.pl.ems.protocol.bean;

import java.io.Serializable;

public class UpdateDBBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
