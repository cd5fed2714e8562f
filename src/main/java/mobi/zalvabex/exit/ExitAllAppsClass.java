package mobi.zalvabex.exit;

/**
 * One app on the exit list, as the exit-ads server describes it.
 */
public class ExitAllAppsClass
{
	/**
	 * Field names match the JSON keys ExitActivity reads.
	 */
	public String app_name;
	public String app_pakage_name;
	public String app_icon_url;
}
