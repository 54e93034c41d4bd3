/*
 * Lists the template method kinds with stored codes and message keys, and maps each kind to its
 * MethodTemplate implementation.
 */
package com.belrifen.antara.system.template.text;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TypeMethodsTemplate implements EnumDomain{

	IF_NULL("1","IF_NULL"),
	NOT_NULL("2","NOT_NULL"),
	IF("3","IF");

	private final String value;
	private final String meaning;


	private TypeMethodsTemplate(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

	/**
	 * Builds a new instance on every call; each constant has a case, so none of them reaches the
	 * null default.
	 */
	public MethodTemplate getMethodTemplate(){
		switch (this) {
		case IF_NULL:
			return  new IfNullMethodTemplate();
		case NOT_NULL:
			return new NotNullMethodTemplate();
		case IF:
			return new IfMethodTemplate();
		default:
			return null;
		}

	}
}
