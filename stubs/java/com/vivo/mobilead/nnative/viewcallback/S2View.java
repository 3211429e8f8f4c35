// Stands in for the ad SDK's marker of one native view kind (S2View).
package com.vivo.mobilead.nnative.viewcallback;

public interface S2View {
}
