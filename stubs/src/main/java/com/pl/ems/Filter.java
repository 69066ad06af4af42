// Stand-in for the host EMS platform's filter: says whether an object is accepted.
package com.pl.ems;

public interface Filter {
    boolean accept(Object node);
}
