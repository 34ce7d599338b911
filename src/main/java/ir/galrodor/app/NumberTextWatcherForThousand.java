/*
 * Formats a number in an EditText as it is typed, with a comma before every group of three integer
 * digits. afterTextChanged detaches the watcher, rewrites the text and reattaches it. The static
 * helpers format a plain number string and strip the commas back out.
 */
package ir.galrodor.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.StringTokenizer;

public class NumberTextWatcherForThousand implements TextWatcher {

    EditText editText;

    public NumberTextWatcherForThousand(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Removed first because each setText below would otherwise call afterTextChanged again
            // and recurse.
            editText.removeTextChangedListener(this);

            String value = editText.getText().toString();

            if (value != null && !value.equals("")) {

                // A leading dot becomes "0.", and a leading zero not followed by a dot clears the
                // field, so an integer part cannot start with 0.
                if (value.startsWith(".")) {
                    editText.setText("0.");
                }
                if (value.startsWith("0") && !value.startsWith("0.")) {
                    editText.setText("");
                }

                // Commas from the last pass are stripped before reformatting; for example "1,2345"
                // becomes "12345" and then "12,345".
                String str = editText.getText().toString().replaceAll(",", "");
                if (!value.equals(""))
                    editText.setText(getDecimalFormattedString(str));
                // setText moves the cursor, so it is put back at the end.
                editText.setSelection(editText.getText().toString().length());
            }
            // Reattached before returning; the catch path reattaches below so the watcher stays
            // active after an error.
            editText.addTextChangedListener(this);
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        editText.addTextChangedListener(this);
    }

    /**
     * Splits at the dot; "1234.5" gives "1234" and "5", so the result is "1,234.5". For "1234."
     * the tokenizer yields one token, integerPart keeps the dot and result starts as ".", giving
     * "1,234." so a dot the user just typed survives. An empty value makes charAt(-1) throw
     * StringIndexOutOfBoundsException.
     */
    public static String getDecimalFormattedString(String value) {
        StringTokenizer tokenizer = new StringTokenizer(value, ".");
        String integerPart = value;
        String fractionPart = "";
        if (tokenizer.countTokens() > 1) {
            integerPart = tokenizer.nextToken();
            fractionPart = tokenizer.nextToken();
        }
        String result = "";
        int i = 0;
        int j = -1 + integerPart.length();
        if (integerPart.charAt(-1 + integerPart.length()) == '.') {
            j--;
            result = ".";
        }
        for (int k = j; ; k--) {
            if (k < 0) {
                if (fractionPart.length() > 0)
                    result = result + '.' + fractionPart;
                return result;
            }
            // Digits are added from the right, and i counts them so a comma goes in before each
            // new group of three.
            if (i == 3) {
                result = ',' + result;
                i = 0;
            }
            result = integerPart.charAt(k) + result;
            i++;
        }
    }

    /**
     * Removes every comma, for example "12,345" becomes "12345"; a string without commas is
     * returned as it is.
     */
    public static String trimCommaOfString(String string) {
        // remove comma from the String
        if (string.contains(",")) {
            return string.replace(",", "");
        }
        return string;
    }
}
