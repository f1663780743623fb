/*
 * An InstanceProvider that reports no type as supported and throws IllegalStateException if create
 * is called anyway.
 */
package app.core;

public final class NullClassProvider implements InstanceProvider {

    @Override
    public final ProvidedInstance create(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public final boolean supports(Class type) {
        return false;
    }


}
