/*
 * Lets scripts create business objects by name through XMLBusinessFactory.
 */
package com.belrifen.system.script;

import com.belrifen.system.XMLBusinessFactory;

public class ServiceFactory {
	
	public Object create(String name){
		return XMLBusinessFactory.create(name);
	}
}
