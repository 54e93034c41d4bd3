/*
 * Carries one row of a MovimentoCartela report. It holds codes and names for the cartela, its
 * type, client, artigo, cor, product model and the two funcionarios, plus retirada and devolucao
 * dates, times and notes. Fifteen getters are marked with AnnotatedTableColumn, numbered 0 to 14
 * with a columnNameKey each. The other codes and the raw LocalDateTime getters carry no mark.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.util;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MovimentoCartelaReportDTO implements Serializable {
 
	/**
	 * A fixed serialVersionUID keeps serialized rows readable after recompiling, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 4264096717930056007L;
	
	/**
	 * Codes (cd prefix, idModeloProduto) sit beside names (nm prefix); among the codes, only the
	 * two cartela codes are marked as columns.
	 */
	private Integer cdCartela;
	private String cdCartelaCliente;
	private String cdTipoCartela;
	private String nmTipoCartela;
	private Integer cdCliente;
	private String nmCliente;
	private String cdArtigo;
	private String nmArtigo;
	private String cdCor;
	private String nmCor;
	private Integer idModeloProduto;
	private String nmModeloProduto;
	private Integer cdFuncionarioRetirada;
	private String nmFuncionarioRetirada;
	private LocalDate dtRetirada;
	/**
	 * The retirada time is stored as a LocalDateTime separately from dtRetirada; only its time of
	 * day is exposed as text, through getTxHrRetirada.
	 */
	private LocalDateTime hrRetirada;
	private String txObservacaoRetirada;
	private Integer cdFuncionarioDevolucao;
	private String nmFuncionarioDevolucao;
	private LocalDate dtDevolucao;
	private LocalDateTime hrDevolucao;
	private String txObservacaoDevolucao;
	   
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
	  changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
	  changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Column numbers run 0 to 14 without gaps across the annotated getters, in the order they
	 * appear in the class.
	 */
	@AnnotatedTableColumn(column=0, columnNameKey="CARTELA")
	public Integer getCdCartela() {
		return cdCartela;
	}

	public void setCdCartela(Integer cdCartela) {
		this.cdCartela = cdCartela;
	}

	/**
	 * @return the cdCartelaCliente
	 */
	@AnnotatedTableColumn(column=1, columnNameKey="CLIENTE")
	public String getCdCartelaCliente() {
		// Column 1 reuses the CLIENTE key also given to nmCliente at column 3, so two headers
		// share a key and only the column number tells them apart.
		return cdCartelaCliente;
	}

	public void setCdCartelaCliente(String cdCartelaCliente) {
		this.cdCartelaCliente = cdCartelaCliente;
	}

	/**
	 * @return the cdTipoCartela
	 */
	public String getCdTipoCartela() {
		// Not annotated, so only nmTipoCartela appears as a column.
		return cdTipoCartela;
	}

	public void setCdTipoCartela(String cdTipoCartela) {
		this.cdTipoCartela = cdTipoCartela;
	}

	/**
	 * @return the nmTipoCartela
	 */
	@AnnotatedTableColumn(column=2, columnNameKey="TIPO_CARTELA")
	public String getNmTipoCartela() {
		return nmTipoCartela;
	}

	public void setNmTipoCartela(String nmTipoCartela) {
		this.nmTipoCartela = nmTipoCartela;
	}

	/**
	 * @return the cdCliente
	 */
	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	/**
	 * @return the nmCliente
	 */
	@AnnotatedTableColumn(column=3, columnNameKey="CLIENTE")
	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	/**
	 * @return the cdArtigo
	 */
	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	/**
	 * @return the nmArtigo
	 */
	@AnnotatedTableColumn(column=4, columnNameKey="ARTIGO")
	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	/**
	 * @return the cdCor
	 */
	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	/**
	 * @return the nmCor
	 */
	@AnnotatedTableColumn(column=5, columnNameKey="COR")
	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	/**
	 * @return the idModeloProduto
	 */
	public Integer getIdModeloProduto() {
		return idModeloProduto;
	}

	public void setIdModeloProduto(Integer idModeloProduto) {
		this.idModeloProduto = idModeloProduto;
	}

	/**
	 * @return the nmModeloProduto
	 */
	@AnnotatedTableColumn(column=6, columnNameKey="MODELO")
	public String getNmModeloProduto() {
		return nmModeloProduto;
	}

	public void setNmModeloProduto(String nmModeloProduto) {
		this.nmModeloProduto = nmModeloProduto;
	}

	/**
	 * @return the cdFuncionarioRetirada
	 */
	public Integer getCdFuncionarioRetirada() {
		// The funcionario codes carry no column; column 7, key ENTREGA, holds
		// nmFuncionarioRetirada.
		return cdFuncionarioRetirada;
	}

	public void setCdFuncionarioRetirada(Integer cdFuncionarioRetirada) {
		this.cdFuncionarioRetirada = cdFuncionarioRetirada;
	}

	/**
	 * @return the nmFuncionarioRetirada
	 */
	@AnnotatedTableColumn(column=7, columnNameKey="ENTREGA")
	public String getNmFuncionarioRetirada() {
		return nmFuncionarioRetirada;
	}

	public void setNmFuncionarioRetirada(String nmFuncionarioRetirada) {
		this.nmFuncionarioRetirada = nmFuncionarioRetirada;
	}

	/**
	 * @return the dtRetirada
	 */
	@AnnotatedTableColumn(column=8, columnNameKey="DATA")
	public LocalDate getDtRetirada() {
		// Column 8 returns the LocalDate unformatted, unlike the time columns, which return text.
		return dtRetirada;
	}

	public void setDtRetirada(LocalDate dtRetirada) {
		this.dtRetirada = dtRetirada;
	}

	/**
	 * @return the hrRetirada
	 */
	public LocalDateTime getHrRetirada() {
		// Unannotated raw value; column 9 is served by getTxHrRetirada.
		return hrRetirada;
	}
	
	
	/**
	 * @return the hrRetirada
	 */
	@AnnotatedTableColumn(column=9, columnNameKey="HORA")
	public String  getTxHrRetirada() {
		// A new formatter is built on each call; HH is the 24-hour clock, so a time of 14:05:09
		// prints as "14:05:09", and a null time gives an empty string rather than null.
		DateTimeFormatter fmtHour = DateTimeFormat.forPattern("HH:mm:ss");
		return hrRetirada == null ? "" : fmtHour.print(hrRetirada);
	}

	public void setHrRetirada(LocalDateTime hrRetirada) {
		this.hrRetirada = hrRetirada;
	}

	/**
	 * @return the txObservacaoRetirada
	 */
	@AnnotatedTableColumn(column=10, columnNameKey="OBS")
	public String getTxObservacaoRetirada() {
		// Columns 10 and 14 share the OBS key, as 8 and 12 share DATA and 9 and 13 share HORA.
		return txObservacaoRetirada;
	}

	public void setTxObservacaoRetirada(String txObservacaoRetirada) {
		this.txObservacaoRetirada = txObservacaoRetirada;
	}

	/**
	 * @return the cdFuncionarioDevolucao
	 */
	public Integer getCdFuncionarioDevolucao() {
		return cdFuncionarioDevolucao;
	}

	public void setCdFuncionarioDevolucao(Integer cdFuncionarioDevolucao) {
		this.cdFuncionarioDevolucao = cdFuncionarioDevolucao;
	}

	/**
	 * @return the nmFuncionarioDevolucao
	 */
	@AnnotatedTableColumn(column=11, columnNameKey="DEVOLUCAO")
	public String getNmFuncionarioDevolucao() {
		// Column 11, key DEVOLUCAO, mirrors the retirada side: date, time and notes follow in
		// columns 12 to 14.
		return nmFuncionarioDevolucao;
	}

	public void setNmFuncionarioDevolucao(String nmFuncionarioDevolucao) {
		this.nmFuncionarioDevolucao = nmFuncionarioDevolucao;
	}

	/**
	 * @return the dtDevolucao
	 */
	@AnnotatedTableColumn(column=12, columnNameKey="DATA")
	public LocalDate getDtDevolucao() {
		return dtDevolucao;
	}

	public void setDtDevolucao(LocalDate dtDevolucao) {
		this.dtDevolucao = dtDevolucao;
	}

	/**
	 * @return the hrDevolucao
	 */
	public LocalDateTime getHrDevolucao() {
		return hrDevolucao;
	}
	
	@AnnotatedTableColumn(column=13, columnNameKey="HORA")
	public String  getTxHrDevolucao() {
		// Same pattern as getTxHrRetirada: 24-hour HH:mm:ss text, or an empty string when
		// hrDevolucao is null.
		DateTimeFormatter fmtHour = DateTimeFormat.forPattern("HH:mm:ss");
		return hrDevolucao == null ? "" : fmtHour.print(hrDevolucao);
	}

	public void setHrDevolucao(LocalDateTime hrDevolucao) {
		this.hrDevolucao = hrDevolucao;
	}

	/**
	 * @return the txObservacaoDevolucao
	 */
	@AnnotatedTableColumn(column=14, columnNameKey="OBS")
	public String getTxObservacaoDevolucao() {
		// Last column, 14; the devolucao notes are returned as stored, null included.
		return txObservacaoDevolucao;
	}

	public void setTxObservacaoDevolucao(String txObservacaoDevolucao) {
		// Setters assign directly with no checks, so any value, null included, is accepted.
		this.txObservacaoDevolucao = txObservacaoDevolucao;
	}
}
