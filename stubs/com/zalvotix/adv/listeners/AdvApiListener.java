// Stand-in for the Zalvotix ad SDK part (no ad network): the callback the host gets from a banner.
package com.zalvotix.adv.listeners;

public interface AdvApiListener {
    void bannerLoaded();

    void bannerClosed();
}
