/*
 * Holds one sleep timer choice as a second and minute count, or both null for the Off entry;
 * toString gives the label the list shows.
 */
package com.veltalix.sportsradio.activity.sleepTimer;

class SleepTimerOption {
    private Integer minutes;
    private Integer seconds;

    public SleepTimerOption() {
        this.seconds = null;
        this.minutes = null;
    }

    /**
     * The argument order is seconds first, then minutes.
     */
    public SleepTimerOption(int seconds, int minutes) {
        this.seconds = Integer.valueOf(seconds);
        this.minutes = Integer.valueOf(minutes);
    }

    @Override
    public String toString() {
        // Only minutes decide the label, e.g. 15 gives "15 Minutes".
        return this.minutes != null ? this.minutes + " Minutes" : "Off";
    }
}
