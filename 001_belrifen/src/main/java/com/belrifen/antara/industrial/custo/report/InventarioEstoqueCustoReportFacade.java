/*
 * Builds the rows of a stock inventory cost report from two DAO queries whose results are joined
 * into one list. Raw material rows that come back without a leather value get one from per-batch
 * unit costs, fetched in a single bulk lookup. Each row then becomes a view priced by the filter's
 * cost type: by the leather value, by the latest replacement or purchase price, or by a
 * per-location or per-product value. The views are finally sorted by product group code or by
 * location and units, depending on the filter's break.
 */
package com.belrifen.antara.industrial.custo.report;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.enums.QuebraInventarioEstoqueCusto;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.industrial.custo.dao.InventarioEstoqueCustoReportDAO;
import com.belrifen.antara.industrial.custo.report.domain.InventarioEstoqueCustoDTO;
import com.belrifen.antara.industrial.custo.report.domain.InventarioEstoqueReportFilter;
import com.belrifen.antara.industrial.custo.report.domain.InventarioEstoqueReportView;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.dao.ValorizacaoEstoqueCouroCustoIntegradoDAO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class InventarioEstoqueCustoReportFacade {
	
	@Resource
	protected InventarioEstoqueCustoReportDAO inventarioEstoqueCustoReportDAO;
	
	@Resource(name = "ProdutoValorMoedaBO")
	protected ProdutoValorMoedaBO produtoValorMoedaBO;

    @Resource
    protected ValorizacaoEstoqueCouroCustoIntegradoDAO valorizacaoEstoqueCouroCustoIntegradoDAO;

	/**
	 * Rows from the first query are placed before those from the second, and Collections.sort is
	 * stable, so rows with equal sort keys keep that order. The filter's break must be non-null
	 * because equals is called on it, and any break other than GRUPO_PRODUTO sorts by location.
	 */
	public List<InventarioEstoqueReportView> reportInventarioEstoqueCusto(InventarioEstoqueReportFilter filter) {
		
		List<InventarioEstoqueCustoDTO> dtosSemElaboracao = this.inventarioEstoqueCustoReportDAO.reportQueryIgnorandoProdutosEmElaboracao(filter);
		List<InventarioEstoqueCustoDTO> dtosElaboracao = this.inventarioEstoqueCustoReportDAO.reportQuerySomenteProdutosEmElaboracao(filter);
		List<InventarioEstoqueCustoDTO> dtos = new ArrayList<>();
		dtos.addAll(dtosSemElaboracao);
		dtos.addAll(dtosElaboracao);
		List<InventarioEstoqueReportView> views = converterInventarioEstoqueDTOListParaInventarioEstoqueReportViewList(dtos, filter);
		
		if (filter.getQuebraInventarioEstoqueCusto().equals(QuebraInventarioEstoqueCusto.GRUPO_PRODUTO)) {
			orderByCodigoEstruturadoEditadoGrupoProduto(views);
		} else {
			orderByLocalizacaoEstoqueAndUnidadeMedidaAndUnidadeMedidaGerencial(views);
		}

		return views;
	}
	
	private List<InventarioEstoqueReportView> converterInventarioEstoqueDTOListParaInventarioEstoqueReportViewList(List<InventarioEstoqueCustoDTO> dtos, InventarioEstoqueReportFilter filter) {
		// This has to run before conversion, because the average-cost path for raw material reads
		// vlProdutoCouro from the DTO, which this step may fill.
		valorizarMovimentosTransferenciaCouroSemValor(dtos, filter);

		List<InventarioEstoqueReportView> views = new ArrayList<>();
		
		for (InventarioEstoqueCustoDTO dto: dtos) {
			InventarioEstoqueReportView view = createInventarioEstoqueReportViewfromInventarioEstoqueCustoDTO(dto, filter);
			views.add(view);
		}
		
		return views;
	}

    /**
     * Preenche o valor de custo dos produtos de couro dos movimentos de estoque que sao transferencia de batch sem valor
     */
    protected void valorizarMovimentosTransferenciaCouroSemValor(List<InventarioEstoqueCustoDTO> dtos, InventarioEstoqueReportFilter filter) {
        // The set removes duplicate batch ids, so the DAO is asked once for all batches rather
        // than once per row.
        Set<Long> idsBatchesSemValor = extrairIdsBatchesComMovimentosSemValorCustoIntegrado(dtos);
        Map<Long, BigDecimal> valoresPorBatch = this.valorizacaoEstoqueCouroCustoIntegradoDAO.getSaldoCustoIntegradoUnitarioFromBatches(idsBatchesSemValor, filter.getTipoCusto(), filter.getDataLimite());

        for (InventarioEstoqueCustoDTO dto: dtos) {
            // Only rows with a batch and no value yet are filled, and values already set by the
            // queries are kept.
            if ((dto.getBatch() != null) && (dto.getVlProdutoCouro() == null)) {
                BigDecimal vlUnitario = valoresPorBatch.get(dto.getBatch().getIdBatch());
                // Example: qtEstoqueGer 10 with a batch unit cost of 2.5 gives 25.0. A batch
                // missing from the map gets 0, which still makes the field non-null.
                Double vlProdutoCouro = (vlUnitario != null)
                                        ? DecimalUtil.multiplicar(16, dto.getQtEstoqueGer(), vlUnitario).doubleValue()
                                        : 0d;
                dto.setVlProdutoCouro(vlProdutoCouro);
            }
        }
    }

    /**
     * The condition must stay identical to the one in
     * valorizarMovimentosTransferenciaCouroSemValor, or some rows would be looked up but not
     * filled, or filled with 0 without being looked up.
     */
    protected Set<Long> extrairIdsBatchesComMovimentosSemValorCustoIntegrado(List<InventarioEstoqueCustoDTO> dtos) {
        Set<Long> idsBatches = new HashSet<>();

        for (InventarioEstoqueCustoDTO dto: dtos) {
            if ((dto.getBatch() != null) && (dto.getVlProdutoCouro() == null)) {
                idsBatches.add(dto.getBatch().getIdBatch());
            }
        }

        return idsBatches;
    }

	/**
	 * The product, its group, its unit and its managerial unit are dereferenced directly here. A
	 * row without a stock location leaves both location fields unset.
	 */
	private InventarioEstoqueReportView createInventarioEstoqueReportViewfromInventarioEstoqueCustoDTO(InventarioEstoqueCustoDTO dto, InventarioEstoqueReportFilter filter) {
		InventarioEstoqueReportView view = new InventarioEstoqueReportView();
		Produto produto = dto.getProduto();
		
		view.setCdGrupoProduto(produto.getGrupoProduto().getCdEstruturaEditado());
		view.setGrupoProduto(produto.getGrupoProduto().getNmGrupoProduto()); 
		view.setCdUnidadeMedida(produto.getUnidadeMedida().getCdUnidadeMedida());
		view.setCdUnidadeMedidaGer(produto.getUnidadeMedidaGerencial().getCdUnidadeMedida());
		view.setQuantidade(dto.getQtEstoque());
		view.setQuantidadeGer(dto.getQtEstoqueGer());		
		view.setProduto(produto.toFormattedString());
		
		if (dto.possuiLocalizacaoEstoque()) {
			view.setLocalizacaoEstoque(dto.getLocalizacaoEstoque().toFormatedString());
			view.setIdLocalizacaoEstoque(dto.getLocalizacaoEstoque().getIdLocalizacaoEstoque());
		}
		
		atualizaValoresConformeTipoCusto(dto, filter, view, produto);
		
		return view;
	}

	private void atualizaValoresConformeTipoCusto(InventarioEstoqueCustoDTO dto, InventarioEstoqueReportFilter filter, InventarioEstoqueReportView view, Produto produto) {
		TipoValorCusto tipoCusto = filter.getTipoCusto();
		
		// A cost type matched by none of the three branches leaves the unit and total values as
		// the new view had them.
		if (TipoValorCusto.CUSTO_MEDIO.equals(tipoCusto)) valoresPorCustoMedio(dto, filter, view, produto);
		else if (TipoValorCusto.VALOR_ULTIMA_COMPRA.equals(tipoCusto)) valoresPorUltimaCompra(dto, filter, view, produto);
		else if (TipoValorCusto.VALOR_REPOSICAO.equals(tipoCusto)) valoresPorReposicao(dto, filter, view, produto);
	}
	
	/**
	 * The unit value is the replacement price from the entry with the latest purchase date, and
	 * the total is based on the managerial quantity. Example: 3 × 5 gives 15.
	 */
	private void valoresPorReposicao(InventarioEstoqueCustoDTO dto, InventarioEstoqueReportFilter filter, InventarioEstoqueReportView view, Produto produto) {
		UnidadeMedida unidadeMedida = produto.getUnidadeMedidaGerencial();
		ProdutoValorMoeda produtoValorMoeda = retornaMaiorProdutoValorMoeda(filter, produto, unidadeMedida);
		
		view.setValorUnitario(produtoValorMoeda.getVlReposicao());
		view.setValorTotal(DecimalUtil.multiplicar(4, view.getValorUnitario(), view.getQuantidadeGer()));
		view.setCdUnidadeMedidaValorizacao(produto.getUnidadeMedidaGerencial().getCdUnidadeMedida());		
	}
	
	private void valoresPorUltimaCompra(InventarioEstoqueCustoDTO dto, InventarioEstoqueReportFilter filter, InventarioEstoqueReportView view, Produto produto) {
		UnidadeMedida unidadeMedida = produto.getUnidadeMedidaGerencial();
		ProdutoValorMoeda produtoValorMoeda = retornaMaiorProdutoValorMoeda(filter, produto, unidadeMedida);
		
		view.setValorUnitario(produtoValorMoeda.getVlUltimaCompra());
		view.setValorTotal(DecimalUtil.multiplicar(4, view.getValorUnitario(), view.getQuantidadeGer()));
		view.setCdUnidadeMedidaValorizacao(produto.getUnidadeMedidaGerencial().getCdUnidadeMedida());
	}
	
	/**
	 * All entries for the company, product, economic index and unit are scanned, and the one with
	 * the latest dtUltimaCompra is returned. If getAll yields no entries, the method returns null.
	 */
	private ProdutoValorMoeda retornaMaiorProdutoValorMoeda(InventarioEstoqueReportFilter filter, Produto produto, UnidadeMedida unidadeMedida) {		
		List<ProdutoValorMoeda> all = this.produtoValorMoedaBO.getAll(filter.getEmpresa(), produto, filter.getIndiceEconomico(), unidadeMedida);
		
		ProdutoValorMoeda valorMoeda = null;
		for (ProdutoValorMoeda produtoValorMoeda: all) {
		    // Only a strictly later date replaces the current pick, so on equal dates the entry
		    // listed first is kept.
		    if ((valorMoeda == null) || (valorMoeda.getDtUltimaCompra().isBefore(produtoValorMoeda.getDtUltimaCompra()))) {
		        valorMoeda = produtoValorMoeda;
            }
		}
		
	    return valorMoeda;
	}

	private void valoresPorCustoMedio(InventarioEstoqueCustoDTO dto, InventarioEstoqueReportFilter filter, InventarioEstoqueReportView view, Produto produto) {
		// For raw material, the total comes from the leather value and the unit value is derived
		// from it. Example: a total of 25.0 over qtEstoqueGer 10 gives 2.5.
		if (CategoriaProdutoEnum.MATERIA_PRIMA.getValue().equals(produto.getDmCategoriaProduto())) {
			Double vlTotal = (dto.getVlProdutoCouro() != null) ? dto.getVlProdutoCouro().doubleValue() : 0d;
			view.setValorTotal(vlTotal);
			
			Double vlUnitario = 0d;
			// A null or non-positive managerial quantity leaves the unit value at 0 rather than
			// dividing.
			if (view.getQuantidadeGer() != null && view.getQuantidadeGer() > 0d) {
				vlUnitario = DecimalUtil.dividir(vlTotal, view.getQuantidadeGer(), 4);				
			}
			view.setValorUnitario(vlUnitario);
			
			view.setCdUnidadeMedidaValorizacao(produto.getUnidadeMedidaGerencial().getCdUnidadeMedida());
			// The origin text is built only when the row has a batch, and it follows the batch's
			// volume chain.
			if (dto.getBatch() != null) {
			    view.setOrigem(buildBatchOrigem(null, dto.getBatch()));
            }
		} else {
			updateValoresQuimicoOutrosNaView(dto, filter, view);
		}
	}
	
	/**
	 * For products other than raw material, the value comes from the row's own location value when
	 * the group uses cost by location. Otherwise it comes from the first price entry for the cost
	 * type. Both cases use qtEstoque, and the valuation unit is the product's base unit.
	 */
	private void updateValoresQuimicoOutrosNaView(InventarioEstoqueCustoDTO dto, InventarioEstoqueReportFilter filter, InventarioEstoqueReportView view) {
		Produto produto = dto.getProduto();
		Double vlTotal = 0d;
		Double vlUnitario = 0d;
		
		if (produto.getGrupoProduto().utilizaCustoPorLocalizacao()) {
			if (dto.getQtEstoque() != null && dto.getvOutrosProdutos() != null
					&& DecimalUtil.isValorDiferente(dto.getQtEstoque(), 0d, 0d)) {
				vlTotal = dto.getvOutrosProdutos();
				vlUnitario = DecimalUtil.dividir(vlTotal, dto.getQtEstoque(), 4);
			}
		} else {
			ProdutoValorMoeda produtoValorMoeda = this.produtoValorMoedaBO.getFirst(filter.getEmpresa(), produto, filter.getIndiceEconomico(), produto.getUnidadeMedidaGerencial());
			vlUnitario = produtoValorMoeda.getValorProduto(filter.getTipoCusto());
			vlTotal = DecimalUtil.multiplicar(vlUnitario, dto.getQtEstoque(), 4);
		}
		
		view.setValorUnitario(vlUnitario);
		view.setValorTotal(vlTotal);
		
		view.setCdUnidadeMedidaValorizacao(produto.getUnidadeMedida().getCdUnidadeMedida());
	}

	/**
	 * The comparison of the edited structure codes is left entirely to
	 * CodigoEstruturadoComparator.
	 */
	private void orderByCodigoEstruturadoEditadoGrupoProduto(List<InventarioEstoqueReportView> result) {
		Collections.sort(result, new Comparator<InventarioEstoqueReportView>() {
			@Override
			public int compare(InventarioEstoqueReportView inventarioEstoqueReportView1, InventarioEstoqueReportView inventarioEstoqueReportView2) {

				return CodigoEstruturadoComparator.compare(inventarioEstoqueReportView1.getCdGrupoProduto(),
						inventarioEstoqueReportView2.getCdGrupoProduto());
			}
		});
	}

	protected void orderByLocalizacaoEstoqueAndUnidadeMedidaAndUnidadeMedidaGerencial(List<InventarioEstoqueReportView> views) {
		Collections.sort(views, new Comparator<InventarioEstoqueReportView>() {
			@Override
			public int compare(InventarioEstoqueReportView view1, InventarioEstoqueReportView view2) {
				// The sort keys are the location text, then the unit code, then the managerial
				// unit code, each compared as strings in lexicographic order.
				int result = view1.getLocalizacaoEstoque().compareTo(view2.getLocalizacaoEstoque());
				
				if (result == 0) {
					result = view1.getCdUnidadeMedida().compareTo(view2.getCdUnidadeMedida());
					if (result == 0) {
						result = view1.getCdUnidadeMedidaGer().compareTo(view2.getCdUnidadeMedidaGer());
					}
				}
				
				return result;
			}
		});
	}

	private String buildBatchOrigem(String origem, Batch batch) {
        if (BatchType.VOLUME == batch.getType()) {
            VolumeBatch volumeBatch = (VolumeBatch) batch;
            // The current batch's text is carried down only when no origin text is held yet;
            // otherwise null is passed on. Example: starting with null, a VOLUME batch V whose
            // origin is a plain batch B recurses with V's text and B, which returns "V - B".
            return buildBatchOrigem(StringUtils.isEmpty(origem) ? batch.toFormattedString() : null, volumeBatch.getBatchOrigem());
        }

        // When a non-volume batch is reached with no carried text, the result is just that batch's
        // own text.
        if (StringUtils.isEmpty(origem)) {
            return batch.toFormattedString();
        }

        // The carried text and the current batch are joined with " - ".
        return origem + " - " + batch.toFormattedString();
    }

}
