/*
 * One shared instance owns at most one NanoHTTPD server on a fixed port. startServer stops any
 * running server before starting a new one, and both methods are synchronized, so the field is
 * never swapped in the middle of a call. Each request goes through respond, which reads a POST
 * body first, then tries the rule API, then an asset for GETs, and last the callback. Any
 * exception in that chain becomes a 500 response carrying the message as plain text instead of
 * leaving serve.
 */
package com.example.hikerview.ui.webdlan;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.alibaba.fastjson.JSON;
import com.example.hikerview.constants.RemotePlayConfig;
import com.example.hikerview.event.OnArticleListRuleChangedEvent;
import com.example.hikerview.ui.home.model.ArticleListRule;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * The LAN server: pages from the assets under RemotePlayConfig.playerPath, the rule API that the
 * rule edit page uses (GET and POST /api/rule), and every other request through the callback.
 */
public class RemoteServerManager {
    private static final int PORT = 52020;
    private static final RemoteServerManager INSTANCE = new RemoteServerManager();
    private NanoHTTPD server;

    public static RemoteServerManager instance() {
        return INSTANCE;
    }

    /**
     * http://<Wi-Fi IPv4>:<port>, or "" without an address.
     */
    public String getServerUrl(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getIpAddress packs the IPv4 address with its first octet in the lowest byte; 0 means
        // there is no Wi-Fi address.
        int ip = wifiManager == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return "";
        }
        return "http://" + (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF) + ":" + PORT;
    }

    public synchronized void startServer(Context context, HttpRequestCallback callback) throws IOException {
        // Stopping first frees the port, so calling startServer again restarts the server instead
        // of failing to bind.
        destroyServer();
        server = new NanoHTTPD(PORT) {
            @Override
            public Response serve(IHTTPSession session) {
                try {
                    return respond(context, callback, session);
                } catch (Exception e) {
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
                }
            }
        };
        // false keeps NanoHTTPD's threads non-daemon.
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
    }

    public synchronized void destroyServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    private static NanoHTTPD.Response respond(Context context, HttpRequestCallback callback, NanoHTTPD.IHTTPSession session) throws Exception {
        String path = session.getUri();
        boolean post = session.getMethod() == NanoHTTPD.Method.POST;
        String body = null;
        if (post) {
            Map<String, String> files = new HashMap<>();
            // For a body that isn't form data, parseBody puts the raw text under postData, which
            // is the key read here.
            session.parseBody(files);
            body = files.get("postData");
        }
        if ("/api/rule".equals(path)) {
            if (post) {
                // The body is read as a whole rule in JSON and saved through LitePal; listeners
                // learn of the change through OnArticleListRuleChangedEvent.
                JSON.parseObject(body, ArticleListRule.class).save();
                EventBus.getDefault().post(new OnArticleListRuleChangedEvent());
                return text("ok");
            }
            // A GET looks the rule up by its title query parameter and answers with an empty body
            // when none matches.
            ArticleListRule rule = LitePal.where("title = ?", session.getParms().get("title")).findFirst(ArticleListRule.class);
            return text(rule == null ? "" : JSON.toJSONString(rule));
        }
        if (!post) {
            // playerPath loses its first character and the request path is appended, with .html
            // added when the path has no dot. For example, if playerPath were /web, a GET for
            // /edit would open the asset web/edit.html.
            String asset = RemotePlayConfig.playerPath.substring(1) + path + (path.contains(".") ? "" : ".html");
            try {
                return NanoHTTPD.newChunkedResponse(NanoHTTPD.Response.Status.OK,
                        NanoHTTPD.getMimeTypeForFile(asset), context.getAssets().open(asset));
            } catch (IOException e) {
                // not an asset: the callback answers
            }
        }
        // POSTs skip the asset step, so any POST other than /api/rule goes to doPostRequest with
        // its body. A null answer from either method becomes a 404.
        String result = post ? callback.doPostRequest(path, body) : callback.doRequest(path);
        return result == null ? NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "404")
                : text(result);
    }

    private static NanoHTTPD.Response text(String text) {
        // The charset is given so clients decode the Chinese text in replies as UTF-8.
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/plain; charset=utf-8", text);
    }

    public interface HttpRequestCallback {
        String doRequest(String path);

        String doPostRequest(String path, String json);
    }
}
