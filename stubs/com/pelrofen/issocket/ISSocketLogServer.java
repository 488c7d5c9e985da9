// Stand-in for the maker's log server: listens on loopback, keeps each JSON line the socket SDK
// stand-in sends and answers it with an ack carrying the line's seq and "api_content" {"ret":0}.
// Run it alone with: java -cp target/classes com.pelrofen.issocket.ISSocketLogServer [port]
package com.pelrofen.issocket;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ISSocketLogServer implements Closeable {
    private static final Pattern SEQ = Pattern.compile("^\\{\"seq\":(\\d+)");

    /** Every line received, in order. */
    public final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    /** The answer to a received line; null sends none. */
    public volatile Function<String, String> answer = line -> ack(line, "{\"ret\":0}");
    /** How many connections were accepted. */
    public volatile int accepted;
    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    public ISSocketLogServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "log-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** An ack for the line's seq, with the given api_content (none when null). */
    public static String ack(String line, String apiContent) {
        Matcher m = SEQ.matcher(line);
        String seq = m.find() ? m.group(1) : "0";
        return "{\"seq\":" + seq + (apiContent == null ? "" : ",\"api_content\":" + apiContent) + "}";
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                clients.add(client);
                accepted++;
                Thread t = new Thread(() -> serve(client), "log-server-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = client.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                received.add(line);
                String reply = answer.apply(line);
                if (reply != null) {
                    out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException ignored) {
        } finally {
            clients.remove(client);
        }
    }

    /** Drops the connected clients, keeps listening. */
    public void dropClients() throws IOException {
        for (Socket client : clients) {
            client.close();
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        dropClients();
    }

    public static void main(String[] args) throws Exception {
        ISSocketLogServer server = new ISSocketLogServer(args.length > 0 ? Integer.parseInt(args[0]) : 10010);
        System.out.println("log server on 127.0.0.1:" + server.port());
        while (true) {
            System.out.println(server.received.take());
        }
    }
}
