/*
 * Stand-in for the umeng share SDK (share-core, not served): share settings.
 */
package com.umeng.socialize;

public class Config {

    /**
     * Mini programs are shared as their release build.
     */
    public static boolean isMini;

    public static void setMini() {
        isMini = true;
    }
}
