/*
 * Stand-in for the Play Store update checker library's Notice (not served by the registries
 * here): the ways an update can be announced.
 */
package com.rampo.updatechecker.notice;

public enum Notice {
    DIALOG, NOTIFICATION
}
