package com.belrifen.system.automation.impl.bean;

import java.io.Serializable;

/**
 * Argumento gravado de uma tarefa agendada: o valor vai para a posicao index dos argumentos de RunnableTask.run.
 */
public class ActionParameter implements Serializable {
	private static final long serialVersionUID = 6614950349385245329L;

	/**
	 * Zero-based position in the arguments of RunnableTask.run. value is passed there as a raw
	 * string.
	 */
	private int index;
	private String parameter;
	private String value;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
