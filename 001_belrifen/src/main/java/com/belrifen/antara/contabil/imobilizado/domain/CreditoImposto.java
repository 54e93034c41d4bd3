/*
 * Represents a tax credit on one fixed-asset item, split into a list of `ParcelaCreditoImposto`
 * installments, with a rounding mode and audit stamps. Setters fire `PropertyChangeSupport` events
 * for bound screens. All derived figures are recomputed from the installment list on each call:
 * the realized sum, the grand total, the installment count, the first installment date, whether
 * any installment is realized, and the installment that falls in a given period. Each of these
 * reads the list through its lazy getter, so an entity without installments yields zeros, false or
 * null rather than failing.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoArredondamentoEnum;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class CreditoImposto implements Serializable {
	
	private Integer idCreditoImposto;
	
	private ItemImobilizado itemImobilizado;
	
	private Imposto imposto;
	
	private TipoArredondamentoEnum dmTipoArredondamento;
	
	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Created lazily by its getter, so the calculation methods below never iterate over null.
	 */
	private List<ParcelaCreditoImposto> parcelasCreditosImpostos;
	
	// Controle de alterações.
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	// Getters e Setters comuns*****************************************
	
	/** @return the idCreditoImposto */
	public Integer getIdCreditoImposto() {
		return idCreditoImposto;
	}

	/** @param idCreditoImposto the idCreditoImposto to set */
	public void setIdCreditoImposto(Integer idCreditoImposto) {
		Object oldValue = this.idCreditoImposto;
		this.idCreditoImposto = idCreditoImposto;
		changeSupport.firePropertyChange("idCreditoImposto", oldValue, idCreditoImposto);
	}

	/** @return the imposto */
	public Imposto getImposto() {
		return imposto;
	}

	/** @param imposto the imposto to set */
	public void setImposto(Imposto imposto) {
		Object oldValue = this.imposto;
		this.imposto = imposto;
		changeSupport.firePropertyChange("imposto", oldValue, imposto);
	}

	/** @return the dmTipoArredondamento */
	public TipoArredondamentoEnum getDmTipoArredondamento() {
		return dmTipoArredondamento;
	}

	/** @param dmTipoArredondamento the dmTipoArredondamento to set */
	public void setDmTipoArredondamento(TipoArredondamentoEnum dmTipoArredondamento) {
		Object oldValue = this.dmTipoArredondamento;
		this.dmTipoArredondamento = dmTipoArredondamento;
		changeSupport.firePropertyChange("dmTipoArredondamento", oldValue, dmTipoArredondamento);
	}
	
	/** @return the parcelasCreditosImpostos */
	public List<ParcelaCreditoImposto> getParcelasCreditosImpostos() {
		if (parcelasCreditosImpostos != null){
			return parcelasCreditosImpostos;
		}
		else {
			this.parcelasCreditosImpostos = new ArrayList<ParcelaCreditoImposto>();
			return parcelasCreditosImpostos;
		}
	}

	/** @param parcelasCreditosImpostos the parcelasCreditosImpostos to set */
	public void setParcelasCreditosImpostos(List<ParcelaCreditoImposto> parcelasCreditosImpostos) {
		Object oldValue = this.parcelasCreditosImpostos;
		this.parcelasCreditosImpostos = parcelasCreditosImpostos;
		changeSupport.firePropertyChange("parcelasCreditosImpostos", oldValue, parcelasCreditosImpostos);
	}

	/** @return the dataStamp */
	public Date getDataStamp() {
		return dataStamp;
	}

	/** @param dataStamp the dataStamp to set */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/** @return the usuarioStamp */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/** @param usuarioStamp the usuarioStamp to set */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/** @return the itemImobilizado */
	public ItemImobilizado getItemImobilizado() {
		return itemImobilizado;
	}

	/** @param itemImobilizado the itemImobilizado to set */
	public void setItemImobilizado(ItemImobilizado itemImobilizado) {
		Object oldValue = this.itemImobilizado;
		this.itemImobilizado = itemImobilizado;
		changeSupport.firePropertyChange("itemImobilizado", oldValue, itemImobilizado);
	}
	
	public Double getVlCreditado(){
		// Only installments whose `dmRealizado` is `SimNao.SIM` count, rounded to 2 decimals at
		// each step. For example, 100.00 realized plus 50.00 not realized gives 100.00.
		Double vlCreditado = 0d;
		for (ParcelaCreditoImposto parcela : getParcelasCreditosImpostos()){
			if (SimNao.SIM.equals(parcela.getDmRealizado())){
				vlCreditado = DecimalUtil.somar(vlCreditado, parcela.getVlParcela(), 2);
			}
		}
		return vlCreditado;
	}
	
	public Double getVlTotalImposto(){
		Double vlTotal = 0d;
		// Sums every installment, realized or not, so this is always at least `getVlCreditado`
		// when values are non-negative.
		for (ParcelaCreditoImposto parcela : getParcelasCreditosImpostos()){
			vlTotal = DecimalUtil.somar(vlTotal, parcela.getVlParcela(), 2);
		}
		return vlTotal;
	}
	
	public Integer getNrParcelas(){
		// Counts list entries, and creates the empty list if none exists yet, so the result is 0
		// rather than an error.
		return getParcelasCreditosImpostos().size();
	}
	
	public LocalDate getDtPrimeiraParcela(){
		if (!getParcelasCreditosImpostos().isEmpty()){
			// Takes the first element's date, so the result follows list order, not the earliest
			// date. The field is read directly because the getter call above has already ensured
			// it is non-null.
			return parcelasCreditosImpostos.get(0).getDtCredito();
		}

		// With no installments, the default is the current date in the default time zone plus one
		// month, computed anew on each call.
		return new LocalDate().plusMonths(1);
	}
	
	/**
	 * Checa se alguma parcela foi marcada como realizada.
	 */
	public boolean hasParcelaRealizada(){
		// Returns at the first realized installment; an empty list gives false.
		for (ParcelaCreditoImposto parcela : getParcelasCreditosImpostos()){
			if (SimNao.SIM.equals(parcela.getDmRealizado())){
				return true;
			}
		}
		return false;
	}
	
	public ParcelaCreditoImposto getParcelaPeriodo(LocalDate dtInicial, LocalDate dtFinal){
		for (ParcelaCreditoImposto parcela : getParcelasCreditosImpostos()){
			// Returns the first installment in list order whose credit date passes both
			// `DateUtils` checks against the period bounds. Later matches are ignored, and null
			// means none matched.
			if (DateUtils.afterEquals(parcela.getDtCredito(), dtInicial)
				&& DateUtils.beforeEquals(parcela.getDtCredito(), dtFinal)){
				return parcela;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		// Appending `itemImobilizado` and `imposto` calls their own `toString`, so the output
		// depends on those classes.
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("[CreditoImposto: ");
		buffer.append(" idCreditoImposto: ");
		buffer.append(this.idCreditoImposto);
		buffer.append(" itemImobilizado: ");
		buffer.append(this.itemImobilizado);
		buffer.append(" imposto: ");
		buffer.append(this.imposto);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		
		return buffer.toString();
	}
}
