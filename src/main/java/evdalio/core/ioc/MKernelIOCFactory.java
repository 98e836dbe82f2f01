package evdalio.core.ioc;

/**
 * Holds the one container of the JVM.
 */
public class MKernelIOCFactory {

	private static final MIOCContainer iocContainer = new MIOCContainer();

	public static MIOCContainer getIocContainer() {
		return iocContainer;
	}
}
