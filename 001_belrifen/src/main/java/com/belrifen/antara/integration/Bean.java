/*
 * Sample integration target. Its three methods are integration points under the name "Bean"; two
 * of them carry the aliases "some" and "void". Each method prints its arguments, and the first two
 * return fixed strings.
 */
package com.belrifen.antara.integration;

public class Bean {
	
	@IntegrationPoint("Bean")
	public String printMessageAndReturn(String message, Parametro p, String x) {
		
		System.out.println(p);
		System.out.println(message);

		return "retorno";
	}
	
	@IntegrationPoint(value="Bean", methodAlias="some")
	public String somethingElse(String message, String x) {
		
		System.out.println(message);
		System.out.println(x);
		
		return "retorno2";
	}
	
	@IntegrationPoint(value="Bean", methodAlias="void")
	public void voidMethod(String message) {
		
		System.out.println(message);
	}	

	
	
}
