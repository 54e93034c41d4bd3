/*
 * Links and unlinks users and Balanca records through UsuarioBalanca rows, first checking that
 * both arguments are present.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.usuario.dao.UsuarioBalancaDAO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.usuario.domain.UsuarioBalanca;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class UsuarioBalancaService {

	@Resource
	protected UsuarioBalancaDAO usuarioBalancaDAO;
	
	/**
	 * Each call saves a new link row stamped with usuarioStamp.
	 */
	public void vincular(UsuarioAntara usuarioAntara, Balanca balanca, String usuarioStamp){
		validarUsuarioBalanca(usuarioAntara, balanca);
		UsuarioBalanca usuarioBalanca = new UsuarioBalanca();
		usuarioBalanca.setBalanca(balanca);
		usuarioBalanca.setUsuarioAntara(usuarioAntara);
		usuarioBalanca.setUsuarioStamp(usuarioStamp);
		usuarioBalancaDAO.save(usuarioBalanca);
	}
	
	/**
	 * Deletes every link row matching this user and Balanca; when none matches, nothing happens.
	 */
	public void desvincular(UsuarioAntara usuarioAntara, Balanca balanca) {
		validarUsuarioBalanca(usuarioAntara, balanca);
		UsuarioBalanca example = new UsuarioBalanca();
		example.setBalanca(balanca);
		example.setUsuarioAntara(usuarioAntara);
		List<UsuarioBalanca> usuariosBalanca = usuarioBalancaDAO.queryByExample(example);
		if (CollectionsUtil.isNotEmpty(usuariosBalanca)){
			for (UsuarioBalanca usuarioBalanca : usuariosBalanca) {
				usuarioBalancaDAO.delete(usuarioBalanca);
			}
		}
	}
	
	/**
	 * Throws a required-field BusinessRuleException naming USUARIO or BALANCA, checking the user
	 * first; it returns true only when neither argument is null.
	 */
	private boolean validarUsuarioBalanca(UsuarioAntara usuarioAntara, Balanca balanca) {
		if (usuarioAntara == null){
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("USUARIO")));
		}
		if (balanca == null){
			throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("BALANCA")));
		}
		return true;
	}
	
}
