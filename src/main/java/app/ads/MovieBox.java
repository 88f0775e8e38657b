/*
 * Handles a "moov" box by recording where its data lies in the input and then skipping past it
 * instead of decoding it.
 */
package app.ads;

import java.nio.ByteBuffer;

public final class MovieBox extends BoxBase implements Box {
    public final String type = "moov";

    public MovieBox() {
    }

    @Override
    public final String getType() {
        return this.type;
    }

    @Override
    public final void parse(BoxInput source, ByteBuffer buffer, long size, BoxContainer container) {
        source.position();
        buffer.remaining();
        buffer.remaining();
        this.input = source;
        // Start and end positions bracket the box body: from position p with size s, the data runs
        // from p to p + s, and the input is left at the end.
        this.dataStart = source.position();
        source.seek(source.position() + size);
        this.dataEnd = source.position();
        this.parent = container;
    }

    @Override
    public final void reset() {
    }
}
