// Stand-in for a world of the Minecraft server (host program): a name and a time of day.
package standin;

import org.bukkit.World;

public class StandInWorld implements World {
	private final String name;
	private long time;

	StandInWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public void setTime(long time) {
		this.time = time;
		System.out.println(name + " time " + time);
	}
}
