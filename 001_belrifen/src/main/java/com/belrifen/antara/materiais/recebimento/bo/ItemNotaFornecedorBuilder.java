/*
 * Builds one supplier-note item from a group of purchase order items that share product, units and
 * unit price. build first creates the item with its per-index price holders. It then copies the
 * group's product, quantities and fiscal nature onto it and prices each index. Only after that
 * does it create one receipt movement per grouped order item, linking each movement to both the
 * order item and the note item. Stock movements are attached only when the fiscal nature carries a
 * stock operation and the product controls stock, and the business rules object builds them.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.materiais.compras.bo.PedidoCompraBO;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraDTO;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.util.PedidoCompraUtilCliente;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService("ItemNotaFornecedorBuilder")
public class ItemNotaFornecedorBuilder {

	@Resource
	protected NotaFornecedorBO notaFornecedorBO;

	@Resource
	protected PedidoCompraBO pedidoCompraBO;

	@Resource
	protected IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	protected ParametroMaterialBO parametroMaterialBO;

	@Resource
	protected ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	/**
	 * Created with each builder rather than injected, and used here only to build the stock
	 * movement.
	 */
	private NotaFornecedorBusinessRules rules = new NotaFornecedorBusinessRules();

	/**
	 * Preconditions: cfop and the group's product must be non-null, because both are dereferenced
	 * without checks. The step order below matters because later steps read what earlier ones set.
	 */
	public ItemNotaFornecedor build(ItensPedidosAgrupados itensPedidosComprasAgrupados, Integer sequencia,
			ItemNatureza cfop, LocalDate dtEmissao, LocalDate dtRecebimento, Empresa empresa, String usuarioStamp)
			throws AntaraException {

		ItemNotaFornecedor itemNotaFornecedor = criaItemNotaFornecedor(sequencia, dtEmissao, empresa, usuarioStamp);

		adicionaDadosDosPedidosAgruapdos(itemNotaFornecedor, cfop, itensPedidosComprasAgrupados, empresa);

		// Pricing runs after the group data is copied and before the movements are created,
		// because each movement indexer reads its unit value from the note indexer of the same
		// economic index.
		adicionaValores(itemNotaFornecedor, dtEmissao, itensPedidosComprasAgrupados);

		// for each em todos os itens do grupo
		for (ItemPedidoCompraDTO itemPedidoCompraDTO : itensPedidosComprasAgrupados.getItensPedidosComprasAgrupados()) {

			// One movement is created per grouped order item. The note item's quantity is the sum
			// of the balances, while each movement carries its own balance converted to the
			// product unit.
			MovtoPedidoCompra movtoPedidoCompra = criaMovimentoPedidoCompra(itemPedidoCompraDTO, itemNotaFornecedor,
					dtEmissao, dtRecebimento, empresa);

			// adiciona movimento para o PedidoCompra
			itemPedidoCompraDTO.getItemPedidoCompra().addMovtoPedidoCompra(movtoPedidoCompra);

			// adiciona movimento para a nota
			itemNotaFornecedor.addMovtoPedidoCompra(movtoPedidoCompra);

		}// fim for each

		// se eh uma operacao de importacao inicializa a lista de operacoes de importacao
		if (cfop.isCFOPImportacao()) {
			itemNotaFornecedor.setOperacoesImportacoes(new ArrayList<>());
		}

		// The stock list is created only here, and otherwise left untouched. Example: a nature
		// with a stock operation on a stock-controlled product yields a list with exactly one
		// movement built from the whole group.
		if (((cfop.getOperacaoEstoque() != null))
				&& (itensPedidosComprasAgrupados.getProduto().controlaEstoque() == true)) {
			itemNotaFornecedor.setEstoquesItensNotasFornecedores(new ArrayList<>());
			itemNotaFornecedor.getEstoquesItensNotasFornecedores().add(this.rules
					.buildMovimentosApartirDePedidos(itemNotaFornecedor, cfop.getOperacaoEstoque(), itensPedidosComprasAgrupados));

		}

		// Runs after the stock movements are built and leaves an import nature with an empty
		// import list in either branch.
		if (cfop.isCFOPImportacao()) {
			if (itemNotaFornecedor.getOperacoesImportacoes() == null) {
				itemNotaFornecedor.setOperacoesImportacoes(new ArrayList<>());
			} else {
				itemNotaFornecedor.getOperacoesImportacoes().clear();
			}
		}

		// Beneficiamento entries are never built here; the item always leaves with an empty list.
		itemNotaFornecedor.setEstoqueBeneficiamentos(new ArrayList<>());

		return itemNotaFornecedor;

	}

	/**
	 * Each note indexer gets the group's unit price expressed in its own economic index. The price
	 * is copied as is when the indexes match; otherwise it is converted on the emission date from
	 * the group's index. Example: a group price of 10.0 in index A gives an index-A indexer 10.0,
	 * while an index-B indexer gets what converteValor returns for 10.0 from A to B on dtEmissao.
	 * The item then computes its own total for each index.
	 */
	private void adicionaValores(ItemNotaFornecedor itemNotaFornecedor, LocalDate dtEmissao,
			ItensPedidosAgrupados itensPedidosComprasAgrupados) throws AntaraException {
		Double vlUnitario = itensPedidosComprasAgrupados.getVlUnitario();
		IndiceEconomico indiceEconomico = itensPedidosComprasAgrupados.getIndiceEconomico();

		for (ItemNotaFornecedorIdx idx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
			if (idx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomico)) {
				idx.setVlPrecoUnitario(vlUnitario);

			} else {
				double vlConvertido = this.indiceEconomicoBO.converteValor(dtEmissao, indiceEconomico, indiceEconomico,
						idx.getParametroIndexador().getIndiceEconomico(), vlUnitario);
				idx.setVlPrecoUnitario(vlConvertido);
			}

			double vlTotalItem = itemNotaFornecedor
					.calculaValorTotalItem(idx.getParametroIndexador().getIndiceEconomico());
			idx.setVlTotalItem(vlTotalItem);
		}
	}

	private void adicionaDadosDosPedidosAgruapdos(ItemNotaFornecedor item, ItemNatureza cfop,
			ItensPedidosAgrupados itensPedidosComprasAgrupados, Empresa empresa) {

		ParametroMaterial parametroMaterial = parametroMaterialBO.get(empresa);

		item.setItemNaturezaOperacao(cfop);
		item.setSugestaoContabil(cfop.getSugestaoContabil());
		item.setOperacaoEstoque(cfop.getOperacaoEstoque());
		item.setProduto(itensPedidosComprasAgrupados.getProduto());

		// The item text follows the company's material parameter: the order observation when it is
		// SIM, otherwise the product name.
		if (SimNao.SIM.equals(parametroMaterial.getDmConsideraTxItemDoPedido())) {
			item.setTxItem(itensPedidosComprasAgrupados.getTxObservacao());
		} else {
			item.setTxItem(itensPedidosComprasAgrupados.getNmProduto());
		}

		item.setClassificacaoFiscal(itensPedidosComprasAgrupados.getProduto().getClassificacaoFiscal());
		item.setUnidadeMedida(itensPedidosComprasAgrupados.getUnidadeMedida());
		item.setUnidadeMedidaGerencial(itensPedidosComprasAgrupados.getUnidadeMedidaGer());
		// These are the group's summed balances in the order item units, not converted to the
		// product unit.
		item.setQtItem(itensPedidosComprasAgrupados.getSomaQuantidadesItensPedidosCompras());
		item.setQtItemGerencial(itensPedidosComprasAgrupados.getSomaQuantidadesGerItensPedidosCompras());

		// TODO: ADICIONAR: conversao da qt de unidMedIdx e unidMedGerIdx da nota para
		// unidMedIdx e unidMedGerIdx do produto
	}

	/**
	 * Both balances are converted from the order item's units to the product's units, so a
	 * movement quantity can differ from the balance summed into the note item. Example: a balance
	 * of 2 that the converter maps to 12 product units yields a movement of 12. The movement is a
	 * zero-valued receipt dated on the receipt date.
	 */
	private MovtoPedidoCompra criaMovimentoPedidoCompra(ItemPedidoCompraDTO itemPedidoCompraDTO,
			ItemNotaFornecedor itemNotaSugestionado, LocalDate dtEmissao, LocalDate dtRecebimento, Empresa empresa)
			throws AntaraException {

		Double qtSaldo = itemPedidoCompraDTO.getQtSaldo();
		Double qtSaldoGerencial = itemPedidoCompraDTO.getQtSaldoGerencial();

		UnidadeMedida unidadeMedidaItemPedido = itemPedidoCompraDTO.getUnidadeMedidaItemPedido();
		UnidadeMedida unidadeMedidaProduto = itemPedidoCompraDTO.getUnidadeMedidaProduto();

		Double qtSaldoNaUnidadeMedidaProduto = (Double) this.conversorUnidadeMedidaService
				.valorConvertido(unidadeMedidaItemPedido, unidadeMedidaProduto, qtSaldo);

		UnidadeMedida unidadeMedidaGerItemPedido = itemPedidoCompraDTO.getUnidadeMedidaGerItemPedido();
		UnidadeMedida unidadeMedidaGerProduto = itemPedidoCompraDTO.getUnidadeMedidaGerProduto();

		Double qtSaldoGerNaUnidadeMedidaProduto = (Double) this.conversorUnidadeMedidaService.valorConvertido(
				unidadeMedidaGerItemPedido, unidadeMedidaGerProduto, qtSaldoGerencial);

		MovtoPedidoCompra movtoPedidoCompra = new MovtoPedidoCompra();
		movtoPedidoCompra.setItemPedidoCompra(itemPedidoCompraDTO.getItemPedidoCompra());
		movtoPedidoCompra.setItemNotaFornecedor(itemNotaSugestionado);
		// The sequence is computed from the order item before build adds this movement to it.
		movtoPedidoCompra.setSqMovtoPedidoCompra(
				PedidoCompraUtilCliente.proximaSequenciaMovimento(itemPedidoCompraDTO.getItemPedidoCompra()));
		movtoPedidoCompra.setQtMovimento(qtSaldoNaUnidadeMedidaProduto);
		movtoPedidoCompra.setQtMovimentoGer(qtSaldoGerNaUnidadeMedidaProduto);
		movtoPedidoCompra.setDtMovimento(dtRecebimento);
		movtoPedidoCompra.setVlUnitario(new Double(0));
		movtoPedidoCompra.setDmLancamentoEfetivado("S");
		movtoPedidoCompra.setDmTipoMovimento("R"); // R de Recebimento

		// seta os indexadores
		List<MovtoPedidoCompraIdx> movtosPedidosComprasIdx = this.pedidoCompraBO.criaMovtoIndexadores(empresa,
				dtEmissao);

		// Indexer templates are created for the company on the emission date. Each is matched to
		// the note indexer of the same economic index; when none matches, its unit value is left
		// as created. A null list is stored as null.
		if (movtosPedidosComprasIdx != null) {
			for (MovtoPedidoCompraIdx indexador : movtosPedidosComprasIdx) {

				ItemNotaFornecedorIdx itemNotaIdx = itemNotaSugestionado
						.getItemNotaFornecedorIdx(indexador.getParametroIndexador().getIndiceEconomico());

				if (itemNotaIdx != null) {
					indexador.setVlUnitario(itemNotaIdx.getVlUnitario());
				}

				indexador.setMovtoPedidoCompra(movtoPedidoCompra);
			}
		}

		movtoPedidoCompra.setMovtosPedidosComprasIdx(movtosPedidosComprasIdx);
		return movtoPedidoCompra;
	}

	/**
	 * Creates the item with its defaults, sequence and user. It then attaches freshly created
	 * indexers for the company and emission date, pointing each back to the item so the pair is
	 * linked in both directions.
	 */
	private ItemNotaFornecedor criaItemNotaFornecedor(Integer sequencia, LocalDate dtEmissao, Empresa empresa,
			String usuarioStamp) throws AntaraException {
		ItemNotaFornecedor item = new ItemNotaFornecedor();
		item.setaValoresPadroes();

		item.setSqItemNotaFornecedor(sequencia);
		item.setUsuarioStamp(usuarioStamp);

		List<ItemNotaFornecedorIdx> itensIdx = this.notaFornecedorBO.criaItemIndexadores(empresa, dtEmissao);

		if (itensIdx != null) {
			for (ItemNotaFornecedorIdx indexador : itensIdx) {
				indexador.setItemNotaFornecedor(item);
			}
		}

		item.setItensNotasFornecedoresIdx(itensIdx);
		item.setVlIndEconomico(new Double(0));
		item.setDmLancamentoEfetivado("S");
		return item;
	}
}
