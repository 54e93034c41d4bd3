/*
 * Plain serializable bean whose equals and hashCode both read only stateControlName, className and
 * dmAtivo, so the two stay consistent, and a HashSet or HashMap key holds a single entry for views
 * that differ only in id.
 */
package com.belrifen.antara.system.metadata.view;

import com.belrifen.antara.enums.AtivoInativo;

import java.io.Serializable;
import java.util.Objects;

/**
 * Exported form of a CustomizedStateListenerMetadata. Equality leaves out the id.
 */
public class CustomizedStateListenerMetadataView implements Serializable {

	private Integer idCustomizedStateListenerMetadata;
	private String stateControlName;
	private String className;
	private AtivoInativo dmAtivo;

	public Integer getIdCustomizedStateListenerMetadata() {
		return idCustomizedStateListenerMetadata;
	}

	public void setIdCustomizedStateListenerMetadata(Integer idCustomizedStateListenerMetadata) {
		this.idCustomizedStateListenerMetadata = idCustomizedStateListenerMetadata;
	}

	public String getStateControlName() {
		return stateControlName;
	}

	public void setStateControlName(String stateControlName) {
		this.stateControlName = stateControlName;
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

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing getClass instead of using instanceof means a subclass instance never equals a
		// plain view, even with identical fields.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		CustomizedStateListenerMetadataView other = (CustomizedStateListenerMetadataView) obj;
		return Objects.equals(stateControlName, other.stateControlName)
				&& Objects.equals(className, other.className)
				&& Objects.equals(dmAtivo, other.dmAtivo);
	}

	/**
	 * The hash is built from mutable fields, so changing any of the three while the view sits in a
	 * hash-based collection leaves it in its old bucket, where lookups miss it.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(stateControlName, className, dmAtivo);
	}
}
