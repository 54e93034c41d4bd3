package com.belrifen.antara.exceptions;

import com.belrifen.antara.exceptions.service.RegistroAlteradoFactory;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

import org.hibernate.HibernateException;
import org.springframework.core.NestedRuntimeException;
import org.springframework.dao.CannotAcquireLockException;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.orm.hibernate3.HibernateOptimisticLockingFailureException;

/**
 * Class utilizada para converter as exceções do spring para o padrão utilizado pelo sistema.
 *
 *
 */
@AntaraService
public class SpringExceptionConverter {
 
    @Resource
    private RegistroAlteradoFactory registroAlteradoFactory;

    /**
     * Método responsável por converter as exceções do spring.
     *
     * @param springException - Exceção de runtime a ser convertida.
     * @return AntaraException - Exceção do sistema.
     */
    public AntaraException convert(NestedRuntimeException springException) {
        if (springException instanceof HibernateOptimisticLockingFailureException) {
            HibernateOptimisticLockingFailureException exception = (HibernateOptimisticLockingFailureException) springException;

            // Optimistic locking failures become a "record changed" exception built by the
            // injected factory, so the caller can report a concurrent edit.
            return registroAlteradoFactory.createRegistroAlteradoException(exception);
        } else if (springException instanceof CannotAcquireLockException) {
            // Lock contention is reported as a business rule with a fixed message key, telling the
            // user to wait and retry.
            return new BusinessRuleException("REGISTRO_ESTA_SENDO_UTILIZADO_PELO_REPROCESSAMENTO_AUTOMATICO_POR_FAVOR_AGUARDE_E_TENTE_NOVAMENTE_EM_ALGUNS_INSTANTES", true);
        } else if (springException instanceof DataIntegrityViolationException) {

            // Only integrity violations caused by a Hibernate exception are converted; any other
            // cause returns null and falls through to the generic data access handling below.
            IntegrityException integrityException = errConstraint((DataIntegrityViolationException) springException);
            
            if(integrityException != null){
                return integrityException;
            }
        }
        // Reached also by integrity violations that could not be converted, since
        // DataIntegrityViolationException is a DataAccessException.
        if (springException instanceof DataAccessException) {
            return new PersistenceMechanismException(DefaultMessages.get("ERRO_AO_EXECUTAR") + " "
                    + springException.getMessage());
        } 

        // Fallback for Spring exceptions outside the data access hierarchy; only the message text
        // is kept.
        return new AntaraException(springException.getMessage());
    }
    
    
    /**
     * Método estratégia foi utilizado para tentar tratar somente a exceção de CONSTRAINT dentro do framework.
     *
     * @param e - Exceção da camada de persistencia do framework.
     * @return - IntegrityException - Exceção tratada ou null se não foi possível tratar a exceção.
     * @throws IntegrityException
     */
    private IntegrityException errConstraint(DataIntegrityViolationException e) throws IntegrityException {
        // The instanceof test already fails on null, so the null check adds no case of its own.
        if(e.getCause() != null && e.getCause() instanceof HibernateException){
            HibernateException hibernateException = (HibernateException) e.getCause();
            return HibernateExceptionConverter.buildIntegrityException(hibernateException);
        }
        
        return null;
    }
}
