package com.belsatra.weixiao21325.view.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.belsatra.weixiao21325.MainApplication;
import com.belsatra.weixiao21325.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emoji faces. In text a face is its key, such as "[微笑]"; on screen the key is covered
 * by an ImageSpan of the face's picture, so the text (and what is sent) keeps the key and its
 * length. In the face panel (layout_face_panel) each face button's view id is its drawable id,
 * and the delete button is DEL.
 */
public class EmojiHelper {

	/** The delete button of the face panel. */
	public static final int DEL = R.id.facedelete_btn;

	/**
	 * The text getEmojiText returns for the delete button.
	 */
	private static final String DEL_TEXT = "[删除]";

	/** The face buttons of the panel, in panel order, then the delete button. */
	public static final int[] faceIds = {
			R.drawable.face_001, R.drawable.face_002, R.drawable.face_003, R.drawable.face_004, R.drawable.face_005,
			R.drawable.face_006, R.drawable.face_007, R.drawable.face_008, R.drawable.face_009, R.drawable.face_010,
			R.drawable.face_011, R.drawable.face_012, R.drawable.face_013, R.drawable.face_014, R.drawable.face_015,
			R.drawable.face_016, R.drawable.face_017, R.drawable.face_018, R.drawable.face_019, R.drawable.face_020,
			R.drawable.face_021, R.drawable.face_022, R.drawable.face_023, R.drawable.face_024, R.drawable.face_025,
			R.drawable.face_026, R.drawable.face_027, R.drawable.face_028, R.drawable.face_029, R.drawable.face_030,
			R.drawable.face_031, R.drawable.face_032, R.drawable.face_033, R.drawable.face_034, R.drawable.face_035,
			R.drawable.face_036, R.drawable.face_037, R.drawable.face_038, R.drawable.face_039, R.drawable.face_040,
			R.drawable.face_041, R.drawable.face_042, R.drawable.face_043, R.drawable.face_044, R.drawable.face_045,
			R.drawable.face_046, R.drawable.face_047, R.drawable.face_048, R.drawable.face_049, R.drawable.face_050,
			R.drawable.face_051, R.drawable.face_052, R.drawable.face_053, R.drawable.face_054, R.drawable.face_055,
			R.drawable.face_056, R.drawable.face_057, R.drawable.face_058, R.drawable.face_059, R.drawable.face_060,
			R.drawable.face_061, R.drawable.face_062, R.drawable.face_063, R.drawable.face_064, R.drawable.face_065,
			R.drawable.face_066, R.drawable.face_067, R.drawable.face_068, R.drawable.face_069, R.drawable.face_070,
			R.drawable.face_071, R.drawable.face_072, R.drawable.face_073, R.drawable.face_074, R.drawable.face_075,
			R.drawable.face_076, R.drawable.face_077, R.drawable.face_078, R.drawable.face_079, R.drawable.face_080,
			R.drawable.face_081, R.drawable.face_082, R.drawable.face_083, R.drawable.face_084, R.drawable.face_085,
			R.drawable.face_086, R.drawable.face_087, R.drawable.face_088, R.drawable.face_089, R.drawable.face_090,
			R.drawable.face_091, R.drawable.face_092, R.drawable.face_093, R.drawable.face_094, R.drawable.face_095,
			R.drawable.face_096, R.drawable.face_097, R.drawable.face_098, R.drawable.face_099, R.drawable.face_100,
			DEL
	};

	/** The same buttons, as PostView looks them up in its face panel. */
	public static final int[] faceViewIds = faceIds;

	/**
	 * Index i is the key of faceIds[i]. There are 100 keys for the 101 ids, and the last id, DEL,
	 * is mapped to DEL_TEXT separately.
	 */
	private static final String[] faceKeys = {
			"[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]", "[闭嘴]", "[睡]", "[大哭]",
			"[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]",
			"[偷笑]", "[可爱]", "[白眼]", "[傲慢]", "[饥饿]", "[困]", "[惊恐]", "[流汗]", "[憨笑]", "[大兵]",
			"[奋斗]", "[咒骂]", "[疑问]", "[嘘]", "[晕]", "[折磨]", "[衰]", "[骷髅]", "[敲打]", "[再见]",
			"[擦汗]", "[抠鼻]", "[鼓掌]", "[糗大了]", "[坏笑]", "[左哼哼]", "[右哼哼]", "[哈欠]", "[鄙视]", "[委屈]",
			"[快哭了]", "[阴险]", "[亲亲]", "[吓]", "[可怜]", "[菜刀]", "[西瓜]", "[啤酒]", "[篮球]", "[乒乓]",
			"[咖啡]", "[饭]", "[猪头]", "[玫瑰]", "[凋谢]", "[示爱]", "[爱心]", "[心碎]", "[蛋糕]", "[闪电]",
			"[炸弹]", "[刀]", "[足球]", "[瓢虫]", "[便便]", "[月亮]", "[太阳]", "[礼物]", "[拥抱]", "[强]",
			"[弱]", "[握手]", "[胜利]", "[抱拳]", "[勾引]", "[拳头]", "[差劲]", "[爱你]", "[NO]", "[OK]",
			"[爱情]", "[飞吻]", "[跳跳]", "[发抖]", "[怄火]", "[转圈]", "[磕头]", "[回头]", "[跳绳]", "[挥手]",
	};

	/**
	 * A bracketed run of 1 to 4 characters with no brackets inside, such as "[糗大了]". A key with
	 * more than four characters between its brackets would never be matched.
	 */
	private static final Pattern KEY_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

	private static EmojiHelper instance;

	private final Map<String, Integer> keyToDrawable = new HashMap<String, Integer>();
	private final Map<Integer, String> idToKey = new HashMap<Integer, String>();
	private final Context context;

	/**
	 * Built lazily on the application context; synchronized so that two threads cannot build two
	 * instances.
	 */
	public static synchronized EmojiHelper getInstance() {
		if (instance == null) {
			instance = new EmojiHelper(MainApplication.getContext());
		}
		return instance;
	}

	private EmojiHelper(Context context) {
		this.context = context;
		// Runs over faceKeys.length, so faceIds must hold at least as many entries, in the same
		// order.
		for (int i = 0; i < faceKeys.length; i++) {
			keyToDrawable.put(faceKeys[i], faceIds[i]);
			idToKey.put(faceIds[i], faceKeys[i]);
		}
		// Added after the loop because DEL has no entry in faceKeys.
		idToKey.put(DEL, DEL_TEXT);
	}

	/**
	 * The text a panel button stands for: the face's key, "[删除]" for the delete button, null for
	 * any other id.
	 */
	public String getEmojiText(int id) {
		return idToKey.get(id);
	}

	public String getFaceKey(int id) {
		return getEmojiText(id);
	}

	public String getCode(int id) {
		return getEmojiText(id);
	}

	/**
	 * Copies text into builder and covers the face keys that lie inside [start, end) and have no
	 * picture yet with pictures of the given size. Returns how many faces it added.
	 */
	public int parseFaces(CharSequence text, float size, SpannableStringBuilder builder, int start, int end) {
		// Spans are set at the match's offsets in text. They land on the key only when builder was
		// empty before this append.
		builder.append(text);
		int added = 0;
		Matcher matcher = KEY_PATTERN.matcher(text);
		while (matcher.find()) {
			// A key that is not wholly inside [start, end) is left as plain text.
			if (matcher.start() < start || matcher.end() > end) {
				continue;
			}
			Integer drawableId = keyToDrawable.get(matcher.group());
			// Bracketed text that is not a known key stays plain, e.g. "[abc]".
			if (drawableId == null) {
				continue;
			}
			// When text is itself Spanned, the append carries its spans along, so a face that is
			// already shown is not covered twice.
			if (builder.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
				continue;
			}
			builder.setSpan(newFaceSpan(drawableId, size), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			added++;
		}
		return added;
	}

	public int replaceEmoji(CharSequence text, float size, SpannableStringBuilder builder, int start, int end) {
		return parseFaces(text, size, builder, start, end);
	}

	/** The text with all its faces shown as pictures of the given size. */
	public SpannableStringBuilder parse(CharSequence text, float size) {
		// Null text gives an empty builder rather than null.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		if (text != null) {
			parseFaces(text, size, builder, 0, text.length());
		}
		return builder;
	}

	public SpannableStringBuilder parseEmoji(String text, float size) {
		return parse(text, size);
	}

	public SpannableStringBuilder toEmojiText(String text, float size) {
		return parse(text, size);
	}

	public SpannableStringBuilder buildSpannable(String text, float size) {
		return parse(text, size);
	}

	/** Shows the faces in the text view's own text, at its text size. */
	public void apply(TextView textView) {
		// getTextSize is in pixels, so each face becomes a square as tall as the text.
		textView.setText(parse(textView.getText(), textView.getTextSize()));
	}

	public void replaceEmoji(TextView textView) {
		apply(textView);
	}

	private ImageSpan newFaceSpan(int drawableId, float size) {
		Drawable drawable = context.getResources().getDrawable(drawableId);
		// The size is truncated to whole pixels, e.g. 42.7 gives a 42 by 42 picture.
		drawable.setBounds(0, 0, (int) size, (int) size);
		// ALIGN_BOTTOM puts the picture's bottom on the bottom of the line.
		return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
	}
}
