/*
 * Bean for one aspect: a list of BEFORE and AFTER advices, a point cut of method name patterns,
 * and the names of the action method and of the service it is called on. The setters store the
 * given list and point cut without copying or checking them, and every field stays null until set.
 */
package evdalio.core.ioc.aop.meta;

import java.util.List;

import evdalio.core.ioc.aop.common.MIOCAopDefaultPointCut;

/**
 * Runs the action method of the action service at its advices, on the methods of its point cut.
 */
public class MIOCAopAspect {

	private List<MIOCAopAdvice> advices;

	private MIOCAopDefaultPointCut pointCut;

	private String actionMethod;

	private String actionServiceName;

	public List<MIOCAopAdvice> getAdvices() {
		return advices;
	}

	public void setAdvices(List<MIOCAopAdvice> advices) {
		this.advices = advices;
	}

	public MIOCAopDefaultPointCut getPointCut() {
		return pointCut;
	}

	public void setPointCut(MIOCAopDefaultPointCut pointCut) {
		this.pointCut = pointCut;
	}

	public String getActionMethod() {
		return actionMethod;
	}

	public void setActionMethod(String actionMethod) {
		this.actionMethod = actionMethod;
	}

	public String getActionServiceName() {
		return actionServiceName;
	}

	public void setActionServiceName(String actionServiceName) {
		this.actionServiceName = actionServiceName;
	}
}
