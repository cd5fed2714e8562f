/*
 * Fills list rows from a list of ExitAllAppsClass entries. Each row shows the entry's trimmed
 * name, an icon loaded from its URL through the Universal Image Loader singleton, and one of three
 * star images picked by position, and it starts an upward animation. Tapping a row opens a
 * confirmation dialog. Confirming opens the entry's package through a market URI, or the web store
 * page if no activity can handle that URI. The dialog, its views and the current row's item are
 * kept in fields, so each new row or dialog overwrites them.
 */
package mobi.zalvabex.exit;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

import mobi.zalvabex.keypad.animaltheme.R;

public class ExitAllAppsAdapter extends BaseAdapter
{
	public LayoutInflater mInflater;

	/**
	 * The constructor replaces this with the caller's own list object, so later changes to that
	 * list reach the adapter. If the constructor fails before that assignment, the list stays
	 * empty and getCount returns 0.
	 */
	ArrayList<ExitAllAppsClass> array_all_apps = new ArrayList<ExitAllAppsClass>();

	int selectedItem = -1;

	protected ImageLoader image_loader = ImageLoader.getInstance();
	DisplayImageOptions image_loader_options;

	private Context context;

	/**
	 * Row stars rotate through these three drawables in order.
	 */
	int[] ad_stars = { R.drawable.exit_ad_star1, R.drawable.exit_ad_star2, R.drawable.exit_ad_star3 };

	Dialog ad_conform_dialog;
	Button btn_yes, btn_no;
	TextView txt_header, txt_message;
	String header, message;

	Animation animation = null;

	ExitAllAppsClass all_apps_data;

	/**
	 * Every exception here is printed and swallowed, so a failure leaves later fields unset rather
	 * than failing construction.
	 */
	public ExitAllAppsAdapter(Context ctx, int viewResourceId, ArrayList<ExitAllAppsClass> arrayAllApps)
	{
		try
		{
			this.context = ctx;

			image_loader.init(ImageLoaderConfiguration.createDefault(context));
			// The loading drawable is shown while an icon loads, for an empty URI and on failure.
			// Icons are cached in memory and on disk as RGB_565 bitmaps.
			image_loader_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.exit_sample_loading).showImageForEmptyUri(R.drawable.exit_sample_loading).showImageOnFail(R.drawable.exit_sample_loading).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

			array_all_apps = arrayAllApps;

			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public int getCount()
	{
		return array_all_apps.size();
	}

	@Override
	public ExitAllAppsClass getItem(int index)
	{
		return array_all_apps.get(index);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	public void setSelectedItem(int selectedItem)
	{
		this.selectedItem = selectedItem;
	}

	public class ViewHolder 
	{
		RelativeLayout rel_main_layout, rel_image_layout, rel_text_layout;
		ImageView img_app_icon;
		TextView txt_app_name;
		ImageView img_app_rating;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		try
		{

			ViewHolder holder;
			// Only a newly inflated row looks up its child views. A recycled row gets them back
			// from its tag.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.app_exit_list_row_layout, null);

				holder.rel_main_layout = convertView.findViewById(R.id.exit_row_main_layout);
				holder.rel_image_layout = convertView.findViewById(R.id.exit_row_image_layout);
				holder.rel_text_layout = convertView.findViewById(R.id.exit_row_text_layout);
				
				holder.img_app_icon = convertView.findViewById(R.id.exit_row_icon);
				holder.txt_app_name = convertView.findViewById(R.id.exit_row_txt_name);
				holder.img_app_rating = convertView.findViewById(R.id.app_exitrow_apprating);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			// The field is overwritten on every call, so it only holds the most recently bound
			// row.
			all_apps_data = getItem(position);

			animation = AnimationUtils.loadAnimation(context, R.anim.push_up_in);

			// A null name or URL in the entry throws here. The catch below prints it and leaves
			// the row's previous contents in place.
			String app_icon_url = all_apps_data.app_icon_url.trim();
			String app_name = all_apps_data.app_name.trim();

			holder.txt_app_name.setText(app_name);
			image_loader.displayImage(app_icon_url, holder.img_app_icon, image_loader_options);

			// Cycle through the star images by row position
			int colorPosition = position % ad_stars.length;
			holder.img_app_rating.setImageResource(ad_stars[colorPosition]);

			holder.rel_main_layout.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The item is read again when the row is clicked, so the dialog uses whatever
					// the list holds at that position at that moment.
					String app_name = getItem(position).app_name.trim();
					String app_pakage_name = getItem(position).app_pakage_name.trim();

					GotoAppStoreDialog(app_name, app_pakage_name);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		convertView.startAnimation(animation);
		// Clearing the field means every call loads a fresh animation instead of sharing one
		// instance across rows.
		animation = null;
		return convertView;
	}

	public void GotoAppStoreDialog(String appName, final String pakageName)
	{

		// Each tap builds a new dialog and rebinds the shared view fields to it.
		ad_conform_dialog = new Dialog(context, R.style.TransparentBackground);
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);

		btn_yes = ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
		btn_no = ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
		txt_header = ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
		txt_message = ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);

		header = appName;

		message = "Are you sure you want to open " + appName + " in Play Store?";

		txt_header.setText(header);
		txt_message.setText(message);

		btn_yes.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				try
				{
					// The dialog is closed in both the market branch and the web fallback, but
					// only after the launch call returns.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pakageName)));
					ad_conform_dialog.dismiss();
				}
				catch (ActivityNotFoundException e)
				{
					// No Play Store app installed, open the web page instead
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pakageName)));
					ad_conform_dialog.dismiss();
				}

			}
		});

		btn_no.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				ad_conform_dialog.dismiss();
			}
		});

		ad_conform_dialog.show();

	}

}
