/*
 * JSON web service for an app whose sessions are tagged "BinLocationApp" in SessionPool. It opens
 * a session after a credential check and ends one by id. It also reports whether the user has any
 * open, releases them all after re-checking credentials, and lists the user's active companies.
 */
package com.belrifen.antara.android.service;

import com.belrifen.antara.android.domain.EmpresaRequestDTO;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.system.request.JsonWebService;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UserRequestDTO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.session.SessionPool;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
@JsonWebService
public class LoginRequestService {
	
	@Resource(name = "UsuarioBO")
	private UsuarioAntaraBO usuarioAntaraBO;
	
	@Resource
	private SessionPool sessionPool;
	
	public String createNewSession(UserRequestDTO userRequest) throws Exception {
		boolean loginOk = usuarioAntaraBO.checkLogin(userRequest.getUser(), userRequest.getPassword());

		if (loginOk) {
			UsuarioAntara userAntara = usuarioAntaraBO.get(userRequest.getUser());
			
			// Null goes in the two positions that GenericLoginRequestService fills with its
			// program label and "web-session", and the string createSession returns is passed back
			// as is.
			return sessionPool.createSession(userAntara, null, null, "BinLocationApp", userRequest.getUser());
		} else {
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("USUARIO_/_SENHA_INVALIDO").end());
		}
	}
	
	public void logoff(String sessionId) {
		sessionPool.releaseSession(sessionId);
	}
	
	public Boolean existsOpenedSessions(UserRequestDTO userRequest) {
		return sessionPool.exists(usuarioAntaraBO.get(userRequest.getUser()), "BinLocationApp");
	}
	
	public void releaseSessions(UserRequestDTO userRequest) {
		boolean loginOk;
		// checkLogin declares a checked exception. Runtime exceptions are rethrown unchanged and
		// checked ones are wrapped in RuntimeException, so callers see only unchecked failures.
		try {
			loginOk = usuarioAntaraBO.checkLogin(userRequest.getUser(), userRequest.getPassword());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (!loginOk) {
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("USUARIO_/_SENHA_INVALIDO").end());
		}
		// Only this user's sessions tagged BinLocationApp are released, and only after the
		// password has been accepted.
		sessionPool.releaseAllSessions(usuarioAntaraBO.get(userRequest.getUser()), "BinLocationApp");
	}
	
	/**
	 * The user is looked up by name; an unknown name returns an empty list instead of null.
	 */
	public List<EmpresaRequestDTO> getEmpresas(UserRequestDTO loginUserRest) {
		UsuarioAntara usuarioAntara = usuarioAntaraBO.getByNmUsuario(loginUserRest.getUser());
		if(usuarioAntara != null) {
			return getEmpresasLiberadas(usuarioAntara.getIdUsuario());
		}else {
			return new ArrayList<>();
		}		
	}
	
	/**
	 * Reloads the user by id and returns one DTO per company in situation "A", or an empty list
	 * for an unknown id.
	 */
	public List<EmpresaRequestDTO> getEmpresasLiberadas(Integer idUsuario) {
		UsuarioAntara usuarioAntara = usuarioAntaraBO.get(idUsuario);
		List<EmpresaRequestDTO> listUsuariosEmpresas = new ArrayList<>();
		if(usuarioAntara != null) {
			List<Empresa> listUsuariosEmpresasTodas = usuarioAntara.getUsuariosEmpresas();
			for (Empresa empresa : listUsuariosEmpresasTodas) {
				if("A".equals(empresa.getDmSituacao())) {
					listUsuariosEmpresas.add(new EmpresaRequestDTO(empresa));
				}
			}
		}
		return listUsuariosEmpresas;
	}

	
}
