/*
 * Represents one raw-material line of a FormacaoPrecoVenda, linking a Produto, an IndiceEconomico
 * and a UnidadeMedida to a unit value and a percentage, plus user and date stamps. Setters publish
 * each change through PropertyChangeSupport. getValorSobrePercentual derives the part of the unit
 * value that the percentage gives, and addPercentual adds further percentages onto the same line
 * without raising an event.
 */
package com.belrifen.antara.formacaoPrecoVenda.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FormacaoPrecoVendaMateriaPrima implements Serializable {
	
	private Integer idFormacaoPrecoVendaMateriaPrima;
	private FormacaoPrecoVenda formacaoPrecoVenda;
	private Produto produto;
	private IndiceEconomico indiceEconomico;
	private UnidadeMedida unidadeMedida;
	private Double valorUnitario;
	/**
	 * Held as a percentage figure, not a fraction: getValorSobrePercentual divides it by 100
	 * before applying it.
	 */
	private Double percentual;
	private String usuarioStamp;
	/**
	 * The setter stores the given java.util.Date object itself, so later changes to that object
	 * also show up here.
	 */
	private Date dataStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdFormacaoPrecoVendaMateriaPrima() {
		return idFormacaoPrecoVendaMateriaPrima;
	}

	public void setIdFormacaoPrecoVendaMateriaPrima(Integer idFormacaoPrecoVendaMateriaPrima) {
		Object oldValue = this.idFormacaoPrecoVendaMateriaPrima;
		this.idFormacaoPrecoVendaMateriaPrima = idFormacaoPrecoVendaMateriaPrima;
		changeSupport.firePropertyChange("idFormacaoPrecoVendaMateriaPrima", oldValue, idFormacaoPrecoVendaMateriaPrima);
	}

	public FormacaoPrecoVenda getFormacaoPrecoVenda() {
		return formacaoPrecoVenda;
	}

	public void setFormacaoPrecoVenda(FormacaoPrecoVenda formacaoPrecoVenda) {
		Object oldValue = this.formacaoPrecoVenda;
		this.formacaoPrecoVenda = formacaoPrecoVenda;
		changeSupport.firePropertyChange("formacaoPrecoVenda", oldValue, formacaoPrecoVenda);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public Double getValorUnitario() {
		return valorUnitario;
	}

	public void setValorUnitario(Double valorUnitario) {
		Object oldValue = this.valorUnitario;
		this.valorUnitario = valorUnitario;
		changeSupport.firePropertyChange("valorUnitario", oldValue, valorUnitario);
	}

	public Double getPercentual() {
		return percentual;
	}

	public void setPercentual(Double percentual) {
		Object oldValue = this.percentual;
		this.percentual = percentual;
		changeSupport.firePropertyChange("percentual", oldValue, percentual);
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
	 * Returns 0 instead of null when either input is missing, so callers can add results together
	 * without null checks.
	 */
	public Double getValorSobrePercentual() {
		if (getPercentual() == null || getValorUnitario() == null) {
			return 0D;
		}
		
		// The local percentual shadows the field and holds the fraction; if dividir and
		// multiplicar divide and multiply at scale 4, percentual 15 and valorUnitario 40 give 0.15
		// and then 6.
		Double percentual = DecimalUtil.dividir(getPercentual(), Integer.valueOf(100), 4);
		return DecimalUtil.multiplicar(getValorUnitario(), percentual, 4);		
	}
	
	/**
	 * Writes the field directly instead of calling setPercentual, so no percentual event reaches
	 * listeners. The sum uses scale 8, finer than the 4 in getValorSobrePercentual; if somar adds,
	 * two calls with 5 on a line at 10 leave 20.
	 */
	public void addPercentual(Double peMateriaPrima) {
		percentual = DecimalUtil.somar(8, percentual, peMateriaPrima);
	}	

}
