public final class StringUtil {
    /**
     * Groups the digits of a number text in threes with dots: "1500" gives "1.500". Other text is
     * returned as it is.
     */
    public static String format(String number) {
        String digits = number.startsWith("-") ? number.substring(1) : number;
        for (int i = 0; i < digits.length(); i++) {
            if (digits.charAt(i) < '0' || digits.charAt(i) > '9') {
                return number;
            }
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            // A dot goes before each digit whose count of remaining digits is a multiple of three,
            // so "1234567" gives "1.234.567" and "-1500" gives "-1.500".
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                result.append('.');
            }
            result.append(digits.charAt(i));
        }
        return number.startsWith("-") ? "-" + result : result.toString();
    }
}
