// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), written for this project.
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of a row; called each time the list makes a new row.
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
