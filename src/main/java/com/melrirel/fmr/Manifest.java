/*
 * Declares the name of a custom permission scoped to this application's package.
 */
package com.melrirel.fmr;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.melrirel.fmr.permission.C2D_MESSAGE";
    }
}
