/*
 * Suggests a unit price for a supplier note item and writes it into each economic index the item
 * tracks. A chain of guards returns silently when the item, note, emission date, note index, note
 * type, price origin or product is missing. The price is looked up through
 * ExtratorValorUnitarioService, using a filter built from the item and a unit of measure. It is
 * then converted by IndiceEconomicoBO into all currencies at the note's emission date.
 */
package com.belrifen.antara.materiais.recebimento.bo.nota;

import com.belrifen.antara.enums.OrigemPrecoUnitario;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.materiais.compras.domain.ValorUnitarioDTO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.TipoNota;
import com.belrifen.system.ServerFacade;

import java.io.Serializable;
import java.util.List;

public class SugestaoValorUnitarioItemNota implements Serializable{

	private IndiceEconomicoBO indiceEconomicoBO;
	protected ExtratorValorUnitarioService extratorValorUnitarioService;

	public SugestaoValorUnitarioItemNota(IndiceEconomicoBO indiceEconomicoBO) {
		super();
		this.indiceEconomicoBO = indiceEconomicoBO;
	}

	public void sugestionValorUnitario(ItemNotaFornecedor itemNotaFornecedor) {

		if (itemNotaFornecedor == null) {
			return;
		}

		// nota == null ou dados essenciais não setados não implementa preço
		NotaFornecedor notaFornecedor = itemNotaFornecedor.getNotaFornecedor();
		if ((notaFornecedor == null) || (notaFornecedor.getDtEmissao() == null) || (notaFornecedor.getIndiceEconomico() == null)) {
			return;
		}

		// origem da nota não setada não implementa
		TipoNota tipoNota = notaFornecedor.getTipoNota();
		if ((tipoNota == null) || (tipoNota.getOrigemPrecoUnitario() == null)) {
			return;
		}

		Produto produto = itemNotaFornecedor.getProduto();
		if (produto == null) {
			return;
		}

		// A null result means no price was found for either unit, and the item is left unchanged.
		ValorUnitarioDTO valorUnitarioDTO = pesquisaValorUnitario(itemNotaFornecedor);

		if (valorUnitarioDTO == null) {
			return;
		}

		// Conversion starts from the index of the found price's indexer, which need not be the
		// note's index; each converted value becomes the unit price of the item's index row for
		// that same index.
		List<ValorIndiceConvertido> valoresIndices = indiceEconomicoBO.converteTodasMoedas(notaFornecedor.getEmpresa(), valorUnitarioDTO.getParametroIndexador().getIndiceEconomico(), valorUnitarioDTO.getVlUnitario(), notaFornecedor.getDtEmissao());

		for (ValorIndiceConvertido valorIndice : valoresIndices) {
			ItemNotaFornecedorIdx idx = itemNotaFornecedor.getItemNotaFornecedorIdx(valorIndice.getIndiceEconomico());
			idx.setVlPrecoUnitario(valorIndice.getValor());
		}
	}

	/**
	 * The getUnidadeMedidaGer unit is tried first, and the item's own unit only when that one is
	 * missing or yields nothing; with neither unit set the result is null.
	 */
	private ValorUnitarioDTO pesquisaValorUnitario(ItemNotaFornecedor itemNotaFornecedor) {
		ValorUnitarioDTO valoresUnitario = null;
		if (itemNotaFornecedor.getUnidadeMedidaGer() != null) {
			valoresUnitario = getExtratorValorUnitarioService().getValorUnitario(new ExtratorValorUnitarioItemNotaFornecedor(itemNotaFornecedor, itemNotaFornecedor.getUnidadeMedidaGer()));
			if (valoresUnitario != null) {
				return valoresUnitario;
			}
		}

		if (itemNotaFornecedor.getUnidadeMedida() != null) {
			valoresUnitario = getExtratorValorUnitarioService().getValorUnitario(new ExtratorValorUnitarioItemNotaFornecedor(itemNotaFornecedor, itemNotaFornecedor.getUnidadeMedida()));
		}

		return valoresUnitario;
	}

	/**
	 * The service is looked up by bean name only while the field is null, so a value already
	 * placed in the protected field is kept.
	 */
	public ExtratorValorUnitarioService getExtratorValorUnitarioService() {
		if (extratorValorUnitarioService == null) {
			extratorValorUnitarioService = ServerFacade.getBo("extratorValorUnitarioService", ExtratorValorUnitarioService.class);
		}
		return extratorValorUnitarioService;
	}

	/**
	 * Adapts one item and one chosen unit to the filter the extractor reads; the note is captured
	 * at construction, while origin, company and index are read from it on each call.
	 */
	private class ExtratorValorUnitarioItemNotaFornecedor implements ExtratorValorUnitarioFilter {
		private ItemNotaFornecedor itemNotaFornecedor;
		private NotaFornecedor notaFornecedor;
		private UnidadeMedida unidadeMedida;

		public ExtratorValorUnitarioItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor, UnidadeMedida unidadeMedida) {
			super();
			this.itemNotaFornecedor = itemNotaFornecedor;
			this.unidadeMedida = unidadeMedida;
			this.notaFornecedor = itemNotaFornecedor.getNotaFornecedor();
		}

		@Override
		public OrigemPrecoUnitario getOrigem() {
			// The note type and its origin are non-null here because sugestionValorUnitario checks
			// both before any filter is built.
			return notaFornecedor.getTipoNota().getOrigemPrecoUnitario();
		}

		@Override
		public Produto getProduto() {
			return itemNotaFornecedor.getProduto();
		}

		@Override
		public Empresa getEmpresa() {
			return notaFornecedor.getEmpresa();
		}

		@Override
		public IndiceEconomico getIndiceEconomico() {
			return notaFornecedor.getIndiceEconomico();
		}

		@Override
		public UnidadeMedida getUnidadeMedida() {
			return unidadeMedida;
		}
	}
}
