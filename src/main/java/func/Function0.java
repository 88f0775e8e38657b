/*
 * Zero-argument function type returning R, extending the shared Function marker.
 */
package func;

import callable.Function;

public interface Function0<R> 
extends 
    Function<R> 
{

    R invoke();
}
