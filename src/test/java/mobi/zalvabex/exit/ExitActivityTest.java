/*
 * Robolectric tests that launch the app through ExitScreen.start and check the exit list: its
 * rows, the confirm dialog a row opens, and what an unreadable link does. Each test starts a fresh
 * activity, and with the stub link the list is already filled when start returns.
 */
package mobi.zalvabex.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.app.list.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import mobi.zalvabex.keypad.animaltheme.R;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest
{
	/**
	 * Clicks the row's main layout, which should open a dialog, and returns the most recent dialog
	 * Robolectric has recorded.
	 */
	static Dialog tap(ExitActivity activity, int position)
	{
		ExitScreen.row(activity, position).findViewById(R.id.exit_row_main_layout).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void listShowsTheServersApps() throws Exception
	{
		ExitActivity activity = ExitScreen.start(ExitScreen.STUB);
		assertTrue(activity.getApplication() instanceof AppHelper);
		assertEquals(4, activity.getListAdapter().getCount());
		View first = ExitScreen.row(activity, 0);
		assertEquals("Cat Keypad", ((TextView) first.findViewById(R.id.exit_row_txt_name)).getText().toString());
		// Icons are still loading at this point, so row 1 shows its placeholder resource.
		assertEquals("exit_sample_loading", ExitScreen.drawn(ExitScreen.row(activity, 1).findViewById(R.id.exit_row_icon)));
		for (int i = 0; i < 4; i++)
		{
			// Ratings cycle through three star images: i % 3 + 1 gives star1, star2 and star3 for
			// rows 0 to 2, then star1 again for row 3.
			assertEquals("exit_ad_star" + (i % 3 + 1), ExitScreen.drawn(ExitScreen.row(activity, i).findViewById(R.id.app_exitrow_apprating)));
		}
		assertNotNull(first.getAnimation());
	}

	@Test
	public void noClosesTheDialogAndYesOpensTheStoreOrItsWebPage() throws Exception
	{
		ExitActivity activity = ExitScreen.start(ExitScreen.STUB);
		Dialog dialog = tap(activity, 0);
		assertEquals("Cat Keypad", ((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
		assertEquals("Are you sure you want to open Cat Keypad in Play Store?", ((TextView) dialog.findViewById(R.id.dialog_clear_txt_message)).getText().toString());
		dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
		assertFalse(dialog.isShowing());
		// No only dismisses the dialog; no activity is started.
		assertNull(shadowOf(activity).getNextStartedActivity());

		dialog = tap(activity, 2);
		dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
		// Yes first tries the market: URI built from the tapped row's package.
		assertEquals(Uri.parse("market://details?id=mobi.zalvabex.keypad.bird"), shadowOf(activity).getNextStartedActivity().getData());
		assertFalse(dialog.isShowing());

		// Where nothing handles market:, Yes opens the web page instead.
		String web = "http://play.google.com/store/apps/details?id=mobi.zalvabex.keypad.cat";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
		// With activity checking on, only the registered web intent resolves, so the market:
		// intent finds no handler.
		shadowOf(activity.getApplication()).checkActivities(true);
		dialog = tap(activity, 0);
		dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void unreadableLinkLeavesTheListEmpty() throws Exception
	{
		// The file does not exist, so the fetch throws inside the load thread and the list stays
		// empty without closing the screen.
		ExitActivity activity = ExitScreen.start("file:stubs/no_such_file.json");
		assertEquals(0, activity.getListAdapter().getCount());
		assertFalse(activity.isFinishing());
	}
}
