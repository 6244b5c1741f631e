/* Stand-in: AnyChart's APIlib (R8 name k): m() is getInstance() and a(js) is addJSLine(js). It
   keeps the lines until AnyChartView.setChart takes them. */
package unnamed;

import java.util.ArrayList;

public class k {
    public static final k instance = new k();
    public final ArrayList<String> lines = new ArrayList<>();

    public static k m() {
        return instance;
    }

    public void a(String js) {
        lines.add(js);
    }

    public ArrayList<String> takeLines() {
        ArrayList<String> taken = new ArrayList<>(lines);
        lines.clear();
        return taken;
    }
}
