/*
 * Static access point to a Spring BeanFactory, which must be installed through
 * initializeBeanFactory before create or getBeansOfType is called. Loading the class also sets a
 * JasperReports property.
 */
package com.belrifen.system;

import java.util.Map;

import net.sf.jasperreports.engine.util.JRProperties;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.ListableBeanFactory;

public class XMLBusinessFactory {

  private static BeanFactory beanFactory;

  /* Faz o Jasper ignorar fontes ausentes ao emitir relatorios */
  static {
    JRProperties.setProperty("net.sf.jasperreports.awt.ignore.missing.font", true);
  }

  public static void initializeBeanFactory(BeanFactory newBeanFactory) {
    beanFactory = newBeanFactory;
  }

  public static <T> T create(String boName) {
    // The cast is unchecked, so a bean of another type fails with ClassCastException only where
    // the caller assigns it.
    T bo = (T) beanFactory.getBean(boName);
    return bo;
  }

  public static <T> Map<String, T> getBeansOfType(Class<T> type) {
    // Requires the installed factory to be a ListableBeanFactory, or this cast throws
    // ClassCastException.
    Map<String, T> beansOfType = ((ListableBeanFactory) beanFactory).getBeansOfType(type);
    return beansOfType;
  }

}
