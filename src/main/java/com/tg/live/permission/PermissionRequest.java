package com.tg.live.permission;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedList;
import java.util.List;

/**
 * One permission request. Its attached fragment sends the system result back to the callbacks held
 * here.
 */
public class PermissionRequest {
    /**
     * Each fragment manager keeps a single helper fragment, found again by this tag.
     */
    private final String fragmentTag = EasyPermissionFragment.class.getSimpleName();

    /**
     * Gerekli izinler.
     */
    public List<String> permissions = new LinkedList<>();

    /**
     * Cihaz profiline bakmadan standart izin kontrolunu ve istegini kullanir.
     * */
    public boolean forceCheck = false;

    /**
     * Izin isteginin id'si.
     * */
    public int requestCode;

    /**
     * Izinlerin eksiklerinin nedenini kullaniciya belli etmek uzere gosterecegimiz aciklamanin iceriği.
     * */
    public String rationaleText = null;

    /**
     * Must be a FragmentActivity or support Fragment, or no helper fragment is attached.
     */
    public Context context;


    /**
     * Izinlere basarili callback geldiginde calistirilacak kod blogu.
     * */
    PermissionListener grantedCallback;

    /**
     * Izinlere basarisiz bir cevap alininca calistirilacak kod blogu.
     * */
    PermissionListener deniedCallback;

    /**
     * Izinlere kullanici bir daha sorma dediğinde calistirilacak kod blogu.
     * */
    PermissionListener neverAskCallback;

    EasyPermissionFragment fragment;

    public void request() {
        if (context == null) {
            return;
        }

        FragmentManager fragmentManager = findFragmentManager(context);
        // The fragment must be attached before dispatch because it is passed as the caller and
        // receives the system result.
        attachFragment(fragmentManager);
        PermissionDispatcher.newInstance().dispatch(this);
    }

    private FragmentManager findFragmentManager(Object caller) {
        if (caller instanceof FragmentActivity)
            return ((FragmentActivity) caller).getSupportFragmentManager();
        else if (caller instanceof Fragment) {
            return ((Fragment) caller).getChildFragmentManager();
        }
        return null;
    }

    private void attachFragment(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        fragment = (EasyPermissionFragment) fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment == null) {
            fragment = new EasyPermissionFragment();
            fragmentManager.beginTransaction().add(fragment, fragmentTag).commitNow();
        }
        // The last request set wins. A pending result carrying an earlier request code is then
        // ignored.
        fragment.setRequest(this);
    }

}
