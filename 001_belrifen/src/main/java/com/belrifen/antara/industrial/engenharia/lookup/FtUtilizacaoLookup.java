/*
 * Defines the lookup for FtUtilizacao. getParameters creates the identifier and filter parameters
 * once, getQuery selects the id, code and name of each usage and applies at most one of those
 * restrictions, and the view shows the code and name. No initializer is set in this class, and
 * getQuery reads the parameter array, so getParameters must have run first.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.engenharia.domain.FtUtilizacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class FtUtilizacaoLookup extends AbstractLookupDefinition<FtUtilizacao> {
  
  private LookupParameter[] parameters;
  
  @Override
  public FtUtilizacao getBean() {
    return new FtUtilizacao();
  }
  
  
  @Override
  public String getName() {
    return "ctUtilizacao";
  }
  
  
  @Override
  public LookupParameter[] getParameters() {
    if (parameters == null) {
      parameters = new LookupParameter[2];
      parameters[0] = new LookupParameter("identifier");
      parameters[1] = new LookupParameter("filter");
    }
    return parameters;
  }
  
  
  @Override
  public String getQuery() {
    StringBuilder hql = new StringBuilder();
    
    hql.append(" select util.idUtilizacao ");
    hql.append("        , util.cdUtilizacao ");
    hql.append("        , util.nmUtilizacao ");
    hql.append(" from FtUtilizacao as util ");
    hql.append(" where 1=1 ");
    // The identifier is compared with the code cdUtilizacao, not the id, and when it has a value
    // any filter is ignored.
    if (parameters[0].getValue() != null) {
            hql.append(" and util.cdUtilizacao = :identifier ");
          } else if (parameters[1].getValue() != null) {
            hql.append(" and util.nmUtilizacao like :filter ");
          }
    // No order by is added, so rows come back in whatever order the database returns.
    return hql.toString();
  }
  
  
  @Override
  public LookupView getView() {
    return new FtUtilizacaoView();
  }
  
  
  class FtUtilizacaoView extends AbstractLookupView {
    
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
      // the id in the first position of the row is not shown
      Object[] utilizacao = (Object[]) bean;
      // Rows hold the id, code and name while the view has two columns, so each column is shifted
      // by one: 0 gives cdUtilizacao and 1 gives nmUtilizacao.
      return utilizacao[col + 1];
    }
    
    
    @Override
    public boolean canAddNewRecords() {
      return true;
    }
    
    
    @Override
    public Object getNewRecordIdentifier() {
      return "com.belrifen.antara.industrial.engenharia.cliente.FtUtilizacaoFrm";
    }
  }
  
}
