/*
 * A mutable set of volume search criteria. It holds a volume item's identity (number, year, item
 * sequence), characteristic filters, links to company, production order, lot, order route,
 * packaging, stock location, product and packing-list item, plus a date range and balance flags.
 * All setters except setRoteiroItemPedido and setHabilitarComponentePesquisaSaldo publish a
 * bound-property event through one shared PropertyChangeSupport, so registered listeners track
 * edits. The VolumeItem constructor fills the criteria from an existing item. The possui* methods
 * report which filters are set, and setDmComSaldo can default the flag that
 * deveHabilitarComponentePesquisaSaldo reads.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class PesquisaVolume implements Serializable {

	/**
	 * nrVolume, nrAno and sqVolumeItem together point at one volume item; the VolumeItem
	 * constructor copies all three.
	 */
	private Long nrVolume;
	private Integer nrAno;
	private Integer sqVolumeItem;
	
	
	/**
	 * Characteristic filters; each has a possui* method that is true exactly when the field is
	 * non-null.
	 */
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica subTipo;
	private DetalheCaracteristica tipoPelo;		
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica animalBase;	
	private DetalheCaracteristica espessura;
	private DetalheCaracteristica cor;
	private Pais pais;
	private Volume volume;
	
	private Empresa empresa;
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	private RoteiroItemPedido roteiroItemPedido;
	private Embalagem embalagem;
	/**
	 * The setter stores the caller's list reference as is, so later changes the caller makes to
	 * that list show up here.
	 */
	private List<Volume> volumeJaUtilizados;
	/**
	 * Starts as FALSE and must stay non-null: isRomaneioItem() unboxes it, so after
	 * setIsRomaneioItem(null) that getter throws NullPointerException.
	 */
	private Boolean isRomaneioItem = Boolean.FALSE;
	/**
	 * Starts as false; ignorarVolumesVinculadosCaixas() calls booleanValue() on it, so a null set
	 * through the setter makes that call throw NullPointerException.
	 */
	private Boolean ignorarVolumesVinculadosCaixas = false;
	private LocalizacaoEstoque localizacaoEstoque;
	
	private Produto produto;
	private RomaneioItem romaneioItem;
	/**
	 * Defaults to NAO, unlike dmComSaldo, which starts null.
	 */
	private SimNao dmMostraOpsCanceladas = SimNao.NAO;
	
	private LocalDate dtVolumeInicial;
	private LocalDate dtVolumeFinal;
	private SimNao dmComSaldo;
	/**
	 * Null counts as "enable" in deveHabilitarComponentePesquisaSaldo. setDmComSaldo(SIM) turns a
	 * null here into NAO.
	 */
	private SimNao habilitarComponentePesquisaSaldo;
	
		
	/**
	 * Fires each event with this object as source. PropertyChangeSupport sends nothing when the
	 * old and new values are equal and non-null, so re-setting the same value is silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	
	
	public PesquisaVolume() {
	}// Fim do Construtor.
	
	
	/**
	 * volumeItem and volumeItem.getVolume() must be non-null. Espessura, cor, pais, empresa and
	 * the other links are left unset for the caller to fill in.
	 */
	public PesquisaVolume(final VolumeItem volumeItem) {
		
		this.setClasse(volumeItem.getClasse());
		this.setTamanho(volumeItem.getTamanho());
		this.setSubTipo(volumeItem.getSubTipo());
		this.setTipoPelo(volumeItem.getTipoPelo());
		this.setEstadoPele(volumeItem.getEstadoPele());
		this.setNrVolume(volumeItem.getVolume().getNrVolume());
		this.setNrAno(volumeItem.getVolume().getNrAno());
		this.setSqVolumeItem(volumeItem.getSqVolumeItem());
		
		this.setVolume(volumeItem.getVolume());
		
		// Only one of ordemProducao and loteExpediente is assigned, and animalBase comes from that
		// same source. When the item has no order, its lot must be non-null or the call throws
		// NullPointerException.
		if (volumeItem.getOrdemProducao() != null) {
			this.setOrdemProducao(volumeItem.getOrdemProducao());
			this.setAnimalBase(volumeItem.getOrdemProducao().getAnimalBase());
			
		} else {
			this.setLoteExpediente(volumeItem.getLoteExpediente());
			this.setAnimalBase(volumeItem.getLoteExpediente().getAnimalBase());
			
		} // Fim do Se Existir uma OP, continua setando caso contrário, setar o lote expediente.
		
	}// Fim do Construtor.

	
	
	public com.belrifen.antara.industrial.expedicao.domain.Volume getVolume() {
		return volume;
	}

	/**
	 * Like the other bound setters, it saves the previous value first so the "volume" event
	 * carries both old and new values.
	 */
	public void setVolume(
			com.belrifen.antara.industrial.expedicao.domain.Volume volume) {
		com.belrifen.antara.industrial.expedicao.domain.Volume oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		DetalheCaracteristica oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getClasse() {
		return classe;
	}

	public DetalheCaracteristica getCor() {
		return cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	public DetalheCaracteristica getEspessura() {
		return espessura;
	}

	public void setEspessura(DetalheCaracteristica espessura) {
		DetalheCaracteristica oldValue = this.espessura;
		this.espessura = espessura;
		changeSupport.firePropertyChange("espessura", oldValue, espessura);
	}

	public Pais getPais() {
		return pais;
	}

	public void setPais(Pais pais) {
		Pais oldValue = this.pais;
		this.pais = pais;
		changeSupport.firePropertyChange("pais", oldValue, pais);
	}

	public void setClasse(DetalheCaracteristica classe) {
		DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public Long getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(Long nrVolume) {
		Long oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		changeSupport.firePropertyChange("nrVolume", oldValue, nrVolume);
	}

	public Integer getSqVolumeItem() {
		return sqVolumeItem;
	}

	public void setSqVolumeItem(Integer sqVolumeItem) {
		Integer oldValue = this.sqVolumeItem;
		this.sqVolumeItem = sqVolumeItem;
		changeSupport.firePropertyChange("sqVolumeItem", oldValue, sqVolumeItem);
	}

	public DetalheCaracteristica getSubTipo() {
		return subTipo;
	}

	public void setSubTipo(DetalheCaracteristica subTipo) {
		DetalheCaracteristica oldValue = this.subTipo;
		this.subTipo = subTipo;
		changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
	}

	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}

	public void setTamanho(DetalheCaracteristica tamanho) {
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = tamanho;
		changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}

	public DetalheCaracteristica getTipoPelo() {
		return tipoPelo;
	}

	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
		DetalheCaracteristica oldValue = this.tipoPelo;
		this.tipoPelo = tipoPelo;
		changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}
	
	
	

	/**
	 * The possui* checks only test for null; they do not look inside the referenced objects.
	 */
	public boolean possuiClasse() {
		return this.classe != null;
	}
	
	public boolean possuiTamanho() {
		return this.tamanho != null;
	}
	
	public boolean possuiSubTipo() {
		return this.subTipo != null;
	}
	
	public boolean possuiTipoPelo() {
		return this.tipoPelo != null;
	}

	public boolean possuiEstadoPele() {
		return this.estadoPele != null;
	}
	
	public boolean possuiAnimalBase() {
		return this.animalBase != null;
	}
	
	public boolean possuiEspessura() {
		return this.espessura != null;
	}
	
	public boolean possuiCor() {
		return this.cor != null;
	}
	
	/**
	 * Plain assignment with no event, so listeners are never told about a change of
	 * roteiroItemPedido.
	 */
	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		this.roteiroItemPedido = roteiroItemPedido;
	}
	
	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}

	
	public void setEmbalagem(Embalagem embalagem) {
		Embalagem oldValue = this.embalagem;
		this.embalagem = embalagem;
		changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
	}
	
	public Embalagem getEmbalagem() {
		return embalagem;
	}
	
		
	public List<Volume> getVolumeJaUtilizados() {
		return volumeJaUtilizados;
	}

	
	public void setVolumeJaUtilizados(List<Volume> volumeJaUtilizados) {
		List<Volume> oldValue = this.volumeJaUtilizados;
		this.volumeJaUtilizados = volumeJaUtilizados;
		changeSupport.firePropertyChange("volumeJaUtilizados", oldValue, volumeJaUtilizados);
	}

	
	/**
	 * The primitive from booleanValue() is boxed back to a Boolean, so the result is never null,
	 * but a null field throws here.
	 */
	public Boolean ignorarVolumesVinculadosCaixas() {
		return ignorarVolumesVinculadosCaixas.booleanValue();
	}
	
	
	public void setIgnorarVolumesVinculadosCaixas(Boolean ignorarVolumesVinculadosCaixas) {
		Boolean oldValue = this.ignorarVolumesVinculadosCaixas;
		this.ignorarVolumesVinculadosCaixas = ignorarVolumesVinculadosCaixas;
		changeSupport.firePropertyChange("ignorarVolumesVinculadosCaixas", oldValue, ignorarVolumesVinculadosCaixas);
	}
	
	
	/**
	 * Auto-unboxes the Boolean field into the primitive return type.
	 */
	public boolean isRomaneioItem() {
		return isRomaneioItem;
	}
	
	
	public void setIsRomaneioItem(Boolean isRomaneioItem) {
		Boolean oldValue = this.isRomaneioItem;
		this.isRomaneioItem = isRomaneioItem;
		changeSupport.firePropertyChange("isRomaneioItem", oldValue, isRomaneioItem);
	}

	
	
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}
	
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	
	public Produto getProduto() {
		return produto;
	}
	
	
	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	
	
	public boolean possuiProduto() {
		return this.produto != null;
	}

	
	public SimNao getDmMostraOpsCanceladas() {
		return dmMostraOpsCanceladas;
	}

	
	public void setDmMostraOpsCanceladas(SimNao dmMostraOpsCanceladas) {
		SimNao oldValue = this.dmMostraOpsCanceladas;
		this.dmMostraOpsCanceladas = dmMostraOpsCanceladas;
		changeSupport.firePropertyChange("dmMostraOpsCanceladas", oldValue, dmMostraOpsCanceladas);
	}

	
	/**
	 * Maps true to SIM and false to NAO, then routes through setDmComSaldo so the event fires and
	 * the flag default below applies.
	 */
	public void setPesquisaComSaldo(boolean pesquisaComSaldo) {
		this.setDmComSaldo(pesquisaComSaldo ? SimNao.SIM : SimNao.NAO);
	}
	
	
	public SimNao getDmComSaldo() {
		return dmComSaldo;
	}
	
	
	public void setDmComSaldo(SimNao dmComSaldo) {
		SimNao oldValue = this.dmComSaldo;
		this.dmComSaldo = dmComSaldo;
		changeSupport.firePropertyChange("dmComSaldo", oldValue, dmComSaldo);
		// If the saldo flag was never set, choosing SIM sets it to NAO, with no event. Example: on
		// a fresh object, setPesquisaComSaldo(true) leaves dmComSaldo SIM, the flag NAO, and
		// deveHabilitarComponentePesquisaSaldo() false. A later setDmComSaldo(NAO) does not put
		// the flag back to null.
		if (SimNao.SIM.equals(dmComSaldo) && this.habilitarComponentePesquisaSaldo == null) this.habilitarComponentePesquisaSaldo = SimNao.NAO;
	}

	
	/**
	 * Returns the raw value, which can be null; deveHabilitarComponentePesquisaSaldo gives the
	 * resolved answer.
	 */
	public SimNao habilitarComponentePesquisaSaldo() {
		return this.habilitarComponentePesquisaSaldo;
	}
	
	
	/**
	 * Assigns without firing an event, unlike most setters here.
	 */
	public void setHabilitarComponentePesquisaSaldo(SimNao habilitarComponentePesquisaSaldo) {
		this.habilitarComponentePesquisaSaldo = habilitarComponentePesquisaSaldo;
	}
	
	/**
	 * True for null or SIM, false only for NAO.
	 */
	public boolean deveHabilitarComponentePesquisaSaldo() {
		return this.habilitarComponentePesquisaSaldo == null || SimNao.SIM.equals(this.habilitarComponentePesquisaSaldo);
	}

	public boolean possuiRomaneioItem() {
		return this.romaneioItem != null;
	}
	
	
	public RomaneioItem getRomaneioItem() {
		return romaneioItem;
	}
	
	
	public void setRomaneioItem(RomaneioItem romaneioItem) {
		RomaneioItem oldValue = this.romaneioItem;
		this.romaneioItem = romaneioItem;
		changeSupport.firePropertyChange("romaneioItem", oldValue, romaneioItem);
	}


	/**
	 * Start of the volume date range; neither date setter compares it with dtVolumeFinal.
	 */
	public LocalDate getDtVolumeInicial() {
		return dtVolumeInicial;
	}


	public void setDtVolumeInicial(LocalDate dtVolumeInicial) {
		LocalDate oldValue = this.dtVolumeInicial;
		this.dtVolumeInicial = dtVolumeInicial;
		changeSupport.firePropertyChange("dtVolumeInicial", oldValue, dtVolumeInicial);
	}


	public LocalDate getDtVolumeFinal() {
		return dtVolumeFinal;
	}


	public void setDtVolumeFinal(LocalDate dtVolumeFinal) {
		LocalDate oldValue = this.dtVolumeFinal;
		this.dtVolumeFinal = dtVolumeFinal;
		changeSupport.firePropertyChange("dtVolumeFinal", oldValue, dtVolumeFinal);
	}
}
