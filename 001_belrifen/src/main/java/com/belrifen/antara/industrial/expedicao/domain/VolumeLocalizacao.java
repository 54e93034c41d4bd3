/*
 * Describes where a Volume sits in stock: its location, stock operation, deposit, product, and
 * batch or lote. It also holds the current and origin production-order identifiers as separate
 * scalar fields (id, number, company letter, year letter, type code), two quantities each paired
 * with a unit, and the selection flag required by CheckTableInterface. Each setter stores its
 * value and then fires a PropertyChangeEvent through changeSupport, so every registered listener
 * sees each change with its old and new value. The class declares no equals, hashCode or toString,
 * so instances compare by reference and print with Object's default form.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Volume Localizacao java bean class holding the stock location data of a volume.
 * 
 */
public class VolumeLocalizacao implements CheckTableInterface, Serializable {
	/**
	 * Held by reference only. Setting it does not register this location on the Volume.
	 */
	private Volume volume;
	private LocalizacaoEstoque	localizacaoEstoque;
	private OperacaoEstoque	operacaoEstoque;
	private LoteExpediente loteExpediente;
	/**
	 * batch and loteExpediente are independent fields. Either, both or neither may be set, and
	 * nothing here chooses between them.
	 */
	private Batch batch;
	private Produto produto;



	/**
	 * Set separately from localizacaoEstoque. The class does not check that the two agree.
	 */
	private Deposito deposito;

	/**
	 * A plain string filled by callers. It is not derived from deposito or localizacaoEstoque
	 * here.
	 */
	private String cdsPosicoesDeposito;
	/**
	 * The current order is identified by scalar fields rather than an OrdemProducao reference.
	 * Each field is set on its own, so keeping id, number, letters and type consistent is up to
	 * the caller.
	 */
	private	Integer idOrdemProducao;
	private Integer nrOrdemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	
	/**
	 * The origin fields mirror the current-order group field for field, with the same
	 * independence. They may differ from, or match, the current order.
	 */
	private	Integer idOrdemProducaoOrigem;

	private Integer	nrOrdemProducaoOrigem;
	private String cdLetraEmpresaOrigem;
	private String txLetraAnoOrigem;
	private String cdTipoOrdemProducaoOrigem;

	/**
	 * qtGerencial pairs with unidadeGerencial and qtPrincipal with unidadePrincipal. No conversion
	 * between the two quantities happens in this class.
	 */
	private Double qtGerencial;
	private Double qtPrincipal;
	private UnidadeMedida unidadePrincipal;
	private UnidadeMedida unidadeGerencial;
	/**
	 * Backs the CheckTableInterface accessors. It is an unchecked string, so any value a caller
	 * supplies is stored as is.
	 */
	private String dmSelecionada;
	
	
	
	/**
	 * Initialised at declaration, so it exists before any setter can run, including one called
	 * from a subclass constructor. This object is the event source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Volume oldValue = this.volume;
		this.volume = volume;
		// No event is sent when the old and new volumes are equal and non-null. Setting a
		// different instance that equals the old one is silent.
		this.changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		// Events carry the property name "localizacaoEstoque". Listeners that filter by name
		// depend on these exact strings.
		this.changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}
	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}
	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		OperacaoEstoque oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		this.changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Deposito getDeposito() {
		return deposito;
	}

	public void setDeposito(Deposito deposito) {
		Deposito oldValue = this.deposito;
		this.deposito = deposito;
		this.changeSupport.firePropertyChange("deposito", oldValue, deposito);
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		Integer oldValue = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
		// The number is bound independently of idOrdemProducao. Changing one fires only its own
		// event.
		this.changeSupport.firePropertyChange("nrOrdemProducao", oldValue, nrOrdemProducao);
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		String oldValue = this.cdLetraEmpresa;
		this.cdLetraEmpresa = cdLetraEmpresa;
		this.changeSupport.firePropertyChange("cdLetraEmpresa", oldValue, cdLetraEmpresa);
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		String oldValue = this.txLetraAno;
		this.txLetraAno = txLetraAno;
		this.changeSupport.firePropertyChange("txLetraAno", oldValue, txLetraAno);
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		String oldValue = this.cdTipoOrdemProducao;
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
		this.changeSupport.firePropertyChange("cdTipoOrdemProducao", oldValue, cdTipoOrdemProducao);
	}

	public Integer getNrOrdemProducaoOrigem() {
		return nrOrdemProducaoOrigem;
	}

	public void setNrOrdemProducaoOrigem(Integer nrOrdemProducaoOrigem) {
		Integer oldValue = this.nrOrdemProducaoOrigem;
		this.nrOrdemProducaoOrigem = nrOrdemProducaoOrigem;
		// Origin setters fire under their own "...Origem" names, distinct from the current-order
		// events.
		this.changeSupport.firePropertyChange("nrOrdemProducaoOrigem", oldValue, nrOrdemProducaoOrigem);
	}

	public String getCdLetraEmpresaOrigem() {
		return cdLetraEmpresaOrigem;
	}

	public void setCdLetraEmpresaOrigem(String cdLetraEmpresaOrigem) {
		String oldValue = this.cdLetraEmpresaOrigem;
		this.cdLetraEmpresaOrigem = cdLetraEmpresaOrigem;
		this.changeSupport.firePropertyChange("cdLetraEmpresaOrigem", oldValue, cdLetraEmpresaOrigem);
	}

	public String getTxLetraAnoOrigem() {
		return txLetraAnoOrigem;
	}

	public void setTxLetraAnoOrigem(String txLetraAnoOrigem) {
		String oldValue = this.txLetraAnoOrigem;
		this.txLetraAnoOrigem = txLetraAnoOrigem;
		this.changeSupport.firePropertyChange("txLetraAnoOrigem", oldValue, txLetraAnoOrigem);
	}

	public String getCdTipoOrdemProducaoOrigem() {
		return cdTipoOrdemProducaoOrigem;
	}

	public void setCdTipoOrdemProducaoOrigem(String cdTipoOrdemProducaoOrigem) {
		String oldValue = this.cdTipoOrdemProducaoOrigem;
		this.cdTipoOrdemProducaoOrigem = cdTipoOrdemProducaoOrigem;
		this.changeSupport.firePropertyChange("cdTipoOrdemProducaoOrigem", oldValue, cdTipoOrdemProducaoOrigem);
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		Integer oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		this.changeSupport.firePropertyChange("idOrdemProducao", oldValue, idOrdemProducao);
	}

	public Integer getIdOrdemProducaoOrigem() {
		return idOrdemProducaoOrigem;
	}

	public void setIdOrdemProducaoOrigem(Integer idOrdemProducaoOrigem) {
		Integer oldValue = this.idOrdemProducaoOrigem;
		this.idOrdemProducaoOrigem = idOrdemProducaoOrigem;
		this.changeSupport.firePropertyChange("idOrdemProducaoOrigem", oldValue, idOrdemProducaoOrigem);
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}


	@Override
	public void setDmSelecionada(String dmSelecionada) {
		String oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		this.changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}
	
	
	
	/**
	 * The listener receives events for every property of this class, because each setter fires
	 * through this same changeSupport.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * PropertyChangeSupport removes only the first matching registration when a listener was added
	 * more than once.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public void setBatch(Batch batch) {
		Batch oldValue = this.batch;
		this.batch = batch;
		// Changing the batch does not clear loteExpediente, and setLoteExpediente does not clear
		// the batch.
		this.changeSupport.firePropertyChange("batch", oldValue, batch);
		
	}

	public Batch getBatch() {
		return batch;
	}
	
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		this.changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		// A quantity change fires its own event only. The paired unit and the other quantity are
		// left as they were.
		this.changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Double oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		this.changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public UnidadeMedida getUnidadePrincipal() {
		return unidadePrincipal;
	}

	public void setUnidadePrincipal(UnidadeMedida unidadePrincipal) {
		UnidadeMedida oldValue = this.unidadePrincipal;
		this.unidadePrincipal = unidadePrincipal;
		this.changeSupport.firePropertyChange("unidadePrincipal", oldValue, unidadePrincipal);
	}

	public UnidadeMedida getUnidadeGerencial() {
		return unidadeGerencial;
	}

	public void setUnidadeGerencial(UnidadeMedida unidadeGerencial) {
		UnidadeMedida oldValue = this.unidadeGerencial;
		this.unidadeGerencial = unidadeGerencial;
		// The gerencial unit is set separately from the principal one. Both may point to the same
		// UnidadeMedida.
		this.changeSupport.firePropertyChange("unidadeGerencial", oldValue, unidadeGerencial);
	}

	public String getCdsPosicoesDeposito() {
		return cdsPosicoesDeposito;
	}

	public void setCdsPosicoesDeposito(String cdsPosicoesDeposito) {
		String oldValue = this.cdsPosicoesDeposito;
		this.cdsPosicoesDeposito = cdsPosicoesDeposito;
		// This is the last bound property. Its event carries "cdsPosicoesDeposito" as the name.
		this.changeSupport.firePropertyChange("cdsPosicoesDeposito", oldValue, cdsPosicoesDeposito);
	}

}
