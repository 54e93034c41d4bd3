package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Row of the production order report. Fields are filled by plain setters with no change events;
 * nrDias is derived by calcularNrDias.
 */
public class OrdemProducaoSemMovimentacaoRepDTO implements Serializable {

	private Integer orprIdOrdemProducao;
	private Integer orprNrOrdemProducao;
	private String emprCdLetraEmpresa;
	private String leanTxLetraAno;
	private String tiopCdTipoOrdemProducao;
	private String decaNmDetalheCaracteristica;
	private String caraNmCaracteristica;
	private Integer caraIdCaracteristica;
	private Double orprQtPrincipal;
	private String unmeCdUnidadeMedida;
	private Integer unmeIdUnidadeMedida;
	private Double orprQtGerencial;
	private String unmgCdUnidadeMedida;
	private Integer unmgIdUnidadeMedida;
	private LocalDate orprDtEntrada;
	private String operNmOperacao;
	private Integer nrDias;
	private String artiNmDetalheCaracteristica;
	private String corNmDetalheCaracteristica;
	private String espeNmDetalheCaracteristica;
	private String clieNmFantasia;
	private Date dtUltimaOperacao;
	/**
	 * Transient, so it is not serialized and is null on any deserialized copy.
	 */
	private transient Produto produto;
	/**
	 * @return the unmeIdUnidadeMedida
	 */
	public Integer getUnmeIdUnidadeMedida() {
		return unmeIdUnidadeMedida;
	}
	/**
	 * @param unmeIdUnidadeMedida the unmeIdUnidadeMedida to set
	 */
	public void setUnmeIdUnidadeMedida(Integer unmeIdUnidadeMedida) {
		this.unmeIdUnidadeMedida = unmeIdUnidadeMedida;
	}
	/**
	 * @return the unmgIdUnidadeMedida
	 */
	public Integer getUnmgIdUnidadeMedida() {
		return unmgIdUnidadeMedida;
	}
	/**
	 * @param unmgIdUnidadeMedida the unmgIdUnidadeMedida to set
	 */
	public void setUnmgIdUnidadeMedida(Integer unmgIdUnidadeMedida) {
		this.unmgIdUnidadeMedida = unmgIdUnidadeMedida;
	}
	/**
	 * @return the nrDias
	 */
	public Integer getNrDias() {
		return nrDias;
	}
	/**
	 * @param nrDias the nrDias to set
	 */
	public void setNrDias(Integer nrDias) {
		this.nrDias = nrDias;
	}
	/**
	 * @return the orprIdOrdemProducao
	 */
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}
	/**
	 * @param orprIdOrdemProducao the orprIdOrdemProducao to set
	 */
	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}
	/**
	 * @return the orprNrOrdemProducao
	 */
	public Integer getOrprNrOrdemProducao() {
		return orprNrOrdemProducao;
	}
	/**
	 * @param orprNrOrdemProducao the orprNrOrdemProducao to set
	 */
	public void setOrprNrOrdemProducao(Integer orprNrOrdemProducao) {
		this.orprNrOrdemProducao = orprNrOrdemProducao;
	}
	/**
	 * @return the emprCdLetraEmpresa
	 */
	public String getEmprCdLetraEmpresa() {
		return emprCdLetraEmpresa;
	}
	/**
	 * @param emprCdLetraEmpresa the emprCdLetraEmpresa to set
	 */
	public void setEmprCdLetraEmpresa(String emprCdLetraEmpresa) {
		this.emprCdLetraEmpresa = emprCdLetraEmpresa;
	}
	/**
	 * @return the leanTxLetraAno
	 */
	public String getLeanTxLetraAno() {
		return leanTxLetraAno;
	}
	/**
	 * @param leanTxLetraAno the leanTxLetraAno to set
	 */
	public void setLeanTxLetraAno(String leanTxLetraAno) {
		this.leanTxLetraAno = leanTxLetraAno;
	}
	/**
	 * @return the tiopCdTipoOrdemProducao
	 */
	public String getTiopCdTipoOrdemProducao() {
		return tiopCdTipoOrdemProducao;
	}
	/**
	 * @param tiopCdTipoOrdemProducao the tiopCdTipoOrdemProducao to set
	 */
	public void setTiopCdTipoOrdemProducao(String tiopCdTipoOrdemProducao) {
		this.tiopCdTipoOrdemProducao = tiopCdTipoOrdemProducao;
	}
	/**
	 * @return the decaNmDetalheCaracteristica
	 */
	public String getDecaNmDetalheCaracteristica() {
		return decaNmDetalheCaracteristica;
	}
	/**
	 * @param decaNmDetalheCaracteristica the decaNmDetalheCaracteristica to set
	 */
	public void setDecaNmDetalheCaracteristica(String decaNmDetalheCaracteristica) {
		this.decaNmDetalheCaracteristica = decaNmDetalheCaracteristica;
	}
	/**
	 * @return the caraNmCaracteristica
	 */
	public String getCaraNmCaracteristica() {
		return caraNmCaracteristica;
	}
	/**
	 * @param caraNmCaracteristica the caraNmCaracteristica to set
	 */
	public void setCaraNmCaracteristica(String caraNmCaracteristica) {
		this.caraNmCaracteristica = caraNmCaracteristica;
	}
	/**
	 * @return the caraIdCaracteristica
	 */
	public Integer getCaraIdCaracteristica() {
		return caraIdCaracteristica;
	}
	/**
	 * @param caraIdCaracteristica the caraIdCaracteristica to set
	 */
	public void setCaraIdCaracteristica(Integer caraIdCaracteristica) {
		this.caraIdCaracteristica = caraIdCaracteristica;
	}
	/**
	 * @return the orprQtPrincipal
	 */
	public Double getOrprQtPrincipal() {
		return orprQtPrincipal;
	}
	/**
	 * @param orprQtPrincipal the orprQtPrincipal to set
	 */
	public void setOrprQtPrincipal(Double orprQtPrincipal) {
		this.orprQtPrincipal = orprQtPrincipal;
	}
	/**
	 * @return the unmeCdUnidadeMedida
	 */
	public String getUnmeCdUnidadeMedida() {
		return unmeCdUnidadeMedida;
	}
	/**
	 * @param unmeCdUnidadeMedida the unmeCdUnidadeMedida to set
	 */
	public void setUnmeCdUnidadeMedida(String unmeCdUnidadeMedida) {
		this.unmeCdUnidadeMedida = unmeCdUnidadeMedida;
	}
	/**
	 * @return the orprQtGerencial
	 */
	public Double getOrprQtGerencial() {
		return orprQtGerencial;
	}
	/**
	 * @param orprQtGerencial the orprQtGerencial to set
	 */
	public void setOrprQtGerencial(Double orprQtGerencial) {
		this.orprQtGerencial = orprQtGerencial;
	}
	/**
	 * @return the unmgCdUnidadeMedida
	 */
	public String getUnmgCdUnidadeMedida() {
		return unmgCdUnidadeMedida;
	}
	/**
	 * @param unmgCdUnidadeMedida the unmgCdUnidadeMedida to set
	 */
	public void setUnmgCdUnidadeMedida(String unmgCdUnidadeMedida) {
		this.unmgCdUnidadeMedida = unmgCdUnidadeMedida;
	}
	/**
	 * @return the orprDtEntrada
	 */
	public LocalDate getOrprDtEntrada() {
		return orprDtEntrada;
	}
	/**
	 * @param orprDtEntrada the orprDtEntrada to set
	 */
	public void setOrprDtEntrada(LocalDate orprDtEntrada) {
		this.orprDtEntrada = orprDtEntrada;
	}
	/**
	 * @return the operNmOperacao
	 */
	public String getOperNmOperacao() {
		return operNmOperacao;
	}
	/**
	 * @param operNmOperacao the operNmOperacao to set
	 */
	public void setOperNmOperacao(String operNmOperacao) {
		this.operNmOperacao = operNmOperacao;
	}
	/**
	 * @return the artiNmDetalheCaracteristica
	 */
	public String getArtiNmDetalheCaracteristica() {
		return artiNmDetalheCaracteristica;
	}
	/**
	 * @param artiNmDetalheCaracteristica the artiNmDetalheCaracteristica to set
	 */
	public void setArtiNmDetalheCaracteristica(String artiNmDetalheCaracteristica) {
		this.artiNmDetalheCaracteristica = artiNmDetalheCaracteristica;
	}
	/**
	 * @return the corNmDetalheCaracteristica
	 */
	public String getCorNmDetalheCaracteristica() {
		return corNmDetalheCaracteristica;
	}
	/**
	 * @param corNmDetalheCaracteristica the corNmDetalheCaracteristica to set
	 */
	public void setCorNmDetalheCaracteristica(String corNmDetalheCaracteristica) {
		this.corNmDetalheCaracteristica = corNmDetalheCaracteristica;
	}
	/**
	 * @return the espeNmDetalheCaracteristica
	 */
	public String getEspeNmDetalheCaracteristica() {
		return espeNmDetalheCaracteristica;
	}
	/**
	 * @param espeNmDetalheCaracteristica the espeNmDetalheCaracteristica to set
	 */
	public void setEspeNmDetalheCaracteristica(String espeNmDetalheCaracteristica) {
		this.espeNmDetalheCaracteristica = espeNmDetalheCaracteristica;
	}
	/**
	 * @return the clieNmFantasia
	 */
	public String getClieNmFantasia() {
		return clieNmFantasia;
	}
	/**
	 * @param clieNmFantasia the clieNmFantasia to set
	 */
	public void setClieNmFantasia(String clieNmFantasia) {
		this.clieNmFantasia = clieNmFantasia;
	}
	
	/**
	 * Joins the four parts with dashes, e.g. number 123, letters "A" and "B", type "C" give
	 * "123-A-B-C". A null part is printed as the text "null".
	 */
	public String getFormatedOp(){
		return getOrprNrOrdemProducao()+"-"+getEmprCdLetraEmpresa()+"-"+
				getLeanTxLetraAno()+"-"+getTiopCdTipoOrdemProducao();
	}
	
	/**
	 * @return the dtUltimaOperacao
	 */
	public Date getDtUltimaOperacao() {
		return dtUltimaOperacao;
	}
	/**
	 * @param dtUltimaOperacao the dtUltimaOperacao to set
	 */
	public void setDtUltimaOperacao(Date dtUltimaOperacao) {
		this.dtUltimaOperacao = dtUltimaOperacao;
	}

	/**
	 * @return the dtUltimaOperacao as a short date, or null if not set
	 */
	public String getDtUltimaOperacaoAsString() {
		// No last operation date yields null rather than an empty string, so callers must handle
		// null.
		if(getDtUltimaOperacao()==null){
			return null;
		}
		final LocalDate dt = DateUtils.convertDateToLocalDate(getDtUltimaOperacao());
		// Uses Joda's short date style for the default locale, so the output pattern depends on
		// where it runs.
		return DateTimeFormat.shortDate().print(dt);
	}
	/**
	 * @return the produto
	 */
	public Produto getProduto() {
		return produto;
	}
	
	/**
	 * @param produto the produto to set
	 */
	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	
	/**
	 * Counts days from the last operation, or from the order entry date when no operation date is
	 * set, up to today, then subtracts one.
	 */
	public void calcularNrDias(){
		// If both dates are null, dtInicial is null and the result depends on how
		// DateUtils.diferencaEmDias handles a null start.
		LocalDate dtInicial = getDtUltimaOperacao()!=null?DateUtils.convertDateToLocalDate(getDtUltimaOperacao()):getOrprDtEntrada();
		Integer diferencaEmDias = DateUtils.diferencaEmDias(dtInicial,new LocalDate());
		// Example: a difference of 5 days is stored as 4; a start date of today stores one less
		// than the helper's result for equal dates.
		setNrDias(diferencaEmDias-1);
	}
	
	
}
