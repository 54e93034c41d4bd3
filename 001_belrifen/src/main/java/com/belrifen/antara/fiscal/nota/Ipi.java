/*
 * Holds the IPI data of one invoice item: tax situation, calculation type, unit value, item link
 * and stamp fields, beside the inherited rate, base and value.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.enums.PercentualValor;
import com.belrifen.antara.enums.SituacaoTributariaIPI;

import java.util.Date;

public class Ipi extends ImpostoItemNotaFiscal {

	private Integer idItemNotaFiscal;
	private ItemNotaFiscal itemNotaFiscal;
	private SituacaoTributariaIPI situacaoTributariaIPI;
	private PercentualValor tipoCalculo;
	private String usuarioStamp;
	private Date dataStamp;
	private Double vlUnitario;
	/**
	 * Unlike the ICMS classes, the setters here fire no property change. Only the inherited
	 * setPeAliquota, setVlBaseCalculo and setVlImposto notify listeners.
	 */
	public void setItemNotaFiscal(ItemNotaFiscal itemNotaFiscal) {
		this.itemNotaFiscal = itemNotaFiscal;
	}
	@Override
	public ItemNotaFiscal getItemNotaFiscal() {
		return this.itemNotaFiscal;
	}
	public void setSituacaoTributariaIPI(SituacaoTributariaIPI situacaoTributariaIPI) {
		this.situacaoTributariaIPI = situacaoTributariaIPI;
	}
	public SituacaoTributariaIPI getSituacaoTributariaIPI() {
		return this.situacaoTributariaIPI;
	}
	public void setTipoCalculo(PercentualValor tipoCalculo) {
		this.tipoCalculo = tipoCalculo;
	}
	public PercentualValor getTipoCalculo() {
		return this.tipoCalculo;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	public Date getDataStamp() {
		return this.dataStamp;
	}
	/**
	 * The id and the item reference are independent, and setting one does not change the other.
	 */
	public void setIdItemNotaFiscal(Integer idItemNotaFiscal) {
		this.idItemNotaFiscal = idItemNotaFiscal;
	}
	public Integer getIdItemNotaFiscal() {
		return this.idItemNotaFiscal;
	}
	public Double getVlUnitario() {
		return vlUnitario;
	}
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	
}
