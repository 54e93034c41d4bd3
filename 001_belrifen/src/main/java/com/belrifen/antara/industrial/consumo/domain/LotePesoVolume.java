/*
 * A serializable lot of PesoVolume entries with gross, tare and net weights, barcode,
 * label-printing options and a weighing date range. Most setters fire property-change events
 * through changeSupport, but setDataStamp and setUsuarioStamp do not. add creates the list lazily
 * and links each entry back to this lot. refreshVolumesAsString rebuilds the display text from the
 * list and publishes it through its setter. Equality rests only on idLotePesoVolume.
 * atualizaPesoLiquido and atualizaPesoBruto each derive one weight from the other two via
 * DecimalUtil.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class LotePesoVolume implements Serializable {

	private Integer idLotePesoVolume;

	private Empresa empresa;
	private LocalDate dtPesagem;
	private Balanca balanca;
	private Double pesoLiquido;
	private Double pesoBruto;
	private Double pesoTara;
	/**
	 * May be null until add or setPesosVolumes runs. hasPesosVolumes, hasVolume, remove and
	 * refreshVolumesAsString all tolerate null, and the getter returns the live list rather than a
	 * copy.
	 */
	private List<PesoVolume> pesosVolumes;
	private Date dataStamp;
	private String usuarioStamp;
	private String codigoBarras;
	private Volume volume;
	private Boolean imprimirEtiquetaSalvar;
	private Integer qtdeCopias;
	private LocalDate dtPesagemInicial;
	private LocalDate dtPesagemFinal;

	/**
	 * Never computed on read. It keeps its last value until refreshVolumesAsString runs, so it
	 * goes stale after add or remove.
	 */
	private String volumesAsString;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	// Property accessors

	public LotePesoVolume() {
		super();
	}

	public Integer getIdLotePesoVolume() {
		return idLotePesoVolume;
	}

	public void setIdLotePesoVolume(Integer idLotePesoVolume) {
		Object oldValue = this.idLotePesoVolume;
		this.idLotePesoVolume = idLotePesoVolume;
		changeSupport.firePropertyChange("idLotePesoVolume", oldValue, idLotePesoVolume);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtPesagem() {
		return dtPesagem;
	}

	public void setDtPesagem(LocalDate dtPesagem) {
		Object oldValue = this.dtPesagem;
		this.dtPesagem = dtPesagem;
		changeSupport.firePropertyChange("dtPesagem", oldValue, dtPesagem);
	}

	public Balanca getBalanca() {
		return balanca;
	}

	public void setBalanca(Balanca balanca) {
		Object oldValue = this.balanca;
		this.balanca = balanca;
		changeSupport.firePropertyChange("balanca", oldValue, balanca);
	}

	public Double getPesoLiquido() {
		return pesoLiquido;
	}

	public void setPesoLiquido(Double pesoLiquido) {
		Object oldValue = this.pesoLiquido;
		this.pesoLiquido = pesoLiquido;
		changeSupport.firePropertyChange("pesoLiquido", oldValue, pesoLiquido);
	}

	public Double getPesoBruto() {
		return pesoBruto;
	}

	public void setPesoBruto(Double pesoBruto) {
		Object oldValue = this.pesoBruto;
		this.pesoBruto = pesoBruto;
		changeSupport.firePropertyChange("pesoBruto", oldValue, pesoBruto);
	}

	public Double getPesoTara() {
		return pesoTara;
	}

	public void setPesoTara(Double pesoTara) {
		Object oldValue = this.pesoTara;
		this.pesoTara = pesoTara;
		changeSupport.firePropertyChange("pesoTara", oldValue, pesoTara);
	}

	public List<PesoVolume> getPesosVolumes() {
		return pesosVolumes;
	}

	public void setPesosVolumes(List<PesoVolume> pesosVolumes) {
		Object oldValue = this.pesosVolumes;
		this.pesosVolumes = pesosVolumes;
		changeSupport.firePropertyChange("pesosVolumes", oldValue, pesosVolumes);
	}

	public void add(PesoVolume pesoVolume) {
		if (pesoVolume == null) {
			return;
		}

		if (getPesosVolumes() == null) {
			// Going through the setter fires a pesosVolumes event with a null old value only when
			// the list is first created. Later adds change the list in place and fire no event.
			setPesosVolumes(new ArrayList<PesoVolume>());
		}

		getPesosVolumes().add(pesoVolume);
		// Sets the back-reference so the PesoVolume points to this lot. remove only takes the
		// entry out of the list and leaves its back-reference as it is.
		pesoVolume.setLotePesoVolume(this);
	}

	public void remove(PesoVolume pesoVolume) {
		if (pesoVolume == null) {
			return;
		}

		if (getPesosVolumes() == null) {
			return;
		}

		// List.remove drops only the first element equal by PesoVolume.equals and does nothing if
		// none matches.
		getPesosVolumes().remove(pesoVolume);
	}

	public boolean hasPesosVolumes() {
		return CollectionsUtil.isNotEmpty(getPesosVolumes());
	}

	/**
	 * When the list is non-empty, volume must be non-null because volume.equals is called on it.
	 * Entries whose volume is null compare false.
	 */
	public boolean hasVolume(Volume volume) {
		if (!hasPesosVolumes()) {
			return false;
		}

		for (PesoVolume pesoVolume : getPesosVolumes()) {
			if (volume.equals(pesoVolume.getVolume())) {
				return true;
			}
		}

		return false;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		// Assigns without firing a change event, unlike most other setters here; setUsuarioStamp
		// does the same.
		this.dataStamp = dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		Object oldValue = this.codigoBarras;
		this.codigoBarras = codigoBarras;
		changeSupport.firePropertyChange("codigoBarras", oldValue, codigoBarras);
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume", oldValue, volume);
	}

	public Boolean getImprimirEtiquetaSalvar() {
		return imprimirEtiquetaSalvar;
	}

	public void setImprimirEtiquetaSalvar(Boolean imprimirEtiquetaSalvar) {
		Object oldValue = this.imprimirEtiquetaSalvar;
		this.imprimirEtiquetaSalvar = imprimirEtiquetaSalvar;
		changeSupport.firePropertyChange("imprimirEtiquetaSalvar", oldValue, imprimirEtiquetaSalvar);
	}

	public Integer getQtdeCopias() {
		return qtdeCopias;
	}

	public void setQtdeCopias(Integer qtdeCopias) {
		Object oldValue = this.qtdeCopias;
		this.qtdeCopias = qtdeCopias;
		changeSupport.firePropertyChange("qtdeCopias", oldValue, qtdeCopias);
	}

	public LocalDate getDtPesagemInicial() {
		return dtPesagemInicial;
	}

	public void setDtPesagemInicial(LocalDate dtPesagemInicial) {
		Object oldValue = this.dtPesagemInicial;
		this.dtPesagemInicial = dtPesagemInicial;
		changeSupport.firePropertyChange("dtPesagemInicial", oldValue, dtPesagemInicial);
	}

	public LocalDate getDtPesagemFinal() {
		return dtPesagemFinal;
	}

	public void setDtPesagemFinal(LocalDate dtPesagemFinal) {
		Object oldValue = this.dtPesagemFinal;
		this.dtPesagemFinal = dtPesagemFinal;
		changeSupport.firePropertyChange("dtPesagemFinal", oldValue, dtPesagemFinal);
	}

	public String getVolumesAsString() {
		return volumesAsString;
	}

	public void setVolumesAsString(String volumesAsString) {
		Object oldValue = this.volumesAsString;
		this.volumesAsString = volumesAsString;
		changeSupport.firePropertyChange("volumesAsString", oldValue, volumesAsString);

	}

	public void refreshVolumesAsString() {
		StringBuilder volumes = new StringBuilder();
		if (this.hasPesosVolumes()) {
			for (PesoVolume pesoVolume : this.getPesosVolumes()) {
				// The separator goes before every entry except the first. For example, volumes A,
				// B, C give "A / B / C", and a null or empty list gives "" rather than null.
				if (volumes.length() > 0) {
					volumes.append(" / ");
				}
				// Every entry must have a non-null volume, or this line throws
				// NullPointerException.
				volumes.append(pesoVolume.getVolume().toFormatedString());
			}
		}

		this.setVolumesAsString(volumes.toString());
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof LotePesoVolume)) {
			return false;
		}

		LotePesoVolume castedObj = (LotePesoVolume) o;

		// A lot with a null id is equal only to itself, through the identity check above, so two
		// unsaved lots never compare equal.
		if (this.getIdLotePesoVolume() == null || castedObj.getIdLotePesoVolume() == null) {
			return false;
		} else {
			return this.getIdLotePesoVolume().equals(castedObj.getIdLotePesoVolume());
		}
	}

	@Override
	public int hashCode() {
		// Built from the class name and id, so equal lots always share a hash. Lots with null ids
		// get the same hash but are unequal, which the equals/hashCode contract allows.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdLotePesoVolume());
	}

	public void atualizaPesoLiquido() {
		// Net weight is gross minus tare. For example, gross 10.5 and tare 0.75 give 9.75. The
		// result goes through setPesoLiquido, so listeners are notified.
		this.setPesoLiquido(DecimalUtil.subtrair(3, this.getPesoBruto(), this.getPesoTara()));
	}

	public void atualizaPesoBruto() {
		// Gross weight is net plus tare, the inverse of atualizaPesoLiquido. For example, net 9.75
		// and tare 0.75 give 10.5. Call whichever method matches the two weights that were
		// entered.
		this.setPesoBruto(DecimalUtil.somar(3, this.getPesoLiquido(), this.getPesoTara()));
	}

}
