/*
 * Defines the lookup for FluxoOperacional. getParameters builds the identifier, filter and company
 * parameters once, getQuery turns their values into HQL restrictions, and the view shows the id
 * and name of each row. Chosen beans pass through FluxoOperacionalInitializer, which loads their
 * items and related records. getQuery reads the parameter array without creating it, so
 * getParameters must have been called first.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

public class FluxoOperacionalLookup extends AbstractLookupDefinition<FluxoOperacional> {
  
  /**
   * Names both the company parameter and the :cdEmpresa placeholder in getQuery, so both uses must
   * stay the same string.
   */
  public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
  
  private LookupParameter[] parameters;
  
  
  public FluxoOperacionalLookup() {
    setInitializer(new FluxoOperacionalInitializer());
  }
  
  
  @Override
  public FluxoOperacional getBean() {
    return new FluxoOperacional();
  }
  
  
  @Override
  public String getName() {
    return "fluxoOperacional";
  }
  
  
  @Override
  public LookupParameter[] getParameters() {
    if (this.parameters == null) {
      this.parameters = new LookupParameter[3];
      this.parameters[0] = new LookupParameter("identifier");
      this.parameters[1] = new LookupParameter("filter");
      this.parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
    }
    return this.parameters;
  }
  
  
  @Override
  public String getQuery() {
    StringBuilder hql = new StringBuilder();
    
    hql.append(" select flop.idFluxoOperacional ");
    hql.append("        ,flop.nmFluxoOperacional ");
    hql.append(" from FluxoOperacional as flop ");
    hql.append(" where 1=1 ");
    
    // Either the id or the name pattern is applied, with the id taking precedence, while the
    // company restriction below is independent and can narrow either one.
    if (this.parameters[0].getValue() != null) {
      hql.append(" and flop.idFluxoOperacional = :identifier ");
    } else if (this.parameters[1].getValue() != null) {
      hql.append(" and flop.nmFluxoOperacional like :filter ");
    }
    
    if (this.parameters[2].getValue() != null) {
      hql.append(" and flop.empresa.cdEmpresa = :cdEmpresa ");
    }
    
    hql.append(" order by flop.idFluxoOperacional ");
    
    return hql.toString();
  }
  
  
  @Override
  public LookupView getView() {
    return new FluxoOperacionalView();
  }
  
  
  class FluxoOperacionalView extends AbstractLookupView {
    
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
      // The row holds only the two selected values, so col is used unshifted: 0 gives
      // idFluxoOperacional and 1 gives nmFluxoOperacional.
      Object[] fluxo = (Object[]) bean;
      return fluxo[col];
    }
    
    
    @Override
    public boolean canAddNewRecords() {
      return true;
    }
    
    
    @Override
    public Object getNewRecordIdentifier() {
      return "com.belrifen.antara.industrial.engenharia.cliente.FluxoOperacionalFrm";
    }
    
    
    @Override
    public int getColumnWidth(int column) {
      // The array is indexed by column, so only columns 0 and 1 have a width.
      final int[] columnWidth = {10, 350};
      return columnWidth[column];
    }
  }
}
