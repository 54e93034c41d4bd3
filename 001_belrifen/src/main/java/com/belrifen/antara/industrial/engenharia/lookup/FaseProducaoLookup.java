/*
 * Defines the lookup for FaseProducao. getQuery builds HQL over the phases joined to their
 * optional estadoPele, the nested view shows five of the six selected values and decodes two coded
 * fields into their meanings, and the initializer loads the estadoPele of a chosen bean. As in the
 * other lookups here, getParameters must run before getQuery because the query reads its array.
 * Only active phases are returned, whatever the parameters hold.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class FaseProducaoLookup extends AbstractLookupDefinition<FaseProducao> {
  
  private LookupParameter[] parameters;
  
  
  
  @Override
  public String getName() {
    return "faseProducao";
  }

  @Override
  public FaseProducao getBean() {
    return new FaseProducao();
  }
  
  
  public FaseProducaoLookup() {
    setInitializer(new FaseProducaoInitializer());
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
    
    // The left join keeps phases that have no estadoPele; for those phases nmDetalheCaracteristica
    // comes back null in the row.
    StringBuilder hql =  new StringBuilder(
        "select fapr.idFaseProducao"
            + "      , fapr.cdFaseProducao"
            + "      , fapr.nmFaseProducao"
            + "      , fapr.dmProducao"
            + "      , espe.nmDetalheCaracteristica"
            + "      , fapr.dmSituacao "
            + "from FaseProducao as fapr left join fapr.estadoPele as espe "
    );

    hql.append(" where 1=1 ");
    if ( parameters[0].getValue() != null ) {
        hql.append("and fapr.cdFaseProducao = :identifier ");
      } 
      else if ( parameters[1].getValue() != null ) {
        hql.append("and fapr.nmFaseProducao like :filter ");
      }
    
    // This clause is appended after the optional identifier or name clause and is not followed by
    // an order by, so every result, whether searched by code or by name, is limited to dmSituacao
    // 'A'.
    hql.append("and fapr.dmSituacao = 'A' ");
    return hql.toString();
  }

  @Override
  public LookupView getView() {
    return new FaseProducaoView();
  }
  
  
  class FaseProducaoView extends AbstractLookupView {

    @Override
    public int getColumnWidth(int column) {
       // There is one width per column, in getColumnCount order, so only indexes 0 to 4 have an
       // entry.
       int[] columnWidth = {10, 60, 20,60,20};
       return columnWidth[column];
    }

    @Override
    public int getWidth() {
      return 500;
    }

    @Override
    public String getColumnName(int column) {
      switch ( column ) {
        case 0:
          return DefaultMessages.get("CODIGO");
        case 1:
          return DefaultMessages.get("DESCRICAO");
        case 2:
          return DefaultMessages.get("PRODUCAO");
        case 3:
          return DefaultMessages.get("ESTADO_PELE");
        case 4:
            return DefaultMessages.get("SITUACAO");
        default:
          return null;
      }
    }

    @Override
    public int getColumnCount() {
      return 5;
    }

    @Override
    public Object getValue(Object bean, int col) {
      // the id in the first position of the row is not shown
      Object[] faseProducao = (Object[]) bean;
      // Row indexes are one ahead of view columns. Column 2 reads row[3], dmProducao, and column 4
      // reads row[5], dmSituacao; both are stored codes replaced by their meaning from the SimNao
      // and AtivoInativo domains. Other columns return the raw value, e.g. column 3 gives row[4],
      // the estadoPele name.
      if ( col == 2 ) {
          return SimNao.simNaoDomain().getDomainOption(faseProducao[col+1]).getMeaning();
      }
      if ( col == 4 ) {
          return AtivoInativo.ativoInativoDomain().getDomainOption(faseProducao[col+1]).getMeaning();
      }
      return faseProducao[col+1];
    }

    @Override
    public boolean canAddNewRecords() { 
      return true; 
    }

    @Override
    public Object getNewRecordIdentifier() {
    return "com.belrifen.antara.industrial.engenharia.cliente.FaseProducaoFrm"; 
    }

  }
  
  class FaseProducaoInitializer implements LookupInitializer<FaseProducao> {
    
    @Override
    public FaseProducao initialize(FaseProducao faseProducao) {
      Hibernate.initialize(faseProducao.getEstadoPele());
      return faseProducao;
    }
    
  }
  
}
