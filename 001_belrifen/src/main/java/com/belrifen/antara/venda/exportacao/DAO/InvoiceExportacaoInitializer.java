/*
 * Forces loading of the lazy object graph of an export invoice so it can be used once loaded. It
 * starts with the header associations and packing containers. It then walks each fiscal note down
 * through its customer note, note items, production batches, order movements and product details.
 * It finishes with the invoice's own items. The class holds no state, and every call to
 * Hibernate.initialize needs the entity's session to still be open.
 */
package com.belrifen.antara.venda.exportacao.DAO;

import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacao;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacaoItem;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacaoNotaFiscal;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;

import org.hibernate.Hibernate;

public class InvoiceExportacaoInitializer {

	public static void initialize(InvoiceExportacao invoiceExportacao) {
		Hibernate.initialize(invoiceExportacao);
		Hibernate.initialize(invoiceExportacao.getEmpresa());
		Hibernate.initialize(invoiceExportacao.getIndiceEconomico());
		Hibernate.initialize(invoiceExportacao.getCliente());
		Hibernate.initialize(invoiceExportacao.getCondicaoPagamento());
		// The payment condition is only dereferenced for its installments when present. The
		// general text is likewise initialized only when non-null.
		if(invoiceExportacao.getCondicaoPagamento() != null) {
			Hibernate.initialize(invoiceExportacao.getCondicaoPagamento().getParcelasCondicoesPagtos());
		}
		if(invoiceExportacao.getTextoGeral() != null) {
			Hibernate.initialize(invoiceExportacao.getTextoGeral());
		}
		//Empacotamento
		Hibernate.initialize(invoiceExportacao.getContainers());

		// The set of fiscal notes is iterated without a null check. Each note's customer note is
		// dereferenced directly, so it must exist.
		for (InvoiceExportacaoNotaFiscal invoiceExportacaoNotaFiscal : invoiceExportacao.getNotasFiscais()) {
			Hibernate.initialize(invoiceExportacaoNotaFiscal);
			Hibernate.initialize(invoiceExportacaoNotaFiscal.getInvoiceExportacao());
			Hibernate.initialize(invoiceExportacaoNotaFiscal.getNotaCliente());
			Hibernate.initialize(invoiceExportacaoNotaFiscal.getNotaCliente().getSerieNotaFiscal());
			Hibernate.initialize(invoiceExportacaoNotaFiscal.getNotaCliente().getPessoa());
			
			// The emptiness checks skip customer notes that have no index entries or no items.
			if(CollectionsUtil.isNotEmpty(invoiceExportacaoNotaFiscal.getNotaCliente().getNotasClientesIdx())) {
				for (NotaClienteIdx notaIDX : invoiceExportacaoNotaFiscal.getNotaCliente().getNotasClientesIdx()) {
					Hibernate.initialize(notaIDX);					
				}
			}
			
			if(CollectionsUtil.isNotEmpty(invoiceExportacaoNotaFiscal.getNotaCliente().getItensNotasClientes())) {
				for (ItemNotaCliente itemNotaCliente : invoiceExportacaoNotaFiscal.getNotaCliente().getItensNotasClientes()) {
					Hibernate.initialize(itemNotaCliente);
					Hibernate.initialize(itemNotaCliente.getUnidadeMedida());	
					if(CollectionsUtil.isNotEmpty(itemNotaCliente.getItensNotasOrdensProducoes())){
						for (ItemNotaOrdemProducao itemNotaOrdemProducao : itemNotaCliente.getItensNotasOrdensProducoes()) {
							Hibernate.initialize(itemNotaOrdemProducao);
							// After the batch is loaded, BatchInitializerFactory supplies an
							// initializer chosen for that batch. Per the comment below, it loads
							// the batch's BOM and routings when possible.
							Hibernate.initialize(itemNotaOrdemProducao.getBatch());
							
							//inicializa os bom e routings, quando possivel 							
							BatchInitializerFactory.getInitializer(itemNotaOrdemProducao.getBatch()).initialize(itemNotaOrdemProducao.getBatch());
							
						}
					}
					
					//Para inicializar o ITEM do pedido
					if(CollectionsUtil.isNotEmpty(itemNotaCliente.getMovimentosPedidos())){
						
						// Index entries are only loaded when the item has order movements. This
						// collection and each entry's indexing parameter are dereferenced without
						// null checks.
						for (ItemNotaClienteIdx itemNotaClienteIdx : itemNotaCliente.getItensNotasClientesIdx()) {
							Hibernate.initialize(itemNotaClienteIdx);
							Hibernate.initialize(itemNotaClienteIdx.getParametroIndexador());
							Hibernate.initialize(itemNotaClienteIdx.getParametroIndexador().getIndiceEconomico());
						}
						
						// For each movement, the order item, its order and its product are loaded,
						// in that order, before the product's details are walked.
						for(MovimentoPedido movimentoPedido : itemNotaCliente.getMovimentosPedidos()){
							Hibernate.initialize(movimentoPedido.getItemPedido());
							Hibernate.initialize(movimentoPedido.getItemPedido().getPedido());
							Hibernate.initialize(movimentoPedido.getItemPedido().getProduto());
							
							//Para inicializar o produto do item do pedido.
							for (ProdutoDetalhe produtoDetalhe : movimentoPedido.getItemPedido().getProduto().getProdutosDetalhes()) {
								// Each product detail is loaded with both its characteristic and
								// the chosen detail of that characteristic.
								Hibernate.initialize(produtoDetalhe);
								Hibernate.initialize(produtoDetalhe.getCaracteristica());
								Hibernate.initialize(produtoDetalhe.getDetalheCaracteristica());
							}
						}

					}
				}
			}
		}

		// Invoice items and their products are loaded last. This does not depend on the fiscal
		// notes walked above.
		for(InvoiceExportacaoItem item : invoiceExportacao.getItens()) {
			Hibernate.initialize(item);
			Hibernate.initialize(item.getProduto());
		}
	}
}
