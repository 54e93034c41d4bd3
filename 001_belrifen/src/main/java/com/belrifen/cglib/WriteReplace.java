/*
 * Lets a proxy expose writeReplace so that serialization can substitute another object.
 */
package com.belrifen.cglib;

public interface WriteReplace {
    public Object writeReplace();
}
