package com.belrifen.antara.masterdata;

/**
 * Register row for a fiscal classification: a numeric code, a name and a percentage field.
 */
public class ClassificacaoFiscalDto extends RegisterDto {
	private long nrNcm;
	private String nmClassificacaoFiscal;
	/**
	 * Stored as a double, so decimal percentages may not be exact.
	 */
	private double peIpi;
	/**
	 * @return the nrNcm
	 */
	public long getNrNcm() {
		return nrNcm;
	}
	/**
	 * @param nrNcm the nrNcm to set
	 */
	public void setNrNcm(long nrNcm) {
		this.nrNcm = nrNcm;
	}
	/**
	 * @return the nmClassificacaoFiscal
	 */
	public String getNmClassificacaoFiscal() {
		return nmClassificacaoFiscal;
	}
	/**
	 * @param nmClassificacaoFiscal the nmClassificacaoFiscal to set
	 */
	public void setNmClassificacaoFiscal(String nmClassificacaoFiscal) {
		this.nmClassificacaoFiscal = nmClassificacaoFiscal;
	}
	/**
	 * @return the peIpi
	 */
	public double getPeIpi() {
		return peIpi;
	}
	/**
	 * @param peIpi the peIpi to set
	 */
	public void setPeIpi(double peIpi) {
		this.peIpi = peIpi;
	}
	
}
