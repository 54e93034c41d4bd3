/*
 * Represents one row of classification data: batch number and year, production order, sequence,
 * area, classifier name, status and a defect text. Each setter except setTotalizadorDefeitos fires
 * a property change event through the shared changeSupport. setDefeito also adds each non-null
 * defect to a lazily created set, so that set accumulates every distinct defect while the defeito
 * field keeps only the latest one. Five getters carry AnnotatedTableColumn with indexes 0 to 4.
 * equals and hashCode compare seven fields and ignore the defect data.
 */
package com.belrifen.antara.classificacao.ordemproducao.dto;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Relação dos dados das ordens de produção com os batches que foram classificados.
 */
public class ClassificacaoOPPelePreVolumeView implements Serializable {

	private Long nrBatch;
	
	private Integer nrAnoBatch;

	private Double qtArea;
	
	private Integer sqPele;
	
	private String classificador;
	
	private Integer nrOrdemProducao;
	
	private StatusClassificacao dmStatusClassificacao;
	
	private String defeito;
	
	/**
	 * Stays null until the first defect is added. After that it holds each distinct defect text
	 * passed in.
	 */
	private Set<String> totalizadorDefeitos;
	
	/**
	 * Created in the constructor, so every setter can fire events without a null check.
	 * PropertyChangeSupport sends no event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport;

	public ClassificacaoOPPelePreVolumeView() {
		changeSupport = new PropertyChangeSupport(this);
	}
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		Integer oldNrOrdemProducao = this.nrOrdemProducao;
		this.nrOrdemProducao = nrOrdemProducao;
		changeSupport.firePropertyChange("nrOrdemProducao", oldNrOrdemProducao, nrOrdemProducao);
	}
	public void setNrBatch(Long nrBatch) {
		Long oldNrBatch = this.nrBatch;
		this.nrBatch = nrBatch;
		changeSupport.firePropertyChange("nrBatch", oldNrBatch, nrBatch);
	}
	public void setNrAnoBatch(Integer nrAnoBatch) {
		Integer oldNrAnoBatch = this.nrAnoBatch;
		this.nrAnoBatch = nrAnoBatch;
		changeSupport.firePropertyChange("nrAnoBatch", oldNrAnoBatch, nrAnoBatch);
	}

	public void setQtArea(Double qtArea) {
		Double oldQtArea = this.qtArea;
		this.qtArea = qtArea;
		changeSupport.firePropertyChange("qtArea", oldQtArea, qtArea);
	}

	public void setSqPele(Integer sqPele) {
		Integer oldSqPele = this.sqPele;
		this.sqPele = sqPele;
		changeSupport.firePropertyChange("sqPele", oldSqPele, sqPele);
	}

	public void setClassificador(String classificador) {
		String oldClassificador = this.classificador;
		this.classificador = classificador;
		changeSupport.firePropertyChange("classificador", oldClassificador, classificador);
	}

	public void setDmStatusClassificacao(StatusClassificacao dmStatusClassificacao) {
		StatusClassificacao oldDmStatusClassificacao = this.dmStatusClassificacao;
		this.dmStatusClassificacao = dmStatusClassificacao;
		changeSupport.firePropertyChange("dmStatusClassificacao", oldDmStatusClassificacao, dmStatusClassificacao);
	}
	
	/**
	 * Builds the text by concatenating the two values, so nrBatch 125 and nrAnoBatch 19 give
	 * "125-19". Null fields appear as "null", for example "null-null".
	 */
	@AnnotatedTableColumn(column = 0, columnNameKey = "BATCH")
	public String getBatchOrigem() {
		return nrBatch + "-" + nrAnoBatch;
	}
	
	@AnnotatedTableColumn(column = 1, columnNameKey = "ORDEM_PRODUCAO")
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	@AnnotatedTableColumn(column = 2, columnNameKey = "SEQUENCIA")
	public Integer getSqPele() {
		return sqPele;
	}

	@AnnotatedTableColumn(column = 3, columnNameKey = "AREA")
	public Double getQtArea() {
		return qtArea;
	}
	
	@AnnotatedTableColumn(column = 4, columnNameKey = "CLASSIFICADOR")
	public String getClassificador() {
		return classificador;
	}
	public StatusClassificacao getDmStatusClassificacao() {
		return dmStatusClassificacao;
	}
	
	public String getDefeito() {
		return defeito;
	}
	/**
	 * The event fires first, then the value is added to the totals. For example, calling it with
	 * "A", then "B", then null leaves defeito null and the set {"A","B"}. Passing null never
	 * empties the set.
	 */
	public void setDefeito(String defeito) {
		String oldDefeito = this.defeito;
		this.defeito = defeito;
		changeSupport.firePropertyChange("defeito", oldDefeito, defeito);
		
		if(defeito != null){
			addDefeito(defeito);
		}
	}
	public Set<String> getTotalizadorDefeitos() {
		return totalizadorDefeitos;
	}
	/**
	 * Replaces the set with the reference given, fires no event, and may set it back to null.
	 */
	public void setTotalizadorDefeitos(Set<String> totalizadorDefeitos) {
		this.totalizadorDefeitos = totalizadorDefeitos;
	}
	
	/**
	 * Creates a HashSet on first use, and adding a duplicate leaves the set unchanged. A null
	 * passed here directly is stored too, because HashSet accepts null.
	 */
	public void addDefeito(String defeito){
		if(getTotalizadorDefeitos() == null){
			setTotalizadorDefeitos(new HashSet<String>());
		}
		getTotalizadorDefeitos().add(defeito);
	}
	
	public Integer getNrAnoBatch() {
		return nrAnoBatch;
	}
	
	public Long getNrBatch() {
		return nrBatch;
	}
	
	/**
	 * Uses the same seven fields as equals and leaves out defeito and totalizadorDefeitos, so rows
	 * that differ only in defects hash alike. Changing any of these fields while the object sits
	 * in a hash-based collection changes its hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((classificador == null) ? 0 : classificador.hashCode());
		result = prime * result + ((nrAnoBatch == null) ? 0 : nrAnoBatch.hashCode());
		result = prime * result + ((nrOrdemProducao == null) ? 0 : nrOrdemProducao.hashCode());
		result = prime * result + ((nrBatch == null) ? 0 : nrBatch.hashCode());
		result = prime * result + ((qtArea == null) ? 0 : qtArea.hashCode());
		result = prime * result + ((sqPele == null) ? 0 : sqPele.hashCode());
		result = prime * result + ((dmStatusClassificacao == null) ? 0 : dmStatusClassificacao.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses instanceof rather than a class comparison, so an instance of a subclass can compare
		// equal to this one.
		if (!(obj instanceof ClassificacaoOPPelePreVolumeView))
			return false;
		ClassificacaoOPPelePreVolumeView other = (ClassificacaoOPPelePreVolumeView) obj;
		if (classificador == null) {
			if (other.classificador != null)
				return false;
		} else if (!classificador.equals(other.classificador))
			return false;
		if (nrAnoBatch == null) {
			if (other.nrAnoBatch != null)
				return false;
		} else if (!nrAnoBatch.equals(other.nrAnoBatch))
			return false;
		if (nrBatch == null) {
			if (other.nrBatch != null)
				return false;
		} else if (!nrBatch.equals(other.nrBatch))
			return false;
		if (nrOrdemProducao == null) {
			if (other.nrOrdemProducao != null)
				return false;
		} else if (!nrOrdemProducao.equals(other.nrOrdemProducao))
			return false;
		// Double.equals compares bit patterns, so 0.0 and -0.0 are unequal while two NaN values
		// are equal.
		if (qtArea == null) {
			if (other.qtArea != null)
				return false;
		} else if (!qtArea.equals(other.qtArea))
			return false;
		if (sqPele == null) {
			if (other.sqPele != null)
				return false;
		} else if (!sqPele.equals(other.sqPele))
			return false;
		// Enum constants are single instances, so comparing references is enough, and it also
		// covers the case where either value is null.
		if (dmStatusClassificacao != other.dmStatusClassificacao)
			return false;
		return true;
	}

}
