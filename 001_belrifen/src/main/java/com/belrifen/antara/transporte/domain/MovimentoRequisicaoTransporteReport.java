/*
 * Holds the data of one report row built around a RequisicaoTransporte: linked Cidade and Pessoa
 * objects, ranges and single dates, codes and names, odometer and weight readings, and free text.
 * Every setter keeps the old value, stores the new one and fires a change event named after the
 * field on this class's PropertyChangeSupport, so registered listeners can follow edits.
 * getTxVeiculo is the one derived property, rebuilt from nmModelo and nmMarca on each read.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Serializable. PropertyChangeSupport can be serialized too, but it writes only those listeners
 * that are themselves serializable.
 */
public class MovimentoRequisicaoTransporteReport implements Serializable {
    /**
     * Object references kept beside the flat id and name fields below. No code here keeps
     * requisicaoTransporte in step with idRequisicaoTransporte, or motorista in step with
     * cdMotorista and nmMotorista.
     */
    private RequisicaoTransporte requisicaoTransporte;
	private Cidade cidadeOrigem;
    private Cidade cidadeDestino;
    private Pessoa motorista;
    /**
     * The Inicial and Final date pairs are independent properties; nothing here orders or
     * validates them against each other.
     */
    private LocalDate dtSaidaInicial;
    private LocalDate dtSaidaFinal;
    private LocalDate dtChegadaInicial;
    private LocalDate dtChegadaFinal;
    
    private Integer idSugestaoContabil;
    private String nmSugestao;

    private Integer idRequisicaoTransporte;
    private Integer cdMotorista;
    private String nmMotorista;
    private String placaVeiculo;
    private String nmMarca;
    private String nmModelo;
    /**
     * Has no setter; getTxVeiculo overwrites it on every read.
     */
    private String txVeiculo;
    private LocalDate dtEncerramento;
    private String txContabilizacao;
    private LocalDate dtSaida;
    private LocalDate dtChegada;
    /**
     * Raw readings returned as stored, null included; no distance or weight difference is computed
     * in this class.
     */
    private Double kmSaida;
    private Double kmChegada;
    private Double qtdePesoSaida;
    private Double qtdePesoChegada;
    private String txRoteiro;

    /**
     * Private, so a subclass setter cannot fire events through it and must fire on a support of
     * its own.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * The subclasses override this and the removal method to use their own support as well, and
     * pass each listener on to this one, so base setters on a subclass instance notify it too.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // PropertyChangeSupport keeps duplicates, so a listener added twice hears each event
        // twice; a null listener is ignored.
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
       // Removes one registration per call, so a listener added twice needs two removals.
       changeSupport.removePropertyChangeListener(l);
    }

    public RequisicaoTransporte getRequisicaoTransporte() {
		return requisicaoTransporte;
	}

	public void setRequisicaoTransporte(RequisicaoTransporte requisicaoTransporte) {
		 Object oldValue = this.requisicaoTransporte;
	 this.requisicaoTransporte = requisicaoTransporte;
		// An equal non-null value fires nothing, but replacing null with null still fires an
		// event; the other setters behave the same way.
		changeSupport.firePropertyChange("requisicaoTransporte", oldValue, requisicaoTransporte);
	}

	public Cidade getCidadeOrigem() {
		return cidadeOrigem;
	}

	public void setCidadeOrigem(Cidade cidadeOrigem) {
		 Object oldValue = this.cidadeOrigem;
	 this.cidadeOrigem = cidadeOrigem;
		changeSupport.firePropertyChange("cidadeOrigem", oldValue, cidadeOrigem);
	}

	public Cidade getCidadeDestino() {
		return cidadeDestino;
	}

	public void setCidadeDestino(Cidade cidadeDestino) {
		 Object oldValue = this.cidadeDestino;
	 this.cidadeDestino = cidadeDestino;
		changeSupport.firePropertyChange("cidadeDestino", oldValue, cidadeDestino);
	}

	public Pessoa getMotorista() {
		return motorista;
	}

	public void setMotorista(Pessoa motorista) {
		 Object oldValue = this.motorista;
	 this.motorista = motorista;
		changeSupport.firePropertyChange("motorista", oldValue, motorista);
	}

	public LocalDate getDtSaidaInicial() {
		return dtSaidaInicial;
	}

	public void setDtSaidaInicial(LocalDate dtSaidaInicial) {
		 Object oldValue = this.dtSaidaInicial;
	 this.dtSaidaInicial = dtSaidaInicial;
		changeSupport.firePropertyChange("dtSaidaInicial", oldValue, dtSaidaInicial);
	}

	public LocalDate getDtSaidaFinal() {
		return dtSaidaFinal;
	}

	public void setDtSaidaFinal(LocalDate dtSaidaFinal) {
		 Object oldValue = this.dtSaidaFinal;
	 this.dtSaidaFinal = dtSaidaFinal;
		changeSupport.firePropertyChange("dtSaidaFinal", oldValue, dtSaidaFinal);
	}

	public LocalDate getDtChegadaInicial() {
		return dtChegadaInicial;
	}

	public void setDtChegadaInicial(LocalDate dtChegadaInicial) {
		 Object oldValue = this.dtChegadaInicial;
	 this.dtChegadaInicial = dtChegadaInicial;
		changeSupport.firePropertyChange("dtChegadaInicial", oldValue, dtChegadaInicial);
	}

	public LocalDate getDtChegadaFinal() {
		return dtChegadaFinal;
	}

	public void setDtChegadaFinal(LocalDate dtChegadaFinal) {
		 Object oldValue = this.dtChegadaFinal;
	 this.dtChegadaFinal = dtChegadaFinal;
		changeSupport.firePropertyChange("dtChegadaFinal", oldValue, dtChegadaFinal);
	}

	public Integer getIdRequisicaoTransporte() {
		return idRequisicaoTransporte;
	}

	public void setIdRequisicaoTransporte(Integer idRequisicaoTransporte) {
		 Object oldValue = this.idRequisicaoTransporte;
	 this.idRequisicaoTransporte = idRequisicaoTransporte;
		changeSupport.firePropertyChange("idRequisicaoTransporte", oldValue, idRequisicaoTransporte);
	}

	public Integer getCdMotorista() {
		return cdMotorista;
	}

	public void setCdMotorista(Integer cdMotorista) {
		 Object oldValue = this.cdMotorista;
	 this.cdMotorista = cdMotorista;
		changeSupport.firePropertyChange("cdMotorista", oldValue, cdMotorista);
	}

	public String getNmMotorista() {
		return nmMotorista;
	}

	public void setNmMotorista(String nmMotorista) {
		 Object oldValue = this.nmMotorista;
	 this.nmMotorista = nmMotorista;
		changeSupport.firePropertyChange("nmMotorista", oldValue, nmMotorista);
	}

	public String getPlacaVeiculo() {
		return placaVeiculo;
	}

	public void setPlacaVeiculo(String placaVeiculo) {
		 Object oldValue = this.placaVeiculo;
	 this.placaVeiculo = placaVeiculo;
		changeSupport.firePropertyChange("placaVeiculo", oldValue, placaVeiculo);
	}

	public String getNmMarca() {
		return nmMarca;
	}

	public void setNmMarca(String nmMarca) {
		 Object oldValue = this.nmMarca;
	 this.nmMarca = nmMarca;
		changeSupport.firePropertyChange("nmMarca", oldValue, nmMarca);
	}

	public String getNmModelo() {
		return nmModelo;
	}

	public void setNmModelo(String nmModelo) {
		 Object oldValue = this.nmModelo;
	 this.nmModelo = nmModelo;
		changeSupport.firePropertyChange("nmModelo", oldValue, nmModelo);
	}

	public String getTxVeiculo() {
		// Returns null when nmModelo is null, and otherwise joins model and brand with " - ".
		// Example: model X and brand Y give "X - Y". The result is also kept in txVeiculo.
		txVeiculo = getNmModelo() == null? null : getNmModelo() + " - " + getNmMarca();
		return txVeiculo;
	}

	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		 Object oldValue = this.dtEncerramento;
	 this.dtEncerramento = dtEncerramento;
		changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
	}

	public String getTxContabilizacao() {
		return txContabilizacao;
	}

	public void setTxContabilizacao(String txContabilizacao) {
		 Object oldValue = this.txContabilizacao;
	 this.txContabilizacao = txContabilizacao;
		changeSupport.firePropertyChange("txContabilizacao", oldValue, txContabilizacao);
	}

	/**
	 * A single date, separate from the Inicial and Final pairs above and not checked against them;
	 * dtChegada below works the same way.
	 */
	public LocalDate getDtSaida() {
		return dtSaida;
	}

	public void setDtSaida(LocalDate dtSaida) {
		 Object oldValue = this.dtSaida;
	 this.dtSaida = dtSaida;
		changeSupport.firePropertyChange("dtSaida", oldValue, dtSaida);
	}

	public LocalDate getDtChegada() {
		return dtChegada;
	}

	public void setDtChegada(LocalDate dtChegada) {
		 Object oldValue = this.dtChegada;
	 this.dtChegada = dtChegada;
		changeSupport.firePropertyChange("dtChegada", oldValue, dtChegada);
	}

	public Double getKmSaida() {
		return kmSaida;
	}

	public void setKmSaida(Double kmSaida) {
		 Object oldValue = this.kmSaida;
	 this.kmSaida = kmSaida;
		changeSupport.firePropertyChange("kmSaida", oldValue, kmSaida);
	}

	public Double getKmChegada() {
		return kmChegada;
	}

	public void setKmChegada(Double kmChegada) {
		 Object oldValue = this.kmChegada;
	 this.kmChegada = kmChegada;
		changeSupport.firePropertyChange("kmChegada", oldValue, kmChegada);
	}

	public Double getQtdePesoSaida() {
		return qtdePesoSaida;
	}

	public void setQtdePesoSaida(Double qtdePesoSaida) {
		 Object oldValue = this.qtdePesoSaida;
	 this.qtdePesoSaida = qtdePesoSaida;
		changeSupport.firePropertyChange("qtdePesoSaida", oldValue, qtdePesoSaida);
	}

	public Double getQtdePesoChegada() {
		return qtdePesoChegada;
	}

	public void setQtdePesoChegada(Double qtdePesoChegada) {
		 Object oldValue = this.qtdePesoChegada;
	 this.qtdePesoChegada = qtdePesoChegada;
		changeSupport.firePropertyChange("qtdePesoChegada", oldValue, qtdePesoChegada);
	}

	public String getTxRoteiro() {
		return txRoteiro;
	}

	public void setTxRoteiro(String txRoteiro) {
		 Object oldValue = this.txRoteiro;
	 this.txRoteiro = txRoteiro;
		changeSupport.firePropertyChange("txRoteiro", oldValue, txRoteiro);
	}

	public Integer getIdSugestaoContabil() {
		return idSugestaoContabil;
	}

	/**
	 * Set apart from nmSugestao; nothing here derives the name from the id or checks that the two
	 * match.
	 */
	public void setIdSugestaoContabil(Integer idSugestaoContabil) {
		 Object oldValue = this.idSugestaoContabil;
	 this.idSugestaoContabil = idSugestaoContabil;
		changeSupport.firePropertyChange("idSugestaoContabil", oldValue, idSugestaoContabil);
	}

	public String getNmSugestao() {
		return nmSugestao;
	}

	public void setNmSugestao(String nmSugestao) {
		 Object oldValue = this.nmSugestao;
	 this.nmSugestao = nmSugestao;
		changeSupport.firePropertyChange("nmSugestao", oldValue, nmSugestao);
	}
}
