/*
 * Immutable, serializable description of one task argument. The shorter constructors default the
 * type to String and mandatory to false.
 */
package com.belrifen.system.automation;

import java.io.Serializable;

/**
 * Descricao de um argumento de RunnableTask: posicao, nome mostrado, tipo esperado e obrigatoriedade.
 */
public class RunnableTaskParameter implements Serializable {
	private static final long serialVersionUID = -2407727260212155432L;

	/**
	 * Position of the argument in the args array passed to RunnableTask.run.
	 */
	private final int index;
	private final String name;
	private final Class<?> type;
	private final boolean mandatory;

	public RunnableTaskParameter(int index, String name) {
		this(index, name, String.class, false);
	}

	public RunnableTaskParameter(int index, String name, boolean mandatory) {
		this(index, name, String.class, mandatory);
	}

	public RunnableTaskParameter(int index, String name, Class<?> type) {
		this(index, name, type, false);
	}

	public RunnableTaskParameter(int index, String name, Class<?> type, boolean mandatory) {
		this.index = index;
		this.name = name;
		this.type = type;
		this.mandatory = mandatory;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public Class<?> getType() {
		return type;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	@Override
	public String toString() {
		// Returns only the display name, so anything that renders this object as text shows just
		// the name, which may be null.
		return name;
	}
}
