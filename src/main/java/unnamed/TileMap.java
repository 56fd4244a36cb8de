package unnamed;

public final class TileMap {
	private byte[][] grid;
	
	public short width;
	public short height;
	
	private short cellWidth;
	private short cellHeight;
	private short rows;
	private short cols;
	
	public TileMap(int w, int h) {
		// dimensions
		this.width = (short) w;
		this.height = (short) h;

		cellWidth = 5;
		cellHeight = 5;
		// Rows and columns round up so partial edge cells exist. A height of 208 gives 41 full
		// rows plus one, so 42.
		rows = (short) (this.height / cellHeight);
		// add one if there is a remainder
		if (rows * cellHeight < this.height) {
			rows++;
		}
		cols = (short) (this.width / cellWidth);
		// add one if there is a remainder
		if (cols * cellWidth < this.width) {
			cols++;
		}
		// create game grid and init
		grid = new byte[rows][cols];
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				grid[r][c] = 0;
			}
		}
	}
	
	/**
	 * This function takes Sprite along with type and marks all cells covered by
	 * the sprite with the given marker. Types 5 and 6 mark a fixed part of the
	 * sprite with 4 instead.
	 * 
	 * @param x
	 *            The x position of the sprite.
	 * @param y
	 *            The y position of the sprite.
	 * @param width
	 *            The width of the sprite.
	 * @param height
	 *            The height of the sprite.
	 * @param type
	 *            The type of marker to cover cells with.
	 */
	public final void markCells(int x, int y, int width, int height, byte type) {
		// which cells does the sprite cover
		final int startRow, endRow, startCol, endCol;
		
		switch (type) {
		case 5:
			// Types 5 and 6 mark only a fixed inner box of the sprite. Here it is 14..41 pixels
			// across and from 10 pixels down to the bottom, always with 4.
			startRow = (y + 10) / cellHeight;
			// End rows and columns are exclusive, so a partly covered trailing cell stays
			// unmarked. Cells outside the grid are skipped.
			endRow = (y + height) / cellHeight;
			startCol = (x + 14) / cellWidth;
			endCol = (x + 41) / cellWidth;
			
			for (int r = startRow; r < endRow; r++) {
				for (int c = startCol; c < endCol; c++) {
					if (r >= 0 && r < rows && c >= 0 && c < cols) {
						grid[r][c] = 4;
					}
				}
			}
			
			break;
		case 6:
			startRow = (y + 28) / cellHeight;
			endRow = (y + height) / cellHeight;
			startCol = (x + 27) / cellWidth;
			endCol = (x + 74) / cellWidth;
			
			for (int r = startRow; r < endRow; r++) {
				for (int c = startCol; c < endCol; c++) {
					if (r >= 0 && r < rows && c >= 0 && c < cols) {
						grid[r][c] = 4;
					}
				}
			}
			
			break;
		case 3:
			// Type 3 marks a single row, two cells below the one holding y, across x to x+width.
			startRow = y / cellHeight;
			startCol = x / cellWidth;
			endCol = (x + width) / cellWidth;
			
			for (int c = startCol; c < endCol; c++) {
				if (startRow + 2 >= 0 && startRow + 2 < rows && c >= 0
						&& c < cols) {
					grid[startRow + 2][c] = type;
				}
			}
			
			break;
		case 2:
			startRow = y / cellHeight;
			endRow = (y + height) / cellHeight;
			startCol = x / cellWidth;
			endCol = (x + width) / cellWidth;
			
			for (int r = startRow; r < endRow; r++) {
				for (int c = startCol; c < endCol; c++) {
					if (r >= 0 && r < rows && c >= 0 && c < cols) {
						grid[r][c] = type;
					}
				}
			}
			break;
		default:
			// Any other type leaves the grid unchanged.
			return;
		}
		
	}
	
	public final byte getCell(int x, int y) {
		byte result = 0;
		int col = x / cellWidth;
		int row = y / cellHeight;
		// Points left of, right of or below the map read as 1. Points above it, with x in range,
		// read as 0.
		if (x >= 0 && x < width && y < height) {
			if (x >= 0 && x < width && y < 0) {
				result = 0;
			} else {
				result = grid[row][col];
			}
		} else {
			result = 1;
		}
		return result;
	}
}
