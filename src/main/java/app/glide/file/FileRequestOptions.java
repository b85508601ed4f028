/*
 * Narrows the request options type so that chained option calls return FileRequestOptions,
 * matching FileRequestBuilder. Each override calls the inherited method and casts the result,
 * except v, which calls u with true, and i, which sets v itself. FileRequestManager.q relies on a
 * to turn option sets of other types into this class.
 */
package app.glide.file;

import d2.g_2;

import p1.l_2;

import w1.j_2;

public final class FileRequestOptions extends g_2 {

    /**
     * v passes true as the second argument of u, the same as FileRequestBuilder.v.
     */
    @Override
    public final d2.a_2 v(final j_2 transformation) {
        return (FileRequestOptions) u(transformation, true);
    }

    @Override
    public final d2.a_2 b() {
        return (FileRequestOptions) super.b();
    }

    @Override
    public final d2.a_2 c_4() {
        return (FileRequestOptions) super.c_4();
    }

    /**
     * clone returns super.c_4 rather than super.clone, so it behaves exactly as c_4 does.
     */
    @Override
    public final Object clone() {
        return (FileRequestOptions) super.c_4();
    }

    @Override
    public final d2.a_2 d(
            final Class resourceClass) {

        return (FileRequestOptions) super.d(resourceClass);
    }

    @Override
    public final d2.a_2 e(final l_2 diskCacheStrategy) {

        return (FileRequestOptions) super.e(diskCacheStrategy);
    }

    @Override
    public final d2.a_2 f(final w1.l_2 downsampleStrategy) {

        return (FileRequestOptions) super.f(downsampleStrategy);
    }

    @Override
    public final d2.a_2 g() {
        return (FileRequestOptions) super.g();
    }

    /**
     * i sets the inherited field v and returns this same instance without going through super.i.
     */
    @Override
    public final d2.a_2 i() {
        v = true;
        return this;
    }

    @Override
    public final d2.a_2 j() {

        return (FileRequestOptions) super.j();
    }

    @Override
    public final d2.a_2 k() {
        return (FileRequestOptions) super.k();
    }

    @Override
    public final d2.a_2 l() {
        return (FileRequestOptions) super.l();
    }

    @Override
    public final d2.a_2 n(
            final int overrideWidth,
            final int overrideHeight) {

        return (FileRequestOptions) super.n(overrideWidth, overrideHeight);
    }

    @Override
    public final d2.a_2 o() {
        return (FileRequestOptions) super.o();
    }

    @Override
    public final d2.a_2 q(final n1.g_2 option,
                                         final Object value) {
        return (FileRequestOptions) super.q(option, value);
    }

    @Override
    public final d2.a_2 r(final n1.f_2 listener) {

        return (FileRequestOptions) super.r(listener);
    }

    @Override
    public final d2.a_2 s() {
        return (FileRequestOptions) super.s();
    }

    @Override
    public final d2.a_2 x() {
        return (FileRequestOptions) super.x();
    }

    /**
     * a is the call FileRequestManager.q uses to merge options of another type into a new
     * FileRequestOptions; the cast throws ClassCastException if super.a returns an object of
     * another class.
     */
    @Override
    public final FileRequestOptions a(final d2.a_2<?> options) {
        return (FileRequestOptions) super.a(options);
    }
}
