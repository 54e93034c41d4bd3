/*
 * Holds the monetary amounts of a customer movement (MovimentoCliente) under one
 * ParametroIndexador: launch and received values, discount, interest, charges, tax, withholding,
 * commission, collection and other expenses, and the active and passive variations, plus an audit
 * date and user. Each setter stores the new amount and then reports the old and new value through
 * the shared PropertyChangeSupport, so listeners see every field change by name. One amount, the
 * net variation, is not stored but is recomputed from the two variation fields on every read.
 * Equality and hashing depend only on idMovimentoClienteIdx.
 */
package com.belrifen.antara.financeiro.receber.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MovimentoClienteIdx implements Serializable {

	private Integer idMovimentoClienteIdx;

	private ParametroIndexador parametroIndexador;

	private MovimentoCliente movimentoCliente;

	private Double vlOutrasDespesas;

	private Double vlDesconto;

	private Double vlJuro;

	private Double vlRecebido;

	private Double vlLancamento;

	private Double vlEncargoFinanceiro;

	private Double vlJurosDevido;

	private Double vlVariacaoAtiva;

	private Double vlVariacaoPassiva;

	private Double vlImposto;

	private Double vlIndEconomico;

	private Double vlRetencao;

	private Double vlComissao;

	private Double vlDespesasCobranca;

	private Double vlOutrasDespesasRecebimento;

	private Double vlComissaoRecebimento;

	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Shared by every setter; events carry this bean as their source and are delivered to the
	 * listeners added through addPropertyChangeListener.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public ParametroIndexador getParametroIndexador() {
		return this.parametroIndexador;
	}

	/**
	 * Only the reference is stored; later changes made inside the given ParametroIndexador do not
	 * fire events from this bean.
	 */
	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	public MovimentoCliente getMovimentoCliente() {
		return this.movimentoCliente;
	}

	public void setMovimentoCliente(MovimentoCliente movimentoCliente) {
		MovimentoCliente oldValue = this.movimentoCliente;
		this.movimentoCliente = movimentoCliente;
		changeSupport.firePropertyChange("movimentoCliente", oldValue, movimentoCliente);
	}

	public Double getVlOutrasDespesas() {
		return this.vlOutrasDespesas;
	}

	public void setVlOutrasDespesas(Double vlOutrasDespesas) {
		Double oldValue = this.vlOutrasDespesas;
		this.vlOutrasDespesas = vlOutrasDespesas;
		changeSupport.firePropertyChange("vlOutrasDespesas", oldValue, vlOutrasDespesas);
	}

	public Double getVlDesconto() {
		return this.vlDesconto;
	}

	public void setVlDesconto(Double vlDesconto) {
		Double oldValue = this.vlDesconto;
		this.vlDesconto = vlDesconto;
		changeSupport.firePropertyChange("vlDesconto", oldValue, vlDesconto);
	}

	public Double getVlJuro() {
		return this.vlJuro;
	}

	public void setVlJuro(Double vlJuro) {
		Double oldValue = this.vlJuro;
		this.vlJuro = vlJuro;
		// PropertyChangeSupport compares the Double objects with equals: setVlJuro(5.0) twice
		// gives one event, but setVlJuro(null) while the field is already null still fires, since
		// an event is skipped only when both values are equal and non-null.
		changeSupport.firePropertyChange("vlJuro", oldValue, vlJuro);
	}

	public Double getVlRecebido() {
		return this.vlRecebido;
	}

	public void setVlRecebido(Double vlRecebido) {
		Double oldValue = this.vlRecebido;
		this.vlRecebido = vlRecebido;
		changeSupport.firePropertyChange("vlRecebido", oldValue, vlRecebido);
	}

	public Double getVlLancamento() {
		return this.vlLancamento;
	}

	public void setVlLancamento(Double vlLancamento) {
		Double oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	}

	public Double getVlEncargoFinanceiro() {
		return this.vlEncargoFinanceiro;
	}

	public void setVlEncargoFinanceiro(Double vlEncargoFinanceiro) {
		Double oldValue = this.vlEncargoFinanceiro;
		this.vlEncargoFinanceiro = vlEncargoFinanceiro;
		changeSupport.firePropertyChange("vlEncargoFinanceiro", oldValue, vlEncargoFinanceiro);
	}

	public Double getVlJurosDevido() {
		return this.vlJurosDevido;
	}

	public void setVlJurosDevido(Double vlJurosDevido) {
		Double oldValue = this.vlJurosDevido;
		this.vlJurosDevido = vlJurosDevido;
		changeSupport.firePropertyChange("vlJurosDevido", oldValue, vlJurosDevido);
	}

	public Double getVlImposto() {
		return this.vlImposto;
	}

	public void setVlImposto(Double vlImposto) {
		Double oldValue = this.vlImposto;
		this.vlImposto = vlImposto;
		changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
	}

	public Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}

	public void setVlIndEconomico(Double vlIndEconomico) {
		Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Double getVlRetencao() {
		return this.vlRetencao;
	}

	public void setVlRetencao(Double vlRetencao) {
		Double oldValue = this.vlRetencao;
		this.vlRetencao = vlRetencao;
		changeSupport.firePropertyChange("vlRetencao", oldValue, vlRetencao);
	}

	public Double getVlComissao() {
		return this.vlComissao;
	}

	public void setVlComissao(Double vlComissao) {
		Double oldValue = this.vlComissao;
		this.vlComissao = vlComissao;
		changeSupport.firePropertyChange("vlComissao", oldValue, vlComissao);
	}

	public Integer getIdMovimentoClienteIdx() {
		return this.idMovimentoClienteIdx;
	}

	public void setIdMovimentoClienteIdx(Integer idMovimentoClienteIdx) {
		Integer oldValue = this.idMovimentoClienteIdx;
		this.idMovimentoClienteIdx = idMovimentoClienteIdx;
		changeSupport.firePropertyChange("idMovimentoClienteIdx", oldValue, idMovimentoClienteIdx);
	}

	public int hashCode() {
		// The id is combined with the class name, so the hash changes when the id is set; compute
		// it after the id is known if the instance goes into a hash-based collection.
		return BeanUtils.calculateHashcode(getClass().getName(), idMovimentoClienteIdx);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof MovimentoClienteIdx)) {
			return false;
		}
		MovimentoClienteIdx castedObj = (MovimentoClienteIdx) o;
		// Two different instances with a null id on either side compare as unequal, so new
		// instances never collapse into one in sets or lists; only the same reference is equal
		// without an id.
		if (this.idMovimentoClienteIdx != null && castedObj.getIdMovimentoClienteIdx() != null) {
			return this.idMovimentoClienteIdx.equals(castedObj.getIdMovimentoClienteIdx());
		}
		return false;
	}

	/**
	 * Labels are appended without spaces between entries; for vlOutrasDespesas 10.0 and vlDesconto
	 * unset the output begins "[MovimentoClienteIdx:vlOutrasDespesas:10.0vlDesconto:null". The
	 * indexer and the movement are not printed.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MovimentoClienteIdx:");
		buffer.append("vlOutrasDespesas:");
		buffer.append(this.vlOutrasDespesas);
		buffer.append("vlDesconto:");
		buffer.append(this.vlDesconto);
		buffer.append("vlJuro:");
		buffer.append(this.vlJuro);
		buffer.append("vlRecebido:");
		buffer.append(this.vlRecebido);
		buffer.append("vlLancamento:");
		buffer.append(this.vlLancamento);
		buffer.append("vlEncargoFinanceiro:");
		buffer.append(this.vlEncargoFinanceiro);
		buffer.append("vlJurosDevido:");
		buffer.append(this.vlJurosDevido);
		buffer.append("vlImposto:");
		buffer.append(this.vlImposto);
		buffer.append("vlIndEconomico:");
		buffer.append(this.vlIndEconomico);
		buffer.append("dataStamp:");
		buffer.append(this.dataStamp);
		buffer.append("usuarioStamp:");
		buffer.append(this.usuarioStamp);
		buffer.append("vlRetencao:");
		buffer.append(this.vlRetencao);
		buffer.append("vlComissao:");
		buffer.append(this.vlComissao);
		buffer.append("vlDespesasCobranca:");
		buffer.append(this.vlDespesasCobranca);
		buffer.append("vlOutrasDespesasRecebimento:");
		buffer.append(this.vlOutrasDespesasRecebimento);
		buffer.append("vlComissaoRecebimento:");
		buffer.append(this.vlComissaoRecebimento);
		buffer.append("idMovimentoClienteIdx:");
		buffer.append(this.idMovimentoClienteIdx);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Setters for the collection expense and the two receipt amounts follow the same
	 * store-then-fire pattern as the others, under their own property names.
	 */
	public void setVlDespesasCobranca(Double vlDespesasCobranca) {
		Double oldValue = this.vlDespesasCobranca;
		this.vlDespesasCobranca = vlDespesasCobranca;
		changeSupport.firePropertyChange("vlDespesasCobranca", oldValue, vlDespesasCobranca);
	}

	public Double getVlDespesasCobranca() {
		return this.vlDespesasCobranca;
	}

	public void setVlOutrasDespesasRecebimento(Double vlOutrasDespesasRecebimento) {
		Double oldValue = this.vlOutrasDespesasRecebimento;
		this.vlOutrasDespesasRecebimento = vlOutrasDespesasRecebimento;
		changeSupport.firePropertyChange("vlOutrasDespesasRecebimento", oldValue, vlOutrasDespesasRecebimento);
	}

	public Double getVlOutrasDespesasRecebimento() {
		return this.vlOutrasDespesasRecebimento;
	}

	public void setVlComissaoRecebimento(Double vlComissaoRecebimento) {
		Double oldValue = this.vlComissaoRecebimento;
		this.vlComissaoRecebimento = vlComissaoRecebimento;
		changeSupport.firePropertyChange("vlComissaoRecebimento", oldValue, vlComissaoRecebimento);
	}

	public Double getVlComissaoRecebimento() {
		return this.vlComissaoRecebimento;
	}

	public Double getVlVariacaoAtiva() {
		return this.vlVariacaoAtiva;
	}

	public void setVlVariacaoAtiva(Double vlVariacaoAtiva) {
		Double oldValue = this.vlVariacaoAtiva;
		this.vlVariacaoAtiva = vlVariacaoAtiva;
		// The derived variation from getVlVariacao changes here too, but no event is fired for it;
		// a listener has to react to "vlVariacaoAtiva" or "vlVariacaoPassiva".
		changeSupport.firePropertyChange("vlVariacaoAtiva", oldValue, vlVariacaoAtiva);
	}

	public Double getVlVariacaoPassiva() {
		return this.vlVariacaoPassiva;
	}

	public void setVlVariacaoPassiva(Double vlVariacaoPassiva) {
		Double oldValue = this.vlVariacaoPassiva;
		this.vlVariacaoPassiva = vlVariacaoPassiva;
		changeSupport.firePropertyChange("vlVariacaoPassiva", oldValue, vlVariacaoPassiva);
	}

	/**
	 * Computed on every call, never cached: it passes 2, vlVariacaoAtiva and vlVariacaoPassiva, in
	 * that order, to DecimalUtil.subtrair. It has no setter and no field, so it is not a stored
	 * property.
	 */
	public Double getVlVariacao() {
		return DecimalUtil.subtrair(2, vlVariacaoAtiva, vlVariacaoPassiva);
	}

}
