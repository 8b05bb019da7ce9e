/*
 * Runs the system ping command off the main thread and delivers its output as one string on the
 * main thread. pingAsync wraps doPing in an Observable subscribed on the RxJava io scheduler and
 * observed on the Android main thread.
 */
package com.tg.live.util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PingHelper {

    private final static String TAG = PingHelper.class.getSimpleName();

    public static Observable<String> pingAsync(final String ip) {
        return Observable.<String>create(emitter -> doPing(ip, emitter)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    private static void doPing(final String ip, ObservableEmitter emitter) throws Exception {
        try {
            // the host is passed as a single argument so it cannot add further options
            Process p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "3", "-w", "5", String.valueOf(ip)});
            // The exit status is taken before the output is read; status 0 appends "success",
            // anything else "fail".
            int status = p.waitFor();
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = in.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            String ret = buffer.toString();
            if (status == 0) {
                emitter.onNext(ret + "success\n");
            } else {
                emitter.onNext(ret + "fail\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            emitter.onNext(ip + " Error\n");
        } catch (InterruptedException e) {
            e.printStackTrace();
            emitter.onNext(ip + " Error\n");
        }
    }
}
