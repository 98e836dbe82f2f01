package evdalio.core.ioc.aop.common;

/**
 * Method name patterns that an aspect applies to.
 */
public class MIOCAopDefaultPointCut {

	private String[] pointCutPatterns;

	public String[] getPointCutPatterns() {
		return pointCutPatterns;
	}

	public void setPointCutPatterns(String[] pointCutPatterns) {
		this.pointCutPatterns = pointCutPatterns;
	}
}
