/*
 * An EditText that adds a custom typeface, input validation and an optional floating hint.
 * Validation trims the value if asked, then applies the required flag, a minimum length and an
 * optional Validator, and it shows the configured error message on failure. The floating hint is
 * drawn in onDraw above the text area whenever text is present. onTextChanged detects a switch
 * between empty and non-empty text and starts a six-frame animation that moves and scales the hint
 * between its usual spot and that upper position.
 */
package net.zenvevik.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.core.view.ViewCompat;

import net.zenvevik.core.util.Strings;
import net.zenvevik.ui.R;
import net.zenvevik.ui.helpers.TypefaceStore;
import net.zenvevik.ui.validators.EmailValidator;
import net.zenvevik.ui.validators.Validator;

public class ExEditText extends EditText {

    private static final int HINT_ANIMATION_NONE = 0;
    private static final int HINT_ANIMATION_GROW = 1;
    private static final int HINT_ANIMATION_SHRINK = -1;
    private static final int HINT_ANIMATION_STEPS = 6;

    private static final int VALIDATOR_NONE = 0;
    private static final int VALIDATOR_EMAIL = 1;


    private boolean showError;
    private String errorMessage;
    private boolean showFloatingHint;
    private float hintFloatingScale;
    private int minLength;
    private boolean required;
    private boolean trimText;
    private Validator validator;
    /**
     * Last seen emptiness, compared in onTextChanged so that an animation starts only on an actual
     * change.
     */
    private boolean wasEmpty;

    private final Paint floatingHintPaint = new Paint();
    /**
     * Hint colors captured at construction; they paint the floating hint and restore the normal
     * hint after it has been made transparent.
     */
    private ColorStateList hintColors;
    /**
     * -1 shrinks the hint upward as text appears, 1 grows it back down when the text is cleared,
     * and 0 means idle.
     */
    private int hintAnimationDirection = HINT_ANIMATION_NONE;
    private int hintAnimationFrame;
    private int hintAnimationSteps;


    public ExEditText(Context context) {
        this(context, null);
    }

    public ExEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ExEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypefaceStore.setFromAttributes(this, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExEditText, defStyleAttr, 0);

        showFloatingHint = a.getBoolean(R.styleable.ExEditText_floatingHint, false);
        hintFloatingScale = a.getFloat(R.styleable.ExEditText_hintScale, 0.6f);
        minLength = a.getInt(R.styleable.ExEditText_minLength, 0);
        required = a.getBoolean(R.styleable.ExEditText_required, false);
        trimText = a.getBoolean(R.styleable.ExEditText_trim, false);
        showError = a.getBoolean(R.styleable.ExEditText_showError, true);
        errorMessage = a.getString(R.styleable.ExEditText_errorMessage);

        // Only the email option installs a validator; any other value leaves none.
        int validatorName = a.getInt(R.styleable.ExEditText_validator, VALIDATOR_NONE);
        switch (validatorName) {
            case VALIDATOR_EMAIL:
                setValidator(new EmailValidator());
                break;
        }

        hintAnimationSteps = HINT_ANIMATION_STEPS;
        hintColors = getHintTextColors();
        // Initial emptiness, so that the first edit is compared against the starting text.
        wasEmpty = Strings.isNullOrEmpty(getText());

        a.recycle();
    }

    public String getValue() {
        String value = getText().toString();
        return trimText ? value.trim() : value;
    }

    public boolean isValid() {
        return validate();
    }

    private boolean validate() {
        boolean valid = checkValid();
        // An error is shown only when errors are enabled and a non-empty message was configured.
        if (!valid && showError && !Strings.isNullOrEmpty(errorMessage)) {
            setError(errorMessage);
        }
        return valid;
    }

    private boolean checkValid() {
        String value = getValue();
        // An empty value, after trimming when trim is set, is valid unless the field is required;
        // the length and validator checks apply only to non-empty text.
        if (Strings.isNullOrEmpty(value)) {
            return !required;
        }

        if (minLength > 0 && value.length() < minLength) {
            return false;
        }

        if (validator != null) {
            return validator.validate(value);
        }

        return true;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public Validator getValidator() {
        return validator;
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public int getCompoundPaddingTop() {
        //noinspection ConstantConditions
        Paint.FontMetricsInt p = getPaint().getFontMetricsInt();
        // Reserves a scaled hint line above the text: with font top -30, bottom 8 and scale 0.6,
        // 38 * 0.6 = 22.8, truncated to 22 extra pixels, whether or not the floating hint is
        // enabled.
        return super.getCompoundPaddingTop() + (int) ((p.bottom - p.top) * hintFloatingScale);
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, start, lengthBefore, lengthAfter);

        boolean empty = Strings.isNullOrEmpty(getText());
        if (showFloatingHint && wasEmpty != empty) {
            wasEmpty = empty;
            // Emptiness is recorded even while hidden, but no animation starts for a view that is
            // not on screen.
            if (!isShown()) {
                return;
            }
            if (empty) {
                hintAnimationDirection = HINT_ANIMATION_GROW;
                // While the hint grows back into place, the built-in hint is hidden so it is not
                // drawn twice; drawHint restores its colors on the last frame.
                setHintTextColor(Color.TRANSPARENT);
            } else {
                hintAnimationDirection = HINT_ANIMATION_SHRINK;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHint(canvas);
    }

    private void drawHint(Canvas canvas) {
        if (!showFloatingHint || Strings.isNullOrEmpty(getHint())) {
            return;
        }

        boolean mode = hintAnimationDirection != HINT_ANIMATION_NONE;
        // When idle with no text, the built-in hint is visible, so nothing extra is drawn.
        if (!mode && Strings.isNullOrEmpty(getText())) {
            return;
        }

        floatingHintPaint.set(getPaint());
        floatingHintPaint.setColor(hintColors.getColorForState(getDrawableState(), hintColors.getDefaultColor()));
        float dX = getCompoundPaddingLeft() + getScrollX();
        float yInitial = getBaseline();
        // Font metric top is negative, so yNew is the baseline lifted by the font's top extent,
        // adjusted for vertical scrolling.
        float yNew = getBaseline() + getPaint().getFontMetricsInt().top + getScrollY();
        float textSizeInitial = getTextSize();
        float textSizeNew = textSizeInitial * hintFloatingScale;

        if (!mode) {
            floatingHintPaint.setTextSize(textSizeNew);
            canvas.drawText(getHint().toString(), dX, yNew, floatingHintPaint);
            return;
        }

        // Shrinking runs from full size at the baseline to the scaled size at yNew; growing runs
        // the same path in reverse.
        if (hintAnimationDirection == HINT_ANIMATION_SHRINK) {
            drawHintAnimationFrame(canvas, textSizeInitial, textSizeNew, dX, yInitial, yNew);
        } else {
            drawHintAnimationFrame(canvas, textSizeNew, textSizeInitial, dX, yNew, yInitial);
        }

        // Each draw advances one frame; after hintAnimationSteps draws the animation ends, and if
        // it was growing the normal hint colors return.
        hintAnimationFrame++;
        if (hintAnimationFrame == hintAnimationSteps) {
            if (hintAnimationDirection == HINT_ANIMATION_GROW) {
                setHintTextColor(hintColors);
            }
            hintAnimationDirection = HINT_ANIMATION_NONE;
            hintAnimationFrame = 0;
        }

        // Schedules the next frame, so the animation keeps drawing without further input.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private void drawHintAnimationFrame(Canvas canvas, float textSize1, float textSize2, float x, float y1, float y2) {
        float textSize = lerp(textSize1, textSize2);
        float y = lerp(y1, y2);

        floatingHintPaint.setTextSize(textSize);
        canvas.drawText(getHint().toString(), x, y, floatingHintPaint);
    }

    private float lerp(float start, float end) {
        // Frames 0 to 5 of 6 give alpha 0, 0.2 and so on up to 1.0; with sizes 40 and 24, frame 2
        // yields 40 * 0.6 + 24 * 0.4 = 33.6.
        float alpha = (float) hintAnimationFrame / (hintAnimationSteps - 1);
        return start * (1 - alpha) + end * alpha;
    }
}
