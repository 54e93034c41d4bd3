/*
 * Wraps a receivable installment as a title sent to Serasa in a remessa and renders it as one
 * fixed-width line. toString reads the client document, title number, dates and value through the
 * tituloParcelaReceber chain, and it checks the payment date against the remessa's date window, so
 * both must be set before it is called. An excluded title writes a fixed value in place of its
 * amount and never reports a payment date.
 */
package com.belrifen.antara.financeiro.receber.serasa.domain;

import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Pessoa;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class TituloSerasa implements Serializable {

	private Integer idTituloParcelaReceber;
	private TituloParcelaReceber tituloParcelaReceber;
	
	//auditoria
	private String usuarioStamp;
	private Date dataStamp;
	private RemessaSerasa remessa; 
	
	private boolean tituloExcluido;
	
	public TituloSerasa() {}
	
	public TituloSerasa(TituloParcelaReceber tituloParcelaReceber, boolean tituloExcluido) {
		this();
		this.tituloParcelaReceber = tituloParcelaReceber;
		this.tituloExcluido = tituloExcluido;
	}
	
	public Integer getIdTituloParcelaReceber() {
		return idTituloParcelaReceber;
	}
	
	public void setIdTituloParcelaReceber(Integer idTituloParcelaReceber) {
		this.idTituloParcelaReceber = idTituloParcelaReceber;
	}
	
	public TituloParcelaReceber getTituloParcelaReceber() {
		return tituloParcelaReceber;
	}

	public void setTituloParcelaReceber(TituloParcelaReceber tituloParcelaReceber) {
		this.tituloParcelaReceber = tituloParcelaReceber;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	public RemessaSerasa getRemessa() {
		return remessa;
	}

	public void setRemessa(RemessaSerasa remessa) {
		this.remessa = remessa;
	}

	public boolean isTituloExcluido() {
		return tituloExcluido;
	}

	public void setTituloExcluido(boolean tituloExcluido) {
		this.tituloExcluido = tituloExcluido;
	}

	public String toString() {
		SerasaStringBuilder builder = new SerasaStringBuilder();
		builder.append(SerasaConstants.ID_REGISTRO, 2);
		builder.append(this.getCliente().getDmCnpjCpf(), 14);
		
		builder.append(SerasaConstants.DM_TIPO_DADO_TITULO, 2);
		builder.append(this.getNrTitulo(), 10);
		builder.append(this.getDtEmissaoTitulo(), 8);
		// The fixed value 9.999999999999E10 formats with "0.00" to "99999999999.99". With the
		// point removed, this becomes thirteen nines, which fill the 13-digit field.
		builder.append(this.isTituloExcluido() ? 9.999999999999E10: this.getVlTitulo(), 13);
		builder.append(this.getDtVencimentoTitulo(), 8);
		LocalDate dtPagamento = this.isTituloExcluido() ? null: this.getDtPagamentoTitulo();
		// A missing date is passed as a space string, so the Object overload writes eight blanks
		// instead of nothing.
		builder.append(dtPagamento == null ? " ": dtPagamento, 8);
		// A number longer than the 10-character field is marked with "#D" and repeated in full in
		// the 32-character field; otherwise both fields are blank. All field widths sum to 130.
		builder.append(this.isNrTituloMaiorQuePadrao() ? "#D": " ", 2);
		builder.append(this.isNrTituloMaiorQuePadrao() ? this.getNrTitulo(): " ", 32);
		builder.append(SerasaConstants.BLANK, 31);
		return builder.toString();
	}
	
	public boolean isNrTituloMaiorQuePadrao() {
		return (this.getNrTitulo() != null) && this.getNrTitulo().length() > 10;
	}
	
	public String getNrTitulo() {
		return this.getTituloParcelaReceber().toFormattedString();
	}
	
	public Pessoa getCliente() {
		return this.getTituloParcelaReceber().getTituloReceber().getCliente();
	}
	
	public LocalDate getDtEmissaoTitulo() {
		return this.getTituloParcelaReceber().getTituloReceber().getDtEmissao();
	}

	public Double getVlTitulo() {
		return this.getTituloParcelaReceber().getVlTitulo();
	}
	
	public LocalDate getDtVencimentoTitulo() {
		return this.getTituloParcelaReceber().getDtVencimento();
	}

	/**
	 * Gives the payment date only when the installment is paid in full and the date falls in the
	 * remessa window. The date must not be after getDtFinal, and it must not be before
	 * getDtInicial unless the remessa is a conciliacao, which also accepts earlier payments. A
	 * null date or a partial payment gives null.
	 */
	public LocalDate getDtPagamentoTitulo() {
		LocalDate dtPagamento = this.getTituloParcelaReceber().getDtPagamento();
		if(dtPagamento == null) return null;
		if(!this.getRemessa().isConciliacao() && dtPagamento.isBefore(this.getRemessa().getDtInicial())) return null;
		if(dtPagamento.isAfter(this.getRemessa().getDtFinal())) return null;
		return this.getTituloParcelaReceber().isPagoTotal() ? dtPagamento: null;
	}
}
