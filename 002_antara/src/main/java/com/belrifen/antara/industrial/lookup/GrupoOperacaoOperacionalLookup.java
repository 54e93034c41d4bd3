/*
 * Defines a lookup over GrupoOperacaoOperacional records. getParameters builds three positional
 * parameters once, and getQuery reads their values to build an HQL select of id, code and name.
 * The inner view turns each result row into two display columns, code and name. When a group is
 * picked, Initializer walks its items down to operations, companies and operation details, forcing
 * Hibernate to load each one.
 */
package com.belrifen.antara.industrial.lookup;

import com.belrifen.antara.industrial.engenharia.domain.GrupoOperacaoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.GrupoOperacaoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoDetalhe;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import org.hibernate.Hibernate;

public class GrupoOperacaoOperacionalLookup extends
		AbstractLookupDefinition<GrupoOperacaoOperacional> {

	/**
	 * Used both as the parameter name and as the :cdEmpresa bind name inside getQuery, so the two
	 * must stay equal.
	 */
	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	/**
	 * Created lazily by getParameters. getQuery reads slots 0, 1 and 2 by position, so
	 * getParameters must have run before getQuery, and the slot order must not change.
	 */
	private LookupParameter[] parameters;

	public GrupoOperacaoOperacionalLookup() {
		setInitializer(new Initializer());
	}

	@Override
	public GrupoOperacaoOperacional getBean() {
		return new GrupoOperacaoOperacional();
	}

	public String getName() {
		return "grupoOperacaoOperacional";
	}

	public LookupParameter[] getParameters() {
		if (parameters == null) {
			parameters = new LookupParameter[3];

			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(PARAMETER_CD_EMPRESA);
		}

		return parameters;
	}

	/**
	 * The query starts from WHERE 1 = 1 so each optional clause can begin with AND. The identifier
	 * wins over the filter: with identifier set and filter "A%", only the code equality is added.
	 * The company condition is added on its own, next to either one.
	 */
	public String getQuery() {
		StringBuilder hql = new StringBuilder();

		hql.append(" SELECT ");
		hql.append(" 	goo.idGrupoOperacaoOperacional, ");
		hql.append(" 	goo.cdGrupoOperacaoOperacional, ");
		hql.append("	goo.nmGrupoOperacaoOperacional ");
		hql.append(" FROM GrupoOperacaoOperacional goo ");
		hql.append(" WHERE 1 = 1 ");

		if (parameters[0].getValue() != null) {
			hql.append(" AND goo.cdGrupoOperacaoOperacional = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" AND goo.nmGrupoOperacaoOperacional LIKE :filter ");
		}
		if (parameters[2].getValue() != null) {
			// A correlated EXISTS keeps each group as one row even when several of its items or
			// companies match; joining directly would repeat the group.
			hql.append("AND EXISTS(FROM GrupoOperacaoOperacional goo2 ");
			hql.append("		      INNER JOIN goo2.itens item ");
			hql.append("		      INNER JOIN item.operacao oper ");
			hql.append("			  INNER JOIN oper.operacoesEmpresas operem ");
			hql.append("			  INNER JOIN operem.empresa empr ");
			hql.append("		    WHERE goo2.id = goo.id ");
			hql.append("			  AND empr.cdEmpresa = :cdEmpresa ) ");
		}

		return hql.toString();
	}

	public LookupView getView() {
		return new GrupoOperacaoOperacionalView();
	}

	private class GrupoOperacaoOperacionalView extends AbstractLookupView {

		/**
		 * Widths are taken by index from a two-element array, so a column above 1 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		public int getColumnWidth(int column) {
			return new int[] { 50, 200 }[column];
		}

		public int getWidth() {
			return 500;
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

		public Object getValue(Object bean, int col) {
			Object[] obj = (Object[]) bean;

			// column 0 of the row is the id, which is not displayed
			return obj[col + 1];
		}

		public int getColumnCount() {
			return 2;
		}

		/**
		 * Allows the lookup to offer new records; getNewRecordIdentifier gives the fully qualified
		 * class name of the form used for them.
		 */
		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.engenharia.cliente.GrupoOperacaoOperacionalFrm";
		}
	}

	class Initializer implements
			LookupInitializer<GrupoOperacaoOperacional> {

		private static final long serialVersionUID = 1L;

		@Override
		public GrupoOperacaoOperacional initialize(
				GrupoOperacaoOperacional grupoOperacao) {

			// Loads the group itself first, so its item list can be read in the loop below.
			Hibernate.initialize(grupoOperacao);

			List<GrupoOperacaoOperacionalItem> itens = grupoOperacao.getItens();
			for (GrupoOperacaoOperacionalItem item : itens) {
				Operacao operacao = item.getOperacao();

				Hibernate.initialize(operacao.getTipoOperacao());

				// Companies are only walked when isNotEmpty reports entries; the same check guards
				// the details loop below.
				if (CollectionsUtil.isNotEmpty(operacao.getOperacoesEmpresas())) {
					for (OperacaoEmpresa operacaoEmpresa : operacao
							.getOperacoesEmpresas()) {
						Hibernate.initialize(operacaoEmpresa);
						Hibernate.initialize(operacaoEmpresa.getEmpresa());
						// Each company is tried separately, so a failure for one company still
						// lets the remaining companies and items load.
						try {
							Hibernate.initialize(operacao
									.isProgramacaoPorQuilo(operacaoEmpresa
											.getEmpresa()));
						} catch (Throwable e) {
							// preloading is best effort; failures are ignored
						}
					}
				}

				if (CollectionsUtil.isNotEmpty(operacao.getOperacoesDetalhes())) {
					for (OperacaoDetalhe detalhe : operacao
							.getOperacoesDetalhes()) {
						Hibernate.initialize(detalhe
								.getAgrupamentoOperacaoInstrucao());
						Hibernate.initialize(detalhe.getOperacaoInstrucao());
						Hibernate.initialize(detalhe.getUnidadeMedida());
					}
				}
			}

			return grupoOperacao;
		}
	}

}
