// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), written for this project.
package com.bigkoo.convenientbanner.holder;

/**
 * Gives a new holder for each banner page.
 */
public interface CBViewHolderCreator<H> {
	H createHolder();
}
