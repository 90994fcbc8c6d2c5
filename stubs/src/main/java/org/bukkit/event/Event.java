/* Stand-in for the Bukkit server API: an event; here it keeps the cancelled flag for the Cancellable ones. */
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
