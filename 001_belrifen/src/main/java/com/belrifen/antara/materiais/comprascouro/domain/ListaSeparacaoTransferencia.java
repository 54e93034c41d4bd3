/*
 * Holds the header of a separation and transfer list as a serializable bean. It stores the owning
 * Empresa, the emission date, a SituacaoNormalEstornado status, a Pessoa as funcionario and
 * free-text observation. It also stores a production order, a Procedencia, two audit stamps and
 * the list of item rows. Each setter stores the new value and then reports the old and new values
 * under the field's own name through the one shared PropertyChangeSupport. Items point back to
 * their header through their own setter, and setting the item list here does not touch those
 * back-references.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.SituacaoNormalEstornado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Procedencia;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ListaSeparacaoTransferencia implements Serializable {
	private Integer idListaSeparacaoTransferencia;
	private Empresa empresa;
	private LocalDate dtEmissao;
	private SituacaoNormalEstornado dmSituacao;
	private Pessoa funcionario;
	private String txObservacao;
	private OrdemProducao ordemProducao;
	private Procedencia procedencia; 	
	/**
	 * Audit stamp fields; nothing in this class fills them, so callers must set them through their
	 * setters.
	 */
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * The reference is stored and returned exactly as given, so adding or removing items in that
	 * list later changes this bean without firing any event.
	 */
	private List<ListaSeparacaoTransferenciaItem> listaSeparacaoItens;
	/**
	 * Built with this bean as the source of every event; listeners registered through
	 * addPropertyChangeListener receive the events fired by all setters below.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(  
			this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	};

	public Integer getIdListaSeparacaoTransferencia() {
		return idListaSeparacaoTransferencia;
	}

	public void setIdListaSeparacaoTransferencia(
			Integer idListaSeparacaoTransferencia) {
		// The old value is captured before the assignment so the event can carry both values;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
		// the same id twice notifies only once.
		Integer oldValue = this.idListaSeparacaoTransferencia;
		this.idListaSeparacaoTransferencia = idListaSeparacaoTransferencia;
		changeSupport.firePropertyChange("idListaSeparacaoTransferencia",
				oldValue, idListaSeparacaoTransferencia);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {

		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {

		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public Pessoa getFuncionario() {
		return funcionario;
	}

	public void setFuncionario(Pessoa funcionario) {

		Pessoa oldValue = this.funcionario;
		this.funcionario = funcionario;
		changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {

		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public List<ListaSeparacaoTransferenciaItem> getListaSeparacaoItens() {
		return listaSeparacaoItens;
	}

	public void setListaSeparacaoItens(List<ListaSeparacaoTransferenciaItem> listaSeparacaoItens) {

		List<ListaSeparacaoTransferenciaItem> oldValue = this.listaSeparacaoItens;
		this.listaSeparacaoItens = listaSeparacaoItens;
		// The event check compares the two lists with equals, and List equality is by content, so
		// replacing the list with a different list holding the same items raises no event.
		changeSupport.firePropertyChange("listaSeparacaoItens", oldValue,
				listaSeparacaoItens);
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
	
	// GETTERS DE REFERENCIAS
	public String getNmEmpresa() {
			// Requires empresa to be set: with a null empresa this throws NullPointerException
			// instead of returning null.
			return empresa.getNmRazaoSocial();
	}

	public SituacaoNormalEstornado getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(SituacaoNormalEstornado dmSituacao) {
		SituacaoNormalEstornado oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport
				.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public Procedencia getProcedencia() {
		return procedencia;
	}

	public void setProcedencia(Procedencia procedencia) {
		Procedencia oldValue = this.procedencia;
		this.procedencia = procedencia;
		changeSupport.firePropertyChange("procedencia", oldValue, procedencia);
	}

	@Override
	public String toString() {
		// Prints only the id, emission date, status and the two stamps. It leaves out the company,
		// employee, order and items, so printing does not call toString on related entities or on
		// the item list.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[").append("ListaSeparacaoTransferencia").append(":");
		buffer.append(" idListaSeparacaoTransferencia: ").append(
				this.idListaSeparacaoTransferencia);
		buffer.append(" dtEmissao: ").append(this.dtEmissao);
		buffer.append(" dmSituacao: ").append(this.dmSituacao);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
