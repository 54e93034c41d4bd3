/*
 * Builds an HQL lookup of persons that have an active ('A') TipoPessoa record of type 'U' and that
 * appear as funcionario on at least one ValorMaoDeObraItem, then shows them in a five-column
 * picker. getParameters creates the seven parameters once and keeps them in a field. getQuery
 * reads their current values to decide which clauses and named parameters to add, so getParameters
 * must have run first. PessoaView reads the seven-value result rows, and the initializer set in
 * the constructor loads a chosen Pessoa's lazy associations.
 */
package com.belrifen.antara.geral.lookup;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.IntegerLookupParameter;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class FuncionarioValorMaoDeObraLookup extends AbstractLookupDefinition<Pessoa> {

	public static final String PARAMETER_TIPO_PESSOA = "tipoPessoa";
	public static final String PARAMETER_SITUACAO = "situacao";
	public static final String PARAMETER_ID_PAIS = "idPais";
	public static final String PARAMETER_CDS_GRUPOS_PESSOAS = "cdsGruposPessoas";
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";
	public static final String PARAMETER_IDS_USUARIOS = "idsUsuarios";

	/**
	 * Built by getParameters and read by index in getQuery, so the indexes used there must match
	 * the order set here.
	 */
	private LookupParameter parameters[];

	public FuncionarioValorMaoDeObraLookup() {
		super.setInitializer(new FuncionarioValorMaoDeObraInitializer());
	}

	@Override
	public Pessoa getBean() {
		return new Pessoa();
	}

	@Override
	public String getName() {
		return "pessoa";
	}

	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			// The array is created only once, so values set on these objects persist between calls
			// and drive the next getQuery.
			parameters = new LookupParameter[7];
			parameters[0] = new IntegerLookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_SITUACAO);
			parameters[3] = new LookupParameter(PARAMETER_ID_PAIS);
			parameters[4] = new LookupParameter(PARAMETER_CDS_GRUPOS_PESSOAS);
			parameters[5] = new LookupParameter(PARAMETER_CD_EMPRESA, false);
			parameters[6] = new LookupParameter(PARAMETER_IDS_USUARIOS, false);
		}
		
		return parameters;
	}

	@Override
	public String getQuery() {
		StringBuilder hql = new StringBuilder("");
		// Seven values are selected per row, and PessoaView merges the last three (city name,
		// federal unit code, country name) into one display column.
		hql.append("SELECT pess.cdPessoa ");
		hql.append("      ,pess.nmRazaoSocial ");
		hql.append("      ,pess.nmFantasia ");
		hql.append("      ,pess.dmCnpjCpf ");
		hql.append("      ,cida.nmCidade ");
		hql.append("      ,unfe.cdUnidadeFederativa ");
		hql.append("      ,pais.nmPais ");

		hql.append(" FROM Pessoa pess ");
		hql.append(" 	INNER JOIN pess.cidade as cida ");
		hql.append(" 	INNER JOIN cida.unidadeFederativa as unfe ");
		hql.append(" 	INNER JOIN unfe.pais as pais ");
		// The left join keeps persons without a user; only the idsUsuarios clause filters on usua,
		// and when it is applied those persons drop out because their idUsuario is null.
		hql.append(" 	LEFT JOIN  pess.usuario usua ");
		// The '1=1' lets every later condition begin with 'and'.
		hql.append(" WHERE 1=1 ");
		hql.append(" and exists(select tipe.dmTipoPessoa from TipoPessoa as tipe ");
		hql.append(" 	where tipe.pessoa = pess ");
		hql.append(" 	and tipe.dmTipoPessoa = 'U' ");
		hql.append(" 	and tipe.dmSituacao = 'A') ");
		hql.append(" AND EXISTS( FROM ValorMaoDeObraItem vmdoi WHERE vmdoi.funcionario = pess )  ");

		// When identifier is set, filter is ignored even if it also has a value.
		if (parameters[0].getValue() != null) {
			hql.append("and pess.cdPessoa = :identifier ");
		} else if (parameters[1].getValue() != null) {
			// The same :filter value is matched against razão social, fantasia and CNPJ/CPF, and
			// no wildcards are added here.
			hql.append("and (pess.nmRazaoSocial like :filter or pess.nmFantasia like :filter or pess.dmCnpjCpf like :filter) ");
		}

		if(parameters[2].getValue() != null){
			hql.append(" and pess.dmSituacaoPessoa = :situacao ");

		}else{
			// Without situacao, only persons with dmSituacaoPessoa 'A' are listed.
			hql.append(" and pess.dmSituacaoPessoa = 'A' ");
		}

		if(parameters[3].getValue() != null){
			hql.append(" and pais.idPais = :" + PARAMETER_ID_PAIS + " ");
		}

		if(parameters[4].getValue() != null){
			// HQLRangeParser turns the cdsGruposPessoas text into a condition on
			// grpe.cdGrupoPessoa, and that condition's HQL is appended inside this exists
			// subquery.
			HQLRangeParser parser = new HQLRangeParser();
			hql.append(" and exists(select 1 ");
			hql.append("           from TipoPessoa as tipe ");
			hql.append("           inner join tipe.grupoPessoa as grpe ");
			hql.append("           where tipe.pessoa = pess ");
			parser.parse("grpe.cdGrupoPessoa", (String)parameters[4].getValue(), true);
			hql.append(" and ").append(parser.hql()).append(" ) ");
		}

		if (parameters[5].getValue() != null){
			// Keeps persons linked to the company through PessoaEmpresa, plus persons with no
			// PessoaEmpresa rows at all.
			hql.append("and ((pess.cdPessoa in (select peem.pessoa.cdPessoa ");
			hql.append("				 from PessoaEmpresa as peem ");
			hql.append("				 where peem.empresa.cdEmpresa = :" + PARAMETER_CD_EMPRESA + ")) ");
			hql.append("	or ( pess.pessoasEmpresas.size = 0 )) ");
		}

		if (parameters[6].getValue() != null){
			hql.append(" and usua.idUsuario in (:" + PARAMETER_IDS_USUARIOS + ") ");
		}
		
		// The sort is by cdPessoa whichever filters were applied.
		hql.append(" order by pess.cdPessoa ");
		return hql.toString();
	}

	@Override
	public LookupView getView() {
		return new PessoaView();
	}

	/**
	 * Maps the seven-value query rows onto five display columns.
	 */
	class PessoaView extends AbstractLookupView {

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("NOME");
			case 2:
				return DefaultMessages.get("FANTASIA");
			case 3:
				return DefaultMessages.get("CNPJ_CPF");
			case 4:
				return DefaultMessages.get("LOCAL"); 

			}
			return null;
		}

		@Override
		public int getColumnCount() {
			return 5;
		}

		@Override
		public Object getValue(Object bean, int column) {
			Object[] row = (Object[]) bean;
			if (column == 4) {
				// Column 4 joins row[4], row[5] and row[6]; for example, a row ending with city A,
				// unit B and country C shows 'A - B - C'. A null part appears as the text 'null'.
				return (String) row[column] + " - " + (String) row[column + 1] + " - " + (String) row[column + 2];
			} else {
				return row[column];
			}
		}

		@Override
		public int getColumnWidth(int column) {
			// One width per display column, indexed like getColumnName.
			final int[] columnWidth = { 15, 150, 100, 40, 100 };
			return columnWidth[column];
		}

		@Override
		public int getWidth() {
			return 725;
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			// Class name returned as the identifier for adding a new record from this lookup.
			return "com.belrifen.antara.geral.cliente.PessoaFrm";
		}

	}

	/**
	 * Forces the lazy associations of the chosen Pessoa to load through Hibernate.initialize.
	 */
	public static class FuncionarioValorMaoDeObraInitializer implements LookupInitializer<Pessoa> {

		@Override
		public Pessoa initialize(Pessoa bean) {
			Hibernate.initialize(bean.getTipoFrete());
			Hibernate.initialize(bean.getCidade());
			// The city chain is walked without null checks, so a Pessoa passed here must have a
			// cidade, unidade federativa and pais.
			Hibernate.initialize(bean.getCidade().getUnidadeFederativa());
			Hibernate.initialize(bean.getCidade().getUnidadeFederativa().getPais());
			Hibernate.initialize(bean.getCidade().getUnidadeFederativa().getPais().getMoeda());
			Hibernate.initialize(bean.getTurno());
			Hibernate.initialize(bean.getUnidadeMedida());
			
			
			if (bean.getPessoaTransportadora() != null) {
				Hibernate.initialize(bean.getPessoaTransportadora().getCidade());
			}
			
			//Inicializar turnos e turnos-item;
			if (bean.getTurno() != null) {
				Hibernate.initialize(bean.getTurno().getEmpresa());
				// Each TurnoItem is initialized on its own, and iterating getTurnosItens also
				// loads the collection itself.
				for (TurnoItem turnoItem : bean.getTurno().getTurnosItens()) {
					Hibernate.initialize(turnoItem);
				}
			}

			return bean;
		}

	}

}
