/*
 * Shows a list of apps fetched as a JSON array from AppHelper.all_ad_exit_link. onCreate binds an
 * empty list to the adapter. A background thread then downloads and parses the array and hands the
 * rows back to the main thread, which appends them and refreshes the list.
 */
package mobi.zalvabex.exit;

import android.app.ListActivity;
import android.os.Bundle;

import com.app.list.AppHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import mobi.zalvabex.keypad.animaltheme.R;

/**
 * The exit screen: lists the apps read from AppHelper.all_ad_exit_link.
 */
public class ExitActivity extends ListActivity
{
	ArrayList<ExitAllAppsClass> array_all_apps = new ArrayList<ExitAllAppsClass>();

	ExitAllAppsAdapter exit_adapter;

	/**
	 * Kept as a field so callers can join it and know the fetch has ended, with or without rows.
	 */
	Thread load_thread;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		exit_adapter = new ExitAllAppsAdapter(this, R.layout.app_exit_list_row_layout, array_all_apps);
		setListAdapter(exit_adapter);

		load_thread = new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					InputStream stream = new URL(AppHelper.all_ad_exit_link).openStream();
					// The \\A delimiter makes next() return the whole stream as one string; an
					// empty stream throws and is caught below.
					JSONArray json_apps = new JSONArray(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
					stream.close();

					// Rows collect here first, so a missing key in any object aborts the load
					// before anything is shown.
					final ArrayList<ExitAllAppsClass> loaded_apps = new ArrayList<ExitAllAppsClass>();
					for (int i = 0; i < json_apps.length(); i++)
					{
						JSONObject json_app = json_apps.getJSONObject(i);
						ExitAllAppsClass app = new ExitAllAppsClass();
						app.app_name = json_app.getString("app_name");
						app.app_pakage_name = json_app.getString("app_pakage_name");
						app.app_icon_url = json_app.getString("app_icon_url");
						loaded_apps.add(app);
					}

					runOnUiThread(new Runnable()
					{

						@Override
						public void run()
						{
							// The adapter's list is changed only on the main thread, where the
							// adapter is also notified.
							array_all_apps.addAll(loaded_apps);
							exit_adapter.notifyDataSetChanged();
						}
					});
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		load_thread.start();
	}
}
