/*
 * Hands out FileRequestBuilder instances in place of the default builders, and ensures that
 * whatever reaches super.q is a FileRequestOptions.
 */
package app.glide.file;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import d2.g_2;

public final class FileRequestManager extends RequestManager {

  public FileRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
    super(glide, lifecycle, requestManagerTreeNode, context);
  }

  @Override
  public final RequestBuilder m() {
    return (FileRequestBuilder) super.m();
  }

  public final RequestBuilder asDrawable() {
    return (FileRequestBuilder) l(Drawable.class);
  }

  /**
   * Each call creates a new builder bound to this manager and to the inherited c and d fields;
   * asDrawable relies on this for its cast.
   */
  @Override
  public final RequestBuilder l(Class resourceClass) {
    return new FileRequestBuilder<>(c, this, resourceClass, d);
  }

  @Override
  public final void q(g_2 options) {
    // Options of another type are first applied onto new FileRequestOptions.
    if (options instanceof FileRequestOptions) {
      super.q(options);
    } else {
      // For example, a plain g_2 is merged through FileRequestOptions.a into a fresh instance, and
      // that instance is what super.q receives.
      super.q(new FileRequestOptions().a(options));
    }
  }
}
