package club.miverio.rtpzone.utils;

public class TimeFormatter {
    // hh, mm and ss become two-digit hours, minutes and seconds; a unit the format lacks folds into the next smaller one
    public static String format(int seconds, String format) {
        int hours = 0;
        int minutes = 0;
        if (format.contains("hh")) {
            hours = seconds / 3600;
            seconds %= 3600;
        }
        if (format.contains("mm")) {
            minutes = seconds / 60;
            seconds %= 60;
        }
        // %02d pads but never cuts: 3725 in "mm:ss" gives 62:05. "hhh" keeps one h over, giving
        // "01h".
        return format.replace("hh", String.format("%02d", hours))
                .replace("mm", String.format("%02d", minutes))
                .replace("ss", String.format("%02d", seconds));
    }
}
