// Stands in for the VirtualView renderer's node builder, by which the SDK registers its own nodes.
package com.vivo.mobilead.unified.base.interaction.lottie;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public interface IBuilder {
    ViewBase build(VafContext context, ViewCache viewCache);
}
