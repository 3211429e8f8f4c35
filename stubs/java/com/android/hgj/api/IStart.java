// Stand-in for the host SDK's start marker interface that the game screen implements.
package com.android.hgj.api;

public interface IStart {
}
