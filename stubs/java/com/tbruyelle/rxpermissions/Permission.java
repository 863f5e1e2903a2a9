// Stand-in for the RxPermissions library, which no registry serves.
package com.tbruyelle.rxpermissions;

/**
 * Stand-in for the RxPermissions library (no registry serves it): one permission's answer.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
