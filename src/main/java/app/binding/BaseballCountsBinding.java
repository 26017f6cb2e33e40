/*
 * Binds a counts view tree whose root is a RelativeLayout to twelve typed fields: three ball
 * icons, two strike icons, three out icons, their three labels and one infield image. Views are
 * resolved once, in bind, by resource ID and kept in final fields, so later code reads these
 * fields instead of searching the tree again. inflate creates the tree from the baseball_counts
 * layout and passes it through the same bind path.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.veltalix.sportsradio.R;

/**
 * Holds typed references to the views of one baseball counts block. Instances come only from bind,
 * which rejects any missing view, so every field is non-null once an instance exists.
 */
public final class BaseballCountsBinding {

    /**
     * Holds the bound view itself, cast to RelativeLayout; bind fails with ClassCastException if
     * the root is any other type.
     */
    private final RelativeLayout rootView;

    public final ImageView ballIcon1;

    public final ImageView ballIcon2;

    public final ImageView ballIcon3;

    public final TextView ballLabel;

    public final ImageView infieldImage;

    public final ImageView outIcon1;

    public final ImageView outIcon2;

    public final ImageView outIcon3;

    public final TextView outLabel;

    public final ImageView strikeIcon1;

    public final ImageView strikeIcon2;

    public final TextView strikeLabel;

    /**
     * Private, so instances come only from bind. The arguments arrive in the order the lookups run
     * rather than grouped by kind; for example, infieldImage sits between the ball label and the
     * first out icon.
     */
    private BaseballCountsBinding(RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, TextView textView, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, TextView textView2, ImageView imageView8, ImageView imageView9, TextView textView3) {
        this.rootView = relativeLayout;
        this.ballIcon1 = imageView;
        this.ballIcon2 = imageView2;
        this.ballIcon3 = imageView3;
        this.ballLabel = textView;
        this.infieldImage = imageView4;
        this.outIcon1 = imageView5;
        this.outIcon2 = imageView6;
        this.outIcon3 = imageView7;
        this.outLabel = textView2;
        this.strikeIcon1 = imageView8;
        this.strikeIcon2 = imageView9;
        this.strikeLabel = textView3;
    }

    public static BaseballCountsBinding bind(View view) {
        // i records the ID currently being looked up and is overwritten before every lookup. So
        // when a lookup returns null and the nested checks fall through, i names exactly the first
        // missing view rather than any later one.
        int i = 2131362480;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362480);
        if (imageView != null) {
            i = 2131362481;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131362481);
            if (imageView2 != null) {
                i = 2131362482;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131362482);
                if (imageView3 != null) {
                    i = 2131362483;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362483);
                    if (textView != null) {
                        i = 2131362488;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, 2131362488);
                        if (imageView4 != null) {
                            i = 2131362491;
                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, 2131362491);
                            if (imageView5 != null) {
                                i = 2131362492;
                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, 2131362492);
                                if (imageView6 != null) {
                                    i = 2131362493;
                                    ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, 2131362493);
                                    if (imageView7 != null) {
                                        i = 2131362494;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362494);
                                        if (textView2 != null) {
                                            i = 2131362508;
                                            ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, 2131362508);
                                            if (imageView8 != null) {
                                                i = 2131362509;
                                                ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(view, 2131362509);
                                                if (imageView9 != null) {
                                                    i = 2131362510;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131362510);
                                                    if (textView3 != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null; a missing view at any depth skips this
                                                        // return.
                                                        return new BaseballCountsBinding((RelativeLayout) view, imageView, imageView2, imageView3, textView, imageView4, imageView5, imageView6, imageView7, textView2, imageView8, imageView9, textView3);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored ID into its package:type/entry name, so the failure
        // identifies the missing view by name rather than by number. The NullPointerException
        // propagates to whoever called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attachToParent forced to false, so the inflater can build layout parameters
     * for viewGroup without adding the view. The flag is then honoured by an explicit addView,
     * which runs before bind.
     */
    public static BaseballCountsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.baseball_counts, viewGroup, false);
        // viewGroup must be non-null on this path; with attachToParent false it may be null.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
