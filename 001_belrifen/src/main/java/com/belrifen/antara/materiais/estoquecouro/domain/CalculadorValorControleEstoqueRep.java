/*
 * Fills in the unit and total values of one stock report row (a ControleEstoqueRepView), but only
 * when its filter asks for values to be shown. The public entry point first caches lookups on the
 * filter. It then tries a purchase tariff price for the product. Only when no total exists after
 * that does it fall back to stock cost. Batch rows are valued from the batch's shipment lot, or
 * from traceability data for production-order batches; rows with no batch take the product's
 * average cost. Results are written into the view, not returned.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.materiais.comprascouro.bo.TarifaCompraBO;
import com.belrifen.antara.materiais.comprascouro.domain.ItemTarifaCompra;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoquecouro.dao.ControleEstoqueRepDAO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CalculadorValorControleEstoqueRep {

	/**
	 * Supplies the tariff items that initializeFilter turns into a map keyed by product.
	 */
	@Resource(name="TarifaCompraBO")
	private TarifaCompraBO tarifaCompraBO;

	@Resource(name="ParametroIndexadorBO")
	private ParametroIndexadorBO parametroIndexadorBO;

	@Resource(name="ParametroIndustrialBO")
	private ParametroIndustrialBO parametroIndustrialBO;

	@Resource(name="ProdutoValorMoedaBO")
	private ProdutoValorMoedaBO produtoValorMoedaBO;

	@Resource(name="FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	@Resource
	private ControleEstoqueRepDAO controleEstoqueRepDAO;

	@Resource
	private DaoManager dao;

	/**
	 * Order matters: initializeFilter must run before the tariff step, because that step reads the
	 * tariff map from the filter.
	 */
	public void updateValores(ControleEstoqueRepView view) {
		if(!view.getFilter().exibirValores()){
			return;
		}
		this.initializeFilter(view.getFilter());
		updateValoresConformeTarifaCompra(view);
		// A total present here stops further valuation, so a tariff price takes precedence over
		// batch and average cost. The total may come from the tariff step or may already be on the
		// view.
		if(view.getVlTotal() != null){
			return;
		}
		// The path is chosen only by whether the row carries a batch id.
		if(view.getIdBatch() != null){
			updateValoresProdutoControladoPorBatch(view);
		}else{
			updateValoresProdutoNaoControladoPorBatch(view);
		}
	}

	/**
	 * Loads three lookups lazily and stores them on the filter, so views sharing one filter fetch
	 * each lookup once. A field already set, even by the caller, is kept as is. The filter's
	 * company, economic index and balance date must be non-null.
	 */
	private void initializeFilter(ControleEstoqueRepFilter filter) {
		if(filter.getParametroIndexador() == null){
			ParametroIndexador parametroIndexador = parametroIndexadorBO.getParametroIndexador(
					filter.getEmpresa().getCdEmpresa(), filter.getIndiceEconomico().getIdIndiceEconomico());
			filter.setParametroIndexador(parametroIndexador);
		}
		if(filter.getParametroIndustrial() == null){
			ParametroIndustrial parametroIndustrial = parametroIndustrialBO.getBasico(filter.getEmpresa());
			filter.setParametroIndustrial(parametroIndustrial);
		}
		if(filter.getItensTarifasCompras() == null){
			// Tariff items are fetched for the calendar year of the balance date.
			List<ItemTarifaCompra> itensTarifasCompras = tarifaCompraBO.getItemTarifaCompra(filter.getEmpresa()
					.getCdEmpresa(), filter.getDtSaldo().getYear(), filter.getIndiceEconomico().getIdIndiceEconomico());
			// If two items share a product code, the one later in the list replaces the earlier.
			Map<String, ItemTarifaCompra> map = new HashMap<String, ItemTarifaCompra>();
			for (ItemTarifaCompra itemTarifaCompra : itensTarifasCompras) {
				map.put(itemTarifaCompra.getProduto().getCdProduto(), itemTarifaCompra);
			}
			filter.setItensTarifasCompras(map);
		}
	}

	/**
	 * No tariff item for the product leaves the view untouched. Otherwise the unit value is the
	 * tariff price and the total is price × management quantity, e.g. 12.5 and 4 give 50.
	 */
	private void updateValoresConformeTarifaCompra(ControleEstoqueRepView view) {
		ItemTarifaCompra itemTarifaCompra = view.getFilter().getItensTarifasCompras().get(view.getCdProduto());
		if(itemTarifaCompra != null){
			view.setVlUnitario(itemTarifaCompra.getVlPreco());
			view.setVlTotal(DecimalUtil.multiplicar(3, view.getVlUnitario(), view.getQuantidadeGerencial()));
		}
	}

	/**
	 * Values a row with no batch by the product's average cost. The cost is looked up by company,
	 * product, management unit and the indexer's economic index, and the first record the BO
	 * returns is used.
	 */
	private void updateValoresProdutoNaoControladoPorBatch(ControleEstoqueRepView view){
		ControleEstoqueRepFilter filter = view.getFilter();
		Integer cdEmpresa = filter.getEmpresa().getCdEmpresa();
		String cdProduto = view.getCdProduto();
		Integer idUnidadeMedidaGerencial = view.getIdUnidadeMedidaGerencial();
		Integer idIndiceEconomico = filter.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico();
		ProdutoValorMoeda produtoValorMoeda = produtoValorMoedaBO.getFirst(cdEmpresa, cdProduto, idUnidadeMedidaGerencial, idIndiceEconomico);
		// A missing cost record aborts valuation with a message naming the product and its
		// management unit.
		if(produtoValorMoeda == null){
			throw new AntaraException(DefaultMessages.formatMessage(DefaultMessages.get("PRODUTO_X_SEM_PRODUTO_VALOR_MOEDA_PARA_UNIDADE_MEDIDA_Y"), new String[]{view.getNmProduto(), view.getCdUnidadeMedidaGerencial()}));
		}
		// Unit and total both use the average cost, e.g. 8.2 × 10 units gives 82.
		view.setVlUnitario(produtoValorMoeda.getVlCustoMedio());
		view.setVlTotal(DecimalUtil.multiplicar(produtoValorMoeda.getVlCustoMedio(), view.getQuantidadeGerencial(), 3));
	}

	/**
	 * Uses the batch already attached to the view when there is one and loads it by id otherwise.
	 * It then dispatches on the batch type to the matching overload; each cast relies on the type
	 * value agreeing with the loaded subclass.
	 */
	private void updateValoresProdutoControladoPorBatch(ControleEstoqueRepView view) {
		Batch batch = view.getBatchOriginal();
		if(batch == null){
			batch = this.dao.load(Batch.class, view.getIdBatch());
		}
		BatchType tipoBatch = batch.getType();
		if(BatchType.LOTE_EXPEDIENTE == tipoBatch){
			updateValoresProdutoControladoPorBatch(view, (LoteExpedienteBatch) batch);
		}else if(BatchType.ORDEM_PRODUCAO == tipoBatch){
			updateValoresProdutoControladoPorBatch(view, (OrdemProducaoBatch) batch);
		}else{
			// Any other batch type leaves the view's values unset and only writes a line to
			// standard output.
			System.out.println(String.format("VolumeBatch id: %d sem batch original", batch.getIdBatch()));
		}
	}

	/**
	 * Values a row from its shipment lot's indexed values, and always copies the unit value. Area
	 * rows ('A') get quantity × unit value. Weight rows ('P') are valued in kilograms at the lot's
	 * value per kilogram. Any other measure type leaves the total as it was.
	 */
	private void updateValoresProdutoControladoPorBatch(ControleEstoqueRepView view, LoteExpedienteBatch batchLoteExpediente) {
		IndiceEconomico indiceEconomico = view.getFilter().getParametroIndexador().getIndiceEconomico();
		LoteExpedienteIdx loteExpedienteIdx = batchLoteExpediente.getLoteExpediente().getLoteExpedienteIdx(indiceEconomico);
		view.setVlUnitario(loteExpedienteIdx.getVlUnitario());
		try {
			if("A".equals(view.getDmTipoMedidaGerencial())) {
				view.setVlTotal(DecimalUtil.multiplicar(view.getQuantidadeGerencial(), view.getVlUnitario()));
			}else if("P".equals(view.getDmTipoMedidaGerencial())) {
				Integer idUnidadeKG = view.getFilter().getParametroIndustrial().getUnidadeMedidaKg().getIdUnidadeMedida();
				// The quantity is converted from the row's management unit to the company's
				// kilogram unit before pricing.
				Double qtConvertida = fatorConversaoBO.converteValores(view.getIdUnidadeMedidaGerencial(), idUnidadeKG, view.getQuantidadeGerencial());
				// Value per kilogram = lot total / lot weight, e.g. 1000 / 500 = 2, so 30 kg are
				// valued at 60.
				Double valorPorPeso = DecimalUtil.dividir(
						loteExpedienteIdx.getVlTotal(), loteExpedienteIdx.getLoteExpediente().getQtPeso(),4);
				view.setVlTotal(DecimalUtil.multiplicar(qtConvertida, valorPorPeso));
			}
		} catch (Exception e) {
			view.setVlTotal(DecimalUtil.multiplicar(view.getVlUnitario(), view.getQuantidadeGerencial(), 3));
		}
	}

	/**
	 * Values a production-order batch, taking the unit value from the DAO's traceability query for
	 * the filter's economic index. Area rows get quantity × unit value. For weight rows the total
	 * is rebuilt lot by lot from the batch's traceability records.
	 */
	private void updateValoresProdutoControladoPorBatch(ControleEstoqueRepView view, OrdemProducaoBatch batchOrdemProducao) {
		Double vlUnitario = this.controleEstoqueRepDAO.getValorUnitarioBatchConformeRastreabilidade(batchOrdemProducao, view.getFilter().getIndiceEconomico());
		view.setVlUnitario(vlUnitario);
		try {
			if("A".equals(view.getDmTipoMedidaGerencial())) {
				Double vlTotal = DecimalUtil.multiplicar(view.getQuantidadeGerencial(), vlUnitario);
				view.setVlTotal(vlTotal);
			}else if("P".equals(view.getDmTipoMedidaGerencial())) {
				Double vlTotal = 0D;
				// The batch is reloaded by id even when the view carries one, and its traceability
				// records are read below.
				Batch batch = this.dao.load(Batch.class, view.getIdBatch());
				Integer idUnidadeKG = view.getFilter().getParametroIndustrial().getUnidadeMedidaKg().getIdUnidadeMedida();
				for (BatchRastreabilidade batchRastreabilidade : batch.getRastreabilidade()) {
					LoteExpediente loteExpediente = batchRastreabilidade.getLoteExpediente();
					LoteExpedienteIdx loteExpedienteIdx = loteExpediente.getLoteExpedienteIdx(view.getFilter().getParametroIndexador().getIndiceEconomico());
					Double vlLoteExpediente = loteExpedienteIdx.getVlTotal();
					// Lots whose indexed total is zero or negative add nothing and are skipped.
					if(vlLoteExpediente <= 0){
						continue;
					}
					Double valorPorKG = DecimalUtil.dividir(vlLoteExpediente, loteExpediente.getQtPeso(),4);
					// Each record's share is a percentage, e.g. 25 becomes 0.25, so 10 of 40
					// management units go to this lot. That quantity is converted to kilograms and
					// priced at the lot's value per kilogram, and the shares are summed into the
					// total.
					Double peLoteExpediente = DecimalUtil.dividir(batchRastreabilidade.getPeLoteExpediente(), 100,5);
					Double quantidadeEmKG = DecimalUtil.multiplicar(view.getQuantidadeGerencial(), peLoteExpediente);
					quantidadeEmKG = fatorConversaoBO.converteValores(view.getIdUnidadeMedidaGerencial(), idUnidadeKG, quantidadeEmKG);
					Double valorProporcionalLoteExpediente = DecimalUtil.multiplicar(quantidadeEmKG, valorPorKG);
					vlTotal = DecimalUtil.somar(5, vlTotal, valorProporcionalLoteExpediente);
				}
				view.setVlTotal(vlTotal);
			}
		} catch (Exception e) {
			Double vlTotal = DecimalUtil.multiplicar(view.getVlUnitario(), view.getQuantidadeGerencial(), 3);
			view.setVlTotal(vlTotal);
		}
	}

}
