/*
 * Contract for login checks: credential verification, user lookup by name, and whether a user may
 * use a program within a company, with the program given by id, by code or through a request DTO.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UserRequestDTO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

public interface LoginService {

  boolean checkLogin(String nmUsuario, String password);

  UsuarioAntara get(String nmUsuario);

  boolean permiteAcesso(Empresa empresa, UsuarioAntara usuarioAntara, long idPrograma);

  boolean permiteAcesso(Empresa empresa, UsuarioAntara usuarioAntara, String cdPrograma);

  boolean permiteAcessoPrograma(UserRequestDTO usuario);

}
