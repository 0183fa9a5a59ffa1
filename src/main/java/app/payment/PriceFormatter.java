/*
 * Formats kopecks as rubles with a decimal comma and the ruble sign, dropping a zero fraction:
 * 12345 gives "123,45 ₽" and 1500 gives "15 ₽".
 */
package app.payment;

import java.math.BigDecimal;

public final class PriceFormatter {
    public static String formatKopecks(long kopecks) {
        BigDecimal decimalValue = new BigDecimal(kopecks);
        BigDecimal shiftedValue = decimalValue.movePointLeft(2);
        String text = shiftedValue.toString();
        String commaText = text.replace('.', ',');
        String cleanedText = commaText.replace(",00", "");
        return cleanedText.concat(" \u20bd");
    }
}
