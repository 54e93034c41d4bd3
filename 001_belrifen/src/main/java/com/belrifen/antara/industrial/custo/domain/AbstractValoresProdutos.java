/*
 * A HashMap whose values may be nested maps of the same kind. union merges two such trees into a
 * new map of the argument's class.
 */
package com.belrifen.antara.industrial.custo.domain;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class AbstractValoresProdutos<K, V> extends HashMap<K, V> {

    /**
     * Copies only values that are themselves such maps, unioning recursively when this map already
     * holds one under the key. Plain values from the argument are skipped.
     */
    private void putAllUnion(AbstractValoresProdutos<K, V> map) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            V value = entry.getValue();
            if(value instanceof AbstractValoresProdutos){
                if (this.containsKey(entry.getKey())) {
                    V v1 = this.get(entry.getKey());
                    if (v1 instanceof AbstractValoresProdutos) {
                        value = (V) ((AbstractValoresProdutos) v1).union( (AbstractValoresProdutos) value);
                    }
                }
                this.put(entry.getKey(), value);

            }
        }
    }

    /**
     * Needs a public no-argument constructor. If instantiation fails, the trace is printed and
     * null is returned.
     */
    public AbstractValoresProdutos union(AbstractValoresProdutos<K, V> map) {
        AbstractValoresProdutos union = null;
        try {
            union = map.getClass().newInstance();
            union.putAll(this);
            union.putAllUnion(map);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return union;
    }

    public Iterator<V> getIterator() {
        return values().iterator();
    }
}
