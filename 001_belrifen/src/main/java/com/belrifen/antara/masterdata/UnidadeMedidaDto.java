package com.belrifen.antara.masterdata;

/**
 * Register row with a unit-of-measure code and name, both kept as strings.
 */
public class UnidadeMedidaDto extends RegisterDto {

	private String cdUnidadeMedida;
	private String nmUnidadeMedida;
	/**
	 * @return the cdUnidadeMedida
	 */
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	/**
	 * @param cdUnidadeMedida the cdUnidadeMedida to set
	 */
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	/**
	 * @return the nmUnidadeMedida
	 */
	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}
	/**
	 * @param nmUnidadeMedida the nmUnidadeMedida to set
	 */
	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
	}
	
}
