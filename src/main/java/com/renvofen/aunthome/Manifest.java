/*
 * Holds the permission name string the app's manifest declares.
 */
package com.renvofen.aunthome;

public final class Manifest {
    public final static class permission {
        public final static String aunthome="getui.permission.GetuiService.com.renvofen.aunthome";
    }
}
