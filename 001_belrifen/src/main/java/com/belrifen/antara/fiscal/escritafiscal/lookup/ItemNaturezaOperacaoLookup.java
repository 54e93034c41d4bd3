/*
 * Provides the ItemNatureza lookup. getParameters builds ten named parameters once, and getQuery
 * appends an HQL condition for each one that has a value. ItemNaturezaInitializer loads the lazy
 * associations of the entity the user picks, and ItemNaturezaView maps each select row to eight
 * display columns. getQuery indexes the parameters field directly, so getParameters must run
 * before it. The constructor limits results to 500.
 */
package com.belrifen.antara.fiscal.escritafiscal.lookup;

import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.lookup.AbstractLookupDefinition;
import com.belrifen.lookup.AbstractLookupView;
import com.belrifen.lookup.LookupInitializer;
import com.belrifen.lookup.LookupParameter;
import com.belrifen.lookup.LookupView;
import com.belrifen.resources.DefaultMessages;

import org.hibernate.Hibernate;

public class ItemNaturezaOperacaoLookup extends AbstractLookupDefinition<ItemNatureza> {

	/**
	 * NATUREZA, NATUREZAS, EMPRESA, PARAMETER_BENEF_PROPRIO and PARAMETER_OPERACAO are also the
	 * HQL placeholder names used in getQuery, so renaming one breaks the binding.
	 * FLAG_OPERACAO_ESTOQUE, ENTRADA_SAIDA and TIPO_NATUREZA only decide which conditions get
	 * appended.
	 */
	public final static String NATUREZA = "naturezaOperacao";
	public final static String FLAG_OPERACAO_ESTOQUE = "flagOperacaoEstoque";
	public final static String ENTRADA_SAIDA = "entradaSaida";
	public final static String TIPO_NATUREZA = "tipoNatureza";
	public final static String NATUREZAS = "naturezasOperacao";
	public final static String EMPRESA = "empresa";
	public final static String PARAMETER_BENEF_PROPRIO = "benefProprio";
	public final static String PARAMETER_OPERACAO = "dmOperacao";

	private LookupParameter[] parameters;

	public ItemNaturezaOperacaoLookup() {
		setInitializer(new ItemNaturezaInitializer());
		setMaxResults(500);
	}

	@Override
	public String getName() {
		return "itemNatureza";
	}

	@Override
	public ItemNatureza getBean() {
		return new ItemNatureza();
	}

	@Override
	public LookupParameter[] getParameters() {

		if (parameters == null) {
			// getQuery reads these by position, for example index 4 as entradaSaida and index 5 as
			// tipoNatureza, so the order here must match it.
			parameters = new LookupParameter[10];
			parameters[0] = new LookupParameter("identifier");
			parameters[1] = new LookupParameter("filter");
			parameters[2] = new LookupParameter(NATUREZA);
			parameters[3] = new LookupParameter(FLAG_OPERACAO_ESTOQUE);
			parameters[4] = new LookupParameter(ENTRADA_SAIDA);
			parameters[5] = new LookupParameter(TIPO_NATUREZA);
			parameters[6] = new LookupParameter(NATUREZAS);
			parameters[7] = new LookupParameter(EMPRESA);
			parameters[8] = new LookupParameter(PARAMETER_BENEF_PROPRIO);
			parameters[9] = new LookupParameter(PARAMETER_OPERACAO);
		}

		return parameters;
	}

	@Override
	public String getQuery() {

		StringBuilder hql = new StringBuilder();

		// The order of the select is what ItemNaturezaView.getValue relies on. Index 0 (id) and
		// index 1 (nmNaturezaOperacao) are not displayed, and view column n reads index n+2.
		hql.append("select itna.idItemNatureza, ");
		hql.append("\t   naop.nmNaturezaOperacao, ");
		hql.append("\t   naop.cdNaturezaOperacao, ");
		hql.append("\t   itna.sqItemNatureza, ");
		hql.append("\t   itna.nmItemNatureza, ");
		hql.append("\t   itna.peIcms, ");
		hql.append("\t   itna.dmIcms, ");
		hql.append("\t   itna.dmIpi, ");
		hql.append("\t   opes.nmOperacaoEstoque, ");
		hql.append("\t   opfa.nmOperacaoFaturamento ");
		hql.append("from ItemNatureza as itna ");
		// Left joins keep items that have no estoque or faturamento operation, which yields null
		// in those columns. The inner join drops items that have no naturezaOperacao.
		hql.append("left join itna.operacaoEstoque as opes ");
		hql.append("left join itna.operacaoFaturamento as opfa ");
		hql.append("left join itna.tributacao ");
		hql.append("inner join itna.naturezaOperacao as naop ");
		hql.append("where 1 = 1 ");

		// The exact match on sqItemNatureza takes precedence: the name filter is skipped when an
		// identifier is given.
		if (parameters[0].getValue() != null) {
			hql.append(" and itna.sqItemNatureza = :identifier ");
		} else if (parameters[1].getValue() != null) {
			hql.append(" and (itna.nmItemNatureza like :filter or naop.nmNaturezaOperacao like :filter) ");
		}

		if (parameters[2].getValue() != null) {
			hql.append(" and naop = :naturezaOperacao ");
		}
		
		if(parameters[3].getValue() != null){
			
			// The value is cast to Boolean, so it must be one. True adds nothing, and false keeps
			// only items without an operacaoEstoque.
			if(!(Boolean)parameters[3].getValue()){
				hql.append(" and itna.operacaoEstoque is null ");
			}
		}
		
		// Preenchimento da entrada/saida
		
		if (parameters[4].getValue() != null) {
			// Any entradaSaida value other than "E" is treated as saída. tipoNatureza picks one
			// thousand-range of cdNaturezaOperacao, and any other value, including null, spans the
			// whole side. For example, "E" with "FE" gives 2000 to 2999, and "S" with null gives
			// 5000 to 7999.
			if ("E".equals(parameters[4].getValue())){ // ENTRADA
				if("DE".equals(parameters[5].getValue())){ // Dentro estado
					hql.append(" and naop.cdNaturezaOperacao between 1000 and 1999");
				}else if("FE".equals(parameters[5].getValue())){ // fora estado
					hql.append(" and naop.cdNaturezaOperacao between 2000 and 2999");
				}else if("FP".equals(parameters[5].getValue())){ // fora pais
					hql.append(" and naop.cdNaturezaOperacao between 3000 and 3999");
				}else{
					hql.append(" and naop.cdNaturezaOperacao between 1000 and 3999");
				}
				
			}else{ // SAIDA
				if("DE".equals(parameters[5].getValue())){ // Dentro estado
					hql.append(" and naop.cdNaturezaOperacao between 5000 and 5999");
				}else if("FE".equals(parameters[5].getValue())){ // fora estado
					hql.append(" and naop.cdNaturezaOperacao between 6000 and 6999");
				}else if("FP".equals(parameters[5].getValue())){ // fora pais
					hql.append(" and naop.cdNaturezaOperacao between 7000 and 7999");
				}else{
					hql.append(" and naop.cdNaturezaOperacao between 5000 and 7999");
				}
			}
		}
		
		if (parameters[6].getValue() != null) {
			// The value is bound to an in-list, so it is expected to hold the codes to accept.
			hql.append(" and naop.cdNaturezaOperacao in (:naturezasOperacao) ");
		}

		if (parameters[7].getValue() != null) {
			// Keeps items with no ItemNaturezaEmpresa row at all, which are valid for every
			// company, or with a row linking them to the company whose cdEmpresa equals the
			// parameter.
			hql.append(" and (not exists (select itnaem from ItemNaturezaEmpresa as itnaem  ");
			hql.append(" \t\t\t\t  inner join itnaem.itemNatureza as itna2 ");
			hql.append("\t\t\t\t  where itna2 = itna )");
			hql.append("\t  or exists  (select itnaem from ItemNaturezaEmpresa as itnaem  ");
			hql.append(" \t\t\t\t  inner join itnaem.itemNatureza as itna2 ");
			hql.append(" \t\t\t\t  inner join itnaem.empresa as empr ");
			hql.append("\t\t\t\t  where itna2 = itna ");
			hql.append("\t\t\t\t  and empr.cdEmpresa = :empresa )");
			hql.append("\t ) ");
		}
		
		if (parameters[8].getValue() != null) {
			hql.append(" and itna.dmBenefProprio = :benefProprio ");
		}
		
		if(parameters[9].getValue() != null){
			hql.append(" and itna.dmOperacao = :dmOperacao ");
		}

		// Sorted by CFOP and then sequence, which matches the first two view columns.
		hql.append(" order by naop.cdNaturezaOperacao, itna.sqItemNatureza ");

		return hql.toString();
	}

	class ItemNaturezaInitializer implements
			LookupInitializer<ItemNatureza> {

		@Override
		public ItemNatureza initialize(ItemNatureza bean) {
			if (bean.getOperacaoEstoque() != null) {
				Hibernate.initialize(bean.getOperacaoEstoque());
				if (bean.getOperacaoEstoque().getLocalizacaoDestino() != null) {
					Hibernate.initialize(bean.getOperacaoEstoque().getLocalizacaoDestino());
					Hibernate.initialize(bean.getOperacaoEstoque().getLocalizacaoDestino().getDefaultChemicalBatch());
				}
				// The operation's empresa is loaded only inside the origin-location branch, so it
				// stays unloaded when there is no origin.
				if (bean.getOperacaoEstoque().getLocalizacaoOrigem() != null) {
					Hibernate.initialize(bean.getOperacaoEstoque().getLocalizacaoOrigem());
					Hibernate.initialize(bean.getOperacaoEstoque().getLocalizacaoOrigem().getDefaultChemicalBatch());
					Hibernate.initialize(bean.getOperacaoEstoque().getEmpresa());
				}
			}
			if(bean.getOperacaoEstoqueConsumoDireto() != null){
				if (bean.getOperacaoEstoqueConsumoDireto().getLocalizacaoDestino() != null) {
					Hibernate.initialize(bean.getOperacaoEstoqueConsumoDireto().getLocalizacaoDestino());
				}
				if (bean.getOperacaoEstoqueConsumoDireto().getLocalizacaoOrigem() != null) {
					Hibernate.initialize(bean.getOperacaoEstoqueConsumoDireto().getLocalizacaoOrigem());
					Hibernate.initialize(bean.getOperacaoEstoqueConsumoDireto().getEmpresa());
				}
			}
			
			Hibernate.initialize(bean.getTextoGeral());
			Hibernate.initialize(bean.getOperacaoFaturamento());
			Hibernate.initialize(bean.getTributacao());
			Hibernate.initialize(bean.getNaturezaOperacao());
			Hibernate.initialize(bean.getTipoCreditoPresumido());

			// Walks each conta of the sugestão, loading its account and origem, value, history and
			// rateio type. Rateio bases are iterated only when the type and its bases collection
			// are non-null.
			if (bean.getSugestaoContabil() != null) {
				Hibernate.initialize(bean.getSugestaoContabil().getSugestoesContabeisContas());
				for (SugestaoContabilConta scc : bean.getSugestaoContabil().getSugestoesContabeisContas()) {
					Hibernate.initialize(scc.getContaContabil());
					if(scc.getContaContabil() != null) {
						Hibernate.initialize(scc.getContaContabil().getContaContabilOrigem());
					}
					Hibernate.initialize(scc.getValorContabil());
					Hibernate.initialize(scc.getHistoricoPadrao());
					Hibernate.initialize(scc.getTipoRateio());

					if (scc.getTipoRateio() != null) {
						Hibernate.initialize(scc.getTipoRateio().getBasesRateios());
						if (scc.getTipoRateio().getBasesRateios() != null) {
							for (BaseRateio baseRateio : scc.getTipoRateio().getBasesRateios()) {
								Hibernate.initialize(baseRateio.getEstruturaGerencial());
							}
						}
						Hibernate.initialize(scc.getTipoRateio().getMlcCriterioRateio());
						Hibernate.initialize(scc.getTipoRateio().getTipoEstrutura());

					}
				}
			}

			// A second pass loads the sugestão entity itself and its origem sistema and origem
			// contábil chain. Both passes are skipped when there is no sugestão.
			if (bean.getSugestaoContabil() != null) {
				Hibernate.initialize(bean.getSugestaoContabil());
				if (bean.getSugestaoContabil().getOrigemSistema() != null) {
					Hibernate.initialize(bean.getSugestaoContabil().getOrigemSistema());
					if (bean.getSugestaoContabil().getOrigemSistema().getOrigemContabil() != null) {
						Hibernate.initialize(bean.getSugestaoContabil().getOrigemSistema().getOrigemContabil());
					}
				}
			}

			return bean;
		}

	}

	@Override
	public LookupView getView() {
		return new ItemNaturezaView();
	}

	class ItemNaturezaView extends AbstractLookupView {

		@Override
		public int getColumnCount() {
			return 8;
		}

		@Override
		public String getColumnName(int index) {
			switch (index) {
			case 0:
				return DefaultMessages.get("CFOP");
			case 1:
				return DefaultMessages.get("SEQ");
			case 2:
				return DefaultMessages.get("DESCRICAO");
			case 3:
				return DefaultMessages.get("%_ICMS");
			case 4:
				return DefaultMessages.get("ICMS");
			case 5:
				return DefaultMessages.get("IPI");
			case 6:
				return DefaultMessages.get("OPERACAO_ESTOQUE");
			case 7:
				return DefaultMessages.get("OPERACAO_FATURAMENTO");
			default:
				return null;
			}
		}

		@Override
		public Object getValue(Object bean, int col) {
			
			Object[] itemNatureza = (Object[]) bean;
			
			
			if (col == 4) { // ICMS
				// Columns 4 and 5 show the meaning of the stored domain code instead of the raw
				// value. For example, column 4 reads dmIcms at index 6 and looks it up in
				// DomainFactory.codigoIcms().
				return DomainFactory.codigoIcms().getDomainOption(itemNatureza[col + 2]).getMeaning();

			} else if (col == 5) { // IPI
				return DomainFactory.codigoIpi().getDomainOption(itemNatureza[col + 2]).getMeaning();

			} else {
				// Every other column reads index col+2, so column 7 gets nmOperacaoFaturamento at
				// index 9. An out-of-range index is caught here and returns null.
				try {
					return itemNatureza[col + 2];
				} catch (Exception e) {
					return null;
				}
			}

		}

		@Override
		public int getWidth() {
			return 900;
		}

		@Override
		public int getColumnWidth(int column) {
			// One width per column, in the same order as getColumnName; a column outside 0 to 7
			// throws ArrayIndexOutOfBoundsException.
			int[] columnWidth = new int[8];
			columnWidth[0] = 50;
			columnWidth[1] = 40;
			columnWidth[2] = 500;
			columnWidth[3] = 50;
			columnWidth[4] = 50;
			columnWidth[5] = 50;
			columnWidth[6] = 100;
			columnWidth[7] = 100;
			return columnWidth[column];
		}
	}

}
