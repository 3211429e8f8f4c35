// Stands in for the ad SDK's public bidding interface: the ad's price.
package com.vivo.mobilead.unified;

public interface IBidding {
    int getPrice();
}
