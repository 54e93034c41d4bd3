/*
 * Holds one row of summary figures as a mutable JavaBean. The figures are a quantity, an average
 * value and a total value, each given overall, for Pais and for Exportacao. Beside them sit the
 * matching pressuposto quantities and values, the week, month and year of the row, and the unit of
 * measure and economic index ids. The class computes nothing: each value goes in through its
 * setter and comes back unchanged from its getter, so whoever fills the row must keep averages and
 * totals consistent.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.ZonaVenda;

import java.io.Serializable;

/**
 * Default Java serialization writes every non-transient field, so the referenced ZonaVenda and
 * Pais objects go into the serialized form along with the row.
 */
public class ResumoComandaVenda implements Serializable {

	/**
	 * Null until set, as are ordenacao, pais, the unit-of-measure and economic-index fields and
	 * nrPedido; only the Double and Integer figures and period numbers get a zero default.
	 */
	private ZonaVenda zonaVenda;
	/**
	 * The first triple is the overall figure, and the same quantity, average and total follow for
	 * Pais and then for Exportacao. A setter called with null replaces the zero default, so after
	 * that a getter can return null.
	 */
	private Double qtPesQuadrados = 0D;
	private Double vlPrecoMedio = 0D;
	private Double vlPrecoTotal = 0D;
	private Double qtPesQuadradosPais = 0D;
	private Double vlPrecoMedioPais = 0D;
	private Double vlPrecoTotalPais = 0D;
	private Double qtPesQuadradosExportacao = 0D;
	private Double vlPrecoMedioExportacao = 0D;
	private Double vlPrecoTotalExportacao = 0D;
	/**
	 * Week, month and year start at 0, and toString prints them as they are, so an unfilled period
	 * shows as 0 rather than null.
	 */
	private Integer nrSemana = 0;
	private Integer nrMes = 0;
	private Integer nrAno = 0;
	private String ordenacao;
	private Pais pais;
	/**
	 * Pressuposto quantity and value are kept separately for Pais and Exportacao, and each starts
	 * at 0 like the figures above.
	 */
	private Double qtPressupostoPais = 0D;
	private Double qtPressupostoExportacao = 0D;
	private Double vlPressupostoPais = 0D;
	private Double vlPressupostoExportacao = 0D;
	private Double vlPrecoMedioPressupostoPais = 0D;
	private Double vlPrecoMedioPressupostoExportacao = 0D;
	/**
	 * Nothing in the class checks that these ids agree with the cdUnidadeMedida and
	 * nmUnidadeMedida text; each field is set on its own.
	 */
	private Integer idUnidadeMedidaPressuposto;
	private String cdUnidadeMedida;
	private String nmUnidadeMedida;
	private Integer idIndiceEconomicoPressuposto;
	private Integer nrPedido;
	
	public ZonaVenda getZonaVenda() {
		return zonaVenda;
	}

	public void setZonaVenda(ZonaVenda zonaVenda) {
		this.zonaVenda = zonaVenda;
	}

	public Double getQtPesQuadrados() {
		return qtPesQuadrados;
	}

	public void setQtPesQuadrados(Double qtPesQuadrados) {
		this.qtPesQuadrados = qtPesQuadrados;
	}

	public Double getVlPrecoMedio() {
		return vlPrecoMedio;
	}

	public void setVlPrecoMedio(Double vlPrecoMedio) {
		this.vlPrecoMedio = vlPrecoMedio;
	}

	public Double getVlPrecoTotal() {
		return vlPrecoTotal;
	}

	public void setVlPrecoTotal(Double vlPrecoTotal) {
		this.vlPrecoTotal = vlPrecoTotal;
	}

	public Double getQtPesQuadradosPais() {
		return qtPesQuadradosPais;
	}

	public void setQtPesQuadradosPais(Double qtPesQuadradosPais) {
		this.qtPesQuadradosPais = qtPesQuadradosPais;
	}

	public Double getVlPrecoMedioPais() {
		return vlPrecoMedioPais;
	}

	public void setVlPrecoMedioPais(Double vlPrecoMedioPais) {
		this.vlPrecoMedioPais = vlPrecoMedioPais;
	}

	public Double getVlPrecoTotalPais() {
		return vlPrecoTotalPais;
	}

	public void setVlPrecoTotalPais(Double vlPrecoTotalPais) {
		this.vlPrecoTotalPais = vlPrecoTotalPais;
	}

	public Double getQtPesQuadradosExportacao() {
		return qtPesQuadradosExportacao;
	}

	public void setQtPesQuadradosExportacao(Double qtPesQuadradosExportacao) {
		this.qtPesQuadradosExportacao = qtPesQuadradosExportacao;
	}

	public Double getVlPrecoMedioExportacao() {
		return vlPrecoMedioExportacao;
	}

	public void setVlPrecoMedioExportacao(Double vlPrecoMedioExportacao) {
		this.vlPrecoMedioExportacao = vlPrecoMedioExportacao;
	}

	public Double getVlPrecoTotalExportacao() {
		return vlPrecoTotalExportacao;
	}

	public void setVlPrecoTotalExportacao(Double vlPrecoTotalExportacao) {
		this.vlPrecoTotalExportacao = vlPrecoTotalExportacao;
	}

	public Double getVlPrecoMedioPressupostoPais() {
		return vlPrecoMedioPressupostoPais;
	}

	public void setVlPrecoMedioPressupostoPais(Double vlPrecoMedioPressupostoPais) {
		this.vlPrecoMedioPressupostoPais = vlPrecoMedioPressupostoPais;
	}

	public Double getVlPrecoMedioPressupostoExportacao() {
		return vlPrecoMedioPressupostoExportacao;
	}

	public void setVlPrecoMedioPressupostoExportacao(
			Double vlPrecoMedioPressupostoExportacao) {
		this.vlPrecoMedioPressupostoExportacao = vlPrecoMedioPressupostoExportacao;
	}

	public Integer getNrSemana() {
		return nrSemana;
	}

	public void setNrSemana(Integer nrSemana) {
		this.nrSemana = nrSemana;
	}

	public String getOrdenacao() {
		return ordenacao;
	}

	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}

	public Integer getIdIndiceEconomicoPressuposto() {
		return idIndiceEconomicoPressuposto;
	}

	public void setIdIndiceEconomicoPressuposto(Integer idIndiceEconomicoPressuposto) {
		this.idIndiceEconomicoPressuposto = idIndiceEconomicoPressuposto;
	}

	public Integer getIdUnidadeMedidaPressuposto() {
		return idUnidadeMedidaPressuposto;
	}

	public void setIdUnidadeMedidaPressuposto(Integer idUnidadeMedidaPressuposto) {		
		this.idUnidadeMedidaPressuposto = idUnidadeMedidaPressuposto;
	}

	public Integer getNrMes() {
		return nrMes;
	}

	public void setNrMes(Integer nrMes) {
		this.nrMes = nrMes;
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		this.pais = pais;
	}

	public Double getQtPressupostoPais() {
		return qtPressupostoPais;
	}

	public void setQtPressupostoPais(Double qtPressupostoPais) {
		this.qtPressupostoPais = qtPressupostoPais;
	}

	public Double getQtPressupostoExportacao() {
		return qtPressupostoExportacao;
	}

	public void setQtPressupostoExportacao(Double qtPressupostoExportacao) {
		this.qtPressupostoExportacao = qtPressupostoExportacao;
	}

	public Double getVlPressupostoPais() {
		return vlPressupostoPais;
	}

	public void setVlPressupostoPais(Double vlPressupostoPais) {
		this.vlPressupostoPais = vlPressupostoPais;
	}

	public Double getVlPressupostoExportacao() {
		return vlPressupostoExportacao;
	}

	public void setVlPressupostoExportacao(Double vlPressupostoExportacao) {
		this.vlPressupostoExportacao = vlPressupostoExportacao;
	}

	/**
	 * nrPedido has no default and toString leaves it out, so two rows that differ only in order
	 * number print the same text.
	 */
	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		this.nmUnidadeMedida = nmUnidadeMedida;
	}

	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}
	
	@Override
	public String toString() {
		
		// Only year, month, week and unit code are included. A freshly built instance prints
		// [ResumoComandaVenda: nrAno: 0 nrMes: 0 nrSemana: 0 cdUnidadeMedida: null], because
		// StringBuffer appends a null String as the text null.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ResumoComandaVenda:");
		buffer.append(" nrAno: ").append(nrAno);
		buffer.append(" nrMes: ").append(nrMes);
		buffer.append(" nrSemana: ").append(nrSemana);
		buffer.append(" cdUnidadeMedida: ").append(cdUnidadeMedida);
		buffer.append("]");
		return buffer.toString();
	}
	
}
