/*
 * Stand-in for the VPN SDK's broadcast names.
 */
package co.allconnected.lib.utils;

public class BroadcastActions {
    public static String getStepAction() {
        return "co.allconnected.lib.action.STEP";
    }

    public static String getStatusAction() {
        return "co.allconnected.lib.action.STATUS";
    }
}
