/*
 * Lays out one event as a two-team score cell, with the visitor in secondTeamRow (team index 0)
 * and the home team in firstTeamRow (index 1). bind stores the event, context, listener and flags
 * in fields that every private helper reads, so it must run before them. It then sets the header
 * status, applies visibility and listeners, and binds either the live rows with period scores or
 * the compact rows, followed by the radio button and the follow icons. An event counts as live
 * when its status id is neither 4 nor 5, and clicks from the row buttons, the team toggles and the
 * radio button all reach a ScoreClickListener through onClick.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import util.LayoutSizeUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.veltalix.sportsradio.json.objects.Event;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.binding.TwoTeamCellBinding;

public class TwoTeamsScoreView extends FrameLayout implements View.OnClickListener {
    TwoTeamCellBinding binding;

    private Context context;
    private Event event;
    private ScoreClickListener listener;
    private boolean live;
    private Integer cellType;
    private boolean forceRadio;

    @Override
    public void onClick(View v) {
        // With no listener, every click is ignored.
        if (this.listener == null) {
            return;
        }

        // Team index 0 goes with secondTeamRow and 1 with firstTeamRow, matching the team each row
        // receives in bindTeams.
        if (v.equals(binding.homeRowButton) || v.equals(binding.visitorRowButton)) {
            listener.onMoreClick(event);
        } else if (v.equals(binding.secondTeamRow.binding.pinToggle)) {
            listener.onPinClick(event, 0);
        } else if (v.equals(binding.secondTeamRow.binding.followToggle)) {
            listener.onFollowClick(event, 0);
        } else if (v.equals(binding.firstTeamRow.binding.pinToggle)) {
            listener.onPinClick(event, 1);
        } else if (v.equals(binding.firstTeamRow.binding.followToggle)) {
            listener.onFollowClick(event, 1);
        } else if (v.equals(binding.radioButton)) {
            listener.onTeamsClick(event.getTeamsList());
        }
    }


    public interface ScoreClickListener {
        void onPinClick(Event event, int teamIndex);

        void onFollowClick(Event event, int teamIndex);

        void onTeamsClick(List teams);

        void onMoreClick(Event event);
    }

    public TwoTeamsScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = TwoTeamCellBinding.inflate(LayoutInflater.from(context), this, true);
    }



    private void bindTeams() {
        // live is passed as the icon-set switch, so live cells use the pin/follow icons and
        // compact cells use the clickable toggles.
        binding.secondTeamRow.bindFollowIcons(context, event, event.getTeamsList().get(0), live);
        binding.firstTeamRow.bindFollowIcons(context, event, event.getTeamsList().get(1), live);
    }

    private void bindTeamNames() {
        this.binding.secondTeamRow.bindTeamInfo(event, TeamRow.Side.VISITOR);
        this.binding.firstTeamRow.bindTeamInfo(event, TeamRow.Side.HOME);
    }

    private void bindTeamDetails(){
        this.binding.secondTeamRow.bindTeamInfoCompact(event, TeamRow.Side.VISITOR);
        this.binding.firstTeamRow.bindTeamInfoCompact(event, TeamRow.Side.HOME);
    }

    private void applyVisibility() {
        // Each row switches between its own live and compact layouts through the boolean overload.
        // Listeners are attached again on every bind, and the rows forward theirs to their pin and
        // follow toggles.
        binding.headerRow.setVisibility(live);
        this.binding.secondTeamRow.setVisibility(live);
        this.binding.firstTeamRow.setVisibility(live);
        binding.homeRowButton.setVisibility((live) ? VISIBLE : GONE);
        binding.visitorRowButton.setVisibility((live) ? VISIBLE : GONE);
        binding.homeRowButton.setOnClickListener(this);
        binding.visitorRowButton.setOnClickListener(this);
        this.binding.secondTeamRow.setOnClickListener(this);
        this.binding.firstTeamRow.setOnClickListener(this);
        binding.radioButton.setOnClickListener(this);
    }

    private void bindRadioButton() {
        // Inning details need cell type 2, status id 1, and at least one of a strike, ball or out
        // count or an infield picture name.
        boolean showInning = cellType == 2 && event.getEventStatusId()==1 && hasLiveGameState();
        // Stations count when the caller forces the radio or when either team has a non-empty
        // station list.
        boolean hasStations = forceRadio || ((event.getTeamsList().get(0).getRadioStationsList() != null && event.getTeamsList().get(0).getRadioStationsList().size() > 0) || (event.getTeamsList().get(1).getRadioStationsList() != null && event.getTeamsList().get(1).getRadioStationsList().size() > 0));

        binding.statusView.updateStatus(this.context, event, showInning, hasStations);

        // radioButton ends up visible only when stations exist; status texts or inning alone still
        // hide it.
        if (StringUtils.isBlank(event.getStatusText3()) && StringUtils.isBlank(event.getStatusText4()) && StringUtils.isBlank(event.getStatusText5()) && !showInning && !hasStations) {
            binding.radioButton.setVisibility(GONE);
        } else if (hasStations) {
            binding.radioButton.setVisibility(VISIBLE);
            // The button is anchored to the bottom end corner with a 1 dp bottom margin, keeping
            // its current width and height.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(binding.radioButton.getLayoutParams().width, binding.radioButton.getLayoutParams().height);
            lp.setMargins(0, 0, 0, LayoutSizeUtils.dpToPx(1, this.context.getResources()));
            lp.gravity = Gravity.END | Gravity.BOTTOM;
            binding.radioButton.setLayoutParams(lp);
        } else {
            binding.radioButton.setVisibility(GONE);
        }
    }

    private void bindPeriods() {
        int i = 0;
        // A total column is added only for live events whose cell type is not 4 and where both
        // team scores are known.
        boolean hasTotal = live && cellType != 4 && (event.getTeamsList().get(0).getScore() != null && event.getTeamsList().get(1).getScore() != null);
        int count = event.getPeriodsList().size();
        // Only the last nine periods fit; with 12 periods, i becomes 3 and count becomes 9.
        if (count > 9) {
            int newCount = 9;
            i = count - 9;
            count = newCount;
        }
        if (hasTotal) {
            // Cell type 2 adds total, hits and errors, and other types add just the total, so with
            // 12 periods and type 2, count ends at 12. The same i and count go to the header and
            // to both rows so that their columns line up.
            if (cellType==2) count += 3;
            else count++;
        }
        this.binding.headerRow.setPeriods(this.context, event, i, count, hasTotal);
        this.binding.secondTeamRow.bindPeriodScores(this.context, event, i, count, hasTotal, TeamRow.Side.VISITOR);
        this.binding.firstTeamRow.bindPeriodScores(this.context, event, i, count, hasTotal, TeamRow.Side.HOME);
    }

    private boolean hasLiveGameState() {
        return event.getStrikeCount() != null || event.getBallCount() != null || event.getOutCount() != null || event.getInfieldPicName() != null;
    }

    public void bind(Event event, Context context, ScoreClickListener listener, boolean forceRadio) {
        this.event = event;
        this.context = context;
        this.listener = listener;
        Integer eventStatusId = event.getEventStatusId();
        this.live = !(eventStatusId == 4 || eventStatusId == 5);
        this.cellType = event.getCellTypeId();
        this.forceRadio = forceRadio;
        this.binding.headerRow.setStatusText(event, live);
        applyVisibility();
        if (live) {
            bindPeriods();
            bindTeamNames();
        }
        else {
            bindTeamDetails();
        }
        // Runs in both modes after the team rows are bound.
        bindRadioButton();
        bindTeams();
    }

}
