/*
 * Shows a baseball count as rows of icons for balls, strikes and outs, plus an infield image, all
 * taken from one Event in updateCounts. The icons are never hidden: a count shows as how many
 * icons in its row are fully opaque, with the rest dimmed.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import util.ImageResourceLookup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.binding.BaseballCountsBinding;

import com.veltalix.sportsradio.R;
import com.veltalix.sportsradio.json.objects.Event;

import java.util.Arrays;
import java.util.List;

public class BaseballInfo extends RelativeLayout {

    BaseballCountsBinding       binding;

    List<ImageView>         ballIcons;
    List<ImageView>         strikeIcons;
    List<ImageView>         outIcons;

    public BaseballInfo(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context) {
        binding = BaseballCountsBinding.inflate(LayoutInflater.from(context), this, true);

        // There are three ball icons, two strike icons and three out icons, and each list's order
        // is the order in which they light up.
        ballIcons = Arrays.asList(binding.ballIcon1, binding.ballIcon2, binding.ballIcon3);
        strikeIcons = Arrays.asList(binding.strikeIcon1, binding.strikeIcon2);
        outIcons = Arrays.asList(binding.outIcon1, binding.outIcon2, binding.outIcon3);
    }

    public void updateCounts(Context context, Event event) {
        // A null count reads as 0, which dims every icon in that row.
        int ballCount = event.getBallCount() != null ? event.getBallCount() : 0;
        int strikeCount = event.getStrikeCount() != null ? event.getStrikeCount() : 0;
        int outCount = event.getOutCount() != null ? event.getOutCount() : 0;

        // Icon i is opaque when the count exceeds i, otherwise it is dimmed to 0.35 alpha. A ball
        // count of 2 lights icons 0 and 1 and dims icon 2; a count above the row's size lights
        // them all.
        for (int i = 0; i < ballIcons.size(); i++) {
            if (ballCount > i) {
                ballIcons.get(i).setAlpha(1f);
            } else {
                ballIcons.get(i).setAlpha(0.35f);
            }
        }

        for (int i = 0; i < strikeIcons.size(); i++) {
            if (strikeCount > i) {
                strikeIcons.get(i).setAlpha(1f);
            } else {
                strikeIcons.get(i).setAlpha(0.35f);
            }
        }

        for (int i = 0; i < outIcons.size(); i++) {
            if (outCount > i) {
                outIcons.get(i).setAlpha(1f);
            } else {
                outIcons.get(i).setAlpha(0.35f);
            }
        }

        int infieldResourceId = ImageResourceLookup.getResourceId(event.getInfieldPicName());
        // A result of -1 from the lookup means no resource exists for the event's picture name, so
        // the image named by the bases_empty string is used instead.
        if (infieldResourceId != -1) {
            binding.infieldImage.setImageResource(infieldResourceId);
        } else {
            binding.infieldImage.setImageResource(ImageResourceLookup.getResourceId(context.getString(R.string.bases_empty)));
        }
    }

}
