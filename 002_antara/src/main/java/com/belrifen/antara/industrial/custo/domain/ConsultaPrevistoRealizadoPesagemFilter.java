/*
 * Holds the criteria for the planned-versus-actual weighing query and notifies registered
 * PropertyChangeListeners whenever a setter changes a value. The DAO reads the fields to decide
 * which conditions to add. getFieldProdutoValorMoeda turns the cost type into the price column
 * that the query selects.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.TipoCustoValor;
import com.belrifen.antara.enums.TipoFormulaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaPrevistoRealizadoPesagemFilter implements Serializable{
	
	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private TipoFormulaEnum tipoFormulaEnum;
	/**
	 * A free-text list or range of weighing numbers for HQLRangeParser. A blank value means no
	 * restriction.
	 */
	private String nrsPesagens;
	/**
	 * Minimum absolute percentage gap. For example, 5 keeps items whose gap is at least 5 in
	 * either direction, and null disables the check.
	 */
	private Double peMinimo;
	private IndiceEconomico indiceEconomico;
	private TipoCustoValor tipoCustoValor;

	
	/**
	 * Each setter fires an event with the old and new value. PropertyChangeSupport sends nothing
	 * when both are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		// The event name is the field name, which listeners rely on to tell the properties apart.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getNrsPesagens() {
		return nrsPesagens;
	}

	public void setNrsPesagens(String nrsPesagens) {
		Object oldValue = this.nrsPesagens;
		this.nrsPesagens = nrsPesagens;
		changeSupport.firePropertyChange("nrsPesagens", oldValue, nrsPesagens);
	}
	
	public Double getPeMinimo() {
		return peMinimo;
	}

	public void setPeMinimo(Double peMinimo) {
		Object oldValue = this.peMinimo;
		this.peMinimo = peMinimo;
		changeSupport.firePropertyChange("peMinimo", oldValue, peMinimo);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue,indiceEconomico);
	}

	public TipoFormulaEnum getTipoFormulaEnum() {
		return tipoFormulaEnum;
	}

	public void setTipoFormulaEnum(TipoFormulaEnum tipoFormulaEnum) {
		Object oldValue = this.tipoFormulaEnum;
		this.tipoFormulaEnum = tipoFormulaEnum;
		changeSupport.firePropertyChange("tipoFormulaEnum", oldValue, tipoFormulaEnum);
	}
	
	public TipoCustoValor getTipoCustoValor() {
		return tipoCustoValor;
	}

	public void setTipoCustoValor(TipoCustoValor tipoCustoValor) {
		Object oldValue = this.tipoCustoValor;
		this.tipoCustoValor = tipoCustoValor;
		changeSupport.firePropertyChange("tipoCustoValor", oldValue, tipoCustoValor);
	}

	/**
	 * Returns a path on the pvm alias that the DAO uses for ProdutoValorMoeda. CUSTO_MEDIO maps to
	 * the average cost and VALOR_ULTIMA_COMPRA to the last purchase value. Null or any other type
	 * falls through to vlReposicao.
	 */
	public String getFieldProdutoValorMoeda() {
		TipoCustoValor tipoCustoValor = this.getTipoCustoValor();
		if (tipoCustoValor == TipoCustoValor.CUSTO_MEDIO) {
			return "pvm.vlCustoMedio";
		} else if (tipoCustoValor == TipoCustoValor.VALOR_ULTIMA_COMPRA) {
			return "pvm.vlUltimaCompra";
		} else {
			return "pvm.vlReposicao";
		}
	}
}
