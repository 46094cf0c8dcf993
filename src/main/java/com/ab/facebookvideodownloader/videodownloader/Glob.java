/*
 * Holds mutable static state that every class in the process can read or overwrite. MainActivity
 * uses only app_name, app_link and acc_link: the first two for share text, the last for the
 * more-apps page.
 */
package com.ab.facebookvideodownloader.videodownloader;

public class Glob {


    public static String videoLink = "aaa";
    public static String VideoUrl;
    public static Boolean flag = false;


    public static String app_name = "Video Downloader for Facebook";

    public static String GSM_link = "http://token-service.example/service/storeGCM/app";


    public static String acc_link = "https://play.google.com/store/apps/developer?id=Sample+Developer";
    public static String privacy_link = "https://privacy-policy.example/";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.ab.facebookvideodownloader.videodownloader";


    public static int appID = 555;

}
