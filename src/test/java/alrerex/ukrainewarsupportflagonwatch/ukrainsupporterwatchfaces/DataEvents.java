package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * A DataEventBuffer holding the given events, as the Wear service hands one to a listener. The
 * real buffer reads a DataHolder, whose bytecode the JVM's verifier rejects, so this one is made
 * without running a constructor (as mocking libraries do) and iterates its own list.
 */
public class DataEvents extends DataEventBuffer {
    private List<DataEvent> events;

    private DataEvents() {
        // This constructor never runs, because of() skips constructors. super(null) only satisfies
        // the compiler.
        super(null);
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }

    /**
     * Reaching sun.misc.Unsafe by reflection needs a JVM that still exposes theUnsafe. The new
     * object runs no constructor, so events is null until it is set below.
     */
    public static DataEventBuffer of(DataEvent... events) throws Exception {
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        Method allocate = unsafe.getClass().getMethod("allocateInstance", Class.class);
        DataEvents buffer = (DataEvents) allocate.invoke(unsafe, DataEvents.class);
        // The list keeps the order of the arguments and has a fixed size.
        buffer.events = Arrays.asList(events);
        return buffer;
    }
}
