// Stands in for the ad SDK's marker of one native view kind (S4View).
package com.vivo.mobilead.nnative.viewcallback;

public interface S4View {
}
