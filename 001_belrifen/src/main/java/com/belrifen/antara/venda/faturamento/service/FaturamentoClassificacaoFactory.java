/*
 * Builds the report rows for a billing classification by scenario. These are scenario cost rows
 * with taxes, raw-material rows grouped by product for the expedition lots of a batch, an input
 * row, fixed operational cost rows, and a raw-material-minus-by-product row. Money values go
 * through converteValorPeloIndiceEconomico, which converts only when the billing's economic index
 * differs from the logged company's, using either a simulated rate or IndiceEconomicoBO.
 * Raw-material quantities come from the classified quantity, the lot's traceability percentage and
 * the ratio between the lot's two quantities, with unit conversion through FatorConversaoBO. The
 * constructor supplies the lookups every call shares.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.enums.BlocoDeImpressaoCenarioEnum;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.TipoCalculoIndiceEconomico;
import com.belrifen.antara.enums.TipoCustoMarginalEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ImpostoItemDespesaCenario;
import com.belrifen.antara.venda.faturamento.report.CenarioLoteExpedienteBatchDTO;
import com.belrifen.antara.venda.faturamento.report.ClassificacaoFaturamentoDTO;
import com.belrifen.antara.venda.faturamento.report.CustoCenarioPorData;
import com.belrifen.antara.venda.faturamento.report.CustoMateriaPrimaInsumoClassificacaoDTO;
import com.belrifen.antara.venda.faturamento.report.FaturamentoClassificacaoPorCenarioFilter;
import com.belrifen.antara.venda.faturamento.report.ItemFaturamentoClassificacaoPorCenarioRepView;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;

public class FaturamentoClassificacaoFactory {

	protected FatorConversaoBO fatorConversaoBO;
	/**
	 * Scanned in full on each raw-material call, and only lots whose batch id equals the item's
	 * batch id are used.
	 */
	private List<CenarioLoteExpedienteBatchDTO> lotesExpedientesPorBatch;
	/**
	 * Keyed by the batch id's toString(), which is how both lookups in this class read it.
	 */
	private HashMap<String,CustoMateriaPrimaInsumoClassificacaoDTO> custosMateriasPrimasInsumos;
	private FaturamentoClassificacaoPorCenarioFilter filter;
	/**
	 * Reference index: values are converted only when the billing's index id differs from this
	 * one's id.
	 */
	protected IndiceEconomico indiceEconomicoEmpresaLogada;
	protected IndiceEconomicoBO indiceEconomicoBO;


	public FaturamentoClassificacaoFactory(HashMap<String,CustoMateriaPrimaInsumoClassificacaoDTO> custosMateriasPrimasInsumos,
			List<CenarioLoteExpedienteBatchDTO> lotesExpedientesPorBatch, FaturamentoClassificacaoPorCenarioFilter filter,
			IndiceEconomico indiceEconomicoEmpresaLogada,FatorConversaoBO fatorConversaoBO,
			IndiceEconomicoBO indiceEconomicoBO){
		this.lotesExpedientesPorBatch = lotesExpedientesPorBatch;
		this.custosMateriasPrimasInsumos = custosMateriasPrimasInsumos;
		this.indiceEconomicoEmpresaLogada= indiceEconomicoEmpresaLogada;
		this.filter = filter;
		this.fatorConversaoBO = fatorConversaoBO;
		this.indiceEconomicoBO = indiceEconomicoBO;
	}

	/**
	 * Copies the classification fields onto a new row. The name is used as given for scenario
	 * items and is otherwise treated as a message key localized with the filter's locale. Only
	 * scenario items get their values computed here, so other callers must fill the value fields
	 * themselves.
	 */
	public ItemFaturamentoClassificacaoPorCenarioRepView geraItemFaturamento(FaturamentoClassificacaoAbstract faturamentoInterface){
		ItemFaturamentoClassificacaoPorCenarioRepView itemView = new ItemFaturamentoClassificacaoPorCenarioRepView();
		itemView.setDmDebitoCredito(faturamentoInterface.getDmDebitoCredito());
		itemView.setDmTipoCustoMarginal(faturamentoInterface.getTipoCustoMarginal());
		itemView.setBlocoDeImpressao(faturamentoInterface.getDmBlocoDeImpressao());
		itemView.setCdUnidadeMedidaGer(faturamentoInterface.getCdUnidadeMedidaGer());
		itemView.setIdUnidadeMedidaGer(faturamentoInterface.getIdUnidadeMedidaGer());
		itemView.setItemCenario(faturamentoInterface.getItemCenario());
		itemView.setNmItemFaturamento(faturamentoInterface.isCenarioFaturamento()
				? faturamentoInterface.getNmItemDespesaCenario()
				: DefaultMessages.get(faturamentoInterface.getNmItemDespesaCenario(),filter.getLocale()));

		if(faturamentoInterface.isCenarioFaturamento())
			itemView = geraValoresItemCenario(faturamentoInterface, itemView);

		return itemView;
	}

	/**
	 * Every tax percentage is applied to the converted pre-tax value and the results are summed,
	 * not compounded. The taxed total is spread over the pelts and scaled to the produced
	 * quantity.
	 */
	private ItemFaturamentoClassificacaoPorCenarioRepView geraValoresItemCenario(FaturamentoClassificacaoAbstract faturamentoInterface, ItemFaturamentoClassificacaoPorCenarioRepView itemView){
		Double vlPercentualDoImposto = 0.0d;
		Double valorItemCenario = converteValorPeloIndiceEconomico(faturamentoInterface.getVlItemCenario(), faturamentoInterface);

		if(faturamentoInterface.getItemCenario() != null
				&& CollectionsUtil.isNotEmpty(faturamentoInterface.getItemCenario().getItemDespesa().getImpostos())){
			for (ImpostoItemDespesaCenario imposto : faturamentoInterface.getItemCenario().getItemDespesa().getImpostos()) {
				vlPercentualDoImposto = DecimalUtil.somar(vlPercentualDoImposto,
						DecimalUtil.calculaPorcentagem(valorItemCenario, imposto.getPeImpostoItemDespesa()),8);
			}
		}

		// A missing pelt count becomes 0, and the divisor below then becomes 1, so the total is
		// not spread at all. For example, 1150 over 100 pelts times 40 produced gives 460, and 460
		// over 40 gives a unit value of 11.5.
		double qtPelesCenario = faturamentoInterface.getQtPelesCenario() == null ? 0 : faturamentoInterface.getQtPelesCenario();
		Double qtProduzidaGer = faturamentoInterface.getQtProduzidoGer(faturamentoInterface.getDtCriacaoBatch());
		// Taxes are added only after the loop, so each percentage above was taken from the untaxed
		// value.
		valorItemCenario = DecimalUtil.somar(valorItemCenario,vlPercentualDoImposto,8);

		itemView.setPeCalculo(faturamentoInterface.getPeCalculo());
		itemView.setItemCenario(faturamentoInterface.getItemCenario());
		itemView.setVlItemFaturamento(DecimalUtil.multiplicar(
					DecimalUtil.dividir(valorItemCenario,qtPelesCenario == 0 ? 1 : qtPelesCenario, 8),
					qtProduzidaGer,8));
		itemView.setVlUnitarioItem(DecimalUtil.dividir(itemView.getVlItemFaturamento(),
					qtProduzidaGer == null || qtProduzidaGer == 0 ? 1 : qtProduzidaGer,8));

		return itemView;
	}

	/**
	 * Returns an empty list for items that are not raw material.
	 */
	public List<ItemFaturamentoClassificacaoPorCenarioRepView> geraItensMateriasPrimas(FaturamentoClassificacaoAbstract faturamentoInterface, CustoCenarioPorData custoPorData){
		List<ItemFaturamentoClassificacaoPorCenarioRepView> result = new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>();

		if(faturamentoInterface.isMateriaPrima())
			result.addAll(geraValoresParaMateriaPrima(faturamentoInterface, custoPorData));

		return result;
	}

	/**
	 * The total is the unit operational cost times the quantity produced on the batch creation
	 * date. Unlike the scenario and raw-material rows, this value is not passed through the index
	 * conversion.
	 */
	public ItemFaturamentoClassificacaoPorCenarioRepView geraCustoOperacionalPorData(CustoFixoOperacionalPorDataAbstract custoFixoOperacionalAbstract,
			CustoCenarioPorData custoPorData){
		ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamento =
				geraItemFaturamento(custoFixoOperacionalAbstract);
		itemFaturamento.setCenarioPorData(custoPorData);
		itemFaturamento.setVlItemFaturamento(DecimalUtil.multiplicar(custoFixoOperacionalAbstract.getVlCustoOperacional(),
				custoFixoOperacionalAbstract.getQtProduzidoGer(custoFixoOperacionalAbstract.getDtCriacaoBatch()),8));
		itemFaturamento.setVlUnitarioItem(custoFixoOperacionalAbstract.getVlCustoOperacional());

		return itemFaturamento;
	}


	/**
	 * Groups the batch's lots by product code. The first lot of a product creates the row and sets
	 * its values, and later lots of that product only add their quantity. The value comes from the
	 * batch's cost entry, so each product row of a batch receives the whole batch raw-material
	 * cost.
	 */
	private List<ItemFaturamentoClassificacaoPorCenarioRepView> geraValoresParaMateriaPrima(FaturamentoClassificacaoAbstract faturamentoInterface, CustoCenarioPorData custoPorData){
		HashMap<String,ItemFaturamentoClassificacaoPorCenarioRepView> mapItemLoteExpediente =
				new HashMap<String,ItemFaturamentoClassificacaoPorCenarioRepView>();

		ItemFaturamentoClassificacaoPorCenarioRepView itemView;

		for(CenarioLoteExpedienteBatchDTO cenarioLoteExpedienteDto : lotesExpedientesPorBatch){
			if(cenarioLoteExpedienteDto.getIdBatch().equals(faturamentoInterface.getIdBatch())){
				String key = cenarioLoteExpedienteDto.getCdProduto();

				if((itemView = mapItemLoteExpediente.get(key)) == null){
					itemView = geraItemFaturamento(faturamentoInterface);
					itemView.setCenarioPorData(custoPorData);
					itemView.setCdProduto(cenarioLoteExpedienteDto.getCdProduto());
					itemView.setNmProduto(cenarioLoteExpedienteDto.getNmProduto());
					itemView.setCdUnidadeMedidaGer(cenarioLoteExpedienteDto.getCdUnidadeMedidaGer());
					itemView.setIdUnidadeMedidaGer(cenarioLoteExpedienteDto.getIdUnidadeMedidaGer());
					itemView.setNmItemFaturamento(DefaultMessages.get("MATERIA_PRIMA",filter.getLocale()));

					itemView.setQtMateriaPrima(calculaPesoExpedientePeloPercentualRastreabilidade(cenarioLoteExpedienteDto,
							faturamentoInterface.getclassificacaoFaturamentoDTO()));
					CustoMateriaPrimaInsumoClassificacaoDTO custoMateriaPrima;
					// Values are set only when the batch has a cost entry whose OP cost type is
					// MATERIA_PRIMA. Otherwise the row keeps no value.
					if((custoMateriaPrima = custosMateriasPrimasInsumos.get(faturamentoInterface.getIdBatch().toString())) != null
						&& custoMateriaPrima.getDmTipoCustoOP() != null
						&& TipoCusto.MATERIA_PRIMA.equals(custoMateriaPrima.getDmTipoCustoOP())){
						Double valorMateriaPrima = converteValorPeloIndiceEconomico(custoMateriaPrima.getValorCusto(filter).doubleValue(),
								faturamentoInterface);
						// A produced quantity of zero gives a unit value of 0 instead of a
						// division.
						itemView.setVlUnitarioItem(faturamentoInterface.getQtProduzidoGer() == 0 ? 0 :
							DecimalUtil.dividir(valorMateriaPrima,faturamentoInterface.getQtProduzidoGer(),8)
							.doubleValue());
						itemView.setVlItemFaturamento(valorMateriaPrima);
					}
				}else{
					itemView.setQtMateriaPrima(DecimalUtil.somar(itemView.getQtMateriaPrima(),
							calculaPesoExpedientePeloPercentualRastreabilidade(cenarioLoteExpedienteDto, faturamentoInterface.getclassificacaoFaturamentoDTO()),
							8));

				}
				mapItemLoteExpediente.put(key, itemView);
			}
		}
		// Row order follows HashMap iteration, not the order of the lots.
		return new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>(mapItemLoteExpediente.values());
	}

	/**
	 * With the same index id the value is returned unchanged. The SIMULADO mode uses the rate
	 * stored on the classification, and any other mode asks IndiceEconomicoBO for a conversion
	 * dated by the batch creation.
	 */
	private Double converteValorPeloIndiceEconomico(Double valor, FaturamentoClassificacaoAbstract faturamentoInterface){
		if(!indiceEconomicoEmpresaLogada.getIdIndiceEconomico().equals(
				faturamentoInterface.getFaturamento().getIndiceEconomico().getIdIndiceEconomico())){
			if(TipoCalculoIndiceEconomico.SIMULADO.equals(filter.getDmTipoCalculoIndiceEconomico()))
				valor = converteValorPeloValorDaTaxa(faturamentoInterface.getclassificacaoFaturamentoDTO().getFaturamentoClassificacaoDTO().getVlTaxaIndiceEconomico(),valor, faturamentoInterface.getFaturamento().getIndiceEconomico());
			else
				valor = converteValorMateriaPrimaPeloIndiceEconomico(faturamentoInterface, valor);
		}
		return valor;
	}

	/**
	 * Yields at most one row, and only when the batch's cost entry has both its OP and volume cost
	 * types set. The value is taken straight from the cost, without index conversion.
	 */
	public List<ItemFaturamentoClassificacaoPorCenarioRepView> geraItensInsumosMateriasPrimas(ClassificacaoFaturamentoDTO classificacaoFaturamento, CustoCenarioPorData custoPorData){
		List<ItemFaturamentoClassificacaoPorCenarioRepView> result = new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>();

		CustoMateriaPrimaInsumoClassificacaoDTO custoMateriaPrima;
		if((custoMateriaPrima = custosMateriasPrimasInsumos.get(classificacaoFaturamento.getIdBatch().toString())) != null
				&& custoMateriaPrima.getDmTipoCustoOP() != null
				&& custoMateriaPrima.getDmTipoCustoVolume() != null){
			InsumoFaturamentoClassificacaoAbstract faturamentoInterface = new InsumoFaturamentoClassificacaoAbstract(classificacaoFaturamento,custoMateriaPrima);
			ItemFaturamentoClassificacaoPorCenarioRepView itemRepView = geraItemFaturamento(faturamentoInterface);
			itemRepView.setVlItemFaturamento(custoMateriaPrima.getValorCusto(filter).doubleValue());
			itemRepView.setCenarioPorData(custoPorData);
			result.add(itemRepView);
		}

		return result;
	}

	/**
	 * Passes the batch creation date, the company index, the billing index and the
	 * classification's index to the business object.
	 */
	public Double converteValorMateriaPrimaPeloIndiceEconomico(FaturamentoClassificacaoAbstract faturamentoInterface, Double valorASerConvertido){
		return indiceEconomicoBO.converteValor(faturamentoInterface.getDtCriacaoBatch(),
				indiceEconomicoEmpresaLogada,
				faturamentoInterface.getFaturamento().getIndiceEconomico(),
				faturamentoInterface.getclassificacaoFaturamentoDTO()
					.getFaturamentoClassificacaoDTO().getIndiceEconomico(),
				valorASerConvertido);
	}

	/**
	 * Takes the amount to national currency with today's quote of its index, then divides by the
	 * given rate. For example, 100 at quote 5.0 is 500, and at rate 4.0 that gives 125.
	 */
	public Double converteValorPeloValorDaTaxa(Double valorTaxaParaConverter, Double valorASerConvertido, IndiceEconomico indiceEconomicoASerConvertido){
		Double valorTaxaIndiceValorASerConvertido = getCotacao(indiceEconomicoASerConvertido.getIdIndiceEconomico()).getVlIndEconomico();
		Double valorEmMoedaNacional = DecimalUtil.multiplicar(valorASerConvertido, valorTaxaIndiceValorASerConvertido,8);
		return DecimalUtil.dividir(valorEmMoedaNacional, valorTaxaParaConverter,8);
	}

	/**
	 * new LocalDate() is today's date in the default time zone, so results depend on when the
	 * report runs.
	 */
	public ValorIndiceEconomico getCotacao(Integer idIndiceEconomico){
		return indiceEconomicoBO.getCotacao(idIndiceEconomico,new LocalDate());
	}

	/**
	 * For example, 200 classified units at a traceability of 25 give 50. A lot with quantities 300
	 * and 600 gives a factor of 0.5, so the result is 25. The classified quantity is converted
	 * only when its unit id differs from the lot's main unit id.
	 */
	public Double calculaPesoExpedientePeloPercentualRastreabilidade(CenarioLoteExpedienteBatchDTO loteExpedienteDTO, ClassificacaoFaturamentoDTO classificacaoFaturamentoDTO){
		Double qtGerencialLote = 0.0D;
		Double qtPercentualDaRastreabilidade = 0.0D;
		Double fatorDeConversao =  0.0D;
		Double qtClassificado  = 0.0D;

		if(loteExpedienteDTO.getIdUnidadeMedidaPrincipal().equals(classificacaoFaturamentoDTO.getIdUnidadeMedida())){
			qtClassificado = classificacaoFaturamentoDTO.getQtProduzido();
		}else{
			qtClassificado = converteQuantidadePelaUnidadeMedida(classificacaoFaturamentoDTO, loteExpedienteDTO);
		}

		qtPercentualDaRastreabilidade = DecimalUtil.dividir( DecimalUtil.multiplicar(qtClassificado, loteExpedienteDTO.getPeBatchRastreabilidade(),8), 100.00 ,8);

		fatorDeConversao = DecimalUtil.dividir(loteExpedienteDTO.getQtLoteExpedienteGer(),loteExpedienteDTO.getQtLoteExpediente(),8);
		qtGerencialLote = DecimalUtil.multiplicar(qtPercentualDaRastreabilidade, fatorDeConversao,8);

		return qtGerencialLote;
	}

	/**
	 * Converts the classified produced quantity from the classification's unit to the lot's main
	 * unit.
	 */
	public Double converteQuantidadePelaUnidadeMedida(ClassificacaoFaturamentoDTO classificacaoFaturamentoDTO,CenarioLoteExpedienteBatchDTO loteExpedienteDTO){

		Double quantidadeConvertida = converterQuantidade(classificacaoFaturamentoDTO.getIdUnidadeMedida(), loteExpedienteDTO.getIdUnidadeMedidaPrincipal()
				, classificacaoFaturamentoDTO.getQtProduzido(), classificacaoFaturamentoDTO.getCdUnidadeMedida(), loteExpedienteDTO.getCdUnidadeMedidaPrincipal());

		return quantidadeConvertida;
	}

	/**
	 * When no factor exists between the two units, an AntaraException naming both unit codes is
	 * thrown. Nothing in this class catches it, so the whole generation stops.
	 */
	private Double converterQuantidade(Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida, Double qtAConverter
			, String cdUnidadeMedidaEntrada, String cdUnidadeMedidaSaida){
		Double quantidadeConvertida = 0.0D;
		//Obtem a quantidade convertida pelo fator de conversão
		if(fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaSaida)){
			quantidadeConvertida = fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaSaida, qtAConverter);
			return quantidadeConvertida;

		}else{
			throw new AntaraException(DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA"),
                    new String[]{cdUnidadeMedidaEntrada, cdUnidadeMedidaSaida}));
		}
	}

	/**
	 * Gera a diferença entre a matéria prima e o sub produto
	 */
	public void geraItemMateriaPrimaMenosSubProduto(CustoCenarioPorData custoPorData){
		// Fills, in place, the row that custoPorData returns, and returns nothing. A missing total
		// produced becomes 0, which then leads to a divisor of 1.
		double qtProduzidoGer = custoPorData.getQtTotalProduzidoGer() == null ? 0 : custoPorData.getQtTotalProduzidoGer();
		ItemFaturamentoClassificacaoPorCenarioRepView itemDiferencaMateriaPrimaSubProduto =
				custoPorData.buscaItemMateriaPrimaSubProduto();
		itemDiferencaMateriaPrimaSubProduto.setDmTipoCustoMarginal(TipoCustoMarginalEnum.MATERIA_PRIMA_SUB_PRODUTO);
		itemDiferencaMateriaPrimaSubProduto.setBlocoDeImpressao(BlocoDeImpressaoCenarioEnum.CUSTO_MARGINAL);
		// The messages here use DefaultMessages.get without the filter's locale, unlike the other
		// rows.
		itemDiferencaMateriaPrimaSubProduto.setNmItemFaturamento(
				DefaultMessages.get("MATERIA_PRIMA") + " - " +
			DefaultMessages.get("SUB_PRODUTO"));
		itemDiferencaMateriaPrimaSubProduto.setVlItemFaturamento(custoPorData.getDiferencaMateriaPrimaSubProduto());
		itemDiferencaMateriaPrimaSubProduto.setVlUnitarioItem(DecimalUtil.dividir(
				itemDiferencaMateriaPrimaSubProduto.getVlItemFaturamento(), qtProduzidoGer == 0 ? 1 : qtProduzidoGer, 8));
		// A positive difference is a debit, and zero or a negative difference is a credit.
		itemDiferencaMateriaPrimaSubProduto.setDmDebitoCredito(
				itemDiferencaMateriaPrimaSubProduto.getVlItemFaturamento().doubleValue() > 0 ? DebitoCredito.DEBITO : DebitoCredito.CREDITO);
		itemDiferencaMateriaPrimaSubProduto.setCenarioPorData(custoPorData);
	}

}
