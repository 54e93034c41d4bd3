/*
 * Holds one hide (pele) row for a table view, with its batch, volume, sequence, area, classifier
 * and classification status. Setters fill the row, and the annotated getters supply its five
 * columns in order. Every defect passed to setDefeito or addDefeito is collected into
 * totalizadorDefeitos. Equality and hashing use the identifying and measured fields only, so the
 * defect data never affects set or map membership.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Serializable only through the marker interface; no serialVersionUID is declared.
 */
public class PelePreVolumeView implements Serializable{

	private Long nrBatch;
	private Integer nrAnoBatch;
	private Double qtArea;
	private Integer sqPele;
	private String classificador;
	private Long nrVolume;
	private Integer nrAnoVolume;
	private StatusClassificacao statusClassificacao;
	private String defeito;
	/**
	 * Created lazily by addDefeito. It stays null until a non-null defect is set or added, or
	 * until a set is assigned directly.
	 */
	private Set<String> totalizadorDefeitos;

	public void setNrBatch(Long nrBatch) {
		this.nrBatch = nrBatch;
	}

	public void setNrAnoBatch(Integer nrAnoBatch) {
		this.nrAnoBatch = nrAnoBatch;
	}

	public void setQtArea(Double qtArea) {
		this.qtArea = qtArea;
	}

	public void setSqPele(Integer sqPele) {
		this.sqPele = sqPele;
	}

	public void setClassificador(String classificador) {
		this.classificador = classificador;
	}

	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}

	public void setNrAnoVolume(Integer nrAnoVolume) {
		this.nrAnoVolume = nrAnoVolume;
	}

	public void setStatusClassificacao(StatusClassificacao statusClassificacao) {
		this.statusClassificacao = statusClassificacao;
	}

	/**
	 * Columns 0 to 4 are taken from these annotations; statusClassificacao and the defect fields
	 * have no column.
	 */
	@AnnotatedTableColumn(column = 0, columnNameKey = "BATCH")
	public String getBatchOrigem() {
		// Joins the two values with a hyphen using string concatenation, so nulls show as text.
		// For example, nrBatch 120 with nrAnoBatch 21 gives "120-21", and both null gives
		// "null-null".
		return this.nrBatch + "-" + this.nrAnoBatch;
	}

	@AnnotatedTableColumn(column = 1, columnNameKey = "VOLUME")
	public String getVolumeOrigem() {
		return this.nrVolume + "-" + this.nrAnoVolume;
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

	public StatusClassificacao getStatusClassificacao() {
		return statusClassificacao;
	}

	public String getDefeito() {
		return defeito;
	}

	/**
	 * A non-null value is also added to the running set. A later call replaces defeito but keeps
	 * the earlier entries, and because it is a Set a repeated defect is counted once.
	 */
	public void setDefeito(String defeito) {
		this.defeito = defeito;
		if (defeito != null) {
			addDefeito(defeito);
		}
	}

	public Set<String> getTotalizadorDefeitos() {
		return totalizadorDefeitos;
	}

	public void setTotalizadorDefeitos(Set<String> totalizadorDefeitos) {
		this.totalizadorDefeitos = totalizadorDefeitos;
	}

	/**
	 * Creates the HashSet on first use. If a set was assigned through setTotalizadorDefeitos, that
	 * set receives the addition, so it must allow add.
	 */
	public void addDefeito(String defeito) {
		if (this.getTotalizadorDefeitos() == null) {
			this.setTotalizadorDefeitos(new HashSet<>());
		}
		this.getTotalizadorDefeitos().add(defeito);
	}

	/**
	 * Uses the same eight fields as equals and leaves out defeito and totalizadorDefeitos, which
	 * keeps the two methods consistent. A null field contributes 0.
	 */
	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result + ((classificador == null) ? 0 : classificador.hashCode());
		result = prime * result + ((nrAnoBatch == null) ? 0 : nrAnoBatch.hashCode());
		result = prime * result + ((nrAnoVolume == null) ? 0 : nrAnoVolume.hashCode());
		result = prime * result + ((nrBatch == null) ? 0 : nrBatch.hashCode());
		result = prime * result + ((nrVolume == null) ? 0 : nrVolume.hashCode());
		result = prime * result + ((qtArea == null) ? 0 : qtArea.hashCode());
		result = prime * result + ((sqPele == null) ? 0 : sqPele.hashCode());
		result = prime * result + ((statusClassificacao == null) ? 0 : statusClassificacao.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// instanceof also accepts subclasses, so a subclass instance with the same fields compares
		// equal.
		if (!(obj instanceof PelePreVolumeView)) {
			return false;
		}
		PelePreVolumeView other = (PelePreVolumeView)obj;
		if (this.classificador == null) {
			if (other.classificador != null) {
				return false;
			}
		} else if (!this.classificador.equals(other.classificador)) {
			return false;
		}
		if (this.nrAnoBatch == null) {
			if (other.nrAnoBatch != null) {
				return false;
			}
		} else if (!this.nrAnoBatch.equals(other.nrAnoBatch)) {
			return false;
		}
		if (this.nrAnoVolume == null) {
			if (other.nrAnoVolume != null) {
				return false;
			}
		} else if (!this.nrAnoVolume.equals(other.nrAnoVolume)) {
			return false;
		}
		if (this.nrBatch == null) {
			if (other.nrBatch != null) {
				return false;
			}
		} else if (!this.nrBatch.equals(other.nrBatch)) {
			return false;
		}
		if (this.nrVolume == null) {
			if (other.nrVolume != null) {
				return false;
			}
		} else if (!this.nrVolume.equals(other.nrVolume)) {
			return false;
		}
		if (this.qtArea == null) {
			if (other.qtArea != null) {
				return false;
			}
		} else if (!this.qtArea.equals(other.qtArea)) {
			return false;
		}
		if (this.sqPele == null) {
			if (other.sqPele != null) {
				return false;
			}
		} else if (!this.sqPele.equals(other.sqPele)) {
			return false;
		}
		// statusClassificacao is compared with ==, that is by reference, and two nulls match.
		return this.statusClassificacao == other.statusClassificacao;
	}
}
