/*
 * Decides, for each service call, whether it may proceed. Listed service.method pairs pass at
 * once. While blocked, callers whose context's isBelrifen is false get a BusinessRuleException.
 * Otherwise a call passes only when the injected SessionPool knows the context's session id, and
 * that session's last access time is then refreshed. block and unblock flip the one flag read by
 * every check on this instance.
 */
package com.belrifen.system;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.session.Session;
import com.belrifen.system.session.SessionPool;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.DateTime;

public class LicenseControlMechanism {

  private static final String DOT = ".";

  @Resource
  private SessionPool sessionPool;

  private boolean blocked;
  /**
   * Keys are serviceName + "." + methodName, such as sessionPool.exists, and are matched exactly
   * and case-sensitively.
   */
  private Set<String> bypassMethods = new HashSet<String>();

  public LicenseControlMechanism() {

    // These pairs are checked before the block flag, so login and session calls still go through
    // while blocked.
    this.bypassMethods.add("UsuarioBO" + DOT + "checkLogin");
    this.bypassMethods.add("UsuarioBO" + DOT + "get");
    this.bypassMethods.add("UsuarioBO" + DOT + "isExpiredPasswordEnabled");
    this.bypassMethods.add("ServerBO" + DOT + "companyDateTime");
    this.bypassMethods.add("ServerBO" + DOT + "isSessionActive");
    this.bypassMethods.add("sessionPool" + DOT + "createSession");
    this.bypassMethods.add("sessionPool" + DOT + "canStartNewSession");
    this.bypassMethods.add("sessionPool" + DOT + "exists");
    this.bypassMethods.add("sessionPool" + DOT + "releaseAllSessions");
    this.bypassMethods.add("sessionPool" + DOT + "createAdminSession");
    this.bypassMethods.add("sessionPool" + DOT + "getSessionsOf");
    this.bypassMethods.add("loginServiceImpl" + DOT + "checkLogin");
    this.bypassMethods.add("loginServiceImpl" + DOT + "get");
    this.bypassMethods.add("antaraMailServiceFacade" + DOT + "listUnreadInboxHeaders");
    this.bypassMethods.add("exceptionOverviewFacade" + DOT + "registerException");
    this.bypassMethods.add("integrationTestController" + DOT + "runIt");
    this.bypassMethods.add("loginRequestService" + DOT + "createNewSession");
    this.bypassMethods.add("loginRequestService" + DOT + "existsOpenedSessions");
    this.bypassMethods.add("loginRequestService" + DOT + "releaseSessions");
  }

  public boolean checkLicense(String serviceName, String methodName, AntaraContext context) {
    // For example, checkLicense("ServerBO", "isSessionActive", ctx) builds
    // "ServerBO.isSessionActive", finds it, and returns true without reading ctx.
    if (this.bypassMethods.contains(serviceName + DOT + methodName)) {
      return true;
    }

    if (this.isBlocked() && !context.isBelrifen()) {
      String txtMessage =
          DefaultMessages.get("ANTARA_BLOQUEADO_FAVOR_CONTATE_O_ADMINISTRADOR");
      // A null username leaves the prefix empty, so the console line holds only the message.
      String nmUsuario =
          context.getUsername() == null ? "" : DefaultMessages.get("USUARIO") + ": "
              + context.getUsername() + " -> ";
      System.out.println("[AntaraBloqueado] " + nmUsuario + txtMessage);
      throw new BusinessRuleException(
          DefaultMessages.get("ANTARA_BLOQUEADO_FAVOR_CONTATE_O_ADMINISTRADOR"));
    }

    // Reached by calls that are not bypassed, whether unblocked or blocked with isBelrifen true.
    // An unknown session id yields false rather than an exception.
    Session session = this.sessionPool.getSession(context.getSessionId());
    if (session == null) {
      return false;
    }

    // Each passing check stamps the session with the current time.
    session.setLastAccessTime(new DateTime());
    return true;
  }

  public void block() {
    this.blocked = true;
  }

  public void unblock() {
    this.blocked = false;
  }

  public boolean isBlocked() {
    return this.blocked;
  }
}
