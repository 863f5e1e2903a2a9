// Stand-in for the ConvenientBanner library, which no registry serves.
package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for the ConvenientBanner library (no registry serves it): makes one holder a page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
