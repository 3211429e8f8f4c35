// Stand-in for the host SDK's marker of a screen that runs in-app purchases.
package com.android.hgj.inapp;

public interface IInApp {
}
