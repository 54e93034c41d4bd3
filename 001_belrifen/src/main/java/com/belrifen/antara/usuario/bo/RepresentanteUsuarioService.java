/*
 * Keeps RepresentanteUsuario records, handing each call to RepresentanteUsuarioDAO; saving and
 * deleting run as AntaraTransactional, and saving allows at most one record per user.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.RepresentanteUsuario;
import com.belrifen.antara.usuario.dao.RepresentanteUsuarioDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class RepresentanteUsuarioService {
	
	@Resource
	private RepresentanteUsuarioDAO representanteUsuarioDAO;
	
	@AntaraTransactional
	public void save(RepresentanteUsuario representanteUsuario){
        // Looks up the record this user already holds; a different id means the user already has
        // one and X_JA_POSSUI_Y is thrown, e.g. an existing 5 against a new record with a null id.
        // A match on the same id lets an update through.
        Integer idExistente = representanteUsuarioDAO.getId(representanteUsuario.getUsuarioAntara());
        if(idExistente != null && !idExistente.equals(representanteUsuario.getIdRepresentanteUsuario())){
            throw new BusinessRuleException(I18nMessage.create().concatI18n("X_JA_POSSUI_Y")
                                     		.withI18n("USUARIO")
                                     		.withI18n("REPRESENTANTE")
                                     		.end());
        }
		representanteUsuarioDAO.save(representanteUsuario);
	}
	
	public RepresentanteUsuario load(Integer id){
		return representanteUsuarioDAO.load(id);
	}
	
	public List<RepresentanteUsuario> getByExample(RepresentanteUsuario example) {
		return representanteUsuarioDAO.queryByExample(example);
	}
	
	@AntaraTransactional
	public void delete(RepresentanteUsuario representanteUsuario){
		representanteUsuarioDAO.delete(representanteUsuario);
	}
	
}
