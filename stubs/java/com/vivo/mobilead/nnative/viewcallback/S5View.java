// Stands in for the ad SDK's marker of one native view kind (S5View).
package com.vivo.mobilead.nnative.viewcallback;

public interface S5View {
}
