/*
 * Collects, for one new volume of a split, the items bound for it and the weight measured for that
 * volume, and pushes that weight down to the items. setPesosProporcionaisNosItens should run after
 * the items and both weights are set, since it reads them and writes pesoLiquido and pesoBruto on
 * each DesmembradorVolumeItem, each write firing that item's own event.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The items of a volume split that go into one new volume, with the weight measured for that
 * volume.
 */
public class DesmembradorVolumeItemPorVolumeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private VolumeDTO volumeDTO;
	/**
	 * Starts empty rather than null, so items can be added at once unless setItens later stores
	 * null.
	 */
	private List<DesmembradorVolumeItem> itens = new ArrayList<DesmembradorVolumeItem>();
	private Double pesoLiquido;
	private Double pesoBruto;
	private Balanca balanca;

	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	protected PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null)
			changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public VolumeDTO getVolumeDTO() {
		return volumeDTO;
	}

	public void setVolumeDTO(VolumeDTO volumeDTO) {
		Object oldValue = this.volumeDTO;
		this.volumeDTO = volumeDTO;
		getChangeSupport().firePropertyChange("volumeDTO", oldValue, volumeDTO);
	}

	public List<DesmembradorVolumeItem> getItens() {
		return itens;
	}

	public void setItens(List<DesmembradorVolumeItem> itens) {
		Object oldValue = this.itens;
		this.itens = itens;
		getChangeSupport().firePropertyChange("itens", oldValue, itens);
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

	public Balanca getBalanca() {
		return balanca;
	}

	public void setBalanca(Balanca balanca) {
		Object oldValue = this.balanca;
		this.balanca = balanca;
		getChangeSupport().firePropertyChange("balanca", oldValue, balanca);
	}

	/**
	 * Spreads the volume's net and gross weights over its items in proportion to their main
	 * quantity (4 decimals); the last item takes the remainder so the parts add up to the whole.
	 * Without a gross weight each item's gross equals its net.
	 */
	public void setPesosProporcionaisNosItens() {
		// With no items nothing is written and the method ends.
		if (CollectionsUtil.isEmpty(itens)) {
			return;
		}
		// Total main quantity with null counted as zero; it is the divisor of each item's share.
		Double qtTotal = 0D;
		for (DesmembradorVolumeItem item : itens) {
			qtTotal = DecimalUtil.somar(qtTotal, item.getQtPrincipal() != null ? item.getQtPrincipal() : 0D, 10);
		}
		// Running remainders start at the full weights and shrink by each share handed out; a null
		// weight keeps its remainder null.
		Double liquidoRestante = pesoLiquido;
		Double brutoRestante = pesoBruto;
		for (int i = 0; i < itens.size(); i++) {
			DesmembradorVolumeItem item = itens.get(i);
			Double liquido = null;
			Double bruto = null;
			// The last item takes what is left instead of its own proportion, absorbing the
			// rounding. Example: net 100 over quantities 1, 1, 1 gives 33.3333, 33.3333 and the
			// remainder 33.3334, summing to exactly 100.
			if (i == itens.size() - 1) {
				liquido = liquidoRestante;
				bruto = brutoRestante;
			} else {
				double qt = item.getQtPrincipal() != null ? item.getQtPrincipal().doubleValue() : 0d;
				// If all quantities are zero or null the total is zero, so the weight is split
				// evenly by item count, e.g. 1/3 each for 3 items, instead of dividing by zero.
				double fator = qtTotal.doubleValue() == 0d ? 1d / itens.size() : qt / qtTotal.doubleValue();
				// A missing net or gross weight leaves that side null for every item, the last one
				// included, since its remainder also stays null.
				if (pesoLiquido != null) {
					liquido = DecimalUtil.multiplicar(pesoLiquido, fator, 4);
					liquidoRestante = DecimalUtil.subtrair(4, liquidoRestante, liquido);
				}
				if (pesoBruto != null) {
					bruto = DecimalUtil.multiplicar(pesoBruto, fator, 4);
					brutoRestante = DecimalUtil.subtrair(4, brutoRestante, bruto);
				}
			}
			item.setPesoLiquido(liquido);
			// Without a gross share the gross copies the net, so a volume weighed only net still
			// fills both fields.
			item.setPesoBruto(bruto != null ? bruto : liquido);
		}
	}
}
