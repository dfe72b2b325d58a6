/*
 * Density provider that also reports a layout direction and whether it is flipped.
 */
package app.compose;

public interface LayoutDirectionOwner extends DensityProvider {
    LayoutDirectionValue getLayoutDirection();

    boolean isFlipped();
}
