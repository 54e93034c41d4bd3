/*
 * Defines a lookup over operations that selects their id and code, narrowed by company, situation
 * and operation-type flow. getParameters lazily creates five slots that getQuery then reads, so
 * getParameters must be called first. Each call to getInitializer yields a new initializer that
 * loads the operation's tipoOperacao before the bean is handed back. The view shows a single
 * column.
 */
package com.belrifen.antara.industrial.engenharia.lookup;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

import org.hibernate.Hibernate;

public class OperacaoApontamentoLookup extends
		AbstractLookupDefinition<Operacao> {
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_SITUACAO = "dmSituacao";
	public static final String PARAMETER_DM_TIPO_OPERACAO = "dmTipoOperacao";
	private LookupParameter[] parameters;

	public Operacao getBean() {
		return new Operacao();
	}

	public String getName() {
		return "operacao";
	}

	public LookupInitializer<Operacao> getInitializer() {
		return new OperacaoInitializer();
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[5];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		    parameters[3] = new LookupParameter(PARAMETER_SITUACAO);
		    parameters[4] = new LookupParameter(PARAMETER_DM_TIPO_OPERACAO);
		}
		return parameters;
	}

	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select oper.idOperacao ");
		hql.append("        , oper.cdOperacao ");
		hql.append(" from Operacao as oper");
		// The inner join leaves out operations with no tipoOperacao. The alias tiop is what the
		// type-flow subquery below filters on.
		hql.append(" inner join oper.tipoOperacao tiop ");
		hql.append(" where 1=1 ");
		if (parameters[0].getValue() != null)
			hql.append(" and oper.idOperacao = :identifier ");
		// The company filter uses an exists subquery on OperacaoEmpresa. An operation qualifies
		// when at least one of its company links has the given cdEmpresa, and several matching
		// links still yield the row once.
		if (parameters[2].getValue() != null){
			hql.append(" and exists(select opem ");
	        hql.append("            from  OperacaoEmpresa as opem ");
	        hql.append("            where opem.operacao = oper ");
	        hql.append("            and   opem.empresa.cdEmpresa = :cdEmpresa ");
	        hql.append("  ) ");
		}
		if(parameters[3].getValue() != null)
            hql.append("  and oper.dmSituacao = :"+PARAMETER_SITUACAO+" ");
		// The type value is cast to String and trimmed, so it must be a String. HQLRangeParser
		// turns it into a condition on tiop2.dmTipoFluxo, and that condition is spliced into a
		// subquery that selects the matching TipoOperacao ids.
		if(parameters[4].getValue() != null){
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop2.dmTipoFluxo",((String)parameters[4].getValue()).trim(),false);
			hql.append(" and tiop.idTipoOperacao in ( select tiop2.idTipoOperacao from TipoOperacao tiop2 ");
			hql.append(" 							  where 1=1   ");
			hql.append(" 							  and " + parser.hql() + " ) ");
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

		public Object getValue(Object bean, int col) {
			// Column 0 maps to idOperacao, the first selected field.
			Object[] operacao = (Object[]) bean;
			return operacao[col];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.engenharia.cliente.OperacaoFrm";
		}
	}

	class OperacaoInitializer implements LookupInitializer<Operacao> {

		@Override
		public Operacao initialize(Operacao operacao) {
			// Forces the lazily loaded tipoOperacao to be fetched, so it is loaded before the
			// operation is returned to the caller.
			Hibernate.initialize(operacao.getTipoOperacao());
			return operacao;
		}

	}

}
