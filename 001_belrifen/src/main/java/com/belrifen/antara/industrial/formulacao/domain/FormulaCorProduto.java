/*
 * Describes a product dosed inside one addition of a color formula: its FormulaCorAdicao parent, a
 * sequence, the Produto and its quantity, two dilution numbers and a dilution temperature, plus
 * user/date stamps. Each setter captures the previous value, assigns the new one, then fires a
 * property change named after the field through the single changeSupport, so views registered
 * through addPropertyChangeListener observe every edit in that order. It also implements
 * CheckTableInterface through dmSelecionada. Unlike FormulaCorItem it overrides neither equals nor
 * hashCode, so two instances are equal only when they are the same object.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FormulaCorProduto implements Serializable, CheckTableInterface {

    private Integer idFormulaCorProduto;

    private FormulaCorAdicao formulaCorAdicao;

    private Integer sqFormulaCorProduto;

    private Produto produto;

    private Double peMaterial;
    
    /**
     * nrDiluicao1, nrTemperaturaDiluicao and nrDiluicao2 are independent nullable integers; no
     * setter checks their range or how they relate to each other.
     */
    private Integer nrDiluicao1;
    
    private Integer nrTemperaturaDiluicao;
    
    private Integer nrDiluicao2;
    
    private String usuarioStamp;

    private Date dataStamp;
    
    /**
     * One support object per instance, with this product line as the source; no event is sent when
     * the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
	
	public Integer getIdFormulaCorProduto() {
		return idFormulaCorProduto;
	}

	public void setIdFormulaCorProduto(Integer idFormulaCorProduto) {
		// The old value is taken before the field changes so the event can report both; every
		// setter in this class keeps that order.
		Object oldValue = this.idFormulaCorProduto;
		this.idFormulaCorProduto = idFormulaCorProduto;
		changeSupport.firePropertyChange("idFormulaCorProduto", oldValue, idFormulaCorProduto);
	}

	public FormulaCorAdicao getFormulaCorAdicao() {
		return formulaCorAdicao;
	}

	public void setFormulaCorAdicao(FormulaCorAdicao formulaCorAdicao) {
		Object oldValue = this.formulaCorAdicao;
		this.formulaCorAdicao = formulaCorAdicao;
		changeSupport.firePropertyChange("formulaCorAdicao", oldValue, formulaCorAdicao);
	}

	public Integer getSqFormulaCorProduto() {
		return sqFormulaCorProduto;
	}

	public void setSqFormulaCorProduto(Integer sqFormulaCorProduto) {
		Object oldValue = this.sqFormulaCorProduto;
		this.sqFormulaCorProduto = sqFormulaCorProduto;
		changeSupport.firePropertyChange("sqFormulaCorProduto", oldValue, sqFormulaCorProduto);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getPeMaterial() {
		return peMaterial;
	}

	public void setPeMaterial(Double peMaterial) {
		Object oldValue = this.peMaterial;
		this.peMaterial = peMaterial;
		changeSupport.firePropertyChange("peMaterial", oldValue, peMaterial);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	
	/**
	 * Has no initial value, so getDmSelecionada returns null until a setter runs, whereas
	 * FormulaCorItem starts at "N".
	 */
	private String dmSelecionada;
	
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public Integer getNrDiluicao1() {
		return nrDiluicao1;
	}

	public Integer getNrDiluicao2() {
		return nrDiluicao2;
	}

	public Integer getNrTemperaturaDiluicao() {
		return nrTemperaturaDiluicao;
	}

	public void setNrDiluicao1(Integer nrDiluicao1) {
		// The dilution setters go through this.changeSupport, the same object the other setters
		// use, and follow the same capture, assign and fire order.
		Object oldValue = this.nrDiluicao1;
		this.nrDiluicao1 = nrDiluicao1;
		this.changeSupport.firePropertyChange("nrDiluicao1", oldValue, nrDiluicao1);
	}

	public void setNrDiluicao2(Integer nrDiluicao2) {
		Object oldValue = this.nrDiluicao2;
		this.nrDiluicao2 = nrDiluicao2;
		this.changeSupport.firePropertyChange("nrDiluicao2", oldValue, nrDiluicao2);
	}

	public void setNrTemperaturaDiluicao(Integer nrTemperaturaDiluicao) {
		Object oldValue = this.nrTemperaturaDiluicao;
		this.nrTemperaturaDiluicao = nrTemperaturaDiluicao;
		this.changeSupport.firePropertyChange("nrTemperaturaDiluicao", oldValue, nrTemperaturaDiluicao);
	}

	@Override
    public String toString() {
        // Prints only the id and stamps; the product, quantity, dilution values and parent
        // addition are not included.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FormulaCorProduto:");
        buffer.append(" idFormulaCorProduto: ");
        buffer.append(idFormulaCorProduto);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
