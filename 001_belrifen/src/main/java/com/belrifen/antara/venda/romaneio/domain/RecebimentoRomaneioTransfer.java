/*
 * Holds one transfer receipt record, linking a romaneio and expediente to a deposit, an outgoing
 * and an incoming stock operation, origin and destination stock locations, the received items and
 * customs and invoice numbers. Every setter captures the old value, assigns the new one, then
 * reports the change through one shared PropertyChangeSupport, so listeners added via
 * addPropertyChangeListener see each update. Equality and hashing rest only on the id.
 * removeVolumeNaoChecados is the only method that does more than plain assignment: it prunes the
 * items list in place, going by the check flags already set on each item.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.venda.romaneio.dto.RecebimentoTransferItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class shape and any change to its members alters it.
 */
public class RecebimentoRomaneioTransfer implements Serializable {

	private Integer idRecebimentoRomaneioTransfer;

	private Empresa empresa;

	private LocalDate dtRecebimentoRomaneioTransfer;

	private Romaneio romaneio;

	private Expediente expediente;

	private Deposito deposito;

	// sai mercadoria
	private OperacaoEstoque operacaoEstoqueSaida;

	// entra mercadoria
	private OperacaoEstoque operacaoEstoqueEntrada;

	private LocalizacaoEstoque localizacaoEstoqueOrigem;
	private LocalizacaoEstoque localizacaoEstoqueDestino;
	/**
	 * Kept as a raw String rather than an enum like dmSituacao; nothing in this class reads or
	 * interprets it beyond its accessors.
	 */
	private String dmSituacaoAnteriorRomaneio;

	private NormalCancelado dmSituacao;

	private java.util.Date dataStamp;
	private String usuarioStamp;

	private List<MovimentoVolume> movimentosVolumes;

	/**
	 * removeVolumeNaoChecados deletes from this list through its iterator, so the list must be
	 * non-null and modifiable at that point; because setItens stores the caller's list itself,
	 * that caller sees the removals too.
	 */
	private List<RecebimentoTransferItem> itens;

	private String nrCustom;
	private String nrInvoice;
	private String prefixoCustom;
	private LoteExpediente loteExpediente;

	private String containerNumber;

	/**
	 * Created with this object as the event source; PropertyChangeSupport is itself Serializable
	 * and writes out only the listeners that are Serializable, so any other listeners are dropped
	 * when this bean is serialized.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Registers for every property; unlike RecuperoIva there is no per-name overload here, so
	 * listeners must filter on the event's property name themselves.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return the containerNumber
	 */
	public String getContainerNumber() {
		return containerNumber;
	}

	/**
	 * @param containerNumber
	 *            the containerNumber to set
	 */
	public void setContainerNumber(String containerNumber) {
		// The old value is read before assignment so the event carries both; PropertyChangeSupport
		// skips firing when old and new are equal and non-null, so setting the same container
		// number twice notifies only once.
		Object oldValue = this.containerNumber;
		this.containerNumber = containerNumber;
		changeSupport.firePropertyChange("containerNumber", oldValue, containerNumber);
	}

	/**
	 * @return the idRecebimentoRomaneioTransfer
	 */
	public Integer getIdRecebimentoRomaneioTransfer() {
		return idRecebimentoRomaneioTransfer;
	}

	/**
	 * @param idRecebimentoRomaneioTransfer
	 *            the idRecebimentoRomaneioTransfer to set
	 */
	public void setIdRecebimentoRomaneioTransfer(Integer idRecebimentoRomaneioTransfer) {
		// equals and hashCode depend only on this id, so changing it while the object sits in a
		// hash-based set or map leaves it in its old bucket and lookups stop finding it.
		Object oldValue = this.idRecebimentoRomaneioTransfer;
		this.idRecebimentoRomaneioTransfer = idRecebimentoRomaneioTransfer;
		changeSupport.firePropertyChange("idRecebimentoRomaneioTransfer", oldValue, idRecebimentoRomaneioTransfer);
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa
	 *            the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * @return the dtRecebimentoRomaneioTransfer
	 */
	public LocalDate getDtRecebimentoRomaneioTransfer() {
		return dtRecebimentoRomaneioTransfer;
	}

	/**
	 * @param dtRecebimentoRomaneioTransfer
	 *            the dtRecebimentoRomaneioTransfer to set
	 */
	public void setDtRecebimentoRomaneioTransfer(LocalDate dtRecebimentoRomaneioTransfer) {
		Object oldValue = this.dtRecebimentoRomaneioTransfer;
		this.dtRecebimentoRomaneioTransfer = dtRecebimentoRomaneioTransfer;
		changeSupport.firePropertyChange("dtRecebimentoRomaneioTransfer", oldValue, dtRecebimentoRomaneioTransfer);
	}

	/**
	 * @return the romaneio
	 */
	public Romaneio getRomaneio() {
		return romaneio;
	}

	/**
	 * @param romaneio
	 *            the romaneio to set
	 */
	public void setRomaneio(Romaneio romaneio) {
		Object oldValue = this.romaneio;
		this.romaneio = romaneio;
		changeSupport.firePropertyChange("romaneio", oldValue, romaneio);
	}

	/**
	 * @return the deposito
	 */
	public Deposito getDeposito() {
		return deposito;
	}

	/**
	 * @param deposito
	 *            the deposito to set
	 */
	public void setDeposito(Deposito deposito) {
		Object oldValue = this.deposito;
		this.deposito = deposito;
		changeSupport.firePropertyChange("deposito", oldValue, deposito);
	}

	/**
	 * @return the operacaoEstoqueSaida
	 */
	public OperacaoEstoque getOperacaoEstoqueSaida() {
		return operacaoEstoqueSaida;
	}

	/**
	 * @param operacaoEstoqueSaida
	 *            the operacaoEstoqueSaida to set
	 */
	public void setOperacaoEstoqueSaida(OperacaoEstoque operacaoEstoqueSaida) {
		Object oldValue = this.operacaoEstoqueSaida;
		this.operacaoEstoqueSaida = operacaoEstoqueSaida;
		changeSupport.firePropertyChange("operacaoEstoqueSaida", oldValue, operacaoEstoqueSaida);
	}

	/**
	 * @return the operacaoEstoqueEntrada
	 */
	public OperacaoEstoque getOperacaoEstoqueEntrada() {
		return operacaoEstoqueEntrada;
	}

	/**
	 * @param operacaoEstoqueEntrada
	 *            the operacaoEstoqueEntrada to set
	 */
	public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
		Object oldValue = this.operacaoEstoqueEntrada;
		this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
		changeSupport.firePropertyChange("operacaoEstoqueEntrada", oldValue, operacaoEstoqueEntrada);
	}

	/**
	 * @return the localizacaoEstoqueOrigem
	 */
	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem() {
		return localizacaoEstoqueOrigem;
	}

	/**
	 * @param localizacaoEstoqueOrigem
	 *            the localizacaoEstoqueOrigem to set
	 */
	public void setLocalizacaoEstoqueOrigem(LocalizacaoEstoque localizacaoEstoqueOrigem) {
		Object oldValue = this.localizacaoEstoqueOrigem;
		this.localizacaoEstoqueOrigem = localizacaoEstoqueOrigem;
		changeSupport.firePropertyChange("localizacaoEstoqueOrigem", oldValue, localizacaoEstoqueOrigem);
	}

	/**
	 * @return the localizacaoEstoqueDestino
	 */
	public LocalizacaoEstoque getLocalizacaoEstoqueDestino() {
		return localizacaoEstoqueDestino;
	}

	/**
	 * @param localizacaoEstoqueDestino
	 *            the localizacaoEstoqueDestino to set
	 */
	public void setLocalizacaoEstoqueDestino(LocalizacaoEstoque localizacaoEstoqueDestino) {
		Object oldValue = this.localizacaoEstoqueDestino;
		this.localizacaoEstoqueDestino = localizacaoEstoqueDestino;
		changeSupport.firePropertyChange("localizacaoEstoqueDestino", oldValue, localizacaoEstoqueDestino);
	}

	/**
	 * @return the dmSituacaoAnteriorRomaneio
	 */
	public String getDmSituacaoAnteriorRomaneio() {
		return dmSituacaoAnteriorRomaneio;
	}

	/**
	 * @param dmSituacaoAnteriorRomaneio
	 *            the dmSituacaoAnteriorRomaneio to set
	 */
	public void setDmSituacaoAnteriorRomaneio(String dmSituacaoAnteriorRomaneio) {
		Object oldValue = this.dmSituacaoAnteriorRomaneio;
		this.dmSituacaoAnteriorRomaneio = dmSituacaoAnteriorRomaneio;
		changeSupport.firePropertyChange("dmSituacaoAnteriorRomaneio", oldValue, dmSituacaoAnteriorRomaneio);
	}

	/**
	 * @return the dmSituacao
	 */
	public NormalCancelado getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * @param dmSituacao
	 *            the dmSituacao to set
	 */
	public void setDmSituacao(NormalCancelado dmSituacao) {
		Object oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	/**
	 * @return the dataStamp
	 */
	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp
	 *            the dataStamp to set
	 */
	public void setDataStamp(java.util.Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * @return the usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp
	 *            the usuarioStamp to set
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	@Deprecated
	public List<MovimentoVolume> getMovimentosVolumes() {
		// removeVolumeNaoChecados works only on itens, so volumes held in this list are never
		// pruned by it.
		return movimentosVolumes;
	}

	@Deprecated
	public void setMovimentosVolumes(List<MovimentoVolume> movimentosVolumes) {
		Object oldValue = this.movimentosVolumes;
		this.movimentosVolumes = movimentosVolumes;
		// Lists are compared with equals, so passing the same instance or a list with equal
		// contents fires no event.
		changeSupport.firePropertyChange("movimentosVolumes", oldValue, movimentosVolumes);
	}

	@Override
	public int hashCode() {
		// The hash uses the id alone: id 5 gives 31 * 1 + 5 = 36, and a null id gives 31, which
		// keeps it in line with equals, which also compares only the id.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((idRecebimentoRomaneioTransfer == null) ? 0 : idRecebimentoRomaneioTransfer.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// instanceof lets subclass instances compare equal to this class when the ids match; two
		// objects whose ids are both null also compare equal here.
		if (!(obj instanceof RecebimentoRomaneioTransfer))
			return false;
		RecebimentoRomaneioTransfer other = (RecebimentoRomaneioTransfer) obj;
		if (idRecebimentoRomaneioTransfer == null) {
			if (other.idRecebimentoRomaneioTransfer != null)
				return false;
		} else if (!idRecebimentoRomaneioTransfer.equals(other.idRecebimentoRomaneioTransfer))
			return false;
		return true;
	}

	/**
	 * nrCustom is joined with prefixoCustom by getCustomFormatted, so changing either one changes
	 * that derived value, though no event is fired for it.
	 */
	public void setNrCustom(String nrCustom) {
		String oldValue = this.nrCustom;
		this.nrCustom = nrCustom;
		changeSupport.firePropertyChange("nrCustom", oldValue, nrCustom);
	}

	public String getNrCustom() {
		return nrCustom;
	}

	public void setExpediente(Expediente expediente) {
		Expediente oldValue = this.expediente;
		this.expediente = expediente;
		changeSupport.firePropertyChange("expediente", oldValue, expediente);
	}

	public Expediente getExpediente() {
		return expediente;
	}

	public void setItens(List<RecebimentoTransferItem> itens) {
		List<RecebimentoTransferItem> oldValue = this.itens;
		this.itens = itens;
		changeSupport.firePropertyChange("itens", oldValue, itens);
	}

	public List<RecebimentoTransferItem> getItens() {
		return itens;
	}

	public void setNrInvoice(String nrInvoice) {
		String oldValue = this.nrInvoice;
		this.nrInvoice = nrInvoice;
		changeSupport.firePropertyChange("nrInvoice", oldValue, nrInvoice);
	}

	public String getNrInvoice() {
		return nrInvoice;
	}

	public void setPrefixoCustom(String prefixoCustom) {
		String oldValue = this.prefixoCustom;
		this.prefixoCustom = prefixoCustom;
		changeSupport.firePropertyChange("prefixoCustom", oldValue, prefixoCustom);
	}

	public String getPrefixoCustom() {
		return prefixoCustom;
	}

	public String getCustomFormatted() {
		// Plain string concatenation: prefix "AB" and number "123" give "AB123"; a null part is
		// rendered as the text "null", so a null prefix gives "null123".
		return getPrefixoCustom() + getNrCustom();
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public void removeVolumeNaoChecados() {
		// Defaults to also validating the deposit position, the stricter of the two variants.
		removeVolumeNaoChecados(true);
	}

	/**
	 * An item survives only if its volume is checked and, when validarPosicaoDeposito is true, it
	 * either has no deposit position or that position is checked. For example, an item with
	 * checkVolume true, a non-null position and checkPosicaoDeposito false is removed when the
	 * flag is true but kept when it is false.
	 */
	public void removeVolumeNaoChecados(boolean validarPosicaoDeposito) {
		// An explicit Iterator is needed because removing through the list inside a for-each loop
		// would throw ConcurrentModificationException; a null itens throws NullPointerException
		// here.
		for (Iterator<RecebimentoTransferItem> iterator = itens.iterator(); iterator.hasNext();) {
			RecebimentoTransferItem recebimentoTransferItem = iterator.next();
			if (!recebimentoTransferItem.isCheckVolume()
					|| (validarPosicaoDeposito && recebimentoTransferItem.getPosicaoDeposito() != null
							&& !recebimentoTransferItem.isCheckPosicaoDeposito())) {
				// Removal goes straight to the list, so no property change event is fired for
				// itens.
				iterator.remove();
			}
		}
	}

}
