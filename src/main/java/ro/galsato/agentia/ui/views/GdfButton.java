/*
 * Composite button that layers an ExTextView over a bottom-right ImageView inside a FrameLayout,
 * both set up from the GdfButton styleable attributes. The constructor reads the attributes once.
 * It adds the image first and the text second, so the text is drawn above the image, then recycles
 * the array. setText styles the label: with the bold attribute the whole label uses the medium
 * font, otherwise only the part after the first word does.
 */
package ro.galsato.agentia.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import net.zenvevik.ui.helpers.TypefaceStore;
import net.zenvevik.ui.views.ExTextView;

import ro.galsato.agentia.R;
import ro.galsato.agentia.ui.helpers.ConfigurationHelper;
import ro.galsato.agentia.util.CustomTypefaceSpan;

public class GdfButton extends FrameLayout {

	private ExTextView textView;
	private ImageView  imageView;
	private boolean	   bold		= false;

	public GdfButton(Context context) {
		this(context, null);
	}

	public GdfButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GdfButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// In the layout editor no children are created, so textView and imageView stay null.
		if (!isInEditMode()) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GdfButton, defStyle, 0);
			addImageView(array, context);
			addTextView(array, context);
			array.recycle();
		}
	}

	private void addTextView(TypedArray attributes, Context context) {
		// Styleable index 1 is the label; a missing value becomes an empty string so setText can
		// split and measure it.
		String text = attributes.getString(1);
		if (text == null) {
			text = "";
		}
		// Index 2 holds a drawable resource id, shown as the text's left compound drawable; 0
		// means none.
		int textSize = attributes.getResourceId(2, 0);

		textView = new ExTextView(context);
		textView.setTextAppearance(context, attributes.getResourceId(0, R.style.TextAppearanceSmall));

		// bold must be read before setText, which picks its styling branch from it.
		bold = attributes.getBoolean(4, false);
		setText(text);

		textView.setGravity(Gravity.CENTER_VERTICAL);
		if (textSize != 0) {
			textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(textSize), null, null, null);
			textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.padding_medium));
		}
		int leftPaddingTextView;
		// Only the right edge is padded, using a tablet-specific dimension on tablets and
		// padding_extra_large otherwise.
		if (ConfigurationHelper.isTablet(context)) {
			leftPaddingTextView = getResources().getDimensionPixelSize(R.dimen.right_padding_buttons_home);
			textView.setPadding(0, 0, leftPaddingTextView, 0);
		} else {
			textView.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.padding_extra_large), 0);
		}
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private void addImageView(TypedArray attributes, Context context) {
		int imageSrc = attributes.getResourceId(3, 0);
		imageView = new ImageView(context);
		if (imageSrc != 0) {
			imageView.setImageDrawable(context.getResources().getDrawable(imageSrc));
		}
		imageView.setAdjustViewBounds(true);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

		addView(imageView, params);

	}

	public final void setText(CharSequence text) {
		SpannableStringBuilder str;
		if (bold) {
			Typeface font = TypefaceStore.get(textView.getContext(), textView.getContext().getString(R.string.font_medium));
			textView.setTypeface(font);
			textView.setText(text);
		} else {
			str = new SpannableStringBuilder(text);
			Typeface font = TypefaceStore.get(textView.getContext(), textView.getContext().getString(R.string.font_medium));
			final CustomTypefaceSpan span = new CustomTypefaceSpan(font);

			// everything after the first word gets the medium font
			String[] streetName = text.toString().split("[ \\n]");
			if (streetName.length > 0) {
				str.setSpan(span, streetName[0].length(), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
			textView.setText(str);
		}
	}

}
