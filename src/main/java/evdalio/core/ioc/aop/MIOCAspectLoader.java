package evdalio.core.ioc.aop;

import java.util.List;

import evdalio.core.ioc.aop.meta.MIOCAopAspect;

/**
 * Gives the aspects applied to a service of a component.
 */
public interface MIOCAspectLoader {

	public List<MIOCAopAspect> getAopAspects(String componentName, String serviceName);

}
