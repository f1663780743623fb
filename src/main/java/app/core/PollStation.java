/*
 * Immutable holder of three strings set once in the constructor and read through getters.
 * PollStationAdapter shows psName, psNo and label in their own views of one row.
 */
package app.core;

/**
 * A polling station (name, its current stage or a label, number), or a labelled detail row of the
 * poll-day dashboard.
 */
public class PollStation {
    public final String psName;
    public final String label;
    public final String psNo;

    public PollStation(String psName, String label, String psNo) {
        this.psName = psName;
        this.label = label;
        this.psNo = psNo;
    }

    public String getPsName() {
        return psName;
    }

    public String getLabel() {
        return label;
    }

    public String getPsNo() {
        return psNo;
    }
}
