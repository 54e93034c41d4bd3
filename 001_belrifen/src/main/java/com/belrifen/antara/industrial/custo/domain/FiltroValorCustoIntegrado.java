/*
 * Holds the filter criteria for integrated cost rows and decides whether a ValorCustoIntegrado
 * passes them. Each setter fires a property change, so a bound form can listen to the filter.
 * evaluate checks three unit-cost ranges in a fixed order: chemical, raw material and operational.
 * A row is rejected at the first range it falls outside. Each unit cost is the row's total divided
 * by its closed quantity. The date range is not used by evaluate; callers test it separately
 * through canFilterDate.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.joda.time.LocalDate;

public class FiltroValorCustoIntegrado implements Serializable, Evaluable {

	/**
	 * An Evaluable that accepts every row, so callers can use it in place of a configured filter
	 * instance.
	 */
	public static final Evaluable EMPTY = new Evaluable() {
		@Override
		public boolean evaluate(ValorCustoIntegrado view) {
			return true;
		}
	};

	private Integer idFiltroValorCustoIntegrado;
	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private TipoOrdemProducao tipoOrdemProducao;
	/**
	 * Each min/max pair bounds a unit value, which is the row's total divided by qtEncerrada, and
	 * not the total itself. A pair takes effect only when both of its ends are set.
	 */
	private Double vlMinimoMateriaPrima;
	private Double vlMaximoMateriaPrima;
	private Double vlMinimoQuimico;
	private Double vlMaximoQuimico;
	private Double vlMinimoOperacional;
	private Double vlMaximoOperacional;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Shared by every setter to notify listeners with the old and new values. As with any
	 * PropertyChangeSupport, no event fires when the old and new values are equal and non-null.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	
	public Integer getIdFiltroValorCustoIntegrado() {
		return idFiltroValorCustoIntegrado;
	}

	public void setIdFiltroValorCustoIntegrado(Integer idFiltroValorCustoIntegrado) {
		Integer oldValue = this.idFiltroValorCustoIntegrado;
		this.idFiltroValorCustoIntegrado = idFiltroValorCustoIntegrado;
		changeSupport.firePropertyChange("idFiltroValorCustoIntegrado", oldValue, idFiltroValorCustoIntegrado);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public TipoOrdemProducao getTipoOrdemProducao() {
		return tipoOrdemProducao;
	}

	public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
		TipoOrdemProducao oldValue = this.tipoOrdemProducao;
		this.tipoOrdemProducao = tipoOrdemProducao;
		changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
	}

	public Double getVlMinimoMateriaPrima() {
		return vlMinimoMateriaPrima;
	}

	public void setVlMinimoMateriaPrima(Double vlMinimoMateriaPrima) {
		Double oldValue = this.vlMinimoMateriaPrima;
		this.vlMinimoMateriaPrima = vlMinimoMateriaPrima;
		changeSupport.firePropertyChange("vlMinimoMateriaPrima", oldValue, vlMinimoMateriaPrima);
	}

	public Double getVlMaximoMateriaPrima() {
		return vlMaximoMateriaPrima;
	}

	public void setVlMaximoMateriaPrima(Double vlMaximoMateriaPrima) {
		Double oldValue = this.vlMaximoMateriaPrima;
		this.vlMaximoMateriaPrima = vlMaximoMateriaPrima;
		changeSupport.firePropertyChange("vlMaximoMateriaPrima", oldValue, vlMaximoMateriaPrima);
	}

	public Double getVlMinimoOperacional() {
		return vlMinimoOperacional;
	}

	public void setVlMinimoOperacional(Double vlMinimoOperacional) {
		Double oldValue = this.vlMinimoOperacional;
		this.vlMinimoOperacional = vlMinimoOperacional;
		changeSupport.firePropertyChange("vlMinimoOperacional", oldValue, vlMinimoOperacional);
	}

	public Double getVlMaximoOperacional() {
		return vlMaximoOperacional;
	}

	public void setVlMaximoOperacional(Double vlMaximoOperacional) {
		Double oldValue = this.vlMaximoOperacional;
		this.vlMaximoOperacional = vlMaximoOperacional;
		changeSupport.firePropertyChange("vlMaximoOperacional", oldValue, vlMaximoOperacional);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Double getVlMinimoQuimico() {
		return vlMinimoQuimico;
	}

	public void setVlMinimoQuimico(Double vlMinimoQuimico) {
		Double oldValue = this.vlMinimoQuimico;
		this.vlMinimoQuimico = vlMinimoQuimico;
		changeSupport.firePropertyChange("vlMinimoQuimico", oldValue, vlMinimoQuimico);
	}

	public Double getVlMaximoQuimico() {
		return vlMaximoQuimico;
	}

	public void setVlMaximoQuimico(Double vlMaximoQuimico) {
		Double oldValue = this.vlMaximoQuimico;
		this.vlMaximoQuimico = vlMaximoQuimico;
		changeSupport.firePropertyChange("vlMaximoQuimico", oldValue, vlMaximoQuimico);
	}

	/**
	 * Returns false as soon as one configured range rejects the row, and true otherwise. Example:
	 * qtEncerrada 200 and valorOperacional 50 give a unit value of 0.25, which passes an
	 * operational range of 0.10 to 0.30 and fails a range of 0.30 to 0.50.
	 */
	@Override
	public boolean evaluate(ValorCustoIntegrado valorCustoIntegrado) {

		// If either bound of the pair is null, the whole chemical check is skipped, so a
		// half-filled range filters nothing.
		if (this.getVlMaximoQuimico() != null && this.getVlMinimoQuimico() != null) {

			// A row without a chemical value skips this check; the raw-material and
			// operational ranges are still checked for it.
			if (valorCustoIntegrado.getValorProdutoQuimico() != null) {

				BigDecimal valorQuimico = getValorUnitario(valorCustoIntegrado.getQtEncerrada(), valorCustoIntegrado.getValorProdutoQuimico());

				// The bounds are inclusive: a unit value exactly equal to the minimum or the
				// maximum passes.
				if (valorQuimico.doubleValue() > this.getVlMaximoQuimico() || valorQuimico.doubleValue() < this.getVlMinimoQuimico()) {
					return false;
				}
			}
		}

		if (this.getVlMaximoMateriaPrima() != null && this.getVlMinimoMateriaPrima() != null) {

			// As with the chemical value, a row without a raw-material value skips this check; the
			// operational range is still checked for it.
			if (valorCustoIntegrado.getValorMateriaPrima() != null) {

				BigDecimal valorMateriaPrima = getValorUnitario(valorCustoIntegrado.getQtEncerrada(), valorCustoIntegrado.getValorMateriaPrima());

				if (valorMateriaPrima.doubleValue() > this.getVlMaximoMateriaPrima() || valorMateriaPrima.doubleValue() < this.getVlMinimoMateriaPrima()) {
					return false;
				}
			}
		}
		
		if (this.getVlMaximoOperacional() != null && this.getVlMinimoOperacional() != null) {
			
			// Returning here has the same effect as skipping, because the operational check is the
			// last one. Any new check added below would be bypassed for these rows.
			if (valorCustoIntegrado.getValorOperacional() == null) {
				return true;
			}

			BigDecimal vlOperacional = getValorUnitario(valorCustoIntegrado.getQtEncerrada(), valorCustoIntegrado.getValorOperacional());

			if (vlOperacional.doubleValue() > this.getVlMaximoOperacional() || vlOperacional.doubleValue() < this.getVlMinimoOperacional()) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * qtEncerrada must be non-null, because it is unboxed here. The quotient is taken to scale 4,
	 * so the range comparisons above see a value rounded by DecimalUtil.dividir rather than an
	 * exact ratio.
	 */
	private BigDecimal getValorUnitario(Double qtEncerrada, BigDecimal valorTotal) {
		return DecimalUtil.dividir(valorTotal, new BigDecimal(qtEncerrada.doubleValue()), 4);
	}

	public boolean canFilterDate(LocalDate dtEncerramento) {
		
		// A row with no closing date never matches a date filter.
		if (dtEncerramento == null) {
			return false;
		}
		
		// Both bounds are exclusive, so a closing date equal to dtInicial or dtFinal returns
		// false. dtInicial and dtFinal must both be set before this is called.
		if (this.getDtInicial().isBefore(dtEncerramento) && this.getDtFinal().isAfter(dtEncerramento)) {
			return true;
		}

		return false;
	}

}
