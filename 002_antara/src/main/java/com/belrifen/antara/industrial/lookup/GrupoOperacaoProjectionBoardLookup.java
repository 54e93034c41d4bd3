/*
 * Defines a lookup over GrupoOperacaoProjectionBoard records. getParameters creates three
 * positional parameters once. getQuery uses their values to select each group's id and name, with
 * an optional limit to groups having an operation tied to a given company code. The view shows
 * those two selected values as they are. Initializer forces Hibernate to load a chosen group's
 * operations with their type, companies and details.
 */
package com.belrifen.antara.industrial.lookup;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoDetalhe;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoOperacaoProjectionBoard;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import org.hibernate.Hibernate;

public class GrupoOperacaoProjectionBoardLookup extends
		AbstractLookupDefinition<GrupoOperacaoProjectionBoard> {

	public static final String PARAMETER_CD_EMPRESA = "cdEmpresa";

	/**
	 * Built lazily by getParameters. getQuery indexes slots 0 to 2 directly, so getParameters must
	 * be called first.
	 */
	private LookupParameter[] parameters;

	public GrupoOperacaoProjectionBoardLookup() {
		setInitializer(new Initializer());
	}

	@Override
	public GrupoOperacaoProjectionBoard getBean() {
		return new GrupoOperacaoProjectionBoard();
	}

	public String getName() {
		return "grupoOperacaoProjectionBoard";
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
	 * The identifier is compared with idGrupoOperacao, the same field shown in the first column.
	 * With both identifier and filter set, only the identifier clause is used. The company clause
	 * is independent of both and is added last, after the WHERE 1 = 1 base that lets every clause
	 * start with AND.
	 */
	public String getQuery() {
		StringBuilder hql = new StringBuilder();

		hql.append("select gopb.idGrupoOperacao, ");
		hql.append("gopb.nmGrupoOperacao ");
		hql.append("from GrupoOperacaoProjectionBoard gopb ");
		hql.append("where 1 = 1 ");

		if (parameters[0].getValue() != null) {
			hql.append(" and  gopb.idGrupoOperacao = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and gopb.nmGrupoOperacao like :filter ");
		}
		if (parameters[2].getValue() != null) {
			// A correlated subquery rather than a join, so a group linked to the company through
			// several operations still appears once.
			hql.append("and exists(from GrupoOperacaoProjectionBoard gopb2 ");
			hql.append("inner join gopb2.operacoes oper ");
			hql.append("inner join oper.operacoesEmpresas operem ");
			hql.append("inner join operem.empresa empr ");
			hql.append("where gopb2.idGrupoOperacao = gopb.idGrupoOperacao ");
			hql.append("and empr.cdEmpresa = :cdEmpresa ) ");
		}

		return hql.toString();
	}

	public LookupView getView() {
		return new GrupoOperacaoProjectionBoardView();
	}

	class GrupoOperacaoProjectionBoardView extends AbstractLookupView {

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

		public int getColumnCount() {
			return 2;
		}

		/**
		 * The row is the two-element array from getQuery, so column 0 displays idGrupoOperacao and
		 * column 1 displays nmGrupoOperacao.
		 */
		public Object getValue(Object bean, int col) {
			Object[] obj = (Object[]) bean;

			return obj[col];
		}

		public boolean canAddNewRecords() {
			return true;
		}

		public Object getNewRecordIdentifier() {
			return "com.belrifen.antara.industrial.ordemproducao.cliente.GrupoOperacaoProjectionBoardFrm";
		}
	}

	class Initializer implements
			LookupInitializer<GrupoOperacaoProjectionBoard> {

		@Override
		public GrupoOperacaoProjectionBoard initialize(
				GrupoOperacaoProjectionBoard grupoOperacaoProjectionBoard) {

			// The operations here hang directly off the group, with no item level in between.
			Hibernate.initialize(grupoOperacaoProjectionBoard);

			List<Operacao> operacoes = grupoOperacaoProjectionBoard
					.getOperacoes();
			for (Operacao operacao : operacoes) {

				Hibernate.initialize(operacao.getTipoOperacao());

				if (CollectionsUtil.isNotEmpty(operacao.getOperacoesEmpresas())) {
					for (OperacaoEmpresa operacaoEmpresa : operacao
							.getOperacoesEmpresas()) {
						Hibernate.initialize(operacaoEmpresa);
						Hibernate.initialize(operacaoEmpresa.getEmpresa());
						// Each company is guarded on its own, so an exception for one company does
						// not stop loading of the next company or operation.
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

			return grupoOperacaoProjectionBoard;
		}
	}
}
