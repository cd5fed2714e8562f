/*
 * Holds app-wide settings as public static fields on the Application subclass, so any code can
 * read them without an instance: two font file names, three remote link strings and two store
 * links.
 */
package com.app.list;

import android.app.Application;

public class AppHelper extends Application
{
	// Fonts...
	public static String font_header = "cambria_bold.ttf";
	public static String font_roboto = "ROBOTO-MEDIUM.TTF";
	// Links...
	public static String static_ad_link = "http://apps.example/AdApp/LockScreenKeypadThemes/LockScreenAnimalTheme/lockscreenanimaltheme.php";
	public static String first_page_top_link = "http://apps.example/AdApp/LockScreenKeypadThemes/lockscreenfirsttop.php";
	public static String all_ad_exit_link = "http://apps.example/AdApp/adappexit.php";

	// Links Of Playstore...
	public static String rate_url = "https://play.google.com/store/apps/details?id=";
	public static String more_url = "https://play.google.com/store/apps/developer?id=Sample+Developer";
}
