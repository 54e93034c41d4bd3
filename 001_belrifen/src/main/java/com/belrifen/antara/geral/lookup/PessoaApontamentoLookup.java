/*
 * Builds an HQL query of persons filtered by situation, by person type and optionally by company,
 * and describes a one-column lookup view of the result. getParameters creates four positional
 * parameters once, and getQuery reads them by index, so getParameters must be called first. How
 * the identifier is matched depends on the PARAMETER_TIPO_CODIGO_PESSOA value. getInitializer
 * returns a new initializer on every call. That initializer loads the person's shift, the shift's
 * company and each shift item.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.enums.TipoCodigoPessoa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;

import org.apache.commons.lang.math.NumberUtils;
import org.hibernate.Hibernate;

public class PessoaApontamentoLookup extends AbstractLookupDefinition<Pessoa> {

	public static final String PARAMETER_TIPO_CODIGO_PESSOA = "PARAMETER_TIPO_CODIGO_PESSOA";
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	private LookupParameter[] parameters;
	
	@Override
	public Pessoa getBean() {
		return new Pessoa();
	}
	
	public String getName() {
		return "pessoa";
	}
	
	@Override
	public LookupInitializer<Pessoa> getInitializer() {
		return new PessoaInitializer();
	}
	
	/**
	 * Auxilia o inicializador do lookup {@link PessoaApontamentoLookup}.
	 */
	class PessoaInitializer implements LookupInitializer<Pessoa> {
		@Override
		public Pessoa initialize(Pessoa pessoa) {
			Hibernate.initialize(pessoa.getTurno());
			// The company and the items are read only when the person has a shift.
			if (pessoa.getTurno() != null) {
				Hibernate.initialize(pessoa.getTurno().getEmpresa());
				for (TurnoItem tuit : pessoa.getTurno().getTurnosItens()) {
					Hibernate.initialize(tuit);
				}
			}
			return pessoa;
		}
	}
	
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[4];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_TIPO_CODIGO_PESSOA);
			parameters[3] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}
		return parameters;
	}
	
	public String getQuery() {
		StringBuilder hql = new StringBuilder();
		hql.append(" select pessoa.cdPessoa ");
		hql.append("      , pessoa.nmRazaoSocial ");
		hql.append(" from Pessoa as pessoa ");
		hql.append("where 1=1 ");
		
		// Every result is limited to persons with dmSituacaoPessoa 'A' that have a TipoPessoa row
		// with dmSituacao 'A' and dmTipoPessoa 'U'.
		hql.append(" and pessoa.dmSituacaoPessoa = 'A' ");
		hql.append(" and exists(select tipe.dmTipoPessoa  ");
		hql.append("            from TipoPessoa as tipe ");
		hql.append("            where tipe.pessoa = pessoa ");
		hql.append("            and tipe.dmSituacao = 'A' ");
		hql.append("            and tipe.dmTipoPessoa = 'U') ");
		
		// When no code type is given, or the type is CODIGO_PESSOA, the identifier is matched
		// against cdPessoa. For example, "123" produces the cast comparison. A text that
		// NumberUtils.isNumber rejects, such as "abc", adds 1=2, so no rows come back.
		if (parameters[0].getValue() != null && ( parameters[2].getValue() == null || TipoCodigoPessoa.CODIGO_PESSOA.equals(parameters[2].getValue()))) {
			if (NumberUtils.isNumber(parameters[0].getValue().toString())) {
				hql.append(" and pessoa.cdPessoa = CAST(:identifier as integer) ");
			}
			else {
				hql.append(" and 1=2 ");
			}
		}
		else {
			
			// With CODIGO_PESSOA_CLIENTE the identifier is compared as given with cdPessoaCliente.
			// Any other code type adds no identifier condition.
			if(parameters[0].getValue() != null && TipoCodigoPessoa.CODIGO_PESSOA_CLIENTE.equals(parameters[2].getValue())) {
				hql.append("and pessoa.cdPessoaCliente = :identifier ");
			}
		}
		
		// A company value keeps only persons linked to that company through PessoaEmpresa. If the
		// company has no PessoaEmpresa rows at all, the second branch lets every person through.
		if(parameters[3].getValue() != null) {
			hql.append("and ((pessoa.cdPessoa in (select peem.pessoa.cdPessoa ");
			hql.append("\t\t\t\t from PessoaEmpresa as peem ");
			hql.append("\t\t\t\t where peem.empresa.cdEmpresa = :cdEmpresa)) ");
			hql.append("\tor (not exists (select peem  ");
			hql.append("\t\t\t\t from PessoaEmpresa as peem ");
			hql.append("\t\t\t\t where peem.empresa.cdEmpresa = :cdEmpresa)) ");
			hql.append(") ");
		}
		
		return hql.toString();
	}
	
	public LookupView getView() {
		return new PessoaView();
	}
	
	/**
	 * Auxilia a view do lookup {@link PessoaApontamentoLookup }.
	 */
	class PessoaView extends AbstractLookupView {
		
		
		public int getColumnCount() {
			return 1;
		}
		
		/**
		 * Only column 0, cdPessoa, is shown, although each row also carries nmRazaoSocial.
		 */
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[])bean;
			return row[column];
		}
		
		public boolean canAddNewRecords() {
			return true;
		}
		
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.geral.cliente.PessoaFrm";
		}
	}

}
