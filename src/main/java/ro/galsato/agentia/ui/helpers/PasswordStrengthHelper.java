/*
 * Drives a password strength bar from an edit text: on every text change it scores the text and
 * picks one of four progress drawables by score band. The score sums a per-character term that
 * shrinks for repeated characters and a bonus for each character class present.
 */
package ro.galsato.agentia.ui.helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zenvevik.ui.views.ExEditText;

import ro.galsato.agentia.R;

public class PasswordStrengthHelper {
    public static final int PASSWORD_LENGTH = 8;

    public static void setupProgress(final ProgressBar progressPassword, final ExEditText etPassword) {
        // Starts on the lowest band's drawable before anything is typed.
        progressPassword.setProgressDrawable(progressPassword.getResources().getDrawable(R.drawable.progress_bar_less_30));

        final List<Pattern> patterns = new ArrayList<>();
        // The four classes are digit, non-word character (anything but letters, digits and
        // underscore), lowercase and uppercase.
        patterns.add(Pattern.compile("\\d"));
        patterns.add(Pattern.compile("\\W"));
        patterns.add(Pattern.compile("[a-z]"));
        patterns.add(Pattern.compile("[A-Z]"));

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Map<Character, Integer> charCntMap = new HashMap<>();
                double strength = 0d;

                for (int i = 0; i < s.length(); i++) {
                    if (charCntMap.containsKey(s.charAt(i))) {
                        charCntMap.put(s.charAt(i), charCntMap.get(s.charAt(i)) + 1);
                    } else {
                        charCntMap.put(s.charAt(i), 1);
                    }
                    // A character's n-th occurrence adds 5/n, so "aaaa" scores 5 + 2.5 + 1.67 +
                    // 1.25 ≈ 10.4, while four distinct characters score 20.
                    strength += (5.0 / (double) charCntMap.get(s.charAt(i)));
                }

                int add = 0;
                for (Pattern pattern : patterns) {
                    String input = "" + s;
                    Matcher matcher = pattern.matcher(input);
                    if (matcher.find()) {
                        add++;
                    }
                }
                // Each matched class beyond the first adds 10 and an empty text loses 10; "Abc1"
                // scores 20 + 20 = 40, which lands in the 30 to 50 band.
                strength += (add - 1) * 10;
                // The cast drops the fraction, so 10.4 shows as 10.
                progressPassword.setProgress((int) strength);

                // The bands are below 30, 30 to under 50, 50 to under 80, and 80 or more.
                if (strength < 30) {
                    progressPassword.setProgressDrawable(progressPassword.getResources().getDrawable(R.drawable.progress_bar_less_30));
                } else if (strength >= 30 && strength < 50) {
                    progressPassword.setProgressDrawable(progressPassword.getResources().getDrawable(R.drawable.progress_bar_30_50));
                } else if (strength >= 50 && strength < 80) {
                    progressPassword.setProgressDrawable(progressPassword.getResources().getDrawable(R.drawable.progress_bar_50_80));
                } else if (strength >= 80) {
                    progressPassword.setProgressDrawable(progressPassword.getResources().getDrawable(R.drawable.progress_bar_over_80));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


}
