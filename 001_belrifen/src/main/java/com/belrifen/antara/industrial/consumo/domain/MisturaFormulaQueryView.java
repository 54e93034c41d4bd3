/*
 * Carries one flattened row describing a mistura formula for query results: ids, sequence,
 * composition, formula, product, employee, article, customer and production-order text, along with
 * dates and quantities. Each setter fires a bound property event through the one changeSupport
 * instance. The class adds three read-only display values computed from the two dates. It defines
 * no equals or hashCode, so two rows are equal only when they are the same object.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Unlike MisturaFormula, this type holds names and plain ids rather than associated objects, so
 * displaying a row needs no further navigation.
 */
public class MisturaFormulaQueryView implements Serializable {
	private Integer idMisturaFormula;
	private Integer idMistura;
	private Integer nrMistura;
	private Integer sqMisturaFormula;
	private String nmComposicao;
	private String nmFormula;
	private String nmProduto;
	private LocalDate dtAtualizacao;
	private Double qtMistura;
	private Double qtConsumidaMistura;
	private Double peFatorFormula;
	private LocalDate dtAbertura;
	private String nmFuncionario;
	private String nmArtigo;
	private String nmCliente;
	private String txOrdemProducao;
	private Double qtPrincipal;
	private Double qtPrincipalOp;
	
	/**
	 * The single event source for all setters. Under the standard contract, setting a value equal
	 * to the current non-null one fires nothing.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Only listeners for all properties can be registered here; there are no per-property
	 * overloads, so each listener receives every change and must filter by property name itself.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
    	changeSupport.removePropertyChangeListener(l);
    }
    
	public Integer getIdMisturaFormula() {
		return idMisturaFormula;
	}
	public void setIdMisturaFormula(Integer idMisturaFormula) {
		Object oldValue = this.idMisturaFormula;
		this.idMisturaFormula = idMisturaFormula;
		changeSupport.firePropertyChange("idMisturaFormula", oldValue, idMisturaFormula); 
	}
	
	public Integer getIdMistura() {
		return idMistura;
	}
	public void setIdMistura(Integer idMistura) {
		Object oldValue = this.idMistura;
		this.idMistura = idMistura;
		changeSupport.firePropertyChange("idMistura", oldValue, idMistura); 
	}
	public Integer getNrMistura() {
		return nrMistura;
	}
	public void setNrMistura(Integer nrMistura) {
		Object oldValue = this.nrMistura;
		this.nrMistura = nrMistura;
		changeSupport.firePropertyChange("nrMistura", oldValue, nrMistura); 
	}
	public Integer getSqMisturaFormula() {
		return sqMisturaFormula;
	}
	public void setSqMisturaFormula(Integer sqMisturaFormula) {
		Object oldValue = this.sqMisturaFormula;
		this.sqMisturaFormula = sqMisturaFormula;
		changeSupport.firePropertyChange("sqMisturaFormula", oldValue, sqMisturaFormula); 
	}
	public String getNmComposicao() {
		return nmComposicao;
	}
	public void setNmComposicao(String nmComposicao) {
		Object oldValue = this.nmComposicao;
		this.nmComposicao = nmComposicao;
		changeSupport.firePropertyChange("nmComposicao", oldValue, nmComposicao); 
	}
	public String getNmFormula() {
		return nmFormula;
	}
	public void setNmFormula(String nmFormula) {
		Object oldValue = this.nmFormula;
		this.nmFormula = nmFormula;
		changeSupport.firePropertyChange("nmFormula", oldValue, nmFormula); 
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto); 
	}
	public LocalDate getDtAtualizacao() {
		return dtAtualizacao;
	}
	/**
	 * getTxDtAtualizacao and getDmAtualizado both derive from this field, but this setter fires an
	 * event only for dtAtualizacao and not for those derived values.
	 */
	public void setDtAtualizacao(LocalDate dtAtualizacao) {
		Object oldValue = this.dtAtualizacao;
		this.dtAtualizacao = dtAtualizacao;
		changeSupport.firePropertyChange("dtAtualizacao", oldValue, dtAtualizacao); 
	}
	public Double getQtMistura() {
		return qtMistura;
	}
	public void setQtMistura(Double qtMistura) {
		Object oldValue = this.qtMistura;
		this.qtMistura = qtMistura;
		changeSupport.firePropertyChange("qtMistura", oldValue, qtMistura); 
	}
	public Double getQtConsumidaMistura() {
		return qtConsumidaMistura;
	}
	public void setQtConsumidaMistura(Double qtConsumidaMistura) {
		Object oldValue = this.qtConsumidaMistura;
		this.qtConsumidaMistura = qtConsumidaMistura;
		changeSupport.firePropertyChange("qtConsumidaMistura", oldValue, qtConsumidaMistura); 
	}
	public Double getPeFatorFormula() {
		return peFatorFormula;
	}
	public void setPeFatorFormula(Double peFatorFormula) {
		Object oldValue = this.peFatorFormula;
		this.peFatorFormula = peFatorFormula;
		changeSupport.firePropertyChange("peFatorFormula", oldValue, peFatorFormula); 
	}
	public LocalDate getDtAbertura() {
		return dtAbertura;
	}
	/**
	 * getTxDtAbertura derives from this field, and no event is fired for that derived text.
	 */
	public void setDtAbertura(LocalDate dtAbertura) {
		Object oldValue = this.dtAbertura;
		this.dtAbertura = dtAbertura;
		changeSupport.firePropertyChange("dtAbertura", oldValue, dtAbertura); 
	}
	public String getNmFuncionario() {
		return nmFuncionario;
	}
	public void setNmFuncionario(String nmFuncionario) {
		Object oldValue = this.nmFuncionario;
		this.nmFuncionario = nmFuncionario;
		changeSupport.firePropertyChange("nmFuncionario", oldValue, nmFuncionario); 
	}
	public String getNmArtigo() {
		return nmArtigo;
	}
	public void setNmArtigo(String nmArtigo) {
		Object oldValue = this.nmArtigo;
		this.nmArtigo = nmArtigo;
		changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo); 
	}
	public String getNmCliente() {
		return nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		Object oldValue = this.nmCliente;
		this.nmCliente = nmCliente;
		changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente); 
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange("qtPrincipal", oldValue, qtPrincipal); 
	}

	public String getTxOrdemProducao() {
		return txOrdemProducao;
	}

	public void setTxOrdemProducao(String txOrdemProducao) {
		Object oldValue = this.txOrdemProducao;
		this.txOrdemProducao = txOrdemProducao;
		changeSupport.firePropertyChange("txOrdemProducao", oldValue, txOrdemProducao); 
	}

	public Double getQtPrincipalOp() {
		return qtPrincipalOp;
	}

	public void setQtPrincipalOp(Double qtPrincipalOp) {
		Object oldValue = this.qtPrincipalOp;
		this.qtPrincipalOp = qtPrincipalOp;
		changeSupport.firePropertyChange("qtPrincipalOp", oldValue, qtPrincipalOp); 
	}

	/**
	 * A null date yields the empty string rather than "null". Otherwise the date is printed with
	 * Joda-Time's short date style, whose layout depends on the formatter's locale, so the same
	 * date can print differently from one machine setting to another.
	 */
	public String getTxDtAtualizacao() {
		return getDtAtualizacao() == null ? "" : DateTimeFormat.shortDate().print(getDtAtualizacao());
	}

	/**
	 * Follows the same rule as getTxDtAtualizacao, applied to the opening date.
	 */
	public String getTxDtAbertura() {
		return getDtAbertura() == null ? "" : DateTimeFormat.shortDate().print(getDtAbertura());
	}

	/**
	 * Chooses the "S" option of the SimNao domain when dtAtualizacao is set and the "N" option
	 * when it is null, then returns that option's meaning cast to String. The domain lookup runs
	 * on every call.
	 */
	public String getDmAtualizado() {
		return getDtAtualizacao() != null ? (String) SimNao.simNaoDomain().getDomainOption("S").getMeaning() : (String) SimNao.simNaoDomain().getDomainOption("N").getMeaning();
	}
}
