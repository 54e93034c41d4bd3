/*
 * Server-side operations gathered in one bean. It reads and sets log4j levels for the root logger,
 * the com.belrifen logger and the volume-classification logger when that exists. It supplies the
 * server's current time, date and default time zone, and reads log files through a LogReaderType.
 * It also forwards session creation, lookup and company assignment to the injected SessionPool. A
 * company's log path comes from its ParametroGeral, fetched through the injected ParametroGeralBO.
 */
package com.belrifen.system;

import com.belrifen.antara.exceptions.RequiredFieldException;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.industrial.classificacao.bo.ClassificacaoVolumeLog;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.system.log.LogReader;
import com.belrifen.system.log.LogReaderType;
import com.belrifen.system.session.SessionPool;

import java.io.File;
import java.util.Date;
import java.util.TimeZone;

import javax.annotation.Resource;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class ServerBO {

  @Resource
  private ParametroGeralBO parametroGeralBO;
  @Resource
  private SessionPool sessionPool;

  public Level getAntaraLevel() {
    // getLevel returns only a level set directly on this logger, so null means the level is
    // inherited from an ancestor.
    return Logger.getLogger("com.belrifen").getLevel();
  }

  public Level getRootLevel() {
    return Logger.getRootLogger().getLevel();
  }

  /* Indica se o logger de classificacao de volumes existe */
  public boolean classificacaoVolumesLogExists() {
    return ClassificacaoVolumeLog.getLogger() != null;
  }

  public Level getClassificacaoVolumesLogLevel() {
    Logger logger = ClassificacaoVolumeLog.getLogger();
    // Returns null both when the logger is absent and when it has no level of its own.
    return logger != null ? logger.getLevel() : null;
  }

  public void setAntaraLevel(Level l) {
    // Passing null makes the logger inherit its parent's level again.
    Logger.getLogger("com.belrifen").setLevel(l);
  }

  public void setRootLevel(Level l) {
    Logger.getRootLogger().setLevel(l);
  }

  public void setClassificacaoVolumeLogLevel(Level l) {
    Logger logger = ClassificacaoVolumeLog.getLogger();
    if (logger != null) {
      logger.setLevel(l);
    }
  }

  public LocalDateTime companyLocalDateTime(Empresa empresa) {
    // The empresa argument is not read. The value is the server's current local time, and the same
    // holds for the two methods below.
    return new LocalDateTime();
  }

  public LocalDate companyLocalDate(Empresa empresa) {
    return new LocalDate();
  }

  public Date companyDateTime(Empresa empresa) {
    return new Date();
  }

  public boolean isOnline() {
    return true;
  }

  public String getLogFileName(Empresa empresa) {
    ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(empresa);
    // A missing ParametroGeral and a missing log path both raise the same RequiredFieldException.
    if (parametroGeral == null || parametroGeral.getNmCaminhoLog() == null) {
      throw new RequiredFieldException("CAMINHO_LOG");
    }
    return parametroGeral.getNmCaminhoLog();
  }

  public String readLog(Empresa empresa, LogReaderType logReaderType, int quantityToRead) {
    // The path is resolved through getLogFileName first, so a missing setting fails before any
    // file is opened. What quantityToRead counts depends on the reader that the type creates.
    File file = new File(getLogFileName(empresa));
    LogReader logReader = logReaderType.createReader(file);
    return logReader.read(quantityToRead);
  }

  /**
   * Same as the company variant, but takes the path directly and skips the ParametroGeral lookup.
   */
  public String readLog(String logFileName, LogReaderType logReaderType, int quantityToRead) {
    File file = new File(logFileName);
    LogReader logReader = logReaderType.createReader(file);
    return logReader.read(quantityToRead);
  }

  public boolean isSessionActive(String sessionId) {
    // LicenseControlMechanism lets this call through without a session check, so it can be used to
    // probe an expired session.
    return this.sessionPool.exists(sessionId);
  }

  public String createSession(UsuarioAntara usuarioAntara, String hostName, String hostAddress,
      String product, String userName) {
    return sessionPool.createSession(usuarioAntara, hostName, hostAddress, product, userName);
  }

  public void assignCompanyToSession(String sessionId, Empresa company) {
    this.sessionPool.assignCompany(sessionId, company);
  }

  public TimeZone getTimeZone() {
    return TimeZone.getDefault();
  }

}
