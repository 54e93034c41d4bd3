/*
 * Converts persistent entities into flat report views, one static method per level: note, note
 * item, shipment lot and the production order item that draws on the lot. Each method builds a new
 * view, copies scalar fields, and turns unit and characteristic objects into a code or a name
 * through two helpers that tolerate null.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.ContagemEstoqueCouroNotaReportView;
import com.belrifen.antara.materiais.estoquecouro.domain.ItemNotaEstoqueReportView;
import com.belrifen.antara.materiais.estoquecouro.domain.LoteExpedienteItemNotaReportView;
import com.belrifen.antara.materiais.estoquecouro.domain.OrdemProducaoItemNotaReportView;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

/**
 * Turns the supplier notes, their items, the shipment lots and the production orders that consume
 * them into the rows of the leather stock count report. Only fields are copied; the tree is linked
 * by the report service.
 */
public class ContagemEstoqueCouroTransformer {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private ContagemEstoqueCouroTransformer() {
	}

	/**
	 * A null note throws NullPointerException; number and series are copied even when null.
	 */
	public static ContagemEstoqueCouroNotaReportView transformToContagemEstoqueCouroNotaReportView(NotaFornecedor nota) {
		ContagemEstoqueCouroNotaReportView view = new ContagemEstoqueCouroNotaReportView();
		view.setNrNotaFornecedor(nota.getNrNotaFiscalFornecedor());
		view.setNrSerie(nota.getNrSerieFornecedor());
		Pessoa fornecedor = nota.getEmitente();
		// Without an issuer the supplier code and name stay null and the row is still returned.
		if (fornecedor != null) {
			view.setCdFornecedor(fornecedor.getCdPessoa());
			view.setNmFornecedor(fornecedor.getNmRazaoSocial());
		}
		return view;
	}

	public static ItemNotaEstoqueReportView transformToItemNotaEstoqueReportView(ItemNotaFornecedor item) {
		ItemNotaEstoqueReportView view = new ItemNotaEstoqueReportView();
		Produto produto = item.getProduto();
		if (produto != null) {
			view.setCdProduto(produto.getCdProduto());
			view.setNmProduto(produto.getNmProduto());
		}
		view.setQtItem(item.getQtItem());
		// Units go through the helper, so a missing unit gives a null code rather than an
		// exception.
		view.setCdUnidadeMedida(cdUnidadeMedida(item.getUnidadeMedida()));
		view.setQtItemGer(item.getQtItemGer());
		view.setCdUnidadeMedidaGer(cdUnidadeMedida(item.getUnidadeMedidaGer()));
		return view;
	}

	/**
	 * The lot balance starts at the lot's entry quantities; the order rows lower it as the report
	 * reads them.
	 */
	public static LoteExpedienteItemNotaReportView transformToLoteExpedienteItemNotaReportView(LoteExpedienteItemNotaFornecedor loteItemNota) {
		// The lot link must be present: toFormatedString and the getters are called on it with no
		// null check.
		LoteExpediente lote = loteItemNota.getLoteExpediente();
		LoteExpedienteItemNotaReportView view = new LoteExpedienteItemNotaReportView();
		view.setLoteExpediente(lote.toFormatedString());
		view.setNmArtigo(nmDetalhe(lote.getArtigo()));
		// Entry quantities keep null when the lot has none, while the balances below start at 0; a
		// lot with principal 120.5 and gerencial null gives qtEntrada 120.5, qtSaldo 120.5,
		// qtEntradaGer null and qtSaldoGer 0.
		view.setQtEntrada(lote.getQtPrincipal());
		view.setQtEntradaGer(lote.getQtGerencial());
		view.setQtSaldo(lote.getQtPrincipal() == null ? 0d : lote.getQtPrincipal());
		view.setQtSaldoGer(lote.getQtGerencial() == null ? 0d : lote.getQtGerencial());
		view.setCdUnidadeMedida(cdUnidadeMedida(lote.getUnidadeMedidaEst()));
		view.setCdUnidadeMedidaGer(cdUnidadeMedida(lote.getUnidadeMedidaEstGer()));
		return view;
	}

	public static OrdemProducaoItemNotaReportView transformToOrdemProducaoItemNotaReportView(ItemAberturaOP itemAbertura) {
		OrdemProducaoItemNotaReportView view = new OrdemProducaoItemNotaReportView();
		AberturaOP abertura = itemAbertura.getAberturaOP();
		if (abertura != null) {
			// The date is set only when present, so a missing date leaves the view's own default
			// in place.
			if (abertura.getDtAberturaOp() != null) {
				view.setDtAberturaOp(abertura.getDtAberturaOp());
			}
			if (abertura.getOrdemProducao() != null) {
				// Order text and article name both come from the order; a missing order leaves
				// both unset.
				view.setOrdemProducao(abertura.getOrdemProducao().toFormatedString());
				view.setNmDetalheCaracteristica(nmDetalhe(abertura.getOrdemProducao().getArtigo()));
			}
		}
		// Unlike the lot's entry fields, missing quantities here become 0: a null quantidade with
		// a quantidadeGer of 3.0 gives 0 and 3.0.
		view.setQtEntrada(itemAbertura.getQuantidade() == null ? 0d : itemAbertura.getQuantidade());
		view.setQtEntradaGer(itemAbertura.getQuantidadeGer() == null ? 0d : itemAbertura.getQuantidadeGer());
		return view;
	}

	private static String cdUnidadeMedida(UnidadeMedida unidadeMedida) {
		return unidadeMedida == null ? null : unidadeMedida.getCdUnidadeMedida();
	}

	/**
	 * Returns the characteristic's name, or null when no characteristic is given.
	 */
	private static String nmDetalhe(DetalheCaracteristica detalhe) {
		return detalhe == null ? null : detalhe.getNmDetalheCaracteristica();
	}
}
