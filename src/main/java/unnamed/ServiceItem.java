package unnamed;

/**
 * One entry of OperatorwiseProfitReport's service filter: id is sent as service_id, name is what
 * the spinner shows ("All" with id "0" stands for no filter).
 */
public class ServiceItem {
    public String id;
    public String name;

    public ServiceItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
