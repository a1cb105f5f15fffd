/*
 * Stand-in for the game's score server, which isn't to be had: a small HTTP server on this
 * machine that keeps the submitted scores in memory. A POST whose body is "NAME SCORE" keeps one
 * score; a GET answers the 10 best, best first, one "NAME SCORE" line each.
 * Start: java stubs/scoreserver/ScoreServer.java [port], 8080 by default.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class ScoreServer
{
    public static HttpServer start(int port) throws IOException
    {
        final List<Object[]> rows = new ArrayList<Object[]>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            int status = 200;
            StringBuilder answer = new StringBuilder();
            synchronized (rows)
            {
                if (exchange.getRequestMethod().equals("POST"))
                {
                    String line = new String(exchange.getRequestBody().readAllBytes(), "UTF-8").trim();
                    int space = line.lastIndexOf(' ');
                    try
                    {
                        rows.add(new Object[] {line.substring(0, space), Integer.valueOf(line.substring(space + 1))});
                        answer.append("OK\n");
                    }
                    catch (RuntimeException e)
                    {
                        status = 400;
                        answer.append("BAD SCORE\n");
                    }
                }
                else
                {
                    rows.sort(Comparator.comparing((Object[] row) -> (Integer) row[1]).reversed());
                    for (int i = 0; i < rows.size() && i < 10; i++)
                        answer.append(rows.get(i)[0]).append(' ').append(rows.get(i)[1]).append('\n');
                }
            }
            send(exchange, status, answer.toString());
        });
        server.start();
        return server;
    }

    static void send(HttpExchange exchange, int status, String text) throws IOException
    {
        byte[] body = text.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Score server stand-in on http://localhost:" + port + "/scores");
    }
}
