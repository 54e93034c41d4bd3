/*
 * Lets a task declare its arguments fluently and copy string arguments onto a target object. Each
 * parameter call adds one Parameter configured by the consumer. getParameters turns them into
 * descriptions indexed by declaration order, and build feeds args[i] to the i-th setter.
 */
package com.belrifen.system.automation;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * Descreve os argumentos de uma RunnableTask e os copia, na ordem declarada, para os setters de um objeto T.
 */
public class ObjectRunnableTask<T> {

	private final List<Parameter<T>> parameters = new ArrayList<Parameter<T>>();

	public ObjectRunnableTask<T> parameter(Consumer<Parameter<T>> definition) {
		Parameter<T> parameter = new Parameter<T>();
		definition.accept(parameter);
		parameters.add(parameter);
		return this;
	}

	public List<RunnableTaskParameter> getParameters() {
		List<RunnableTaskParameter> result = new ArrayList<RunnableTaskParameter>();
		for (int i = 0; i < parameters.size(); i++) {
			Parameter<T> parameter = parameters.get(i);
			result.add(new RunnableTaskParameter(i, parameter.name, parameter.type, parameter.mandatory));
		}
		return result;
	}

	public T build(T target, String... args) {
		for (int i = 0; i < parameters.size(); i++) {
			Parameter<T> parameter = parameters.get(i);
			// A null array or missing trailing arguments count as null. For example, with three
			// parameters and args {"a"}, the second and third setters receive null.
			String value = args != null && i < args.length ? args[i] : null;
			// A mandatory parameter rejects null, empty or blank text. Setters of earlier
			// parameters have already run by then, so the target may be partly filled when this
			// throws.
			if (parameter.mandatory && (value == null || value.trim().isEmpty())) {
				throw new IllegalArgumentException("Parameter " + i + " (" + parameter.name + ") is mandatory");
			}
			if (parameter.setter != null) {
				parameter.setter.accept(target, value);
			}
		}
		return target;
	}

	public static class Parameter<T> {
		private String name;
		private Class<?> type = String.class;
		private boolean mandatory;
		private BiConsumer<T, String> setter;

		/** name: chave de mensagem. */
		public Parameter<T> name(String name) {
			// The key is resolved once, when the parameter is defined, using the default locale.
			// An unknown key is kept as the name.
			this.name = DefaultMessages.get(name);
			return this;
		}

		public Parameter<T> name(I18nMessage name) {
			this.name = name.getResult();
			return this;
		}

		public Parameter<T> type(Class<?> type) {
			this.type = type;
			return this;
		}

		public Parameter<T> isMandatory() {
			this.mandatory = true;
			return this;
		}

		public Parameter<T> setter(BiConsumer<T, String> setter) {
			this.setter = setter;
			return this;
		}
	}
}
