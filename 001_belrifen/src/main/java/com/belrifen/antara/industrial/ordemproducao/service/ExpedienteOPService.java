/*
 * Builds the rows of a production-order report that relates each order to its traceability lots,
 * packing measurements, weighings and finishing mixes. generateReport first loads the industrial
 * parameters for the filter's company into the parametroIndustrial field, which buildQtGerencial
 * and unidadeMedidaIsP2 read, so that load must come before any row is built. Each distinct pair
 * of order and release date is then filled through the build helpers. Most of them sum DAO rows,
 * while kgLiberado is derived from values already set on the same view. The collected views are
 * finally sorted by base animal name, release date and order text.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.consumo.domain.PesagemItem;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.dao.ExpedienteOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ExpedienteOPFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.ExpedienteOPView;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ExpedienteOPService
{
	@Resource
	private ExpedienteOPDAO expedienteOPDAO;
	
	@Resource(name = "FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;
	
	@Resource(name = "ParametroIndustrialBO")
	private ParametroIndustrialBO parametroIndustrialBO;
	
	/**
	 * Set per call by generateReport and kept on the instance between calls. Every method that
	 * reads it assumes it has already been loaded for the current company.
	 */
	private ParametroIndustrial parametroIndustrial;
	
	
	public List<ExpedienteOPView> generateReport(ExpedienteOPFilter bean)
	{
		initializeParametroIndustrial(bean.getEmpresa());
		Map<String, ExpedienteOPView> hash = new HashMap<String, ExpedienteOPView>();
		List<ExpedienteOPView> result = expedienteOPDAO.getOrdemProducaoExpedienteView(bean);
		
		for (ExpedienteOPView view : result)
		{
			// Rows with the same order text and release date are skipped; only the view already
			// built for them is returned.
			if(hash.get(view.getOrdemProducao().toFormatedString() +  view.getDtLiberacao()) != null)
				continue;
			
			view.setRastreabilidades(buildRastreabilidades(view.getOrdemProducao().getIdOrdemProducao()));
			view.setQtGerencial(buildQtGerencial(view));
			view.setKgExpedicao(buildKgExpedicao(view.getOrdemProducao().getIdOrdemProducao()));
			view.setQuantidadeP2(buildQtPacote(view.getOrdemProducao().getIdOrdemProducao(), bean));
			// Must follow the calls that set rastreabilidades and qtGerencial, because it reads
			// both back from the view.
			view.setKgLiberado(buildKgSaldo(view.getRastreabilidades(), view.getQtGerencial()));
			view.setKgFulao(buildKgFulao(view.getOrdemProducao().getIdOrdemProducao()));
			view.setQuantidadePesagem(buildQtPesagem(view.getOrdemProducao().getIdOrdemProducao()));
			view.setKgAcabamento(buildKgAcabamento(view.getOrdemProducao().getIdOrdemProducao()));
			// Also sorts the view's traceability list in place, so getRastreabilidades afterwards
			// returns it by descending percentage.
			setValoresRastreabilidades(view);
			hash.put(view.getOrdemProducao().toFormatedString() +  view.getDtLiberacao(), view);
		}
		
		// HashMap values come out in no fixed order, and orderList gives the report a stable one.
		return orderList(hash.values());
	}
	
	private void setValoresRastreabilidades(ExpedienteOPView view)
	{
		List<BatchRastreabilidade> rastreabilidades = view.getRastreabilidades();
		if (CollectionsUtil.isNotEmpty(rastreabilidades))
		{
			ordenaRastreabilidades(rastreabilidades);
			int count = 1;
			for (BatchRastreabilidade batchRastreabilidade : rastreabilidades)
			{
				String nmRazaoSocial = batchRastreabilidade.getLoteExpediente().getExpediente()
					.getPessoaFornecedor().getNmRazaoSocial();
				String nmProduto = batchRastreabilidade.getLoteExpediente().getProduto() == null ? "" : batchRastreabilidade.getLoteExpediente()
					.getProduto().getNmProduto();
				Double peLoteExpediente = batchRastreabilidade.getPeLoteExpediente();

				// Only the four largest lots get slots, and any further ones are passed over. A
				// null product yields an empty name, but a missing expediente or supplier throws.
				if (count == 1)
				{
					view.setNmFornecedorUm(nmRazaoSocial);
					view.setNmProdutoUm(nmProduto);
					view.setPercentualUm(peLoteExpediente);
				}
				else if (count == 2)
				{
					view.setNmFornecedorDois(nmRazaoSocial);
					view.setNmProdutoDois(nmProduto);
					view.setPercentualDois(peLoteExpediente);
				}
				else if (count == 3)
				{
					view.setNmFornecedorTres(nmRazaoSocial);
					view.setNmProdutoTres(nmProduto);
					view.setPercentualTres(peLoteExpediente);
				}
				else if (count == 4)
				{
					view.setNmFornecedorQuatro(nmRazaoSocial);
					view.setNmProdutoQuatro(nmProduto);
					view.setPercentualQuatro(peLoteExpediente);
				}
				count++;
			}
		}
		
	}

	private void ordenaRastreabilidades(List<BatchRastreabilidade> rastreabilidades)
	{
		Collections.sort(rastreabilidades, new Comparator<BatchRastreabilidade>()
		{
			@Override
			public int compare(BatchRastreabilidade o1, BatchRastreabilidade o2)
			{
				// Negating the comparison gives descending percentage order. A null
				// peLoteExpediente throws.
				return o1.getPeLoteExpediente().compareTo(o2.getPeLoteExpediente()) * -1;
			}
		});
	}

	private List<BatchRastreabilidade> buildRastreabilidades(Integer idOrdemProducao)
	{
		return expedienteOPDAO.getRastreabilidades(idOrdemProducao);
	}

	private void initializeParametroIndustrial(Empresa empresa)
	{
		parametroIndustrial = parametroIndustrialBO.get(empresa);
	}
	
	private List<ExpedienteOPView> orderList(Collection<ExpedienteOPView> collection)
	{
		// Copies the values so the sort does not work on the map's own view.
		List<ExpedienteOPView> result = new ArrayList<ExpedienteOPView>(collection);
		Collections.sort(result, new Comparator<ExpedienteOPView>()
		{
			@Override
			public int compare(ExpedienteOPView o1, ExpedienteOPView o2)
			{
				if(o1.getNmAnimalBase().equals(o2.getNmAnimalBase()))
				{
					if(o1.getDtLiberacao().equals(o2.getDtLiberacao()))
						return o1.getOrdemProducao().toFormatedString().compareTo(o2.getOrdemProducao().toFormatedString());
					else
						return o1.getDtLiberacao().compareTo(o2.getDtLiberacao());
				}
				return o1.getNmAnimalBase().compareTo(o2.getNmAnimalBase());
			}
		});
		
		return result;
	}
	
	private Double buildKgSaldo(List<BatchRastreabilidade> list, Double qtGerencial)
	{
		Double qtSaldo = 0D;
		for (BatchRastreabilidade rastreabilidade : list)
		{
			double qtRastreabilidade = DecimalUtil.multiplicar(qtGerencial, rastreabilidade.getPeLoteExpediente(), 5);
			double kgPorPesQuadrados = DecimalUtil.dividir(rastreabilidade.getLoteExpediente().getQtPeso(), rastreabilidade.getLoteExpediente()
				.getQtPesQuadrados(), 5);
			qtSaldo = DecimalUtil.somar(qtSaldo, DecimalUtil.multiplicar(qtRastreabilidade, kgPorPesQuadrados, 5), 5);
		}
		
		// peLoteExpediente is treated as a percentage, hence the final division by 100. Example:
		// qtGerencial 1000 and a lot at 40 weighing 500 kg over 2000 square feet. That gives 1000
		// x 40 = 40000, times 0.25 kg per square foot = 10000, divided by 100 = 100 kg.
		return DecimalUtil.dividir(qtSaldo, 100.0, 2);
	}
	
	private Double buildQtPacote(Integer idOrdemProducao, ExpedienteOPFilter filter)
	{
		Double qtPacote = 0D;
		// Uses the filter-aware DAO overload. buildKgExpedicao below instead sums net weight over
		// all packing measurements of the order, regardless of the filter.
		List<MedicaoPacote> medicaoPacotes = expedienteOPDAO.getMedicoesPacotes(idOrdemProducao, filter);
		for (MedicaoPacote medicaoPacote : medicaoPacotes)
		{
			qtPacote = DecimalUtil.somar(qtPacote, medicaoPacote.getQtPesQuadrados(), 2);
		}
		
		return qtPacote;
	}
	
	private Double buildKgExpedicao(Integer idOrdemProducao)
	{
		Double kgExpedicao = 0D;
		List<MedicaoPacote> medicaoPacotes = expedienteOPDAO.getMedicoesPacotes(idOrdemProducao);
		for (MedicaoPacote medicaoPacote : medicaoPacotes)
		{
			kgExpedicao = DecimalUtil.somar(kgExpedicao, medicaoPacote.getQtPesoLiquido(), 2);
		}
		
		return kgExpedicao;
	}
	
	private Double buildQtGerencial(ExpedienteOPView view)
	{
		Double qtGerencial = 0D;
		// A quantity already in the P2 unit is kept as is. Otherwise it is converted when a
		// conversion factor exists, and left at 0 when none does.
		if (unidadeMedidaIsP2(view.getIdUnidadeMedida(), parametroIndustrial))
			qtGerencial = view.getQtGerencial();
		else if (fatorConversaoBO.existeFatorConversao(view.getIdUnidadeMedida(), parametroIndustrial.getUnidadeMedidaP2()
			.getIdUnidadeMedida()))
			qtGerencial = fatorConversaoBO.converteValores(view.getIdUnidadeMedida(), parametroIndustrial.getUnidadeMedidaP2()
				.getIdUnidadeMedida(), view.getQtGerencial());
			
		return qtGerencial;
	}
	
	private Double buildKgFulao(Integer idOrdemProducao)
	{
		double qtFulao = 0D;
		List<PesagemItem> pesagensItens = expedienteOPDAO.getPesagensItens(idOrdemProducao);
		for (PesagemItem item : pesagensItens)
		{
			// Unboxing a null qtItem throws, and the same holds for qtMistura in
			// buildKgAcabamento.
			qtFulao += item.getQtItem();
		}
		
		return qtFulao;
	}
	
	private Double buildQtPesagem(Integer idOrdemProducao)
	{
		Double qtPesagem = 0D;
		
		List<Pesagem> pesagens = expedienteOPDAO.getPesagens(idOrdemProducao);
		if (CollectionsUtil.isNotEmpty(pesagens))
		{
			for (Pesagem pesagem : pesagens)
			{
				double qtGerencial = 0D;
				Double qtGerencialTotal = 0D;
				// Each weighing overwrites qtPesagem, so the value returned comes from the last
				// weighing in the DAO's order, and 0 when there are none.
				qtPesagem = pesagem.getQtPesagem();
				if (pesagem.getPesagensOrdensProducoes().size() > 1)
				{
					// A weighing shared by several orders is prorated by each order's managerial
					// quantity, all converted into the unit of the first link.
					UnidadeMedida unidade = pesagem.getPesagensOrdensProducoes().get(0).getUnidadeMedidaGer();
					for (PesagemOrdemProducao pesagemOrdemProducao : pesagem.getPesagensOrdensProducoes())
					{
						qtGerencialTotal += fatorConversaoBO.converteValor(pesagemOrdemProducao.getUnidadeMedidaGer(), unidade, pesagemOrdemProducao
							.getQtGerencial());
						if (pesagemOrdemProducao.getOrdemProducao().getIdOrdemProducao().equals(idOrdemProducao))
							qtGerencial = fatorConversaoBO.converteValor(pesagemOrdemProducao.getUnidadeMedidaGer(), unidade, pesagemOrdemProducao
								.getQtGerencial());
					}
					
					// Example: a 300 kg weighing shared by this order with 200 and another order
					// with 100 gives 300 x 200 / 300 = 200. When this order is not among the
					// links, qtGerencial stays 0 and the full weight is kept.
					if (qtGerencial != 0D)
						qtPesagem = DecimalUtil.dividir(DecimalUtil.multiplicar(qtPesagem, qtGerencial, 2), qtGerencialTotal, 2);
				}
			}
		}
		
		return qtPesagem;
	}
	
	private Double buildKgAcabamento(Integer idOrdemProducao)
	{
		double qtAcabamento = 0D;
		List<MisturaFormula> misturasFormulas = expedienteOPDAO.getMisturasFormulas(idOrdemProducao);
		for (MisturaFormula mistura : misturasFormulas)
		{
			qtAcabamento += mistura.getQtMistura();
		}
		
		return qtAcabamento;
	}

	
	private boolean unidadeMedidaIsP2(Integer idUnidadeMedidaGerencial, ParametroIndustrial parametroIndustrial )
	{
		// A company without a configured P2 unit makes the whole report fail with this business
		// error rather than skipping the row. A null unit id on the view throws on intValue.
		if(parametroIndustrial.getUnidadeMedidaP2() != null)
			return parametroIndustrial.getUnidadeMedidaP2().getIdUnidadeMedida().intValue() == idUnidadeMedidaGerencial.intValue();
		else
			throw new BusinessRuleException("CADASTRO_PARAMETRO_INDUSTRIAL_DEVE_SER_PREENCHIDO", true);
	}

}
