/*
 * Builds the row lists for two reports on closed production orders, a detailed one and a summary
 * one, from queries in EncerramentoOPPlanoCargaDAO. When the filter's consider-branches flag is
 * SIM, both append the branch orders and re-sort the merged list. Each row then gets a reference
 * to the whole list. The detailed path fills each row's cost from a second query keyed by item id.
 * The summary path instead computes each row's share of its day's total quantity and re-sorts by
 * date and product code.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPPlanoCargaDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOPPlanoCargaFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.EncerramentoOPPlanoCargaView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.builder.CompareToBuilder;

@AntaraService
public class EncerramentoOPPlanoCargaService
{

	@Resource
	private EncerramentoOPPlanoCargaDAO encerramentoOPPlanoCargaDAO;

	public List<EncerramentoOPPlanoCargaView> reportManager(EncerramentoOPPlanoCargaFilter filter)
	{
		/*
		 * Se a opção considerar filiais = sim, busca tambem as ops nas filiais
		 * afim de que as quantidades sejam totalizadas.
		 */

		List<EncerramentoOPPlanoCargaView> result = encerramentoOPPlanoCargaDAO.queryEncerramentos(filter);

		// The DAO must return a modifiable list, since addAll below extends it in place.
		// CompareToBuilder orders null values before non-null ones, so rows without a date or unit
		// sort first rather than throwing.
		if (filter.getDmConsideraFiliais() == SimNao.SIM)
		{
			result.addAll(encerramentoOPPlanoCargaDAO.queryOpsFiliais(filter));
			Collections.sort(result, new Comparator<EncerramentoOPPlanoCargaView>()
			{
				@Override
				public int compare(EncerramentoOPPlanoCargaView o1, EncerramentoOPPlanoCargaView o2)
				{
					return new CompareToBuilder().append(o1.getDtEncerramentoOp(), o2.getDtEncerramentoOp()).append(o1.getCdUnidadeMedidaGer(),
							o2.getCdUnidadeMedidaGer()).append(o1.getCdUnidadeMedida(), o2.getCdUnidadeMedida()).toComparison();
				}
			});
		}

		if (CollectionsUtil.isNotEmpty(result))
		{
			atualizaValoresCustoIntegrado(filter, result);
			//setar a lista de registro para o jasper, nao haverá agrupamento
			for (EncerramentoOPPlanoCargaView view : result)
			{
				// Every row receives the same list object, so any later change to that list,
				// including a sort, is seen through every row.
				view.setTheList(result);
			}
		}

		return result;
	}

	/**
	 * Atualiza os valores de custo de integrado com a consulta
	 */
	private void atualizaValoresCustoIntegrado(EncerramentoOPPlanoCargaFilter filter, List<EncerramentoOPPlanoCargaView> result)
	{
		// Duplicate item ids collapse into one set entry, so the cost query receives each id once.
		Set<Integer> idsEncerramentos = retornaIdsEncerramentos(result);
		List<EncerramentoOPPlanoCargaView> custos = encerramentoOPPlanoCargaDAO.queryCustos(filter, idsEncerramentos);
		if (CollectionsUtil.isNotEmpty(custos))
		{
			for (EncerramentoOPPlanoCargaView view : result)
			{
				for (EncerramentoOPPlanoCargaView viewCusto : custos)
				{
					// Nested scan of rows against cost rows. When several cost rows share an id,
					// the last one in query order wins. Rows with no match keep whatever vlCusto
					// they already had, and a cost row with a null id throws here.
					if (viewCusto.getIdItemEncerramentoOP().equals(view.getIdItemEncerramentoOP()))
					{
						view.setVlCusto(viewCusto.getVlCusto());
					}
				}
			}
		}

	}

	private Set<Integer> retornaIdsEncerramentos(List<EncerramentoOPPlanoCargaView> result)
	{
		Set<Integer> idsEncerramentos = new HashSet<Integer>();
		for (EncerramentoOPPlanoCargaView view : result)
		{
			idsEncerramentos.add(view.getIdItemEncerramentoOP());
		}
		return idsEncerramentos;
	}

	public List<EncerramentoOPPlanoCargaView> reportSinteticoManager(EncerramentoOPPlanoCargaFilter filter)
	{
		List<EncerramentoOPPlanoCargaView> result = encerramentoOPPlanoCargaDAO.queryEncerramentosSintetico(filter);

		//verifica se consid filiais = sim
		if (filter.getDmConsideraFiliais() == SimNao.SIM)
		{
			result.addAll(encerramentoOPPlanoCargaDAO.queryOpsFiliais(filter));
			Collections.sort(result, new Comparator<EncerramentoOPPlanoCargaView>()
			{
				@Override
				public int compare(EncerramentoOPPlanoCargaView o1, EncerramentoOPPlanoCargaView o2)
				{
					return new CompareToBuilder().append(o1.getDtEncerramentoOp(), o2.getDtEncerramentoOp()).append(o1.getCdUnidadeMedidaGer(),
							o2.getCdUnidadeMedidaGer()).append(o1.getCdUnidadeMedida(), o2.getCdUnidadeMedida()).toComparison();
				}
			});
		}

		//setar a lista de registro para o jasper, nao haverá agrupamento
		if (CollectionsUtil.isNotEmpty(result))
		{
			for (EncerramentoOPPlanoCargaView view : result)
			{
				view.setTheList(result);
			}
		}
		// Runs even on an empty list, where both of its loops do nothing.
		calculaPercentualDia(result);

		// This sort by date then product code replaces the order set above. The sort is in place
		// on the list already given to every row through setTheList, so the rows see this final
		// order. Unlike CompareToBuilder, plain compareTo throws on a null date or product code.
		Collections.sort(result, new Comparator<EncerramentoOPPlanoCargaView>()
		{
			@Override
			public int compare(EncerramentoOPPlanoCargaView o1, EncerramentoOPPlanoCargaView o2)
			{
				int compareTo = o1.getDtEncerramentoOp().compareTo(o2.getDtEncerramentoOp());

				if (compareTo == 0)
				{
					return o1.getCdProduto().compareTo(o2.getCdProduto());
				}

				return compareTo;
			}
		});

		return result;
	}

	private void calculaPercentualDia(List<EncerramentoOPPlanoCargaView> result)
	{
		// Keyed by the date's toString, so two dates with the same text fall into the same day
		// bucket.
		HashMap<String, Double> map = new HashMap<String, Double>(); //dia, quantidade por dia

		//vai contar os percentuais por dia
		for (EncerramentoOPPlanoCargaView encerramentoOPPlanoCargaView : result)
		{
			String key = encerramentoOPPlanoCargaView.getDtEncerramentoOp().toString();
			if (!map.containsKey(key))
			{
				//nao existe o dia ainda
				map.put(key, encerramentoOPPlanoCargaView.getQtPrincipal().doubleValue());
			}
			else
			{
				//caso exista, deverá somar a quantidade
				Double vlQuantidadeAtual = map.get(key);
				//agora vai atualizar a quantidade total
				Double vlQuantidadeTotal = DecimalUtil.somar(5, new Number[] { vlQuantidadeAtual,
						encerramentoOPPlanoCargaView.getQtPrincipal() });
				//atualizar o map
				map.put(key, vlQuantidadeTotal);
			}
		}

		//agora cada row encontrara o seu percentual por dia
		for (EncerramentoOPPlanoCargaView encerramentoOPPlanoCargaView : result)
		{
			Double vlQuantidadeTotal = map.get(encerramentoOPPlanoCargaView.getDtEncerramentoOp().toString());
			// Share of the day's total, as a fraction rather than a percentage: a day with rows of
			// 30 and 70 gives 0.3 and 0.7.
			Number peMovimentoDia = DecimalUtil.dividir(encerramentoOPPlanoCargaView.getQtPrincipal(), vlQuantidadeTotal, 5);
			encerramentoOPPlanoCargaView.setPeMovimentoDia(peMovimentoDia);
		}

	}
}
