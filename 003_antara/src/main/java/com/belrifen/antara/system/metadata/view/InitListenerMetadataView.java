/*
 * Serializable bean for one init listener whose equals and hashCode agree on className, dmAtivo
 * and sequence, so the same class at another sequence, or switched between active and inactive,
 * gives an unequal view.
 */
package com.belrifen.antara.system.metadata.view;

import com.belrifen.antara.enums.AtivoInativo;

import java.io.Serializable;
import java.util.Objects;

/**
 * Exported form of an InitListenerMetadata. Equality leaves out the id, so the same listener read from
 * two databases compares equal.
 */
public class InitListenerMetadataView implements Serializable {

	private Integer idInitListenerMetadata;
	private String className;
	private AtivoInativo dmAtivo;
	private Integer sequence;

	public Integer getIdInitListenerMetadata() {
		return idInitListenerMetadata;
	}

	public void setIdInitListenerMetadata(Integer idInitListenerMetadata) {
		this.idInitListenerMetadata = idInitListenerMetadata;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public AtivoInativo getDmAtivo() {
		return dmAtivo;
	}

	public void setDmAtivo(AtivoInativo dmAtivo) {
		this.dmAtivo = dmAtivo;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The getClass check keeps subclasses out of equality, and Objects.equals below treats two
		// null fields as equal.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		InitListenerMetadataView other = (InitListenerMetadataView) obj;
		return Objects.equals(className, other.className)
				&& Objects.equals(dmAtivo, other.dmAtivo)
				&& Objects.equals(sequence, other.sequence);
	}

	@Override
	public int hashCode() {
		// Because it hashes mutable fields, setting any of them while the view is stored in a
		// HashSet makes it unreachable there.
		return Objects.hash(className, dmAtivo, sequence);
	}
}
