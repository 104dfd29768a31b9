package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for ConvenientBanner 2.0.x's holder factory: one new Holder per page.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
