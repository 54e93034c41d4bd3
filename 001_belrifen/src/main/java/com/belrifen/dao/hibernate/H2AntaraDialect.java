package com.belrifen.dao.hibernate;

import org.hibernate.Hibernate;
import org.hibernate.dialect.H2Dialect;
import org.hibernate.dialect.function.SQLFunctionTemplate;

/**
 * Dialeto do H2 2.x, banco embutido que substitui o SQL Server (HIBERNATE_DIALECT em antara.properties).
 */
public class H2AntaraDialect extends H2Dialect {

	public H2AntaraDialect() {
		super();
		// str() do HQL: no H2 2.x "cast(x as char)" tem um caractere so.
		registerFunction("str", new SQLFunctionTemplate(Hibernate.STRING, "cast(?1 as varchar)"));
	}

	/**
	 * true e false do HQL: o H2 2.x nao compara BOOLEAN com 0 e 1.
	 */
	@Override
	public String toBooleanValueString(boolean bool) {
		// Hibernate writes these words directly into the SQL as the literals true and false.
		return String.valueOf(bool);
	}

	/**
	 * O H2 2.x recusa null na coluna identity: a coluna fica fora do insert.
	 */
	@Override
	public String getIdentityInsertString() {
		// A null here makes Hibernate leave the identifier column and its value out of the insert,
		// so the database assigns the key.
		return null;
	}
}
