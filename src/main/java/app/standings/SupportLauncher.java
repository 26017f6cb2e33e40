package app.standings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.veltalix.sportsradio.R;

/**
 * Opens contact with support, for the Settings tab's "contact us" item.
 */
public class SupportLauncher {

    /** An e-mail to the support address. */
    public static void openSupport(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.support_subject));
        activity.startActivity(intent);
    }
}
