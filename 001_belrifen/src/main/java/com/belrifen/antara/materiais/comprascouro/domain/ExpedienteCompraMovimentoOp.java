/*
 * Holds one flat row of movement data: a movement date, an OrdemProducao id and the four parts of
 * its printed number, and two quantities with two unit id/code pairs. It also holds a lot id, a
 * rast value, the id, code, order and name values for the modu, clas and tama prefixes, and a
 * product code and name. Every field is a String, a boxed number or a Joda LocalDate, so each may
 * be null and instances serialize with no extra work. getOpFormatado joins four of these values
 * into one label, and toString prints a wider subset.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * With no serialVersionUID declared and the warning silenced, the runtime computes one from the
 * class shape. Changing the fields therefore stops instances serialized earlier from being read
 * back.
 */
@SuppressWarnings("serial")
public class ExpedienteCompraMovimentoOp implements Serializable {
	
	/**
	 * A Joda LocalDate keeps only the calendar day, with no time or zone.
	 */
	private LocalDate moco_dtMovimento;
	/**
	 * This is the number that getOpFormatado uses. orpr_idOrdemProducao below is a separate value
	 * that the label never reads.
	 */
	private Integer orpr_nrOrdemProducao;
	private String tiop_cdTipoOrdemProducao;
	private String emop_cdLetraEmpresa;
	private String lean_txLetraAno;
	/**
	 * The two quantities are Doubles that are set independently, and nothing here relates one to
	 * the other or to the unit fields.
	 */
	private Double imco_qtPeles;
	/**
	 * toString prints this field, but it is not part of the getOpFormatado label.
	 */
	private String func_nmFantasia;
	private Integer modu_idDetalheCaracteristica;
	private String modu_nmDetalheCaracteristica;
	private Integer orpr_idOrdemProducao;
	private Double imco_qtGerencial;
	private Integer modu_nrOrdem;

	/**
	 * These are two id/code pairs, the second ending in Ger. Each id and its code have separate
	 * setters, so nothing keeps a pair consistent.
	 */
	private Integer imco_idUnidadeMedida;
	private String imco_cdUnidadeMedida;
	private Integer imco_idUnidadeMedidaGer;
	private String imco_cdUnidadeMedidaGer;

	private Integer loex_idLoteExpediente;
	/**
	 * The tama and clas ids, order numbers, codes and names sit in separate fields and are set one
	 * by one; nothing here groups or checks them.
	 */
	private Integer tama_idDetalheCaracteristica;
	private Integer clas_idDetalheCaracteristica;
	private Integer tama_nrOrdem;
	private Integer clas_nrOrdem;
	private String modu_cdDetalheCaracteristica;
	/**
	 * This is a Double like the quantities, and toString leaves it out.
	 */
	private Double rast_peLoteExpediente;
	private String clas_cdDetalheCaracteristica;
	private String clas_nmDetalheCaracteristica;
	private String tama_cdDetalheCaracteristica;
	private String tama_nmDetalheCaracteristica;
	
	/**
	 * The product code and name are reachable only through their accessors; toString does not
	 * print them.
	 */
	private String prod_cdProduto;
	private String prod_nmProduto;
	
	public Integer getTama_idDetalheCaracteristica() {
		return tama_idDetalheCaracteristica;
	}
	public void setTama_idDetalheCaracteristica(Integer tamaIdDetalheCaracteristica) {
		tama_idDetalheCaracteristica = tamaIdDetalheCaracteristica;
	}
	public Integer getClas_idDetalheCaracteristica() {
		return clas_idDetalheCaracteristica;
	}
	public void setClas_idDetalheCaracteristica(Integer clasIdDetalheCaracteristica) {
		clas_idDetalheCaracteristica = clasIdDetalheCaracteristica;
	}
	public Integer getTama_nrOrdem() {
		return tama_nrOrdem;
	}
	public void setTama_nrOrdem(Integer tamaNrOrdem) {
		tama_nrOrdem = tamaNrOrdem;
	}
	public Integer getClas_nrOrdem() {
		return clas_nrOrdem;
	}
	public void setClas_nrOrdem(Integer clasNrOrdem) {
		clas_nrOrdem = clasNrOrdem;
	}
	public String getModu_cdDetalheCaracteristica() {
		return modu_cdDetalheCaracteristica;
	}
	public void setModu_cdDetalheCaracteristica(String moduCdDetalheCaracteristica) {
		modu_cdDetalheCaracteristica = moduCdDetalheCaracteristica;
	}
	public Double getRast_peLoteExpediente() {
		return rast_peLoteExpediente;
	}
	public void setRast_peLoteExpediente(Double rastPeLoteExpediente) {
		rast_peLoteExpediente = rastPeLoteExpediente;
	}
	public String getClas_cdDetalheCaracteristica() {
		return clas_cdDetalheCaracteristica;
	}
	public void setClas_cdDetalheCaracteristica(String clasCdDetalheCaracteristica) {
		clas_cdDetalheCaracteristica = clasCdDetalheCaracteristica;
	}
	public String getClas_nmDetalheCaracteristica() {
		return clas_nmDetalheCaracteristica;
	}
	public void setClas_nmDetalheCaracteristica(String clasNmDetalheCaracteristica) {
		clas_nmDetalheCaracteristica = clasNmDetalheCaracteristica;
	}
	public String getTama_cdDetalheCaracteristica() {
		return tama_cdDetalheCaracteristica;
	}
	public void setTama_cdDetalheCaracteristica(String tamaCdDetalheCaracteristica) {
		tama_cdDetalheCaracteristica = tamaCdDetalheCaracteristica;
	}
	public String getTama_nmDetalheCaracteristica() {
		return tama_nmDetalheCaracteristica;
	}
	public void setTama_nmDetalheCaracteristica(String tamaNmDetalheCaracteristica) {
		tama_nmDetalheCaracteristica = tamaNmDetalheCaracteristica;
	}
	public String getProd_cdProduto() {
		return prod_cdProduto;
	}
	public void setProd_cdProduto(String prodCdProduto) {
		prod_cdProduto = prodCdProduto;
	}
	public String getProd_nmProduto() {
		return prod_nmProduto;
	}
	public void setProd_nmProduto(String prodNmProduto) {
		prod_nmProduto = prodNmProduto;
	}
	public LocalDate getMoco_dtMovimento() {
		return moco_dtMovimento;
	}
	public void setMoco_dtMovimento(LocalDate mocoDtMovimento) {
		moco_dtMovimento = mocoDtMovimento;
	}
	public Integer getOrpr_nrOrdemProducao() {
		return orpr_nrOrdemProducao;
	}
	public void setOrpr_nrOrdemProducao(Integer orprNrOrdemProducao) {
		orpr_nrOrdemProducao = orprNrOrdemProducao;
	}
	public String getTiop_cdTipoOrdemProducao() {
		return tiop_cdTipoOrdemProducao;
	}
	public void setTiop_cdTipoOrdemProducao(String tiopCdTipoOrdemProducao) {
		tiop_cdTipoOrdemProducao = tiopCdTipoOrdemProducao;
	}
	public String getEmop_cdLetraEmpresa() {
		return emop_cdLetraEmpresa;
	}
	public void setEmop_cdLetraEmpresa(String emopCdLetraEmpresa) {
		emop_cdLetraEmpresa = emopCdLetraEmpresa;
	}
	public String getLean_txLetraAno() {
		return lean_txLetraAno;
	}
	public void setLean_txLetraAno(String leanTxLetraAno) {
		lean_txLetraAno = leanTxLetraAno;
	}
	public Double getImco_qtPeles() {
		return imco_qtPeles;
	}
	public void setImco_qtPeles(Double imcoQtPeles) {
		imco_qtPeles = imcoQtPeles;
	}
	public String getFunc_nmFantasia() {
		return func_nmFantasia;
	}
	public void setFunc_nmFantasia(String funcNmFantasia) {
		func_nmFantasia = funcNmFantasia;
	}
	public Integer getModu_idDetalheCaracteristica() {
		return modu_idDetalheCaracteristica;
	}
	public void setModu_idDetalheCaracteristica(Integer moduIdDetalheCaracteristica) {
		modu_idDetalheCaracteristica = moduIdDetalheCaracteristica;
	}
	public String getModu_nmDetalheCaracteristica() {
		return modu_nmDetalheCaracteristica;
	}
	public void setModu_nmDetalheCaracteristica(String moduNmDetalheCaracteristica) {
		modu_nmDetalheCaracteristica = moduNmDetalheCaracteristica;
	}
	public Integer getOrpr_idOrdemProducao() {
		return orpr_idOrdemProducao;
	}
	public void setOrpr_idOrdemProducao(Integer orprIdOrdemProducao) {
		orpr_idOrdemProducao = orprIdOrdemProducao;
	}
	public Double getImco_qtGerencial() {
		return imco_qtGerencial;
	}
	public void setImco_qtGerencial(Double imcoQtGerencial) {
		imco_qtGerencial = imcoQtGerencial;
	}
	public Integer getModu_nrOrdem() {
		return modu_nrOrdem;
	}
	public void setModu_nrOrdem(Integer moduNrOrdem) {
		modu_nrOrdem = moduNrOrdem;
	}
	/**
	 * @param imco_idUnidadeMedida the imco_idUnidadeMedida to set
	 */
	public void setImco_idUnidadeMedida(Integer imco_idUnidadeMedida) {
		// The parameter shares the field's name, so the this qualifier is what makes the
		// assignment reach the field.
		this.imco_idUnidadeMedida = imco_idUnidadeMedida;
	}
	/**
	 * @return the imco_idUnidadeMedida
	 */
	public Integer getImco_idUnidadeMedida() {
		return imco_idUnidadeMedida;
	}
	/**
	 * @param imco_cdUnidadeMedida the imco_cdUnidadeMedida to set
	 */
	public void setImco_cdUnidadeMedida(String imco_cdUnidadeMedida) {
		this.imco_cdUnidadeMedida = imco_cdUnidadeMedida;
	}
	/**
	 * @return the imco_cdUnidadeMedida
	 */
	public String getImco_cdUnidadeMedida() {
		return imco_cdUnidadeMedida;
	}
	/**
	 * @param imco_idUnidadeMedidaGer the imco_idUnidadeMedidaGer to set
	 */
	public void setImco_idUnidadeMedidaGer(Integer imco_idUnidadeMedidaGer) {
		this.imco_idUnidadeMedidaGer = imco_idUnidadeMedidaGer;
	}
	/**
	 * @return the imco_idUnidadeMedidaGer
	 */
	public Integer getImco_idUnidadeMedidaGer() {
		return imco_idUnidadeMedidaGer;
	}
	/**
	 * @param imco_cdUnidadeMedidaGer the imco_cdUnidadeMedidaGer to set
	 */
	public void setImco_cdUnidadeMedidaGer(String imco_cdUnidadeMedidaGer) {
		this.imco_cdUnidadeMedidaGer = imco_cdUnidadeMedidaGer;
	}
	/**
	 * @return the imco_cdUnidadeMedidaGer
	 */
	public String getImco_cdUnidadeMedidaGer() {
		return imco_cdUnidadeMedidaGer;
	}
	/**
	 * @param loex_idLoteExpediente the loex_idLoteExpediente to set
	 */
	public void setLoex_idLoteExpediente(Integer loex_idLoteExpediente) {
		this.loex_idLoteExpediente = loex_idLoteExpediente;
	}
	/**
	 * @return the loex_idLoteExpediente
	 */
	public Integer getLoex_idLoteExpediente() {
		return loex_idLoteExpediente;
	}
	
	/**
	 * Joins orpr_nrOrdemProducao, emop_cdLetraEmpresa, lean_txLetraAno and
	 * tiop_cdTipoOrdemProducao, in that order, with a hyphen between each; for example 123, A, K
	 * and PR give 123-A-K-PR. String concatenation turns a null part into the word null, so a
	 * missing type code yields 123-A-K-null, and a null number does not throw.
	 */
	public String getOpFormatado() {
		return 
			this.getOrpr_nrOrdemProducao() + 
			"-" + 
			this.getEmop_cdLetraEmpresa() +
			"-" +
			this.getLean_txLetraAno() +
			"-" +
			this.getTiop_cdTipoOrdemProducao();
	}

	/**
	 * Prints the order id, the four label parts, func_nmFantasia, the modu id, name and order, and
	 * both quantities. The date, unit, lot, rast, clas, tama and product fields are left out, and
	 * null fields print as null.
	 */
	public String toString() {
		// StringBuffer synchronizes each append, but this buffer is local to the call, so only the
		// finished string leaves the method.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[ExpedienteCompraMovimentoOp:");
		buffer.append(" orpr_idOrdemProducao: ");
		buffer.append(orpr_idOrdemProducao);
		buffer.append(" orpr_nrOrdemProducao: ");
		buffer.append(orpr_nrOrdemProducao);
		buffer.append(" tiop_cdTipoOrdemProducao: ");
		buffer.append(tiop_cdTipoOrdemProducao);
		buffer.append(" emop_cdLetraEmpresa: ");
		buffer.append(emop_cdLetraEmpresa);
		buffer.append(" lean_txLetraAno: ");
		buffer.append(lean_txLetraAno);
		buffer.append(" func_nmFantasia: ");
		buffer.append(func_nmFantasia);
		buffer.append(" modu_idDetalheCaracteristica: ");
		buffer.append(modu_idDetalheCaracteristica);
		buffer.append(" modu_nmDetalheCaracteristica: ");
		buffer.append(modu_nmDetalheCaracteristica);
		buffer.append(" imco_qtPeles: ");
		buffer.append(imco_qtPeles);
		buffer.append(" imco_qtGerencial: ");
		buffer.append(imco_qtGerencial);
		buffer.append(" modu_nrOrdem: ");
		buffer.append(modu_nrOrdem);
		buffer.append("]");
		return buffer.toString();
	}

}
