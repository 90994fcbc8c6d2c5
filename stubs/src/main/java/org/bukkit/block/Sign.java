/* Stand-in for the Bukkit server API: a snapshot of a sign; its lines reach the world at update(). */
package org.bukkit.block;

public class Sign extends BlockState {
	private final String[] lines;

	public Sign(Block block) {
		super(block);
		lines = block.lines.clone();
	}

	public String[] getLines() {
		return lines;
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public boolean update() {
		block.lines = lines.clone();
		return true;
	}
}
