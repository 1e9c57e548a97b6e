/*
 * Holds one stored profile: display name, base icon resource id and amplification.
 */
package com.jalvimex.crysis.fyp;

public class Profile {
    public String name;
    public int icon;
    public int ampVal;
}
