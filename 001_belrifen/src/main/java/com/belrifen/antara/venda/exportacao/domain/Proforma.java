/*
 * Bean for a proforma header tied to an ItemPedido, a Pessoa cliente, an Empresa, two TextoGeral
 * references and a list of ProformaItem lines, along with status, active flag, dates and stamps.
 * Setters store the value and then fire through a PropertyChangeSupport, which also accepts
 * listeners for a single named property. Two methods derive values. nextVersion raises nrVersao
 * for a bean that has no id yet, and atualizaNrProforma builds nrProforma from the order number,
 * the current year and nrVersao. Calling atualizaNrProforma after nextVersion therefore puts the
 * new version into the number.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.StatusProforma;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class Proforma implements Serializable{

	private Integer idProforma;

	private String nrProforma;

	/**
	 * Starts as null. nextVersion turns null into 0 before incrementing, and atualizaNrProforma
	 * appends the value as is.
	 */
	private Integer nrVersao;

	/**
	 * The Joda LocalDate fields hold a date with no time or zone, unlike dataStamp, which is a
	 * java.util.Date.
	 */
	private LocalDate dtEmissao;

	private String localDestino;

	private LocalDate dtEmbarque;

	private String observacao;

	private String usuarioStamp;

	private Date dataStamp;

	private StatusProforma dmStatus;

	private AtivoInativo ativoInativo;

	private Empresa empresa;

	private ItemPedido itemPedido;

	private TextoGeral bancoExportacao;

	private TextoGeral texto;

	private Pessoa cliente;

	/**
	 * ProformaExtension is an empty Serializable interface, so any implementation of it can be
	 * attached here.
	 */
	private ProformaExtension proformaExtension;

	/**
	 * Each item points back through ProformaItem.setProforma. setProformaItens does not set that
	 * back reference, and setProforma on an item does not add the item here, so callers must keep
	 * both sides aligned.
	 */
	private List<ProformaItem> proformaItens;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(
			PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * A listener registered under a name hears only events with that name, for example "dmStatus"
	 * fired by setDmStatus.
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public Integer getIdProforma() {
		return idProforma;
	}

	public void setIdProforma(Integer idProforma) {
		Object oldValue = this.idProforma;
		this.idProforma = idProforma;
		changeSupport.firePropertyChange("idProforma", oldValue, idProforma);
	}

	public String getNrProforma() {
		return nrProforma;
	}

	public void setNrProforma(String nrProforma) {
		Object oldValue = this.nrProforma;
		this.nrProforma = nrProforma;
		changeSupport.firePropertyChange("nrProforma", oldValue, nrProforma);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public String getLocalDestino() {
		return localDestino;
	}

	public void setLocalDestino(String localDestino) {
		Object oldValue = this.localDestino;
		this.localDestino = localDestino;
		changeSupport.firePropertyChange("localDestino", oldValue, localDestino);
	}

	public LocalDate getDtEmbarque() {
		return dtEmbarque;
	}

	public void setDtEmbarque(LocalDate dtEmbarque) {
		Object oldValue = this.dtEmbarque;
		this.dtEmbarque = dtEmbarque;
		changeSupport.firePropertyChange("dtEmbarque", oldValue, dtEmbarque);
	}

	public TextoGeral getBancoExportacao() {
		return bancoExportacao;
	}

	public void setBancoExportacao(TextoGeral bancoExportacao) {
		Object oldValue = this.bancoExportacao;
		this.bancoExportacao = bancoExportacao;
		changeSupport.firePropertyChange("bancoExportacao", oldValue, bancoExportacao);
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		Object oldValue = this.observacao;
		this.observacao = observacao;
		changeSupport.firePropertyChange("observacao", oldValue, observacao);
	}

	public StatusProforma getDmStatus() {
		return dmStatus;
	}

	public void setDmStatus(StatusProforma dmStatus) {
		Object oldValue = this.dmStatus;
		this.dmStatus = dmStatus;
		changeSupport.firePropertyChange("dmStatus", oldValue, dmStatus);
	}

	public AtivoInativo getAtivoInativo() {
		return ativoInativo;
	}

	public void setAtivoInativo(AtivoInativo ativoInativo) {
		Object oldValue = this.ativoInativo;
		this.ativoInativo = ativoInativo;
		changeSupport.firePropertyChange("ativoInativo", oldValue, ativoInativo);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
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

	public ItemPedido getItemPedido() {
		return itemPedido;
	}

	public void setItemPedido(ItemPedido itemPedido) {
		Object oldValue = this.itemPedido;
		this.itemPedido = itemPedido;
		changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		Object oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	/**
	 * Traced cases: a new bean with a null id and null version goes to 0 and then 1; a bean with
	 * id 5 and version 3 keeps 3; a bean with an id and a null version ends at 0. Only beans
	 * without idProforma advance, and repeated calls on an unsaved bean keep adding one (1, 2, 3
	 * and so on).
	 */
	public void nextVersion() {
		if(getNrVersao() == null)
			setNrVersao(0);

		if(getIdProforma() == null){
			setNrVersao(getNrVersao().intValue() + 1);
		}


	}

	/**
	 * The format is "<nrPedido>/<two-digit year>-<nrVersao>". For example, order 123 at version 1
	 * gives "123/", then the two-digit year, then "-1". The year is read from the system clock on
	 * every call, not from dtEmissao. It walks itemPedido.pedido, so both must be non-null or a
	 * NullPointerException is thrown.
	 */
	public void atualizaNrProforma() {
		Integer nrPedido = this.getItemPedido().getPedido().getNrPedido();
		this.setNrProforma(nrPedido + "/" + new LocalDate().toString("yy") + "-" + this.getNrVersao());
	}

	public List<ProformaItem> getProformaItens() {
		return proformaItens;
	}

	/**
	 * The old and new values are list references, and PropertyChangeSupport compares them with
	 * equals. Replacing the list with another list of equal elements fires no event, and changing
	 * the contents of the current list fires nothing at all.
	 */
	public void setProformaItens(List<ProformaItem> proformaItens) {
		List<ProformaItem> oldValue = this.proformaItens;
		this.proformaItens = proformaItens;
		changeSupport.firePropertyChange("proformaItens", oldValue, proformaItens);
	}

	public TextoGeral getTexto() {
		return texto;
	}

	public void setTexto(TextoGeral texto) {
		Object oldValue = this.texto;
		this.texto = texto;
		changeSupport.firePropertyChange("texto", oldValue, texto);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public ProformaExtension getProformaExtension() {
		return proformaExtension;
	}

	public void setProformaExtension(ProformaExtension proformaExtension) {
		Object oldValue = this.proformaExtension;
		this.proformaExtension = proformaExtension;
		changeSupport.firePropertyChange("proformaExtension", oldValue, proformaExtension);
	}


}
