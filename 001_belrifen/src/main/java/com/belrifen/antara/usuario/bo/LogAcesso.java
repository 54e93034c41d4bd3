/*
 * Records when users open and close programs, and answers queries on that access history. Opening
 * writes a new entry of type "E". Closing looks for the first open entry matching user, company,
 * program, host and session, stamps its end time, and creates an "S" entry if none matches. Write
 * failures are caught, the DAO is cleared and the error is logged, so the caller's operation is
 * not interrupted. Session id, and host address in the shorter overloads, come from the session
 * pool entry for the current request context, so every write path needs an active request.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.dao.LogAcessoDAO;
import com.belrifen.antara.usuario.domain.LogAcessoPrograma;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.usuario.report.LogAcessoProgramaFilter;
import com.belrifen.antara.usuario.report.LogAcessoProgramaView;
import com.belrifen.system.AntaraContext;
import com.belrifen.system.Request;
import com.belrifen.system.session.Session;
import com.belrifen.system.session.SessionPool;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.hibernate.Hibernate;

public class LogAcesso {
  
  @Resource(name = "logAcessoHibernateDAO")
  private LogAcessoDAO logAcessoDAO;
  
  @Resource
  private SessionPool sessionPool;
  
  private Logger log  = Logger.getLogger(LogAcesso.class);
  
  public void logAbertura(UsuarioAntara user, Empresa company, Programa program) {
    logAbertura(user, company, program, getSession().getHostAddress());
  }
  
  private Session getSession() {
    AntaraContext context = Request.getCurrentContext();
    Session session = sessionPool.getSession(context.getSessionId());
    return session;
  }

  public void logAbertura(UsuarioAntara user, Empresa company, Programa program, String hostAddress) {
    
    try {
      LogAcessoPrograma log = createLogAcessoPrograma(user, company, program, hostAddress, "E");
      logAcessoDAO.save(log);
      // Flushing here makes a write error surface inside the try, where it is caught and logged
      // instead of reaching the caller.
      logAcessoDAO.flush();
    }
    catch (RuntimeException e) {
      // Nao vamos piorar a situacao se a operacao de log quebrar
      logAcessoDAO.clear();
      this.log.error(e.getMessage(), e);
    }
    
  }

  private LogAcessoPrograma createLogAcessoPrograma(UsuarioAntara user, Empresa company, Programa program, String hostAddress, String dmTpAcesso) {
    LogAcessoPrograma log = new LogAcessoPrograma();
    log.setUsuario(user);
    log.setEmpresa(company);
    log.setPrograma(program);
    log.setDtAcesso(new Date());
    log.setHostAddress(hostAddress);
    log.setDmTpAcesso(dmTpAcesso);
    log.setUsuarioStamp(user.getNmUsuario());
    // This also reads the current session, so even the overloads taking an explicit host address
    // depend on a current request context.
    log.setSessionId(getSession().getSessionId());
    return log;
  }

  public void logFechamento(UsuarioAntara user, Empresa company, Programa program) {
    logFechamento(user, company, program, getSession().getHostAddress());
  }

  public void logFechamento(UsuarioAntara user, Empresa company, Programa program, String hostAddress) {
    
    try {
      LogAcessoPrograma log = logAcessoDAO.firstOpen(user, company, program, hostAddress, getSession().getSessionId());
      // With no matching open entry, a fresh "S" entry is built so the close is still recorded,
      // with both its access and end times set to now.
      if (log == null) log = createLogAcessoPrograma(user, company, program, hostAddress, "S");
      log.setDtAcessoFim(new Date());
      logAcessoDAO.save(log);
      logAcessoDAO.flush();
    }
    catch (RuntimeException e) {
      // Nao vamos piorar a situacao se a operacao de log quebrar
      logAcessoDAO.clear();
      this.log.error(e.getMessage(), e);
    }
  }

  public List<LogAcessoProgramaView> consultaLogAcessoPrograma(LogAcessoProgramaFilter filter) throws AntaraException {
    try {
      List<LogAcessoProgramaView> result = logAcessoDAO.consultaLogAcessoPrograma(filter);
      return result;
    }
    catch (RuntimeException e) {
      // Any runtime failure from the query is reported only as this business-rule message key.
      throw new BusinessRuleException("ERRO_AO_BUSCAR_MOVIMENTOS_DO_PERIODO", true);
    }
  }

  @AntaraTransactional(readOnly = true)
  public List<Programa> rankingAcessos(UsuarioAntara user) {
    List<Programa> result = logAcessoDAO.consultaMaisAcessados(user, 10);
    for (Programa programa : result) {
      // The language entries of each program are loaded inside the read-only transaction, so
      // callers can read them after it ends; at most 10 programs come back.
      Hibernate.initialize(programa.getProgramasIdiomas());
    }
    return result;
  }

  @AntaraTransactional(readOnly = true)
  public List<LogAcessoProgramaView> ultimosAcessos(UsuarioAntara user, Locale locale) {
    // At most 15 recent accesses are returned, and acessosSessao below uses the same limit for one
    // session.
    List<LogAcessoProgramaView> result = logAcessoDAO.consultaUltimosAcessados(user, locale, 15);
    return result;
  }

  @AntaraTransactional(readOnly = true)
  public List<LogAcessoProgramaView> acessosSessao(String sessionId, Locale locale) {
    List<LogAcessoProgramaView> result = logAcessoDAO.consultaAcessosSessao(sessionId, locale, 15);
    return result;
  }
  
}
