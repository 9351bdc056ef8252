/*
 * Turns the Gregorian input fields into one running day count, then takes off whole 33-year
 * cycles, four-year blocks and single years to fill the Jalali output fields.
 */
package app.calendar;

/**
 * Converts a Gregorian date (inYear, inMonth, inDay) to the Solar Hijri (Jalali) calendar in
 * year, month and day. convert() leaves them unchanged until the month and day are set.
 */
public final class DateParts {

    public int inYear;
    public int inMonth;
    public int inDay;

    public int year;
    public int month;
    public int day;

    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    public final void convert() {
        // inMonth is also the index into DAYS_BEFORE_MONTH below, so this range check keeps that
        // lookup inside the twelve-entry table.
        if (inMonth < 1 || inMonth > 12 || inDay < 1) {
            return;
        }
        // Days since a fixed epoch, counting Gregorian leap days up to this date.
        int leapYear = inMonth > 2 ? inYear + 1 : inYear;
        // From March on, leapYear is inYear + 1, so the count also includes this year's own
        // February 29. For example, 2024-03-20 counts 2024 and 2024-01-10 does not.
        long days = 355666 + 365L * inYear + (leapYear + 3) / 4 - (leapYear + 99) / 100
                + (leapYear + 399) / 400 + inDay + DAYS_BEFORE_MONTH[inMonth - 1];
        // The Jalali calendar repeats every 33 years (12053 days), with a leap year every 4.
        long y = -1595 + 33 * (days / 12053);
        days %= 12053;
        y += 4 * (days / 1461);
        days %= 1461;
        // The first year of each four-year block holds days 0 to 365, and every later year holds
        // 365. For example, day 366 becomes y + 1 and day 0.
        if (days > 365) {
            y += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days, the next ones 30.
        year = (int) y;
        // Day 365 exists only in that first year and gives month 7 + 179 / 30 = 12 and day 1 + 179
        // % 30 = 30, which is how 2025-03-20 becomes 1403/12/30.
        month = (int) (days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30);
        day = (int) (1 + (days < 186 ? days % 31 : (days - 186) % 30));
    }
}
