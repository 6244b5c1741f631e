/*
 * Balancer helper with two modes chosen by its constructor. Variant 0 belongs to a gk1 and routes
 * state updates from its delegate balancer into that owner. Variant 1 belongs to an hs2, wraps a
 * Helper in an fm1 and forwards updates to it. Each method switches on variant, and cases it does
 * not handle go to the fm1 or to the zb1 base.
 */
package unnamed;

import java.util.List;

public final class DelegatingPicker extends zb1 {

    // Selects which of the two helper behaviours this instance has
    public final int variant;
    public final Balancer parent;
    public Object delegate;

    public DelegatingPicker(hs2 parent, Helper helper) {
        super();
        this.variant = 1;
        this.parent = parent;
        this.delegate = new fm1(helper, 0);
    }

    public DelegatingPicker(gk1 parent) {
        super();
        this.variant = 0;
        this.parent = parent;
    }

    @Override
    public final void O(ra0 state, s32 picker) {
        // Variant 0 acts on which owner balancer the delegate is. If it is k, state and picker go
        // into owner.l and owner.m, and owner.m() runs when the state is READY. If it is i,
        // owner.n records READY; when not READY and k differs from f, owner.m() runs, otherwise
        // both go to owner.g. Any other delegate is ignored.
        switch (variant) {
            case 0:
                {
                    Balancer current = (Balancer) this.delegate;
                    gk1 owner = (gk1) this.parent;
                    Balancer pending = owner.k;
                    ra0 ready = ra0.READY;
                    if (current == pending) {
                        ff0.t("there's pending lb while current lb has been out of READY", owner.n);
                        owner.l = state;
                        owner.m = picker;
                        if (state == ready) {
                            owner.m();
                        }
                    } else if (current == owner.i) {
                        boolean isReady = state == ready;
                        owner.n = isReady;
                        if (!isReady && pending != owner.f) {
                            owner.m();
                        } else {
                            owner.g.O(state, picker);
                        }
                    }
                    return;
                }
            default:
                ((fm1) this.delegate).O(state, new qv2(picker));
                return;
        }
    }

    @Override
    public final Helper P() {
        switch (variant) {
            case 0:
                return ((gk1) this.parent).g;
            default:
                return (fm1) this.delegate;
        }
    }

    @Override
    public uz p(p32 args) {
        switch (variant) {
            case 1:
                {
                    hs2 owner = (hs2) this.parent;
                    zr2 registry = owner.f;
                    fm1 helper = (fm1) this.delegate;
                    gs2 result = new gs2(owner, args, helper);
                    List list = args.b;
                    // Only when hs2.l accepts the list is the first element of its first item
                    // looked up in registry.e. On a hit, the new gs2 is passed to that entry, and
                    // T() is called on it when the entry's d is set.
                    if (hs2.l(list)) {
                        Object key = ((ox0) list.get(0)).a.get(0);
                        if (registry.e.containsKey(key)) {
                            Object entryKey = ((ox0) list.get(0)).a.get(0);
                            yr2 entry = (yr2) registry.e.get(entryKey);
                            entry.a(result);
                            if (entry.d != null) {
                                result.T();
                            }
                        }
                    }
                    return result;
                }
            default:
                return super.p(args);
        }
    }
}
