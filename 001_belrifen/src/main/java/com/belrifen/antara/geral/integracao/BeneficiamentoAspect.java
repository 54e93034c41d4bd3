/*
 * Wraps each call to BeneficiamentoBO.save that takes a Beneficiamento argument. When the company
 * has recipients for mail type A015, it sends an email after the save with the pessoaProcedencia
 * codes. Before saving, it loads the stored copy by id and evicts it, so the old state can be
 * compared afterwards. Both branches run the real save through pjp.proceed and return its result
 * unchanged.
 */
package com.belrifen.antara.geral.integracao;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.usuario.bo.UsuarioTipoMailBO;
import com.belrifen.antara.usuario.domain.UsuarioTipoMail;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.venda.beneficiamento.domain.Beneficiamento;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@Aspect
public class BeneficiamentoAspect {
		
		@Resource private DaoManager dao;
		@Resource private Email email;
		@Resource private UsuarioTipoMailBO usuarioTipoMailBO;

	    /**
	     * args(beneficiamento) binds the single argument and limits matches to save calls with
	     * exactly one Beneficiamento-compatible argument.
	     */
	    @Around("execution(* com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO.save(..)) && args(beneficiamento)")	    
	    public Beneficiamento aroundSave(ProceedingJoinPoint pjp, Beneficiamento beneficiamento) throws Throwable 
	    {
						
			List<UsuarioTipoMail> listUsuarioTipoMail=usuarioTipoMailBO.getUsuarioTipoMail(beneficiamento.getEmpresa(), TipoMailEnum.A015_BENEF_ALTERA_PESSOA_PROCEDENCIA);
			
			if(listUsuarioTipoMail!=null && listUsuarioTipoMail.size()>0)
			{				
				Beneficiamento oldBeneficiamento= null;
				// A record without an id has no stored copy, so only the current code is reported
				// for it.
				if(beneficiamento.getIdBeneficiamento()!=null)
				{
					oldBeneficiamento=dao.get(Beneficiamento.class, beneficiamento.getIdBeneficiamento());				
					dao.evict(oldBeneficiamento);
				}
				
				// If the save throws, the exception propagates and no mail is sent.
				Beneficiamento benSave=(Beneficiamento) pjp.proceed();
	    		
				// The id is read from the argument after the save has run. Whenever recipients
				// exist, the mail is sent whether or not the person changed.
				String msg= "idBeneficiamento: "+beneficiamento.getIdBeneficiamento();
				msg+="<br>Data hora: "+DateTimeFormat.shortDateTime().print(new LocalDateTime());
				// The old-code line is added only when the stored copy had a person and equals
				// says it differs from the new one. A null new person after a non-null old one
				// therefore counts as a change.
				if(oldBeneficiamento!=null && oldBeneficiamento.getPessoaProcedencia()!=null && !oldBeneficiamento.getPessoaProcedencia().equals(beneficiamento.getPessoaProcedencia()) )
				{
					msg+="<br>cdPessoaProcedenciaAntigo : "+(oldBeneficiamento.getPessoaProcedencia()!=null ? oldBeneficiamento.getPessoaProcedencia().getCdPessoa():"null");
				}
				msg+="<br>cdPessoaProcedenciaAtual : "+(beneficiamento.getPessoaProcedencia()!=null ? beneficiamento.getPessoaProcedencia().getCdPessoa():"null");				
				
				// The mail goes to the company's cdEmpresa with subject "Beneficiamento" and an
				// empty final argument.
				email.enviaMail(beneficiamento.getEmpresa().getCdEmpresa(), TipoMailEnum.A015_BENEF_ALTERA_PESSOA_PROCEDENCIA,
	    				msg, "Beneficiamento", "");					
				
				return benSave;
			}else
			{
				return (Beneficiamento) pjp.proceed();
			}
			
	    }
}
