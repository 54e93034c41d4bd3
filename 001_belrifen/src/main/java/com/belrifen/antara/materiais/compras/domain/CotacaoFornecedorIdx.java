/*
 * Holds a set of Double values tied to one CotacaoFornecedor and one ParametroIndexador
 * (vlUnitario, vlFrete, vlSeguro, vlDespesasAcessorias, vlIndEconomico, vlTotal), plus the
 * dataStamp and usuarioStamp audit fields. Each setter records the old value, assigns the new one
 * and then fires a PropertyChangeEvent named after the field to registered listeners. The index
 * methods that InterfaceIdx and CurrencyIdx require are mapped onto these same fields, so
 * setVlIndice and setVlIndEconomico write one value. vlTotal is derived lazily from vlUnitario and
 * the quantity reached through cotacaoFornecedor, then cached. equals and hashCode rest only on
 * idCotacaoFornecedorIdx.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.component.CurrencyIdx;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CotacaoFornecedorIdx implements Serializable, InterfaceIdx, CurrencyIdx {


	private java.lang.Integer idCotacaoFornecedorIdx;

	private ParametroIndexador parametroIndexador;

	private CotacaoFornecedor cotacaoFornecedor;

	private Double vlUnitario;
	private Double vlFrete;
	private Double vlSeguro;
	private Double vlDespesasAcessorias;
	private Double vlIndEconomico;
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Cached total that stays null until getVlTotal derives it or setVlTotal stores one. A derived
	 * value is not refreshed when vlUnitario or the quantity later changes unless it is first
	 * cleared with setVlTotal(null).
	 */
	private Double vlTotal;

	/**
	 * Shared by every setter. PropertyChangeSupport skips the event when the old and new values
	 * are equal and non-null, so setting the same value again notifies no listener.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public void setIdCotacaoFornecedorIdx(final Integer idCotacaoFornecedorIdx) {
		final Integer oldValue = this.idCotacaoFornecedorIdx;
		this.idCotacaoFornecedorIdx = idCotacaoFornecedorIdx;
		this.changeSupport.firePropertyChange("idCotacaoFornecedorIdx", oldValue, idCotacaoFornecedorIdx);
	}

	public Integer getIdCotacaoFornecedorIdx() {
		return this.idCotacaoFornecedorIdx;
	}

	@Override
	public void setParametroIndexador(final ParametroIndexador parametroIndexador) {
		final ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		this.changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
	}

	@Override
	public ParametroIndexador getParametroIndexador() {
		return this.parametroIndexador;
	}

	public void setCotacaoFornecedor(final CotacaoFornecedor cotacaoFornecedor) {
		final CotacaoFornecedor oldValue = this.cotacaoFornecedor;
		this.cotacaoFornecedor = cotacaoFornecedor;
		this.changeSupport.firePropertyChange("cotacaoFornecedor", oldValue, cotacaoFornecedor);
	}

	public CotacaoFornecedor getCotacaoFornecedor() {
		return this.cotacaoFornecedor;
	}

	public void setVlUnitario(final Double vlUnitario) {
		final Double oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		this.changeSupport.firePropertyChange("vlUnitario", oldValue, vlUnitario);
	}

	public Double getVlUnitario() {
		return this.vlUnitario;
	}

	public void setVlFrete(final Double vlFrete) {
		final Double oldValue = this.vlFrete;
		this.vlFrete = vlFrete;
		this.changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
	}

	public Double getVlFrete() {
		return this.vlFrete;
	}

	public void setVlSeguro(final Double vlSeguro) {
		final Double oldValue = this.vlSeguro;
		this.vlSeguro = vlSeguro;
		this.changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
	}

	public Double getVlSeguro() {
		return this.vlSeguro;
	}

	public void setVlDespesasAcessorias(final Double vlDespesasAcessorias) {
		final Double oldValue = this.vlDespesasAcessorias;
		this.vlDespesasAcessorias = vlDespesasAcessorias;
		this.changeSupport.firePropertyChange("vlDespesasAcessorias", oldValue, vlDespesasAcessorias);
	}

	public Double getVlDespesasAcessorias() {
		return this.vlDespesasAcessorias;
	}

	@Override
	public void setVlIndEconomico(final Double vlIndEconomico) {
		final Double oldValue = this.vlIndEconomico;
		this.vlIndEconomico = vlIndEconomico;
		this.changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
	}

	@Override
	public Double getVlIndEconomico() {
		return this.vlIndEconomico;
	}
	
	public void setDataStamp(final Date dataStamp) {
		final Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {
		final String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	@Override
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public Double getVlTotal() {
		// Derives a total only when none is cached and vlUnitario is set. Reading the quantity
		// needs cotacaoFornecedor and its getCotacao() to be non-null at that moment. For example,
		// with a quantity of 4 and vlUnitario 2.5, DecimalUtil.multiplicar receives (4, 2.5) and
		// its result becomes the cached total. No change event is fired for a value stored this
		// way.
		if(this.vlTotal == null && this.vlUnitario != null && this.cotacaoFornecedor.getCotacao().getQtCotacaoGer()!=null) {
			this.vlTotal = DecimalUtil.multiplicar(this.cotacaoFornecedor.getCotacao().getQtCotacaoGer(), this.vlUnitario);
		}
		return this.vlTotal;
	}

	public void setVlTotal(final Double vlTotal) {
		final Object oldValue = this.vlTotal;
		this.vlTotal = vlTotal;
		this.changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
	}
	/**
	 * Compares two Beans as equal if they are of the same class and have
	 * the same value for idCotacaoFornecedorIdx
	 */
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}

		if (!(o instanceof CotacaoFornecedorIdx)) {
			return false;
		}

		final CotacaoFornecedorIdx castedObj = (CotacaoFornecedorIdx) o;
		// Two instances without an id are equal only when they are the same reference, because a
		// null id on either side falls through to false.
		if ((this.idCotacaoFornecedorIdx != null) && (castedObj.getIdCotacaoFornecedorIdx() != null)) {
			return this.idCotacaoFornecedorIdx.equals(castedObj.getIdCotacaoFornecedorIdx());
		} else {
			return false;
		}

	}

	@Override
	public String toString() {
		final StringBuffer buffer = new StringBuffer();

		buffer.append("[CotacaoFornecedorIdx:");
		buffer.append(" idCotacaoFornecedorIdx: " + this.idCotacaoFornecedorIdx);
		// Reads the ids of parametroIndexador and cotacaoFornecedor without a null check, so both
		// must be set before toString is called. vlTotal is not printed.
		buffer.append(" parametroIndexador.idParametroIndexador: " + this.parametroIndexador.getIdParametroIndexador());
		buffer.append(" cotacaoFornecedor.idCotacaoFornecedor: " + this.cotacaoFornecedor.getIdCotacaoFornecedor());
		buffer.append(" vlUnitario: " + this.vlUnitario);
		buffer.append(" vlFrete: " + this.vlFrete);
		buffer.append(" vlSeguro: " + this.vlSeguro);
		buffer.append(" vlDespesasAcessorias: " + this.vlDespesasAcessorias);
		buffer.append(" vlIndEconomico: " + this.vlIndEconomico);
		buffer.append(" dataStamp: " + this.dataStamp);
		buffer.append(" usuarioStamp: " + this.usuarioStamp);
		buffer.append("]");

		return buffer.toString();
	}

	/**
	 * Built from the class name and the id only, matching equals. Setting the id on an instance
	 * already held in a hash-based collection changes its hash there.
	 */
	@Override
	public int hashCode() {

		return BeanUtils.calculateHashcode(getClass().getName(), idCotacaoFornecedorIdx);

	}

	/**
	 * Always returns null, since this class keeps no movement value.
	 */
	@Override

	public Double getVlMovimento() {
		return null;
	}

	/**
	 * Alias onto vlIndEconomico. The event listeners receive carries the property name
	 * vlIndEconomico, not vlIndice.
	 */
	@Override
	public void setVlIndice(final Double vlIndice) {
		setVlIndEconomico(vlIndice);
	}

	@Override
	public Double getVlIndice() {
		return getVlIndEconomico();
	}

	/**
	 * Dereferences parametroIndexador without a check, so it must be set before the index is asked
	 * for.
	 */
	@Override
	public IndiceEconomico getIndice() {
		return getParametroIndexador().getIndiceEconomico();
	}

}
