/*
 * Represents one report line for an EspecieGerencial, holding one
 * OrcamentoPrevistoRealizadoColumnView per management structure. addColumn links each column back
 * to this row before storing it. getTotal builds a companion Total row whose especieGerencial is
 * null and that shares this row's column list. A null especieGerencial is what isRowTotal and
 * getRowTitle treat as the total case. Totals and the percentage come from the
 * ConsultaOrcamentoRowView defaults, which the total getters call.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.EspecieGerencial;
import com.belrifen.antara.enums.OrcamentoApresentacaoValorPercentual;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrcamentoPrevistoRealizadoRowView implements Serializable,ConsultaOrcamentoRowView<OrcamentoPrevistoRealizadoColumnView> {
	
	private EspecieGerencial especieGerencial;
	/**
	 * Starts as an empty list, so addColumn works without a prior setColumns.
	 */
	private List<OrcamentoPrevistoRealizadoColumnView> columns = new ArrayList<OrcamentoPrevistoRealizadoColumnView>();	

	private OrcamentoApresentacaoValorPercentual orcamentoApresentacaoValorPercentual ;
	
	
	/**
	 * Passes through the setter; a null argument is allowed and marks the row as a total.
	 */
	public OrcamentoPrevistoRealizadoRowView(EspecieGerencial especieGerencial) {
		this.setEspecieGerencial(especieGerencial);
	}

	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public EspecieGerencial getEspecieGerencial() {
		return especieGerencial;
	}

	public void setEspecieGerencial(EspecieGerencial especieGerencial) {
		Object oldValue = this.especieGerencial;
		this.especieGerencial = especieGerencial;
		changeSupport.firePropertyChange("especieGerencial", oldValue, especieGerencial);
	}
	
	public String getRowTitle() {
		if (this.especieGerencial != null)
		{
			// For example, a code shown as 1.02 and the name Vendas give "1.02 Vendas". If the
			// account is analytic ("A") and its online-audit flag is SIM, this becomes "1.02
			// Vendas*".
			String txEspecieGerencial = this.especieGerencial.getCdEstruturaEditado() + " " + this.especieGerencial.getNoEspGer();
			if ("A".equals(this.especieGerencial.getTpAnaliticaSintetica())){
				if (this.especieGerencial.getDmAuditoriaOnlineComprasConsumos() == SimNao.SIM){
					// conta analitica com auditoria online
					txEspecieGerencial = txEspecieGerencial + "*";
				}
			}
			return txEspecieGerencial;
			
		}
		// Total rows have no especieGerencial, so they get no title here.
		return null;
	}
	public List<OrcamentoPrevistoRealizadoColumnView> getColumns() {
		return columns;
	}
	/**
	 * Replaces the list reference as given. Unlike addColumn, this does not set each column's row
	 * back-link.
	 */
	public void setColumns(List<OrcamentoPrevistoRealizadoColumnView> columns) {
		Object oldValue = this.columns;
		this.columns = columns;
		changeSupport.firePropertyChange("columns", oldValue, columns);
	}
	
	public OrcamentoApresentacaoValorPercentual getOrcamentoApresentacaoValorPercentual() {
		return orcamentoApresentacaoValorPercentual;
	}

	public void setOrcamentoApresentacaoValorPercentual(
			OrcamentoApresentacaoValorPercentual orcamentoApresentacaoValorPercentual) {
		Object oldValue = this.orcamentoApresentacaoValorPercentual;
		this.orcamentoApresentacaoValorPercentual = orcamentoApresentacaoValorPercentual;
		changeSupport.firePropertyChange("orcamentoApresentacaoValorPercentual", oldValue, orcamentoApresentacaoValorPercentual);
	}

	public void addColumn(OrcamentoPrevistoRealizadoColumnView column){
		// The back-link is set before the add, so a listener on the column sees its row before the
		// row lists it.
		column.setRow(this);
		this.getColumns().add(column);
	}
	
	public Double getVlTotalPrevisto(){
		return getVlTotalBase();
	}
	public Double getVlTotalRealizado(){
		return getVlTotalComparado();
	}
	
	public Double getPeTotalRealizado(){
		// The planned total is passed first and the realized total second. The result is then
		// rounded to three decimal places.
		Double percentualRealizado = DecimalUtil.calculaPorcentagem(getVlTotalPrevisto(), getVlTotalRealizado());	
		percentualRealizado = DecimalUtil.arredondar(percentualRealizado, 3);			
		return percentualRealizado;
	}	
	
	/**
	 * Being a non-static inner class, each Total keeps a reference to the row that created it.
	 * Passing null makes isRowTotal true and getRowTitle return null.
	 */
	public class Total extends OrcamentoPrevistoRealizadoRowView{
		public Total(){
			super(null);
		}
	}
	
	/**
	 * Builds a new Total on every call. The Total holds the same list object as this row, not a
	 * copy, so columns added here also appear in it. Those columns still point their row link at
	 * this row.
	 */
	public Total getTotal(){
		Total total = new Total();
		total.setColumns(this.getColumns());
		total.setOrcamentoApresentacaoValorPercentual(this.getOrcamentoApresentacaoValorPercentual());
		return total;
	}
	
	
	/**
	 * The argument must be non-null. Each element goes through addColumn, so every element gets
	 * its back-link.
	 */
	public void addColumns(List<OrcamentoPrevistoRealizadoColumnView> columns) {
		for (OrcamentoPrevistoRealizadoColumnView col : columns){
			this.addColumn(col);
		}
	}
	
	public boolean isRowTotal(){
		return (this.getEspecieGerencial() == null);
	}
	
}
