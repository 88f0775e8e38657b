/*
 * Five-parameter function type that adds no invoke method beyond Function.
 */
package func;

import callable.Function;

public interface Function5<P1, P2, P3, P4, P5, R> 
extends 
    Function<R>
{
    
}
