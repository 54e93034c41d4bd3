/*
 * Finds and caches one factory per domain class by naming convention. createFactory builds a class
 * name from the fixed package, the simple name of the given class and the suffix, and loads that
 * class by reflection. register then instantiates it and stores it in a static map keyed by the
 * domain class. A missing factory class surfaces as NonExistentBatchFactory. For example, a class
 * named Foo is looked up as the factories package plus FooBatchFactory.
 */
package com.belrifen.antara.materiais.estoque.batch;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.util.HashMap;
import java.util.Map;

/**
 * Fábrica de instâncias de batch.
 *
 * Esta fábrica baseia-se numa convenção de nomeação. Dada a classe <code>XXX</code>,
 * o nome da fábrica deve ser
 * <code>com.belrifen.antara.materiais.estoque.batch.factories.XXXBatchFactory</code>.
 */
public abstract class BatchFactory<T> {

  private static final String DEFAULT_PACKAGE = "com.belrifen.antara.materiais.estoque.batch.factories.";

  private static final String DEFAULT_SUFFIX = "BatchFactory";

  private static Map<Class<?>, BatchFactory<?>> factories = new HashMap<>();

  @SuppressWarnings("unchecked")
  public static <T> BatchFactory<T> createFactory(Class<T> cls) {
    // The reflective lookup happens only on the first request for a class; later calls return the
    // cached instance.
    if ( ! factories.containsKey(cls) ) {
      String className = cls.getSimpleName();
      String factoryClasseName = DEFAULT_PACKAGE + className + DEFAULT_SUFFIX;
      try {
        Class<BatchFactory<T>> factoryClasse =
            (Class<BatchFactory<T>>) Class.forName(factoryClasseName);
        register(cls, factoryClasse);
      } catch (ClassNotFoundException e) {
        throw new NonExistentBatchFactory(cls);
      }
    }
    return (BatchFactory<T>) factories.get(cls);
  }

  public abstract Batch create(T t);

  public static void register(Class<?> cls, Class<? extends BatchFactory<?>> factoryClass) {
    try {
      BatchFactory<?> instance = factoryClass.newInstance();
      factories.put(cls, instance);
    } catch (InstantiationException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }
  }

}
