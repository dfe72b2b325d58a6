/*
 * Text container with the tag name "tspan"; getNode returns the node field, which is null until
 * assigned.
 */
package app.compose;

public final class TspanNode extends BaseTextNode implements TextContainer {
    public TextNode node;

    @Override
    public final TextNode getNode() {
        return this.node;
    }

    @Override
    public final String getTagName() {
        return "tspan";
    }
}
