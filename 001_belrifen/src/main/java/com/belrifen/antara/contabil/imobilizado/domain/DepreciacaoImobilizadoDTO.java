/*
 * Holds one flattened row of depreciation data in a bean that announces every setter call to
 * PropertyChangeListeners. The row has identifiers and names for the imobilizado, its group, item
 * and movement, plus month counters, the opening, depreciation and baixa amounts with their latest
 * dates, and a management-structure code and description. All setters follow the same sequence:
 * capture the old value, assign, then fire an event whose property name is the field name. Only
 * getVlSaldo derives a value. It combines the three amounts through DecimalUtil, has no backing
 * field and fires no event of its own.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Data transfer object for domain model class Depreciacao.
 */
@SuppressWarnings("serial")
public class DepreciacaoImobilizadoDTO implements Serializable {

	/**
	 * This is built by a field initializer before any setter can run. Its events are skipped when
	 * the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Identifiers and names start null, and no setter here rejects null, so callers decide which
	 * of them are required.
	 */
	private Integer imobIdImobilizado;
	private Integer grimIdGrupoImobilizado;
	private String grimNmGrupoImobilizado;
	private String imobNmImobilizado;
	private Integer itimIdItemImobilizado;
	private Integer moimIdMovimentoImobilizado;
	/**
	 * The two month counters start at 0. Their getters also turn a later null back into 0, so
	 * callers that unbox the result never hit a null.
	 */
	private Integer itimNrMesesDepreciacao = 0;
	private Integer itimNrMesesDepreciado = 0;
	/**
	 * This also starts at 0, but unlike the month counters its getter hands back null if null is
	 * set.
	 */
	private Integer itimSqItemImobilizado = 0;
	private String itimNrPatrimonio;
	private String itimNmItemImobilizado;
	/**
	 * The three amounts start at 0d, so getVlSaldo has non-null operands on a fresh instance.
	 * Their setters accept null and their getters pass it through unchanged.
	 */
	private Double vlAbertura = 0d;
	private Double vlTotalDepreciacao = 0d;
	private Double vlTotalBaixa = 0d;
	/**
	 * Both dates have no default and stay null until set.
	 */
	private LocalDate dtMaiorDepreciacao;
	private LocalDate dtMaiorBaixa;
	
	/**
	 * The movement type, value and date stand apart from the aggregate amounts above; no method in
	 * this class relates them.
	 */
	private String moimDmTipoMovimento;
	private Double momiVlMovimento;	
	private LocalDate moimDtMovimento;
	
	private Integer imobCdEstruturaGerencial;
	private String imobDsEstruturaGerencial;
	
	public String getImobNmImobilizado() {
		return imobNmImobilizado;
	}
	public void setImobNmImobilizado(String imobNmImobilizado) {
		Object oldValue = this.imobNmImobilizado;
		this.imobNmImobilizado = imobNmImobilizado;
		changeSupport.firePropertyChange("imobNmImobilizado", oldValue, imobNmImobilizado);
	}

	public String getItimNrPatrimonio() {
		return itimNrPatrimonio;
	}
	public void setItimNrPatrimonio(String itimNrPatrimonio) {
		Object oldValue = this.itimNrPatrimonio;
		this.itimNrPatrimonio = itimNrPatrimonio;
		changeSupport.firePropertyChange("itimNrPatrimonio", oldValue, itimNrPatrimonio);
	}

	public String getItimNmItemImobilizado() {
		return itimNmItemImobilizado;
	}
	public void setItimNmItemImobilizado(String itimNmItemImobilizado) {
		Object oldValue = this.itimNmItemImobilizado;
		this.itimNmItemImobilizado = itimNmItemImobilizado;
		changeSupport.firePropertyChange("itimNmItemImobilizado", oldValue, itimNmItemImobilizado);
	}

	public Integer getImobIdImobilizado() {
		return imobIdImobilizado;
	}
	public void setImobIdImobilizado(Integer imobIdImobilizado) {
		Object oldValue = this.imobIdImobilizado;
		this.imobIdImobilizado = imobIdImobilizado;
		changeSupport.firePropertyChange("imobIdImobilizado", oldValue, imobIdImobilizado);
	}

	public Integer getItimIdItemImobilizado() {
		return itimIdItemImobilizado;
	}
	public void setItimIdItemImobilizado(Integer itimIdItemImobilizado) {
		Object oldValue = this.itimIdItemImobilizado;
		this.itimIdItemImobilizado = itimIdItemImobilizado;
		changeSupport.firePropertyChange("itimIdItemImobilizado", oldValue, itimIdItemImobilizado);
	}

	public Integer getMoimIdMovimentoImobilizado() {
		return moimIdMovimentoImobilizado;
	}
	public void setMoimIdMovimentoImobilizado(Integer moimIdMovimentoImobilizado) {
		Object oldValue = this.moimIdMovimentoImobilizado;
		this.moimIdMovimentoImobilizado = moimIdMovimentoImobilizado;
		changeSupport.firePropertyChange("moimIdMovimentoImobilizado", oldValue, moimIdMovimentoImobilizado);
	}

	public Integer getItimNrMesesDepreciacao() {
		// This reports 0 for a null field, yet the setter stores null and fires null as the new
		// value. After a null is set, a listener and this getter disagree.
		return  itimNrMesesDepreciacao == null ? 0 : itimNrMesesDepreciacao;
	}
	public void setItimNrMesesDepreciacao(Integer itimNrMesesDepreciacao) {
		// This reads the raw field rather than the getter, so the event's old value is null, not
		// 0, when the field was null.
		Object oldValue = this.itimNrMesesDepreciacao;
		this.itimNrMesesDepreciacao = itimNrMesesDepreciacao;
		changeSupport.firePropertyChange("itimNrMesesDepreciacao", oldValue, itimNrMesesDepreciacao);
	}

	public Integer getItimNrMesesDepreciado() {
		return itimNrMesesDepreciado == null ? 0 : itimNrMesesDepreciado;
	}
	public void setItimNrMesesDepreciado(Integer itimNrMesesDepreciado) {
		Object oldValue = this.itimNrMesesDepreciado;
		this.itimNrMesesDepreciado = itimNrMesesDepreciado;
		changeSupport.firePropertyChange("itimNrMesesDepreciado", oldValue, itimNrMesesDepreciado);
	}
	
	public Integer getItimSqItemImobilizado() {
		return itimSqItemImobilizado;
	}
	public void setItimSqItemImobilizado(Integer itimSqItemImobilizado) {
		Object oldValue = this.itimSqItemImobilizado;
		this.itimSqItemImobilizado = itimSqItemImobilizado;
		changeSupport.firePropertyChange("itimSqItemImobilizado", oldValue, itimSqItemImobilizado);
	}	

	public Double getVlAbertura() {
		return vlAbertura;
	}
	public void setVlAbertura(Double vlAbertura) {
		Object oldValue = this.vlAbertura;
		this.vlAbertura = vlAbertura;
		changeSupport.firePropertyChange("vlAbertura", oldValue, vlAbertura);
	}

	public Double getVlTotalDepreciacao() {
		return vlTotalDepreciacao;
	}
	public void setVlTotalDepreciacao(Double vlTotalDepreciacao) {
		Object oldValue = this.vlTotalDepreciacao;
		this.vlTotalDepreciacao = vlTotalDepreciacao;
		changeSupport.firePropertyChange("vlTotalDepreciacao", oldValue, vlTotalDepreciacao);
	}

	public Double getVlTotalBaixa() {
		return vlTotalBaixa;
	}
	public void setVlTotalBaixa(Double vlTotalBaixa) {
		Object oldValue = this.vlTotalBaixa;
		this.vlTotalBaixa = vlTotalBaixa;
		changeSupport.firePropertyChange("vlTotalBaixa", oldValue, vlTotalBaixa);
	}


	public LocalDate getDtMaiorDepreciacao() {
		return dtMaiorDepreciacao;
	}
	public void setDtMaiorDepreciacao(LocalDate dtMaiorDepreciacao) {
		Object oldValue = this.dtMaiorDepreciacao;
		this.dtMaiorDepreciacao = dtMaiorDepreciacao;
		changeSupport.firePropertyChange("dtMaiorDepreciacao", oldValue, dtMaiorDepreciacao);
	}

	public LocalDate getDtMaiorBaixa() {
		return dtMaiorBaixa;
	}
	public void setDtMaiorBaixa(LocalDate dtMaiorBaixa) {
		Object oldValue = this.dtMaiorBaixa;
		this.dtMaiorBaixa = dtMaiorBaixa;
		changeSupport.firePropertyChange("dtMaiorBaixa", oldValue, dtMaiorBaixa);
	}

	/**
	 * The value is recomputed from the current getters on every call and is never cached, so it
	 * follows later setter calls. Since no event is fired for it, listeners on vlAbertura,
	 * vlTotalDepreciacao or vlTotalBaixa must recompute it themselves. DecimalUtil.somar combines
	 * the depreciation and baixa totals, and that result is the second operand of subtrair against
	 * vlAbertura. Each call receives 2 as its first argument.
	 */
	public Double getVlSaldo() {
		return DecimalUtil.subtrair(2, getVlAbertura(), DecimalUtil.somar(2, getVlTotalDepreciacao(), getVlTotalBaixa()));
	}

	public String getMoimDmTipoMovimento() {
		return moimDmTipoMovimento;
	}
	public void setMoimDmTipoMovimento(String moimDmTipoMovimento) {
		Object oldValue = this.moimDmTipoMovimento;
		this.moimDmTipoMovimento = moimDmTipoMovimento;
		changeSupport.firePropertyChange("moimDmTipoMovimento", oldValue, moimDmTipoMovimento);
	}

	public Double getMomiVlMovimento() {
		return momiVlMovimento;
	}
	/**
	 * The fired property name is momiVlMovimento, spelled exactly like the field, so listeners
	 * must match that string.
	 */
	public void setMomiVlMovimento(Double momiVlMovimento) {
		Object oldValue = this.momiVlMovimento;
		this.momiVlMovimento = momiVlMovimento;
		changeSupport.firePropertyChange("momiVlMovimento", oldValue, momiVlMovimento);
	}

	public LocalDate getMoimDtMovimento() {
		return moimDtMovimento;
	}
	public void setMoimDtMovimento(LocalDate moimDtMovimento) {
		Object oldValue = this.moimDtMovimento;
		this.moimDtMovimento = moimDtMovimento;
		changeSupport.firePropertyChange("moimDtMovimento", oldValue, moimDtMovimento);
	}	
	public Integer getGrimIdGrupoImobilizado() {
		return grimIdGrupoImobilizado;
	}
	public void setGrimIdGrupoImobilizado(Integer grimIdGrupoImobilizado) {
		Object oldValue = this.grimIdGrupoImobilizado;
		this.grimIdGrupoImobilizado = grimIdGrupoImobilizado;
		changeSupport.firePropertyChange("grimIdGrupoImobilizado", oldValue, grimIdGrupoImobilizado);
	}
	public String getGrimNmGrupoImobilizado() {
		return grimNmGrupoImobilizado;
	}
	public void setGrimNmGrupoImobilizado(String grimNmGrupoImobilizado) {
		Object oldValue = this.grimNmGrupoImobilizado;
		this.grimNmGrupoImobilizado = grimNmGrupoImobilizado;
		changeSupport.firePropertyChange("grimNmGrupoImobilizado", oldValue, grimNmGrupoImobilizado);
	}
	/**
	 * The code and the description of the management structure are stored separately, and nothing
	 * here keeps them consistent.
	 */
	public Integer getImobCdEstruturaGerencial() {
		return imobCdEstruturaGerencial;
	}
	public void setImobCdEstruturaGerencial(Integer imobCdEstruturaGerencial) {
		Object oldValue = this.imobCdEstruturaGerencial;
		this.imobCdEstruturaGerencial = imobCdEstruturaGerencial;
		changeSupport.firePropertyChange("imobCdEstruturaGerencial", oldValue, imobCdEstruturaGerencial);
	}
	public String getImobDsEstruturaGerencial() {
		return imobDsEstruturaGerencial;
	}
	public void setImobDsEstruturaGerencial(String imobDsEstruturaGerencial) {
		Object oldValue = this.imobDsEstruturaGerencial;
		this.imobDsEstruturaGerencial = imobDsEstruturaGerencial;
		changeSupport.firePropertyChange("imobDsEstruturaGerencial", oldValue, imobDsEstruturaGerencial);
	}
}
