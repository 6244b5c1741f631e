/* Stand-in: AnyChart's Tooltip (R8 name b14), a JsObject named by the JavaScript expression it is
   made from. */
package unnamed;

public class b14 extends zm {
    public b14(String jsBase) {
        this.b = jsBase;
    }
}
