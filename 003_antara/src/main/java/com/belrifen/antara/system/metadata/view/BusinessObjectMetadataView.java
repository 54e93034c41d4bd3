/*
 * Serializable holder that links a source BO and method to a target BO and method, with an active
 * flag, a before/after choice and a sequence number. Only getters and setters change its state.
 * Equality and hashing cover every field except idBusinessObjectMetadata, so two rows with
 * different ids but the same link, flags and sequence compare equal.
 */
package com.belrifen.antara.system.metadata.view;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.BeforeAfter;

import java.io.Serializable;

public class BusinessObjectMetadataView implements Serializable {

	/**
	 * Left out of both equals and hashCode, so setting or changing the id never changes how an
	 * instance compares or hashes.
	 */
	private Integer idBusinessObjectMetadata;
	private String sourceBO;
	private String sourceMethod;
	
	private String  targetBO;
	private String  targetMethod;
	
	private AtivoInativo dmAtivo;
	private BeforeAfter dmBeforeAfter;
	/**
	 * Part of equality, so the same source and target linked at sequence 1 and at sequence 2 are
	 * two distinct entries.
	 */
	private Integer sequence;
	
	public String getSourceBO() {
		return sourceBO;
	}
	public void setSourceBO(String sourceBO) {
		this.sourceBO = sourceBO;
	}
	public String getSourceMethod() {
		return sourceMethod;
	}
	public void setSourceMethod(String sourceMethod) {
		this.sourceMethod = sourceMethod;
	}
	public String getTargetBO() {
		return targetBO;
	}
	public void setTargetBO(String targetBO) {
		this.targetBO = targetBO;
	}
	public String getTargetMethod() {
		return targetMethod;
	}
	public void setTargetMethod(String targetMethod) {
		this.targetMethod = targetMethod;
	}
	public AtivoInativo getDmAtivo() {
		return dmAtivo;
	}
	public void setDmAtivo(AtivoInativo dmAtivo) {
		this.dmAtivo = dmAtivo;
	}
	public BeforeAfter getDmBeforeAfter() {
		return dmBeforeAfter;
	}
	public void setDmBeforeAfter(BeforeAfter dmBeforeAfter) {
		this.dmBeforeAfter = dmBeforeAfter;
	}
	public Integer getSequence() {
		return sequence;
	}
	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
	public Integer getIdBusinessObjectMetadata() {
		return idBusinessObjectMetadata;
	}
	public void setIdBusinessObjectMetadata(Integer idBusinessObjectMetadata) {
		this.idBusinessObjectMetadata = idBusinessObjectMetadata;
	}
	
	/**
	 * Folds seven fields in a fixed order as result = 31 * result + fieldHash, starting from 1,
	 * with a null field adding 0. It must stay in step with equals: a field added to one but not
	 * the other breaks hash-based collections.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dmAtivo == null) ? 0 : dmAtivo.hashCode());
		result = prime * result
				+ ((dmBeforeAfter == null) ? 0 : dmBeforeAfter.hashCode());
		result = prime * result
				+ ((sequence == null) ? 0 : sequence.hashCode());
		result = prime * result
				+ ((sourceBO == null) ? 0 : sourceBO.hashCode());
		result = prime * result
				+ ((sourceMethod == null) ? 0 : sourceMethod.hashCode());
		result = prime * result
				+ ((targetBO == null) ? 0 : targetBO.hashCode());
		result = prime * result
				+ ((targetMethod == null) ? 0 : targetMethod.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BusinessObjectMetadataView other = (BusinessObjectMetadataView) obj;
		// The two flags are compared by reference rather than with equals, unlike the remaining
		// fields.
		if (dmAtivo != other.dmAtivo)
			return false;
		if (dmBeforeAfter != other.dmBeforeAfter)
			return false;
		// Null-safe check used for each remaining field: two nulls count as equal, while null
		// against a value does not.
		if (sequence == null) {
			if (other.sequence != null)
				return false;
		} else if (!sequence.equals(other.sequence))
			return false;
		if (sourceBO == null) {
			if (other.sourceBO != null)
				return false;
		} else if (!sourceBO.equals(other.sourceBO))
			return false;
		if (sourceMethod == null) {
			if (other.sourceMethod != null)
				return false;
		} else if (!sourceMethod.equals(other.sourceMethod))
			return false;
		if (targetBO == null) {
			if (other.targetBO != null)
				return false;
		} else if (!targetBO.equals(other.targetBO))
			return false;
		if (targetMethod == null) {
			if (other.targetMethod != null)
				return false;
		} else if (!targetMethod.equals(other.targetMethod))
			return false;
		return true;
	}
	
	
}
