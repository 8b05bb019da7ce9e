/*
 * Collects runtime facts about the app and device (label, package, version, model, SDK level,
 * network kind, memory and CPU load), storing each result in a public field as well as returning
 * it. update() is meant to be called over and over: it compares the wall-clock time with four
 * stored timestamps and raises one-call flags for 30 seconds, 1, 5 and 10 minutes. On each minute
 * tick it adds a CPU reading to a running sum that getCpuAverage() turns into a mean and clears.
 * CPU load comes from a background thread that runs top, so every reading returns a value stored
 * by an earlier thread.
 */
package com.zalveren.rtmpplay.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 记录用户手机运行时信息。比如版本，设备，系统，CPU负载等。定期更新
 * 
 */
public class DeviceStats {

	/**
	 * Written by the top-reading thread and read by the caller's thread; volatile so the caller
	 * sees the latest write.
	 */
	private volatile float cpuUsage;

	public String tag;
	public String packageName;
	public String appLabel;
	public String osName;
	public String deviceModel;
	public String sdkVersion;
	public String appVersion;
	/**
	 * Last detected network kind, kept unchanged by getNetworkKind() while no connection is
	 * active, and 0 before any detection.
	 */
	public int networkType;

	public String timestamp;

	public float cpuReading;
	// 最近幾次CPU負載平均
	public float cpuAverage;

	public int pollCount;

	public int pollRate;

	/**
	 * Truncated integer mean of the values given to addSample(); reset() sets it to -1 so "no
	 * sample yet" can be told apart.
	 */
	public int averageSample;

	public float memoryMb;

	public boolean minuteDue; // 1分鐘

	public boolean halfMinuteDue; // 30秒
	/**
	 * Set to true on each 30-second tick; nothing in this class sets it back to false.
	 */
	public boolean halfMinuteFlag;

	// 是否5分鐘
	public boolean fiveMinuteDue;

	// 是否10分鐘
	public boolean tenMinuteDue;

	// 记录兩次時間，1分鐘
	public long lastMinuteTime;

	// 记录兩次時間，5分鐘
	public long lastFiveMinuteTime;

	// 记录兩次時間，10分鐘
	public long lastTenMinuteTime;

	// 记录兩次時間，30秒
	public long lastHalfMinuteTime;

	/**
	 * Count and sum of the accepted CPU readings since the last getCpuAverage() call, which clears
	 * both.
	 */
	private int cpuSamples;

	private float cpuSum;

	/**
	 * Running count and sum behind averageSample; only reset() clears them.
	 */
	private int sampleCount;

	private int sampleSum;

	/**
	 * Zeroed timestamps make the next update() treat itself as the first call, so no interval flag
	 * fires until a full interval has passed after a reset.
	 */
	public void reset() {
		cpuReading = 0;
		cpuAverage = 0;
		pollCount = 0;
		pollRate = 1;
		averageSample = -1;

		// 是否1分鐘
		minuteDue = false;

		halfMinuteDue = false;

		// 是否5分鐘
		fiveMinuteDue = false;

		// 是否10分鐘
		tenMinuteDue = false;

		// 记录兩次時間，1分鐘
		lastMinuteTime = 0l;

		// 记录兩次時間，5分鐘
		lastFiveMinuteTime = 0l;

		// 记录兩次時間，10分鐘
		lastTenMinuteTime = 0l;

		// 记录兩次時間，30秒
		lastHalfMinuteTime = 0l;

		// Readings not yet averaged are discarded here.
		cpuSamples = 0;

		cpuSum = 0.0f;

		sampleCount = 0;

		sampleSum = 0;
	}

	/**
	 * Each flag is true only for the single call that crosses its interval, and the next interval
	 * is measured from that call, not from a fixed grid. With calls every 20 s from t=0, the
	 * minute flag fires at 80 s, because 60 000 > 60 000 is false at 60 s.
	 */
	public void update() {
		long time = now();

		// 设置第一次时间
		if (lastMinuteTime == 0l) {
			lastMinuteTime = time;
		}

		// 设置第一次时间
		if (lastFiveMinuteTime == 0l) {
			lastFiveMinuteTime = time;
		}

		// 设置第一次时间
		if (lastTenMinuteTime == 0l) {
			lastTenMinuteTime = time;
		}

		// 设置第一次时间
		if (lastHalfMinuteTime == 0l) {
			lastHalfMinuteTime = time;
		}

		if (time - lastMinuteTime > 1000 * 60) {
			minuteDue = true;
			lastMinuteTime = time;
			// 计算CPU利用率
			float r = readCpuUsage();

			// Accepts zero and positive readings and keeps negative ones out of the sum; before
			// any thread finishes the reading is 0 and is counted.
			if (r > -1E-6) {
				cpuSamples++;
				cpuSum += r;
			}
		} else {
			minuteDue = false;
		}

		if (time - lastFiveMinuteTime > 1000 * 60 * 5) {
			fiveMinuteDue = true;
			lastFiveMinuteTime = time;

		} else {
			fiveMinuteDue = false;
		}

		// 超过十分钟
		if (time - lastTenMinuteTime > 1000 * 60 * 10) {
			tenMinuteDue = true;
			lastTenMinuteTime = time;

		} else {
			tenMinuteDue = false;
		}

		// 1000 * 60 * 0.5 is the double 30000.0, so this comparison is done in double.
		if (time - lastHalfMinuteTime > 1000 * 60 * 0.5) {
			halfMinuteDue = true;
			lastHalfMinuteTime = time;
			halfMinuteFlag = true;

		} else {
			halfMinuteDue = false;
		}
	}

	private long now() {
		return System.currentTimeMillis();
	}

	/**
	 * 读出CPU占用率（在后台线程读取，返回上一次读到的值）
	 */
	private float readCpuUsage() {
		// Each call starts a new thread and returns at once, so the returned value is whatever an
		// earlier thread stored.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					StringBuilder tv = new StringBuilder();
					String[] result = null;
					String[] CPUusr = null;
					String[] CPUusage = null;
					// 读出top信息
					Process process = Runtime.getRuntime().exec("top -n 1"); // 执行top命令
					BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
					String line = null;
					// 读取到有system的字符串
					while ((line = in.readLine()) != null) {
						Log.i("", "Result = " + line);
						// Only a line containing both "User" and "System" is parsed; all others
						// are skipped.
						if (line.trim().length() < 1 || !line.contains("User") || !line.contains("System")) {
							continue;
						}
						// 之後看到用戶跟系統負載
						result = line.split("%");

						tv.append("USER:" + result[0] + "\n");

						CPUusr = result[0].split("User");

						CPUusage = result[1].split("System");

						tv.append("CPU:" + CPUusr[1].trim() + " length:" + CPUusr[1].trim().length() + "\n");

						tv.append(CPUusage[1].trim() + " length:" + CPUusage[1].trim().length() + "\n");

						cpuUsage = Integer.parseInt(CPUusr[1].trim()) + Integer.parseInt(CPUusage[1].trim());

						// Only the first matching line is used.
						break;
					}

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}).start();

		return cpuUsage;

	}

	public String getTag() {
		return tag;
	}

	public String getTimestamp() {
		// Formats the current time in the device's default time zone and overwrites the field on
		// every call.
		timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		return timestamp;
	}

	/**
	 * Uses the label resource when one is set, otherwise the plain label text.
	 * Objects.toString(..., null) yields null when there is no label, and a null label falls back
	 * to the package name. Returns null only when the package lookup fails.
	 */
	public String loadAppLabel(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (info.applicationInfo.labelRes == 0) {
				appLabel = Objects.toString(info.applicationInfo.nonLocalizedLabel, null);
				if (appLabel == null) {
					appLabel = loadPackageName(context);
				}
			} else {
				appLabel = context.getResources().getString(info.applicationInfo.labelRes);
				if (appLabel == null) {
					appLabel = loadPackageName(context);
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return appLabel;
	}

	public String loadPackageName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// getMemoryMb() matches process names against this field, so this method, or the label
			// fallback, must run before memory is read.
			packageName = info.packageName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return packageName;
	}

	public String loadOsName(Context context) {
		osName = "Android";
		return osName;
	}

	public String loadDeviceModel(Context context) {
		deviceModel = android.os.Build.MODEL;
		return deviceModel;
	}

	public String loadSdkVersion(Context context) {
		sdkVersion = android.os.Build.VERSION.SDK;
		return sdkVersion;
	}

	public String loadAppVersion(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersion = info.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return appVersion;
	}

	/**
	 * Maps the telephony network type to 4 for 2G types, 3 for 3G types, 2 for LTE and 6 for
	 * anything else. The default branch means the starting 7 is always overwritten.
	 */
	private int queryNetworkType(Context context) {
		int netType = 7;
		TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int networkType = mTelephonyManager.getNetworkType();
		switch (networkType) {
			/*
			 * GPRS : 2G(2.5) General Packet Radia Service 114kbps EDGE : 2G(2.75G)
			 * Enhanced Data Rate for GSM Evolution 384kbps UMTS : 3G WCDMA
			 * 联通3G Universal Mobile Telecommunication System 完整的3G移动通信技术标准 CDMA :
			 * 2G 电信 Code Division Multiple Access 码分多址 EVDO_0 : 3G (EVDO
			 * 全程 CDMA2000 1xEV-DO) Evolution - Data Only (Data Optimized) 153.6kps -
			 * 2.4mbps 属于3G EVDO_A : 3G 1.8mbps - 3.1mbps 属于3G过渡,3.5G 1xRTT : 2G CDMA2000
			 * 1xRTT (RTT - 无线电传输技术) 151kbps 2G过渡,
			 * 称作2.5G跟着EDGE / GPRS一起提供希望到达3G标准 HSDPA : 3.5G 高速下行分组接入 3.5G WCDMA
			 * High Speed Downlink Packet access 14.4mbps HSUPA : 3.5G High Speed
			 * Uplink Packet Access 高速上行链路分组接入 1.4 - 5.8 mbps HSPA : 3G (分HSDPA,HSUPA) High
			 * Speed Packet Access IDEN : 2G Integrated Dispatch Enhanced Networks
			 * 集成数字增强型网络 （属于2G，来自Motorola） 25kbps EVDO_B : 3G EV-DO Rev.B 14.7Mbps 下行 3.5G
			 * LTE : 4G Long Term Evolution FDD-LTE 和 TDD-LTE , 3G过渡，升级版 LTE Advanced
			 * 才是4G EHRPD : 3G CDMA2000向LTE 4G的中间产物 Evolved High Rate Packet
			 * Data HSPAP : 3G HSPAP 比 HSDPA 快些 HSPA+ HSPAP 的演进
			 */
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
				netType = 4;
				break;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
				netType = 3;
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				netType = 2;
				break;
			default:
				netType = 6;
				break;
		}

		return netType;
	}

	/**
	 * 1：wifi 2：4g 3：3g 4：2g 6：其他移动网络；未连接时返回上一次的值
	 */
	public int getNetworkKind(Context context) {
		ConnectivityManager connectivityManager;
		NetworkInfo info;
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		info = connectivityManager.getActiveNetworkInfo();
		// When nothing is connected, or the type is neither Wi-Fi nor mobile, the stored value is
		// returned unchanged.
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				networkType = 1;// WiFi
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				networkType = queryNetworkType(context);
			}
		}
		return networkType;
	}

	/**
	 * Averages the minute readings collected since the last call; for example readings 10 and 20
	 * give 15. With no readings it falls back to a direct read, which returns the value from an
	 * earlier thread. The accumulator is cleared either way.
	 */
	public float getCpuAverage() {

		if (cpuSamples != 0) {
			cpuAverage = cpuSum / cpuSamples;
		} else {
			// 計算CPU使用率
			cpuAverage = readCpuUsage();
		}

		cpuSamples = 0;
		cpuSum = 0.0f;
		return cpuAverage;
	}

	public void addSample(int value) {
		sampleCount++;
		sampleSum += value;
		// Integer division truncates: samples 3 and 4 give 7 / 2 = 3.
		averageSample = sampleSum / sampleCount;
	}

	/**
	 * 读取App在用户设备上使用内存信息
	 */
	public float getMemoryMb(Context context) {
		// Returns 0 when the service or process list is missing, or when no process name equals
		// packageName, including when packageName is still null.
		memoryMb = 0.0F;
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			return memoryMb;
		}
		List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
		if (processInfoList == null) {
			return memoryMb;
		}
		for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
			if (info.processName.equals(packageName)) {
				Debug.MemoryInfo memoryInfo = manager.getProcessMemoryInfo(new int[]{info.pid})[0];
				// dalvikPrivateDirty is in kilobytes, so 20480 becomes 20.0 MB. Only the first
				// matching process is measured.
				memoryMb = (float) memoryInfo.dalvikPrivateDirty / 1024.0F;
				break;
			}
		}
		return memoryMb;
	}
}
