/*
 * Turns a Hibernate optimistic locking failure into a RegistroAlteradoException whose message
 * names the table, entity class, last change time and last user of the row. The entity class and
 * id are taken from the failure, and the row is loaded through DaoManager. Its usuarioStamp and
 * dataStamp fields are then read by reflection.
 */
package com.belrifen.antara.exceptions.service;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.RegistroAlteradoException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.util.ReflectionUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.annotation.Resource;

import org.hibernate.metadata.ClassMetadata;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.springframework.orm.hibernate3.HibernateOptimisticLockingFailureException;

/**
 * Fabrica de RegistroAlteradoException que altera a menssagem
 * incluindo o nome da Classe e do usuário que provavelmente alterou
 * o registro.
 */
@AntaraService
public class RegistroAlteradoFactory {
    @Resource
	private DaoManager dao;
    
    /**
     * Returns the exception rather than throwing it. Any failure while building the detailed
     * message, such as an unknown class name, a missing stamp field or a failed cast, yields a
     * RegistroAlteradoException without detail.
     */
    @OpenSessionInView
    public RegistroAlteradoException createRegistroAlteradoException(HibernateOptimisticLockingFailureException exception) {
        try {
            String persistentClassName = exception.getPersistentClassName();
            Serializable id = (Serializable) exception.getIdentifier();
            Class persistentClass = Class.forName(persistentClassName);
            
            Object register = dao.load(persistentClass, id);
            ClassMetadata classMetadata = dao.getSessionFactory().getClassMetadata(persistentClass);
            // The cast expects the entity's metadata to be an AbstractEntityPersister, which
            // supplies the mapped table name.
            String tableName = ((AbstractEntityPersister)classMetadata).getTableName();
            
			String usuarioStamp = (String) ReflectionUtils.extractFieldValue(persistentClass, register, "usuarioStamp");
			// A missing user stamp prints as "-", while a null dataStamp makes the date formatting
			// throw and falls through to the plain exception.
			if(usuarioStamp == null) {
			    usuarioStamp = "-";
			}
			
            Date dataStamp = (Date) ReflectionUtils.extractFieldValue(persistentClass, register, "dataStamp");
            
            I18nMessage message = I18nMessage.create()
            	.concatI18n("REGISTRO_ESTA_SENDO_UTILIZADO_POR_OUTRO_USUARIO_POR_FAVOR_AGUARDE_E_TENTE_NOVAMENTE_EM_ALGUNS_INSTANTES")
            	.concat("\n\n").concatI18n("TABELA").concat(": ").concat(tableName)
                .concat("\n").concatI18n("CLASSE").concat(": ").concat(persistentClass.getSimpleName())
                .concat("\n").concatI18n("DATA_HORA_ALTERACAO").concat(": ").concat(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(dataStamp))
                .concat("\n").concatI18n("USUARIO_PROVAVEL").concat(": ").concat(usuarioStamp)
                .end();
            
            return new RegistroAlteradoException(message);
        } catch (Exception e) {
            return new RegistroAlteradoException();
        }
    }
}
