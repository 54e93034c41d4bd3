package com.belrifen.antara.masterdata;

/**
 * Register row with a currency code and name, both kept as strings.
 */
public class MoedaDto extends RegisterDto {

	private String cdMoeda;
	private String nmMoeda;
	/**
	 * @return the cdMoeda
	 */
	public String getCdMoeda() {
		return cdMoeda;
	}
	/**
	 * @param cdMoeda the cdMoeda to set
	 */
	public void setCdMoeda(String cdMoeda) {
		this.cdMoeda = cdMoeda;
	}
	/**
	 * @return the nmMoeda
	 */
	public String getNmMoeda() {
		return nmMoeda;
	}
	/**
	 * @param nmMoeda the nmMoeda to set
	 */
	public void setNmMoeda(String nmMoeda) {
		this.nmMoeda = nmMoeda;
	}
	
}
