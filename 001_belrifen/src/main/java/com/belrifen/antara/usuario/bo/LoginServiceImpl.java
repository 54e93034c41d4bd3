/*
 * Implements LoginService by delegating to the UsuarioBO and ProgramaBO beans. The two
 * permiteAcesso overloads resolve the program by id or by code, then grant access when the user's
 * permission list for that company and program is not empty. permiteAcessoPrograma takes a
 * different path: it finds the program by code and grants access only if ProgramaBO.getPrograma,
 * given that program's name, the code and the user's id, returns a program.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UserRequestDTO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.usuario.domain.UsuarioEmpresaPrograma;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class LoginServiceImpl implements LoginService {

  @Resource(name = "UsuarioBO")
  private UsuarioAntaraBO usuarioAntaraBO;

  @Resource(name = "ProgramaBO")
  private ProgramaBO programaBO;

  @Override
  public boolean checkLogin(String nmUsuario, String password) {
    return usuarioAntaraBO.checkLogin(nmUsuario, password);
  }

  @Override
  public UsuarioAntara get(String nmUsuario) {
    return usuarioAntaraBO.get(nmUsuario);
  }

  @Override public boolean permiteAcesso(Empresa empresa, UsuarioAntara usuarioAntara, long idPrograma) {
    Programa programa = programaBO.get(idPrograma);
    List<UsuarioEmpresaPrograma> programPermissions = usuarioAntaraBO.getProgramPermissions(usuarioAntara, empresa, programa);
    // A null or empty permission list means access is denied.
    return programPermissions != null && programPermissions.size() > 0;
  }

  @Override public boolean permiteAcesso(Empresa empresa, UsuarioAntara usuarioAntara, String cdPrograma) {
    Programa programa = programaBO.findByCode(cdPrograma);
    List<UsuarioEmpresaPrograma> programPermissions = usuarioAntaraBO.getProgramPermissions(usuarioAntara, empresa, programa);
    return programPermissions != null && programPermissions.size() > 0;
  }

  @Override public boolean permiteAcessoPrograma(UserRequestDTO userDTO) {
    UsuarioAntara usuario = usuarioAntaraBO.get(userDTO.getUser());
    Programa   programa = programaBO.findByCode(userDTO.getCdPrograma());

    if(programa != null) {
      // The user named in the DTO must exist, since its id is read here without a null check.
      programa = programaBO.getPrograma(programa.getNmPrograma(), userDTO.getCdPrograma(), usuario.getIdUsuario());
      return programa != null ? true : false;
    } else {
      // An unknown program code denies access without the user being checked at all.
      return false;
    }

  }




}
