/*
 * Holds one split item as a bound bean: every setter stores the value and then fires a
 * property-change event with the old and new values, so registered listeners see each edit. The
 * item owns its list of generated stock movements, which addMovimentoEstoque creates on first use
 * and links back to the item. Its net and gross weights can be filled by
 * DesmembradorVolumeItemPorVolumeDTO.setPesosProporcionaisNosItens, which reads each item's
 * qtPrincipal, and possuiPesagem then reports whether a positive net weight is present. Equality
 * rests on the database id alone.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.industrial.consumo.domain.PesoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One new volume's share of a volume split: the quantity of a product taken from the origin batch
 * into a new batch of the destination volume, with its weight.
 */
public class DesmembradorVolumeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long idDesmembradorVolumeItem;
	private DesmembradorVolume desmembradorVolume;
	private Produto produto;
	private VolumeBatch volumeBatchOrigem;
	private VolumeBatch volumeBatchDestino;
	private Volume volume;
	/**
	 * Main quantity moved; DesmembradorVolumeItemPorVolumeDTO sizes this item's share of the
	 * volume weight by it, counting null as zero.
	 */
	private Double qtPrincipal;
	private Double qtGerencial;
	/**
	 * setPesosProporcionaisNosItens overwrites both weights, and it gives the gross the net value
	 * when the volume has no gross weight.
	 */
	private Double pesoLiquido;
	private Double pesoBruto;
	private PesoVolume pesoVolume;
	private Balanca balanca;
	/**
	 * Stays null until addMovimentoEstoque or the setter creates a list.
	 */
	private List<MovimentoEstoqueDesmembradorVolume> movimentosEstoquesGerados;
	private String usuarioStamp;
	private Date dataStamp;
	/** Screen data of the destination volume; not mapped to the table. */
	private VolumeDTO volumeDTO;

	/**
	 * Transient, so it is not serialized and is null after the object is read back;
	 * getChangeSupport rebuilds it, but listeners registered before serialization are gone.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * Every listener method and setter in this class goes through this getter rather than the
	 * field, so none of them meets a null after deserialization.
	 */
	protected PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public Long getIdDesmembradorVolumeItem() {
		return idDesmembradorVolumeItem;
	}

	public void setIdDesmembradorVolumeItem(Long idDesmembradorVolumeItem) {
		Object oldValue = this.idDesmembradorVolumeItem;
		this.idDesmembradorVolumeItem = idDesmembradorVolumeItem;
		// PropertyChangeSupport fires nothing when old and new values are equal and non-null, so
		// setting the same value again notifies no one; this holds for every setter below.
		getChangeSupport().firePropertyChange("idDesmembradorVolumeItem", oldValue, idDesmembradorVolumeItem);
	}

	public DesmembradorVolume getDesmembradorVolume() {
		return desmembradorVolume;
	}

	public void setDesmembradorVolume(DesmembradorVolume desmembradorVolume) {
		Object oldValue = this.desmembradorVolume;
		this.desmembradorVolume = desmembradorVolume;
		getChangeSupport().firePropertyChange("desmembradorVolume", oldValue, desmembradorVolume);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		getChangeSupport().firePropertyChange("produto", oldValue, produto);
	}

	public VolumeBatch getVolumeBatchOrigem() {
		return volumeBatchOrigem;
	}

	public void setVolumeBatchOrigem(VolumeBatch volumeBatchOrigem) {
		Object oldValue = this.volumeBatchOrigem;
		this.volumeBatchOrigem = volumeBatchOrigem;
		getChangeSupport().firePropertyChange("volumeBatchOrigem", oldValue, volumeBatchOrigem);
	}

	public VolumeBatch getVolumeBatchDestino() {
		return volumeBatchDestino;
	}

	public void setVolumeBatchDestino(VolumeBatch volumeBatchDestino) {
		Object oldValue = this.volumeBatchDestino;
		this.volumeBatchDestino = volumeBatchDestino;
		getChangeSupport().firePropertyChange("volumeBatchDestino", oldValue, volumeBatchDestino);
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		getChangeSupport().firePropertyChange("volume", oldValue, volume);
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		getChangeSupport().firePropertyChange("qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		getChangeSupport().firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public Double getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(Double pesoLiquido) {
		Object oldValue = this.pesoLiquido;
		this.pesoLiquido = pesoLiquido;
		getChangeSupport().firePropertyChange("pesoLiquido", oldValue, pesoLiquido);
	}

	public Double getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(Double pesoBruto) {
		Object oldValue = this.pesoBruto;
		this.pesoBruto = pesoBruto;
		getChangeSupport().firePropertyChange("pesoBruto", oldValue, pesoBruto);
	}

	public PesoVolume getPesoVolume() {
		return pesoVolume;
	}

	public void setPesoVolume(PesoVolume pesoVolume) {
		Object oldValue = this.pesoVolume;
		this.pesoVolume = pesoVolume;
		getChangeSupport().firePropertyChange("pesoVolume", oldValue, pesoVolume);
	}

	public Balanca getBalanca() {
		return balanca;
	}

	public void setBalanca(Balanca balanca) {
		Object oldValue = this.balanca;
		this.balanca = balanca;
		getChangeSupport().firePropertyChange("balanca", oldValue, balanca);
	}

	public List<MovimentoEstoqueDesmembradorVolume> getMovimentosEstoquesGerados() {
		return movimentosEstoquesGerados;
	}

	public void setMovimentosEstoquesGerados(List<MovimentoEstoqueDesmembradorVolume> movimentosEstoquesGerados) {
		Object oldValue = this.movimentosEstoquesGerados;
		this.movimentosEstoquesGerados = movimentosEstoquesGerados;
		getChangeSupport().firePropertyChange("movimentosEstoquesGerados", oldValue, movimentosEstoquesGerados);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public VolumeDTO getVolumeDTO() {
		return volumeDTO;
	}

	public void setVolumeDTO(VolumeDTO volumeDTO) {
		Object oldValue = this.volumeDTO;
		this.volumeDTO = volumeDTO;
		getChangeSupport().firePropertyChange("volumeDTO", oldValue, volumeDTO);
	}

	public void addMovimentoEstoque(MovimentoEstoqueDesmembradorVolume movimentoEstoqueDesmembradorVolume) {
		if (getMovimentosEstoquesGerados() == null) {
			// Uses the setter so listeners hear that the list was created; the later add changes
			// the list in place and fires no event.
			setMovimentosEstoquesGerados(new ArrayList<MovimentoEstoqueDesmembradorVolume>());
		}
		// The back-reference is set before adding, so each movement in the list points at the item
		// holding it; a null argument throws NullPointerException here, before anything is added.
		movimentoEstoqueDesmembradorVolume.setDesmembradorVolumeItem(this);
		getMovimentosEstoquesGerados().add(movimentoEstoqueDesmembradorVolume);
	}

	/**
	 * True when a net weight above zero was given for this item.
	 */
	public boolean possuiPesagem() {
		return pesoLiquido != null && pesoLiquido.doubleValue() > 0d;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof DesmembradorVolumeItem)) {
			return false;
		}
		DesmembradorVolumeItem castedObj = (DesmembradorVolumeItem) o;
		// An item without an id equals only itself, so two unsaved items with the same data are
		// both kept in a HashSet.
		if (this.getIdDesmembradorVolumeItem() == null || castedObj.getIdDesmembradorVolumeItem() == null) {
			return false;
		}
		return this.getIdDesmembradorVolumeItem().equals(castedObj.getIdDesmembradorVolumeItem());
	}

	@Override
	public int hashCode() {
		// Built from the class name and the id, matching equals, which compares only the id.
		// Because the id can change, an item stored in a hashed collection before it gets an id
		// may not be found there once the id is set.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdDesmembradorVolumeItem());
	}
}
