package unnamed;

/** A state of SelectState's list (state-wise electricity operators). */
public class StateItem {
    public String id;
    public String name;
}
