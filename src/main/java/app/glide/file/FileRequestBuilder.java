/*
 * Narrows Glide's request builder so that chained calls on it return a FileRequestBuilder. Each
 * override calls an inherited method and casts the result. Instances come from
 * FileRequestManager.l, which passes in the manager's Glide instance, the manager itself and the
 * resource class. Most overrides call the super method of the same name. The exceptions are F, H
 * and I, which go through J; a, c_4 and clone, which reuse super.z_4 and super.B_2; v, which calls
 * u with true; and i, which sets v itself.
 */
package app.glide.file;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

import n1.g_2;

import w1.j_2;

/**
 * TranscodeType is used only to type E's listener. The superclass is raw, so each cast is checked
 * at run time and throws ClassCastException if an inherited call returns a builder of another
 * class.
 */
public final class FileRequestBuilder<TranscodeType> extends RequestBuilder {
    public FileRequestBuilder(Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public final RequestBuilder F(File model) {
        return (FileRequestBuilder) J(model);
    }

    @Override
    public final RequestBuilder G(Integer model) {
        return (FileRequestBuilder) super.G(model);
    }

    @Override
    public final RequestBuilder H(Object model) {
        return (FileRequestBuilder) J(model);
    }

    @Override
    public final RequestBuilder I(String model) {
        return (FileRequestBuilder) J(model);
    }

    public final FileRequestBuilder<TranscodeType> E(d2.f_2<TranscodeType> listener) {
        return (FileRequestBuilder) super.E(listener);
    }

    @Override
    public final FileRequestBuilder<TranscodeType> r(n1.f_2 requestListener) {
        return (FileRequestBuilder) super.r(requestListener);
    }

    @Override
    public final RequestBuilder z_4(d2.a_2 requestOptions) {
        return (FileRequestBuilder) super.z_4(requestOptions);
    }

    @Override
    public final RequestBuilder B_2() {
        return (FileRequestBuilder) super.B_2();
    }

    /**
     * clone returns the result of super.B_2 rather than super.clone, so it and B_2 share a single
     * path.
     */
    @Override
    public final Object clone() {
        return (FileRequestBuilder) super.B_2();
    }

    @Override
    public final d2.a_2 v(j_2 transformation) {
        return (FileRequestBuilder) u(transformation, true);
    }

    @Override
    public final FileRequestBuilder g() {
        return (FileRequestBuilder) super.g();
    }

    /**
     * a forwards to super.z_4, the same call that z_4 makes, and c_4 likewise forwards to
     * super.B_2.
     */
    @Override
    public final d2.a_2 a(d2.a_2 requestOptions) {
        return (FileRequestBuilder) super.z_4(requestOptions);
    }

    @Override
    public final d2.a_2 c_4() {
        return (FileRequestBuilder) super.B_2();
    }

    @Override
    public final d2.a_2 d(Class resourceClass) {
        return (FileRequestBuilder) super.d(resourceClass);
    }

    @Override
    public final d2.a_2 e(p1.l_2 diskCacheStrategy) {
        return (FileRequestBuilder) super.e(diskCacheStrategy);
    }

    @Override
    public final d2.a_2 f(w1.l_2 downsampleStrategy) {
        return (FileRequestBuilder) super.f(downsampleStrategy);
    }

    /**
     * i sets the inherited field v directly and returns this same builder, without calling super.i
     * or making a copy.
     */
    @Override
    public final d2.a_2 i() {
        v = true;
        return this;
    }

    @Override
    public final d2.a_2 j() {
        return (FileRequestBuilder) super.j();
    }

    @Override
    public final d2.a_2 k() {
        return (FileRequestBuilder) super.k();
    }

    @Override
    public final d2.a_2 l() {
        return (FileRequestBuilder) super.l();
    }

    @Override
    public final d2.a_2 n(int overrideWidth, int overrideHeight) {
        return (FileRequestBuilder) super.n(overrideWidth, overrideHeight);
    }

    @Override
    public final d2.a_2 o() {
        return (FileRequestBuilder) super.o();
    }

    @Override
    public final d2.a_2 q(g_2 option, Object value) {
        return (FileRequestBuilder) super.q(option, value);
    }

    @Override
    public final d2.a_2 s() {
        return (FileRequestBuilder) super.s();
    }

    @Override
    public final d2.a_2 x() {
        return (FileRequestBuilder) super.x();
    }

    @Override
    public final RequestBuilder y(d2.f_2 listener) {
        return (FileRequestBuilder) super.y(listener);
    }
}
