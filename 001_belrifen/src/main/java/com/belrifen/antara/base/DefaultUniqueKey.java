package com.belrifen.antara.base;

/**
 * Key of a record held by a user: the record id within an entity class. Two keys are equal when
 * they name the same record of the same class, whoever the user, so a second user is blocked.
 */
public abstract class DefaultUniqueKey implements Key {

	private static final long serialVersionUID = 1L;

	protected final String id;
	protected final String user;
	protected final Class<?> klass;

	public DefaultUniqueKey(String id, String user, Class<?> klass) {
		this.id = id;
		this.user = user;
		this.klass = klass;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getUser() {
		return user;
	}

	public Class<?> getKlass() {
		return klass;
	}

	@Override
	public int hashCode() {
		// User is left out, as in equals. Example: id "7" hashes to 55, giving 1705 plus the hash
		// of the class name.
		return 31 * (id == null ? 0 : id.hashCode()) + (klass == null ? 0 : klass.getName().hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof DefaultUniqueKey)) {
			return false;
		}
		DefaultUniqueKey other = (DefaultUniqueKey) obj;
		// Classes are compared by identity, so same-named classes from different class loaders
		// give different keys.
		return (id == null ? other.id == null : id.equals(other.id)) && klass == other.klass;
	}
}
