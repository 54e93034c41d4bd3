/*
 * Lists the OpOperacional steps of one ordem de produção. getParameters builds eleven positional
 * parameters that getQuery fetches itself, adding an HQL clause for each non-null value. The query
 * projects nine values, and the view hides the first (the id) by reading each column one position
 * further on. The initializer walks operação, composição with its fórmulas and fórmulas de cor,
 * the ordem and the liberação de qualidade. This loads those graphs for the selected bean.
 */
package com.belrifen.antara.industrial.ordemproducao.lookup;

import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaBaseCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeTipo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DetalheInitializer;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class OpOperacionalLookup extends AbstractLookupDefinition<OpOperacional> {

	/**
	 * Fixed positions: 0 identifier, 1 filter, 2 ordemProducao, 3 dmTipoFormula, 4
	 * dmTipoComposicao, 5 dmNaoRealizado, 6 dmQualidade, 7 tipoInspecao, 8 maquina, 9
	 * classeInspecao, 10 operacao.
	 */
	private LookupParameter[] parameters;
	public static final String ORDEM_PRODUCAO = "ordemProducao";
	public static final String DM_TIPO_FORMULA = "dmTipoFormula";
	public static final String DM_TIPO_COMPOSICAO = "dmTipoComposicao";
	public static final String DM_NAO_REALIZADO = "dmNaoRealizado";
	public static final String DM_QUALIDADE = "dmQualidade";
	public static final String TIPO_INSPECAO = "tipoInspecao";
	public static final String PARAMETER_MAQUINA = "maquina";
	public static final String CLASSE_INSPECAO = "classeInspecao";
	public static final String OPERACAO = "operacao";

	public OpOperacionalLookup() {
		super();

		this.setInitializer(new OpOperacionalInitializer());
	}

	@Override
	public String getQuery() {
		StringBuffer hql = new StringBuffer();

		hql.append(" select opop.idOpOperacional ");
		hql.append("\t   ,opop.sqOpOperacional ");
		hql.append("\t   ,oper.cdOperacao ");
		hql.append("\t   ,oper.nmOperacao ");
		hql.append("\t   ,opop.nmOperacionalItem ");
		hql.append("\t   ,opop.nrVezes ");
		hql.append("\t   ,comp.nmComposicao ");
		hql.append("\t   ,opop.nmDescricaoTecnica ");
		hql.append("\t   ,opop.dtRealizado ");

		hql.append(" from OpOperacional as opop ");
		hql.append(" inner join opop.operacao as oper ");
		hql.append(" inner join opop.ordemProducao as orpr ");
		hql.append(" left join opop.composicao as comp ");

		// The only condition added unconditionally, so :ordemProducao must always be bound for the
		// query to run.
		hql.append(" where orpr = :ordemProducao ");

		if (this.getParameters()[3].getValue() != null) {
			hql.append(" and oper.tipoOperacao.dmTipoFormula = :dmTipoFormula ");
		}

		if (this.getParameters()[4].getValue() != null) {
			hql.append(" and comp.dmTipoComposicao = :dmTipoComposicao ");
		}

		// The identifier is matched against the sequence number sqOpOperacional, not against
		// idOpOperacional.
		if (this.getParameters()[0].getValue() != null) {
			hql.append(" and opop.sqOpOperacional = :identifier ");
		} else if (this.getParameters()[1].getValue() != null) {
			hql.append(" and opop.nmOperacionalItem like :filter ");
		}

		// Retirando operações já realizadas.
		if (this.getParameters()[5].getValue() != null && "S".equals(this.getParameters()[5].getValue())) {
			// The subquery takes the highest realized sequence (opop1) and the highest sequence
			// overall (opop2) for the same order and derives a threshold from them. With sequences
			// 1 to 5 and 1 to 3 realized, 3 < 5 gives threshold 4, listing 4 and 5. With all five
			// realized the threshold stays 5, so the last step still appears. With none realized,
			// max is null and coalesce gives 1, listing every step.
			hql.append(" and (opop.sqOpOperacional >= (select coalesce(( CASE ");
			hql.append("\t\t\t\t\t\tWHEN max(opop1.sqOpOperacional) < max(opop2.sqOpOperacional) ");
			hql.append("\t\t\t\t\t\tTHEN (max(opop1.sqOpOperacional)+1) ");
			hql.append("\t\t\t\t\t\tELSE max(opop1.sqOpOperacional) END ), 1) ");
			hql.append("                              from OpOperacional as opop1 ");
			hql.append("                              inner join opop1.ordemProducao as orpr1 ");
			hql.append("                              , OpOperacional as opop2 ");
			hql.append("                              inner join opop2.ordemProducao orpr2 ");
			hql.append("                              where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
			hql.append("                                and orpr2.idOrdemProducao = orpr1.idOrdemProducao ");
			hql.append("                                and opop1.dtRealizado is not null) ) ");
		}

		// Verificando operações de qualidade
		if (this.getParameters()[6].getValue() != null) {
			// Any non-null value other than "S" selects non-quality operations.
			if ("S".equals(this.getParameters()[6].getValue())) {
				hql.append(" and oper.tipoOperacao.dmInspecaoQualidade = 'S' ");
			} else {
				hql.append(" and oper.tipoOperacao.dmInspecaoQualidade = 'N' ");
			}
		}

		// Verificando operações de qualidade já realizadas.
		if (this.getParameters()[7].getValue() != null || this.getParameters()[9].getValue() != null) {
			// When both tipoInspecao and classeInspecao are set, only tipoInspecao is used. Either
			// way the step needs a liberação de qualidade with at least one matching item.
			hql.append(" and (opop.liberacaoQualidade != null ");
			hql.append(" and exists ( from LiberacaoQualidadeItem liqi ");
			hql.append("              inner join liqi.liberacaoQualidadeTipo liqt ");
			hql.append("\t\t\t  inner join liqi.configuracaoTipoInspecao ctin ");
			hql.append("              where liqt.liberacaoQualidade = opop.liberacaoQualidade ");
			if (this.getParameters()[7].getValue() != null) {
				hql.append("\t\t\t\tand ctin.dmTipoInspecaoCore = :tipoInspecao ");
			} else if (this.getParameters()[9].getValue() != null) {
				hql.append("\t\t\t\tand ctin.nmClasseInspecao = :classeInspecao ");
			}
			hql.append("              )) ");
		}

		// Somente operações realizáveis pela máquina informada.
		if (this.getParameters()[8].getValue() != null) {
			// Keeps only operations that have a MaquinaOperacao link to the given machine.
			hql.append("  and exists (select maop.idMaquinaOperacao ");
			hql.append("              from   MaquinaOperacao as maop ");
			hql.append("              where  maop.operacao = oper ");
			hql.append("                and  maop.maquina = :maquina ) ");
		}

		if (this.getParameters()[10].getValue() != null) {
			hql.append("and oper = :operacao ");
		}

		return hql.toString();
	}

	@Override
	public LookupParameter[] getParameters() {
		if (this.parameters == null) {
			// getQuery reads these by index, so reordering or inserting entries changes which
			// clause each value drives.
			this.parameters = new LookupParameter[11];
			this.parameters[0] = new LookupParameter("identifier");
			this.parameters[1] = new LookupParameter("filter");
			// Only this parameter is built with the true flag.
			this.parameters[2] = new LookupParameter(ORDEM_PRODUCAO, true);
			this.parameters[3] = new LookupParameter(DM_TIPO_FORMULA);
			this.parameters[4] = new LookupParameter(DM_TIPO_COMPOSICAO);
			this.parameters[5] = new LookupParameter(DM_NAO_REALIZADO);
			this.parameters[6] = new LookupParameter(DM_QUALIDADE);
			this.parameters[7] = new LookupParameter(TIPO_INSPECAO);
			this.parameters[8] = new LookupParameter(PARAMETER_MAQUINA);
			this.parameters[9] = new LookupParameter(CLASSE_INSPECAO);
			this.parameters[10] = new LookupParameter(OPERACAO);
		}

		return this.parameters;
	}

	/** {@inheritDoc} */
	@Override
	public LookupView getView() {
		return new OpOperacionalLookupView();
	}

	class OpOperacionalLookupView extends AbstractLookupView {

		private String[] columnNames;

		/** {@inheritDoc} */
		@Override
		public String getColumnName(int index) {

			if (this.columnNames == null) {
				// Built once per view instance; eight names match getColumnCount and skip the id
				// column.
				this.columnNames = new String[8];
				this.columnNames[0] = DefaultMessages.get("SEQ");
				this.columnNames[1] = DefaultMessages.get("CODIGO");
				this.columnNames[2] = DefaultMessages.get("OPERACAO");
				this.columnNames[3] = DefaultMessages.get("DESC_OPERACIONAL");
				this.columnNames[4] = DefaultMessages.get("NR_VEZES");
				this.columnNames[5] = DefaultMessages.get("COMPOSICAO");
				this.columnNames[6] = DefaultMessages.get("DESCRICAO_TECNICA");
				this.columnNames[7] = DefaultMessages.get("DATA_REALIZADO");
			}

			return this.columnNames[index];
		}

		/** {@inheritDoc} */
		@Override
		public int getColumnCount() {
			return 8;
		}

		/** {@inheritDoc} */
		@Override
		public Object getValue(Object element, int col) {
			Object[] row = (Object[]) element;
			// Offset by one: grid column 0 shows sqOpOperacional and column 7 dtRealizado; row[0],
			// the id, is never displayed.
			return row[col + 1];
		}

	}

	class OpOperacionalInitializer implements LookupInitializer<OpOperacional> {
		@Override
		public OpOperacional initialize(OpOperacional opOperacional) {
			// Operação
			Hibernate.initialize(opOperacional.getOperacao());
			// getOperacao() is dereferenced without a null check, so every OpOperacional passed in
			// needs an operação.
			Hibernate.initialize(opOperacional.getOperacao().getTipoOperacao());

			if (CollectionsUtil.isNotEmpty(opOperacional.getOperacao().getOperacoesEmpresas())) {
				for (OperacaoEmpresa operacaoEmpresa : opOperacional.getOperacao().getOperacoesEmpresas()) {
					Hibernate.initialize(operacaoEmpresa);
					Hibernate.initialize(operacaoEmpresa.getEmpresa());
					Hibernate.initialize(operacaoEmpresa.getEstruturaGerencial());
					// The estrutura gerencial may be absent; its tipo is loaded only when it
					// exists.
					if (operacaoEmpresa.getEstruturaGerencial() != null) {
						Hibernate.initialize(operacaoEmpresa.getEstruturaGerencial().getTipoEstrutura());
					}
				}
			}

			// Composição
			Hibernate.initialize(opOperacional.getComposicao());
			Hibernate.initialize(opOperacional.getCriticidadeOperacao());
			// Without a composição the whole fórmula branch is skipped; a composição without a
			// current version is skipped too.
			if (opOperacional.getComposicao() != null) {
				ComposicaoVersao composicaoVersao = opOperacional.getComposicao().getComposicaoVersaoAtual();
				if (composicaoVersao != null) {
					for (ComposicaoItem composicaoItem : composicaoVersao.getComposicoesItens()) {
						// getFormula() is dereferenced unchecked, so every composição item must
						// have a fórmula.
						Hibernate.initialize(composicaoItem.getFormula());

						if (composicaoItem.getFormula().getProdutoQuimico() != null) {
							Hibernate.initialize(composicaoItem.getFormula().getProdutoQuimico().getUnidadeMedida());
							Hibernate.initialize(
									composicaoItem.getFormula().getProdutoQuimico().getUnidadeMedidaGerencial());
						}

						// Fórmula
						FormulaVersao formulaVersao = composicaoItem.getFormula().getFormulaVersaoAtual();
						// Items of the current fórmula version are loaded with their máquina
						// operation and, when present, product units.
						if (formulaVersao != null) {
							for (FormulaItem formulaItem : formulaVersao.getFormulasItens()) {
								Hibernate.initialize(formulaItem.getOperacaoMaquina());
								if (formulaItem.getProduto() != null) {
									Hibernate.initialize(formulaItem.getProduto().getUnidadeMedida());
									Hibernate.initialize(formulaItem.getProduto().getUnidadeMedidaGerencial());
								}
							}
						}

						// Fórmula de Cor
						if (CollectionsUtil.isNotEmpty(composicaoItem.getFormulasCores())) {
							for (FormulaCor formulaCor : composicaoItem.getFormulasCores()) {
								// The cor goes through DetalheInitializer rather than
								// Hibernate.initialize.
								DetalheInitializer.initializeDetalhe(formulaCor.getCor());
								Hibernate.initialize(formulaCor.getFormulasCoresVersoes());

								if (formulaCor.getCompanhia() != null) {
									Hibernate.initialize(formulaCor.getCompanhia());
								}

								// Walks versões, then adições, then produtos, initializing each
								// produto so the full color recipe is loaded.
								for (FormulaCorVersao formulaCorVersao : formulaCor.getFormulasCoresVersoes()) {
									for (FormulaCorAdicao formulaCorAdicao : formulaCorVersao
											.getFormulasCoresAdicoes()) {
										for (FormulaCorProduto formulaCorProduto : formulaCorAdicao
												.getFormulasCoresProdutos()) {
											Hibernate.initialize(formulaCorProduto);
											Hibernate.initialize(formulaCorProduto.getProduto());
										}
									}
								}

								// getFormulasBasesCores() is iterated without a null check.
								for (FormulaBaseCor formulaBaseCor : formulaCor.getFormulasBasesCores()) {
									Hibernate.initialize(formulaBaseCor);
									Hibernate.initialize(formulaBaseCor.getFormula());
								}
							}
						}
					}
				}
			}

			// Ordem de Produção.
			Hibernate.initialize(opOperacional.getOrdemProducao());

			// Liberação de Qualidade.
			Hibernate.initialize(opOperacional.getLiberacaoQualidade());
			if (opOperacional.getLiberacaoQualidade() != null) {
				// Loads the tipos first, then each tipo's itens, only when a liberação exists.
				Hibernate.initialize(opOperacional.getLiberacaoQualidade().getLiberacoesQualidadesTipos());
				if (CollectionsUtil.isNotEmpty(opOperacional.getLiberacaoQualidade().getLiberacoesQualidadesTipos())) {
					for (LiberacaoQualidadeTipo tipo : opOperacional.getLiberacaoQualidade()
							.getLiberacoesQualidadesTipos()) {
						Hibernate.initialize(tipo.getLiberacoesQualidadesItens());
					}
				}
			}
			// Returns the same instance it received, now with its associations loaded.
			return opOperacional;
		}
	}

	@Override
	public String getName() {
		return "opOperacional";
	}

	@Override
	public OpOperacional getBean() {
		return new OpOperacional();
	}
}
