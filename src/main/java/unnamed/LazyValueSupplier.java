/*
 * Defers ValueResolver.resolve on the stored context and resolver until invoke runs; each invoke
 * resolves again, since nothing here caches the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class LazyValueSupplier implements Function0 {
	public final JavaResolutionContext sourceProvider;
	public final ValueResolver resultFactory;

	public LazyValueSupplier(JavaResolutionContext javaResolutionContext, ValueResolver javaAnnotationTargetMapper) {
		sourceProvider = javaResolutionContext;
		this.resultFactory = javaAnnotationTargetMapper;
	}

	@Override
	public Object invoke() {
		return ValueResolver.resolve(this.sourceProvider, this.resultFactory);
	}
}
