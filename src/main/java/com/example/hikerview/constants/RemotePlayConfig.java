/*
 * Holds one mutable static setting that the whole app process shares.
 */
package com.example.hikerview.constants;

public class RemotePlayConfig {
    /**
     * The asset folder the LAN server serves pages from.
     */
    public static String playerPath = "/webs";
}
