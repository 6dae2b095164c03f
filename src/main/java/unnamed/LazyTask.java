/*
 * Produces one lazily computed value for a SerialDescriptorImpl, with kind choosing how. Kind 0
 * asks the owner's resolver, kind 1 passes a new empty ArrayList to ListFactory.create, and any
 * other kind calls Invoker with the owner.
 */
package unnamed;

import java.util.ArrayList;

public final
class LazyTask implements Thunk{

    public final int kind;
    public final SerialDescriptorImpl owner;

    public LazyTask(SerialDescriptorImpl owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return this.owner.resolver.resolve();
            case 1: {
                return ListFactory.create(new ArrayList<Object>(0));
            }
        }
        // Every kind except 0 and 1 ends up here, so typeParameters must hold a LazyValue whose
        // value is an Option array, or a cast throws ClassCastException.
        SerialDescriptorImpl owner = this.owner;
        return Invoker.call(owner, (Option[]) ((LazyValue)owner.typeParameters).getValue());
    }
}
