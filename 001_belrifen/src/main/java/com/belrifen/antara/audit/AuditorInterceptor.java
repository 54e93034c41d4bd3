package com.belrifen.antara.audit;

import com.belrifen.antara.enums.Action;
import com.belrifen.system.AntaraContext;
import com.belrifen.system.Request;

import java.io.Serializable;
import java.util.Date;

import javax.annotation.Resource;

import org.hibernate.EmptyInterceptor;
import org.hibernate.EntityMode;
import org.hibernate.SessionFactory;
import org.hibernate.type.EntityType;
import org.hibernate.type.Type;

/**
 * Interceptor responsável por fazer insert, update e delete no log
 * de auditoria.
 * Todas operações de insert, update e delete são passadas por este
 * interceptor.
 */
public class AuditorInterceptor extends EmptyInterceptor {

	private SessionFactory sessionFactory;

	@Resource
	private AuditManager auditManager;

	/**
	 * Intercepta um insert de uma entidade
	 */
	@Override
	public boolean onSave(Object entity, Serializable id, Object[] state,
			String[] propertyNames, Type[] types) {

		/*Quando houver uma auditoria configurada para esta entidade*/
		if (this.auditManager.isAuditEnabledFor(entity.getClass())) {

			// Builds the description before the username stamp is set below, so for inserts it
			// shows the usuarioStamp value from before the stamp.
			StringBuilder properties = extractPropertiesString(
					state, propertyNames, types);

			this.auditManager.audit(entity, id, properties.toString(), Action.INSERT);
		}

		// Runs for every entity, audited or not. The changed state array is what gets written to
		// the database.
		this.updateDataStamp(state, propertyNames);
		this.updateUsuarioStamp(state, propertyNames);

		// The state may have changed (usuarioStamp): true makes Hibernate copy it back to the entity,
		// else the flush finds the entity dirty and writes the old stamp over it.
		return true;
	}

	/**
	 * Monta a descrição das propriedades no formato "nome:valor, ".
	 * Para entidades associadas usa apenas o ID da entidade;
	 * coleções são ignoradas.
	 */
	private StringBuilder extractPropertiesString(Object[] state,
			String[] propertyNames, Type[] types) {

		StringBuilder properties = new StringBuilder();

		for (int i = 0; i < types.length; i++) {

			Type type = types[i];

			if (type.isEntityType()) {

				// An associated entity is written as its identifier, for example "customer:42", so
				// related objects are never loaded or traversed.
				String name = ((EntityType) type).getAssociatedEntityName();
				Serializable identifier = null;

				if (state[i] != null)
					identifier = this.sessionFactory.getClassMetadata(name)
							.getIdentifier(state[i], EntityMode.POJO);

				properties.append(propertyNames[i]).append(":").append(
						identifier).append(", ");
			} else if (type.isCollectionType()) {
			} else {

				// Uses each value's toString, and null is written as "null". Output looks like
				// "name:x, code:7, " and keeps the trailing separator.
				properties.append(propertyNames[i]).append(":").append(
						state[i]).append(", ");
			}
		}

		return properties;
	}

	@Override
	public boolean onFlushDirty(Object entity, Serializable id,
			Object[] currentState, Object[] previousState,
			String[] propertyNames, Type[] types) {

		/*Quando houver uma auditoria configurada para esta entidade*/
		if (this.auditManager.isAuditEnabledFor(entity.getClass())) {

			// Only the new state is recorded; the previous values are not kept.
			StringBuilder properties = extractPropertiesString(currentState, propertyNames, types);

			this.auditManager.audit(entity, id, properties.toString(), Action.UPDATE);
		}

		// Returns false even though the stamp is only applied on save, not on update.
		return super.onFlushDirty(entity, id, currentState, previousState,propertyNames, types);
	}

	/**
	 * Seta o data stamp do insert, quando vazio (ex.: os documentos leem a hora dele logo apos o save).
	 */
	private void updateDataStamp(Object[] state, String[] propertyNames) {
		for (int i = 0; i < propertyNames.length; i++) {
			if ("dataStamp".equals(propertyNames[i]) && state[i] == null) {
				state[i] = new Date();
				break;
			}
		}
	}

	/**
	 * Seta o usuario stamp antes de fazer o insert.
	 */
	private void updateUsuarioStamp(Object[] state, String[] propertyNames) {

		AntaraContext antaraContext = Request.getCurrentContext();
		// Without a request context or a username, such as on background threads, the stamp is
		// left unchanged.
		if (antaraContext == null)
			return;

		String username = antaraContext.getUsername();
		if (username == null)
			return;

		for (int i = 0; i < propertyNames.length; i++) {

			if ("usuarioStamp".equals(propertyNames[i])) {

				state[i] = username;
				break;
			}
		}
	}

	@Override
	public void onDelete(Object entity, Serializable id, Object[] state,
			String[] propertyNames, Type[] types) {

		/*Quando houver uma auditoria configurada para esta entidade*/
		if (this.auditManager.isAuditEnabledFor(entity.getClass()))
			this.auditManager.audit(entity, id, null, Action.DELETE);

		super.onDelete(entity, id, state, propertyNames, types);
	}

	public void setSessionFactory(SessionFactory sessionFactory) {

		this.sessionFactory = sessionFactory;
	}
}
