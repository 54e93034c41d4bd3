/*
 * Holds system-wide settings tied to a company: mostly yes/no switches typed as SimNao, plus a few
 * strings and integers. Every setter records the previous value, assigns, then fires a property
 * change named after the field, so bindings track edits. A few boolean helpers turn SimNao flags
 * into plain true or false for callers. No equals or hashCode is defined, so instances compare by
 * identity.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Tabela geral de parametro do sistema;
 */
public class ParametroGeral   implements Serializable {

	
	/**
	 * Event source shared by all setters. Events are skipped when old and new are equal or both
	 * null, so setting dmUsaIVA to SIM twice notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
    /**
     * Stored independently of the empresa reference. setCdEmpresa and setEmpresa each fire only
     * their own event and neither updates the other, so callers must keep the two consistent.
     */
    private Integer cdEmpresa;
    /**
     * Each SimNao field starts as null until set, and the boolean helpers in this class return
     * false for null.
     */
    private SimNao dmCdPessoaSequencial;
    private String nmCaminhoLog;
    private Empresa empresa;
    
    
    private SimNao cnpjCpfValidado;
    private SimNao cnpjCpfDuplicado;
    private SimNao dmUsaIVA;
    private SimNao dmUtilizaReducaoBase;
    private Integer qtDigitosNrNota;
    private SimNao dmCdProdNumerico;
    private SimNao dmCfopProg343;
    private SimNao dmHabilitaComissao458;
    private SimNao dmSomaVatAoEstoque;
    private SimNao dmHabilitaLogoAntara;
    private SimNao dmLogoClienteEsquerda;
    private String nmDiretorioImagens;
    private SimNao dmObrigaTurnoPessoaFuncionario;
    private SimNao dmObservacaoAutorizacaoObrigatoria;
    private SimNao dmValidaInscricaoEstadual;
    


	

	
    public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		// The event name is written by hand in each setter and must stay equal to the field name
		// if the field is renamed, since listeners read it from the event.
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	
    
    public SimNao getDmObrigaTurnoPessoaFuncionario() {
		return dmObrigaTurnoPessoaFuncionario;
	}

	public void setDmObrigaTurnoPessoaFuncionario(SimNao dmObrigaTurnoPessoaFuncionario) {
		SimNao oldValue = this.dmObrigaTurnoPessoaFuncionario;
		this.dmObrigaTurnoPessoaFuncionario = dmObrigaTurnoPessoaFuncionario;
		changeSupport.firePropertyChange("dmObrigaTurnoPessoaFuncionario", oldValue, dmObrigaTurnoPessoaFuncionario);
	}

	
    public SimNao getDmCdPessoaSequencial() {
		return dmCdPessoaSequencial;
	}

	public void setDmCdPessoaSequencial(SimNao dmCdPessoaSequencial) {
		SimNao oldValue = this.dmCdPessoaSequencial;
		this.dmCdPessoaSequencial = dmCdPessoaSequencial;
		changeSupport.firePropertyChange("dmCdPessoaSequencial", oldValue, dmCdPessoaSequencial);
	}

	
    public String getNmCaminhoLog() {
		return nmCaminhoLog;
	}

	public void setNmCaminhoLog(String nmCaminhoLog) {
		String oldValue = this.nmCaminhoLog;
		this.nmCaminhoLog = nmCaminhoLog;
		changeSupport.firePropertyChange("nmCaminhoLog", oldValue, nmCaminhoLog);
	}

	
    public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Replaces the reference without copying it. Later changes made to the same Empresa object
	 * elsewhere show up here but fire no event from this bean.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public SimNao getCnpjCpfValidado() {
		return cnpjCpfValidado;
	}

	/**
	 * Only this setter drives customCnjp. The event fires after the field is updated, so a
	 * listener calling customCnjp sees the new answer.
	 */
	public void setCnpjCpfValidado(SimNao cnpjCpfValidado) {
		SimNao oldValue = this.cnpjCpfValidado;
		this.cnpjCpfValidado = cnpjCpfValidado;
		changeSupport.firePropertyChange("cnpjCpfValidado", oldValue, cnpjCpfValidado);		
	}

	/**
	 * True only when cnpjCpfValidado is exactly NAO; SIM and null both give false, so an unset
	 * flag does not count. Calling equals on the constant avoids a NullPointerException when the
	 * field is null.
	 */
	public boolean customCnjp(){
		return SimNao.NAO.equals(this.cnpjCpfValidado);
	}

	public void setDmUsaIVA(SimNao dmUsaIVA) {
		SimNao oldValue = this.dmUsaIVA;
		this.dmUsaIVA = dmUsaIVA;
		changeSupport.firePropertyChange("dmUsaIVA", oldValue,dmUsaIVA);	
	}

	public SimNao getDmUsaIVA() {
		return dmUsaIVA;
	}

	/**
	 * No helper method reads cnpjCpfDuplicado, so callers must compare its SimNao value
	 * themselves.
	 */
	public void setCnpjCpfDuplicado(SimNao cnpjCpfDuplicado) {
		SimNao oldValue = this.cnpjCpfDuplicado;
		this.cnpjCpfDuplicado = cnpjCpfDuplicado;
		changeSupport.firePropertyChange("cnpjCpfDuplicado", oldValue,cnpjCpfDuplicado);	
	}

	/**
	 * Compares with == rather than equals and returns true only when the getter yields SIM, so
	 * null or NAO both give false.
	 */
	public boolean usaIVA(){
		return SimNao.SIM == this.getDmUsaIVA();
	}
	
	public SimNao getCnpjCpfDuplicado() {
		return cnpjCpfDuplicado;
	}

	public Integer getQtDigitosNrNota() {
		return qtDigitosNrNota;
	}

	/**
	 * Any Integer, including null or zero, is accepted unchecked; no range is enforced here.
	 */
	public void setQtDigitosNrNota(Integer qtDigitosNrNota) {
		Integer oldValue = this.qtDigitosNrNota;
		this.qtDigitosNrNota = qtDigitosNrNota;
		changeSupport.firePropertyChange("qtDigitosNrNota",oldValue,qtDigitosNrNota);	
	}

	public void setDmCdProdNumerico(SimNao dmCdProdNumerico) {
		SimNao oldValue = this.dmCdProdNumerico;
		this.dmCdProdNumerico = dmCdProdNumerico;
		changeSupport.firePropertyChange("dmCdProdNumerico",oldValue, dmCdProdNumerico);	
	}

	public SimNao getDmCdProdNumerico() {
		return dmCdProdNumerico;
	}

	/**
	 * Same rule as usaIVA but through equals: SIM gives true, while NAO or null give false.
	 */
	public boolean isCdProdutoNumerico(){
		return SimNao.SIM.equals(this.getDmCdProdNumerico());
	}

	public SimNao getDmCfopProg343() {
		return dmCfopProg343;
	}

	public void setDmCfopProg343(SimNao dmCfopProg343) {
		SimNao oldValue = this.dmCfopProg343;
		this.dmCfopProg343 = dmCfopProg343;
		changeSupport.firePropertyChange("dmCfopProg343",oldValue, dmCfopProg343);	
	}

	public SimNao getDmHabilitaComissao458() {
		return dmHabilitaComissao458;
	}

	public void setDmHabilitaComissao458(SimNao dmHabilitaComissao458) {
		SimNao oldValue = this.dmHabilitaComissao458;
		this.dmHabilitaComissao458 = dmHabilitaComissao458;
		changeSupport.firePropertyChange("dmHabilitaComissao458",oldValue, dmHabilitaComissao458);	
	}

	public void setDmUtilizaReducaoBase(SimNao dmUtilizaReducaoBase) {
		SimNao oldValue = this.dmUtilizaReducaoBase;
		this.dmUtilizaReducaoBase = dmUtilizaReducaoBase;
		changeSupport.firePropertyChange("dmUtilizaReducaoBase",oldValue, dmUtilizaReducaoBase);	
	}

	public SimNao getDmUtilizaReducaoBase() {
		return dmUtilizaReducaoBase;
	}

	public void setDmSomaVatAoEstoque(SimNao dmSomaVatAoEstoque) {
		SimNao oldValue = this.dmSomaVatAoEstoque;
		this.dmSomaVatAoEstoque = dmSomaVatAoEstoque;
		changeSupport.firePropertyChange("dmSomaVatAoEstoque",oldValue, dmSomaVatAoEstoque);	
	}

	public SimNao getDmSomaVatAoEstoque() {
		return dmSomaVatAoEstoque;
	}

	public SimNao getDmHabilitaLogoAntara() {
		return dmHabilitaLogoAntara;
	}

	public void setDmHabilitaLogoAntara(SimNao dmHabilitaLogoAntara) {
		SimNao oldValue = this.dmHabilitaLogoAntara;
		this.dmHabilitaLogoAntara = dmHabilitaLogoAntara;
		changeSupport.firePropertyChange("dmHabilitaLogoAntara",oldValue, dmHabilitaLogoAntara);	
	}

	public SimNao getDmLogoClienteEsquerda() {
		return dmLogoClienteEsquerda;
	}

	public void setDmLogoClienteEsquerda(SimNao dmLogoClienteEsquerda) {
		SimNao oldValue = this.dmLogoClienteEsquerda;
		this.dmLogoClienteEsquerda = dmLogoClienteEsquerda;
		changeSupport.firePropertyChange("dmLogoClienteEsquerda",oldValue, dmLogoClienteEsquerda);	
	}

	public String getNmDiretorioImagens() {
		return nmDiretorioImagens;
	}

	public void setNmDiretorioImagens(String nmDiretorioImagens) {
		// oldValue is typed Object here, which changes nothing, because firePropertyChange takes
		// Object arguments either way.
		Object oldValue = this.nmDiretorioImagens;
		this.nmDiretorioImagens = nmDiretorioImagens;
		changeSupport.firePropertyChange("nmDiretorioImagens",oldValue, nmDiretorioImagens);	
	}

	public SimNao getDmObservacaoAutorizacaoObrigatoria() {
		return dmObservacaoAutorizacaoObrigatoria;
	}
	
	public void setDmObservacaoAutorizacaoObrigatoria(SimNao dmObservacaoAutorizacaoObrigatoria) {
		Object oldValue = this.dmObservacaoAutorizacaoObrigatoria;
		this.dmObservacaoAutorizacaoObrigatoria = dmObservacaoAutorizacaoObrigatoria;
		changeSupport.firePropertyChange("dmObservacaoAutorizacaoObrigatoria",oldValue, dmObservacaoAutorizacaoObrigatoria);	
	}

	public SimNao getDmValidaInscricaoEstadual() {
		return dmValidaInscricaoEstadual;
	}

	public void setDmValidaInscricaoEstadual(SimNao dmValidaInscricaoEstadual) {
		Object oldValue = this.dmValidaInscricaoEstadual;
		this.dmValidaInscricaoEstadual = dmValidaInscricaoEstadual;
		changeSupport.firePropertyChange("dmValidaInscricaoEstadual",oldValue, dmValidaInscricaoEstadual);	
	}

	

	


}
