/*
 * When invoked, passes the stored family name and certificate, with the argument cast to a font
 * query callback, to FontQueryHelper.query and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class PairedStringFunction implements Function1 {
    public final String familyName;
    public final String certificate;

    public PairedStringFunction(final String familyName, final String certificate) {
        this.familyName = familyName;
        this.certificate = certificate;
    }

    @Override
    public Object invoke(Object o) {
        return FontQueryHelper.query(
                familyName,
                certificate,
                (QueryModel.Request.FontQueryCallback) o
        );
    }
}
