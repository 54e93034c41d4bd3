/*
 * Contract for a selectable named part that builds text from a MaterialHolder and a string.
 */
package com.belrifen.antara.util.scripts;

import java.io.Serializable;

public interface NameGenerator extends Serializable{

	public boolean isSelected();
	
	public void setSelected(boolean valor);
	
	public String getName();

	public String append(MaterialHolder materialHolder, String thousander);
	
}
