/*
 * Resolves the views of one inflated team score row into a typed holder. inflate builds the row
 * from R.layout.team_score_row, adds it to a parent when asked, and hands the root to bind. bind
 * looks up each required child by ID, casting each one to its expected widget class, and then
 * either passes all of them to the private constructor or throws. The constructor only copies
 * references, so a binding never exists half filled. Callers read the public final fields
 * directly, and none of them changes after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.widgets.textview.AutoResizeTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of one team row of a score cell. An instance exists only after bind has
 * found every required view, so no field is null. bottomContainer is not a separate child: bind
 * fills it with the root view itself.
 */
public final class TeamScoreRowBinding {

    /**
     * Set from the argument bind received, after bind has cast it to FrameLayout. A root of any
     * other class never gets this far.
     */
    private final FrameLayout rootView;

    /**
     * errorsText and hitsText come from the first two lookups in bind. Nothing else is checked
     * until the errors view is found, so its absence is reported ahead of any other.
     */
    public final TextView errorsText;

    public final TextView hitsText;

    /**
     * pinIcon and followIcon are ImageViews, looked up under IDs of their own, apart from the
     * pinToggle and followToggle ImageButtons further down.
     */
    public final ImageView pinIcon;

    public final ImageView followIcon;

    /**
     * Both containers are LinearLayouts from adjacent IDs, leftContainer first. Because the two
     * share a type, swapping their constructor arguments would compile and silently swap the
     * fields.
     */
    public final LinearLayout leftContainer;

    public final LinearLayout rightContainer;

    /**
     * teamNameText and compactNameText are both AutoResizeTextViews, but they come from different
     * IDs, 2131362113 and 2131362264, so they are always two separate views.
     */
    public final AutoResizeTextView teamNameText;

    public final ImageView possessionIcon;

    /**
     * possessionContainer, winnerContainer and the root are all FrameLayouts, so the compiler
     * cannot catch a swapped argument among the three.
     */
    public final FrameLayout possessionContainer;

    /**
     * rankText and recordText are separate views from compactRankText and compactRecordText, each
     * pair found under its own IDs.
     */
    public final TextView rankText;

    public final TextView recordText;

    public final ImageView winnerIcon;

    public final FrameLayout winnerContainer;

    /**
     * Both toggles are ImageButtons. Any other widget class under their IDs fails the cast in
     * bind.
     */
    public final ImageButton pinToggle;

    public final ImageButton followToggle;

    /**
     * compactLayout and the three compact views after it are required as well, so the row layout
     * must contain every one of them for bind to succeed.
     */
    public final LinearLayout compactLayout;

    public final AutoResizeTextView compactNameText;

    public final TextView compactRankText;

    public final TextView compactRecordText;

    /**
     * periodScore1 to periodScore9 come from nine lookups in a row, IDs 2131362303 through
     * 2131362311. periodScore1 gets the lowest ID of that run and periodScore9 the highest.
     */
    public final TextView periodScore1;

    public final TextView periodScore2;

    public final TextView periodScore3;

    public final TextView periodScore4;

    public final TextView periodScore5;

    public final TextView periodScore6;

    public final TextView periodScore7;

    public final TextView periodScore8;

    public final TextView periodScore9;

    /**
     * When built by bind this is the same object as rootView, not a looked-up child.
     */
    public final FrameLayout bottomContainer;

    /**
     * liveLayout is among the last two views bind resolves. If it is absent, every earlier
     * required view has already been found and the root has been cast.
     */
    public final LinearLayout liveLayout;

    /**
     * totalText is the last view resolved. Whenever bind returns, it was found under 2131362467.
     */
    public final TextView totalText;

    /**
     * Private so that bind is the only caller. The parameter order is easy to misalign:
     * possessionContainer receives the view bound as frameLayout in bind, winnerContainer receives
     * frameLayout2, and bottomContainer receives the root. Adding or moving a view means changing
     * the parameter list, the field assignments and the argument list in bind together.
     */
    private TeamScoreRowBinding(FrameLayout frameLayout, TextView textView, TextView textView2, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, LinearLayout linearLayout2, AutoResizeTextView autoResizeTextView, ImageView imageView3, FrameLayout frameLayout2, TextView textView3, TextView textView4, ImageView imageView4, FrameLayout frameLayout3, ImageButton imageButton, ImageButton imageButton2, LinearLayout linearLayout3, AutoResizeTextView autoResizeTextView2, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, FrameLayout frameLayout4, LinearLayout linearLayout4, TextView textView16) {
        // Each assignment copies a reference without a check. The non-null guarantee rests
        // entirely on bind, so any other caller of this constructor would have to check its
        // arguments itself.
        this.rootView = frameLayout;
        this.errorsText = textView;
        this.hitsText = textView2;
        this.pinIcon = imageView;
        this.followIcon = imageView2;
        this.leftContainer = linearLayout;
        this.rightContainer = linearLayout2;
        this.teamNameText = autoResizeTextView;
        this.possessionIcon = imageView3;
        // Traced through bind, possessionContainer ends up holding the view found under
        // 2131362115.
        this.possessionContainer = frameLayout2;
        this.rankText = textView3;
        this.recordText = textView4;
        this.winnerIcon = imageView4;
        // frameLayout3 here is the view bind found under 2131362119, which bind calls
        // frameLayout2. In bind, the name frameLayout3 belongs instead to the cast root.
        this.winnerContainer = frameLayout3;
        this.pinToggle = imageButton;
        this.followToggle = imageButton2;
        this.compactLayout = linearLayout3;
        this.compactNameText = autoResizeTextView2;
        this.compactRankText = textView5;
        this.compactRecordText = textView6;
        // periodScore1 receives textView7, the view found under 2131362303. The same offset of six
        // between parameter number and period number holds for all nine, ending with textView15
        // for periodScore9.
        this.periodScore1 = textView7;
        this.periodScore2 = textView8;
        this.periodScore3 = textView9;
        this.periodScore4 = textView10;
        this.periodScore5 = textView11;
        this.periodScore6 = textView12;
        this.periodScore7 = textView13;
        this.periodScore8 = textView14;
        this.periodScore9 = textView15;
        this.bottomContainer = frameLayout4;
        this.liveLayout = linearLayout4;
        // Nothing is derived or validated here, so the constructor cannot fail. Every error
        // surfaces earlier, in bind.
        this.totalText = textView16;
    }

    /**
     * Resolves every required child of view by ID, one after another, and stops at the first one
     * absent. The order of lookups decides which missing view is reported when several are
     * missing, since only the first is ever named.
     */
    public static TeamScoreRowBinding bind(View view) {
        // i always holds the ID of the lookup in progress. After any failed null check it is the
        // ID of the missing view, which the throw at the end turns into a readable name.
        int i = 2131361978;
        // findChildViewById is generic, so the cast is checked at run time. A view of the wrong
        // class under this ID throws ClassCastException, which never reaches the missing-view
        // message. The same holds for every lookup below.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131361978);
        // Every later lookup is nested inside the previous check. A null here skips all of them
        // and falls straight through to the throw.
        if (textView != null) {
            // Each step sets i before its lookup. Setting it afterwards would make a failure
            // report the previous view, which was present.
            i = 2131362076;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362076);
            if (textView2 != null) {
                i = 2131362109;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362109);
                if (imageView != null) {
                    i = 2131362110;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131362110);
                    if (imageView2 != null) {
                        i = 2131362111;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362111);
                        if (linearLayout != null) {
                            i = 2131362112;
                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362112);
                            if (linearLayout2 != null) {
                                i = 2131362113;
                                // The cast accepts AutoResizeTextView or a subclass of it. A plain
                                // TextView under this ID throws ClassCastException instead of
                                // being reported as missing.
                                AutoResizeTextView autoResizeTextView = (AutoResizeTextView) ViewBindings.findChildViewById(view, 2131362113);
                                if (autoResizeTextView != null) {
                                    i = 2131362114;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131362114);
                                    if (imageView3 != null) {
                                        i = 2131362115;
                                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131362115);
                                        if (frameLayout != null) {
                                            i = 2131362116;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131362116);
                                            if (textView3 != null) {
                                                i = 2131362117;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, 2131362117);
                                                if (textView4 != null) {
                                                    i = 2131362118;
                                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, 2131362118);
                                                    if (imageView4 != null) {
                                                        i = 2131362119;
                                                        // A failure here stops bind before any ImageButton
                                                        // is checked, so a missing winner container hides
                                                        // problems with the toggles.
                                                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, 2131362119);
                                                        if (frameLayout2 != null) {
                                                            i = 2131362258;
                                                            // The lookups run in ascending ID order throughout,
                                                            // and that is also the order in which failures are
                                                            // reported. For example, with both 2131362258 and
                                                            // 2131362467 absent, only 2131362258 is named.
                                                            ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, 2131362258);
                                                            if (imageButton != null) {
                                                                i = 2131362259;
                                                                ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, 2131362259);
                                                                if (imageButton2 != null) {
                                                                    i = 2131362260;
                                                                    LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362260);
                                                                    if (linearLayout3 != null) {
                                                                        i = 2131362264;
                                                                        AutoResizeTextView autoResizeTextView2 = (AutoResizeTextView) ViewBindings.findChildViewById(view, 2131362264);
                                                                        if (autoResizeTextView2 != null) {
                                                                            i = 2131362265;
                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, 2131362265);
                                                                            if (textView5 != null) {
                                                                                i = 2131362266;
                                                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(view, 2131362266);
                                                                                if (textView6 != null) {
                                                                                    i = 2131362303;
                                                                                    // First of the nine period lookups, with IDs rising
                                                                                    // by one. If the fifth period view is absent, i is
                                                                                    // left at 2131362307.
                                                                                    TextView textView7 = (TextView) ViewBindings.findChildViewById(view, 2131362303);
                                                                                    if (textView7 != null) {
                                                                                        i = 2131362304;
                                                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(view, 2131362304);
                                                                                        if (textView8 != null) {
                                                                                            i = 2131362305;
                                                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(view, 2131362305);
                                                                                            if (textView9 != null) {
                                                                                                i = 2131362306;
                                                                                                TextView textView10 = (TextView) ViewBindings.findChildViewById(view, 2131362306);
                                                                                                if (textView10 != null) {
                                                                                                    i = 2131362307;
                                                                                                    TextView textView11 = (TextView) ViewBindings.findChildViewById(view, 2131362307);
                                                                                                    if (textView11 != null) {
                                                                                                        i = 2131362308;
                                                                                                        TextView textView12 = (TextView) ViewBindings.findChildViewById(view, 2131362308);
                                                                                                        if (textView12 != null) {
                                                                                                            i = 2131362309;
                                                                                                            TextView textView13 = (TextView) ViewBindings.findChildViewById(view, 2131362309);
                                                                                                            if (textView13 != null) {
                                                                                                                i = 2131362310;
                                                                                                                TextView textView14 = (TextView) ViewBindings.findChildViewById(view, 2131362310);
                                                                                                                if (textView14 != null) {
                                                                                                                    i = 2131362311;
                                                                                                                    TextView textView15 = (TextView) ViewBindings.findChildViewById(view, 2131362311);
                                                                                                                    // Last of the period lookups. Only when it succeeds
                                                                                                                    // does the root cast below run at all.
                                                                                                                    if (textView15 != null) {
                                                                                                                        // The root is cast here, between lookups, because it
                                                                                                                        // is also passed as bottomContainer. If view is not
                                                                                                                        // a FrameLayout, ClassCastException is thrown at
                                                                                                                        // this point, before the last two lookups run. A
                                                                                                                        // wrong root type therefore hides any missing view
                                                                                                                        // further on.
                                                                                                                        FrameLayout frameLayout3 = (FrameLayout) view;
                                                                                                                        // i moves on only now. A failed cast above is not a
                                                                                                                        // null result and never reaches the missing-view
                                                                                                                        // message.
                                                                                                                        i = 2131362411;
                                                                                                                        LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(view, 2131362411);
                                                                                                                        // A null here is reported with i at 2131362411,
                                                                                                                        // since the root cast above has already passed.
                                                                                                                        if (linearLayout4 != null) {
                                                                                                                            i = 2131362467;
                                                                                                                            // This is the final lookup. Reaching its null check
                                                                                                                            // means every earlier view was found and the root is
                                                                                                                            // a FrameLayout.
                                                                                                                            TextView textView16 = (TextView) ViewBindings.findChildViewById(view, 2131362467);
                                                                                                                            // Only here is an instance created. Until this point
                                                                                                                            // bind has done nothing but fill local variables.
                                                                                                                            if (textView16 != null) {
                                                                                                                                // frameLayout3 is passed twice: once as the root and
                                                                                                                                // once as bottomContainer, so both fields refer to
                                                                                                                                // the same view.
                                                                                                                                return new TeamScoreRowBinding(frameLayout3, textView, textView2, imageView, imageView2, linearLayout, linearLayout2, autoResizeTextView, imageView3, frameLayout, textView3, textView4, imageView4, frameLayout2, imageButton, imageButton2, linearLayout3, autoResizeTextView2, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, frameLayout3, linearLayout4, textView16);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. The message names that single ID, and
        // views after it in the chain are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates a new row on every call. bind then either returns a complete binding or throws, so
     * callers never get a partial result.
     */
    public static TeamScoreRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent is handed to the inflater with attach set to false. This gives the root
        // layout params built from the parent while still returning the inflated root, which bind
        // casts to FrameLayout and reuses as bottomContainer.
        View inflate = layoutInflater.inflate(R.layout.team_score_row, viewGroup, false);
        // Attaching is done here instead, so viewGroup must be non-null whenever attachToParent is
        // true, or addView throws.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView. When attachToParent is true and a required view is absent, the
        // row stays attached to viewGroup even though this call throws.
        return bind(inflate);
    }
}
