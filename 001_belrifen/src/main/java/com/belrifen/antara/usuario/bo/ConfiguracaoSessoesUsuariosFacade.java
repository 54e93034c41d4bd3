/*
 * Replaces a user's multiple-session restriction: only the id of the given user is used to reload
 * the stored instance, which then gets the new restriction and is saved through DaoManager.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.usuario.domain.RestricaoMultiplasSessoes;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ConfiguracaoSessoesUsuariosFacade {
  
  @Resource
  private DaoManager dao;
  
  public void alteraRestricaoSessoesUsuario(UsuarioAntara user, RestricaoMultiplasSessoes restricao) {
    UsuarioAntara carregado = dao.load(UsuarioAntara.class, user.getIdUsuario());
    carregado.setRestricaoMultiplasSessoes(restricao);
    dao.save(carregado);
  }

}
