/*
 * Builds a supplier note from an electronic invoice XML and the user's choices in
 * GeraNotaFornecedorViaXMLFilter. pesquisaPedidos lists the open orders the user can link.
 * criaNota copies the header fields from the filter and creates one note item per filter item,
 * loading its nature and product by id. It also adds a receipt movement for every purchase-order
 * item attached to that filter item. The built note, a default-filled note from
 * criaNotaFornecedorDefault, the XML, company and economic index then go to
 * XMLToNotaFornecedorService, whose result is returned.
 */
package com.belrifen.antara.materiais.recebimento.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoOperacaoConsumidorFinal;
import com.belrifen.antara.enums.TipoPresencaComprador;
import com.belrifen.antara.exceptions.ValueNotFoundException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.materiais.compras.bo.PedidoCompraBO;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.util.PedidoCompraUtilCliente;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.bo.XMLToNotaFornecedorService;
import com.belrifen.antara.materiais.recebimento.dao.GeraNotaFornecedorViaXMLDAO;
import com.belrifen.antara.materiais.recebimento.domain.GeraNotaFornecedorViaXMLFilter;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.XMLToNotaItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.XMLToNotaItemPedido;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalTime;

/**
 * Gera nota a partir do DANFE XML
 * 
 */
@AntaraService
public class GeraNotaFornecedorViaXMLService {

	@Resource
	private GeraNotaFornecedorViaXMLDAO geraNotaFornecedorViaXMLDAO;
	
	@Resource
	private PedidoCompraBO pedidoCompraBO;

	@Resource
	private DaoManager dao;
	
	@Resource
	private XMLToNotaFornecedorService xmlToNotaFornecedorService;
	
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;
	
	/**
	 * Obtem todos os pedidos que estao abertos. O usuario deve escolher qual gerar nota
	 * 
	 * @param filter
	 * @return
	 */
	public List<XMLToNotaItemPedido> pesquisaPedidos(GeraNotaFornecedorViaXMLFilter filter) {		
		return geraNotaFornecedorViaXMLDAO.pesquisaPedidosAbertos(filter);	
	}
	
	/**
	 * Cria a Nota com base nos filtros
	 * 
	 * @param filter
	 * @return
	 * @throws ValueNotFoundException 
	 * @throws IOException 
	 */
	public NotaFornecedor criaNota(GeraNotaFornecedorViaXMLFilter filter) throws ValueNotFoundException, IOException {
		NotaFornecedor notaFornecedor = new NotaFornecedor();
		notaFornecedor.setDtRecebimento(filter.getDtRecebimento());
		notaFornecedor.setEspecieNotaFiscal(filter.getEspecieNotaFiscal());
		notaFornecedor.setEmitente(filter.getFornecedor());
		notaFornecedor.setEventoFinanceiro(filter.getEventoFinanceiro());
		notaFornecedor.setCondicaoPagamento(filter.getCondicaoPagamento());
		notaFornecedor.setEmpresa(filter.getEmpresa());
		notaFornecedor.setTipoNota(filter.getTipoNota());
		notaFornecedor.setUsuarioStamp(filter.getUsuarioStamp());
		
		// Items are added before createNota so the note passed on already carries its items and
		// their order movements.
		adicionaItens(notaFornecedor, filter);
		
		// The caller gets whatever createNota returns, with the note built above and a
		// default-filled note as its inputs.
		return xmlToNotaFornecedorService.createNota(notaFornecedor, criaNotaFornecedorDefault(filter), filter.getXmlNFe(), filter.getEmpresa(), filter.getIndiceEconomico());				
	}

	/**
	 * Adiciona os itens a Nota
	 * 
	 * @param notaFornecedor
	 * @param filter
	 */
	private void adicionaItens(NotaFornecedor notaFornecedor, GeraNotaFornecedorViaXMLFilter filter) {
		// A null item list in the filter makes this loop throw. A filter item with no linked order
		// items yields a note item without movements.
		for (XMLToNotaItemNotaFornecedor xmlItem : filter.getItensNotaFornecedor()) {
			ItemNotaFornecedor itemNotaFornecedor = new ItemNotaFornecedor();
			itemNotaFornecedor.setSqItemNotaFornecedor(xmlItem.getSequencia());
			itemNotaFornecedor.setUsuarioStamp(filter.getUsuarioStamp());
			// Nature and product are reloaded through DaoManager by their ids rather than taken
			// from the filter objects, so both must be set on each filter item.
			itemNotaFornecedor.setItemNaturezaOperacao(dao.load(ItemNatureza.class, xmlItem.getItemNatureza().getIdItemNatureza()));
			itemNotaFornecedor.setProduto(dao.load(Produto.class, xmlItem.getProduto().getCdProduto()));
			itemNotaFornecedor.setTxItem(xmlItem.getProdutoXml());
						
			// Adiciona a nota
			notaFornecedor.addItemNotaFornecedor(itemNotaFornecedor);
			
			// The item is added to the note before its movements are built.
			// adicionaMovimentoPedido relies on this order when it reads the receipt date through
			// itemNotaFornecedor.getNotaFornecedor().
			if (CollectionsUtil.isNotEmpty(xmlItem.getItensPedidos()) ) {
				for(XMLToNotaItemPedido xmlItemPedido : xmlItem.getItensPedidos()) {
					adicionaMovimentoPedido(itemNotaFornecedor, xmlItemPedido);
				}	
			}			
		}
	}

	/**
	 * Adiciona o movimento do pedido informado
	 * 
	 * @param itemNotaFornecedor
	 * @param xmlItemPedido
	 */
	private void adicionaMovimentoPedido(ItemNotaFornecedor itemNotaFornecedor, XMLToNotaItemPedido xmlItemPedido) {
		ItemPedidoCompra itemPedido = dao.load(ItemPedidoCompra.class, xmlItemPedido.getIdItemPedido());
		
		MovtoPedidoCompra movimentoPedidoCompra = new MovtoPedidoCompra();						
		movimentoPedidoCompra.setItemPedidoCompra(itemPedido);
		// The sequence is the order item's next movement number, computed from the order item
		// loaded above.
		movimentoPedidoCompra.setSqMovtoPedidoCompra(PedidoCompraUtilCliente.proximaSequenciaMovimento(itemPedido));
		// Both quantity fields take the remaining balance chosen for this order item, and the date
		// below is the note's receipt date.
		movimentoPedidoCompra.setQtMovimento(xmlItemPedido.getQtSaldo());
		movimentoPedidoCompra.setQtMovimentoGer(xmlItemPedido.getQtSaldo());
		movimentoPedidoCompra.setDtMovimento(itemNotaFornecedor.getNotaFornecedor().getDtRecebimento());
		movimentoPedidoCompra.setVlUnitario(0D);
		movimentoPedidoCompra.setDmLancamentoEfetivado("S");
		movimentoPedidoCompra.setDmTipoMovimento("R"); 
		movimentoPedidoCompra.setUsuaIdLancamentoEfetivado(1);
		movimentoPedidoCompra.setUsuarioStamp(itemNotaFornecedor.getUsuarioStamp());

		// Index entries for the movement are built for the order's company at the movement date.
		// Each takes the unit value of the note item's entry for the same economic index when such
		// an entry exists. Otherwise it keeps whatever criaMovtoIndexadores gave it.
		List<MovtoPedidoCompraIdx> movtosPedidosComprasIdx = pedidoCompraBO.criaMovtoIndexadores(itemPedido.getPedidoCompra().getEmpresa(), movimentoPedidoCompra.getDtMovimento());
		if (movtosPedidosComprasIdx != null) {
			for (MovtoPedidoCompraIdx indexador : movtosPedidosComprasIdx) {
				ItemNotaFornecedorIdx itemNotaIdx = itemNotaFornecedor.getItemNotaFornecedorIdx(indexador.getParametroIndexador().getIndiceEconomico());
				if (itemNotaIdx != null) {
					indexador.setVlUnitario(itemNotaIdx.getVlUnitario());
				}
				// Every entry is linked back to the movement, even when no matching note item
				// value was found.
				indexador.setMovtoPedidoCompra(movimentoPedidoCompra);
			}
		}
		// A null list from criaMovtoIndexadores is stored as is, leaving the movement without
		// index entries.
		movimentoPedidoCompra.setMovtosPedidosComprasIdx(movtosPedidosComprasIdx);		
		itemNotaFornecedor.addMovtoPedidoCompra(movimentoPedidoCompra);
	}


	/**
	 * Instancia uma nova nota com seus dados padroes
	 * @return
	 */
	public NotaFornecedor criaNotaFornecedorDefault(GeraNotaFornecedorViaXMLFilter filter) {
		NotaFornecedor notaFornecedor = new NotaFornecedor();
		// setaValoresPadroes runs first so the explicit values set below override any it assigns.
		notaFornecedor.setaValoresPadroes();
		notaFornecedor.setDmSituacao("0"); // digitacao
		notaFornecedor.setDmSituacaoBeneficiamento("A"); // aberta
		notaFornecedor.setDmTipoMoeda("N"); // nacional
		notaFornecedor.setRateioVlDescAcresc(SimNao.NAO);
		notaFornecedor.setDmTipoOperacaoConsumidorFinal(TipoOperacaoConsumidorFinal.NORMAL);
		notaFornecedor.setDmTipoPresencaComprador(TipoPresencaComprador.OPERACAO_NAO_PRESENCIAL_OUTROS);
		// The emission time is the current local time at the moment this default note is built.
		notaFornecedor.setHrEmissao(new LocalTime());
		notaFornecedor.setDmNotaLiberada("N"); // nao
		notaFornecedor.setDmLancamentoEfetivado("S"); // sim
		notaFornecedor.setVlIndEconomico(new Double(0D));
		notaFornecedor.setEmpresa(filter.getEmpresa());
		notaFornecedor.setUsuarioStamp(filter.getUsuarioStamp());
		// The default note's economic index is the one indiceEconomicoBO returns for the filter's
		// company. criaNota also passes filter.getIndiceEconomico() to createNota as a separate
		// argument.
		notaFornecedor.setIndiceEconomico(indiceEconomicoBO.get(filter.getEmpresa()));		
		return notaFornecedor;
	}	
	
	
}
