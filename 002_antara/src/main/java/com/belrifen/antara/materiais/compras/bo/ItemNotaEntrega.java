/*
 * Row holder for the DAO's second lookup that pairs an invoice item id with its planned arrival
 * date; the DAO groups these rows by id and copies the date into matching ItemFornecido rows.
 */
package com.belrifen.antara.materiais.compras.bo;

import org.joda.time.LocalDate;

public class ItemNotaEntrega {
	private Integer idItemNotaFornecedor;
	private LocalDate dtEntregaPrevista;

	public Integer getIdItemNotaFornecedor() {
		return idItemNotaFornecedor;
	}

	public void setIdItemNotaFornecedor(Integer idItemNotaFornecedor) {
		this.idItemNotaFornecedor = idItemNotaFornecedor;
	}

	public LocalDate getDtEntregaPrevista() {
		return dtEntregaPrevista;
	}

	public void setDtEntregaPrevista(LocalDate dtEntregaPrevista) {
		this.dtEntregaPrevista = dtEntregaPrevista;
	}

}
