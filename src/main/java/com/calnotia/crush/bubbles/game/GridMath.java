package com.calnotia.crush.bubbles.game;

import android.widget.GridView;

/**
 * Position arithmetic on the board of 80 cells in 10 rows of 8. A neighbour that does not exist
 * is -1.
 */
public class GridMath {

	private static final int COLUMNS = 8;
	private static final int ROWS = 10;
	private static final int CELLS = COLUMNS * ROWS;

	public static int getUpNeighbor(int position) {
		return position - COLUMNS;
	}

	public static int getDownNeighbor(int position) {
		return position + COLUMNS < CELLS ? position + COLUMNS : -1;
	}

	public static int getLeftNeighbor(int position) {
		return position % COLUMNS == 0 ? -1 : position - 1;
	}

	public static int getRightNeighbor(int position) {
		return position % COLUMNS == COLUMNS - 1 ? -1 : position + 1;
	}

	public static int getRowStart(int position) {
		return position - position % COLUMNS;
	}

	public static int getRowEnd(int position) {
		return getRowStart(position) + COLUMNS - 1;
	}

	/**
	 * The bottom cell of the position's column.
	 */
	public static int getColumnBottom(int position) {
		return CELLS - COLUMNS + position % COLUMNS;
	}

	public static int getCellWidth(GridView gridView) {
		return gridView.getWidth() / COLUMNS;
	}

	public static int getCellHeight(GridView gridView) {
		return gridView.getHeight() / ROWS;
	}
}
