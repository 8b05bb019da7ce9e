/*
 * Worker thread that does one network job and reports it through the given Handler. When what is 2
 * it resolves the host and puts the address string in obj. For any other value it pings the host
 * and sends requestId in arg1 and the average round trip in whole milliseconds in arg2. The
 * message is sent from this thread, and the Handler delivers it on its own looper.
 */
package com.zalveren.rtmpplay.monitor;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class PingTask extends Thread {

	private int what = -1;

	private Handler handler = null;
	private String host;
	private int requestId;

	public PingTask(int what, Handler handler, String host, int requestId) {
		this.what = what;
		this.handler = handler;
		this.host = host;
		this.requestId = requestId;
	}

	private static String resolveHost(String host) {

		try {
			// contains("") is true for every string, so the parse and lookup run for any non-null
			// host.
			if (host.contains("http://") || host.contains("")) {

				Uri uri = Uri.parse(host);

				host = uri.getHost();

				Log.d("", "视频服务器域名地址为：" + host);

				host = InetAddress.getByName(host).getHostAddress();

				Log.d("", "视频服务器IP地址为：" + host);

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("", "域名解析出错");
		}

		// On an exception this returns host as far as it got: the original string, the bare host
		// name, or null when the input was null.
		return host;
	}

	public static int pingHost(String ip) {

		Process p = null;
		try {

			// Sends 3 echo requests with a 5-second overall deadline.
			p = Runtime.getRuntime().exec("ping -c 3 -w 5 " + ip);

			BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String str = new String();
			String time = "";
			while ((str = br.readLine()) != null) {
				// The index search starts at 20 to pass the "min/avg/max/mdev" header. In "rtt
				// min/avg/max/mdev = 12.345/23.456/34.567/1.234 ms" it finds the slash after
				// 12.345 and the next dot, giving "23".
				if (str.contains("avg")) {
					int i = str.indexOf("/", 20);
					int j = str.indexOf(".", i);
					time = str.substring(i + 1, j);
				}
			}

			// With no "avg" line, time stays empty, parseInt throws, and the method returns 0.
			return Integer.parseInt(time);

		} catch (Exception e) {
			e.printStackTrace();
			Log.d("", "");
		}

		return 0;
	}

	public void run() {
		int time = 0;

		Message msg = new Message();
		msg.what = what;

		if (what == 2) {
			msg.obj = resolveHost(host);
		} else {
			time = pingHost(host);
			msg.arg1 = requestId;
			msg.arg2 = time;
			Log.d("", time + "");
		}

		handler.sendMessage(msg);
	}

}
