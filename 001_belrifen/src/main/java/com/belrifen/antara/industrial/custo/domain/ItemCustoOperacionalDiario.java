/*
 * Bean for one line of a daily operating cost, linking a CustoOperacionalDiario parent, a
 * management structure, an amount held as Money and an economic index with a rate. Every setter
 * fires a JavaBeans change event. Three getters carry AnnotatedTableColumn marks that place the
 * sequence, the structure and the value in table columns 0, 1 and 2; the value column reads
 * through to the Money amount. Equality is left to Object, so two items match only when they are
 * the same instance.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.Money;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemCustoOperacionalDiario implements Serializable {

	private CustoOperacionalDiario custoOperacionalDiario;
	/**
	 * Plain identifier; equals and hashCode are inherited from Object and do not use it.
	 */
	private Integer idItemCustoOperacionalDiario;
	private Integer sqItem;
	private Money money;
	private EstruturaGerencial estruturaGerencial;	
	private IndiceEconomico indiceEconomico;
	private Double vlTaxaIndiceEconomico;
	
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Uses this bean as the event source. Setters pass the old value typed as Object, and no event
	 * is sent when the old and new values are equal or both null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdItemCustoOperacionalDiario() {
		return idItemCustoOperacionalDiario;
	}
	public void setIdItemCustoOperacionalDiario(
			Integer idItemCustoOperacionalDiario) {
		Object oldValue = this.idItemCustoOperacionalDiario;
		this.idItemCustoOperacionalDiario = idItemCustoOperacionalDiario;
		changeSupport.firePropertyChange("idItemCustoOperacionalDiario", oldValue, this.idItemCustoOperacionalDiario);
	}

	/**
	 * Column 0 of the annotated table, with its header taken from the SEQ key.
	 */
	@AnnotatedTableColumn(column = 0, columnNameKey = "SEQ")
	public Integer getSqItem() {
		return sqItem;
	}

	public void setSqItem(Integer sqItem) {
		Object oldValue = this.sqItem;
		this.sqItem = sqItem;
		changeSupport.firePropertyChange("sqItem", oldValue, this.sqItem);
	}
	

	public Money getMoney() {
		return money;
	}
	/**
	 * Replacing the Money fires only the money event. The VALOR column value from
	 * getValorEstruturaGerencial changes with it but gets no event of its own.
	 */
	public void setMoney(Money money) {
		Object oldValue = this.money;
		this.money = money;
		changeSupport.firePropertyChange("money", oldValue, this.money);
	}
	
	public Double getVlTaxaIndiceEconomico() {
		return vlTaxaIndiceEconomico;
	}
	/**
	 * Stored as given; nothing in this class combines this rate with indiceEconomico or with the
	 * money amount.
	 */
	public void setVlTaxaIndiceEconomico(Double vlTaxaIndiceEconomico) {
		Object oldValue = this.vlTaxaIndiceEconomico;
		this.vlTaxaIndiceEconomico = vlTaxaIndiceEconomico;
		changeSupport.firePropertyChange("vlTaxaIndiceEconomico", oldValue, this.vlTaxaIndiceEconomico);
	}

	/**
	 * @return Return the usuarioStamp.
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * @param usuarioStamp
	 *            The usuarioStamp to set.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}

	/**
	 * @return Return the dataStamp.
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * @param dataStamp
	 *            The dataStamp to set.
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}

	public void setCustoOperacionalDiario(
			CustoOperacionalDiario custoOperacionalDiario) {
		Object oldValue = this.custoOperacionalDiario;
		this.custoOperacionalDiario = custoOperacionalDiario;
		changeSupport.firePropertyChange("custoOperacionalDiario", oldValue, this.custoOperacionalDiario);
	}

	public CustoOperacionalDiario getCustoOperacionalDiario() {
		return custoOperacionalDiario;
	}
	
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, this.indiceEconomico);
	}

	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

    public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange("estruturaGerencial", oldValue, this.estruturaGerencial);
    }

	/**
	 * Column 1, with the ESTRUTURA_GERENCIAL header key; the table receives the structure object
	 * itself.
	 */
	@AnnotatedTableColumn(column = 1, columnNameKey = "ESTRUTURA_GERENCIAL")
    public EstruturaGerencial getEstruturaGerencial() {
        return estruturaGerencial;
    }

    @AnnotatedTableColumn (column = 2, columnNameKey = "VALOR")
	public Double getValorEstruturaGerencial(){
		// A null Money gives an empty (null) cell rather than zero; otherwise the column shows
		// money.getValue().
		return money != null ? money.getValue() : null;
	}
}
