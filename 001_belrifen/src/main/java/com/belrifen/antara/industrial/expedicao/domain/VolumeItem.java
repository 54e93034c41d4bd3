/*
 * Holds one item row of a Volume: its source (an OrdemProducao or a LoteExpediente), a set of
 * DetalheCaracteristica attributes, product, two units, piece and area quantities with their
 * balances, a date and audit stamps. Every setter except setBatchAdjusted stores the new value and
 * then fires a PropertyChangeEvent through the shared changeSupport, so listeners registered with
 * addPropertyChangeListener receive both the old and new values. Identity for equals and hashCode
 * rests only on idVolumeItem. getHashCodeUK builds a separate hash from the characteristic and
 * unit fields. getAnimalBase reads from the lote first and from the order second.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

/**
 * VolumeItem java bean class.
 * 
 */
public class VolumeItem implements Serializable, ItemKey {
	/**
	 * Created in the constructor with this item as the event source. Every setter except
	 * setBatchAdjusted dereferences it.
	 */
	private PropertyChangeSupport changeSupport;
	/**
	 * This is the only field used by equals and hashCode. While it is null, an item is equal only
	 * to itself.
	 */
	private Integer idVolumeItem;
	private Volume volume;
	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	/**
	 * classe through espessura, plus unidadeMedida and unidadeMedidaGer, feed getHashCodeUK in a
	 * fixed order. A new characteristic does not affect that hash unless it is added there.
	 */
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tamanho;
	private DetalheCaracteristica subTipo;
	private DetalheCaracteristica tipoPelo;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica cor;
	private DetalheCaracteristica qualidade;
	private DetalheCaracteristica tipoAcabado;
	
	private DetalheCaracteristica espessura;

	private Produto produto;
	private UnidadeMedida unidadeMedidaGer;
	private UnidadeMedida unidadeMedida;
	private Integer sqVolumeItem;
	/**
	 * qtPele and qtArea are set independently of their Saldo counterparts below. Nothing in this
	 * class derives one from the other or checks their ranges.
	 */
	private Double qtPele;
	private Double qtArea;
	private Double qtPeleSaldo;
	private Double qtAreaSaldo;
	private LocalDate dtVolumeItem;
	/** default constructor */
	public VolumeItem() {
		super();
		// Must run before any property is set, because each firing setter calls changeSupport
		// without a null check.
		changeSupport = new PropertyChangeSupport(this);
	}
	
	/**
	 * A listener added here receives events for every property except batchAdjusted.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdVolumeItem() {
		return this.idVolumeItem;
	}

	public void setIdVolumeItem(Integer idVolumeItem) {
		Integer oldValue = this.idVolumeItem;
		this.idVolumeItem = idVolumeItem;
		// PropertyChangeSupport sends no event when the old and new values are equal and non-null.
		// Re-setting the same id is therefore silent.
		this.changeSupport.firePropertyChange("idVolumeItem", oldValue,
				idVolumeItem);
	}

	public Volume getVolume() {
		return this.volume;
	}

	public void setVolume(Volume volume) {
		Volume oldValue = this.volume;
		this.volume = volume;
		this.changeSupport.firePropertyChange("volume", oldValue, volume);
	}
	
	@Override
	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedida;
		this.changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedida);
		
	}

	@Override
	public OrdemProducao getOrdemProducao() {
		return this.ordemProducao;
	}
	
	/**
	 * Goes through the getter, so it gives the same answer as isFromOrdemProducao. It returns a
	 * boxed Boolean that is never null.
	 */
	public Boolean hasOrdemProducao() {
		return getOrdemProducao() != null;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		this.changeSupport.firePropertyChange("ordemProducao", oldValue,
				ordemProducao);
	}
	
	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}
	
	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		this.changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
		
	}
	
	/**
	 * Same test as isFromLoteExpediente and isOrigemLoteExpediente. This one and
	 * isFromLoteExpediente go through the getter; isOrigemLoteExpediente reads the field.
	 */
	public Boolean hasLoteExpediente() {
		return getLoteExpediente() != null;
	}

	@Override
	public DetalheCaracteristica getArtigo() {
		return this.artigo;
	}

	@Override
	public void setArtigo(DetalheCaracteristica artigo) {
		DetalheCaracteristica oldValue = this.artigo;
		this.artigo = artigo;
		this.changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}

	@Override
	public DetalheCaracteristica getClasse() {
		return this.classe;
	}

	@Override
	public void setClasse(DetalheCaracteristica classe) {
		DetalheCaracteristica oldValue = this.classe;
		this.classe = classe;
		this.changeSupport.firePropertyChange("classe", oldValue, classe);
	}

	public DetalheCaracteristica getCor() {
		return this.cor;
	}

	public void setCor(DetalheCaracteristica cor) {
		DetalheCaracteristica oldValue = this.cor;
		this.cor = cor;
		this.changeSupport.firePropertyChange("cor", oldValue, cor);
	}

	@Override
	public DetalheCaracteristica getEstadoPele() {
		return this.estadoPele;
	}

	@Override
	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		DetalheCaracteristica oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		this.changeSupport.firePropertyChange("estadoPele", oldValue,
				estadoPele);
	}

	public DetalheCaracteristica getQualidade() {
		return this.qualidade;
	}

	public void setQualidade(DetalheCaracteristica qualidade) {
		DetalheCaracteristica oldValue = this.qualidade;
		this.qualidade = qualidade;
		this.changeSupport.firePropertyChange("qualidade", oldValue, qualidade);
	}

	@Override
	public DetalheCaracteristica getSubTipo() {
		return this.subTipo;
	}

	@Override
	public void setSubTipo(DetalheCaracteristica subTipo) {
		DetalheCaracteristica oldValue = this.subTipo;
		this.subTipo = subTipo;
		this.changeSupport.firePropertyChange("subTipo", oldValue, subTipo);
	}

	@Override
	public DetalheCaracteristica getTamanho() {
		return this.tamanho;
	}

	@Override
	public void setTamanho(DetalheCaracteristica tamanho) {
		DetalheCaracteristica oldValue = this.tamanho;
		this.tamanho = tamanho;
		this.changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
	}
	
	public DetalheCaracteristica getTipoAcabado() {
		return this.tipoAcabado;
	}

	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		DetalheCaracteristica oldValue = this.tipoAcabado;
		this.tipoAcabado = tipoAcabado;
		this.changeSupport.firePropertyChange("tipoAcabado", oldValue, tipoAcabado);
	}

	@Override
	public DetalheCaracteristica getTipoPelo() {
		return this.tipoPelo;
	}

	@Override
	public void setTipoPelo(DetalheCaracteristica tipoPelo) {
		DetalheCaracteristica oldValue = this.tipoPelo;
		this.tipoPelo = tipoPelo;
		this.changeSupport.firePropertyChange("tipoPelo", oldValue, tipoPelo);
	}

	public Integer getSqVolumeItem() {
		return this.sqVolumeItem;
	}

	public void setSqVolumeItem(Integer sqVolumeItem) {
		Integer oldValue = this.sqVolumeItem;
		this.sqVolumeItem = sqVolumeItem;
		this.changeSupport.firePropertyChange("sqVolumeItem", oldValue,
				sqVolumeItem);
	}

	public Double getQtPele() {
		return this.qtPele;
	}

	public void setQtPele(Double qtPele) {
		Double oldValue = this.qtPele;
		this.qtPele = qtPele;
		this.changeSupport.firePropertyChange("qtPele", oldValue, qtPele);
	}

	public Double getQtArea() {
		return this.qtArea;
	}

	public void setQtArea(Double qtArea) {
		Double oldValue = this.qtArea;
		this.qtArea = qtArea;
		this.changeSupport.firePropertyChange("qtArea", oldValue, qtArea);
	}

	public Double getQtPeleSaldo() {
		return this.qtPeleSaldo;
	}

	public void setQtPeleSaldo(Double qtPeleSaldo) {
		Double oldValue = this.qtPeleSaldo;
		this.qtPeleSaldo = qtPeleSaldo;
		this.changeSupport.firePropertyChange("qtPeleSaldo", oldValue,
				qtPeleSaldo);
	}

	public Double getQtAreaSaldo() {
		return this.qtAreaSaldo;
	}

	public void setQtAreaSaldo(Double qtAreaSaldo) {
		Double oldValue = this.qtAreaSaldo;
		this.qtAreaSaldo = qtAreaSaldo;
		this.changeSupport.firePropertyChange("qtAreaSaldo", oldValue,
				qtAreaSaldo);
	}

	/**
	 * The audit stamps are plain bound properties. Nothing here fills them; they appear only in
	 * toString.
	 */
	private Date dataStamp;
	private String usuarioStamp;

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	@Override
	public int hashCode() {
		// Combines the runtime class name with idVolumeItem, so two items with equal ids hash
		// alike, as equals requires. Changing the id after the item is placed in a hash-based
		// collection makes it unreachable there.
		return BeanUtils.calculateHashcode(this.getClass().getName(),
				this.idVolumeItem);
	}

	@Override
	public boolean equals(Object o) {
		// Reference identity is checked first. Null and non-VolumeItem objects are rejected next,
		// and instanceof lets subclasses through.
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof VolumeItem))
			return false;
		VolumeItem castedObj = (VolumeItem) o;
		// Both ids must be non-null and equal. Two unsaved items with null ids are never equal,
		// even when every other field matches.
		return ((this.getIdVolumeItem() != null) && (castedObj.getIdVolumeItem() != null))
				&& (this.getIdVolumeItem().equals(castedObj.getIdVolumeItem()));
	}

	@Override
	public String toString() {
		// Only the id, sequence, quantities and stamps are printed. Labels follow values with no
		// separator, and null fields print as "null", e.g.
		// "[VolumeItem:idVolumeItem:5sqVolumeItem:null...]".
		StringBuffer buffer = new StringBuffer();
		buffer.append("[VolumeItem:").append("idVolumeItem:").append(this.idVolumeItem)
				.append(
				"sqVolumeItem:").append(this.sqVolumeItem).append(
				"qtPele:").append(this.qtPele).append(
				"qtArea:").append(this.qtArea).append(
				"dataStamp:").append(this.dataStamp).append(
				"usuarioStamp:").append(this.usuarioStamp).append("]");
		return buffer.toString();
	}

	@Override
	public DetalheCaracteristica getEspessura() {
		return this.espessura;
	}

	@Override
	public void setEspessura(DetalheCaracteristica espessura) {
		DetalheCaracteristica oldValue = this.espessura;
		this.espessura = espessura;
		this.changeSupport.firePropertyChange("espessura", oldValue, espessura);
		
	}

	@Override
	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		this.changeSupport.firePropertyChange("unidadeMedida", oldValue,
				unidadeMedida);
	}

	public LocalDate getDtVolumeItem() {
		return dtVolumeItem;
	}

	public void setDtVolumeItem(LocalDate dtVolumeItem) {
		LocalDate oldValue = this.dtVolumeItem;
		this.dtVolumeItem = dtVolumeItem;
		this.changeSupport.firePropertyChange("dtVolumeItem", oldValue, dtVolumeItem);
	}

	/**
	 * Starts at 7 and, for each of the twelve fields in turn, multiplies by 31 and adds that
	 * field's hashCode, or 0 if it is null. With every field null the result is 7·31^12 wrapped to
	 * int. With only classe set to hash h, it is (217 + h)·31^11, also wrapped. Swapping the
	 * values of two fields changes the result. Id, volume, source, produto, quantities and dates
	 * are excluded.
	 */
	public int getHashCodeUK() {
		// Count each field in a prime, variations
		// will account for field order
		int hashCode = 7;
		hashCode = 31 * hashCode + (classe == null ? 0 : classe.hashCode());
		hashCode = 31 * hashCode + (tamanho == null ? 0 : tamanho.hashCode());
		hashCode = 31 * hashCode + (subTipo == null ? 0 : subTipo.hashCode());
		hashCode = 31 * hashCode + (tipoPelo == null ? 0 : tipoPelo.hashCode());
		hashCode = 31 * hashCode
				+ (estadoPele == null ? 0 : estadoPele.hashCode());
		hashCode = 31 * hashCode + (artigo == null ? 0 : artigo.hashCode());
		hashCode = 31 * hashCode + (cor == null ? 0 : cor.hashCode());
		hashCode = 31 * hashCode
				+ (qualidade == null ? 0 : qualidade.hashCode());
		hashCode = 31 * hashCode
				+ (tipoAcabado == null ? 0 : tipoAcabado.hashCode());
		hashCode = 31 * hashCode
				+ (espessura == null ? 0 : espessura.hashCode());
		hashCode = 31 * hashCode
				+ (unidadeMedida == null ? 0 : unidadeMedida.hashCode());
		hashCode = 31 * hashCode
				+ (unidadeMedidaGer == null ? 0 : unidadeMedidaGer.hashCode());
		return hashCode;
	}

	@Override
	public Produto getProduto() {
		return produto;
	}
	
	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
		
	}
	
	
	/**
	 * Same result as hasOrdemProducao and isFromOrdemProducao, but reads the field directly rather
	 * than through the getter.
	 */
	public Boolean isOrigemOrdemProducao() {
		return this.ordemProducao != null;
	}
	
	public Boolean isOrigemLoteExpediente(){
		return this.loteExpediente != null;
	}

	public Boolean isFromOrdemProducao() {
		return getOrdemProducao() != null;
	}

	public Boolean isFromLoteExpediente() {
		return getLoteExpediente() != null;
	}

	/**
	 * When both sources are set, the lote wins. When neither is set, the result is null. The value
	 * comes from the source object's own getAnimalBase.
	 */
	public DetalheCaracteristica getAnimalBase() {
		if (isFromLoteExpediente())
			return this.loteExpediente.getAnimalBase();
		
		if (isFromOrdemProducao())
			return this.ordemProducao.getAnimalBase();
		
		return null;
	}

	/**
	 * Not a bound property: its setter fires no event. It is also left out of equals, hashCode,
	 * toString and getHashCodeUK.
	 */
	private String batchAdjusted;

	public String getBatchAdjusted() {
		return this.batchAdjusted;
	}

	public void setBatchAdjusted(String batchAdjusted) {
		this.batchAdjusted = batchAdjusted;
	}
	

}
