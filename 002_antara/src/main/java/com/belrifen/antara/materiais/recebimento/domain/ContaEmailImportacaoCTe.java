/*
 * Stores the settings of one email account used to import CT-e files: server, port, credentials,
 * SSL flag, folder, status, company, last read time and audit stamps. Each setter tells listeners
 * about the change through a PropertyChangeSupport. That support object is transient, so it comes
 * back null after deserialization, and getChangeSupport creates it again when it is first used.
 * Every setter and the listener methods go through getChangeSupport and never use the field
 * directly, which keeps a deserialized account from failing.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

public class ContaEmailImportacaoCTe implements Serializable {

	/**
	 * The maxLenght values on these two fields are read by the lookup annotations.
	 */
	@LookupFilter(maxLenght=10)
	private Integer id;
	
	@LookupProperty(maxLenght=150)
	private String nmConta;
	
	private AtivoInativo dmSituacao;
	
	private String servidor;
	private Integer porta;
	private String email;
	private String senha;
	private SimNao dmSSL;
	private String diretorio;
	
	/**
	 * Kept with its time zone. getDtUltimaLeituraLocalDateTime gives the same instant without the
	 * zone.
	 */
	private DateTime dtUltimaLeitura;
	
	private Empresa empresa;
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
	
	
	/*
	 * Property Change Support
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * These are final, so subclasses cannot bypass the lazily created support object.
	 */
	public final void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public final void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}
	
	/**
	 * After deserialization the field is null, because field initializers do not run then.
	 * Creating a new object here drops any listeners registered before serialization.
	 */
	protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }
	
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		Integer oldValue = this.id;
		this.id = id;
		getChangeSupport().firePropertyChange("id", oldValue, id);
	}

	public String getNmConta() {
		return nmConta;
	}

	public void setNmConta(String nmConta) {
		String oldValue = this.nmConta;
		this.nmConta = nmConta;
		getChangeSupport().firePropertyChange("nmConta", oldValue, nmConta);
	}

	public String getServidor() {
		return servidor;
	}

	public void setServidor(String servidor) {
		String oldValue = this.servidor;
		this.servidor = servidor;
		getChangeSupport().firePropertyChange("servidor", oldValue, servidor);
	}

	public Integer getPorta() {
		return porta;
	}

	public void setPorta(Integer porta) {
		Integer oldValue = this.porta;
		this.porta = porta;
		getChangeSupport().firePropertyChange("porta", oldValue, porta);
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		String oldValue = this.email;
		this.email = email;
		getChangeSupport().firePropertyChange("email", oldValue, email);
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		String oldValue = this.senha;
		this.senha = senha;
		getChangeSupport().firePropertyChange("senha", oldValue, senha);
	}

	public SimNao getDmSSL() {
		return dmSSL;
	}

	public void setDmSSL(SimNao dmSSL) {
		SimNao oldValue = this.dmSSL;
		this.dmSSL = dmSSL;
		getChangeSupport().firePropertyChange("dmSSL", oldValue, dmSSL);
	}

	public String getDiretorio() {
		return diretorio;
	}

	public void setDiretorio(String diretorio) {
		String oldValue = this.diretorio;
		this.diretorio = diretorio;
		getChangeSupport().firePropertyChange("diretorio", oldValue, diretorio);
	}


	public DateTime getDtUltimaLeitura() {
		return dtUltimaLeitura;
	}

	public void setDtUltimaLeitura(DateTime dtUltimaLeitura) {
		DateTime oldValue = this.dtUltimaLeitura;
		this.dtUltimaLeitura = dtUltimaLeitura;
		getChangeSupport().firePropertyChange("dtUltimaLeitura", oldValue, dtUltimaLeitura);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
	}

	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		AtivoInativo oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		getChangeSupport().firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/**
	 * Returns null when no read time is set. Otherwise it returns the date and time in the value's
	 * own zone, with the zone dropped.
	 */
	public LocalDateTime getDtUltimaLeituraLocalDateTime() {
		return (dtUltimaLeitura != null) ? dtUltimaLeitura.toLocalDateTime() : null; 
	}
}
