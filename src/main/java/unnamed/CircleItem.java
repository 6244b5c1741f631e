package unnamed;

import java.io.Serializable;

/** A telecom circle (id and name), listed by SelectCircle from the "CircleList" extra. */
public class CircleItem implements Serializable {
    public String id;
    public String name;

    public CircleItem() {
    }

    public CircleItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
