// Stand-in for the vendor account/pay SDK's game-side init callback.
package com.vivo.unionsdk.open;

public interface InitCallback {
}
