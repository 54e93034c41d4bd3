/*
 * Serializable bean for a test group: code, description, notes, specification, three SimNao flags,
 * an Empresa, audit stamps, and two lists, one of TesteFisico and one of CircuitoTesteFisico. Each
 * setter replaces a field and fires a PropertyChangeEvent with old and new values through one
 * PropertyChangeSupport built in the constructor. getMaiorSequenciaCircuitos scans the circuit
 * list for its highest sequence number, and toFormattedString and toString render the group as
 * text. No equals or hashCode is defined, so equality is object identity.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class GrupoTeste implements Serializable {

	private Integer idGrupoTeste;

	@LookupFilter(maxLenght=10)
	private String codigo;

	@LookupProperty(maxLenght=100)
	private String descricao;

	private String observacao;

	private String especificacao;

	/**
	 * Like every field here, the three SimNao flags stay null until their setters run.
	 */
	private SimNao bloqueiaApontamento;

	private SimNao bloqueiaEncerramento;
	
	private SimNao bloqueiaLiberacaoMatPrima;

	private Empresa empresa;

	private String usuarioStamp;

	private Date dataStamp;

	/**
	 * Both lists stay null until set; the class never creates them itself.
	 */
	private List<TesteFisico> testesFisicos;

	private List<CircuitoTesteFisico> circuitosTestesFisicos;

	/**
	 * Package-private, unlike the other fields, so classes in this package can reach the listener
	 * list and fire events directly.
	 */
	PropertyChangeSupport changeSupport;

	public GrupoTeste(){
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) { changeSupport.addPropertyChangeListener(listener); }
	public void removePropertyChangeListener(PropertyChangeListener listener) { changeSupport.removePropertyChangeListener(listener); }

	public Integer getIdGrupoTeste() {
		return idGrupoTeste;
	}

	public void setIdGrupoTeste(Integer idGrupoTeste) {
		Object oldValue = this.idGrupoTeste;
		this.idGrupoTeste = idGrupoTeste;
		changeSupport.firePropertyChange("idGrupoTeste", oldValue, idGrupoTeste);
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		Object oldValue = this.descricao;
		this.descricao = descricao;
		changeSupport.firePropertyChange("descricao", oldValue, descricao);
	}

	public SimNao getBloqueiaApontamento() {
		return bloqueiaApontamento;
	}

	public void setBloqueiaApontamento(SimNao bloqueiaApontamento) {
		Object oldValue = this.bloqueiaApontamento;
		this.bloqueiaApontamento = bloqueiaApontamento;
		changeSupport.firePropertyChange("bloqueiaApontamento", oldValue, bloqueiaApontamento);
	}

	public SimNao getBloqueiaEncerramento() {
		return bloqueiaEncerramento;
	}

	public void setBloqueiaEncerramento(SimNao bloqueiaEncerramento) {
		Object oldValue = this.bloqueiaEncerramento;
		this.bloqueiaEncerramento = bloqueiaEncerramento;
		changeSupport.firePropertyChange("bloqueiaEncerramento", oldValue, bloqueiaEncerramento);
	}

	public SimNao getBloqueiaLiberacaoMatPrima() {
		return bloqueiaLiberacaoMatPrima;
	}

	public void setBloqueiaLiberacaoMatPrima(SimNao bloqueiaLiberacaoMatPrima) {
		Object oldValue = this.bloqueiaLiberacaoMatPrima;
		this.bloqueiaLiberacaoMatPrima = bloqueiaLiberacaoMatPrima;
		changeSupport.firePropertyChange("bloqueiaLiberacaoMatPrima", oldValue, bloqueiaLiberacaoMatPrima);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		Object oldValue = this.observacao;
		this.observacao = observacao;
		changeSupport.firePropertyChange("observacao", oldValue, observacao);
	}

	public String getEspecificacao() {
		return especificacao;
	}

	public void setEspecificacao(String especificacao) {
		Object oldValue = this.especificacao;
		this.especificacao = especificacao;
		changeSupport.firePropertyChange("especificacao", oldValue, especificacao);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		Object oldValue = this.codigo;
		this.codigo = codigo;
		changeSupport.firePropertyChange("codigo", oldValue, codigo);
	}

	/**
	 * Uses string concatenation, so an unset part prints as "null": code "T1" with no description
	 * gives "T1 - null".
	 */
	public String toFormattedString() {
		return this.codigo + " - " + this.descricao;
	}

	public List<TesteFisico> getTestesFisicos() {
		return testesFisicos;
	}

	public void setTestesFisicos(List<TesteFisico> testesFisicos) {
		Object oldValue = this.testesFisicos;
		this.testesFisicos = testesFisicos;
		changeSupport.firePropertyChange("testesFisicos", oldValue, testesFisicos);
	}

	public List<CircuitoTesteFisico> getCircuitosTestesFisicos() {
		return circuitosTestesFisicos;
	}

	public void setCircuitosTestesFisicos(List<CircuitoTesteFisico> circuitosTestesFisicos) {
		Object oldValue = this.circuitosTestesFisicos;
		this.circuitosTestesFisicos = circuitosTestesFisicos;
		changeSupport.firePropertyChange("circuitosTestesFisicos", oldValue, circuitosTestesFisicos);
	}

	/**
	 * Starts from 0 and keeps the largest sequence seen: sequences 3, 7 and 5 give 7, an empty
	 * list gives 0, and sequences that are all below 1 still give 0, so the result is never
	 * negative. The circuit list must be set first, because a null list makes the for-each throw
	 * NullPointerException.
	 */
	public Integer getMaiorSequenciaCircuitos() {
		Integer maiorSequencia = 0;
		for(CircuitoTesteFisico circuito : getCircuitosTestesFisicos()) {
			if(circuito.getSqCircuitoTesteFisico() > maiorSequencia) {
				maiorSequencia = circuito.getSqCircuitoTesteFisico();
			}
		}
		return maiorSequencia;
	}

	/**
	 * Lists only id, code, description and the two stamps; the flags, the Empresa and both lists
	 * are left out. StringBuffer appends unset fields as "null".
	 */
	@Override
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("[GrupoTeste:");
		buffer.append(" idGrupoTeste: ");
		buffer.append(idGrupoTeste);
		buffer.append(" codigo: ");
		buffer.append(codigo);
		buffer.append(" descricao: ");
		buffer.append(descricao);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
