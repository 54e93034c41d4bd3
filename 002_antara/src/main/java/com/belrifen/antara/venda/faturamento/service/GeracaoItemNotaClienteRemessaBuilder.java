/*
 * Builds the lines of a remittance-for-processing note. For each request item, it walks every
 * production order linked to the item's purchase-order line, and every elaboration balance row of
 * that order, and makes one ItemNotaCliente per row. The line numbers run in sequence across the
 * whole note. Each line gets quantities from the balance row, prices per economic index, an
 * optional stock-movement record, the product's attributes and a processing-remittance link, and
 * is then appended to the note. The chained inject methods must set the collaborators before
 * createItens is called. A missing balance or a unit the product does not have aborts the build
 * with a BusinessRuleException.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.classificacao.ordemproducao.dao.SaldoEstoqueBatchDao;
import com.belrifen.antara.classificacao.ordemproducao.dto.SaldoEstoqueOpData;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.antara.venda.faturamento.bo.NotaClienteBO;
import com.belrifen.antara.venda.faturamento.domain.GeracaoNotaFiscalRemessaBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.GeracaoNotaFiscalRemessaBeneficiamentoItem;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.system.HibernateListModelWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GeracaoItemNotaClienteRemessaBuilder {

	private NotaClienteBO notaClienteBO;
	private SaldoEstoqueBatchDao saldoEstoqueBatchDAO;
	private GeracaoItemNotaBeneficiamentoRemessaBuilder geracaoItemNotaBeneficiamentoRemessaBuilder;
	private ProdutoValorMoedaBO produtoValorMoedaBO;
	
	/**
	 * Each inject overload stores one collaborator and returns this, so the service can chain all
	 * four calls on a new builder.
	 */
	public GeracaoItemNotaClienteRemessaBuilder inject(NotaClienteBO notaClienteBO) {
		this.notaClienteBO = notaClienteBO;
		return this;
	}

	public GeracaoItemNotaClienteRemessaBuilder inject(SaldoEstoqueBatchDao saldoEstoqueBatchDAO) {
		this.saldoEstoqueBatchDAO = saldoEstoqueBatchDAO;
		return this;
	}

	public GeracaoItemNotaClienteRemessaBuilder inject(GeracaoItemNotaBeneficiamentoRemessaBuilder geracaoItemNotaBeneficiamentoRemessaBuilder) {
		this.geracaoItemNotaBeneficiamentoRemessaBuilder = geracaoItemNotaBeneficiamentoRemessaBuilder;
		return this;
	}
	
	public GeracaoItemNotaClienteRemessaBuilder inject(ProdutoValorMoedaBO produtoValorMoedaBO) {
		this.produtoValorMoedaBO = produtoValorMoedaBO;
		return this;
	}
	

	/**
	 * notaCliente must already carry empresa, dtEmissao and a non-null item list. Example: one
	 * request item with two production orders holding 1 and 3 balance rows, plus a second item
	 * with one order holding 2 rows, yields lines numbered 1 to 6.
	 */
	public void createItens(GeracaoNotaFiscalRemessaBeneficiamento bean, NotaCliente notaCliente) {
		// The counter is shared across the three nested loops, and getAndIncrement returns the
		// value before incrementing, so the first line is 1 and numbering never restarts per
		// order.
		AtomicInteger seq = new AtomicInteger(1);		
		// A single Beneficiamento is created per note and passed to criaBeneficiamentoRemessa for
		// every line.
		Beneficiamento beneficiamento = geracaoItemNotaBeneficiamentoRemessaBuilder.criaBeneficiamento(notaCliente);
		
		for (GeracaoNotaFiscalRemessaBeneficiamentoItem item : bean.getItens()) {
			ItemPedidoCompra itemPedidoCompra = item.getItemPedidoCompra();
			for (OrdemProducao ordemProducao : item.getItemPedidoCompra().getOrdensProducoes()) {
				// recuperar o saldo por localização
				List<SaldoEstoqueOpData> saldosDTO = getSaldoOrdemProducaoByLocalizacaoEstoque(item, ordemProducao);
				// Each balance row, which carries its own location and batch, becomes a separate
				// note line.
				for (SaldoEstoqueOpData saldoDTO : saldosDTO) {
					ItemNotaCliente itemNotaCliente = new ItemNotaCliente();
					itemNotaCliente.setSqItemNotaCliente(seq.getAndIncrement());
					itemNotaCliente.setDmOrigemProduto("0");
					itemNotaCliente.setUsuarioStamp(bean.getUsuarioStamp());
					// quantidade
					insereQuantidades(item, ordemProducao, saldoDTO, itemNotaCliente);
					// The nature must be set here because the accounting suggestion below and
					// criaItensEstoques both read it from the line.
					itemNotaCliente.setItemNatureza(item.getItemNatureza());
					// The product must be set before its fiscal classification is read, and before
					// criaItensIdx prices it and setDetalhesItemNotaCliente copies its attributes.
					itemNotaCliente.setProduto(ordemProducao.getProdutoEmElaboracao());
					itemNotaCliente.setClassificacaoFiscal(itemNotaCliente.getProduto().getClassificacaoFiscal());
					// sugestao contabil
					itemNotaCliente.setSugestaoContabil(itemNotaCliente.getItemNatureza().getSugestaoContabil());
					itemNotaCliente.setQtPeles(0D);
					itemNotaCliente.setQtPesQuadrados(0D);
					// These empty wrapped lists keep the collections non-null. criaItensEstoques
					// may later replace the production-order list.
					itemNotaCliente.setItensNotasClientesImpostosIdx(new HibernateListModelWrapper(new ArrayList<>()));
					// operacao estoque
					itemNotaCliente.setItensNotasOrdensProducoes(new HibernateListModelWrapper(new ArrayList<>()));
					itemNotaCliente.setMovimentosPedidos(new HibernateListModelWrapper(new ArrayList<>()));
					itemNotaCliente.setNotaCliente(notaCliente);
					// The order number has toString called on it, so it must be present on the
					// purchase order.
					itemNotaCliente.setTxItem(ordemProducao.toFormatedString() + " - Pedido: "+ itemPedidoCompra.getPedidoCompra().getNrPedidoCompra().toString());
					// indexadores
					criaItensIdx(itemNotaCliente, itemPedidoCompra, notaCliente);
					// estoque
					criaItensEstoques(itemNotaCliente, saldoDTO);
					setDetalhesItemNotaCliente(itemNotaCliente);
					geracaoItemNotaBeneficiamentoRemessaBuilder.criaBeneficiamentoRemessa(itemNotaCliente, 
																						  ordemProducao, 
																						  beneficiamento);
					// The line is appended only once fully built. An exception on a later row
					// still leaves earlier lines in the note's list.
					notaCliente.getItensNotasClientes().add(itemNotaCliente);
				}
			}

		}
	}

	/**
	 * Chooses which of the product's two units becomes the line's main unit by matching the
	 * request item's unit, and swaps the balance quantities to match. Example: if the request uses
	 * the management unit and the row holds quantidade 10 and quantidadeGer 2.5, then qtItem
	 * becomes 2.5 in the management unit and qtItemGer becomes 10 in the ordinary unit.
	 */
	private void insereQuantidades(GeracaoNotaFiscalRemessaBeneficiamentoItem item, 
							 	   OrdemProducao orpr,
							 	   SaldoEstoqueOpData saldoDTO, 
							 	   ItemNotaCliente itemNotaCliente) {
		UnidadeMedida unidadeMedidaGerencial = orpr.getProdutoEmElaboracao().getUnidadeMedidaGerencial();
		UnidadeMedida unidadeMedida = orpr.getProdutoEmElaboracao().getUnidadeMedida();
		// equals is called on the request item's unit, so that unit must not be null.
		if (item.getUnidadeMedida().equals(unidadeMedidaGerencial)) {
			itemNotaCliente.setUnidadeMedida(unidadeMedidaGerencial);
			itemNotaCliente.setQtItem(saldoDTO.getQuantidadeGer());
			itemNotaCliente.setUnidadeMedidaGer(unidadeMedida);
			itemNotaCliente.setQtItemGer(saldoDTO.getQuantidade());
		} else if (item.getUnidadeMedida().equals(unidadeMedida)) {
			itemNotaCliente.setUnidadeMedida(unidadeMedida);
			itemNotaCliente.setQtItem(saldoDTO.getQuantidade());
			itemNotaCliente.setUnidadeMedidaGer(unidadeMedidaGerencial);
			itemNotaCliente.setQtItemGer(saldoDTO.getQuantidadeGer());
		} else {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("UNIDADE_MEDIDA_X_NAO_ENCONTRADA").with(item.getUnidadeMedida().getCdUnidadeMedida()).concat("\n");
			message.concatI18n("ORDEM_PRODUCAO").concat(":").concat(orpr.toFormatedString()).concat("\n");
			message.concatI18n("PRODUTO_EM_ELABORACAO").concat(":").concat(orpr.getProdutoEmElaboracao().toFormattedString()).concat("\n");
			message.concatI18n("UNIDADE_MEDIDA").concat(":").concat(unidadeMedida.getCdUnidadeMedida()).concat("\n");
			message.concatI18n("UNIDADE_MEDIDA_GER").concat(":").concat(unidadeMedidaGerencial.getCdUnidadeMedida()).concat("\n");
			throw new BusinessRuleException(message);
		}

	}

	/**
	 * Reads everything from the line's product, so it must run after the product is set.
	 */
	private void setDetalhesItemNotaCliente(ItemNotaCliente itemNotaCliente) {
		itemNotaCliente.setArtigo(itemNotaCliente.getProduto().getArtigo());
		itemNotaCliente.setClasse(itemNotaCliente.getProduto().getClasse());
		itemNotaCliente.setTamanho(itemNotaCliente.getProduto().getTamanho());
		itemNotaCliente.setQualidade(itemNotaCliente.getProduto().getQualidade());
		itemNotaCliente.setAcabado(itemNotaCliente.getProduto().getTipoAcabado());
		itemNotaCliente.setCor(itemNotaCliente.getProduto().getCor());
		itemNotaCliente.setTipoPelo(itemNotaCliente.getProduto().getTipoPelo());
		itemNotaCliente.setEstadoPele(itemNotaCliente.getProduto().getEstadoPele());
		itemNotaCliente.setSubTipo(itemNotaCliente.getProduto().getSubTipo());
		itemNotaCliente.setAnimalBase(itemNotaCliente.getProduto().getAnimalBase());
	}

	/**
	 * Reads only the order's balances in elaboration. When no rows come back, the error names the
	 * order and that location.
	 */
	private List<SaldoEstoqueOpData> getSaldoOrdemProducaoByLocalizacaoEstoque(GeracaoNotaFiscalRemessaBeneficiamentoItem item, OrdemProducao orpr) {
		List<SaldoEstoqueOpData> saldos = this.saldoEstoqueBatchDAO.getSaldoElaboracaoOrdemProducao(orpr);
		if (CollectionsUtil.isEmpty(saldos)) {
			I18nMessage message = I18nMessage.create()
					.concatI18n("ORDEM_PRODUCAO_X_NAO_POSSUI_SALDO_LOCALIZACAO_Y")
					.with(orpr.toFormatedString())
					.withI18n("ELABORACAO")
					.end();
			throw new BusinessRuleException(message);
		}
		return saldos;

	}

	/**
	 * Records a stock movement only when the product's dmControlaEstoque is "S" and the line's
	 * nature has a stock operation. Otherwise the line keeps the empty list set in createItens.
	 */
	private void criaItensEstoques(ItemNotaCliente itemNotaCliente, SaldoEstoqueOpData saldoDTO) {
		OperacaoEstoque operacaoEstoque = itemNotaCliente.getItemNatureza().getOperacaoEstoque();
		if ("S".equals(itemNotaCliente.getProduto().getDmControlaEstoque()) && operacaoEstoque != null) {

			OrdemProducao orpr = saldoDTO.getOrdemProducao();
			// Replaces the list, so each line carries at most one production-order movement.
			itemNotaCliente.setItensNotasOrdensProducoes(new ArrayList<>());
			ItemNotaOrdemProducao itemNotaOrdemProducao = new ItemNotaOrdemProducao();
			itemNotaOrdemProducao.setItemNotaCliente(itemNotaCliente);
			itemNotaOrdemProducao.setOperacaoEstoque(operacaoEstoque);
			itemNotaOrdemProducao.setProduto(orpr.getProdutoEmElaboracao());
			itemNotaOrdemProducao.setUnidadeMedida(orpr.getProdutoEmElaboracao().getUnidadeMedida());
			itemNotaOrdemProducao.setUnidadeMedidaGer(orpr.getProdutoEmElaboracao().getUnidadeMedidaGerencial());
			itemNotaOrdemProducao.setOperacaoEstoque(operacaoEstoque);
			// Stock moves from the balance row's location to the destination configured on the
			// stock operation.
			itemNotaOrdemProducao.setLocalizacaoEstoqueOrigem(saldoDTO.getLocalizacaoEstoque());
			itemNotaOrdemProducao.setLocalizacaoEstoqueDestino(itemNotaOrdemProducao.getOperacaoEstoque().getLocalizacaoDestino());
			itemNotaOrdemProducao.setBatch(saldoDTO.getBatch());
			itemNotaOrdemProducao.setOrdemProducao(saldoDTO.getOrdemProducao());
			// Quantities stay in the product's own unit order, unlike the line's qtItem, which
			// insereQuantidades may have swapped.
			itemNotaOrdemProducao.setQtPrincipal(saldoDTO.getQuantidade());
			itemNotaOrdemProducao.setQtGerencial(saldoDTO.getQuantidadeGer());
			itemNotaOrdemProducao.setItemNotaCliente(itemNotaCliente);
			itemNotaOrdemProducao.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
			itemNotaCliente.getItensNotasOrdensProducoes().add(itemNotaOrdemProducao);
		}
	}

	/**
	 * Asks NotaClienteBO for a fresh set of index entries per line, for the note's company and
	 * emission date, and prices each one. qtItem must already be filled by insereQuantidades.
	 * Example: unit price 12.50 times qtItem 3 gives 37.50, and a discount/surcharge of -2.00
	 * makes vlItem 35.50.
	 */
	private void criaItensIdx(ItemNotaCliente itemNotaCliente, 
							  ItemPedidoCompra itemPedidoCompra,
							  NotaCliente notaCliente) {
		List<ItemNotaClienteIdx> itensNotasClientesIdx = notaClienteBO.createItemNotaClienteIdx(notaCliente.getEmpresa(), 
																						 		notaCliente.getDtEmissao());
		for (ItemNotaClienteIdx itemNotaClienteIdx : itensNotasClientesIdx) {
			IndiceEconomico indiceEconomico = itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico();
			
			Double vlUnitario = itemPedidoCompra.getVlUnitarioIndexador(indiceEconomico);
			
			// The lookup uses the line's chosen main unit, so the price depends on the outcome of
			// insereQuantidades.
			List<ProdutoValorMoeda> produtosValoresMoeda = this.produtoValorMoedaBO.getAll(notaCliente.getEmpresa(), itemNotaCliente.getProduto(), indiceEconomico, itemNotaCliente
					.getUnidadeMedida());
			// Only the first returned record is consulted.
			if (CollectionsUtil.isNotEmpty(produtosValoresMoeda)) {
				// Caso nao exista a moeda no cadastro, deve ser utilizado 
				// o valor do indexador do pedido.
				// Caso o valor de reposicao seja maior que zero, então este é utilizado, caso não, então o valor do custo medio é utilizado.
				vlUnitario = produtosValoresMoeda.get(0).getVlReposicao() > 0 ? produtosValoresMoeda.get(0).getVlReposicao() : produtosValoresMoeda.get(0).getVlCustoMedio();
			}
			itemNotaClienteIdx.setVlUnitario(vlUnitario);

			// Product and sum are both computed through DecimalUtil with 2 passed as the decimal
			// places.
			Double vlItem = DecimalUtil.multiplicar(vlUnitario, itemNotaCliente.getQtItem(), 2);
			itemNotaClienteIdx.setVlItem(DecimalUtil.somar(vlItem, itemNotaClienteIdx.getVlDescontoAcrescimo(), 2));
			itemNotaClienteIdx.setItemNotaCliente(itemNotaCliente);
			itemNotaClienteIdx.setUsuarioStamp(itemNotaCliente.getUsuarioStamp());
		}
		// Replaces any index list the line had with the one priced here.
		itemNotaCliente.setItensNotasClientesIdx(itensNotasClientesIdx);
	}

	
}
