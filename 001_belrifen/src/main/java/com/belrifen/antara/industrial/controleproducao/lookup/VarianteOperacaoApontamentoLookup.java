/*
 * Lookup definition for VarianteOperacao that builds an HQL query returning the id and name of
 * each variant. It has optional filters by exact id and by operation. Parameters are created once
 * and kept in a field. getQuery reads them by position, so getParameters must be called first, or
 * getQuery fails on a null array. The nested view shows the row arrays and lets the user open a
 * form to add a variant.
 */
package com.belrifen.antara.industrial.controleproducao.lookup;

import com.belrifen.antara.industrial.engenharia.domain.VarianteOperacao;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

public class VarianteOperacaoApontamentoLookup extends AbstractLookupDefinition<VarianteOperacao>
{
  /**
   * Built lazily by getParameters and read by position in getQuery: 0 is identifier, 1 is filter,
   * 2 is the operation id.
   */
  private LookupParameter[] parameters;
  
  public static final String PARAMETER_ID_OPERACAO = "idOperacaoParam";
  @Override
  public VarianteOperacao getBean()
  {
    return new VarianteOperacao();
  }

  public String getName()
  {
    return "varianteOperacao";
  }

  public LookupParameter[] getParameters()
  {
    if (parameters == null) {
		parameters = new LookupParameter[] { new LookupParameter("identifier"), new LookupParameter("filter"),
				      new LookupParameter(PARAMETER_ID_OPERACAO)};
	}
    return parameters;
  }

  public String getQuery()
  {
    StringBuilder hql = new StringBuilder();
    hql.append(" select vaop.idVarianteOperacao ");
    hql.append("       ,vaop.nmVarianteOperacao ");
    hql.append(" from VarianteOperacao vaop ");
    // The always-true condition lets each optional filter below start with "and".
    hql.append(" where 1=1 ");

    
    if(parameters[0].getValue()!=null)
    {
      hql.append(" and vaop.idVarianteOperacao = :identifier ");
    }
    
    // Keeps only variants linked to the given operation through an OperacaoVarianteOperacao row;
    // the parameter name in the HQL must match PARAMETER_ID_OPERACAO.
    if(parameters[2].getValue()!=null)
    {
        hql.append("and exists (");
        hql.append(" select 1 ");
        hql.append(" from OperacaoVarianteOperacao ovop ");
        hql.append(" inner join ovop.operacao oper ");
        hql.append(" where oper.idOperacao = :idOperacaoParam ");
        hql.append(" and ovop.varianteOperacao = vaop ");
        hql.append(")");
    }	

    return hql.toString();
  }

  public LookupView getView()
  {
    return new VarianteOperacaoView();
  }


  class VarianteOperacaoView extends AbstractLookupView
  {
    public int getColumnCount()
    {
      return 1;
    }

    /**
     * Each bean is an Object[] row in select order, so col 0 is idVarianteOperacao and col 1 is
     * nmVarianteOperacao.
     */
    public Object getValue(Object bean, int col)
    {
      Object[] varianteOperacao = (Object[]) bean;
      return varianteOperacao[col];
    }

    public boolean canAddNewRecords()
    {
      return true;
    }
    
    public Object getNewRecordIdentifier()
    {
      // Returned as the identifier for new records when canAddNewRecords is true.
      return "com.belrifen.antara.industrial.engenharia.cliente.VarianteOperacaoFrm";
    }
  }
}
