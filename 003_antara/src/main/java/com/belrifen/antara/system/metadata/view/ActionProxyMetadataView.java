/*
 * Plain export bean for an action proxy entry. Equality and hashing use the action name, class
 * name, status and sequence, but not the id. Two views with the same four values compare equal
 * even when their ids differ.
 */
package com.belrifen.antara.system.metadata.view;

import com.belrifen.antara.enums.AtivoInativo;

import java.io.Serializable;
import java.util.Objects;

/**
 * Exported form of an ActionProxyMetadata. Equality leaves out the id.
 */
public class ActionProxyMetadataView implements Serializable {

	/**
	 * The id is left out of equals and hashCode.
	 */
	private Integer idActionProxyMetadata;
	private String actionName;
	private String className;
	private AtivoInativo dmAtivo;
	private Integer sequence;

	public Integer getIdActionProxyMetadata() {
		return idActionProxyMetadata;
	}

	public void setIdActionProxyMetadata(Integer idActionProxyMetadata) {
		this.idActionProxyMetadata = idActionProxyMetadata;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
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
		// The exact-class check keeps an instance of a subclass from ever equalling an instance of
		// this class.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ActionProxyMetadataView other = (ActionProxyMetadataView) obj;
		// Objects.equals counts two nulls as equal, so views with the same unset fields match.
		return Objects.equals(actionName, other.actionName)
				&& Objects.equals(className, other.className)
				&& Objects.equals(dmAtivo, other.dmAtivo)
				&& Objects.equals(sequence, other.sequence);
	}

	@Override
	public int hashCode() {
		// Hashes the same four fields as equals, so equal views always share a hash code.
		return Objects.hash(actionName, className, dmAtivo, sequence);
	}
}
