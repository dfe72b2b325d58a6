/*
 * Adds the paint-measured width of each appended string to a running width that starts at 0.
 */
package app.compose;

public final class TextWidthMeasurer extends TextOutput {
    public final TextHost host;

    public float width;

    public TextWidthMeasurer(TextHost host) {
        this.host = host;
        this.width = 0.0f;
    }

    @Override
    public final void append(String str) {
        this.width = ((TextContent) this.host.content).paint.measureText(str) + this.width;
    }
}
