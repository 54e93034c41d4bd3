/*
 * Defines the lookup over AreaNegocio records. getParameters creates the identifier and filter
 * slots, getQuery reads their values to build an HQL select of id, name and order number, and the
 * inner view maps each returned Object[] row to three columns. getParameters must run before
 * getQuery, because getQuery dereferences the parameters array and only getParameters fills it.
 * The initializer is created on first request and then reused.
 */
package com.belrifen.antara.contabil.rateio.lookup;

import com.belrifen.antara.contabil.rateio.domain.AreaNegocio;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class AreaNegocioLookup extends AbstractLookupDefinition<AreaNegocio> {

  private LookupInitializer<AreaNegocio> areaNegocioInitializer;
  /**
   * Built lazily by getParameters. Index 0 holds the identifier and index 1 the filter, and
   * getQuery relies on that order.
   */
  private LookupParameter[]              parameters;

  public AreaNegocioLookup() {
  }

  @Override
  public AreaNegocio getBean() {
    return new AreaNegocio();
  }

  @Override
  public LookupInitializer<AreaNegocio> getInitializer() {
    if (this.areaNegocioInitializer == null) {
      this.areaNegocioInitializer = new AreaNegocioInitializer();
    }
    return this.areaNegocioInitializer;
  }

  public String getName() {
    return "areaNegocio";
  }

  public LookupParameter[] getParameters() {
    if (this.parameters == null) {
      this.parameters = new LookupParameter[2];
      this.parameters[0] = new LookupParameter("identifier");
      this.parameters[1] = new LookupParameter("filter");
    }

    return this.parameters;
  }

  public String getQuery() {
    StringBuilder hql = new StringBuilder();
    hql.append("select bean.idAreaNegocio ");
    hql.append("     , bean.nmAreaNegocio ");
    hql.append("     , bean.nrOrdem ");
    hql.append("from AreaNegocio as bean ");
    // The always-true condition lets each optional clause below start with "and".
    hql.append("where 1 = 1 ");

    // An identifier takes precedence over a filter: when both have values, only the id equality
    // clause is added.
    if (this.parameters[0].getValue() != null) {
      hql.append(" and bean.idAreaNegocio = :identifier ");
    } else if (this.parameters[1].getValue() != null) {
      hql.append(" and bean.nmAreaNegocio like :filter ");
    }

    hql.append(" order by bean.nmAreaNegocio ");
    return hql.toString();
  }

  public LookupView getView() {
    return new AreaNegocioView();
  }

  class AreaNegocioView extends AbstractLookupView {

    public AreaNegocioView() {
    }

    public int getWidth() {
      return 400;
    }

    @Override
    public int getColumnWidth(int column) {
      // Indexed directly by column, so any column outside 0..2 throws
      // ArrayIndexOutOfBoundsException.
      int[] columnWidth = {50, 300, 50};
      return columnWidth[column];
    }

    public int getColumnCount() {
      return 3;
    }

    public String getColumnName(int column) {
      switch (column) {
        case 0: {
          return DefaultMessages.get("CODIGO");
        }
        case 1: {
          return DefaultMessages.get("DESCRICAO");
        }
        case 2: {
          return DefaultMessages.get("ORDEM");
        }
      }

      return null;
    }

    public Object getValue(Object bean, int col) {
      // Each row is the Object[] produced by the select, so columns 0, 1 and 2 are id, name and
      // order number, matching getColumnName.
      Object[] row = (Object[]) bean;
      return row[col];
    }

    public boolean canAddNewRecords() {
      return true;
    }

    public Object getNewRecordIdentifier() {
      return "com.belrifen.antara.contabil.rateio.cliente.AreaNegocioFrm";
    }
  }

  class AreaNegocioInitializer implements LookupInitializer<AreaNegocio> {

    @Override
    public AreaNegocio initialize(AreaNegocio bean) {
      // Forces Hibernate to load the bean's state if it is an uninitialized proxy, before the bean
      // is handed back.
      Hibernate.initialize(bean);
      return bean;
    }
  }
}
