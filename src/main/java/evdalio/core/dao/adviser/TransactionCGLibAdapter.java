/*
 * Supplies, for any component, two aspects that share one pointcut built from the transaction
 * method patterns: a BEFORE advice calling openSession and an AFTER advice calling closeSession on
 * the daoSessionManager service.
 */
package evdalio.core.dao.adviser;

import java.util.ArrayList;
import java.util.List;

import evdalio.core.ioc.aop.MIOCAspectLoader;
import evdalio.core.ioc.aop.common.MIOCAopDefaultPointCut;
import evdalio.core.ioc.aop.meta.MIOCAopAdvice;
import evdalio.core.ioc.aop.meta.MIOCAopAspect;

public class TransactionCGLibAdapter implements MIOCAspectLoader {

	private String[] transactionMethodPatterns;

	public List<MIOCAopAspect> getAopAspects(String componentName, String serviceName) {
		List<MIOCAopAspect> aspects = new ArrayList<MIOCAopAspect>();
		MIOCAopAspect aspect = new MIOCAopAspect();
		MIOCAopDefaultPointCut pointCut = new MIOCAopDefaultPointCut();
		pointCut.setPointCutPatterns(transactionMethodPatterns);
		List<MIOCAopAdvice> advices = new ArrayList<MIOCAopAdvice>();
		advices.add(MIOCAopAdvice.BEFORE);
		aspect.setAdvices(advices);
		aspect.setPointCut(pointCut);
		aspect.setActionMethod("openSession");
		aspect.setActionServiceName("daoSessionManager");
		aspects.add(aspect);

		// The same pointcut object is reused, so both advices match exactly the same methods.
		aspect = new MIOCAopAspect();
		advices = new ArrayList<MIOCAopAdvice>();
		advices.add(MIOCAopAdvice.AFTER);
		aspect.setAdvices(advices);
		aspect.setPointCut(pointCut);
		aspect.setActionMethod("closeSession");
		aspect.setActionServiceName("daoSessionManager");
		aspects.add(aspect);

		return aspects;
	}

	public void setTransactionMethodPatterns(String[] transactionMethodPatterns) {
		// The array is kept by reference and read on each getAopAspects call, so it must be set
		// before any aspects are requested.
		this.transactionMethodPatterns = transactionMethodPatterns;
	}

}
