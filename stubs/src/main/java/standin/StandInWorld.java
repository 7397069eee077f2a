// Stand-in for a world of the Minecraft server (host program): a name, and its time printed when set.
package standin;

import org.bukkit.World;

public class StandInWorld implements World {
	private final String name;

	StandInWorld(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setTime(long time) {
		System.out.println(name + " time " + time);
	}
}
