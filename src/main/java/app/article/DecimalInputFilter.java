/*
 * Accepts or rejects each edit by rebuilding the text as it would look after the change and
 * matching it against a decimal pattern. Filter returns null to keep the edit and "" to drop it.
 * One reused StringBuilder holds the candidate text, so an instance suits one field at a time.
 */
package app.article;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DecimalInputFilter implements InputFilter {

    public final StringBuilder buffer = new StringBuilder();
    public Pattern pattern;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Typing "." into a blank field becomes "0.", and this case skips the pattern check.
        if (Intrinsics.areEqual(".", source) && kotlin.text.StringsKt.isBlank(String.valueOf(dest))) {
            return "0" + ".";
        } else {
            StringBuilder builder = this.buffer;
            builder.setLength(0);
            this.buffer.append(dest);
            byte blank;
            // An empty or blank source counts as a deletion of dest between dstart and dend.
            if (source != null && !kotlin.text.StringsKt.isBlank(source)) {
                blank = 0;
            } else {
                blank = 1;
            }

            // Build the text as it would look after the edit, then validate it
            if (blank != 0) {
                this.buffer.replace(dstart, dend, "");
            } else {
                this.buffer.delete(dstart, dend);
                this.buffer.insert(dstart, source);
            }

            Matcher matcher = this.pattern.matcher(this.buffer.toString());
            if (!matcher.matches()) {
                return "";
            } else {
                return null;
            }
        }
    }

    public DecimalInputFilter(int digitsInteger, int digitsDecimal) {
        // With arguments (5, 2) the regex is [0-9]{0,5}+(\.[0-9]{0,2})?, so "12345.67" and "12."
        // match, while "123456" and "1.234" do not.
        String regex = String.format("[0-9]{0,%d}+(\\.[0-9]{0,%d})?", Arrays
                .copyOf(new Object[]{digitsInteger, digitsDecimal}, 2));
        Intrinsics.checkNotNullExpressionValue(regex, "java.lang.String.format(format, *args)");
        Pattern compiled = Pattern.compile(regex);
        Intrinsics.checkNotNullExpressionValue(compiled, "Pattern.compile(regex)");
        this.pattern = compiled;
    }
}
