/*
 * A CustomizingView node that also carries a class name. It fires a "className" change when that
 * is set and formats as "descricao | className", with null parts printed empty.
 */
package com.belrifen.antara.system.metadata.domain;

public class CustomizingChildView extends CustomizingView {
	
	private String className;
	
	public String getClassName() {
		return className;
	}
	
	public void setClassName(String className) {
		String oldValue = this.className;
		this.className = className;
        this.changeSupport.firePropertyChange("className", oldValue, className);
	}

	@Override
	public String toFormattedString() {
		String value = (getDescricao() == null) ? "" : getDescricao();
		// Example: descricao null and className "A" give " | A".
		return value.concat(" | ").concat((className == null) ? "" : className);
	}

}
