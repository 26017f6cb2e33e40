/*
 * Renders one team's line in a two-team score cell, either as a live row with per-period scores
 * and stat columns or as a compact row with rank, name and record. The owning view inflates it,
 * calls bindTeamInfo or bindTeamInfoCompact for the header, bindPeriodScores for the score cells
 * and bindFollowIcons for pin and follow state, and uses setVisibility(boolean) to choose which
 * layout shows. Teams are read from the event's teams list, where index 0 serves the VISITOR side
 * and index 1 the HOME side. Team colours arrive as comma-separated strings and are parsed only
 * when they have exactly four parts; otherwise the text and tints fall back to black and the
 * background to white.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import app.util.ColorParser;
import util.LayoutSizeUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalix.sportsradio.constants.AppPreferences;
import com.veltalix.sportsradio.constants.ListSelectionUtil;
import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.widgets.textview.AutoResizeTextView;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import app.binding.TeamScoreRowBinding;

public class TeamRow extends FrameLayout {

    TeamScoreRowBinding binding;

    /**
     * Holds twelve cells in a fixed order: period cells at indexes 0-8, then total, hits and
     * errors at 9-11. The code reaches the last three as size() - 3 onward, so this order must be
     * kept.
     */
    List scoreViews;

    /**
     * NONE comes from winningSide and means no winner; the binding methods treat any side other
     * than HOME as team index 0.
     */
    public enum Side {
        VISITOR,
        HOME,
        NONE
    }

    public TeamRow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    /**
     * Decides a winner only when the status id is 2 or 3 and both scores are present; a tie or any
     * other status gives NONE. The team at index 0 maps to VISITOR, so scores of 5 at index 0 and
     * 3 at index 1 give VISITOR, which matches how bindTeamInfo picks index 0 for that side.
     */
    private Side winningSide(Event event) {
        Integer statusId = event.getEventStatusId();
        Integer homeScore = event.getTeamsList().get(0).getScore();
        Integer awayScore = event.getTeamsList().get(1).getScore();

        boolean isFinal = statusId == 2 || statusId == 3;
        if (isFinal && homeScore != null && awayScore != null) {
            if (homeScore > awayScore) return Side.VISITOR;
            if (awayScore > homeScore) return Side.HOME;
        }
        return Side.NONE;
    }

    private void initViews(Context context) {
        binding = TeamScoreRowBinding.inflate(LayoutInflater.from(context), this, true);
        // The list has a fixed size, and its order sets the column positions that bindPeriodScores
        // and bindStatColumns rely on.
        scoreViews = Arrays.asList(
                binding.periodScore1,
                binding.periodScore2,
                binding.periodScore3,
                binding.periodScore4,
                binding.periodScore5,
                binding.periodScore6,
                binding.periodScore7,
                binding.periodScore8,
                binding.periodScore9,
                binding.totalText,
                binding.hitsText,
                binding.errorsText
        );


    }

    /**
     * Visibility is applied first and everything else only for VISIBLE cells, so a hidden cell
     * keeps its previous text, size and colour. A null layoutParams or textColorInt leaves the
     * current value in place.
     */
    private void setCellText(Context context, TextView view, String text, int visibility, LinearLayout.LayoutParams layoutParams, int width, Integer textColorInt) {
        view.setVisibility(visibility);
        if (visibility == VISIBLE) {
            int newSize = LayoutSizeUtils.getFittingTextSize(width, text, context);
            // The fitted size is in pixels. Comparing it with the rounded current size skips
            // setTextSize calls that would change nothing but still request a new layout.
            if (Math.round(view.getTextSize()) != newSize) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
            }

            if (layoutParams != null) view.setLayoutParams(layoutParams);
            if (textColorInt != null) view.setTextColor(textColorInt);
            view.setText(text);
        }
    }


    /**
     * Uses the pinIcon/followIcon pair when isOddEvenCell is true and the pinToggle/followToggle
     * pair otherwise; only the toggles receive click listeners through setOnClickListener.
     */
    public void bindFollowIcons(Context context, Event event, Team team, boolean isOddEvenCell) {
        AppPreferences preferences = new AppPreferences(context);

        int secondColorInt = Color.BLACK;
        if (StringUtils.isNotBlank(team.getSecondColor())) {
            String[] secondcolor = team.getSecondColor().split(",");
            if (secondcolor.length == 4) secondColorInt = ColorParser.parse(secondcolor);
        }

        Integer leagueId = event.getLeagueId();
        Integer sportId = event.getSportId();
        // The pin view needs only a non-null team id, and the follow view also needs getCanFollow
        // to equal "Y", ignoring case. Full opacity marks a team already pinned or followed, and
        // 0.35 one that is not.
        boolean canFollow = (team.getTeamId() != null);
        boolean canPin = canFollow && "Y".equalsIgnoreCase(team.getCanFollow());

        if (isOddEvenCell) {
            binding.pinIcon.setVisibility(canFollow ? VISIBLE : GONE);
            binding.followIcon.setVisibility(canPin ? VISIBLE : GONE);

            if (canFollow) {

                binding.pinIcon.setColorFilter(secondColorInt);
                binding.pinIcon.setAlpha((ListSelectionUtil.isPinned(preferences, team.getTeamId(), leagueId, sportId)) ? 1f : 0.35f);
            }

            if (canPin) {

                binding.followIcon.setColorFilter(secondColorInt);
                binding.followIcon.setAlpha((ListSelectionUtil.isFollowed(preferences, team.getTeamId(), leagueId, sportId)) ? 1f : 0.35f);
            }

        } else {
            binding.pinToggle.setVisibility(canFollow ? VISIBLE : GONE);
            binding.followToggle.setVisibility(canPin ? VISIBLE : GONE);

            if (canFollow) {
                binding.pinToggle.setColorFilter(secondColorInt);
                binding.pinToggle.setAlpha((ListSelectionUtil.isPinned(preferences, team.getTeamId(), leagueId, sportId)) ? 1f : 0.35f);
            }

            if (canPin) {
                binding.followToggle.setColorFilter(secondColorInt);
                binding.followToggle.setAlpha((ListSelectionUtil.isFollowed(preferences, team.getTeamId(), leagueId, sportId)) ? 1f : 0.35f);
            }
        }
    }

    /**
     * Shared by the full and compact bindings. The compact one passes null for the winner and
     * possession views, so only rank, name, record and colours are set. Each icon is used only
     * when its paired container is non-null.
     */
    private void bindTeamRow(
            Event event,
            Team team,
            Side currentSide,
            FrameLayout rootContainer,
            TextView rankText,
            AutoResizeTextView teamName,
            TextView recordText,
            FrameLayout winnerContainer,
            ImageView winnerIcon,
            FrameLayout ballContainer,
            ImageView ballIcon) {

        int secondColorInt = Color.BLACK;
        if (StringUtils.isNotBlank(team.getSecondColor())) {
            String[] secondcolor = team.getSecondColor().split(",");
            if (secondcolor.length == 4) secondColorInt = ColorParser.parse(secondcolor);
        }

        int primaryColorInt = Color.WHITE;
        if (StringUtils.isNotBlank(team.getColor())) {
            String[] primarycolor = team.getColor().split(",");
            if (primarycolor.length == 4) primaryColorInt = ColorParser.parse(primarycolor);
        }

        // Shared header logic
        if (team.getRank() != null) {
            rankText.setText("(" + team.getRank() + ")");
        } else {
            rankText.setText(null);
        }

        teamName.setText(team.getName());
        recordText.setText(team.getRecord());
        rankText.setVisibility(team.getRank() == null ? View.GONE : View.VISIBLE);
        recordText.setVisibility(team.getRecord() == null ? View.GONE : View.VISIBLE);

        // Possession takes precedence over the winner mark, so a team flagged with the ball hides
        // the winner icon whatever the score.
        if ("Y".equals(team.getHasPossession())) {
            if (ballContainer != null) {
                ballIcon.setColorFilter(secondColorInt);

                ballContainer.setVisibility(View.VISIBLE);
            }
            if (winnerContainer != null) winnerContainer.setVisibility(View.GONE);
            } else if (currentSide == winningSide(event)) {
            if (winnerContainer != null) {
                winnerIcon.setColorFilter(secondColorInt);

                winnerContainer.setVisibility(View.VISIBLE);
            }
            if (ballContainer != null) ballContainer.setVisibility(GONE);
        } else {

            if (winnerContainer != null) winnerContainer.setVisibility(View.GONE);
            if (ballContainer != null) ballContainer.setVisibility(View.GONE);
        }

        // The primary colour fills the background, and the secondary colour is used for all text
        // and for the icon tints.
        rootContainer.setBackgroundColor(primaryColorInt);

        rankText.setTextColor(secondColorInt);
        teamName.setTextColor(secondColorInt);
        recordText.setTextColor(secondColorInt);
    }

    /**
     * Fills the last three cells. The total is always visible, while hits and errors are visible
     * only when the event's cell type id is 2; null hits or errors show as empty text. The column
     * counter runs 0, 1, 2 while i runs 9, 10, 11 over the twelve cells.
     */
    private void bindStatColumns(Context context, Event event, int width, LinearLayout.LayoutParams textParams, int teamIndex, int colorInt) {
        boolean detailMode = event.getCellTypeId() == 2;

        for (int i = scoreViews.size() - 3, column = 0; i < scoreViews.size(); i++, column++) {
            switch (column) {
                case 0:
                    setCellText(context, (TextView) scoreViews.get(i),
                            String.valueOf(event.getTeamsList().get(teamIndex).getScore()), VISIBLE, textParams, width, colorInt);
                    break;
                case 1:
                    setCellText(context, (TextView) scoreViews.get(i),
                            java.util.Objects.toString(event.getTeamsList().get(teamIndex).getHits(), ""), detailMode ? VISIBLE : GONE, textParams, width, colorInt);
                    break;
                case 2:
                    setCellText(context, (TextView) scoreViews.get(i),
                            java.util.Objects.toString(event.getTeamsList().get(teamIndex).getErrors(), ""), detailMode ? VISIBLE : GONE, textParams, width, colorInt);
                    break;
            }
        }
    }

    /**
     * Maps HOME to team index 1 and every other side to 0, then binds the live layout's views.
     */
    public void bindTeamInfo(Event event, Side side) {
        int index = (side == Side.HOME) ? 1 : 0;
        Team team = event.getTeamsList().get(index);

        bindTeamRow(
                event,
                team,
                side,
                binding.bottomContainer,
                binding.rankText,
                binding.teamNameText,
                binding.recordText,
                binding.winnerContainer,
                binding.winnerIcon,
                binding.possessionContainer,
                binding.possessionIcon
        );
    }

    /**
     * Uses the same team mapping as bindTeamInfo but targets the compact layout's views and skips
     * the winner and possession indicators.
     */
    public void bindTeamInfoCompact(Event event, Side side) {
        int index = (side == Side.HOME) ? 1 : 0;
        Team team = event.getTeamsList().get(index);

        bindTeamRow(
                event,
                team,
                side,
                binding.bottomContainer,
                binding.compactRankText,
                binding.compactNameText,
                binding.compactRecordText,
                null, null, null, null
        );
    }
    /**
     * Fills the period score cells for one side and hides the unused ones.
     */
    public void bindPeriodScores(Context context, Event event, int i, int size, boolean isLive, Side side) {
        // i is the first period to show and size is the column count the header also receives,
        // including stat columns, so every row and the header get the same widths.
        int width = 0;
        int colorInt = Color.BLACK;
        LinearLayout.LayoutParams lp = null;

        // Apply standard width
        if (size > 0) {
            width = LayoutSizeUtils.columnWidth(context, size);

            // Avoid reallocating LayoutParams unless necessary
            if (width != ((TextView) scoreViews.get(0)).getLayoutParams().width) {
                // One params object is shared by every visible cell. When the first cell already
                // has this width, lp stays null and setCellText keeps each cell's current params,
                // which relies on all cells having last been given the same width.
                lp = new LinearLayout.LayoutParams(width, ((TextView) scoreViews.get(0)).getLayoutParams().height);
            }
        }

        int index = side == Side.HOME ? 1 : 0;

        if (StringUtils.isNotBlank(event.getTeamsList().get(index).getSecondColor())) {
            String[] secondcolor = event.getTeamsList().get(index).getSecondColor().split(",");
            if (secondcolor.length == 4) colorInt = ColorParser.parse(secondcolor);
        }

        int j = 0;

        // Populate all period score cells dynamically
        for (; i < event.getPeriodsList().size(); i++, j++) {
            // Cells fill from index 0 while periods are read from index i, and only nine period
            // cells exist, so the caller keeps at most nine periods after i. For example, with 11
            // periods and i = 2, cells 0-8 show periods 2-10.
            String value = side == Side.HOME ? event.getPeriodsList().get(i).getHomeScore() : event.getPeriodsList().get(i).getVisitorScore();
            setCellText(context, (TextView) scoreViews.get(j), value, VISIBLE, lp, width, colorInt);
        }

        // Handle stat columns if shown
        if (isLive) {
            // isLive carries the caller's total-column flag; when it is false, all three stat
            // cells are hidden directly.
            bindStatColumns(context, event, width, lp, index, colorInt);
        } else {
            for (int k = scoreViews.size() - 3; k < scoreViews.size(); k++) {
                ((TextView) scoreViews.get(k)).setVisibility(GONE);
            }
        }

        // Hide the remaining unused period cells
        for (; j < scoreViews.size() - 3; j++) {
            // Hides the cells after the last period; for example, with 7 periods shown, cells 7
            // and 8 go GONE. The text can be null because setCellText does not touch the text of
            // hidden cells.
            setCellText(context, (TextView) scoreViews.get(j), null, GONE, null, width, null);
        }
    }

    /**
     * Routes the listener to the pin and follow toggles only, so the row itself and the
     * pinIcon/followIcon pair get no listener, and the receiver tells clicks apart by the source
     * view.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        binding.pinToggle.setOnClickListener(l);
        binding.followToggle.setOnClickListener(l);

    }


    /**
     * This overload switches between the live layout and the compact layout. It is
     * separate from View.setVisibility(int).
     */
    public void setVisibility(boolean isLive) {
        this.binding.compactLayout.setVisibility(isLive ? GONE : VISIBLE);
        this.binding.liveLayout.setVisibility(isLive ? VISIBLE : GONE);
    }
}
