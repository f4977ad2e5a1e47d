public final class MathUtil {
    /**
     * Direction of (dx, dy) in whole degrees, 0 to 359, counter-clockwise from the x axis.
     */
    public static int angle(int dx, int dy) {
        // The cast truncates toward zero, so -90.7 becomes -90 and then 270.
        int degrees = (int) Math.toDegrees(Math.atan2(dy, dx));
        return degrees < 0 ? degrees + 360 : degrees;
    }

    /**
     * The parts of text from index start on, between the separators.
     */
    public static String[] split(String text, String separator, int start) {
        ObjectList parts = new ObjectList();
        int end;
        while ((end = text.indexOf(separator, start)) >= 0) {
            parts.addElement(text.substring(start, end));
            start = end + separator.length();
        }
        // The rest after the last separator is always the final part. For example, "a,b," gives a,
        // b and an empty part.
        parts.addElement(text.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }
}
