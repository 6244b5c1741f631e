package unnamed;

import java.util.ArrayList;

/** Receives the circle list that RequestConfig's circle loader parsed (a list of CircleItem). */
public interface CircleListListener {
    void setCircleList(ArrayList list);
}
