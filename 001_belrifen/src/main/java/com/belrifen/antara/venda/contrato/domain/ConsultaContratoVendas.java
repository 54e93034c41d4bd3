/*
 * Holds one row of a sales-contract query: contract, client, product, dates, quantities and
 * status, kept as plain codes and names rather than entity references. Every setter records the
 * previous value, stores the new one and fires a PropertyChangeEvent through one shared
 * PropertyChangeSupport, so bound listeners follow each edit. The *Formatted getters derive
 * display text on demand. Dates go through Joda's short date style, and the situacao and tipo
 * codes go through their DomainFactory domains. Each of these getters returns null while its
 * source field is unset.
 */
package com.belrifen.antara.venda.contrato.domain;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ConsultaContratoVendas implements Serializable {
	
	private String nrContratoVendas;
	private Integer nrPrioridade;
	private String dmTipoContrato;
	private Integer cdCliente;
	private String nmCliente;
	private LocalDate dtEmissao;
	private String cdProduto;
	private String nmProduto;
	/**
	 * The quantity fields start at 0.0 instead of null, so a fresh row reports zero quantities.
	 * The first setter call therefore fires with 0.0 as the old value: setQtPrincipal(5.0) gives
	 * old 0.0 and new 5.0.
	 */
	private Double qtPrincipal = 0.0;
	private Double qtGerencial = 0.0;
	private LocalDate dtEntrega;
	private String dmSituacao;
	private Integer cdExp;
	private Double qtPrincipalEntregue = 0.0;
	private Double qtGerencialEntregue = 0.0;
	/**
	 * Balance fields are stored values, and no code here derives them from the ordered and
	 * delivered quantities. Whoever fills the row must set them along with the others.
	 */
	private Double qtPrincipalSaldo = 0.0;
	private Double qtGerencialSaldo = 0.0;
	private Integer idItemContratoVendas;
	private String unidadesProdutoras;
	
	/**
	 * Shared by every setter, created with this bean as the event source;
	 * add/removePropertyChangeListener delegate to it. PropertyChangeSupport skips the event when
	 * the old and new values are equal and non-null, so setting the same value again notifies
	 * nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Formats with Joda's shortDate style, which follows the default locale, so the text differs
	 * between locales. A null date gives null rather than an empty string.
	 */
	public String getDtEmissaoFormatted() {
		if (getDtEmissao() == null)
			return null;
		
		return DateTimeFormat.shortDate().print(getDtEmissao());
	}

	public String getDtEntregaFormatted() {
		if (getDtEntrega() == null)
			return null;

		return DateTimeFormat.shortDate().print(getDtEntrega());
	}

	/**
	 * Looks up the stored code in the situacaoContratoVendas domain and returns that option's
	 * meaning as text. The null check keeps the lookup from running without a code.
	 */
	public String getDmSituacaoFormatted() {
		if (getDmSituacao() == null)
			return null;

		return DomainFactory.situacaoContratoVendas().getDomainOption(getDmSituacao()).getMeaning().toString();
	}

	/**
	 * Same lookup as the situacao text, but against the tipoMercadoInternoExterno domain, so
	 * dmTipoContrato is expected to hold one of that domain's codes.
	 */
	public String getDmTipoContratoFormatted() {
		if (getDmTipoContrato() == null)
			return null;

		return DomainFactory.tipoMercadoInternoExterno().getDomainOption(getDmTipoContrato()).getMeaning().toString();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getNrContratoVendas() {
		return nrContratoVendas;
	}

	public void setNrContratoVendas(String nrContratoVendas) {
		// The old value is captured before the assignment so the event carries both values.
		// Reading it after the assignment would make old and new equal and suppress the event.
		Object oldValue = this.nrContratoVendas;
		this.nrContratoVendas = nrContratoVendas;
		changeSupport.firePropertyChange("nrContratoVendas", oldValue,
				nrContratoVendas);
	}

	public String getDmTipoContrato() {
		return dmTipoContrato;
	}

	public void setDmTipoContrato(String dmTipoContrato) {
		Object oldValue = this.dmTipoContrato;
		this.dmTipoContrato = dmTipoContrato;
		changeSupport.firePropertyChange("dmTipoContrato", oldValue,
				dmTipoContrato);
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		Object oldValue = this.cdCliente;
		this.cdCliente = cdCliente;
		changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		Object oldValue = this.nmCliente;
		this.nmCliente = nmCliente;
		changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		Object oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		Object oldValue = this.dtEntrega;
		this.dtEntrega = dtEntrega;
		changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public Double getQtPrincipalEntregue() {
		return qtPrincipalEntregue;
	}

	public void setQtPrincipalEntregue(Double qtPrincipalEntregue) {
		Object oldValue = this.qtPrincipalEntregue;
		this.qtPrincipalEntregue = qtPrincipalEntregue;
		changeSupport.firePropertyChange("qtPrincipalEntregue", oldValue, qtPrincipalEntregue);
	}

	public Double getQtGerencialEntregue() {
		return qtGerencialEntregue;
	}

	public void setQtGerencialEntregue(Double qtGerencialEntregue) {
		Object oldValue = this.qtGerencialEntregue;
		this.qtGerencialEntregue = qtGerencialEntregue;
		changeSupport.firePropertyChange("qtGerencialEntregue", oldValue, qtGerencialEntregue);
	}

	public Double getQtPrincipalSaldo() {
		return qtPrincipalSaldo;
	}

	public void setQtPrincipalSaldo(Double qtPrincipalSaldo) {
		Object oldValue = this.qtPrincipalSaldo;
		this.qtPrincipalSaldo = qtPrincipalSaldo;
		changeSupport.firePropertyChange("qtPrincipalSaldo", oldValue, qtPrincipalSaldo);
	}

	public Double getQtGerencialSaldo() {
		return qtGerencialSaldo;
	}

	public void setQtGerencialSaldo(Double qtGerencialSaldo) {
		Object oldValue = this.qtGerencialSaldo;
		this.qtGerencialSaldo = qtGerencialSaldo;
		changeSupport.firePropertyChange("qtGerencialSaldo", oldValue, qtGerencialSaldo);
	}

	public Integer getIdItemContratoVendas() {
		return idItemContratoVendas;
	}

	public void setIdItemContratoVendas(Integer idItemContratoVendas) {
		Object oldValue = this.idItemContratoVendas;
		this.idItemContratoVendas = idItemContratoVendas;
		changeSupport.firePropertyChange("idItemContratoVendas", oldValue, idItemContratoVendas);
	}

	public Integer getNrPrioridade() {
		return nrPrioridade;
	}

	public void setNrPrioridade(Integer nrPrioridade) {
		Object oldValue = this.nrPrioridade;
		this.nrPrioridade = nrPrioridade;
		changeSupport.firePropertyChange("nrPrioridade", oldValue, nrPrioridade);
	}

	/**
	 * Unlike the other getters, this one never returns null. A null field is replaced by an empty
	 * string and stored without firing a change event, so listeners do not see that change.
	 */
	public String getUnidadesProdutoras() {
		if (this.unidadesProdutoras != null)
			return this.unidadesProdutoras;
		
		this.unidadesProdutoras = "";
		return this.unidadesProdutoras;
	}

	public void setUnidadesProdutoras(String unidadesProdutoras) {
		Object oldValue = this.unidadesProdutoras;
		this.unidadesProdutoras = unidadesProdutoras;
		changeSupport.firePropertyChange("unidadesProdutoras", oldValue, unidadesProdutoras);
	}

	public Integer getCdExp() {
		return cdExp;
	}

	/**
	 * Same notify-after-assign pattern as the other setters. cdExp has no formatted counterpart,
	 * so it is exposed only as the raw number.
	 */
	public void setCdExp(Integer cdExp) {
		Object oldValue = this.cdExp;
		this.cdExp = cdExp;
		changeSupport.firePropertyChange("cdExp", oldValue, cdExp);
	}

}
