/*
 * Defines a lookup over MotivoDesclassificacao records. getParameters lazily builds five named
 * parameters, and getQuery reads their current values by position to assemble an HQL select of id,
 * name and group name. getView supplies a three-column grid that reads those projected rows. An
 * inner initializer forces Hibernate to load the entity with its phase and group. getQuery indexes
 * the cached array directly and the constructor never builds it, so getParameters must have been
 * called before getQuery.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class MotivoDesclassificacaoLookup extends AbstractLookupDefinition<MotivoDesclassificacao> {

	/**
	 * Cached parameter array, built once by getParameters; positions are fixed (0 identifier, 1
	 * filter, 2 group id, 3 group codes, 4 phase id) and getQuery relies on them.
	 */
	private LookupParameter[] parameters;

	public static final String PARAMETER_GRUPO_DESCLASSIFICACAO = "grupoDesclassificacao";
	public static final String PARAMETER_CD_GRUPOS_DESCLASSIFICACOES = "gruposDesclassificacoes";
	public static final String PARAMETER_ID_FASE_DESCLASSIFICACAO = "idFaseDesclassificacao";

	public MotivoDesclassificacaoLookup() {
		super();

		// Registers the initializer below, so a chosen bean is returned with its phase and group
		// loaded.
		this.setInitializer(new MotivoDesclassificacaoInitializer());
	}

	@Override
	public MotivoDesclassificacao getBean() {
		return new MotivoDesclassificacao();
	}

	@Override
	public String getName() {
		return "motivoDesclassificacao";
	}

	@Override
	public LookupParameter[] getParameters() {
		// Built only on the first call; later calls return the same objects, so values set on them
		// stay visible to getQuery.
		if (this.parameters == null) {
			this.parameters = new LookupParameter[5];
			this.parameters[0] = new LookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
			this.parameters[2] = new LookupParameter(PARAMETER_GRUPO_DESCLASSIFICACAO);
			this.parameters[3] = new LookupParameter(PARAMETER_CD_GRUPOS_DESCLASSIFICACOES);
			this.parameters[4] = new LookupParameter(PARAMETER_ID_FASE_DESCLASSIFICACAO);
		}

		return this.parameters;
	}

	@Override
	public String getQuery() {
		final StringBuilder hql = new StringBuilder();

		hql.append("select mode.idMotivoDesclassificacao ");
		hql.append("      ,mode.nmMotivoDesclassificacao ");
		hql.append("      ,grde.nmGrupoDesclassificacao ");
		hql.append("from MotivoDesclassificacao as mode ");
		hql.append("left join mode.grupoDesclassificacao as grde ");
		hql.append("left join mode.faseDesclassificacao as fade ");
		// The constant true condition lets every optional clause below start with "and" whatever
		// combination is set.
		hql.append("where 1=1 ");

		// Identifier takes precedence: when both identifier and filter have values, the like
		// filter is not applied.
		if (this.parameters[0].getValue() != null) {
			hql.append(" and mode.idMotivoDesclassificacao = :identifier ");
		} else if (this.parameters[1].getValue() != null) {
			hql.append(" and mode.nmMotivoDesclassificacao like :filter ");
		}

		if (this.parameters[2].getValue() != null) {
			hql.append(" and grde.idGrupoDesclassificacao = :grupoDesclassificacao ");
		}

		if (this.parameters[3].getValue() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			// The parameter value is passed through toString, and the parser's generated condition
			// on the group code is appended as-is.
			parser.parse("grde.cdGrupoDesclassificacao", this.parameters[3].getValue().toString(), false);
			hql.append(" and ").append(parser.hql());
		}

		if (this.parameters[4].getValue() != null) {
			// Motivos with no phase still match when a phase is given; only those tied to a
			// different phase are excluded.
			hql.append(" and (fade.id is null or fade.id = :idFaseDesclassificacao) ");
		}

		// Always applied, so only rows whose dmSituacao is null or 'A' are ever listed.
		hql.append(" and (mode.dmSituacao is null or mode.dmSituacao = 'A' ) ");

		hql.append(" order by mode.nmMotivoDesclassificacao ");

		return hql.toString();
	}

	@Override
	public LookupView getView() {
		LookupView view = new MotivoDesclassificacaoView();

		return view;
	}

	class MotivoDesclassificacaoView extends AbstractLookupView {

		@Override
		public int getWidth() {
			return 400;
		}

		@Override
		public int getColumnWidth(int column) {
			int[] columnWidth = { 50, 300, 150 };
			// Column must be 0 to 2; any other index throws ArrayIndexOutOfBoundsException.
			return columnWidth[column];
		}

		@Override
		public String getColumnName(int column) {
			switch (column) {
			case 0:
				return DefaultMessages.get("CODIGO");
			case 1:
				return DefaultMessages.get("DESCRICAO");
			case 2:
				return DefaultMessages.get("GRUPO_DESCLASSIFICACAO");

			default: {
				return null;
			}
			}
		}

		@Override
		public int getColumnCount() {
			return 3;
		}

		@Override
		public Object getValue(Object bean, int col) {
			Object[] row = (Object[]) bean;

			if (col == 3) {
				return DomainFactory.tipoZona().getDomainOption(row[col]).getMeaning();
			} else {
				// Positions follow the select list: 0 id, 1 name, 2 group name.
				return row[col];
			}
		}

		@Override
		public boolean canAddNewRecords() {
			return true;
		}

		@Override
		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.ordemproducao.cliente.MotivoDesclassificacaoFrm";
		}
	}

	class MotivoDesclassificacaoInitializer implements LookupInitializer<MotivoDesclassificacao> {

		@Override
		public MotivoDesclassificacao initialize(MotivoDesclassificacao bean) {
			// Inicialização do objeto MotivoDesclassificacao.
			Hibernate.initialize(bean);

			// Inicialização de objetos relacionados.
			Hibernate.initialize(bean.getFaseDesclassificacao());
			Hibernate.initialize(bean.getGrupoDesclassificacao());

			return bean;
		}
	}

}
