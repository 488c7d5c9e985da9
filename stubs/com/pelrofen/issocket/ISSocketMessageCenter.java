// Stand-in for the maker's socket SDK (com.pelrofen.issocket): its message center. A small working
// replacement: one TCP connection per channel to the first host the policy gives ("host:port"),
// each message written as one JSON line {"seq", "channel", "msg"}, and acks read back as JSON
// lines carrying the same seq (ISSocketLogServer answers so).
package com.pelrofen.issocket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class ISSocketMessageCenter {
    private static final ISSocketMessageCenter CENTER = new ISSocketMessageCenter();
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final Map<String, Link> links = new HashMap<>();
    private final AtomicInteger seq = new AtomicInteger();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "issocket-timer"));
    private volatile ISSocketMessagePolicy policy;

    public static ISSocketMessageCenter messageCenter() {
        return CENTER;
    }

    public void setPolicyObject(ISSocketMessagePolicy policy) {
        this.policy = policy;
    }

    /** Starts connecting unless the channel is connecting or connected; false without a policy. */
    public synchronized boolean connectChannel(String channel) {
        ISSocketMessagePolicy p = policy;
        if (p == null) {
            return false;
        }
        Link link = links.get(channel);
        if (link == null || link.closed) {
            Link fresh = new Link(channel, p);
            links.put(channel, fresh);
            daemon(fresh::connect, "issocket-" + channel).start();
        }
        return true;
    }

    public synchronized boolean isChannelDisConnected(String channel) {
        Link link = links.get(channel);
        return link == null || link.closed;
    }

    public void closeChannel(String channel) {
        Link link;
        synchronized (this) {
            link = links.remove(channel);
        }
        if (link != null) {
            link.close(ISSocketAndroid.ERROR_CLOSED, false);
        }
    }

    /** Returns the message's seq, or 0 when the channel is not connected. timeout is in seconds. */
    public int sendJSON(JSONObject msg, int msgId, String channel, int timeout, ISSocketJSONMsgObserver observer) {
        Link link;
        synchronized (this) {
            link = links.get(channel);
        }
        if (link == null || link.closed || link.out == null) {
            return 0;
        }
        int s = seq.incrementAndGet();
        Pending pending = new Pending(msgId, observer);
        link.pending.put(s, pending);
        pending.timeout = timer.schedule(() -> link.timedOut(s), timeout, TimeUnit.SECONDS);
        try {
            String line = "{\"seq\":" + s + ",\"channel\":" + JSONObject.quote(channel) + ",\"msg\":" + msg + "}\n";
            synchronized (link) {
                link.out.write(line.getBytes(StandardCharsets.UTF_8));
                link.out.flush();
            }
        } catch (IOException | RuntimeException e) {
            link.pending.remove(s);
            pending.timeout.cancel(false);
            link.close(ISSocketAndroid.ERROR_DISCONNECTED, true);
            return 0;
        }
        ISSocketAndroid.log("sent " + s + " on " + channel);
        observer.jsonDidSend(channel, s);
        return s;
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    private static final class Pending {
        final int msgId;
        final ISSocketJSONMsgObserver observer;
        ScheduledFuture<?> timeout;

        Pending(int msgId, ISSocketJSONMsgObserver observer) {
            this.msgId = msgId;
            this.observer = observer;
        }
    }

    private static final class Link {
        final String channel;
        final ISSocketMessagePolicy policy;
        final Map<Integer, Pending> pending = new ConcurrentHashMap<>();
        volatile Socket socket;
        volatile OutputStream out;
        volatile boolean closed;

        Link(String channel, ISSocketMessagePolicy policy) {
            this.channel = channel;
            this.policy = policy;
        }

        void connect() {
            policy.channelDidStartConnect(channel);
            Socket s = new Socket();
            try {
                String host = policy.hostForChannel(channel)[0];
                int colon = host.lastIndexOf(':');
                InetSocketAddress address = new InetSocketAddress(host.substring(0, colon), Integer.parseInt(host.substring(colon + 1)));
                policy.channelDidResolveDNS(channel, address.getAddress().getHostAddress());
                s.connect(address, CONNECT_TIMEOUT_MS);
                socket = s;
                out = s.getOutputStream();
            } catch (IOException | RuntimeException e) {
                ISSocketAndroid.log("connect " + channel + " failed: " + e);
                close(ISSocketAndroid.ERROR_CONNECT, true);
                return;
            }
            if (closed) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
                return;
            }
            ISSocketAndroid.log("connected " + channel);
            policy.channelDidConnect(channel);
            try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    JSONObject ack = new JSONObject(line);
                    int ackSeq = ack.optInt("seq");
                    Pending p = pending.remove(ackSeq);
                    if (p == null) {
                        ISSocketErrorCallback callback = ISSocketAndroid.errorCallback;
                        if (callback != null) {
                            callback.socketAckError(ackSeq);
                        }
                        continue;
                    }
                    p.timeout.cancel(false);
                    p.observer.jsonDidGetAck(channel, p.msgId, ack, true);
                }
            } catch (Exception e) {
                ISSocketAndroid.log("read " + channel + ": " + e);
            }
            close(ISSocketAndroid.ERROR_DISCONNECTED, true);
        }

        void timedOut(int s) {
            Pending p = pending.remove(s);
            if (p == null) {
                return;
            }
            p.observer.jsonDidAckError(channel, p.msgId, ISSocketAndroid.ERROR_TIMEOUT);
            policy.channelDidReadTimeout(channel, p.msgId);
            ISSocketErrorCallback callback = ISSocketAndroid.errorCallback;
            if (callback != null) {
                callback.socketDidReadTimeout();
            }
        }

        /** Once only: fails what waits for an ack, then tells the policy (and, for a failure, the error callback). */
        void close(int code, boolean failure) {
            synchronized (this) {
                if (closed && socket == null) {
                    return;
                }
                closed = true;
            }
            Socket s = socket;
            socket = null;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            for (Integer key : new ArrayList<>(pending.keySet())) {
                Pending p = pending.remove(key);
                if (p != null) {
                    p.timeout.cancel(false);
                    p.observer.jsonDidAckError(channel, p.msgId, code);
                }
            }
            policy.channelDidDisconnect(channel, code, false);
            ISSocketErrorCallback callback = ISSocketAndroid.errorCallback;
            if (failure && callback != null) {
                callback.socketDidFailedWithError(code);
            }
        }
    }
}
