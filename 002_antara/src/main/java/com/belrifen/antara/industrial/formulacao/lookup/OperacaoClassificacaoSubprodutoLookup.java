/*
 * Defines a lookup over operations that returns rows of id and code, narrowed by company,
 * situation, operation type flow and production order. getParameters builds the six-entry
 * parameter array once and caches it. getQuery then reads values from that same array by position,
 * so getParameters must run before getQuery. Each filter is appended only when its parameter holds
 * a value. The inner OperacaoView reads each result row as an Object array.
 */
package com.belrifen.antara.industrial.formulacao.lookup;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

public class OperacaoClassificacaoSubprodutoLookup extends AbstractLookupDefinition<Operacao> {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_SITUACAO = "dmSituacao";
    public static final String PARAMETER_DM_TIPO_OPERACAO= "dmTipoOperacao";
    public static final String PARAMETER_ID_ORDEM_PRODUCAO = "idOrdemProducao";

    /**
     * Built lazily by getParameters. Positions 0 to 5 are fixed because getQuery reads them by
     * index, so reordering the entries changes which filter each value drives.
     */
    private LookupParameter[] parameters;
	
	@Override
	public Operacao getBean() {
		return new Operacao();
	}	

	public String getName() {
		return "operacao";
	}
	
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// Default two parameters, required by lookups
			parameters = new LookupParameter[6];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");

			// Custom parameters used to filter the query
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
            parameters[3] = new LookupParameter(PARAMETER_SITUACAO);
            parameters[4] = new LookupParameter(PARAMETER_DM_TIPO_OPERACAO);
            parameters[5] = new LookupParameter(PARAMETER_ID_ORDEM_PRODUCAO);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select oper.idOperacao ");
		hql.append("        , oper.cdOperacao ");
		hql.append(" from Operacao as oper");
		hql.append(" inner join oper.tipoOperacao tiop ");
		// The always-true condition lets every optional filter below begin with 'and' whatever
		// combination of parameters is set.
		hql.append(" where 1=1 ");

		// The identifier parameter restricts the query to a single record;
		// the custom parameters are considered in the query filter
		if (parameters[0].getValue() != null) {
			hql.append(" and oper.idOperacao = :identifier ");
		}

		// The company filter uses exists on OperacaoEmpresa, so an operation linked to that
		// company by several rows is still returned once.
		if (parameters[2].getValue() != null) {
			hql.append(" and exists(select opem ");
			hql.append("            from  OperacaoEmpresa as opem ");
			hql.append("            where opem.operacao = oper ");
			hql.append("            and   opem.empresa.cdEmpresa = :" + PARAMETER_CD_EMPRESA + " ");
			hql.append("  ) ");
		}

		if (parameters[3].getValue() != null) {
			hql.append("  and oper.dmSituacao = :" + PARAMETER_SITUACAO + " ");
		} 

		if (parameters[4].getValue() != null) {
			// The type value must be a String. It is trimmed and handed to the range parser, and
			// the condition it generates on tiop2.dmTipoFluxo is written straight into the query
			// text instead of being bound as a named parameter.
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop2.dmTipoFluxo", ((String) parameters[4].getValue()).trim(), false);
			
			hql.append(" and tiop.idTipoOperacao in ( select tiop2.idTipoOperacao from TipoOperacao tiop2 ");
			hql.append(" \t\t\t\t\t\t\t  where 1=1   ");
			hql.append(" \t\t\t\t\t\t\t  and " + parser.hql() + " ) ");
		}

		// Without a production order no operation is returned
		if (parameters[5].getValue() != null) {
			hql.append("  and oper.idOperacao in ( select opop.operacao.idOperacao from OpOperacional opop where opop.ordemProducao.idOrdemProducao = :" + PARAMETER_ID_ORDEM_PRODUCAO + " ) ");
        } else {
			hql.append(" and 1 = 2 ");
        }

		return hql.toString();
	}

	public LookupView getView() {
		return new OperacaoView();
	}
	
	class OperacaoView extends AbstractLookupView {
		
		public int getColumnCount() {
			return 1;
		}
		
		/**
		 * bean is one result row ordered as the select list, so col 0 is idOperacao and col 1 is
		 * cdOperacao.
		 */
		public Object getValue(Object bean, int col) {
			Object[] operacao = (Object[]) bean;
			return operacao[col];
		}
		
		// Desabilitar opção para criação de novos registros
		public boolean canAddNewRecords() {
			return false;
		}
		
		public Object getNewRecordIdentifier() {
			return null;
		}
	}
}
