/*
 * Describes one line of a leather necessity step: the SaleForecastItem, product, supplier and
 * FtEspessuraItem it concerns, a SimNao flag, and its list of LeatherNecessityPeriod entries.
 * Setters publish bound property events through changeSupport. addLeatherNecessityPeriod links
 * each period back to this item. getPrimeiroPeriodo sorts the stored list in place by reference
 * date before returning its head, so any holder of the list sees the new order. getTipoPeriodo
 * reaches the period type through the step, necessity, version and forecast.
 */
package com.belrifen.antara.venda.prospeccao.domain;

import com.belrifen.antara.enums.PeriodoSemanalMensalEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class LeatherNecessityItem implements Serializable {
	private Integer idLeatherNecessityItem;

	private LeatherNecessityStep leatherNecessityStep;

	private SaleForecastItem saleForecastItem;

	private SimNao fichaTecnicaManual;

	private FtEspessuraItem ftEspessuraItem;

	private Produto produto;

	private Pessoa fornecedor;

	private String usuarioStamp;

	private Date dataStamp;

	private List<LeatherNecessityPeriod> leatherNecessityPeriods;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdLeatherNecessityItem() {
		return this.idLeatherNecessityItem;
	}

	public void setIdLeatherNecessityItem(Integer idLeatherNecessityItem) {
		Object oldValue = this.idLeatherNecessityItem;
		this.idLeatherNecessityItem = idLeatherNecessityItem;
		this.changeSupport.firePropertyChange("idLeatherNecessityItem", oldValue, idLeatherNecessityItem);
	}

	public LeatherNecessityStep getLeatherNecessityStep() {
		return this.leatherNecessityStep;
	}

	public void setLeatherNecessityStep(LeatherNecessityStep leatherNecessityStep) {
		Object oldValue = this.leatherNecessityStep;
		this.leatherNecessityStep = leatherNecessityStep;
		this.changeSupport.firePropertyChange("leatherNecessityStep", oldValue, leatherNecessityStep);
	}

	public SaleForecastItem getSaleForecastItem() {
		return this.saleForecastItem;
	}

	public void setSaleForecastItem(SaleForecastItem saleForecastItem) {
		Object oldValue = this.saleForecastItem;
		this.saleForecastItem = saleForecastItem;
		this.changeSupport.firePropertyChange("saleForecastItem", oldValue, saleForecastItem);
	}

	public SimNao getFichaTecnicaManual() {
		return this.fichaTecnicaManual;
	}

	public void setFichaTecnicaManual(SimNao fichaTecnicaManual) {
		Object oldValue = this.fichaTecnicaManual;
		this.fichaTecnicaManual = fichaTecnicaManual;
		this.changeSupport.firePropertyChange("fichaTecnicaManual", oldValue, fichaTecnicaManual);
	}

	public FtEspessuraItem getFtEspessuraItem() {
		return this.ftEspessuraItem;
	}

	public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
		Object oldValue = this.ftEspessuraItem;
		this.ftEspessuraItem = ftEspessuraItem;
		this.changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		this.changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Pessoa getFornecedor() {
		return this.fornecedor;
	}

	public void setFornecedor(Pessoa fornecedor) {
		Object oldValue = this.fornecedor;
		this.fornecedor = fornecedor;
		this.changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public List<LeatherNecessityPeriod> getLeatherNecessityPeriods() { return leatherNecessityPeriods;	}

	/**
	 * Replaces the list as given. The periods in it are not re-linked to this item, so their
	 * getLeatherNecessityItem may still return another item or null.
	 */
	public void setLeatherNecessityPeriods(
			List<LeatherNecessityPeriod> leatherNecessityPeriods) {
		Object oldValue = this.leatherNecessityPeriods;
		this.leatherNecessityPeriods = leatherNecessityPeriods;
		this.changeSupport.firePropertyChange("leatherNecessityPeriods", oldValue, leatherNecessityPeriods);
	}

	/**
	 * Creates the list on first use and sets the period's back-reference before adding it. This
	 * back-link is what LeatherNecessityPeriod.getTipoPeriodo later walks. No property change
	 * event is fired.
	 */
	public void addLeatherNecessityPeriod(LeatherNecessityPeriod leatherNecessityPeriod) {
		if (this.leatherNecessityPeriods == null)
			this.leatherNecessityPeriods = new ArrayList<LeatherNecessityPeriod>();


		leatherNecessityPeriod.setLeatherNecessityItem(this);
		this.leatherNecessityPeriods.add(leatherNecessityPeriod);
	}

	/**
	 * Consulta o tipo de período semanal/mensal agregado à instância.
	 */
	public PeriodoSemanalMensalEnum getTipoPeriodo() {
		// Every link in this chain must be non-null, or a NullPointerException is raised: the
		// step, its LeatherNecessity, that record's version, and the forecast.
		return getLeatherNecessityStep().getLeatherNecessity().getSaleForecastVersion().getSaleForecast().getTipoPeriodo();
	}



	/**
	 * Retorna o primeiro período, após ordenar os períodos pela data.
	 */
	public LeatherNecessityPeriod getPrimeiroPeriodo() {
		// Sorting first makes index 0 the earliest reference date. The stored list itself is
		// reordered, not a copy.
		ordenaPeriodosPorData();

		// The item needs at least one period: an empty list raises IndexOutOfBoundsException and a
		// null list raises NullPointerException. For example, periods dated d3, d1, d2 are
		// reordered to d1, d2, d3, and the d1 period is returned.
		return getLeatherNecessityPeriods().get(0);
	}

	/**
	 * Ordena a lista de períodos pela data.
	 */
	public void ordenaPeriodosPorData() {
		// List.sort is stable, so periods sharing a date keep their relative order. A period with
		// a null reference date makes the comparison throw.
		getLeatherNecessityPeriods().sort(new Comparator<LeatherNecessityPeriod>() {
			@Override
			public int compare(LeatherNecessityPeriod o1, LeatherNecessityPeriod o2) {
				// Joda LocalDate compares chronologically, so the result is ascending with the
				// earliest date first.
				return o1.getDataReferenciaPeriodo().compareTo(o2.getDataReferenciaPeriodo());
			}
		});
	}

}
