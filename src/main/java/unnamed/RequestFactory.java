/*
 * Ignores both arguments and returns a new RequestHandler on each call.
 */
package unnamed;

import androidx.annotation.NonNull;

public class RequestFactory implements ComponentFactory {

	@Override
	public Object create(@NonNull RequestContext context, @NonNull ResponseHolder holder) {
		return new RequestHandler();
	}
}
