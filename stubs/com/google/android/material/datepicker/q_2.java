package com.google.android.material.datepicker;

/**
 * Stand-in: Material's package-private month value under its obfuscated name, which only ParcelCreator
 * (unreached library copy) names; it has no public form.
 */
public final class q_2 {
    public final int year;
    public final int month;

    private q_2(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public static q_2 a(int year, int month) {
        return new q_2(year, month);
    }
}
