/*
 * Sample listener registered under the name "Bean". Its before, after and finally hooks are keyed
 * by the target's method alias (empty, "some" or "void") or by "*". Each hook receives the
 * IntegrationContext first, followed by the intercepted call's arguments, and @Return marks the
 * parameter that receives the result. The interceptor creates one context for each call, so a
 * value that a before hook puts in the context can be read by that call's after hook.
 */
package com.belrifen.antara.integration;

@Integration("Bean")
public class IntegrationBean {

	@BeforeExecution
	public void metodo(IntegrationContext context, Parametro parametro) {
		
		System.out.println("Deveria executar antes...");
		
		// The "M" entry stored here is the value that outroMetodo prints from the same context
		// after the call returns.
		context.put("M", "algo");
		
		System.out.println("Parametro eh " + parametro);		
	}
	
	
	@AfterExecution
	public void outroMetodo(IntegrationContext context, @Return String retorno, Parametro parametro1, String parametro2, String parametro3) {
		
		System.out.println("Acho que devo executar depois, nao?");
		
		System.out.println("O retorno foi " + retorno);
		System.out.println("A mensagem foi " + context.get("M"));
		System.out.println("Parametro eh " + parametro1);
		System.out.println("Parametro eh " + parametro2);		
		System.out.println("Parametro eh " + parametro3);		
	}	
	
	@BeforeExecution("some")
	public void beforeSomeMethod(IntegrationContext context, String parametro1) {
		
		System.out.println("Eu executo antes...");
		
		System.out.println("Parametro eh " + parametro1);		
	}
	
	@AfterExecution("some")
	public void afterSomeMethod(IntegrationContext context, @Return String retorno) {
		
		System.out.println("Eu executo depois...");
		
		System.out.println("Retorno eh " + retorno);		
	}	
	
	@AfterExecution("void")
	public void afterVoidMethod(IntegrationContext context) {
		
		System.out.println("Eu executo depois...");
	}	
	
	@FinallyExecution("void")
	public void finallyVoidMethod(IntegrationContext context) {
		
		System.out.println("Eu executo beeeemmm depois e disparo excecao...");

		// The interceptor catches anything a listener's finallyCall throws and prints it, so this
		// exception never reaches the caller of voidMethod.
		throw new RuntimeException();
	}			
	
	@FinallyExecution("void")
	public void finallyVoidMethod2(IntegrationContext context) {
		
		System.out.println("Eu executo beeeemmm depois... e devo executar mesmo q uma excecao tenha sido disparada");

	}		


	@FinallyExecution("*")
	public void greatFinallyMethod(IntegrationContext context) {
		
		System.out.println("Eu devo executar para todos os metodos (Finally)");
	}	
	
	@AfterExecution("*")
	public void greatAfterMethod(IntegrationContext context) {
		
		System.out.println("Eu devo executar para todos os metodos (After)");
	}
	
	@BeforeExecution("*")
	public void greatBeforeMethod(IntegrationContext context) {
		
		System.out.println("Eu devo executar para todos os metodos (Before)");
	}	
}
