/*
 * Bean for one volume carried by a romaneio item: its Volume, quantities and units, weights,
 * dimensions, the note it belongs to, and its stock movements and item lines. Each setter fires a
 * PropertyChangeEvent with the old and new values, and listeners can subscribe to all properties
 * or to a single name. Identity rests only on idRomaneioVolume, which both equals and hashCode
 * use, so two distinct instances compare equal only once ids are set. The class also serves as a
 * CheckTableInterface row through the dmSelecionada flag.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.expedicao.domain.MovimentoVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RomaneioVolume implements Serializable,CheckTableInterface {

	/**
	 * Key used by equals and hashCode; while it is null, the instance equals only itself.
	 */
	private Integer idRomaneioVolume;
	private Volume volume;
	private RomaneioItem romaneioItem;
	private UnidadeMedida unidadeMedida;
	/**
	 * Nothing in this class converts between qtItem and qtGerencial or checks either of them
	 * against a unit.
	 */
	private UnidadeMedida unidadeMedidaGer;
    private Double qtItem;
    private Double qtGerencial;
	private Double vlPesoLiquido;
	private Double vlPesoBruto;
    private Double vlComprimento;
    private Double vlLargura;
    private Double vlAltura;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Null until a setter or addMovimentoVolume fills it.
	 */
	private List<MovimentoVolume> movimentosEstoquesVolumes;
	private List<RomaneioVolumeItem> romaneiosVolumesItens;
	private List<CaracteristicaVolume> caracteristicasVolume;
	private NotaCliente notaCliente;
	/**
	 * Backs the dmSelecionada property; the field name is spelled differently, but its events use
	 * "dmSelecionada".
	 */
	private String dmSelectionada;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Named listeners receive only events whose name matches the string the setters pass to
	 * firePropertyChange, for example "qtItem".
	 */
	public void addPropertyChangeListener(String p, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(p,l);
	}

	public void removePropertyChangeListener(String p,PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(p,l);
	}


	public Integer getIdRomaneioVolume() {
		return idRomaneioVolume;
	}
	public List<MovimentoVolume> getMovimentosEstoquesVolumes() {
		return movimentosEstoquesVolumes;
	}
	public void setMovimentosEstoquesVolumes(List<MovimentoVolume> movimentosEstoquesVolumes) {
		// List setters swap the reference and fire once; adding or removing elements inside the
		// list fires nothing, and passing the same list again fires no event.
		final List<MovimentoVolume> oldValue = this.movimentosEstoquesVolumes;
		this.movimentosEstoquesVolumes = movimentosEstoquesVolumes;
		changeSupport.firePropertyChange("movimentosEstoquesVolumes", oldValue, movimentosEstoquesVolumes);
	}
	/**
	 * As in every setter here, the event fires after the field is updated, so a listener that
	 * reads the bean already sees the new value.
	 */
	public void setIdRomaneioVolume(Integer idRomaneioVolume) {
		final Integer oldValue = this.idRomaneioVolume;
		this.idRomaneioVolume = idRomaneioVolume;
		changeSupport.firePropertyChange("idRomaneioVolume", oldValue, idRomaneioVolume);
	}

	public Volume getVolume() {
		return volume;
	}
	/**
	 * Only the Volume reference changes here; the validation in this package matches volumes by
	 * Volume.equals.
	 */
	public void setVolume(Volume volume) {
		final Volume oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public RomaneioItem getRomaneioItem() {
		return romaneioItem;
	}
	public void setRomaneioItem(RomaneioItem romaneioItem) {
		final RomaneioItem oldValue = this.romaneioItem;
		this.romaneioItem = romaneioItem;
		changeSupport.firePropertyChange("romaneioItem", oldValue, romaneioItem);
	}
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		final UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		final UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}

	public Double getQtItem() {
		return qtItem;
	}
	/**
	 * Quantities and weights are boxed Doubles and may be null; no range is enforced here.
	 */
	public void setQtItem(Double qtItem) {
		final Double oldValue = this.qtItem;
		this.qtItem = qtItem;
		changeSupport.firePropertyChange("qtItem", oldValue, qtItem);
	}
	
	public Double getQtGerencial() {
		return qtGerencial;
	}
	public void setQtGerencial(Double qtGerencial) {
		final Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
	}

	public Double getVlPesoLiquido() {
		return vlPesoLiquido;
	}
	public void setVlPesoLiquido(Double vlPesoLiquido) {
		final Double oldValue = this.vlPesoLiquido;
		this.vlPesoLiquido = vlPesoLiquido;
		changeSupport.firePropertyChange("vlPesoLiquido", oldValue, vlPesoLiquido);
	}
	public Double getVlPesoBruto() {
		return vlPesoBruto;
	}
	public void setVlPesoBruto(Double vlPesoBruto) {
		final Double oldValue = this.vlPesoBruto;
		this.vlPesoBruto = vlPesoBruto;
		changeSupport.firePropertyChange("vlPesoBruto", oldValue, vlPesoBruto);
	}
	
	public Double getVlComprimento() {
		return vlComprimento;
	}
	public void setVlComprimento(Double vlComprimento) {
		final Double oldValue = this.vlComprimento;
		this.vlComprimento = vlComprimento;
		changeSupport.firePropertyChange("vlComprimento", oldValue, vlComprimento);
	}
	public Double getVlLargura() {
		return vlLargura;
	}
	public void setVlLargura(Double vlLargura) {
		final Double oldValue = this.vlLargura;
		this.vlLargura = vlLargura;
		changeSupport.firePropertyChange("vlLargura", oldValue, vlLargura);
	}
	public Double getVlAltura() {
		return vlAltura;
	}
	public void setVlAltura(Double vlAltura) {
		final Double oldValue = this.vlAltura;
		this.vlAltura = vlAltura;
		changeSupport.firePropertyChange("vlAltura", oldValue, vlAltura);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Built from the class name and the id only, consistent with equals; the value can change when
	 * the id is assigned, so an instance put into a hash set before the id is set should be
	 * re-added afterwards.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this
				.idRomaneioVolume);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}
		// instanceof admits subclasses, which are then compared by id like this class.
		if (!(o instanceof RomaneioVolume)) {
			return false;
		}
		RomaneioVolume castedObj = (RomaneioVolume) o;
		// Two instances without ids are never equal unless they are the same object, so unsaved
		// volumes stay distinct in collections; for example, ids 7 and 7 are equal, while null and
		// null are not.
		if ((this.idRomaneioVolume == null)
				|| (castedObj.getIdRomaneioVolume() == null)) {
			return false;
		} else {
			return (this.idRomaneioVolume.equals(castedObj.getIdRomaneioVolume()));
		}
	}

	/**
	 * Includes only the id, quantities, weights and stamps; associations and dimensions are left
	 * out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[RomaneioVolume: ");
		buffer.append(" idRomaneioVolume: ");
		buffer.append(this.idRomaneioVolume);
		buffer.append(" qtItem: ");
		buffer.append(this.qtItem);
		buffer.append(" qtGerencial: ");
        buffer.append(this.qtGerencial);
        buffer.append(" vlPesoLiquido: ");
        buffer.append(this.vlPesoLiquido);
        buffer.append(" vlPesoBruto: ");
        buffer.append(this.vlPesoBruto);
        buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Returns the stored list itself, so a caller that modifies it changes this bean without
	 * firing any event.
	 */
	public List<RomaneioVolumeItem> getRomaneiosVolumesItens() {
		return romaneiosVolumesItens;
	}

	public void setRomaneiosVolumesItens(List<RomaneioVolumeItem> romaneiosVolumesItens) {
		final List<RomaneioVolumeItem> oldValue = this.romaneiosVolumesItens;
		this.romaneiosVolumesItens = romaneiosVolumesItens;
		changeSupport.firePropertyChange("romaneiosVolumesItens", oldValue, romaneiosVolumesItens);
	}

	public void setCaracteristicasVolume(List<CaracteristicaVolume> caracteristicasVolume) {
		final List<CaracteristicaVolume> oldValue = this.caracteristicasVolume;
		this.caracteristicasVolume = caracteristicasVolume;
		changeSupport.firePropertyChange("caracteristicasVolume", oldValue, caracteristicasVolume);
	}

	public List<CaracteristicaVolume> getCaracteristicasVolume() {
		return caracteristicasVolume;
	}
	public void setNotaCliente(NotaCliente notaCliente) {
		final NotaCliente oldValue = this.notaCliente;
		this.notaCliente = notaCliente;
		changeSupport.firePropertyChange("notaCliente", oldValue, notaCliente);
	}

	public NotaCliente getNotaCliente() {
		return notaCliente;
	}

	/**
	 * Implements the CheckTableInterface selection flag and fires a change event like the other
	 * setters.
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		final String oldValue = this.dmSelectionada;
		this.dmSelectionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	@Override
	public String getDmSelecionada() {
		return dmSelectionada;
	}

    /**
     * Creates the list on first use and then appends to it; the list is not copied, so a list
     * given to setMovimentosEstoquesVolumes is changed in place, and no property change event is
     * fired.
     */
    public void addMovimentoVolume(MovimentoVolume movimentoVolume) {
        if (movimentosEstoquesVolumes == null) {
			movimentosEstoquesVolumes = new ArrayList<MovimentoVolume>();
		}
        movimentosEstoquesVolumes.add(movimentoVolume);
    }
}
