package com.tg.live.util;

import io.a.g_2;
import io.a.h_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingHelper {

    private final static String TAG = PingHelper.class.getSimpleName();

    /**
     * Runs the ping on a background scheduler and delivers the single result on another scheduler.
     */
    public static g_2<String> pingAsync(final String ip) {
        return g_2.a(emitter -> doPing(ip, emitter)).b(io.a.h.a_2.b()).a(io.a.a.b.a_2.a());
    }

    private static void doPing(final String ip, h_2 emitter) throws Exception {
        try {
            // the host is passed as a single argument so it cannot add further options
            Process p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", "-w", "5", String.valueOf(ip)});
            // Waits for exit before reading output, so the full text is emitted at once.
            int status = p.waitFor();
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            String ret = buffer.toString();
            // Exit status 0 means at least one reply came back; the output gets "success" or
            // "fail" appended.
            if (status == 0) {
                emitter.a(ret + "success\n");
            } else {
                emitter.a(ret + "fail\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            emitter.a(ip + " Error\n");
        } catch (InterruptedException e) {
            e.printStackTrace();
            emitter.a(ip + " Error\n");
        }
    }
}
