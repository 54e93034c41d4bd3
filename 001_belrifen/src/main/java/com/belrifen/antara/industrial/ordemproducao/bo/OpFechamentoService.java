/*
 * Closes a production order: it turns customer invoice items, current stock balances,
 * regularization moves and reconversion moves for the order into priced closing entries, then
 * summarizes them by module. geraOpFechamentos builds the entries through geraOpFechamento, prices
 * unpriced stock entries from stock valuation or sales tariffs, and ends by calling
 * geraOpFechamentoResultados. That method dispatches on a text key to one of three module
 * builders, fills tariffs where needed and groups rows in generateModulosAdicionar. The deviation
 * and profitability methods call geraOpFechamentoResultados once per key and compare the three
 * resulting price levels. Apart from the injected collaborators the service holds no state; values
 * pass between steps through the filter and the order.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.bo.ParametroGenericoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.ZonaVenda;
import com.belrifen.antara.industrial.ordemproducao.dao.OpFechamentoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpFechamento;
import com.belrifen.antara.industrial.ordemproducao.domain.OpFechamentoDesvio;
import com.belrifen.antara.industrial.ordemproducao.domain.OpFechamentoResultado;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.report.OpFechamentoReportFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.bo.ValorizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoquecouro.domain.ItemValorizacaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.ConversorUnidade;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.pedido.bo.TarifaVendaBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.TarifaVendaItem;
import com.belrifen.antara.venda.pedido.domain.TarifaVendaItemFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Service whose only fields are injected collaborators, so every method works on the filter, order
 * or entry it is given and on the collaborators' results.
 */
@AntaraService(value = "OpFechamentoService")
public class OpFechamentoService  implements Serializable {
	/**
	 * Loads orders, invoice items and stock moves for the closing, saves the order, and looks up
	 * returned quantities.
	 */
	@Resource
	private OpFechamentoDAO opFechamentoDao;
	@Resource
	private ParametroGenericoBO parametroGenericoBO;
	@Resource
	private ImpostoBO impostoBO;
	@Resource
	private ValorizacaoEstoqueBO valorizacaoEstoqueBO;
	/**
	 * Used both to price stock entries that have no price and to fill module tariffs in
	 * geraOpFechamentoResultados.
	 */
	@Resource
	private TarifaVendaBO tarifaVendaBO;
	/**
	 * Supplies the per-location stock balances that become stock closing entries.
	 */
	@Resource
	private SaldoProdutoDAO saldoProdutoDAO;

	/**
	 * Returns a list holding exactly one order, the one whose id is in the filter, with its
	 * expected-module summary and its stored closing entries attached.
	 */
	public List<OrdemProducao> loadOrdemProducao(OpFechamentoReportFilter filter) throws AntaraException {
		List<OrdemProducao> result = new ArrayList<OrdemProducao>();
		
		result.add(opFechamentoDao.loadOrdemProducao(filter.getOrdemProducao().getIdOrdemProducao()));
		
		for (OrdemProducao ordemProducao : result) {
			// The filter's conversion unit is read by generateModuloEsperado, so the expected
			// quantities come out in whatever unit the caller set there.
			ordemProducao.setOpFechamentoResultados(geraOpFechamentoResultados("MODULO_ESPERADO", filter, ordemProducao));			
			
			// An example entry with only the order set, so the query returns the closing entries
			// already stored for this order.
			OpFechamento exampleOld = new OpFechamento();
			exampleOld.setOrdemProducao(ordemProducao);
			if(CollectionsUtil.isNotEmpty(ordemProducao.getOpFechamentos())){
				ordemProducao.setOpFechamentoResultados(geraOpFechamentoResultados("MODULO_ESPERADO", filter, ordemProducao));	
			}
			// Kept as the old list on the order; geraOpFechamentos reads it back before saving and
			// restores it on the saved order.
			List<OpFechamento> opFechamentosOld       = opFechamentoDao.queryByExampleOpFechamento(exampleOld);			
			ordemProducao.setOpFechamentosOld(opFechamentosOld);			
		}

		return result;
	}


	/**
	 * Rebuilds all closing entries of the filter's order in three groups: invoice entries, stock
	 * and reconversion entries, and regularization entries, in that order. It then recomputes the
	 * expected-module summary and returns the saved order.
	 */
	public OrdemProducao geraOpFechamentos(OpFechamentoReportFilter filter) throws AntaraException {
		OrdemProducao ordemProducao = filter.getOrdemProducao();
		
		// Read before the save because the order returned by saveOrdemProducao replaces the local
		// reference; the list is put back at the end.
		List<OpFechamento> opFechamentosOld       = ordemProducao.getOpFechamentosOld();
		
		// From here on the saved order is used, so ids and state come from the persisted instance.
		ordemProducao = opFechamentoDao.saveOrdemProducao(filter.getOrdemProducao());
		
		
		Double vlIndiceEconomico 					= filter.getVlIndiceEconomico(); 
		ParametroIndustrial parametroIndustrial 	= filter.getParametroIndustrial(); 
		// Target unit for every converted managerial quantity and for the per-piece factor below.
		UnidadeMedida unidadeMedidaConversao 		= ordemProducao.getUnidadeMedidaFechamentoOP();
		
		DetalheCaracteristica classeReconversao = filter.getParametroEstoqueCouro().getClasseReconversao();
		// Multiplying by 1 with scale 2 only scales the filter price to two decimals for the stock
		// and reconversion formulas and their notes.
		Double vlPrecoUnitario = DecimalUtil.multiplicar(filter.getVlPrecoUnitario(), 1d,2);

		List<OpFechamento> opFechamentos         = new ArrayList<OpFechamento>();
		List<ItemNotaClienteIdx> itensNotasClientesIdx = opFechamentoDao.searchItemNotaClienteIdx(filter);
		// Price-origin code for invoice entries: "0" when the price comes from the sale invoice
		// and "1" when it comes from the sales order or from the invoice fallback. Each path in
		// the loop sets it before use.
		String dmOrigemPreco = "0";
		
		Double vlUnitario = 0d;
		Double vlIndice = 0d;
		Double qtGerencial = 0d;
		Double qtGerencialConvertida = 0d;
		Integer qtPrincipal = 0;
		String txObservacao = "";
		
		// ICMS is looked up once and passed to calculaValorUnitario so only that tax is taken out
		// of invoice prices.
		Imposto impostoIcms = impostoBO.get(TipoImpostoEnum.ICMS);
		for (ItemNotaClienteIdx itemNotaClienteIdx: itensNotasClientesIdx) { 
			// Per-item values are reset so an item with no price source does not inherit the
			// previous item's price, index or note.
			vlUnitario = 0d;
			vlIndice = 0d;
			qtGerencial = 0d;
			qtGerencialConvertida = 0d;
			txObservacao = "";
			
			// For a sale the invoice values give the price. Otherwise the linked sales order item
			// indexed by the filter's default economic index is tried first.
			if (TipoOperacaoFiscal.VENDA == itemNotaClienteIdx.getItemNotaCliente().getItemNatureza().getDmOperacao()) {
				vlUnitario = calculaValorUnitario(itemNotaClienteIdx, filter.getIndiceEconomicoDefault(), impostoIcms);
				vlIndice = itemNotaClienteIdx.getVlIndEconomico(); 
				dmOrigemPreco = "0";
			} else {
				// Only the first order move is looked at, because of the unconditional break after
				// the labeled block.
				for (MovimentoPedido movimentoPedido: itemNotaClienteIdx.getItemNotaCliente().getMovimentosPedidos()) {
					// The label lets the inner loop stop at the first matching index and still
					// fall through to the outer break.
					search:{
						for (ItemPedidoIdx itemPedidoIdx: movimentoPedido.getItemPedido().getItensPedidosIdx()) {
							// Only the order index whose economic index equals the filter's
							// default index supplies the price.
							if (filter.getIndiceEconomicoDefault().getIdIndiceEconomico().equals(itemPedidoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
								vlUnitario = itemPedidoIdx.getVlUnitario();
								
								// Desconta o percentual de imposto do pedido
								if (itemPedidoIdx.getItemPedido().getPedido().getPeImposto() > 0d) 
									vlUnitario = DecimalUtil.multiplicar(vlUnitario, 
											DecimalUtil.subtrair(1d, 
													DecimalUtil.dividir(itemPedidoIdx.getItemPedido().getPedido().getPeImposto(), 100d, 4) ,4),
											2);

								// Moves the order price between the order item's unit and the
								// invoice item's unit so that it matches the invoice quantities.
								vlUnitario = ConversorUnidade.valorConvertido(itemNotaClienteIdx.getItemNotaCliente().getUnidadeMedida(), itemPedidoIdx.getItemPedido().getUnidadeMedida(), vlUnitario);
								
								vlIndice = itemPedidoIdx.getVlIndEconomico(); 
								dmOrigemPreco = "1";
								
								// Reference to the order, its type code and item sequence,
								// appended after the invoice number in the entry note.
								txObservacao = "PED: " + itemPedidoIdx.getItemPedido().getPedido().getNrPedido() + "-" + itemPedidoIdx.getItemPedido().getPedido().getTipoPedido().getCdSigla() + "-" + itemPedidoIdx.getItemPedido().getSqItemPedido();
								
								break search;
							}
						}
					}
					// Somente o primeiro movimento de pedido e considerado
					break;
				}
				// Fallback when no matching order index was found or its price was zero: the
				// invoice price is used, but the origin stays "1".
				if (vlUnitario == 0d) {
					vlUnitario = calculaValorUnitario(itemNotaClienteIdx, filter.getIndiceEconomicoDefault(), impostoIcms);
					vlIndice = itemNotaClienteIdx.getVlIndEconomico();
				
					dmOrigemPreco = "1";
				}
			}
			
			// An invoice item can be split across batches; only batches of type OrdemProducaoBatch
			// that belong to this order produce entries.
			for (ItemNotaOrdemProducao itemNotaOrdemProducao: itemNotaClienteIdx.getItemNotaCliente().getItensNotasOrdensProducoes()) {
				Batch batch = itemNotaOrdemProducao.getBatch();
				
				if (batch.isOrdemProducaoBatch()) {
					OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) batch;
					
					if (ordemProducao.getIdOrdemProducao().equals(ordemProducaoBatch.getOrdemProducao().getIdOrdemProducao())) {
						// The piece count is truncated to an integer by intValue.
						qtPrincipal         = itemNotaOrdemProducao.getQtPrincipal().intValue();
						qtGerencial         = itemNotaOrdemProducao.getQtGerencial();
						// Invoice quantity in the order's closing unit; geraOpFechamento stores it
						// as both qtPesQuadrados and qtGerencialConvertida.
						qtGerencialConvertida = ConversorUnidade.valorConvertido(itemNotaClienteIdx.getItemNotaCliente().getUnidadeMedida(), unidadeMedidaConversao, itemNotaOrdemProducao.getQtGerencial());
						
						// The article and quality fall back to the order's values when the invoice
						// item has none. Class and size stay null in that case.
						opFechamentos.add(geraOpFechamento(
								ordemProducao, 
								itemNotaClienteIdx.getItemNotaCliente().getNotaCliente().getPessoa(), 
								dmOrigemPreco, 
								itemNotaClienteIdx.getItemNotaCliente().getNotaCliente().getDtEmissao(),
								qtPrincipal, 
								qtGerencial, 
								qtGerencialConvertida,
								vlUnitario,
								itemNotaClienteIdx.getItemNotaCliente().getArtigo()    == null ? ordemProducao.getArtigo() : itemNotaClienteIdx.getItemNotaCliente().getArtigo(), 
								itemNotaClienteIdx.getItemNotaCliente().getClasse()    == null ? null : itemNotaClienteIdx.getItemNotaCliente().getClasse(),
								itemNotaClienteIdx.getItemNotaCliente().getTamanho()   == null ? null : itemNotaClienteIdx.getItemNotaCliente().getTamanho(),
								itemNotaClienteIdx.getItemNotaCliente().getQualidade() == null ? ordemProducao.getQualidade() : itemNotaClienteIdx.getItemNotaCliente().getQualidade(),
								itemNotaClienteIdx.getItemNotaCliente().getUnidadeMedida(),
								filter.getIndiceEconomicoDefault(),
								vlIndice,
								"NF:" + itemNotaClienteIdx.getItemNotaCliente().getNotaCliente().getNrNotaFiscalCliente().toString() + " " + txObservacao
								));
					}
				}
			}
		}
		
		// The factor is converted managerial quantity per piece over the invoice entries, e.g.
		// 2400.00 units over 120 pieces gives 20.0000. With no invoice entries it stays 0, and
		// stock quantities then come from each move's own managerial quantity.
		Double fator = 0d;
		qtPrincipal = 0;
		qtGerencialConvertida = 0d;
		if (opFechamentos.size() > 0) {
			for (OpFechamento opFechamento: opFechamentos) {
				// Totals are rebuilt from the entries themselves, so the totals reset just above
				// do not mix with per-item values from the loop.
				qtPrincipal = DecimalUtil.somar(qtPrincipal, opFechamento.getQtPeles(), 0).intValue();
				Double qtConvertida = ConversorUnidade.valorConvertido(opFechamento.getUnidadeMedida(), unidadeMedidaConversao, opFechamento.getQtGerencial());
				qtGerencialConvertida = DecimalUtil.somar(qtGerencialConvertida, qtConvertida, 2);
			}			
			fator = DecimalUtil.dividir(qtGerencialConvertida, qtPrincipal, 4);
		}
		
		// Monta os lancamentos de saldo em estoque
		List<OpFechamento> opFechamentosEstoques = new ArrayList<OpFechamento>();

		// The balance query covers this order's stock for category "C" as of today, internal and
		// own, for the filter's company.
		ConsultaSaldoProdutoFilter filterSaldoProduto = new ConsultaSaldoProdutoFilter();
		
		filterSaldoProduto.setEmpresa(filter.getEmpresa());
		filterSaldoProduto.setDmCategoriaProduto("C");
		filterSaldoProduto.setOrdemProducao(ordemProducao);
		filterSaldoProduto.setDtSaldo(new LocalDate());
		filterSaldoProduto.setInternoExterno(InternoExterno.INTERNO);
		filterSaldoProduto.setProprioTerceiro(ProprioTerceiro.PROPRIO);

		List<SaldoProdutoDetalheDTO> saldos = saldoProdutoDAO.getSaldoProdutoDetalheLocal(filterSaldoProduto);
		
		// Stock entries use the industrial parameter's price-origin code instead of the invoice
		// codes.
		if (saldos != null && saldos.size() > 0) {
			dmOrigemPreco = parametroIndustrial.getDmOrigemPreco();
			
			for (SaldoProdutoDetalheDTO saldo: saldos) {
				DetalheCaracteristica classe   = saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.CLASSE);
				DetalheCaracteristica tamanho  = saldo.getProduto().getDetalheCaracteristica(CaracteristicaEnum.TAMANHO);

				// The area for a stock line is the factor times its pieces, or its managerial
				// quantity converted when the factor is 0. This call must come before
				// calculaQuantidadeGer, which takes its result.
				qtGerencialConvertida = calculaQuantidadePes(fator, qtGerencialConvertida, saldo.getQtEstoque().intValue(), saldo.getQtEstoqueGer().doubleValue(), saldo.getProduto().getUnidadeMedidaGerencial(), unidadeMedidaConversao);
				// Managerial quantity for the entry, derived back from the area when a factor
				// exists so that both quantities agree.
				qtGerencial = calculaQuantidadeGer(fator, qtGerencialConvertida, qtGerencial, saldo.getQtEstoque().intValue(), saldo.getQtEstoqueGer().doubleValue(), saldo.getProduto().getUnidadeMedidaGerencial(), unidadeMedidaConversao);
				
				// The price is the devalued filter price spread over the managerial quantity:
				// price × (1 − pe/100) × area / qtGerencial. For example, 5.00 with 20% gives
				// 4.00, and with area 100 and qtGerencial 50 the price is 8.00. A zero qtGerencial
				// gives price 0, which sends the entry to the tariff pricing below.
				opFechamentosEstoques.add(geraOpFechamento(
						ordemProducao, 
						null, 
						dmOrigemPreco, 
						new LocalDate(), 
						saldo.getQtEstoque().intValue(),
						qtGerencial,
						qtGerencialConvertida,
						qtGerencial == 0d ? 0d :
							DecimalUtil.dividir(
									DecimalUtil.multiplicar(DecimalUtil.multiplicar(
											vlPrecoUnitario, 
											DecimalUtil.subtrair(1d, DecimalUtil.dividir(parametroIndustrial.getPeDesvalorizacaoFechamentoOp(), 100d, 4), 4)),
										qtGerencialConvertida,
										2),
									qtGerencial,
									2),
						ordemProducao.getArtigo()                     == null ? null : ordemProducao.getArtigo(), 
						classe                                        == null ? null : classe, 
						tamanho                                       == null ? null : tamanho,
						null, 
						saldo.getProduto().getUnidadeMedidaGerencial(),
						filter.getIndiceEconomicoDefault(),
						vlIndiceEconomico,
						"Estoque-" + saldo.getCdLocalizacaoEstoque() + "-Desvalorizacao: " + vlPrecoUnitario.doubleValue() + " - " + parametroIndustrial.getPeDesvalorizacaoFechamentoOp().doubleValue() + "%"
						));
			}
		}

		// Regularization entries are kept in their own list so they skip the pricing loop and are
		// appended last with price 0.
		List<OpFechamento> opFechamentosEstoquesRegularizacoes = new ArrayList<OpFechamento>();
		
		List<MovimentoEstoque> resultRegularizacao = opFechamentoDao.searchMovimentoEstoqueRegularizacao(filter.getEmpresa().getCdEmpresa(), ordemProducao.getIdOrdemProducao());

		for (MovimentoEstoque moes: resultRegularizacao) {
			// Regularization and reconversion quantities convert to the parameter's P2 unit, while
			// stock balances use the order's closing unit.
			qtGerencialConvertida = calculaQuantidadePes(fator, qtGerencialConvertida, moes.getQtMovimento().intValue(), moes.getQtMovimentoGer(), moes.getProduto().getUnidadeMedidaGerencial(), parametroIndustrial.getUnidadeMedidaP2());
			qtGerencial = calculaQuantidadeGer(fator, qtGerencialConvertida, qtGerencial, moes.getQtMovimento().intValue(), moes.getQtMovimentoGer(), moes.getProduto().getUnidadeMedidaGerencial(), parametroIndustrial.getUnidadeMedidaP2());
						
			opFechamentosEstoquesRegularizacoes.add(geraOpFechamento(
					ordemProducao, 
					null, 
					parametroIndustrial.getDmOrigemPreco(), 
					new LocalDate(), 
					moes.getQtMovimento().intValue(),
					qtGerencial,
					qtGerencialConvertida,
					
					0d,
					ordemProducao.getArtigo()  == null      ? null                                                         : ordemProducao.getArtigo(),
					moes.getProduto().getDetalheCaracteristica(CaracteristicaEnum.CLASSE),
					moes.getProduto().getDetalheCaracteristica(CaracteristicaEnum.TAMANHO),
					null,
					moes.getProduto().getUnidadeMedidaGerencial(),
					filter.getIndiceEconomicoDefault(),
					vlIndiceEconomico,
					"Estoque-Regularizacao"
					));
		}
		
		
		// Reconversoes de Estoque
		if (classeReconversao != null) {
			// Runs only when a reconversion class is configured. The moves are filtered by the
			// company, the order and that class id.
			List<MovimentoEstoque> resultReconversao   = opFechamentoDao.searchMovimentoEstoqueReconversao(filter.getEmpresa().getCdEmpresa(), ordemProducao.getIdOrdemProducao(), classeReconversao.getIdDetalheCaracteristica());
		
			for (MovimentoEstoque moes: resultReconversao) {
				// Same area and managerial quantity rules as for stock balances, using the factor
				// from the invoice entries.
				qtGerencialConvertida = calculaQuantidadePes(fator, qtGerencialConvertida, moes.getQtMovimento().intValue(), moes.getQtMovimentoGer(), moes.getProduto().getUnidadeMedidaGerencial(), parametroIndustrial.getUnidadeMedidaP2());
				qtGerencial = calculaQuantidadeGer(fator, qtGerencialConvertida, qtGerencial, moes.getQtMovimento().intValue(), moes.getQtMovimentoGer(), moes.getProduto().getUnidadeMedidaGerencial(), parametroIndustrial.getUnidadeMedidaP2());
				
	
				// These entries go into the stock list, so a zero price here is also repriced by
				// the loop below.
				opFechamentosEstoques.add(geraOpFechamento(
						ordemProducao, 
						null, 
						parametroIndustrial.getDmOrigemPreco(), 
						new LocalDate(), 
						moes.getQtMovimento().intValue(),
						qtGerencial,
						qtGerencialConvertida,
		
						DecimalUtil.dividir(
								DecimalUtil.multiplicar(DecimalUtil.multiplicar(
										vlPrecoUnitario, 
										DecimalUtil.dividir(parametroIndustrial.getPeDesvalorizacaoReconversaoOp(), 100d, 4), 
										4),
										qtGerencialConvertida,
										4),
								qtGerencial, 
								2),
						ordemProducao.getArtigo()  == null ?      null : ordemProducao.getArtigo(),
						moes.getProduto().getDetalheCaracteristica(CaracteristicaEnum.CLASSE),
						moes.getProduto().getDetalheCaracteristica(CaracteristicaEnum.TAMANHO),
						null,
						moes.getProduto().getUnidadeMedidaGerencial(),
						filter.getIndiceEconomicoDefault(),
						vlIndiceEconomico,
						"Estoque-Reconversao-Desvalorizacao: " + vlPrecoUnitario.doubleValue() + " - " + DecimalUtil.subtrair(100d, parametroIndustrial.getPeDesvalorizacaoReconversaoOp(), 2) + "%"
						));
				}
		}
		
		
		// Every stock and reconversion entry is appended to the result. Those with a price of
		// exactly 0 are priced first from the current year's data.
		if (opFechamentosEstoques != null && opFechamentosEstoques.size() > 0) {
			ItemValorizacaoEstoque itemValorizacaoEstoque = null;
			TarifaVendaItem        tarifaVendaItem        = null;
			
			Integer nrAno = null;
			
			for (OpFechamento opFechamentoEstoque: opFechamentosEstoques) {
				// Entries already priced by the formulas above keep their price. Only zero-price
				// entries look up a reference price.
				if (opFechamentoEstoque.getVlPreco() == 0d) {
					nrAno = new LocalDate().getYear();
					vlUnitario = 0d;
					
					itemValorizacaoEstoque = null;
					tarifaVendaItem        = null;
					
					// Origin code "4" takes the raw-material value from stock valuation by
					// company, year, country, base animal, size and class. Any other code uses the
					// sales tariff.
					if ("4".equals(parametroIndustrial.getDmOrigemPreco())) {
						itemValorizacaoEstoque = valorizacaoEstoqueBO.getItemValorizacaoEstoque(filter.getEmpresa(), nrAno, ordemProducao.getPais(), ordemProducao.getAnimalBase(), opFechamentoEstoque.getTamanho(), opFechamentoEstoque.getClasse());
						if (itemValorizacaoEstoque != null) {
							vlUnitario = itemValorizacaoEstoque.getVlMateriaPrima();
							// The looked-up value is moved between the valuation unit and the
							// entry's unit. If nothing is found, vlUnitario stays 0 and so does
							// the price.
							vlUnitario = ConversorUnidade.valorConvertido(opFechamentoEstoque.getUnidadeMedida(), itemValorizacaoEstoque.getUnidadeMedida(), vlUnitario);
						}
					} else {
						TarifaVendaItemFilter filterTarifa = new TarifaVendaItemFilter();
						
						filterTarifa.setEmpresa(filter.getEmpresa());
						filterTarifa.setNrAno(nrAno);
						// The final skin state is used when set, otherwise the initial one, the
						// same rule as in generateModuloEsperado.
						filterTarifa.setEstadoPele(ordemProducao.getEstadoPeleFinal() == null ? ordemProducao.getEstadoPeleInicial() : ordemProducao.getEstadoPeleFinal());
						filterTarifa.setGrupoArtigo(ordemProducao.getArtigo().getDetalheCaracteristicaPai());
						filterTarifa.setArtigo(ordemProducao.getArtigo());
						filterTarifa.setClasse(opFechamentoEstoque.getClasse());
						filterTarifa.setTamanho(opFechamentoEstoque.getTamanho());
						filterTarifa.setTipoAcabado(ordemProducao.getTipoAcabado());
						filterTarifa.setCor(ordemProducao.getCor());
						filterTarifa.setPais(ordemProducao.getPais());
						filterTarifa.setAnimalBase(ordemProducao.getAnimalBase());
						
						filterTarifa.setTestaExistencia(false);
						
						tarifaVendaItem = tarifaVendaBO.getTarifaVenda(filterTarifa);
						
						if (tarifaVendaItem != null) {
							vlUnitario = tarifaVendaItem.getVlPreco();
							// The tariff price is moved between the tariff's unit and the entry's
							// unit before the percentage is applied.
							vlUnitario = ConversorUnidade.valorConvertido(opFechamentoEstoque.getUnidadeMedida(), tarifaVendaItem.getTarifaVendaVersao().getTarifaVenda().getUnidadeMedida(), vlUnitario);
						}
					}
					
					// The reference price is scaled by the reconversion percentage, e.g. 10.00
					// with 70 gives 7.00. Stock entries priced here use that percentage, not the
					// closing devaluation.
					opFechamentoEstoque.setVlPreco(DecimalUtil.multiplicar(
							vlUnitario, 
							DecimalUtil.dividir(parametroIndustrial.getPeDesvalorizacaoReconversaoOp(), 100d, 4), 
							2));				
					
					// The note starts with "*" to mark prices set by this lookup and shows the
					// reference price in the tariff's unit and 100 − pe as a percentage.
					opFechamentoEstoque.setTxObservacao("*Estoque-Reconversao-Desvalorizacao: " + (tarifaVendaItem == null ? vlUnitario : DecimalUtil.multiplicar(ConversorUnidade.valorConvertido(tarifaVendaItem.getTarifaVendaVersao().getTarifaVenda().getUnidadeMedida(), opFechamentoEstoque.getUnidadeMedida(), vlUnitario), 1d, 2)) + " - " + (100d - parametroIndustrial.getPeDesvalorizacaoReconversaoOp()) + "%");
				}
				
				opFechamentos.add(opFechamentoEstoque);
			}
		}

		// Regularization entries come last, with price 0 and no lookup.
		for (OpFechamento opFechamentoRegul: opFechamentosEstoquesRegularizacoes) {
			opFechamentos.add(opFechamentoRegul);
		}

		ordemProducao.setOpFechamentos(opFechamentos);
		// The stored entries read at the start are put back on the saved order, so callers get
		// both the new and the old lists.
		ordemProducao.setOpFechamentosOld(opFechamentosOld);
		
		// The filter now carries the closing unit and asks for a tariff existence check, which
		// geraOpFechamentoResultados passes to the tariff lookup.
		filter.setUnidadeMedidaConversao(unidadeMedidaConversao);
		filter.setTestaExistenciaTarifaVenda(true);
		
		ordemProducao.setOpFechamentoResultados(geraOpFechamentoResultados("MODULO_ESPERADO", filter, ordemProducao));			
		
		return ordemProducao;
	}
	
	/**
	 * The net unit price of an invoice item is (item + freight + insurance + accessory expenses +
	 * discount/surcharge) / quantity, less the ICMS per unit for the given index. For example,
	 * (1000 + 50 + 0 + 0 − 50) / 100 = 10.00, and ICMS of 120 gives 1.20 per unit, so 8.80.
	 */
	private Double calculaValorUnitario(ItemNotaClienteIdx itemNotaClienteIdx, IndiceEconomico indiceEconomico, Imposto impostoIcms) {
		Double vlUnitario = DecimalUtil.dividir(
			DecimalUtil.somar(DecimalUtil.somar(DecimalUtil.somar(DecimalUtil.somar(itemNotaClienteIdx.getVlItem(), itemNotaClienteIdx.getVlFrete(), 2), itemNotaClienteIdx.getVlSeguro(), 2), itemNotaClienteIdx.getVlDespesasAcessorias(), 2), itemNotaClienteIdx.getVlDescontoAcrescimo(), 2),
				itemNotaClienteIdx.getItemNotaCliente().getQtItem(),
				2);
		
		// Only tax lines on the given economic index count. The first ICMS line found is
		// subtracted, and with none the gross price is returned.
		for (ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx: itemNotaClienteIdx.getItemNotaCliente().getItensNotasClientesImpostosIdx()) {
			if (indiceEconomico.getIdIndiceEconomico().equals(itemNotaClienteImpostoIdx.getParametroIndexador().getIndiceEconomico().getIdIndiceEconomico())) {
				if (impostoIcms.getCdImposto().equals(itemNotaClienteImpostoIdx.getImposto().getCdImposto())) {
					vlUnitario = DecimalUtil.subtrair(vlUnitario, DecimalUtil.dividir(itemNotaClienteImpostoIdx.getVlImposto(), itemNotaClienteIdx.getItemNotaCliente().getQtItem(), 2), 2);
				
					break;
				}
			}
		}
		
		return vlUnitario;
	}

	/**
	 * Returns the area for one stock line. With a positive factor it is factor × pieces, e.g.
	 * 20.0000 × 15 = 300.00. Otherwise it is the line's managerial quantity converted from its
	 * unit to the target unit, rounded to two decimals.
	 */
	private Double calculaQuantidadePes(Double fator, Double qtPesQuadrados, Integer qtPrincipalMov, Double qtGerencialMov, UnidadeMedida unidadeMedidaGer, UnidadeMedida unidadeMedidaP2) {
		if (fator > 0d) {
			qtPesQuadrados         = DecimalUtil.multiplicar(fator, qtPrincipalMov, 2);
		} else {
			qtPesQuadrados         = DecimalUtil.multiplicar(
					ConversorUnidade.valorConvertido(unidadeMedidaGer, unidadeMedidaP2, qtGerencialMov), 
					1d,
					2);
		}
		
		return qtPesQuadrados;
	}
	
	/**
	 * Returns the managerial quantity matching the area from calculaQuantidadePes. With a positive
	 * factor that area is converted back to the line's managerial unit; otherwise the line's own
	 * managerial quantity is rounded to two decimals.
	 */
	private Double calculaQuantidadeGer(Double fator, Double qtPesQuadrados, Double qtGerencial, Integer qtPrincipalMov, Double qtGerencialMov, UnidadeMedida unidadeMedidaGer, UnidadeMedida unidadeMedidaP2) {
		if (fator > 0d) {
			qtGerencial            = DecimalUtil.multiplicar(
					
						ConversorUnidade.valorConvertido(
								unidadeMedidaP2,
								unidadeMedidaGer, 
								qtPesQuadrados), 
						1d, 
						2);
					} else {
						qtGerencial            = DecimalUtil.multiplicar(qtGerencialMov, 1d, 2);
					}		
		return qtGerencial;
	}
	
	/**
	 * Builds one unsaved closing entry from the given values. The area is written both as
	 * qtPesQuadrados and as qtGerencialConvertida, so the two always start equal.
	 */
	public OpFechamento geraOpFechamento(
			OrdemProducao          ordemProducao, 
			Pessoa                 cliente, 
			String                 dmOrigemPreco, 
			LocalDate              dtOpFechamento, 
			Integer                qtPeles, 
			Double                 qtGerencial, 
			Double                 qtPesQuadrados, 
			Double                 vlPreco, 
			DetalheCaracteristica  artigo, 
			DetalheCaracteristica  classe,
			DetalheCaracteristica  tamanho,
			DetalheCaracteristica  qualidade,
			UnidadeMedida          unidadeMedida,
			IndiceEconomico        indiceEconomico,
			Double                 vlIndiceEconomico,
			String                 txObservacao
			) throws AntaraException {
		List<OpFechamento> opFechamentos         = new ArrayList<OpFechamento>();

		OpFechamento     opFechamento = new OpFechamento();
		
		opFechamento.setOrdemProducao(ordemProducao);
		opFechamento.setCliente(cliente);
		opFechamento.setDmOrigemPreco(dmOrigemPreco);
		opFechamento.setDtOpFechamento(dtOpFechamento);
		opFechamento.setQtPeles(qtPeles);
		opFechamento.setQtGerencial(qtGerencial);
		opFechamento.setQtPesQuadrados(qtPesQuadrados);
		opFechamento.setQtGerencialConvertida(qtPesQuadrados);
		opFechamento.setVlPreco(vlPreco);
		opFechamento.setArtigo(artigo);
		opFechamento.setClasse(classe);
		opFechamento.setTamanho(tamanho);
		opFechamento.setQualidade(qualidade);
		opFechamento.setUnidadeMedida(unidadeMedida);
		opFechamento.setIndiceEconomico(indiceEconomico);
		opFechamento.setVlIndiceEconomico(vlIndiceEconomico);
		opFechamento.setTxObservacao(txObservacao);
		
		opFechamento.setUsuarioStamp("");		
		
		opFechamentos.add(opFechamento);

		return opFechamento;
	}

	/**
	 * quemCalcular must be "MODULO_ESPERADO", "MODULO_ACABADO" or "MODULO_ACABADO_PRECO_TARIFA";
	 * any other key leaves modulos null. Rows are built per opening item or entry, priced, then
	 * grouped per module with percentages of the total piece count.
	 */
	private List<OpFechamentoResultado> geraOpFechamentoResultados(String quemCalcular, OpFechamentoReportFilter filter, OrdemProducao ordemProducao) throws AntaraException {
		List<OpFechamentoResultado> modulos = null;
		Integer vlTotalPeles = 0;
		
		if ("MODULO_ESPERADO".equals(quemCalcular)) {
			modulos = generateModuloEsperado(filter.getEmpresa(), ordemProducao, filter.getUnidadeMedidaConversao());
		} else if ("MODULO_ACABADO".equals(quemCalcular)) {
			modulos = generateModuloAcabado(ordemProducao, filter.getUnidadeMedidaConversao());
		} else if ("MODULO_ACABADO_PRECO_TARIFA".equals(quemCalcular)) {
			modulos = generateModuloAcabadoPrecoTarifa(filter.getEmpresa(), ordemProducao, filter.getUnidadeMedidaConversao());
		}
		
		// Soma o total de peles
		for (OpFechamentoResultado beanFor: modulos) {
			vlTotalPeles = DecimalUtil.somar(vlTotalPeles, beanFor.getQtde(), 0).intValue();
		}
		
		// Finished modules keep the prices taken from the entries. Expected and tariff-priced
		// modules get the sales tariff in effect on the last day of the previous month, replacing
		// any price set by the builder.
		if (!"MODULO_ACABADO".equals(quemCalcular)) {
			for (OpFechamentoResultado beanFor: modulos) { 
				TarifaVendaItemFilter filterTarifa = new TarifaVendaItemFilter();
				
				filterTarifa.setEmpresa(beanFor.getEmpresa());
				filterTarifa.setNrAno(beanFor.getNrAno());
				
				filterTarifa.setGrupoArtigo(beanFor.getGrupoArtigo());
				filterTarifa.setArtigo(beanFor.getArtigo());
				filterTarifa.setTipoAcabado(beanFor.getTipoAcabado());
				filterTarifa.setCor(beanFor.getCor());
				filterTarifa.setEstadoPele(beanFor.getEstadoPele());
				filterTarifa.setAnimalBase(beanFor.getAnimalBase());
				filterTarifa.setClasse(beanFor.getClasse());
				filterTarifa.setTamanho(beanFor.getTamanho());
				filterTarifa.setPais(beanFor.getPais());
				filterTarifa.setTestaExistencia(filter.getTestaExistenciaTarifaVenda());
				
				filterTarifa.setUnidadeMedidaConversao(filter.getUnidadeMedidaConversao());
				
				HashMap<String, Object> map = tarifaVendaBO.calculaTarifaVenda(filterTarifa, filter.getIndiceEconomicoDefault(), DateUtils.ultimoDiaMesAnteriorLocalDate(new LocalDate()), filter.getIndiceEconomicoEmpresa());
				
				// The tariff service returns a map, and only its "valorTarifa" value is used as
				// the row price.
				beanFor.setVlTarifaVenda( (Double) map.get("valorTarifa"));
			}
		}
		
		return generateModulosAdicionar(modulos, vlTotalPeles);
	}
	
	/**
	 * One row per closing entry, priced or not. Each entry needs a class, whose parent is the
	 * module, and the order needs a closing date for the tariff year.
	 */
	private List<OpFechamentoResultado> generateModuloAcabadoPrecoTarifa(Empresa empresa, OrdemProducao ordemProducao, UnidadeMedida unidadeMedidaConversao) {
		List<OpFechamentoResultado> modulos = new ArrayList<OpFechamentoResultado>();
		
		for (OpFechamento opFechamento: ordemProducao.getOpFechamentos()) {
			OpFechamentoResultado bean = new OpFechamentoResultado();
			
			bean.setModulo(opFechamento.getClasse().getDetalheCaracteristicaPai());
			
			bean.setEmpresa(empresa);
			bean.setNrAno(ordemProducao.getDtFechamento().getYear());
			bean.setPais(ordemProducao.getPais());
			bean.setEstadoPele(ordemProducao.getEstadoPeleFinal());
			bean.setAnimalBase(ordemProducao.getAnimalBase());
			bean.setTamanho(opFechamento.getTamanho());
			bean.setClasse(opFechamento.getClasse());
			bean.setArtigo(ordemProducao.getArtigo());
			bean.setGrupoArtigo(opFechamento.getArtigo().getDetalheCaracteristicaPai());
			bean.setTipoAcabado(ordemProducao.getTipoAcabado());
			bean.setCor(ordemProducao.getCor());

			bean.setQtde(opFechamento.getQtPeles().doubleValue());
			
			Double qtConvertida = ConversorUnidade.valorConvertido(opFechamento.getUnidadeMedida(), unidadeMedidaConversao, opFechamento.getQtGerencial());
			
			bean.setQtdeGerencial(qtConvertida);
			
			// Price per converted unit is vlPreco × qtGerencial / converted quantity, e.g. 8.00 ×
			// 50 / 100 = 4.00. geraOpFechamentoResultados then replaces it with the tariff.
			bean.setVlTarifaVenda(DecimalUtil.dividir(DecimalUtil.multiplicar(opFechamento.getVlPreco(), opFechamento.getQtGerencial(), 4), qtConvertida, 2));
			bean.setOrdenacao("");
			bean.setTxModulo1(bean.getModulo().getCdDetalheCaracteristica());
			bean.setTxModulo2(bean.getModulo().getNmDetalheCaracteristica());
			
			modulos.add(bean);
		}		
		
		return modulos;
	}
	
	/**
	 * One row per entry with a positive price, so zero-price regularization entries drop out. The
	 * row keeps the entry-derived price per converted unit.
	 */
	private List<OpFechamentoResultado> generateModuloAcabado(OrdemProducao ordemProducao, UnidadeMedida unidadeMedidaConversao) {
		List<OpFechamentoResultado> modulos = new ArrayList<OpFechamentoResultado>();
		
		for (OpFechamento opFechamento: ordemProducao.getOpFechamentos()) {
			if (opFechamento.getVlPreco() > 0d) {
				OpFechamentoResultado bean = new OpFechamentoResultado();
				
				bean.setModulo(opFechamento.getClasse().getDetalheCaracteristicaPai());
				bean.setQtde(opFechamento.getQtPeles().doubleValue());
				
				Double qtConvertida = ConversorUnidade.valorConvertido(opFechamento.getUnidadeMedida(), unidadeMedidaConversao, opFechamento.getQtGerencial());
				
				bean.setQtdeGerencial(qtConvertida);
				
				bean.setVlTarifaVenda(DecimalUtil.dividir(DecimalUtil.multiplicar(opFechamento.getVlPreco(), opFechamento.getQtGerencial(), 4), qtConvertida, 2));
				
				// The ordering label puts finished rows after expected rows ("1Esp.") when shown
				// together.
				bean.setOrdenacao("2Acb.");
				bean.setTxModulo1(bean.getModulo().getCdDetalheCaracteristica());
				bean.setTxModulo2(bean.getModulo().getNmDetalheCaracteristica());
				
				modulos.add(bean);
			}
		}		
		
		return modulos;
	}

	/**
	 * One row per opening item of the order; without an opening or items the list is empty. The
	 * module is the parent of the product's class and is null when the product has no class.
	 */
	private List<OpFechamentoResultado> generateModuloEsperado(Empresa empresa, OrdemProducao ordemProducao, UnidadeMedida unidadeMedidaConversao) {
		List<OpFechamentoResultado> modulos = new ArrayList<OpFechamentoResultado>();
		
		if (ordemProducao.getAberturaOP() != null && ordemProducao.getAberturaOP().getItensAbertura() != null && ordemProducao.getAberturaOP().getItensAbertura().size() > 0) {
			for (ItemAberturaOP itemAberturaOp: ordemProducao.getAberturaOP().getItensAbertura()) {
				OpFechamentoResultado bean = new OpFechamentoResultado();
	
				bean.setModulo(itemAberturaOp.getProduto().getClasse() == null ? null : itemAberturaOp.getProduto().getClasse().getDetalheCaracteristicaPai());
				
				bean.setEmpresa(empresa);
				// The tariff year is the order's entry year, while the finished-at-tariff rows use
				// the closing year.
				bean.setNrAno(itemAberturaOp.getAberturaOP().getOrdemProducao().getDtEntrada().getYear());
				bean.setPais(itemAberturaOp.getAberturaOP().getOrdemProducao().getPais());
				bean.setEstadoPele(ordemProducao.getEstadoPeleFinal() == null ? ordemProducao.getEstadoPeleInicial() : ordemProducao.getEstadoPeleFinal());
				bean.setAnimalBase(itemAberturaOp.getAberturaOP().getOrdemProducao().getAnimalBase());
				bean.setTamanho(itemAberturaOp.getProduto().getTamanho() == null ? null : itemAberturaOp.getProduto().getTamanho());
				bean.setClasse(itemAberturaOp.getProduto().getClasse() == null ? null : itemAberturaOp.getProduto().getClasse());
				bean.setArtigo(itemAberturaOp.getAberturaOP().getOrdemProducao().getArtigo());
				bean.setGrupoArtigo(bean.getArtigo().getDetalheCaracteristicaPai());
				bean.setTipoAcabado(itemAberturaOp.getAberturaOP().getOrdemProducao().getTipoAcabado());
				bean.setCor(itemAberturaOp.getAberturaOP().getOrdemProducao().getCor());
	
				// Pieces come from the opening quantity, and the managerial quantity is converted
				// into the conversion unit. The price is left for the tariff step.
				bean.setQtde(itemAberturaOp.getQuantidade());
				bean.setQtdeGerencial(
						ConversorUnidade.valorConvertido(itemAberturaOp.getProduto().getUnidadeMedidaGerencial(), 
								unidadeMedidaConversao,
								itemAberturaOp.getQuantidadeGer()));
				bean.setOrdenacao("1Esp.");
				bean.setTxModulo1(bean.getModulo() == null ? "" : bean.getModulo().getCdDetalheCaracteristica());
				bean.setTxModulo2(bean.getModulo() == null ? "" : bean.getModulo().getNmDetalheCaracteristica());
				
				modulos.add(bean);
			}
		}
		
		return modulos;
	}

	/**
	 * Sorts rows by module id and merges runs of the same module into one total row. Pieces and
	 * quantities are summed and the price becomes a quantity-weighted average. For example, 100
	 * units at 4.00 and 50 at 6.00 give (400 + 300) / 150 = 4.67.
	 */
	private List<OpFechamentoResultado> generateModulosAdicionar(List<OpFechamentoResultado> modulos, Integer vlTotalPeles) {
		sortData(modulos);
		
		List<OpFechamentoResultado> modulosAdicionar = new ArrayList<OpFechamentoResultado>();
		
		DetalheCaracteristica       moduloAnterior   = null;
		OpFechamentoResultado beanAdicionado   = null;
		
		boolean adicionar = false;
		for (OpFechamentoResultado classeTamanhoImpressaoOp: modulos) {
			adicionar = false;
			// The first row opens a group. After that a new group starts whenever the module id
			// differs from the current group's module.
			if (moduloAnterior == null) {
				adicionar = true;
				moduloAnterior   = classeTamanhoImpressaoOp.getModulo();
			} else if (!beanAdicionado.getModulo().getIdDetalheCaracteristica().equals(classeTamanhoImpressaoOp.getModulo().getIdDetalheCaracteristica())){
				adicionar = true;
			}
			moduloAnterior   = classeTamanhoImpressaoOp.getModulo();
			
			if (adicionar) {
				beanAdicionado = createClasseTamanhoImpressaoOp(classeTamanhoImpressaoOp);
				
				modulosAdicionar.add(beanAdicionado);
			}
			
			// A missing managerial quantity counts as 0, so the sums and the weighted price still
			// work.
			if (classeTamanhoImpressaoOp.getQtdeGerencial() == null) {
				classeTamanhoImpressaoOp.setQtdeGerencial(0d);
			}
			beanAdicionado.setPercentual(DecimalUtil.somar(beanAdicionado.getPercentual(), classeTamanhoImpressaoOp.getPercentual(), 2));
			// The price total holds quantity × price, and it only becomes a per-unit price in the
			// loop below.
			beanAdicionado.setVlTarifaVenda(DecimalUtil.somar(beanAdicionado.getVlTarifaVenda(), DecimalUtil.multiplicar(classeTamanhoImpressaoOp.getQtdeGerencial(), classeTamanhoImpressaoOp.getVlTarifaVenda(), 4), 2));
			beanAdicionado.setQtde(DecimalUtil.somar(beanAdicionado.getQtde(), classeTamanhoImpressaoOp.getQtde(), 0));
			beanAdicionado.setQtdeGerencial(DecimalUtil.somar(beanAdicionado.getQtdeGerencial(), classeTamanhoImpressaoOp.getQtdeGerencial(), 2));
		}
		
		for (OpFechamentoResultado beanFor: modulosAdicionar) {		
			// The summed percentage is replaced by pieces × 100 / total pieces, e.g. 30 of 120
			// gives 25.00.
			beanFor.setPercentual(DecimalUtil.dividir(DecimalUtil.multiplicar(beanFor.getQtde(),100d,4), vlTotalPeles, 2));
			// A module with no managerial quantity gets price 0, so no division by zero occurs.
			if (beanFor.getQtdeGerencial()==0d){
				beanFor.setQtdeGerencial(0d);
				beanFor.setVlTarifaVenda(0d);
			}		
			else {	
		    beanFor.setVlTarifaVenda(DecimalUtil.dividir(beanFor.getVlTarifaVenda(), beanFor.getQtdeGerencial(), 2));
			}
		}
		
		return modulosAdicionar;
	}
	
	/**
	 * Sorts the given list in place by ascending module id, so every row must have a module.
	 */
	private void sortData(List<OpFechamentoResultado> modulos) {
		Collections.sort(modulos, new Comparator<OpFechamentoResultado>(){
			@Override
			public int compare(OpFechamentoResultado beanOp1, OpFechamentoResultado beanOp2) {
		        
		        return beanOp1.getModulo().getIdDetalheCaracteristica().compareTo(beanOp2.getModulo().getIdDetalheCaracteristica());
			}
		});
	}
	
	/**
	 * Starts a group total row holding only the module, the ordering label and the module code and
	 * name. The totals build up from the new object's initial values.
	 */
	private OpFechamentoResultado createClasseTamanhoImpressaoOp(OpFechamentoResultado bean) {
		OpFechamentoResultado newBean = new OpFechamentoResultado();
		
		newBean.setModulo(bean.getModulo());
		newBean.setOrdenacao(bean.getOrdenacao());
		newBean.setTxModulo1(bean.getModulo() == null ? "" : newBean.getModulo().getCdDetalheCaracteristica());
		newBean.setTxModulo2(bean.getModulo() == null ? "" : newBean.getModulo().getNmDetalheCaracteristica());

		return newBean;
	}	
	
	/**
	 * One deviation row per order returned by the closing search.
	 */
	public List<OpFechamentoDesvio> geraOpFechamentoDesvio(OpFechamentoReportFilter filter) throws AntaraException {
		List<OrdemProducao> result = opFechamentoDao.searchOpFechamento(filter);

		List<OpFechamentoDesvio>          desviosOpFechamentos = new ArrayList<OpFechamentoDesvio>();
		
		for (OrdemProducao ordemProducao: result) {
			desviosOpFechamentos.add(geraOpFechamentoDesvioResultado(filter, ordemProducao));		
		}

		return desviosOpFechamentos;
	}
	
	/**
	 * One profitability row per closing entry returned by the search, each computed against its
	 * order's full set of entries.
	 */
	public List<OpFechamentoDesvio> geraRentabilidadePorCliente(OpFechamentoReportFilter filter) throws AntaraException {
		List<OpFechamento> result = opFechamentoDao.searchOpFechamentoParaRentabilidade(filter);

		List<OpFechamentoDesvio>          desviosOpFechamentos = new ArrayList<OpFechamentoDesvio>();
		
		for (OpFechamento opFechamento: result) {
			desviosOpFechamentos.add(geraOpFechamentoDesvioRentabilidade(filter, opFechamento));		
		}

		return desviosOpFechamentos;
	}

	/**
	 * Builds one order's deviation row from three price levels. Price 1 is the expected modules at
	 * tariff, price 3 is the finished modules at their own prices, and price 2 is the finished
	 * modules at tariff. Each level is weighted by module piece share, then calculaValoresTotais
	 * derives the deviations.
	 */
	public OpFechamentoDesvio geraOpFechamentoDesvioResultado(OpFechamentoReportFilter filter, OrdemProducao ordemProducao) throws AntaraException {
		OpFechamentoDesvio opFechamentoDesvio = new OpFechamentoDesvio();
		
		opFechamentoDesvio.setIdOrdemProducao(ordemProducao.getIdOrdemProducao());
		opFechamentoDesvio.setTxOrdemProducao(ordemProducao.toFormatedString());
		opFechamentoDesvio.setAnimalBase(ordemProducao.getAnimalBase());
		opFechamentoDesvio.setPais(ordemProducao.getPais());
		opFechamentoDesvio.setTxArtigo(ordemProducao.getArtigo().getCdDetalheCaracteristica());
		opFechamentoDesvio.setTxTipoAcabado(ordemProducao.getTipoAcabado() == null ? "" : ordemProducao.getTipoAcabado().getCdDetalheCaracteristica());
		opFechamentoDesvio.setTxCor(ordemProducao.getCor() == null ? "" : ordemProducao.getCor().getNmDetalheCaracteristica());
		opFechamentoDesvio.setTxEstadoPele(ordemProducao.getEstadoPeleInicial() == null ? "" : ordemProducao.getEstadoPeleInicial().getCdDetalheCaracteristica());
		opFechamentoDesvio.setTxQualidade(ordemProducao.getQualidade() == null ? "" : ordemProducao.getQualidade().getCdDetalheCaracteristica());

		
		opFechamentoDesvio.setModulosEsperados(geraOpFechamentoResultados("MODULO_ESPERADO", filter, ordemProducao));			
		opFechamentoDesvio.setModulosAcabados(geraOpFechamentoResultados("MODULO_ACABADO", filter, ordemProducao));			

		Integer totalPeles = 0;
		Double  totalPes = 0d;
		Double  vlUnitario = 0d;
		
		for (OpFechamentoResultado beanFor: opFechamentoDesvio.getModulosEsperados()) {
			totalPeles = DecimalUtil.somar(totalPeles, beanFor.getQtde(), 0).intValue();
			totalPes = DecimalUtil.somar(totalPes, beanFor.getQtdeGerencial(), 2);
			// Weighted price is tariff × share / 100 over all modules, e.g. 60% at 5.00 and 40% at
			// 3.00 gives 3.00 + 1.20 = 4.20.
			vlUnitario = DecimalUtil.somar(vlUnitario, DecimalUtil.multiplicar(beanFor.getVlTarifaVenda(), DecimalUtil.dividir(beanFor.getPercentual(), 100d, 4), 2), 2);
		}
		
		opFechamentoDesvio.setVlPreco1(vlUnitario);
		// With a raw-size group the expected value is the midpoint of its range, e.g. (18 + 22) /
		// 2 = 20.00. Otherwise it is expected quantity per piece × 12.
		if (ordemProducao.getItemGrupoTamPrima() != null) {
			opFechamentoDesvio.setQtPesDuziaEsperado(DecimalUtil.dividir(DecimalUtil.somar(ordemProducao.getItemGrupoTamPrima().getVlInicial(), ordemProducao.getItemGrupoTamPrima().getVlFinal(), 2), 2d, 2));
		} else {
			opFechamentoDesvio.setQtPesDuziaEsperado(DecimalUtil.multiplicar(DecimalUtil.dividir(totalPes, totalPeles, 2), 12d, 2));
		}
		
		totalPeles = 0;
		totalPes = 0d;
		vlUnitario = 0d;
		for (OpFechamentoResultado beanFor: opFechamentoDesvio.getModulosAcabados()) {
			totalPeles = DecimalUtil.somar(totalPeles, beanFor.getQtde(), 0).intValue();
			totalPes = DecimalUtil.somar(totalPes, beanFor.getQtdeGerencial(), 2);
			vlUnitario = DecimalUtil.somar(vlUnitario, DecimalUtil.multiplicar(beanFor.getVlTarifaVenda(), DecimalUtil.dividir(beanFor.getPercentual(), 100d, 4), 2), 2);
		
		}		

		opFechamentoDesvio.setQtPeles(totalPeles);
		opFechamentoDesvio.setQtPesQuadrados(totalPes);
		opFechamentoDesvio.setVlPreco3(vlUnitario);
		// Finished quantity per dozen is set only when there are finished pieces.
		if (totalPeles > 0) {
			opFechamentoDesvio.setQtPesDuziaAcabado(DecimalUtil.multiplicar(DecimalUtil.dividir(totalPes, totalPeles, 4), 12d, 2));
		}
		
		vlUnitario = 0d;
		opFechamentoDesvio.setModulosAcabadosPrecoTarifa(geraOpFechamentoResultados("MODULO_ACABADO_PRECO_TARIFA", filter, ordemProducao));			
		for (OpFechamentoResultado beanFor: opFechamentoDesvio.getModulosAcabadosPrecoTarifa()) {
			// Here the share is divided with two decimals before weighting, against four for the
			// other two price levels.
			vlUnitario = DecimalUtil.somar(vlUnitario, DecimalUtil.multiplicar(beanFor.getVlTarifaVenda(), DecimalUtil.dividir(beanFor.getPercentual(), 100d, 2), 2),2);
		}
		
		opFechamentoDesvio.setVlPreco2(vlUnitario);

		// Desvios...
		calculaValoresTotais(opFechamentoDesvio);
		
		String  txObservacao = ""; 
		// The values below describe the entry with the highest closing percentage, peFechamentoOp.
		Double  percentual = 0d; 
		Double  peEstoqueOp = 0d; 
		Double  pesVendidos = 0d; 
		Double  pesFechamento = 0d; 
		Double  precoVenda = 0d;
		Double  peDevolucaoOp = 0d; 
		Integer cdCliente = null;
		String  txCliente = "";
		
		// A strictly greater percentage replaces the current pick, so the first of equal entries
		// stays. Each new pick resets the customer code to 999999 until a sale-priced entry gives
		// a real one.
		for (OpFechamento opFechamento: ordemProducao.getOpFechamentos()) {
			if (opFechamento.getPeFechamentoOp() > percentual) {
				cdCliente = new Integer(999999);
				txCliente = "";
				if (opFechamento.getCliente() != null) {
					txCliente = opFechamento.getCliente().getNmFantasia();
				}
				txObservacao = (opFechamento.getCliente() == null ? "" : txCliente) + (opFechamento.getTxObservacao() == null ? "" : " - " + opFechamento.getTxObservacao());
				percentual = opFechamento.getPeFechamentoOp();

				pesFechamento = opFechamento.getQtPesQuadrados();
				
				// Only invoice-priced entries ("0" or "1") set sold area and sale price. The price
				// is vlPreco × qtGerencial / qtPesQuadrados, the value per area unit.
				if ("0".equals(opFechamento.getDmOrigemPreco()) || "1".equals(opFechamento.getDmOrigemPreco())) {
					pesVendidos = opFechamento.getQtPesQuadrados();
					precoVenda  = DecimalUtil.dividir(DecimalUtil.multiplicar(opFechamento.getVlPreco(), opFechamento.getQtGerencial(), 2), opFechamento.getQtPesQuadrados(), 2);
					
					if (opFechamento.getCliente() != null) {
						cdCliente = opFechamento.getCliente().getCdPessoa();
					} else {
						txCliente = "";
					}
				}
			}
			
			// Percentages of entries with origin "2" or "4" are summed across all entries, not
			// only the chosen one.
			if ("2".equals(opFechamento.getDmOrigemPreco()) || "4".equals(opFechamento.getDmOrigemPreco())) {
				peEstoqueOp = peEstoqueOp + opFechamento.getPeFechamentoOp(); 
			}
		}
		
		// For the customer report, the area returned by that customer since the order's entry date
		// is shown as a percentage of the chosen entry's area.
		if (cdCliente != null && "RentabilidadeCliente".equals(filter.getTipoRelatorio())) {
			Double pesDevolvidos = opFechamentoDao.searchItemNotaFiscalFornecedorCliente(ordemProducao.getIdOrdemProducao(), cdCliente, ordemProducao.getDtEntrada()); 
			
			peDevolucaoOp = DecimalUtil.dividir(DecimalUtil.multiplicar(pesDevolvidos, 100d,4), pesFechamento, 2);
		}
		
		opFechamentoDesvio.setTxObservacao(txObservacao);
		
		// The zone comes from the order's customer, or from the placeholder zone when the customer
		// has none. Customer and percentage fields are filled only for this report type.
		if ("RentabilidadeCliente".equals(filter.getTipoRelatorio())) {
			ZonaVenda zonaVendaSemVinculo = criaZonaVendaSemVinculo();
			opFechamentoDesvio.setIdZonaVenda(ordemProducao.getCliente().getZonaVenda() == null ? zonaVendaSemVinculo.getIdZonaVenda()  : ordemProducao.getCliente().getZonaVenda().getIdZonaVenda());
			opFechamentoDesvio.setTxZonaVenda(ordemProducao.getCliente().getZonaVenda() == null ? zonaVendaSemVinculo.getNmZonaVenda() : ordemProducao.getCliente().getZonaVenda().getNmZonaVenda());
			opFechamentoDesvio.setCdCliente(cdCliente);
			opFechamentoDesvio.setTxCliente(txCliente);
			
			opFechamentoDesvio.setPeFechamentoOp(percentual);
			opFechamentoDesvio.setPeEstoqueOp(peEstoqueOp);
			opFechamentoDesvio.setPeDevolucaoOp(peDevolucaoOp);
			opFechamentoDesvio.setQtPesVendidos(pesVendidos);
			opFechamentoDesvio.setVlPrecoVenda(precoVenda);
		}
		
		return opFechamentoDesvio;
	}
	
	/**
	 * Fills three deviation pairs and their total. Price 2 − price 1 and its percentage of price
	 * 1, e.g. 4.50 − 4.20 = 0.30 and 7.14%. Price 3 − price 2 and its percentage. Per-dozen change
	 * percentage times price 1. Each money value is also multiplied by the finished area.
	 */
	private void calculaValoresTotais(OpFechamentoDesvio opFechamentoDesvio) {
		// Each guard leaves its field untouched when the base price is not positive, so the next
		// line works with whatever value the field already holds.
		if (opFechamentoDesvio.getVlPreco2() > 0d)
			opFechamentoDesvio.setVlDesvioPreco2p1(DecimalUtil.subtrair(opFechamentoDesvio.getVlPreco2(), opFechamentoDesvio.getVlPreco1(), 2));
		if (opFechamentoDesvio.getVlPreco1() > 0d)
			opFechamentoDesvio.setPeDesvioPreco2p1(DecimalUtil.dividir(DecimalUtil.multiplicar(opFechamentoDesvio.getVlDesvioPreco2p1(), 100d, 2), opFechamentoDesvio.getVlPreco1(), 2));
		opFechamentoDesvio.setVlTotalDesvioPreco2p1(DecimalUtil.multiplicar(opFechamentoDesvio.getVlDesvioPreco2p1(), opFechamentoDesvio.getQtPesQuadrados(), 2));

		if (opFechamentoDesvio.getVlPreco2() > 0d && opFechamentoDesvio.getVlPreco3() > 0d)
			opFechamentoDesvio.setVlDesvioPreco3p2(DecimalUtil.subtrair(opFechamentoDesvio.getVlPreco3(), opFechamentoDesvio.getVlPreco2(), 2));
		if (opFechamentoDesvio.getVlPreco2() > 0d)
			opFechamentoDesvio.setPeDesvioPreco3p2(DecimalUtil.dividir(DecimalUtil.multiplicar(opFechamentoDesvio.getVlDesvioPreco3p2(), 100d, 4), opFechamentoDesvio.getVlPreco2(), 2));
		opFechamentoDesvio.setVlTotalDesvioPreco3p2(DecimalUtil.multiplicar(opFechamentoDesvio.getVlDesvioPreco3p2(), opFechamentoDesvio.getQtPesQuadrados(), 2));
	
		// Per-dozen deviation is (finished − expected) / expected × 100, e.g. 21.00 against 20.00
		// gives 5.00.
		opFechamentoDesvio.setPeTotalDesvioPesDuzia(DecimalUtil.multiplicar(DecimalUtil.dividir(DecimalUtil.subtrair(opFechamentoDesvio.getQtPesDuziaAcabado(), opFechamentoDesvio.getQtPesDuziaEsperado(), 2), opFechamentoDesvio.getQtPesDuziaEsperado(), 4), 100d, 2));
		if (opFechamentoDesvio.getVlPreco3() > 0d)
			opFechamentoDesvio.setVlDesvioPesDuzia(DecimalUtil.multiplicar(DecimalUtil.dividir(opFechamentoDesvio.getPeTotalDesvioPesDuzia(), 100d, 4), opFechamentoDesvio.getVlPreco1(), 2));

		opFechamentoDesvio.setVlTotalDesvioPesDuzia(DecimalUtil.multiplicar(opFechamentoDesvio.getVlDesvioPesDuzia(), opFechamentoDesvio.getQtPesQuadrados(), 2));
		opFechamentoDesvio.setVlTotalDesvio(DecimalUtil.somar(DecimalUtil.somar(opFechamentoDesvio.getVlTotalDesvioPreco2p1(), opFechamentoDesvio.getVlTotalDesvioPreco3p2(), 2), opFechamentoDesvio.getVlTotalDesvioPesDuzia(), 2));
	}
	
	/**
	 * Placeholder zone for customers without a zone: id 999999, a localized name, situation "A"
	 * and type "P".
	 */
	private ZonaVenda criaZonaVendaSemVinculo() {
		ZonaVenda zonaVendaSemVinculo = new ZonaVenda();
		zonaVendaSemVinculo.setIdZonaVenda(new Integer(999999));
		zonaVendaSemVinculo.setNmZonaVenda(DefaultMessages.get("SEM_VINCULO_COM") + " " + DefaultMessages.get("ZONA_VENDA"));
		zonaVendaSemVinculo.setDmSituacao("A");
		zonaVendaSemVinculo.setDmTipoZona("P");
		
		return zonaVendaSemVinculo;
	}

	/**
	 * Same three price levels and deviations as geraOpFechamentoDesvioResultado, but for one
	 * closing entry. Sums use plain double arithmetic, and the customer figures cover all entries
	 * of that entry's customer.
	 */
	public OpFechamentoDesvio geraOpFechamentoDesvioRentabilidade(OpFechamentoReportFilter filter, OpFechamento opFechamento) throws AntaraException {
		OrdemProducao ordemProducao = opFechamento.getOrdemProducao();
		OpFechamentoDesvio opFechamentoDesvio = new OpFechamentoDesvio();

		opFechamentoDesvio.setIdOrdemProducao(ordemProducao.getIdOrdemProducao());
		opFechamentoDesvio.setTxOrdemProducao(ordemProducao.toFormatedString());
		opFechamentoDesvio.setAnimalBase(ordemProducao.getAnimalBase());
		opFechamentoDesvio.setPais(ordemProducao.getPais());
		opFechamentoDesvio.setTxArtigo(ordemProducao.getArtigo().getCdDetalheCaracteristica());
		opFechamentoDesvio.setTxTipoAcabado(
				ordemProducao.getTipoAcabado() == null ? "" : ordemProducao.getTipoAcabado().getCdDetalheCaracteristica());
		opFechamentoDesvio.setTxCor(ordemProducao.getCor() == null ? "" : ordemProducao.getCor().getNmDetalheCaracteristica());
		opFechamentoDesvio.setTxEstadoPele(
				ordemProducao.getEstadoPeleInicial() == null ? "" : ordemProducao.getEstadoPeleInicial().getCdDetalheCaracteristica());
		opFechamentoDesvio.setTxQualidade(
				ordemProducao.getQualidade() == null ? "" : ordemProducao.getQualidade().getCdDetalheCaracteristica());
		
		// Every field starts at zero, so any deviation skipped by a guard below reads as 0.
		opFechamentoDesvio.setQtPesQuadrados(0d);
		opFechamentoDesvio.setQtPeles(0);
		
		opFechamentoDesvio.setVlPreco1(0d);
		opFechamentoDesvio.setVlPreco2(0d);
		opFechamentoDesvio.setVlPreco3(0d);
		opFechamentoDesvio.setQtPesDuziaEsperado(0d);
		opFechamentoDesvio.setQtPesDuziaAcabado(0d);
		opFechamentoDesvio.setVlDesvioPreco2p1(0d);
		opFechamentoDesvio.setVlDesvioPreco3p2(0d);
		opFechamentoDesvio.setVlDesvioPesDuzia(0d);
		opFechamentoDesvio.setPeDesvioPreco2p1(0d);
		opFechamentoDesvio.setPeDesvioPreco3p2(0d);
		opFechamentoDesvio.setPeTotalDesvioPesDuzia(0d);
		
		// The month of the order's closing date, so rows can be grouped by month.
		opFechamentoDesvio.setNrMes(ordemProducao.getDtFechamento().getMonthOfYear());

		opFechamentoDesvio.setModulosEsperados(geraOpFechamentoResultados("MODULO_ESPERADO", filter, ordemProducao));
		opFechamentoDesvio.setModulosAcabados(geraOpFechamentoResultados("MODULO_ACABADO", filter, ordemProducao));

		int totalPeles = 0;
		double totalPes = 0d;
		double vlUnitario = 0d;

		for (OpFechamentoResultado beanFor : opFechamentoDesvio.getModulosEsperados()) {
			totalPeles += beanFor.getQtde().intValue();
			totalPes += beanFor.getQtdeGerencial();
			vlUnitario += beanFor.getVlTarifaVenda() * beanFor.getPercentual() / 100d;
		}

		opFechamentoDesvio.setVlPreco1(new Double(vlUnitario));
		
		// Converte a quantidade gerencial da OP para a unidade de conversao do relatorio
		Double qtConvertida = ConversorUnidade.valorConvertido(ordemProducao.getUnidadeMedidaGer(), filter.getUnidadeMedidaConversao(), ordemProducao.getQtGerencial());		
		// Expected quantity per piece is the order's managerial quantity converted to the report
		// unit divided by expected pieces. It is not scaled by 12 as in
		// geraOpFechamentoDesvioResultado.
		opFechamentoDesvio.setQtPesDuziaEsperado(
				DecimalUtil.dividir(qtConvertida,Integer.valueOf(totalPeles), 2));

		totalPeles = 0;
		totalPes = 0d;
		vlUnitario = 0d;
		for (OpFechamentoResultado beanFor : opFechamentoDesvio.getModulosAcabados()) {
			totalPeles += beanFor.getQtde().intValue();
			totalPes += beanFor.getQtdeGerencial();
			vlUnitario += beanFor.getVlTarifaVenda() * beanFor.getPercentual() / 100d;
		}

		opFechamentoDesvio.setQtPeles(new Integer(totalPeles));
		opFechamentoDesvio.setQtPesQuadrados(new Double(totalPes));
		opFechamentoDesvio.setVlPreco3(new Double(vlUnitario));
		// Finished quantity per piece is the plain double ratio of summed quantity to pieces,
		// rounded to two decimals.
		opFechamentoDesvio.setQtPesDuziaAcabado(DecimalUtil.roundDouble(totalPes / totalPeles, 2));

		vlUnitario = 0d;
		opFechamentoDesvio.setModulosAcabadosPrecoTarifa(geraOpFechamentoResultados("MODULO_ACABADO_PRECO_TARIFA", filter, ordemProducao));
		for (OpFechamentoResultado beanFor : opFechamentoDesvio.getModulosAcabadosPrecoTarifa()) {
			vlUnitario += beanFor.getVlTarifaVenda() * beanFor.getPercentual() / 100d;
		}

		opFechamentoDesvio.setVlPreco2(new Double(vlUnitario));

		// Desvios...
		if (opFechamentoDesvio.getVlPreco2() > 0d)
			opFechamentoDesvio.setVlDesvioPreco2p1(
					DecimalUtil.roundDouble(opFechamentoDesvio.getVlPreco2() - opFechamentoDesvio.getVlPreco1(), 2));
		if (opFechamentoDesvio.getVlPreco1() > 0d)
			opFechamentoDesvio.setPeDesvioPreco2p1(DecimalUtil
					.roundDouble(opFechamentoDesvio.getVlDesvioPreco2p1() * 100d / opFechamentoDesvio.getVlPreco1(), 2));
		opFechamentoDesvio.setVlTotalDesvioPreco2p1(
				DecimalUtil.roundDouble(opFechamentoDesvio.getVlDesvioPreco2p1() * opFechamentoDesvio.getQtPesQuadrados(), 2));

		if (opFechamentoDesvio.getVlPreco2() > 0d && opFechamentoDesvio.getVlPreco3() > 0d)
			opFechamentoDesvio
					.setVlDesvioPreco3p2(DecimalUtil.roundDouble(opFechamentoDesvio.getVlPreco3() - opFechamentoDesvio.getVlPreco2(), 2));
		if (opFechamentoDesvio.getVlPreco2() > 0d)
			opFechamentoDesvio.setPeDesvioPreco3p2(
					DecimalUtil.roundDouble(opFechamentoDesvio.getVlDesvioPreco3p2() * 100d / opFechamentoDesvio.getVlPreco2(), 2));
		opFechamentoDesvio.setVlTotalDesvioPreco3p2(
				DecimalUtil.roundDouble(opFechamentoDesvio.getVlDesvioPreco3p2() * opFechamentoDesvio.getQtPesQuadrados(), 2));

		opFechamentoDesvio.setPeTotalDesvioPesDuzia(DecimalUtil.roundDouble(
				(opFechamentoDesvio.getQtPesDuziaAcabado() - opFechamentoDesvio.getQtPesDuziaEsperado())
						/ opFechamentoDesvio.getQtPesDuziaEsperado() * 100d,
				2));
		if (opFechamentoDesvio.getVlPreco3() > 0d)
			opFechamentoDesvio.setVlDesvioPesDuzia(
					DecimalUtil.roundDouble(opFechamentoDesvio.getPeTotalDesvioPesDuzia() / 100d * opFechamentoDesvio.getVlPreco1(), 2));

		opFechamentoDesvio.setVlTotalDesvioPesDuzia(
				DecimalUtil.roundDouble(opFechamentoDesvio.getVlDesvioPesDuzia() * opFechamentoDesvio.getQtPesQuadrados(), 2));

		opFechamentoDesvio.setVlTotalDesvio(new Double(opFechamentoDesvio.getVlTotalDesvioPreco2p1().doubleValue()
				+ opFechamentoDesvio.getVlTotalDesvioPreco3p2().doubleValue()
				+ opFechamentoDesvio.getVlTotalDesvioPesDuzia().doubleValue()));

		String txObservacao = "";
		double percentual = 0d;
		double peEstoqueOp = 0d;
		double pesVendidos = 0d;
		double pesFechamento = 0d;
		double precoVenda = 0d;
		double precoVendaTotalGerencial = 0d;
		double peDevolucaoOp = 0d;
		Integer cdCliente = null;
		String txCliente = "";

		// Collects every entry of the same customer as the given entry; two entries without a
		// customer also count as the same. The percentage and note come from the last matching
		// entry in list order.
		for (OpFechamento opFechamentoFor : ordemProducao.getOpFechamentos()) {
			if (opFechamento.getCliente() == null && opFechamentoFor.getCliente() == null
					|| opFechamento.getCliente() != null && opFechamento.getCliente().equals(opFechamentoFor.getCliente())) {
				cdCliente = new Integer(999999);
				txCliente = "";
				if (opFechamentoFor.getCliente() != null) {
					txCliente = opFechamentoFor.getCliente().getNmFantasia();
				}
				txObservacao = (opFechamentoFor.getCliente() == null ? "" : txCliente)
						+ (opFechamentoFor.getTxObservacao() == null ? "" : " - " + opFechamentoFor.getTxObservacao());
				percentual = opFechamentoFor.getPeFechamentoOp();

				Double qtGerencialConvertida = ConversorUnidade.valorConvertido(opFechamentoFor.getUnidadeMedida(),
						filter.getUnidadeMedidaConversao(), opFechamentoFor.getQtGerencial());

				// Closing area sums the converted quantities of all matched entries and is the
				// base for the return percentage.
				pesFechamento += qtGerencialConvertida;
				
				if ("0".equals(opFechamentoFor.getDmOrigemPreco()) || "1".equals(opFechamentoFor.getDmOrigemPreco())) {
					pesVendidos += qtGerencialConvertida;
					// Sale value is summed as vlPreco × qtGerencial with nine decimals, then
					// divided by the sold area below to give an average price.
					precoVendaTotalGerencial 	+= DecimalUtil.multiplicar(opFechamentoFor.getVlPreco(), opFechamentoFor.getQtGerencial(), 9);

					if (opFechamentoFor.getCliente() != null) {
						cdCliente = opFechamentoFor.getCliente().getCdPessoa();
					} else {
						txCliente = "";
					}
				}
			}

			// Stock-priced percentages ("2" or "4") are summed over every entry of the order,
			// whatever its customer.
			if ("2".equals(opFechamentoFor.getDmOrigemPreco()) || "4".equals(opFechamentoFor.getDmOrigemPreco())) {
				peEstoqueOp = peEstoqueOp + opFechamentoFor.getPeFechamentoOp();
			}
		}

		// With no sold area the sale price stays 0 instead of dividing by zero.
		if (pesVendidos != 0d) {
			precoVenda = DecimalUtil.dividir(precoVendaTotalGerencial, pesVendidos, 2);
		}
		
		if (cdCliente != null && "RentabilidadeCliente".equals(filter.getTipoRelatorio())) {
			Double result = opFechamentoDao.searchItemNotaFiscalFornecedorCliente(ordemProducao.getIdOrdemProducao(), cdCliente, ordemProducao.getDtEntrada()); 

			Double pesDevolvidos = 0d;
			
			// A missing return total from the query counts as 0.
			if (result != null) {
				pesDevolvidos = DecimalUtil.somar(pesDevolvidos, result, 8);
			}
			
			peDevolucaoOp = DecimalUtil.dividir(DecimalUtil.multiplicar(pesDevolvidos, 100d, 8), pesFechamento, 8);
		}

		opFechamentoDesvio.setTxObservacao(txObservacao);

		if ("RentabilidadeCliente".equals(filter.getTipoRelatorio())) {
			ZonaVenda zonaVendaSemVinculo = criaZonaVendaSemVinculo();
			// The zone is taken from the given entry's customer, with the placeholder when there
			// is no customer or zone.
			opFechamentoDesvio.setIdZonaVenda(opFechamento.getCliente() == null || opFechamento.getCliente().getZonaVenda() == null
					? zonaVendaSemVinculo.getIdZonaVenda() : opFechamento.getCliente().getZonaVenda().getIdZonaVenda());
			opFechamentoDesvio.setTxZonaVenda(opFechamento.getCliente() == null || opFechamento.getCliente().getZonaVenda() == null
					? zonaVendaSemVinculo.getNmZonaVenda() : opFechamento.getCliente().getZonaVenda().getNmZonaVenda());
			opFechamentoDesvio.setCdCliente(cdCliente);
			opFechamentoDesvio.setTxCliente(txCliente);

			opFechamentoDesvio.setPeFechamentoOp(new Double(percentual));
			opFechamentoDesvio.setPeEstoqueOp(new Double(peEstoqueOp));
			opFechamentoDesvio.setPeDevolucaoOp(new Double(peDevolucaoOp));
			opFechamentoDesvio.setQtPesVendidos(new Double(pesVendidos));
			opFechamentoDesvio.setVlPrecoVenda(new Double(precoVenda));
		}

		return opFechamentoDesvio;
	}
}
