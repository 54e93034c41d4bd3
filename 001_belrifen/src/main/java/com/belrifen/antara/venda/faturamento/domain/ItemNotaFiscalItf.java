/*
 * Read-only contract for one item of a nota: its nature, text, characteristic details, fiscal
 * classification, origin code, sequence, product and owning NotaFiscalItf. Quantities and units
 * come in two parallel forms, plain and "Ger", and per-index records are looked up by
 * IndiceEconomico.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public interface ItemNotaFiscalItf {

	ItemNatureza getItemNatureza();

	String getTxItem();

	DetalheCaracteristica getEstadoPele();

	/**
	 * Keyed by an Imposto entity; the overload below takes a TipoImpostoEnum, which is the one
	 * without the deprecation mark.
	 */
	@Deprecated
	ItemNotaFiscalImpostoIdxItf getItemNotaImpostoIdx(IndiceEconomico indice, Imposto imp);

	ItemNotaFiscalImpostoIdxItf getItemNotaImpostoIdx(IndiceEconomico indice, TipoImpostoEnum tipoImpostoEnum);

	/**
	 * Unlike the two lookups above, this returns the per-index record of the item itself rather
	 * than of one of its taxes.
	 */
	ItemNotaFicalIdxItf getItemNotaIdx(IndiceEconomico indice);

	ClassificacaoFiscal getClassificacaoFiscal();

	String getDmOrigemProduto();

	Integer getSqItemNota();

	UnidadeMedida getUnidadeMedida();

	UnidadeMedida getUnidadeMedidaGer();

	/**
	 * getQtItem pairs with getUnidadeMedida and getQtItemGer with getUnidadeMedidaGer, so a caller
	 * reads each quantity with its matching unit.
	 */
	Double getQtItem();

	Double getQtItemGer();

	DetalheCaracteristica getArtigo();

	Produto getProduto();

	NotaFiscalItf getNotaFiscal();
}
