/*
 * Represents one value of a report row: an article and a raw-material class identify the row, a
 * column name and id identify the column, and the value is held either as a number or as text. The
 * id getters required by the totalizer interface turn a null article into 0, and getNmLinha builds
 * the row label from the two names.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.service.ClassificacaoPeleWetBlueChaveTotalizadorInterface;

import java.io.Serializable;

public class ClassificacaoPeleWetBlue implements Serializable, ClassificacaoPeleWetBlueChaveTotalizadorInterface {

	private String      nmArtigo;
	private Integer     idArtigo;
	private String 		nmClasseMateriaPrima;
	private Integer     idClasseMateriaPrima;
	private String   	nmColuna;
	private Double      valorDouble;
	private String 		valorString;
	private Integer     idClasseColuna;

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmColuna() {
		return nmColuna;
	}

	public void setNmColuna(String nmColuna) {
		this.nmColuna = nmColuna;
	}

	public void setValorDouble(Double valor) {
		this.valorDouble = valor;
	}

	public Double getValorDouble() {
		// A missing number reads as 0.0, so sums over rows treat unset values as zero. The int 0
		// is widened to double before boxing.
		return valorDouble == null ? 0 : valorDouble.doubleValue();
	}

	public void setValorString(String valorString) {
		this.valorString = valorString;
	}

	public String getValorString() {
		return valorString;
	}

	@Override
	public Integer getIdArtigo() {
		return idArtigo == null ? new Integer(0) : idArtigo;
	}

	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	public String getNmClasseMateriaPrima() {
		return nmClasseMateriaPrima;
	}

	public void setNmClasseMateriaPrima(String nmClasseMateriaPrima) {
		this.nmClasseMateriaPrima = nmClasseMateriaPrima;
	}

	public Integer getIdClasseMateriaPrima() {
		return idClasseMateriaPrima == null ? new Integer(0) : idClasseMateriaPrima;
	}

	public void setIdClasseMateriaPrima(Integer idClasseMateriaPrima) {
		this.idClasseMateriaPrima = idClasseMateriaPrima;
	}

	/**
	 * Checks the raw field, so a row with no article id counts as new even though getIdArtigo
	 * reports it as 0.
	 */
	public boolean isNew(){
		return this.idArtigo == null;
	}

	public void setIdClasseColuna(Integer idClasseColuna) {
		this.idClasseColuna = idClasseColuna;
	}

	public Integer getIdClasseColuna() {
		return idClasseColuna;
	}

	@Override
	public Integer getIdClasse() {
		// Returns the raw field, so null stays null here, unlike getIdClasseMateriaPrima, which
		// maps null to 0.
		return this.idClasseMateriaPrima;
	}
	
	public String getNmLinha() {
		// Joins the article and class names with " / ", and each null name becomes empty. For
		// example, article "A" with no class gives "A / ".
		StringBuilder sinfoReport = new StringBuilder();
		sinfoReport.append(this.getNmArtigo() == null ? "" : this.getNmArtigo());
		sinfoReport.append(" / ");
		sinfoReport.append(this.getNmClasseMateriaPrima() == null ? "" : this.getNmClasseMateriaPrima());
		return sinfoReport.toString();
	}
	
}
