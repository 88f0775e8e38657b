/*
 * Three-parameter function type; it declares no invoke method of its own.
 */
package func;

import callable.Function;

public interface Function3<P1, P2, P3, R> 
extends 
    Function<R>
{
    
}
