package com.belrifen.antara.fiscal.nota;

import java.util.Date;

/**
 * Import duties for one invoice item: customs expenses and IOF.
 */
public class ImpostoImportacao extends ImpostoItemNotaFiscal{

	private Integer idItemNotaFiscal;
	private ItemNotaFiscal itemNotaFiscal;
	private Double vlDespesasAduaneiras;
	private Double vlIof;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * @return the idItemNotaFiscal
	 */
	public Integer getIdItemNotaFiscal() {
		return idItemNotaFiscal;
	}
	/**
	 * @param idItemNotaFiscal the idItemNotaFiscal to set
	 */
	public void setIdItemNotaFiscal(Integer idItemNotaFiscal) {
		// None of these setters fire change events. Only the base class properties notify
		// listeners.
		this.idItemNotaFiscal = idItemNotaFiscal;
	}
	/**
	 * @return the vlDespesasAduaneiras
	 */
	public Double getVlDespesasAduaneiras() {
		return vlDespesasAduaneiras;
	}
	/**
	 * @param vlDespesasAduaneiras the vlDespesasAduaneiras to set
	 */
	public void setVlDespesasAduaneiras(Double vlDespesasAduaneiras) {
		this.vlDespesasAduaneiras = vlDespesasAduaneiras;
	}
	/**
	 * @return the vlIof
	 */
	public Double getVlIof() {
		return vlIof;
	}
	/**
	 * @param vlIof the vlIof to set
	 */
	public void setVlIof(Double vlIof) {
		this.vlIof = vlIof;
	}
	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	/**
	 * @param usuarioStamp the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	/**
	 * @return the dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}
	/**
	 * @param dataStamp the dataStamp to set
	 */
	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	/**
	 * The item reference is held separately from idItemNotaFiscal, and neither setter updates the
	 * other.
	 */
	public void setItemNotaFiscal(ItemNotaFiscal itemNotaFiscal) {
		this.itemNotaFiscal = itemNotaFiscal;
	}
	@Override
	public ItemNotaFiscal getItemNotaFiscal() {
		return this.itemNotaFiscal;
	}		
}
