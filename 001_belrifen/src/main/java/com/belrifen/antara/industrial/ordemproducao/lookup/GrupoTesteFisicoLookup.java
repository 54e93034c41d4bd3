/*
 * Lists test groups for a lookup as rows of id, code, description and three blocking flags, joined
 * to their company. Once set, each of the five cached parameters adds its own AND condition in
 * getQuery, so the filters combine instead of excluding one another. getParameters must have
 * created the array before getQuery runs. The view shows four of the projected values, skipping
 * the id, and the initializer loads the company and the physical tests of the chosen bean.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTeste;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class GrupoTesteFisicoLookup extends
		AbstractLookupDefinition<GrupoTeste> {

	/**
	 * Filtra o grupoTeste pertencente a essa empresa.
	 */
	public static final String PARAMETER_EMPRESA = "empresa";

	/**
	 * Filtra o grupoTeste atachado ao tipoOP.
	 */
	public static final String PARAMETER_TIPO_OP = "tipoOrdemProducao";
	
	/**
	 * Filtra o grupoTeste atachado ao dmTipoTeste.
	 */
	public static final String PARAMETER_COM_TIPO_TESTE = "tipoTeste";

	/**
	 * Cached by getParameters; getQuery tests slots 0 to 4 by position.
	 */
	private LookupParameter[] parameters;

	/**
	 * Created on the first getInitializer call and reused afterwards.
	 */
	private LookupInitializer<GrupoTeste> grupoTesteInitializer;

	/** {@inheritDoc } */
	@Override
	public String getQuery() {

		StringBuilder hql;

		hql = new StringBuilder();

		hql.append(" select grte.idGrupoTeste ");
		hql.append("\t   ,grte.codigo ");
		hql.append(" \t   ,grte.descricao ");
		hql.append("\t   ,grte.bloqueiaApontamento ");
                hql.append("       ,grte.bloqueiaEncerramento ");
                hql.append("\t   ,grte.bloqueiaLiberacaoMatPrima ");
		hql.append(" from GrupoTeste grte ");
		// Inner join, so groups without a company are left out even when no company filter is set.
		hql.append(" inner join grte.empresa empr ");
		hql.append(" where 1=1 ");

		// The code and description conditions are independent: with both set, a row must match
		// both.
		if (parameters[0].getValue() != null) // Filtra o bean pelo código
		{
			hql.append(" and grte.codigo = :identifier ");
		}

		if (parameters[1].getValue() != null) // somente filtra por descrição
		{
			hql.append(" and grte.descricao like :filter ");
		}
		if (parameters[2].getValue() != null) {
			// Compares the company's code (cdEmpresa), not its id.
			hql.append(" and empr.cdEmpresa = :empresa ");
		}
		if (parameters[3].getValue() != null) {
			// Keeps only groups linked to the given production order type through a
			// TipoOrdemProducaoGrupoTeste row.
			hql.append(" and exists ( select topg from TipoOrdemProducaoGrupoTeste topg ");
			hql.append("\t\t\t  inner join topg.grupoTeste grte2 ");
			hql.append("\t\t\t  where grte = grte2 ");
			hql.append("\t\t\t  and topg.tipoOrdemProducao = :tipoOrdemProducao )");
		}
		
		if (parameters[4].getValue() != null) {
        	// Keeps groups that own at least one TesteFisico whose dmTipoTeste equals the bound
        	// value.
        	hql.append(" AND EXISTS ( FROM TesteFisico tefi ")
        	.append("\t\t\t  WHERE tefi.dmTipoTeste = :tipoTeste ")
        	.append("\t\t\t  AND tefi.grupoTeste = grte ) ");
		}

		return hql.toString();
	}

	/** {@inheritDoc } */
	@Override
	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[5];

			parameters[0] = new LookupParameter(
					"identifier");
			parameters[1] = new LookupParameter(
					"filter");
			parameters[2] = new LookupParameter(PARAMETER_EMPRESA);
			parameters[3] = new LookupParameter(PARAMETER_TIPO_OP);
			parameters[4] = new LookupParameter(PARAMETER_COM_TIPO_TESTE);
		}

		return parameters;
	}

	/** {@inheritDoc } */
	@Override
	public LookupView getView() {
		return new GrupoTesteView();
	}

	class GrupoTesteView extends AbstractLookupView {

		/** {@inheritDoc } */
		@Override
		public int getColumnCount() {
			// Four columns, indices 0 to 3, which getValue maps to code, description,
			// bloqueiaApontamento and bloqueiaEncerramento.
			return 4;
		}

		/** {@inheritDoc } */
		@Override
		public String getColumnName(int columnIndex) {

			switch (columnIndex) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("BLOQUEAR_APONTAMENTO");
			case 3:
				return DefaultMessages.get("BLOQUEAR_ENCERRAMENTO");
			case 4:
				return DefaultMessages.get("BLOQUEAR_LIBERACAO_MATERIA_PRIMA");
			}

			return "";
		}

		/** {@inheritDoc } */
		@Override
		public Object getValue(Object element, int col) {
			Object[] row;

			row = ((Object[]) element);

			// Adds one to skip the id at row[0]; for example, col 2 returns row[3],
			// bloqueiaApontamento.
			return row[col + 1];
		}

		/** {@inheritDoc } */
		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		/** {@inheritDoc } */
		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.qualidade.cliente.GrupoTesteFisicoFrm";
		}
	}

	/** {@inheritDoc } */
	@Override
	public String getName() {
		return "grupoTesteFisico";
	}

	/** {@inheritDoc } */
	@Override
	public GrupoTeste getBean() {
		return new GrupoTeste();
	}

	/** {@inheritDoc } */
	@Override
	public LookupInitializer<GrupoTeste> getInitializer() {

		if (grupoTesteInitializer == null) {
			grupoTesteInitializer = new GrupoTesteInitializer();
		}

		return grupoTesteInitializer;

	}

	/**
	 * {@link LookupInitializer} para o bean {@link GrupoTeste}.
	 * <p>
	 * Inicializa as coleções LAZY de um bean.
	 * </p>
	 * 
	 */
	class GrupoTesteInitializer implements LookupInitializer<GrupoTeste> {

		/** {@inheritDoc } */
		@Override
		public GrupoTeste initialize(GrupoTeste bean) {

			// Loads the company and the physical-test collection so both can be read after the
			// session closes.
			Hibernate.initialize(bean.getEmpresa());
			Hibernate.initialize(bean.getTestesFisicos());

			return bean;
		}
	}

}
