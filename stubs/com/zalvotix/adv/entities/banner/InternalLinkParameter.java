// Stand-in for the Zalvotix ad SDK part (no ad network): a menu action that opens a URL inside the banner.
package com.zalvotix.adv.entities.banner;

/** Read like an external link; its JSON type ("internal_link") tells StaticBanner to open it in the banner. */
public class InternalLinkParameter extends ExternalLinkParameter {
}
