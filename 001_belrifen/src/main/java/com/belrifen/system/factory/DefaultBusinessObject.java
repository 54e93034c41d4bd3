package com.belrifen.system.factory;

/**
 * Elemento registrado na Configuration: cria uma nova instancia da classe do objeto de negocio a cada pedido.
 */
public class DefaultBusinessObject {

	private final Class<?> boClass;

	public DefaultBusinessObject(Class<?> boClass) {
		this.boClass = boClass;
	}

	public Object createBO() {
		try {
			// Needs a no-argument constructor. Any reflection failure becomes
			// IllegalStateException naming the class.
			return boClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create " + boClass.getName(), e);
		}
	}
}
