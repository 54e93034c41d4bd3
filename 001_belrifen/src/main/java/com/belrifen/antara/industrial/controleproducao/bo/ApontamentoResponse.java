/*
 * Carries the outcome of one report validation: a Boolean verdict, up to two messages, an optional
 * entity of type T and a rest flag. Every constructor chains to the single-argument one, which
 * sets only response, and then fills its own fields. Forms without a flag argument set it to
 * false, except the (response) and (response, msg) forms, which leave it null. The result type is
 * attached afterwards through configResultType and drives isForaFluxo and isForaSequencia.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import java.io.Serializable;

/**
 * Classe resposta de uma validação
 *
 * @param <T>
 *            Qualquer entidade
 * 
 */
public class ApontamentoResponse<T> implements Serializable {

	/**
	 * Resposta da validação
	 */
	private Boolean response;

	/**
	 * Mensagem exibida
	 */
	private String msg;

	/**
	 * Mensagem2 exibida
	 */
	private String msg2;

	/**
	 * Informe Aberto
	 */
	private T bean;

	/**
	 * Left null by the (response) and (response, msg) constructors; its getter reports null as
	 * false.
	 */
	private Boolean repousoNaoRespeitado;
	
	/**
	 * Set only through configResultType; while it is null, both isForaFluxo and isForaSequencia
	 * return false.
	 */
	private ResultType resultType;

	// ================================================================================================
	//
	// Parte I - Métodos Construtores
	//
	// ================================================================================================
	/**
	 * 
	 * @param response
	 */
	public ApontamentoResponse(final Boolean response) {
		this.response = response;
	}

	/**
	 * 
	 * @param response
	 */
	public ApontamentoResponse(final Boolean response, final String msg) {
		this(response);
		this.msg = msg;
	}

	public ApontamentoResponse(final Boolean response, final String msg, final Boolean repousoNaoRespeitado, final T bean) {
		this(response);
		this.msg = msg;
		this.repousoNaoRespeitado = repousoNaoRespeitado;
		this.bean = bean;
	}

	/**
	 * 
	 * @param response
	 * @param msg
	 * @param msg2
	 */
	public ApontamentoResponse(final Boolean response, final String msg, final String msg2) {
		this(response);
		this.msg = msg;
		this.msg2 = msg2;
		this.repousoNaoRespeitado = false;
	}

	public ApontamentoResponse(final Boolean response, final String msg, final String msg2, final Boolean repousoNaoRespeitado) {
		this(response);
		this.msg = msg;
		this.msg2 = msg2;
		this.repousoNaoRespeitado = repousoNaoRespeitado;
	}

	/**
	 * 
	 * @param response
	 * @param msg
	 * @param bean
	 */
	public ApontamentoResponse(final Boolean response, final String msg, final T bean) {
		this(response, msg);
		this.bean = bean;
		this.repousoNaoRespeitado = false;
	}

	public ApontamentoResponse(final Boolean response, final String msg, final T bean, final Boolean repousoNaoRespeitado) {
		this(response, msg);
		this.bean = bean;
		this.repousoNaoRespeitado = repousoNaoRespeitado;
	}

	public ApontamentoResponse(final Boolean response, final T bean) {
		this(response);
		this.bean = bean;
		this.repousoNaoRespeitado = false;
	}

	/**
	 * @return msg2
	 */
	public String getMsg2() {
		return this.msg2;
	}

	/**
	 * @param msg2
	 */
	public void setMsg2(final String msg2) {
		this.msg2 = msg2;
	}

	/**
	 * @return msg
	 */
	public String getMsg() {
		return this.msg;
	}

	/**
	 * @param msg
	 */
	public void setMsg(final String msg) {
		this.msg = msg;
	}

	/**
	 * @return response
	 */
	public Boolean getResponse() {
		return this.response;
	}

	/**
	 * @param response
	 */
	public void setResponse(final Boolean response) {
		this.response = response;
	}

	/**
	 * @return the bean
	 */
	public T getBean() {
		return bean;
	}

	/**
	 * @param bean
	 *            the bean to set
	 */
	public void setBean(T bean) {
		this.bean = bean;
	}

	/**
	 * @param repousoNaoRespeitado
	 *            the repousoNaoRespeitado to set
	 */
	public void setRepousoNaoRespeitado(Boolean repousoNaoRespeitado) {
		this.repousoNaoRespeitado = repousoNaoRespeitado;
	}

	/**
	 * @return the repousoNaoRespeitado
	 */
	public Boolean getRepousoNaoRespeitado() {
		// Null is read as false, so callers get a definite value even from the constructors that
		// never set the flag.
		return repousoNaoRespeitado == null ? false : repousoNaoRespeitado;
	}
	
	/**
	 * Returns this so the type can be set inline at creation, e.g. new
	 * ApontamentoResponse<>(false, msg).configResultType(ResultType.FORA_FLUXO).
	 */
	public ApontamentoResponse<T> configResultType(ResultType resultType) {
		this.resultType = resultType;
		return this;
	}
	
	public boolean isForaFluxo() {
		// Compared by identity, which is enough for enum constants.
		return this.resultType == ResultType.FORA_FLUXO;
	}
	
	public boolean isForaSequencia() {
		return this.resultType == ResultType.FORA_SEQUENCIA;
	}
}
