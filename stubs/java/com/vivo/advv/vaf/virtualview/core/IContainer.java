// Stands in for the VirtualView renderer's container of a rendered template.
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
