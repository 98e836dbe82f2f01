/*
 * Checks that TransactionCGLibAdapter turns its method patterns into two aspects: one calls
 * openSession before a matching method and the other calls closeSession on the daoSessionManager
 * service after it.
 */
package evdalio.core.dao.adviser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import evdalio.core.ioc.aop.meta.MIOCAopAdvice;
import evdalio.core.ioc.aop.meta.MIOCAopAspect;

public class TransactionCGLibAdapterTest {

	@Test
	public void aspectsOpenBeforeAndCloseAfterOnOnePointCut() {
		TransactionCGLibAdapter adapter = new TransactionCGLibAdapter();
		adapter.setTransactionMethodPatterns(new String[] { "save*" });
		List<MIOCAopAspect> aspects = adapter.getAopAspects("component", "service");
		assertEquals(2, aspects.size());
		MIOCAopAspect open = aspects.get(0), close = aspects.get(1);
		assertEquals(Arrays.asList(MIOCAopAdvice.BEFORE), open.getAdvices());
		assertEquals("openSession", open.getActionMethod());
		assertEquals(Arrays.asList(MIOCAopAdvice.AFTER), close.getAdvices());
		assertEquals("closeSession", close.getActionMethod());
		assertEquals("daoSessionManager", close.getActionServiceName());
		// The two aspects share one point cut, so the methods matched for opening a session are
		// the same ones matched for closing it.
		assertSame(open.getPointCut(), close.getPointCut());
		assertArrayEquals(new String[] { "save*" }, open.getPointCut().getPointCutPatterns());
	}
}
