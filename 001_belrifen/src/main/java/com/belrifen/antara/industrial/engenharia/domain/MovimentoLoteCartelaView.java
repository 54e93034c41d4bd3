/*
 * Carries the retirada and devolucao data of a Cartela movement together with its own id, the id
 * of the movement it mirrors, a selection mark required by CheckTableInterface and an availability
 * mark. Every setter except setDmCartelaDisponivel stores the value and then fires a property
 * change through one shared PropertyChangeSupport, so listeners see updates to every field but the
 * availability mark. Neither equals nor hashCode is overridden, so two instances are equal only
 * when they are the same object.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class MovimentoLoteCartelaView implements Serializable, CheckTableInterface {

	// PRIMARY KEY
	private Integer idMovimentoLoteCartelaView;

	// Attributes
	private Integer idMovimentoCartela;
	
	/**
	 * Each related object is held by reference and the linked movement only by its Integer id, so
	 * nothing here loads that movement or keeps the two in step.
	 */
	private Cartela cartela;
	private Empresa empresa;
	private Pessoa funcionarioRetirada;
	private Pessoa funcionarioDevolucao;
	/**
	 * As with the movement itself, the date and the date-time are independent fields, and setting
	 * one leaves the other unchanged.
	 */
	private LocalDate dtRetirada;
	private LocalDateTime hrRetirada;
	private String txObservacaoRetirada;
	private LocalDate dtDevolucao;
	private LocalDateTime hrDevolucao;
	private String txObservacaoDevolucao;

	// CHECK
	private String dmSelecionada;

	// AUDITORIA
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Created as each instance is built, before any constructor body runs, so listeners can be
	 * registered right after either constructor returns.
	 */
	@SuppressWarnings("unused")
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * A plain String with no check on its content; its setter fires no event, so listeners never
	 * learn that it changed.
	 */
	private String dmCartelaDisponivel;
	
	/**
	 * Leaves every field null, including the availability mark.
	 */
	public MovimentoLoteCartelaView() {
		super();
	}

	/**
	 * Sets only the availability mark; no listener can exist yet, so no event is involved, and all
	 * other fields start null.
	 */
	public MovimentoLoteCartelaView(String isCartelaDisponivel) {
		this.dmCartelaDisponivel = isCartelaDisponivel;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getDmCartelaDisponivel() {
		return dmCartelaDisponivel;
	}

	/**
	 * Plain assignment without firePropertyChange, unlike every other setter in this class.
	 */
	public void setDmCartelaDisponivel(String dmCartelaDisponivel) {
		this.dmCartelaDisponivel = dmCartelaDisponivel;
	}	
	
	public Integer getIdMovimentoLoteCartelaView() {
		return idMovimentoLoteCartelaView;
	}

	public void setIdMovimentoLoteCartelaView(Integer idMovimentoLoteCartelaView) {
		// Declaring the old value as Object selects the Object overload of firePropertyChange,
		// which sends nothing when old and new are equal and non-null.
		Object oldValue = this.idMovimentoLoteCartelaView;
		this.idMovimentoLoteCartelaView = idMovimentoLoteCartelaView;
		changeSupport.firePropertyChange("idMovimentoLoteCartelaView", oldValue, idMovimentoLoteCartelaView);
	}

	public Integer getIdMovimentoCartela() {
		return idMovimentoCartela;
	}

	/**
	 * The mirrored movement is linked only through this number; setting it does not touch the
	 * cartela field or any other field.
	 */
	public void setIdMovimentoCartela(Integer idMovimentoCartela) {
		Object oldValue = this.idMovimentoCartela;
		this.idMovimentoCartela = idMovimentoCartela;
		changeSupport.firePropertyChange("idMovimentoCartela", oldValue, idMovimentoCartela);
	}

	public Cartela getCartela() {
		return cartela;
	}

	public void setCartela(Cartela cartela) {
		Object oldValue = this.cartela;
		this.cartela = cartela;
		changeSupport.firePropertyChange("cartela", oldValue, cartela);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Pessoa getFuncionarioRetirada() {
		return funcionarioRetirada;
	}

	public void setFuncionarioRetirada(Pessoa funcionarioRetirada) {
		Object oldValue = this.funcionarioRetirada;
		this.funcionarioRetirada = funcionarioRetirada;
		changeSupport.firePropertyChange("funcionarioRetirada", oldValue, funcionarioRetirada);
	}

	public Pessoa getFuncionarioDevolucao() {
		return funcionarioDevolucao;
	}

	public void setFuncionarioDevolucao(Pessoa funcionarioDevolucao) {
		Object oldValue = this.funcionarioDevolucao;
		this.funcionarioDevolucao = funcionarioDevolucao;
		changeSupport.firePropertyChange("funcionarioDevolucao", oldValue, funcionarioDevolucao);
	}

	public LocalDate getDtRetirada() {
		return dtRetirada;
	}

	public void setDtRetirada(LocalDate dtRetirada) {
		Object oldValue = this.dtRetirada;
		this.dtRetirada = dtRetirada;
		changeSupport.firePropertyChange("dtRetirada", oldValue, dtRetirada);
	}

	public LocalDateTime getHrRetirada() {
		return hrRetirada;
	}

	public void setHrRetirada(LocalDateTime hrRetirada) {
		Object oldValue = this.hrRetirada;
		this.hrRetirada = hrRetirada;
		changeSupport.firePropertyChange("hrRetirada", oldValue, hrRetirada);
	}

	public String getTxObservacaoRetirada() {
		return txObservacaoRetirada;
	}

	public void setTxObservacaoRetirada(String txObservacaoRetirada) {
		Object oldValue = this.txObservacaoRetirada;
		this.txObservacaoRetirada = txObservacaoRetirada;
		changeSupport.firePropertyChange("txObservacaoRetirada", oldValue, txObservacaoRetirada);
	}

	public LocalDate getDtDevolucao() {
		return dtDevolucao;
	}

	public void setDtDevolucao(LocalDate dtDevolucao) {
		Object oldValue = this.dtDevolucao;
		this.dtDevolucao = dtDevolucao;
		changeSupport.firePropertyChange("dtDevolucao", oldValue, dtDevolucao);
	}

	public LocalDateTime getHrDevolucao() {
		return hrDevolucao;
	}

	public void setHrDevolucao(LocalDateTime hrDevolucao) {
		Object oldValue = this.hrDevolucao;
		this.hrDevolucao = hrDevolucao;
		changeSupport.firePropertyChange("hrDevolucao", oldValue, hrDevolucao);
	}

	public String getTxObservacaoDevolucao() {
		return txObservacaoDevolucao;
	}

	public void setTxObservacaoDevolucao(String txObservacaoDevolucao) {
		Object oldValue = this.txObservacaoDevolucao;
		this.txObservacaoDevolucao = txObservacaoDevolucao;
		changeSupport.firePropertyChange("txObservacaoDevolucao", oldValue, txObservacaoDevolucao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Satisfies CheckTableInterface by exposing the selection mark as a raw String, with no
	 * restriction on what values it may take.
	 */
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		// Setting the same non-null mark again fires nothing, so a listener sees only real changes
		// to the selection.
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

}
