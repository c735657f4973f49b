/*
 * Stand-in for the VPN SDK's server fetch: the maker's server can't be had here, so the list is read
 * from the JSON file or URL that the system property "servers.url" names (default: the sample file
 * stubs/servers.json), stored in VpnData.serverData, and announced with the step-104 broadcast.
 */
package co.allconnected.lib.net;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import co.allconnected.lib.VpnNode;
import co.allconnected.lib.utils.BroadcastActions;
import co.allconnected.lib.utils.VpnData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class ServerFetchThread extends Thread {
    private static volatile boolean running;
    private final Context context;

    public ServerFetchThread(Context context) {
        this.context = context.getApplicationContext();
    }

    public static boolean isRunning() {
        return running;
    }

    /**
     * Every fetch reads the source again, so forcing changes nothing here.
     */
    public ServerFetchThread setForceRefresh(boolean force) {
        return this;
    }

    @Override
    public synchronized void start() {
        running = true;
        super.start();
    }

    @Override
    public void run() {
        try {
            VpnData.serverData = parse(read(System.getProperty("servers.url", "stubs/servers.json")));
        } catch (Exception e) {
            Log.w("ServerFetchThread", "server list not read", e);
        }
        context.sendBroadcast(new Intent(BroadcastActions.getStepAction()).putExtra("step", 104));
        running = false;
    }

    private static String read(String source) throws Exception {
        URL url = source.contains("://") ? new URL(source) : new File(source).toURI().toURL();
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    private static List<VpnNode> parse(String json) throws Exception {
        JSONArray array = new JSONArray(json);
        List<VpnNode> nodes = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            VpnNode node = new VpnNode();
            node.setCountry(item.getString("country"));
            node.setHost(item.optString("host"));
            node.setArea(item.optString("area"));
            node.setVip(item.optBoolean("vip"));
            node.setServerCount(item.optInt("server_count"));
            node.setSignalLevel(item.optInt("signal"));
            node.setPort(item.optInt("port"));
            nodes.add(node);
        }
        return nodes;
    }
}
