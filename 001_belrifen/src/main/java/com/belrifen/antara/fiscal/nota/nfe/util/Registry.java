/*
 * Resolves NFeFactory instances by name through a replaceable shared instance; by default create
 * looks the name up in XMLBusinessFactory.
 */
package com.belrifen.antara.fiscal.nota.nfe.util;

import com.belrifen.system.XMLBusinessFactory;

public class Registry {

    private static Registry instance = new Registry();

    protected Registry() {

    }

    @SuppressWarnings("all")
    protected <T> NFeFactory<T> create(String name) {
        return (NFeFactory<T>) XMLBusinessFactory.create(name);
    }

    public static <T> NFeFactory<T> createFactory(String name) {
        return instance.create(name);
    }

    /**
     * Affects every later createFactory call.
     */
    public static void setDefaultRegistry(Registry registry) {
        instance = registry;
    }

}
