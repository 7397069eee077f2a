package lorvorix.me.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for bStats Metrics 1.x, whose service can't be reached from here: it keeps the charts
 * it is given and sends nothing.
 */
public class Metrics {

    private final List<SimplePie> charts = new ArrayList<SimplePie>();

    public Metrics(JavaPlugin plugin) {
    }

    public void addCustomChart(SimplePie chart) {
        charts.add(chart);
    }

    public static class SimplePie {

        private final String chartId;
        private final Callable<String> callable;

        public SimplePie(String chartId, Callable<String> callable) {
            this.chartId = chartId;
            this.callable = callable;
        }
    }
}
