/*
 * Launches the app under Robolectric the way the launcher would and reads back the exit list.
 * start must run first: it sets the link, builds the activity and waits until the loaded rows are
 * shown. row and drawn then inspect single rows, and run prints every row, using the link system
 * property when it is given.
 */
package mobi.zalvabex.exit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.list.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.zalvabex.keypad.animaltheme.R;

/**
 * Starts the app under Robolectric as Android would, from the manifest's launcher, and prints the exit list.
 * Run by the README's start command; the tests start the app through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitScreen
{
	static final String STUB = "file:stubs/exit_apps.json";

	static ExitActivity start(String link) throws Exception
	{
		// Set before launching, because the load thread reads this static field when it starts.
		AppHelper.all_ad_exit_link = link;
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class comes from the manifest, and the cast below expects it to be
		// ExitActivity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ExitActivity activity = (ExitActivity) Robolectric.buildActivity(launcher, launch).setup().get();
		// Joining waits for the fetch; idling the main looper then runs the posted step that fills
		// the list.
		activity.load_thread.join();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static View row(ExitActivity activity, int position)
	{
		return activity.getListAdapter().getView(position, null, activity.getListView());
	}

	static String drawn(ImageView image)
	{
		Drawable drawable = image.getDrawable();
		if (drawable == null)
		{
			return "nothing";
		}
		int res_id = shadowOf(drawable).getCreatedFromResId();
		// A drawable built from a resource is named by its entry name; any other is described by
		// its pixel size.
		return res_id > 0 ? image.getResources().getResourceEntryName(res_id) : "loaded " + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
	}

	@Test
	public void run() throws Exception
	{
		ExitActivity activity = start(System.getProperty("link", STUB));
		View[] rows = new View[activity.getListAdapter().getCount()];
		for (int i = 0; i < rows.length; i++)
		{
			// Building the rows first starts their icon loads before the wait below.
			rows[i] = row(activity, i);
		}
		// Icons load off the main thread; give them a moment before printing.
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(activity.getApplication().getClass().getName() + " started " + activity.getClass().getName() + ", " + rows.length + " apps:");
		for (View row : rows)
		{
			System.out.println(((TextView) row.findViewById(R.id.exit_row_txt_name)).getText() + " | icon " + drawn(row.findViewById(R.id.exit_row_icon)) + " | " + drawn(row.findViewById(R.id.app_exitrow_apprating)));
		}
	}
}
