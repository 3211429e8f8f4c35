// Stand-in for the host SDK's start marker interface that the game screen implements; the start screen is the screen that buys in-app items.
package com.android.hgj.api;

import com.android.hgj.inapp.IInApp;

public interface IStart extends IInApp {
}
