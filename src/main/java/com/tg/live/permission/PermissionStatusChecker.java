/*
 * Maps each requested permission to a device-level capability test and collects the results, for
 * callers that do not use the platform permission check. Only camera, audio recording, the phone
 * group and external storage have a test. Other permissions, including every unlisted one,
 * contribute nothing.
 */
package com.tg.live.permission;

import android.Manifest;
import android.content.Context;

import androidx.annotation.NonNull;

import com.tg.live.util.DeviceChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionStatusChecker {
    // Permissions without a device check add no status.
    @NonNull
    public static List<Boolean> getGrantStatuses(Context context, List<String> permissions) {
        // The result is not index-aligned with the input: CAMERA, READ_CALENDAR and RECORD_AUDIO
        // give two entries. Callers look only for any false entry, so an input without testable
        // permissions gives an empty list, which they treat as granted.
        List<Boolean> grantStatuses = new ArrayList<>();
        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    break;
                case Manifest.permission.CAMERA:
                    grantStatuses.add(DeviceChecker.canUseCamera());
                    break;
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                case Manifest.permission.READ_CONTACTS:
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    grantStatuses.add(DeviceChecker.canRecordAudio());
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                    // All six phone permissions share one test, so requesting several of them runs
                    // it once per permission.
                    grantStatuses.add(DeviceChecker.canReadDeviceId(context));
                    break;
                case Manifest.permission.BODY_SENSORS:
                    break;
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    break;


                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    // Read and write storage share the same test.
                    grantStatuses.add(DeviceChecker.hasStorageAccess());
                    break;

                default:
                    break;
            }
        }
        return grantStatuses;
    }
}
