/*
 * Adapts a Volume, a Produto, two numeric quantities and a balance date into text and number
 * fields for a report label. The piece and area getters delegate to the quantity getters, which
 * turn a null Number into 0. The product, pallet, barcode, volume-number and date getters
 * dereference their fields directly, so those fields must be set before the report reads them.
 */
package com.belrifen.antara.industrial.classificacao.report;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class ClassificacaoSubprodutoEtiquetaRepView implements Serializable {

	private Volume volume;
	private Produto produto;
	private Number quantidade;
	private Number quantidadeGer;
	private LocalDate dtSaldo;

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		this.volume = volume;
	}

	public String getProduto() {
		return produto.toFormattedString();
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public Integer getQuantidade() {
		// intValue narrows a non-integer Number, so a Double of 12.7 is read as 12.
		return quantidade == null ? 0 : quantidade.intValue();
	}

	public void setQuantidade(Number quantidade) {
		this.quantidade = quantidade;
	}

	public Double getQuantidadeGer() {
		return quantidadeGer == null ? 0 : quantidadeGer.doubleValue();
	}

	public void setQuantidadeGer(Number quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}

	public LocalDate getDtSaldo() {
		return dtSaldo;
	}

	public void setDtSaldo(LocalDate dtSaldo) {
		this.dtSaldo = dtSaldo;
	}

	public String getPalletNr() {
		return volume.toFormatedString();
	}

	public String getDataFormatada() {
		return dtSaldo.toString(DateTimeFormat.shortDate());
	}

	public Integer getPecas() {
		return this.getQuantidade();
	}

	public Double getArea() {
		return this.getQuantidadeGer();
	}

	public String getBarcode() {
		// The barcode text is "VO" followed by the volume id, so id 345 gives "VO345".
		return "VO" + volume.getIdVolume();
	}

	public String getDtHoraEmissaoEtiqueta() {
		// Prints the local time at the moment the getter runs rather than a stored issue time, so
		// two reads can differ.
		return DateTimeFormat.shortDateTime().print(new LocalDateTime());
	}

	public Long getNrVolume() {
		return volume.getNrVolume();
	}

}
