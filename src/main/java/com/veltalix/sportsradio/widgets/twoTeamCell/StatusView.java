/*
 * A status block under an event cell, holding up to three text lines (status texts 3 to 5), a
 * baseball count view and an inner layout shown for final events. updateStatus hides the whole
 * block when there is nothing to show. Otherwise it rebuilds the layout params of each visible
 * line and of the inner layout on every call, so placement depends only on the current event. For
 * a final event the inner layout sits at the end beside the last non-blank line. For baseball it
 * goes below the baseball info instead, and when no line has text it sits alone at the end.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.binding.BaseballCellBinding;

import com.veltalix.sportsradio.json.objects.Event;

import org.apache.commons.lang3.StringUtils;

public class StatusView extends RelativeLayout {

    BaseballCellBinding binding;

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context) {
        binding = BaseballCellBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void updateStatus(Context context, Event event, boolean isBaseball, boolean isFinal) {
        // If there is no content to display, hide the view and exit
        if (StringUtils.isBlank(event.getStatusText3()) &&
                StringUtils.isBlank(event.getStatusText4()) &&
                StringUtils.isBlank(event.getStatusText5()) &&
                !isBaseball &&
                !isFinal) {
            // The block collapses only when all three texts are blank and the event is neither
            // baseball nor final; either flag alone keeps it shown.
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);

        // Number of the last non-blank status text, or 0 if none
        int startId = 0;
        // startId is needed only for final events; otherwise it stays 0 and the inner layout is
        // hidden further down.
        if (isFinal) {
            if (StringUtils.isNotBlank(event.getStatusText5())) {
                startId = 5;
            } else if (StringUtils.isNotBlank(event.getStatusText4())) {
                startId = 4;
            } else if (StringUtils.isNotBlank(event.getStatusText3())) {
                startId = 3;
            }
        }

        // If statustext3 has a value, show the control
        if (StringUtils.isNotBlank(event.getStatusText3())) {
            // Fresh params carry only the rules added here, so rules from an earlier event don't
            // linger.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, binding.statusLine3.getLayoutParams().height);
            // For a final non-baseball event whose last non-blank line is this one, the line stops
            // at the inner layout's start, and the inner layout is pinned to the end, level with
            // this line's top. In all other cases the line stops at the baseball info's start.
            if (isFinal && !isBaseball && startId == 3) {
                lp.addRule(RelativeLayout.START_OF, binding.innerLayout.getId());

                RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, binding.innerLayout.getLayoutParams().height);
                innerParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                innerParams.addRule(RelativeLayout.ALIGN_TOP, binding.statusLine3.getId());
                binding.innerLayout.setLayoutParams(innerParams);

            } else {
                lp.addRule(RelativeLayout.START_OF, binding.baseballInfo.getId());
            }
            binding.statusLine3.setLayoutParams(lp);
            binding.statusLine3.setText(event.getStatusText3());
            binding.statusLine3.setVisibility(VISIBLE);
        } else {
            binding.statusLine3.setVisibility(GONE);
        }

        // If statustext4 has a value, show the control
        if (StringUtils.isNotBlank(event.getStatusText4())) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, binding.statusLine4.getLayoutParams().height);
            // Stacked under status line 3. The same START_OF choice as above applies, keyed on
            // startId 4.
            lp.addRule(RelativeLayout.BELOW, binding.statusLine3.getId());

            if (isFinal && !isBaseball && startId == 4) {
                lp.addRule(RelativeLayout.START_OF, binding.innerLayout.getId());

                RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, binding.innerLayout.getLayoutParams().height);
                innerParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                innerParams.addRule(RelativeLayout.ALIGN_TOP, binding.statusLine4.getId());
                binding.innerLayout.setLayoutParams(innerParams);

            } else {
                lp.addRule(RelativeLayout.START_OF, binding.baseballInfo.getId());
            }
            binding.statusLine4.setLayoutParams(lp);
            binding.statusLine4.setText(event.getStatusText4());
            binding.statusLine4.setVisibility(VISIBLE);
        } else {
            binding.statusLine4.setVisibility(GONE);
        }

        // If statustext5 has a value, show the control
        if (StringUtils.isNotBlank(event.getStatusText5())) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, binding.statusLine5.getLayoutParams().height);
            // Stacked under status line 4. Placement of the inner layout is keyed on startId 5.
            lp.addRule(RelativeLayout.BELOW, binding.statusLine4.getId());

            if (isFinal && !isBaseball && startId == 5) {
                lp.addRule(RelativeLayout.START_OF, binding.innerLayout.getId());

                RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, binding.innerLayout.getLayoutParams().height);
                innerParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                innerParams.addRule(RelativeLayout.ALIGN_TOP, binding.statusLine5.getId());
                binding.innerLayout.setLayoutParams(innerParams);

            } else {
                lp.addRule(RelativeLayout.START_OF, binding.baseballInfo.getId());
            }
            binding.statusLine5.setLayoutParams(lp);
            binding.statusLine5.setText(event.getStatusText5());
            binding.statusLine5.setVisibility(VISIBLE);
        } else {
            binding.statusLine5.setVisibility(GONE);
        }

        // For baseball, the inner layout goes at the end below the baseball info. With startId 0
        // it simply sits at the end. Otherwise the params set by the matching line above stay in
        // place.
        if (isFinal) {
            binding.innerLayout.setVisibility(VISIBLE);

            if (isBaseball) {
                RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, binding.innerLayout.getLayoutParams().height);
                innerParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                innerParams.addRule(RelativeLayout.BELOW, binding.baseballInfo.getId());
                binding.innerLayout.setLayoutParams(innerParams);
            } else if (startId == 0) {
                RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, binding.innerLayout.getLayoutParams().height);
                innerParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                binding.innerLayout.setLayoutParams(innerParams);
            }
        } else {
            binding.innerLayout.setVisibility(GONE);
        }

        // The counts are refreshed only for baseball; for other events the count view is collapsed
        // and its contents are left as they were.
        if (isBaseball) {
            binding.baseballInfo.updateCounts(context, event);
            binding.baseballInfo.setVisibility(VISIBLE);
        } else {
            binding.baseballInfo.setVisibility(GONE);
        }
    }

}
