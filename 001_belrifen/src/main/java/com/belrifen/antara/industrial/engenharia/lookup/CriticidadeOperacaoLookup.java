/*
 * Defines a lookup over CriticidadeOperacao records. getParameters builds the identifier and
 * filter parameters once, getQuery reads their values to pick at most one HQL restriction, and the
 * nested view turns each (id, descricao) result row into two displayed columns. The initializer
 * set in the constructor hands each bean back unchanged. getQuery reads the parameter array that
 * getParameters creates, so getParameters must have been called on the same instance first.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.engenharia.domain.CriticidadeOperacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class CriticidadeOperacaoLookup extends AbstractLookupDefinition<CriticidadeOperacao> {
  
  /**
   * Created lazily by getParameters and kept for the life of the instance, so values set on these
   * objects are the ones getQuery later reads.
   */
  private LookupParameter[] parameters;
  
  
  public CriticidadeOperacaoLookup() {
    setInitializer(new CriticidadeOperacaoInitializer());
  }
  
  
  @Override
  public CriticidadeOperacao getBean() {
    return new CriticidadeOperacao();
  }
  
  
  @Override
  public String getName() {
    return "operacao";
  }
  
  
  @Override
  public LookupParameter[] getParameters() {
    if (this.parameters == null) {
      this.parameters = new LookupParameter[2];
      this.parameters[0] = new LookupParameter("identifier");
      this.parameters[1] = new LookupParameter("filter");
    }
    return this.parameters;
  }
  
  
  @Override
  public String getQuery() {
    StringBuilder hql = new StringBuilder();
    
    hql.append("select crop.id ");
    hql.append("      ,crop.descricao ");
    hql.append("from CriticidadeOperacao as crop ");
    hql.append("where 1 = 1 ");
    
    // The identifier wins over the filter: when both have values only the id equality is added, so
    // a lookup by code ignores any text in the filter.
    if (this.parameters[0].getValue() != null) {
      hql.append(" and crop.id = :identifier ");
    } else if (this.parameters[1].getValue() != null) {
      hql.append(" and crop.descricao like :filter ");
    }
    
    hql.append("order by crop.id ");
    
    return hql.toString();
  }
  
  
  @Override
  public LookupView getView() {
    return new CriticidadeOperacaoView();
  }
  
  
  class CriticidadeOperacaoView extends AbstractLookupView {
    
    @Override
    public int getColumnCount() {
      return 2;
    }
    
    
    @Override
    public String getColumnName(int column) {
      switch (column) {
        case 0:
          return DefaultMessages.get("CODIGO");
        case 1:
          return DefaultMessages.get("DESCRICAO");
        default:
          return null;
      }
    }
    
    
    @Override
    public Object getValue(Object bean, int col) {
      // Rows are the two-element arrays from getQuery, so col maps straight to the select list: 0
      // gives crop.id and 1 gives crop.descricao.
      Object[] criticidadeOperacao = (Object[]) bean;
      return criticidadeOperacao[col];
    }
    
    
    @Override
    public boolean canAddNewRecords() {
      return true;
    }
    
    
    @Override
    public Object getNewRecordIdentifier() {
      return "com.belrifen.antara.industrial.engenharia.cliente.CriticidadeOperacaoFrm";
    }
    
    
    @Override
    public int getWidth() {
      return 500;
    }
    
    
    @Override
    public int getColumnWidth(int column) {
      final int[] columnWidth = {50, 200};
      return columnWidth[column];
    }
  }
  
  
  class CriticidadeOperacaoInitializer implements LookupInitializer<CriticidadeOperacao> {
    
    @Override
    public CriticidadeOperacao initialize(CriticidadeOperacao bean) {
      return bean;
    }
  }
  
}
