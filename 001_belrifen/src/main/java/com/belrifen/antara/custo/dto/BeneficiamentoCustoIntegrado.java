/*
 * Holds one beneficiamento cost record as a bean whose setters each fire a property change event
 * with the property name, the old value and the new value, so registered listeners see each
 * change. The static getFrom builds a record from a cost-lot movement. The company and the
 * production order come from the movement's cost lot, and the operation, operational step and date
 * come from the movement itself. The value comes from the movement's average cost. getFrom leaves
 * the id, the supplier note and the user stamp null.
 */
package com.belrifen.antara.custo.dto;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * Processing bought from a third party (beneficiamento) charged to a production order: the value of
 * the beneficiamento cost movement of the order's batch, for the operation and date it was posted.
 */
public class BeneficiamentoCustoIntegrado implements Serializable {

	/**
	 * getFrom leaves this null.
	 */
	private Integer idBeneficiamentoCustoIntegrado;
	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	private OrdemProducao ordemProducao;
	private Operacao operacao;
	private OpOperacional opOperacional;
	/**
	 * getFrom never sets this, so a record built from a movement has no supplier note.
	 */
	private NotaFornecedor notaFornecedor;
	private LocalDate dtMovimento;
	/**
	 * getFrom fills this from the movement's average cost, using 0.0 when that cost is null, so a
	 * built record always has a number here.
	 */
	private Double valorBeneficiamento;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Shared by all setters. PropertyChangeSupport sends no event when the old and new values are
	 * equal and non-null.
	 */
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here receives the events of every setter below, including those that
	 * getFrom calls.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdBeneficiamentoCustoIntegrado() {
		return idBeneficiamentoCustoIntegrado;
	}

	/**
	 * Each setter keeps the old value before assigning, so the event carries both. Reading it
	 * after the assignment would report the new value twice, and the event would be dropped as no
	 * change.
	 */
	public void setIdBeneficiamentoCustoIntegrado(Integer idBeneficiamentoCustoIntegrado) {
		Integer oldValue = this.idBeneficiamentoCustoIntegrado;
		this.idBeneficiamentoCustoIntegrado = idBeneficiamentoCustoIntegrado;
		changeSupport.firePropertyChange("idBeneficiamentoCustoIntegrado", oldValue, idBeneficiamentoCustoIntegrado);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		Operacao oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}

	public OpOperacional getOpOperacional() {
		return opOperacional;
	}

	public void setOpOperacional(OpOperacional opOperacional) {
		OpOperacional oldValue = this.opOperacional;
		this.opOperacional = opOperacional;
		changeSupport.firePropertyChange("opOperacional", oldValue, opOperacional);
	}

	public NotaFornecedor getNotaFornecedor() {
		return notaFornecedor;
	}

	public void setNotaFornecedor(NotaFornecedor notaFornecedor) {
		NotaFornecedor oldValue = this.notaFornecedor;
		this.notaFornecedor = notaFornecedor;
		changeSupport.firePropertyChange("notaFornecedor", oldValue, notaFornecedor);
	}

	public LocalDate getDtMovimento() {
		return dtMovimento;
	}

	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
		changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

	public Double getValorBeneficiamento() {
		return valorBeneficiamento;
	}

	public void setValorBeneficiamento(Double valorBeneficiamento) {
		Double oldValue = this.valorBeneficiamento;
		this.valorBeneficiamento = valorBeneficiamento;
		changeSupport.firePropertyChange("valorBeneficiamento", oldValue, valorBeneficiamento);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * The beneficiamento of a pending beneficiamento cost entry movement, valued at its average cost;
	 * the movement is linked to it, so it is not picked up again.
	 */
	public static BeneficiamentoCustoIntegrado getFrom(MovimentoLoteCusto movimento, IndiceEconomico indiceEconomico) {
		BeneficiamentoCustoIntegrado beneficiamento = new BeneficiamentoCustoIntegrado();
		// Reads through the movement's cost lot, so a movement without a cost lot throws a
		// NullPointerException here.
		beneficiamento.setEmpresa(movimento.getLoteCusto().getEmpresaConsultaBatch());
		beneficiamento.setIndiceEconomico(indiceEconomico);
		beneficiamento.setOrdemProducao(movimento.getLoteCusto().getOrdemProducaoConsultaBatch());
		beneficiamento.setOperacao(movimento.getOperacao());
		beneficiamento.setOpOperacional(movimento.getOpOperacional());
		beneficiamento.setDtMovimento(movimento.getDtMovimento());
		// The BigDecimal average cost becomes a double. For example, 123.45 becomes 123.45, and
		// digits beyond double precision are lost.
		beneficiamento.setValorBeneficiamento(movimento.getValorCustoMedio() == null ? 0.0 : movimento.getValorCustoMedio().doubleValue());
		// Stamps the creation time. usuarioStamp stays null here.
		beneficiamento.setDataStamp(new Date());
		// Links the new record back to the movement. This link is what marks the movement as
		// taken; the record itself is not saved here.
		movimento.setBeneficiamento(beneficiamento);
		return beneficiamento;
	}
}
