// Stands in for the ad SDK's marker of one native view kind (S14View).
package com.vivo.mobilead.nnative.viewcallback;

public interface S14View {
}
