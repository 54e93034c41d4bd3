/*
 * Defines the lookup for FluxoOperacionalItem. Three parameters drive getQuery, the nested view
 * shows the three values after the item id in each row, and the nested initializer loads an item's
 * flow and, when the item has an operation, that operation's company links. The flow parameter
 * narrows the results on its own, so it can be combined with either the identifier or the filter.
 * getParameters must run before getQuery, which reads its array without creating it.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class FluxoOperacionalItemLookup extends AbstractLookupDefinition<FluxoOperacionalItem> {
  
  /**
   * Used both as the name of the third LookupParameter and as the :fluxoOperacional placeholder in
   * getQuery, so the two must stay equal.
   */
  public static final String FLUXO_OPERACIONAL = "fluxoOperacional";
  private LookupParameter[] parameters;
  
  
  public FluxoOperacionalItemLookup() {
    setInitializer(new FluxoOperacionalItemInitializer());
    // Caps the rows fetched at 500; without a flow parameter the query covers the items of every
    // flow.
    setMaxResults(500);
  }
  
  
  @Override
  public String getName() {
    return "fluxoOperacionalItem";
  }
  
  
  @Override
  public FluxoOperacionalItem getBean() {
    return new FluxoOperacionalItem();
  }
  
  
  @Override
  public LookupParameter[] getParameters() {
    if (this.parameters == null) {
      this.parameters = new LookupParameter[3];
      this.parameters[0] = new LookupParameter("identifier");
      this.parameters[1] = new LookupParameter("filter");
      this.parameters[2] = new LookupParameter(FLUXO_OPERACIONAL);
    }
    return this.parameters;
  }
  
  
  @Override
  public String getQuery() {
    StringBuilder hql = new StringBuilder();
    hql.append("select floi.idFluxoOperacionalItem ");
    // Builds a 'code-name' label in HQL: str turns the numeric id into text and trim strips any
    // spaces around it, so id 12 with the name Ribeira gives '12-Ribeira'.
    hql.append("\t  ,(trim(str(flop.idFluxoOperacional)) || '-' || flop.nmFluxoOperacional) ");
    hql.append("\t  ,floi.sqFluxoOperacionalItem ");
    hql.append("\t  ,(trim(str(oper.cdOperacao)) || '-' || oper.nmOperacao) ");
    hql.append("from FluxoOperacionalItem as floi ");
    hql.append("left join floi.fluxoOperacional as flop ");
    hql.append("left join floi.operacao as oper ");
    hql.append("where 1 = 1 ");
    
    if (this.parameters[0].getValue() != null) {
      // The identifier is compared with the item's sequence number, not its id, so without a flow
      // parameter it can match one item in each flow.
      hql.append(" and floi.sqFluxoOperacionalItem = :identifier ");
    } else if (this.parameters[1].getValue() != null) {
      // The same :filter value is bound to both names, so text matching either the item name or
      // its flow name selects the row.
      hql.append(" and (floi.nmOperacionalItem like :filter or flop.nmFluxoOperacional like :filter) ");
    }
    
    if (this.parameters[2].getValue() != null) {
      hql.append(" and flop = :fluxoOperacional ");
    }
    
    hql.append(" order by flop.idFluxoOperacional, floi.sqFluxoOperacionalItem ");
    
    return hql.toString();
  }
  
  
  @Override
  public LookupView getView() {
    return new FluxoOperacionalItemView();
  }
  
  
  class FluxoOperacionalItemView extends AbstractLookupView {
    
    @Override
    public int getColumnWidth(int column) {
      final int[] columnWidth = {100, 10, 100};
      return columnWidth[column];
    }
    
    
    @Override
    public int getWidth() {
      return 600;
    }
    
    
    @Override
    public int getColumnCount() {
      return 3;
    }
    
    
    @Override
    public String getColumnName(int column) {
      switch (column) {
        case 0:
          return DefaultMessages.get("FLUXO_OPERACIONAL");
        case 1:
          return DefaultMessages.get("SEQ");
        case 2:
          return DefaultMessages.get("OPERACAO");
        default:
          return null;
      }
    }
    
    
    @Override
    public Object getValue(Object bean, int col) {
      // the id in the first position of the row is not shown
      Object[] obj = (Object[]) bean;
      
      try {
        // Column c reads row[c + 1]. For an index past the select list the exception is caught and
        // the cell is left empty; for example, column 3 asks for row[4] of a four-value row and
        // gets null.
        return obj[col + 1];
      } catch (Exception e) {
        return null;
      }
    }
  }
  
  
  class FluxoOperacionalItemInitializer implements LookupInitializer<FluxoOperacionalItem> {
    
    @Override
    public FluxoOperacionalItem initialize(FluxoOperacionalItem bean) {
      Hibernate.initialize(bean.getFluxoOperacional());
      // An item may have no operation; its companies are loaded only when an operation is
      // present.
      if (bean.getOperacao() == null) {
        return bean;
      }
      Hibernate.initialize(bean.getOperacao().getOperacoesEmpresas());
      if (CollectionsUtil.isNotEmpty(bean.getOperacao().getOperacoesEmpresas())) {
        for (OperacaoEmpresa opem : bean.getOperacao().getOperacoesEmpresas()) {
          Hibernate.initialize(opem.getEmpresa());
          Hibernate.initialize(opem.getOperacaoOrigem());
        }
      }
      return bean;
    }
  }
}
