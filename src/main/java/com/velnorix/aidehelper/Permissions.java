/*
 * Permission names shown in the add-permission dialog. Once chosen, a name is written into the
 * manifest as android.permission.NAME, as ProjectEditTest checks for CAMERA.
 */
package com.velnorix.aidehelper;

/**
 * Android permission names, without the "android.permission." prefix, offered when adding a
 * permission to a project.
 */
public class Permissions {

    /**
     * ProjectEditTest picks a dialog row by the name's index in this array. It therefore relies on
     * the dialog listing these entries in exactly this order.
     */
    public static final String[] list = {
            "ACCESS_COARSE_LOCATION",
            "ACCESS_FINE_LOCATION",
            "ACCESS_NETWORK_STATE",
            "ACCESS_WIFI_STATE",
            "BLUETOOTH",
            "BLUETOOTH_ADMIN",
            "CALL_PHONE",
            "CAMERA",
            "CHANGE_NETWORK_STATE",
            "CHANGE_WIFI_STATE",
            "FOREGROUND_SERVICE",
            "GET_ACCOUNTS",
            "INTERNET",
            "MODIFY_AUDIO_SETTINGS",
            "NFC",
            "POST_NOTIFICATIONS",
            "READ_CALENDAR",
            "READ_CALL_LOG",
            "READ_CONTACTS",
            "READ_EXTERNAL_STORAGE",
            "READ_PHONE_STATE",
            "READ_SMS",
            "RECEIVE_BOOT_COMPLETED",
            "RECEIVE_SMS",
            "RECORD_AUDIO",
            "SEND_SMS",
            "SET_WALLPAPER",
            "USE_BIOMETRIC",
            "VIBRATE",
            "WAKE_LOCK",
            "WRITE_CALENDAR",
            "WRITE_CALL_LOG",
            "WRITE_CONTACTS",
            "WRITE_EXTERNAL_STORAGE",
            "WRITE_SETTINGS"
    };
}
