package com.belrifen.antara.util.compartilhado;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.ClassUtils;
import org.apache.log4j.Logger;

/**
 * {@code CollectionFilter} CollectionFilter is a class that helps implement in-memory filtering
 * based on fields of a collection. The filters are made step by step returning new instances of
 * CollectionFilter. The getResult method can be used in the last step to return the final
 * filtered List by the steps described. The filters can be made based on field
 * characteristics and GET methods.
 * 
 * @param <T> the type of the objects inside the collection
 */
public class CollectionFilter<T> {

  private List<T> finalResult;

  protected Logger logger;


  /**
   * Copies the input, so later filtering never changes the caller's collection; null becomes an
   * empty list.
   */
  public CollectionFilter(Collection<T> originalCollection) {

    if (originalCollection != null) {
      finalResult = new ArrayList<T>(originalCollection);
    }
    else {
      finalResult = new ArrayList<T>();
    }
  }

  /**
   * With
   * 
   * The parameter is the value to be used as filter this method will look for a field inside the
   * object of the same class as the value passes with this value
   * 
   * @param filtro the value to be used as filter
   * 
   * @return A new Collection Filter with only the elements that matches the filtered value
   */
  public CollectionFilter<T> with(Object filtro) {
    return this.with((Class<?>) null, filtro);
  }

  public CollectionFilter<T> with(Class<?> filtroClazz, Object valorFiltro) {
    return this.with(filtroClazz, null, valorFiltro);
  }

  public CollectionFilter<T> with(String filtroFieldName, Object valorFiltro) {
    return this.with(null, filtroFieldName, valorFiltro);
  }

  /**
   * The field comes from its name when given, otherwise from the filter value's type. Matching
   * uses equals, and a null filter matches only null values.
   */
  public CollectionFilter<T> with(Class<?> filtroClazz, String filtroFieldName, Object valorFiltro) {
    List<T> result = new ArrayList<T>();

    // Empty input returns this, which also avoids get(0) when the element class is looked up.
    if (CollectionsUtil.isEmpty(finalResult)) {
      return this;
    }

    Field fieldDoObjetoFiltrado = getFieldDoObjetoFiltrado(filtroClazz, filtroFieldName, valorFiltro);

    // No matching field clears this filter's list in place and returns this instead of a new
    // instance.
    if (fieldDoObjetoFiltrado == null) {
      finalResult = result;
      return this;
    }

    // Allows reading private fields. Items whose field cannot be read are skipped, not matched.
    fieldDoObjetoFiltrado.setAccessible(true);
    for (T item : finalResult) {
      try {
        Object valueItem = fieldDoObjetoFiltrado.get(item);
        if ((valorFiltro == null && valueItem == null)
            || (valorFiltro != null && valorFiltro.equals(valueItem))) {
          result.add(item);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    return new CollectionFilter<T>(result);
  }

  private Field getFieldDoObjetoFiltrado(Class<?> filtroClazz, String filtroFieldName, Object valorFiltro) {
    // With no class and a null value, filtroClazz stays null and the type search finds no field.
    if (filtroClazz == null && valorFiltro != null) {
      filtroClazz = valorFiltro.getClass();
    }

    Field fieldDoObjetoFiltrado = null;

    if (filtroFieldName != null) {
      fieldDoObjetoFiltrado = getFieldDoObjetoFiltradoByName(
          getClasseDoObjetoFiltrado(), filtroFieldName, valorFiltro);
    }
    else {

      fieldDoObjetoFiltrado = getFieldDoObjetoFiltradoByType(filtroClazz, valorFiltro);
    }

    return fieldDoObjetoFiltrado;
  }

  /**
   * Walks up the superclasses until Object, so inherited fields are found by name.
   */
  private Field getFieldDoObjetoFiltradoByName(Class<?> targetClass, String filtroFieldName, Object valorFiltro) {

    if(targetClass == Object.class)
    {
      return null;
    }

    try {
      Field fieldDeclarado =
          targetClass.getDeclaredField(filtroFieldName);
      return fieldDeclarado;
    }
    catch (NoSuchFieldException e) {

      return getFieldDoObjetoFiltradoByName(targetClass.getSuperclass(), filtroFieldName, valorFiltro);

    }
    catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Only fields declared directly on the first element's class are searched; the first field of
   * the type wins and a warning is logged for duplicates.
   */
  private Field getFieldDoObjetoFiltradoByType(Class<?> filtroClazz, Object valorFiltro) {

    Class<?> classeDoObjetoFiltrado = getClasseDoObjetoFiltrado();
    Field[] fields = classeDoObjetoFiltrado.getDeclaredFields();

    Field result = null;

    for (Field field : fields) {

      if (!field.getType().equals(filtroClazz) && !ClassUtils.primitiveToWrapper(field.getType()).equals(filtroClazz)) {
        continue; // Skip it
      }

      if (result == null) {
        result = field; // first one
      }
      else {
        getLogger()
            .warn(
                String
                    .format("Classe %s possui mais de um atributo do tipo %s, para evitar problemas, eh aconselhavel utilizar o metodo with passando o filtroFieldName", classeDoObjetoFiltrado.getName(),
                        filtroClazz.getName()));
      }
    }
    return result;
  }

  private Logger getLogger() {
    if (logger == null) {
      logger = Logger.getLogger(getClass());
    }
    return logger;
  }

  private Class<?> getClasseDoObjetoFiltrado() {
    // The element class is taken from the first element only, so all elements are assumed to share
    // it.
    Class<?> classeDoObjetoFiltrado = finalResult.get(0).getClass();
    return classeDoObjetoFiltrado;
  }

  public List<T> getResult() {
    return finalResult;
  }

  public T getFirstResult() {
    return CollectionsUtil.isEmpty(finalResult) ? null : finalResult.get(0);
  }

  public CollectionFilter<T> withGet(String field, Object valorFiltro) {
    List<T> result = new ArrayList<T>();

    if (CollectionsUtil.isEmpty(finalResult)) {
      return this;
    }

    // A missing getter gives null, so setAccessible throws NullPointerException.
    Method getMethod = findGetMethod(field, valorFiltro);

    getMethod.setAccessible(true);

    for (T item : finalResult) {
      try {

        Object valueItem = getMethod.invoke(item);

        if ((valorFiltro == null && valueItem == null)
            || (valorFiltro != null && valorFiltro.equals(valueItem))) {
          result.add(item);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    return new CollectionFilter<T>(result);
  }

  private Method findGetMethod(String field, Object valorFiltro) {
    // Builds the bean getter name, e.g. "nome" becomes "getNome"; an empty name makes substring
    // throw.
    String getMethodName = "get" + field.substring(0, 1).toUpperCase() + field.substring(1);

    Class<?> classeDoObjetoFiltrado = getClasseDoObjetoFiltrado();

    // Walks up the superclasses so inherited getters are found too.
    while (classeDoObjetoFiltrado != null) {
      try {
        return classeDoObjetoFiltrado
            .getDeclaredMethod(getMethodName);
      }
      catch (NoSuchMethodException e) {
        classeDoObjetoFiltrado = classeDoObjetoFiltrado.getSuperclass();
      }
      catch (Exception e) {
        e.printStackTrace();
        return null;
      }
    }
    return null;
  }
}
