/*
 * Represents one volume line in receiving a transfer: the volume, product, depot position,
 * quantities in principal and managerial units, a date and user stamp, check flags, and the stock
 * movements made for it. Either constructor fills the line from a RomaneioVolume or a
 * VolumeLocalizacao by assigning fields directly, so no events fire during construction. After
 * that, every setter fires a PropertyChangeEvent named after its field, both to all-property
 * listeners and to listeners registered for that name. addMovimento builds the movement list
 * lazily on first use.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeLocalizacao;
import com.belrifen.antara.materiais.estoque.domain.MovimentacaoProdutoItem;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoRomaneioTransfer;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecebimentoTransferItem implements Serializable, CheckTableInterface {

	/**
	 * Neither constructor sets the id, the parent receipt or the stamp fields; they stay null
	 * until their setters run.
	 */
	private Integer idRecebimentoTransferItem;
	private Volume volume;
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;
	private Produto produto;
	private PosicaoDeposito posicaoDeposito;
	private RecebimentoRomaneioTransfer recebimentoRomaneioTransfer;
	private Double qtItem;
	private Double qtGerencial;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Nullable flags; isCheckVolume and isCheckPosicaoDeposito read null as false.
	 */
	private Boolean checkVolume;
	private Boolean checkPosicaoDeposito;
	/**
	 * Starts as "N" rather than null, so getDmSelecionada returns null only after a caller sets
	 * null.
	 */
	private String dmSelecionada = "N";
	/**
	 * Null until setMovimentos or the first addMovimento call, so getMovimentos can return null
	 * before then.
	 */
	private List<MovimentacaoProdutoItem> movimentos;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Registers a listener for one property only, e.g. "qtItem", so it ignores events from every
	 * other setter.
	 */
	public void addPropertyChangeListener(String p, java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p, l);
	}

	public void removePropertyChangeListener(String p, java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p, l);
	}

	/**
	 * Leaves every field null except dmSelecionada, which keeps its "N" default.
	 */
	public RecebimentoTransferItem() {
	}

	/**
	 * A null argument gives the same empty line as the no-arg constructor. Otherwise
	 * getRomaneioItem() and getVolume() must be non-null, or the produto and posicaoDeposito steps
	 * throw NullPointerException; the position comes from the volume, not from the romaneio volume
	 * itself.
	 */
	public RecebimentoTransferItem(RomaneioVolume romaneioVolume) {
		if (romaneioVolume != null){
			this.volume = romaneioVolume.getVolume();
			this.qtGerencial = romaneioVolume.getQtGerencial();
			this.qtItem = romaneioVolume.getQtItem();
			this.unidadeMedida = romaneioVolume.getUnidadeMedida();
			this.unidadeMedidaGer = romaneioVolume.getUnidadeMedidaGer();
			this.produto = romaneioVolume.getRomaneioItem().getProduto();
			this.posicaoDeposito = romaneioVolume.getVolume().getPosicaoDeposito();
		}
	}

	/**
	 * Maps the location's principal quantity and unit onto qtItem and unidadeMedida, and its
	 * managerial ones onto qtGerencial and unidadeMedidaGer; when the argument is non-null its
	 * getVolume() must be too, because the depot position is read from it.
	 */
	public RecebimentoTransferItem(VolumeLocalizacao volumeLocalizacao) {
		if (volumeLocalizacao != null) {
			this.qtGerencial = volumeLocalizacao.getQtGerencial();
			this.qtItem = volumeLocalizacao.getQtPrincipal();
			this.unidadeMedida = volumeLocalizacao.getUnidadePrincipal();
			this.unidadeMedidaGer = volumeLocalizacao.getUnidadeGerencial();
			this.volume = volumeLocalizacao.getVolume();
			this.produto = volumeLocalizacao.getProduto();
			this.posicaoDeposito = volumeLocalizacao.getVolume().getPosicaoDeposito();
		}

	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	public Double getQtItem() {
		return qtItem;
	}

	public void setQtItem(Double qtItem) {
		Object oldValue = this.qtItem;
		this.qtItem = qtItem;
		changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public Boolean getCheckVolume() {
		return checkVolume;
	}

	public void setCheckVolume(Boolean checkVolume) {
		Object oldValue = this.checkVolume;
		this.checkVolume = checkVolume;
		changeSupport.firePropertyChange("checkVolume", oldValue, checkVolume);
	}

	public Boolean getCheckPosicaoDeposito() {
		return checkPosicaoDeposito;
	}

	public void setCheckPosicaoDeposito(Boolean checkPosicaoDeposito) {
		Object oldValue = this.checkPosicaoDeposito;
		this.checkPosicaoDeposito = checkPosicaoDeposito;
		changeSupport.firePropertyChange("checkPosicaoDeposito", oldValue, checkPosicaoDeposito);
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	@Override
	public String getDmSelecionada() {
		return this.dmSelecionada;
	}


	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		changeSupport.firePropertyChange("posicaoDeposito", oldValue, posicaoDeposito);
	}

	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}

	public void setRecebimentoRomaneioTransfer(RecebimentoRomaneioTransfer recebimentoRomaneioTransfer) {
		Object oldValue = this.recebimentoRomaneioTransfer;
		this.recebimentoRomaneioTransfer = recebimentoRomaneioTransfer;
		changeSupport.firePropertyChange("recebimentoRomaneioTransfer", oldValue, recebimentoRomaneioTransfer);
	}

	public RecebimentoRomaneioTransfer getRecebimentoRomaneioTransfer() {
		return recebimentoRomaneioTransfer;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setIdRecebimentoTransferItem(Integer idRecebimentoTransferItem) {
		Object oldValue = this.idRecebimentoTransferItem;
		this.idRecebimentoTransferItem = idRecebimentoTransferItem;
		changeSupport.firePropertyChange("idRecebimentoTransferItem", oldValue, idRecebimentoTransferItem);
	}

	public Integer getIdRecebimentoTransferItem() {
		return idRecebimentoTransferItem;
	}

	/**
	 * Turns the nullable checkVolume into a primitive: null and FALSE give false, and only TRUE
	 * gives true.
	 */
	public boolean isCheckVolume() {
		return getCheckVolume() != null ? getCheckVolume() : false;
	}

	public boolean isCheckPosicaoDeposito() {
		return getCheckPosicaoDeposito() != null ? getCheckPosicaoDeposito() : false;
	}

	public List<MovimentacaoProdutoItem> getMovimentos() {
		return movimentos;
	}

	/**
	 * Stores the given list itself, so later addMovimento calls add into the caller's list.
	 */
	public void setMovimentos(List<MovimentacaoProdutoItem> movimentos) {
		Object oldValue = this.movimentos;
		this.movimentos = movimentos;
		changeSupport.firePropertyChange("movimentos", oldValue, movimentos);
	}

	/**
	 * On the first call setMovimentos installs a new ArrayList and fires a "movimentos" event from
	 * null to the empty list; the add itself, on that call and every later one, changes the list
	 * in place and fires nothing.
	 */
	public void addMovimento(MovimentacaoProdutoItem movimento){
		if (movimentos == null)
			setMovimentos(new ArrayList<>());

		movimentos.add(movimento);
	}
}
