/*
 * Summary row identified by delivery week, country and article, carrying five per-article and five
 * per-country lists of ResumoCarteiraPedidoItemRepView. Besides the stored values it derives four
 * values from dtEntrega: the week number, the Monday and Sunday bounding that week, and a
 * composite string key. Each derived getter returns null when dtEntrega is null, except getKey,
 * which leaves the week part empty.
 */
package com.belrifen.antara.venda.pedido.report;

import java.io.Serializable;
import java.util.List;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * Row of the order portfolio summary: the week of a delivery date, a country and an article, with
 * the totals per article and per country of the five class buckets.
 */
public class ResumoCarteiraPedidoRepView implements Serializable {

	/**
	 * Any date of the week identifies the row; the derived getters reduce it to its ISO week.
	 */
	private LocalDate dtEntrega;
	private Integer idPais;
	private String nmPais;
	private Integer idArtigo;
	private String nmArtigo;
	/**
	 * All ten lists are stored as given and are null until set; none is created or merged here.
	 */
	private List<ResumoCarteiraPedidoItemRepView> itensArtigo1;
	private List<ResumoCarteiraPedidoItemRepView> itensArtigo2;
	private List<ResumoCarteiraPedidoItemRepView> itensArtigo3;
	private List<ResumoCarteiraPedidoItemRepView> itensArtigo4;
	private List<ResumoCarteiraPedidoItemRepView> itensArtigo5;
	private List<ResumoCarteiraPedidoItemRepView> itensPais1;
	private List<ResumoCarteiraPedidoItemRepView> itensPais2;
	private List<ResumoCarteiraPedidoItemRepView> itensPais3;
	private List<ResumoCarteiraPedidoItemRepView> itensPais4;
	private List<ResumoCarteiraPedidoItemRepView> itensPais5;

	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		this.dtEntrega = dtEntrega;
	}

	public Integer getIdPais() {
		return idPais;
	}

	public void setIdPais(Integer idPais) {
		this.idPais = idPais;
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	public Integer getIdArtigo() {
		return idArtigo;
	}

	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public List<ResumoCarteiraPedidoItemRepView> getItensArtigo1() {
		return itensArtigo1;
	}

	public void setItensArtigo1(List<ResumoCarteiraPedidoItemRepView> itensArtigo1) {
		this.itensArtigo1 = itensArtigo1;
	}

	public List<ResumoCarteiraPedidoItemRepView> getItensArtigo2() {
		return itensArtigo2;
	}

	public void setItensArtigo2(List<ResumoCarteiraPedidoItemRepView> itensArtigo2) {
		this.itensArtigo2 = itensArtigo2;
	}

	public List<ResumoCarteiraPedidoItemRepView> getItensArtigo3() {
		return itensArtigo3;
	}

	public void setItensArtigo3(List<ResumoCarteiraPedidoItemRepView> itensArtigo3) {
		this.itensArtigo3 = itensArtigo3;
	}

	public List<ResumoCarteiraPedidoItemRepView> getItensArtigo4() {
		return itensArtigo4;
	}

	public void setItensArtigo4(List<ResumoCarteiraPedidoItemRepView> itensArtigo4) {
		this.itensArtigo4 = itensArtigo4;
	}

	public List<ResumoCarteiraPedidoItemRepView> getItensArtigo5() {
		return itensArtigo5;
	}

	public void setItensArtigo5(List<ResumoCarteiraPedidoItemRepView> itensArtigo5) {
		this.itensArtigo5 = itensArtigo5;
	}

	public List<ResumoCarteiraPedidoItemRepView> getItensPais1() {
		return itensPais1;
	}

	public void setItensPais1(List<ResumoCarteiraPedidoItemRepView> itensPais1) {
		this.itensPais1 = itensPais1;
	}

	public List<ResumoCarteiraPedidoItemRepView> getItensPais2() {
		return itensPais2;
	}

	public void setItensPais2(List<ResumoCarteiraPedidoItemRepView> itensPais2) {
		this.itensPais2 = itensPais2;
	}

	public List<ResumoCarteiraPedidoItemRepView> getItensPais3() {
		return itensPais3;
	}

	public void setItensPais3(List<ResumoCarteiraPedidoItemRepView> itensPais3) {
		this.itensPais3 = itensPais3;
	}

	public List<ResumoCarteiraPedidoItemRepView> getItensPais4() {
		return itensPais4;
	}

	public void setItensPais4(List<ResumoCarteiraPedidoItemRepView> itensPais4) {
		this.itensPais4 = itensPais4;
	}

	public List<ResumoCarteiraPedidoItemRepView> getItensPais5() {
		return itensPais5;
	}

	public void setItensPais5(List<ResumoCarteiraPedidoItemRepView> itensPais5) {
		this.itensPais5 = itensPais5;
	}

	public Integer getNrSemana() {
		// Week number only, without its year, so week 5 of two different years gives the same 5;
		// getKey adds the week-year to keep them apart.
		return dtEntrega == null ? null : dtEntrega.getWeekOfWeekyear();
	}

	/**
	 * First day (Monday) of the week of the delivery date.
	 */
	public LocalDate getDtInicial() {
		// withDayOfWeek stays inside the same Monday-to-Sunday week, so for a Sunday delivery it
		// goes six days back, not one day forward.
		return dtEntrega == null ? null : dtEntrega.withDayOfWeek(DateTimeConstants.MONDAY);
	}

	/**
	 * Last day (Sunday) of the week of the delivery date.
	 */
	public LocalDate getDtFinal() {
		// For a Monday delivery this lands six days later and may fall in the next month or year.
		return dtEntrega == null ? null : dtEntrega.withDayOfWeek(DateTimeConstants.SUNDAY);
	}

	/**
	 * Key of the row: week number (with its year), country and article.
	 */
	public String getKey() {
		// The week-based year keeps a late-December date that lies in week 1 together with the
		// rest of that week 1; the week is not zero-padded here.
		String semana = dtEntrega == null ? "" : dtEntrega.getWeekOfWeekyear() + "/" + dtEntrega.getWeekyear();
		// Null parts become empty text, not "null": week 5, country 10 and article 300 give "5/" +
		// week-year + "|10|300", and no date, no country and article 7 give "||7".
		return semana + "|" + (idPais == null ? "" : idPais) + "|" + (idArtigo == null ? "" : idArtigo);
	}
}
