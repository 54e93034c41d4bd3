/*
 * Maps an EnumDomain enum to a VARCHAR column by its code. Hibernate first passes the enumClass
 * parameter, then reads and binds values through nullSafeGet and nullSafeSet. Constants are
 * treated as immutable, so no copying is done.
 */
package com.belrifen.framework.persistence.hibernate;

import com.belrifen.domain.EnumDomain;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Properties;

import org.hibernate.HibernateException;
import org.hibernate.usertype.ParameterizedType;
import org.hibernate.usertype.UserType;

/**
 * Grava um enum EnumDomain pelo seu codigo (getValue), ex.: SimNao.SIM como "S"; um codigo sem
 * constante le como null, como os metodos value(String) dos enums. Nos .hbm.xml: type com o parametro enumClass.
 */
public class EnumDomainUserType implements UserType, ParameterizedType {

	private Class<? extends Enum<?>> enumClass;

	@SuppressWarnings("unchecked")
	@Override
	public void setParameterValues(Properties parameters) {
		String className = parameters.getProperty("enumClass");
		try {
			// Resolved by the current thread's context class loader; an unknown name fails mapping
			// setup with a HibernateException.
			enumClass = (Class<? extends Enum<?>>) Class.forName(className, true, Thread.currentThread().getContextClassLoader());
		} catch (ClassNotFoundException e) {
			throw new HibernateException("Enum nao encontrado: " + className, e);
		}
	}

	@Override
	public int[] sqlTypes() {
		return new int[] { Types.VARCHAR };
	}

	@Override
	public Class<?> returnedClass() {
		return enumClass;
	}

	@Override
	public Object nullSafeGet(ResultSet rs, String[] names, Object owner) throws SQLException {
		String value = rs.getString(names[0]);
		if (value == null) {
			return null;
		}
		for (Enum<?> constant : enumClass.getEnumConstants()) {
			// The column value is trimmed first, so a fixed-width column that pads "S" to "S  "
			// still matches the constant whose code is "S".
			if (value.trim().equals(((EnumDomain) constant).getValue())) {
				return constant;
			}
		}
		return null;
	}

	@Override
	public void nullSafeSet(PreparedStatement st, Object value, int index) throws SQLException {
		if (value == null) {
			st.setNull(index, Types.VARCHAR);
		} else {
			st.setString(index, ((EnumDomain) value).getValue());
		}
	}

	@Override
	public boolean equals(Object x, Object y) {
		// Identity is enough because each enum constant is a single instance.
		return x == y;
	}

	@Override
	public int hashCode(Object x) {
		return x.hashCode();
	}

	/**
	 * Constants are immutable, so the same instance serves as its own copy, cache entry and merge
	 * result.
	 */
	@Override
	public Object deepCopy(Object value) {
		return value;
	}

	@Override
	public boolean isMutable() {
		return false;
	}

	@Override
	public Serializable disassemble(Object value) {
		return (Serializable) value;
	}

	@Override
	public Object assemble(Serializable cached, Object owner) {
		return cached;
	}

	@Override
	public Object replace(Object original, Object target, Object owner) {
		return original;
	}
}
