/*
 * Spring controller, also exposed as a JSON web service, that answers POST calls for a generic
 * login flow. It checks a user's access to a program, fetches a user, opens a web session, and
 * lists the active companies a user may use. Each handler runs inside OpenSessionInView and looks
 * things up through UsuarioAntaraBO and ProgramaBO. SessionPool holds the sessions that
 * createNewSession opens and that a denied access check releases.
 */
package com.belrifen.antara.android.service;

import com.belrifen.antara.android.domain.EmpresaRequestDTO;
import com.belrifen.antara.android.domain.GenericUserRequestDTO;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.system.request.JsonWebService;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.system.session.SessionPool;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@AntaraService
@JsonWebService
@Controller
public class GenericLoginRequestService {

	@Resource(name = "UsuarioBO")
	private UsuarioAntaraBO usuarioAntaraBO;

	@Resource(name = "ProgramaBO")
	private ProgramaBO programaBO;

	@Resource
	private SessionPool sessionPool;


	@OpenSessionInView
	@RequestMapping(value = "/genericController/usuarioHasAcessoPrograma", method = RequestMethod.POST)
	@ResponseBody
	public String usarioHasAcessoPrograma(GenericUserRequestDTO userRequest) {
		Programa programa = programaBO.findByCode(userRequest.getCdPrograma());
		UsuarioAntara usuario = usuarioAntaraBO.get(userRequest.getUser());

		// Access is decided by looking the program up again by its name together with the user's
		// id; a null result means the user has no access to it.
		Programa encontrado = programaBO.getPrograma(programa.getNmPrograma(), usuario.getIdUsuario());
		if (encontrado == null) {
			// On denial the user's sessions are released through the one-argument
			// releaseAllSessions before the plain-text NO goes back; granted access answers OK.
			sessionPool.releaseAllSessions(usuario);
			return "NO";
		}else {
			return "OK";
		}
	}

	@OpenSessionInView
	@RequestMapping(value = "/genericController/getUsuario", method = RequestMethod.POST)
	@ResponseBody
	public UsuarioAntara getUsuario(String username) {
		UsuarioAntara usuario = usuarioAntaraBO.get(username);
		return usuario;
	}


	@OpenSessionInView
	@RequestMapping(value = "/genericController/createNewSession", method = RequestMethod.POST)
	@ResponseBody
	public String createNewSession(GenericUserRequestDTO userRequest) throws Exception {
		boolean loginOk = usuarioAntaraBO.checkLogin(userRequest.getUser(), userRequest.getPassword());

		if (loginOk) {
			UsuarioAntara userAntara = usuarioAntaraBO.get(userRequest.getUser());
			Programa programa = programaBO.findByCode(userRequest.getCdPrograma());
			// The session label is the program code plus the last dot-separated part of the
			// program name: a name a.b.Cadastro with code 841 becomes "841 - Cadastro". A name
			// with no dots is used whole.
			String[] nmSplitted = programa.getNmPrograma().split("\\.");
			String finalNameClass = nmSplitted[nmSplitted.length - 1];

			finalNameClass = programa.getCdPrograma() + " - " + finalNameClass;
			// Sessions the user already holds under this label are released first, so a new login
			// replaces any earlier one for the same program. The label is passed twice to
			// createSession, along with "web-session" and the user name, and the returned string
			// is the response body.
			sessionPool.releaseAllSessions(userAntara, finalNameClass);
			return sessionPool.createSession(userAntara, finalNameClass, "web-session", finalNameClass, userRequest.getUser());
		} else {
			// Wrong credentials raise an internationalized business exception instead of returning
			// a value.
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("USUARIO_/_SENHA_INVALIDO").end());
		}
	}

	@RequestMapping(value = "/genericController/getEmpresas", method = RequestMethod.POST)
	@ResponseBody
	@OpenSessionInView
	public List<EmpresaRequestDTO> getEmpresas(GenericUserRequestDTO loginUserRest) {
		// The user is found by name; an unknown name yields an empty list rather than null.
		UsuarioAntara usuarioAntara = usuarioAntaraBO.getByNmUsuario(loginUserRest.getUser());
		if (usuarioAntara != null) {
			return getEmpresasLiberadas(usuarioAntara.getIdUsuario());
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Reloads the user by id and keeps only companies whose situation is "A"; a null user gives an
	 * empty list.
	 */
	private List<EmpresaRequestDTO> getEmpresasLiberadas(Integer idUsuario) {
		UsuarioAntara usuarioAntara = usuarioAntaraBO.get(idUsuario);
		List<EmpresaRequestDTO> listUsuariosEmpresas = new ArrayList<>();
		if (usuarioAntara != null) {
			List<Empresa> listUsuariosEmpresasTodas = usuarioAntara.getUsuariosEmpresas();
			for (Empresa empresa : listUsuariosEmpresasTodas) {
				if ("A".equals(empresa.getDmSituacao())) {
					listUsuariosEmpresas.add(new EmpresaRequestDTO(empresa));
				}
			}
		}
		return listUsuariosEmpresas;
	}

}
