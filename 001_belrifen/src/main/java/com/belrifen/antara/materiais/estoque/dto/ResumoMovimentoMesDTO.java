/*
 * Holds one row of a monthly stock movement summary: the movement date, product group and stock
 * operation identifiers, movement codes, and a summed value and quantity. Setters store the value
 * and fire a PropertyChangeEvent named after the field to listeners registered through
 * addPropertyChangeListener. Month and year are derived on demand from moesDtMovimento through
 * DateUtils. Two getters build padded text keys from the month and names, and the two comparator
 * classes compare those keys to sort rows.
 */
package com.belrifen.antara.materiais.estoque.dto;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Classe de Resumo para o Movimento de Estoque Mes
 */

public class ResumoMovimentoMesDTO implements Serializable {
	/**
	 * Source for getMesDtMovimento and getAnoDtMovimento. Both read it on each call, so changing
	 * the date also changes the sort keys.
	 */
	private LocalDate moesDtMovimento;
	
	// variáveis auxiliares
	private Integer grprCdGrupoProduto;

	private String grprNmGrupoProduto;

	private Integer grprOrCdGrupoProduto;

	private String grprOrNmGrupoProduto;

	private Integer opesIdOperacaoEstoque;
	
	private String opesNmOperacaoEstoque;

	private String moesDmMovimento;

	private String moesDmTipoMovimento;

	/**
	 * Both sums start at 0 rather than null, so a row with no movements reports zero.
	 */
	private Double sumMoemVlMovimento = 0D;

	private Double sumMoesQtMovimento = 0D;
	
	/**
	 * Shared by every setter. PropertyChangeSupport skips the event when the old and new values
	 * are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
	public LocalDate getMoesDtMovimento() {
		return moesDtMovimento;
	}

	/**
	 * The old value is read before the assignment so the event can carry it. Listeners run after
	 * the field already holds the new date.
	 */
	public void setMoesDtMovimento(LocalDate moesDtMovimento) {
		LocalDate oldValue = this.moesDtMovimento;
		this.moesDtMovimento = moesDtMovimento;
        changeSupport.firePropertyChange("moesDtMovimento", oldValue, moesDtMovimento);
	}
	
	/**
	 * Turns the result of DateUtils.retornaMes into text, and both sort keys below are built from
	 * this string.
	 */
	public String getMesDtMovimento(){
		return DateUtils.retornaMes(getMoesDtMovimento()).toString();
	}
	
	public String getAnoDtMovimento(){
		return DateUtils.retornaAno(getMoesDtMovimento()).toString();
	}

	public Integer getGrprCdGrupoProduto() {
		return grprCdGrupoProduto;
	}

	public void setGrprCdGrupoProduto(Integer grprCdGrupoProduto) {
		Integer oldValue = this.grprCdGrupoProduto;
		this.grprCdGrupoProduto = grprCdGrupoProduto;
        changeSupport.firePropertyChange("grprCdGrupoProduto", oldValue, grprCdGrupoProduto);
	}

	public String getGrprNmGrupoProduto() {
		return grprNmGrupoProduto;
	}

	public void setGrprNmGrupoProduto(String grprNmGrupoProduto) {
		String oldValue = this.grprNmGrupoProduto;
		this.grprNmGrupoProduto = grprNmGrupoProduto;
        changeSupport.firePropertyChange("grprNmGrupoProduto", oldValue, grprNmGrupoProduto);
	}

	public Integer getGrprOrCdGrupoProduto() {
		return grprOrCdGrupoProduto;
	}

	public void setGrprOrCdGrupoProduto(Integer grprOrCdGrupoProduto) {
		Integer oldValue = this.grprOrCdGrupoProduto;
		this.grprOrCdGrupoProduto = grprOrCdGrupoProduto;
        changeSupport.firePropertyChange("grprOrCdGrupoProduto", oldValue, grprOrCdGrupoProduto);
	}

	public String getGrprOrNmGrupoProduto() {
		return grprOrNmGrupoProduto;
	}

	public void setGrprOrNmGrupoProduto(String grprOrNmGrupoProduto) {
		String oldValue = this.grprOrNmGrupoProduto;
		this.grprOrNmGrupoProduto = grprOrNmGrupoProduto;
        changeSupport.firePropertyChange("grprOrNmGrupoProduto", oldValue, grprOrNmGrupoProduto);
	}

	public Integer getOpesIdOperacaoEstoque() {
		return opesIdOperacaoEstoque;
	}

	public void setOpesIdOperacaoEstoque(Integer opesIdOperacaoEstoque) {
		Integer oldValue = this.opesIdOperacaoEstoque;
		this.opesIdOperacaoEstoque = opesIdOperacaoEstoque;
        changeSupport.firePropertyChange("opesIdOperacaoEstoque", oldValue, opesIdOperacaoEstoque);
	}

	public String getOpesNmOperacaoEstoque() {
		return opesNmOperacaoEstoque;
	}

	public void setOpesNmOperacaoEstoque(String opesNmOperacaoEstoque) {
		String oldValue = this.opesNmOperacaoEstoque;
		this.opesNmOperacaoEstoque = opesNmOperacaoEstoque;
        changeSupport.firePropertyChange("opesNmOperacaoEstoque", oldValue, opesNmOperacaoEstoque);
	}

	public String getMoesDmMovimento() {
		return moesDmMovimento;
	}

	public void setMoesDmMovimento(String moesDmMovimento) {
		String oldValue = this.moesDmMovimento;
		this.moesDmMovimento = moesDmMovimento;
        changeSupport.firePropertyChange("moesDmMovimento", oldValue, moesDmMovimento);
	}

	public String getMoesDmTipoMovimento() {
		return moesDmTipoMovimento;
	}

	public void setMoesDmTipoMovimento(String moesDmTipoMovimento) {
		String oldValue = this.moesDmTipoMovimento;
		this.moesDmTipoMovimento = moesDmTipoMovimento;
        changeSupport.firePropertyChange("moesDmTipoMovimento", oldValue, moesDmTipoMovimento);
	}

	public Double getSumMoemVlMovimento() {
		return sumMoemVlMovimento;
	}

	public void setSumMoemVlMovimento(Double sumMoemVlMovimento) {
		Double oldValue = this.sumMoemVlMovimento;
		this.sumMoemVlMovimento = sumMoemVlMovimento;
        changeSupport.firePropertyChange("sumMoemVlMovimento", oldValue, sumMoemVlMovimento);
	}

	public Double getSumMoesQtMovimento() {
		return sumMoesQtMovimento;
	}

	public void setSumMoesQtMovimento(Double sumMoesQtMovimento) {
		Double oldValue = this.sumMoesQtMovimento;
		this.sumMoesQtMovimento = sumMoesQtMovimento;
        changeSupport.firePropertyChange("sumMoesQtMovimento", oldValue, sumMoesQtMovimento);
	}
	
	//Metodos auxiliares para ordenacao 
	public String getOrdenacaoMesOperacao(){
		// The month is passed to StrUtil.lpad with width 20 and the operation name with width 30,
		// both with a space filler; a null part is first replaced by a single space. Each part
		// thus fills a fixed-width slot, and plain string comparison orders by month before name.
		// With left padding, month "9" becomes spaces followed by 9 and sorts before "10", because
		// a space is lower than "1". The year is not in the key, so rows from the same month of
		// different years are ordered by operation name only.
		return StrUtil.lpad((getMesDtMovimento() == null ? " " : getMesDtMovimento()), 20, " ")+
				StrUtil.lpad((getOpesNmOperacaoEstoque() == null ? " " : getOpesNmOperacaoEstoque()), 30, " ");
	}
	
	public String getOrdenacaoMesGrupoOperacao(){
		// Uses the same layout with the product group name in a 30-wide slot between month and
		// operation, giving month, then group, then operation order.
		return StrUtil.lpad((getMesDtMovimento() == null ? " " : getMesDtMovimento()), 20, " ")+
		StrUtil.lpad((getGrprNmGrupoProduto() == null ? " " : getGrprNmGrupoProduto()), 30, " ")+
		StrUtil.lpad((getOpesNmOperacaoEstoque() == null ? " " : getOpesNmOperacaoEstoque()), 30, " ");
	}

	
}
