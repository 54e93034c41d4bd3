package com.belrifen.system;

import com.belrifen.cglib.BusinessInterceptor;
import com.belrifen.cglib.WriteReplace;

import java.io.Serializable;

import net.sf.cglib.proxy.Enhancer;

/**
 * Builds CGLIB proxies whose calls go through a BusinessInterceptor built from a bean name and the
 * proxied type. getBo makes the proxy also implement WriteReplace and Serializable, while
 * createServiceInterface proxies the given type alone.
 */
public class ServerFacade {

  @SuppressWarnings("unchecked")
  public static <T> T getBo(String boName, Class<T> clazz) {
    if (clazz == null) {
      throw new RuntimeException(clazz + " nao declarado corretamente na classe BusinessFactory.xml");
    }
    // Enhancer subclasses clazz when it is a class, so that class needs an accessible constructor
    // and must not be final.
    return (T) Enhancer.create(clazz, new Class[] {WriteReplace.class, Serializable.class},
        new BusinessInterceptor(boName, clazz));
  }

  @SuppressWarnings("unchecked")
  public static <T> T createServiceInterface(String daoName, Class<T> daoInterface) {
    if (daoInterface == null) {
      throw new RuntimeException(daoInterface + " nao declarado corretamente na classe BusinessFactory.xml");
    }
    return (T) Enhancer.create(daoInterface, new BusinessInterceptor(daoName, daoInterface));
  }

}
