package evdalio.core.utilities;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Matches text against a pattern in which "*" stands for any run of characters and "?" for one.
 */
public class StringMatcher {

	private Pattern pattern;

	private boolean matchWholeRegion;

	/**
	 * @param ignoreWildCards "*" and "?" are taken literally
	 * @param matchWholeRegion the whole region must match; else a match anywhere inside it is enough
	 */
	public StringMatcher(String pattern, boolean ignoreCase, boolean ignoreWildCards, boolean matchWholeRegion) {
		StringBuilder regex = new StringBuilder();
		for (char c : pattern.toCharArray()) {
			if (!ignoreWildCards && c == '*') {
				regex.append(".*");
			} else if (!ignoreWildCards && c == '?') {
				regex.append('.');
			} else {
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		this.pattern = Pattern.compile(regex.toString(), ignoreCase ? Pattern.DOTALL | Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : Pattern.DOTALL);
		this.matchWholeRegion = matchWholeRegion;
	}

	/**
	 * Matches the region of text from start to end.
	 */
	public boolean match(String text, int start, int end) {
		Matcher matcher = pattern.matcher(text).region(start, end);
		return matchWholeRegion ? matcher.matches() : matcher.find();
	}
}
