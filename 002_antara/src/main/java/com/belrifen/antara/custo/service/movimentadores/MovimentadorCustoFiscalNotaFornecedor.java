/*
 * Produces cost movements for supplier-invoice documents by copying exit movements already
 * recorded against the production-order invoice items that received batches refer back to.
 * gerarMovimentos checks movimentaDocumento, loads the NotaFornecedor by the document's source id,
 * and walks each item's stock entries that carry a batch. For each entry, the item's devolução
 * view resolves the ItemNotaOrdemProducao for that batch, and the DAO returns that item's exit
 * movements. Each exit movement is cloned through createClone, with its value scaled by the share
 * of the production-order quantity held in the stock entry.
 */
package com.belrifen.antara.custo.service.movimentadores;

import com.belrifen.antara.custo.dao.MovimentoCustoFiscalDAO;
import com.belrifen.antara.custo.domain.MovimentoCustoFiscal;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.TipoDocumentoEnum;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorDevolucao;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

/**
 * repescar itens de nota de fornecedor
 * repescar itens de nota ordem de produção
 * Considere o percentual entre o item de ordem de produção e a quantidade substituida
 * Pesque o movimento de saida
 * 
 * copie e multiplique
 *
 */
@AntaraService
public class MovimentadorCustoFiscalNotaFornecedor implements MovimentadorCustoFiscal {

	@Resource
	protected DaoManager dao;

	@Resource
	protected MovimentoCustoFiscalDAO movimentoCustoFiscalDAO;

	@Override
	public boolean movimentaDocumento(Documento documento) {
		// Only non-null documents typed NOTA_FORNECEDOR are accepted, and gerarMovimentos repeats
		// this check, so changing it changes which documents get movements.
		return documento != null && TipoDocumentoEnum.NOTA_FORNECEDOR == documento.getDmTipoDocumento();
	}

	@Override
	public List<MovimentoCustoFiscal> gerarMovimentos(Documento documento) {
		List<MovimentoCustoFiscal> result = new ArrayList<>();

		if (!movimentaDocumento(documento)) {
			return result;
		}

		// The source id is narrowed to int to look up the invoice; a missing invoice or one
		// without items gives the empty list.
		NotaFornecedor notaFornecedor = dao.get(NotaFornecedor.class, documento.getIdSource().intValue());

		if (notaFornecedor == null || CollectionsUtil.isEmpty(notaFornecedor.getItensNotasFornecedores())) {
			return result;
		}

		for (ItemNotaFornecedor itemNotaFornecedor : notaFornecedor.getItensNotasFornecedores()) {

			if (CollectionsUtil.isEmpty(itemNotaFornecedor.getEstoquesItensNotasFornecedores())) {
				continue;
			}

			for (EstoqueItemNotaFornecedor estoqueItemNotaFornecedor : itemNotaFornecedor
					.getEstoquesItensNotasFornecedores()) {
				Batch batch = estoqueItemNotaFornecedor.getBatch();
				// Entries without a batch, without a referenced production-order item, or without
				// prior exit movements are skipped, so they add nothing instead of stopping the
				// whole invoice.
				if (batch == null) {
					continue;
				}

				ItemNotaFornecedorDevolucao itemNotaFornecedorDevolucao = itemNotaFornecedor
						.toItemNotaFornecedorDevolucao();
				itemNotaFornecedorDevolucao.getItensNotasFiscasFornecedoresClientes();
				ItemNotaOrdemProducao itemNotaOrdemProducao = itemNotaFornecedorDevolucao
						.getItemNotaOrdemProducaoReferente(batch);

				if (itemNotaOrdemProducao == null) {
					continue;
				}

				List<MovimentoCustoFiscal> movimentosSaidaItemNotaCliente = movimentoCustoFiscalDAO
						.queryMovimentosSaidaFromItemNotaOrdemProducao(itemNotaOrdemProducao);

				if (CollectionsUtil.isEmpty(movimentosSaidaItemNotaCliente)) {
					continue;
				}

				// Fraction of the production-order item's managerial quantity held by this stock
				// entry: for example, 30 of 120 gives 0.25, so an exit movement worth 200 is
				// cloned at 50.
				Double peDevolucao = DecimalUtil.dividir(estoqueItemNotaFornecedor.getQtEstoqueGerencial(),
						itemNotaOrdemProducao.getQtGerencial(), 16);

				for (MovimentoCustoFiscal movimentoCustoFiscal : movimentosSaidaItemNotaCliente) {
					MovimentoCustoFiscal novoMovimento = this.createClone(movimentoCustoFiscal);
					novoMovimento.setVlMovimento(DecimalUtil
							.multiplicar(2, movimentoCustoFiscal.getVlMovimento(), peDevolucao));
					result.add(novoMovimento);
				}
			}

		}

		return result;
	}

	/**
	 * Copies only batch, cost type and company; the caller then sets the scaled value, and every
	 * other field keeps what a new MovimentoCustoFiscal starts with.
	 */
	private MovimentoCustoFiscal createClone(MovimentoCustoFiscal movimentoOriginal) {
		MovimentoCustoFiscal movimento = new MovimentoCustoFiscal();
		movimento.setBatch(movimentoOriginal.getBatch());
		movimento.setTipoCustoIntegradoFiscal(movimentoOriginal.getTipoCustoIntegradoFiscal());
		movimento.setEmpresa(movimentoOriginal.getEmpresa());
		return movimento;
	}

}
