/*
 * One row of a user's stock-taking log. StockAuditDAO.buscaLog fills it through query aliases that
 * match these field names. toFormattedVolume and toString then turn the row into a single display
 * line.
 */
package com.belrifen.antara.android.leathermaterialstocktaking.domain;

public class LeatherStockTakingLogItemDTO {

	private String dateString;

	private String volume;

	private String embalagem;

	private Integer anoVolume;
	private String auditBin;

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getAuditBin() {
		return auditBin;
	}

	public void setAuditBin(String auditBin) {
		this.auditBin = auditBin;
	}

	public String getDateString() {
		return dateString;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public String getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(String embalagem) {
		this.embalagem = embalagem;
	}

	public Integer getAnoVolume() {
		return anoVolume;
	}

	public void setAnoVolume(Integer anoVolume) {
		this.anoVolume = anoVolume;
	}

	/**
	 * Concatenation renders null parts as "null": volume "15", a null anoVolume and embalagem
	 * "Box" give "15 - null - Box".
	 */
	public String toFormattedVolume() {
		return new String(getVolume() + " - " + getAnoVolume() + " - " + getEmbalagem());
	}

	@Override
	public String toString() {
		// The bin suffix is appended only when auditBin is set; e.g. dateString "d", volume text
		// "15 - 3 - Box" and auditBin "B1" give "d/ 15 - 3 - Box / B1".
		if (getAuditBin() != null)
			return new String(getDateString() + "/ " + toFormattedVolume() + " / " + getAuditBin());

		return new String(getDateString() + "/ " + toFormattedVolume());
	}

}
