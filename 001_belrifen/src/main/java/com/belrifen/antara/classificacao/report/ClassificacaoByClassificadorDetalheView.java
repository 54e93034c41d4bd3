/*
 * Report row for a classifier, product and class breakdown. It holds classifier, product and class
 * codes, an order number, a Long principal and a Double gerencial quantity, two UnidadeMedida
 * references, two Double percentages and a deposit code and description. It also carries three
 * JFreeChart charts and two nested lists of this same type. Charts go in as JFreeChart and come
 * out wrapped in a JCommonDrawableRenderer, so the get and set types of those properties differ.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;
import java.util.List;

import net.sf.jasperreports.renderers.JCommonDrawableRenderer;

import org.jfree.chart.JFreeChart;

public class ClassificacaoByClassificadorDetalheView implements Serializable {

	private String nmClassificador;
	private Integer cdClassificador;

	private String cdProduto;
	private String nmProduto;
	
	private String cdClasse;
	private Integer nrOrdem;
	
	private Long qtPrincipal;
	private Double qtGerencial;
	
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	
	private Double peClassificador;
	private Double peProduto;
	
	private String cdDeposito;
	private String dsDeposito;
	
	private JFreeChart grafico;
	private JFreeChart graficoSubTotal;
	private JFreeChart graficoTotalGeral;
	
	/**
	 * Both lists hold rows of this same class and stay null until set, since no getter creates
	 * them.
	 */
	private List<ClassificacaoByClassificadorDetalheView> listSubTotal;
	private List<ClassificacaoByClassificadorDetalheView> listTotalGeral;

	
	
	public String getNmClassificador() {
		return nmClassificador;
	}
	public void setNmClassificador(String nmClassificador) {
		this.nmClassificador = nmClassificador;
	}
	public Integer getCdClassificador() {
		return cdClassificador;
	}
	public void setCdClassificador(Integer cdClassificador) {
		this.cdClassificador = cdClassificador;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	public String getCdClasse() {
		return cdClasse;
	}
	public void setCdClasse(String cdClasse) {
		this.cdClasse = cdClasse;
	}
	public Long getQtPrincipal() {
		return qtPrincipal;
	}
	public void setQtPrincipal(Long qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	public Double getQtGerencial() {
		return qtGerencial;
	}
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
	public void setPeProduto(Double peProduto) {
		this.peProduto = peProduto;
	}
	public Double getPeProduto() {
		return peProduto;
	}
	public void setPeClassificador(Double peClassificador) {
		this.peClassificador = peClassificador;
	}
	public Double getPeClassificador() {
		return peClassificador;
	}
	public void setListSubTotal(List<ClassificacaoByClassificadorDetalheView> listSubTotal) {
		this.listSubTotal = listSubTotal;
	}
	public List<ClassificacaoByClassificadorDetalheView> getListSubTotal() {
		return listSubTotal;
	}
	public void setListTotalGeral(
			List<ClassificacaoByClassificadorDetalheView> listTotalGeral) {
		this.listTotalGeral = listTotalGeral;
	}
	public List<ClassificacaoByClassificadorDetalheView> getListTotalGeral() {
		return listTotalGeral;
	}
	public void setGrafico(JFreeChart grafico) {
		this.grafico = grafico;
	}
	public void setGraficoSubTotal(JFreeChart graficoSubTotal) {
		this.graficoSubTotal = graficoSubTotal;
	}
	public void setGraficoTotalGeral(JFreeChart graficoTotalGeral) {
		this.graficoTotalGeral = graficoTotalGeral;
	}
	
	/**
	 * Each call wraps the stored chart in a new JCommonDrawableRenderer, so the value read back is
	 * a new wrapper, not the JFreeChart that was set.
	 */
	public JCommonDrawableRenderer getGraficoSubTotal() {
		return new JCommonDrawableRenderer(graficoSubTotal);
	}
	public JCommonDrawableRenderer getGraficoTotalGeral() {
		return new JCommonDrawableRenderer(graficoTotalGeral);
	}
	
	public JCommonDrawableRenderer getGrafico() {
		return new JCommonDrawableRenderer(grafico);
	}
	public Integer getNrOrdem() {
		return nrOrdem;
	}
	public void setNrOrdem(Integer nrOrdem) {
		this.nrOrdem = nrOrdem;
	}
	public String getCdDeposito() {
		return cdDeposito;
	}
	public void setCdDeposito(String cdDeposito) {
		this.cdDeposito = cdDeposito;
	}
	public void setDsDeposito(String dsDeposito) {
		this.dsDeposito = dsDeposito;
	}
	public String getDsDeposito() {
		return dsDeposito;
	}
	/**
	 * Joins the two parts with a hyphen; for example, cdDeposito "01" and dsDeposito "Central"
	 * give "01-Central", and a null part shows up as the text "null".
	 */
	public String getDepositoFormattedString(){
		return this.cdDeposito + "-" + this.dsDeposito;
	}
	
}
