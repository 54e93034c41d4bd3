/*
 * Manages the links between a user and a test type. Links are looked up by the user and test type
 * pair, listed by example, created with vincular and removed with desvincular. Every write goes
 * through the injected DaoManager. vincular first runs validateUsuarioTipoTeste and then save.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.qualidade.domain.TipoTeste;
import com.belrifen.antara.industrial.qualidade.domain.UsuarioTipoTeste;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class UsuarioTipoTesteDAO {

	@Resource
    private DaoManager dao;
	
	/**
	 * Matches both associations at once and expects at most one row for the pair, which is read
	 * through uniqueResultByDetachedCriteria.
	 */
	public UsuarioTipoTeste get(UsuarioAntara usuarioAntara, TipoTeste tipoTeste) {
		DetachedCriteria criteria = DetachedCriteria.forClass(UsuarioTipoTeste.class);		
		criteria.add(Restrictions.eq("usuarioAntara", usuarioAntara));
		criteria.add(Restrictions.eq("tipoTeste", tipoTeste));
		
        return (UsuarioTipoTeste)dao.uniqueResultByDetachedCriteria(criteria);
	}
	
	/**
	 * Default ordering is by the link's own id.
	 */
	public List<UsuarioTipoTeste> queryByExample(UsuarioTipoTeste example) {
		 return this.queryByExample( example , "idUsuarioTipoTeste" );
	}

	/**
	 * Faz uma busca passando o example 
	 * @param example
	 * @param orders
	 * @return
	 */
	public List<UsuarioTipoTeste> queryByExample(UsuarioTipoTeste example, String ...orders ){
		List<UsuarioTipoTeste> result = dao.queryByExample(UsuarioTipoTeste.class,example,orders);
		
				
		// For each row, asks the dao to initialize the user and the test type, so callers can read
		// both from the returned list.
		for (UsuarioTipoTeste scgp : result) {
			dao.initialize(scgp.getUsuarioAntara());	
			dao.initialize(scgp.getTipoTeste());
		}
		
		return result;
	}
	
	public UsuarioTipoTeste save(UsuarioTipoTeste usuarioTipoTeste) throws AntaraException {
		dao.save(usuarioTipoTeste);
		return usuarioTipoTeste;
	}
	
	/**
	 * Builds a new link only after validation passes. The caller passes usuarioStamp and it is
	 * stored on the record as given.
	 */
	public UsuarioTipoTeste vincular(UsuarioAntara usuarioAntara, TipoTeste tipoTeste, String usuarioStamp) throws AntaraException {
		if(validateUsuarioTipoTeste(usuarioAntara, tipoTeste)){
			UsuarioTipoTeste usuarioTipoTeste = new UsuarioTipoTeste();
			usuarioTipoTeste.setUsuarioAntara(usuarioAntara);
			usuarioTipoTeste.setTipoTeste(tipoTeste);
			usuarioTipoTeste.setUsuarioStamp(usuarioStamp);
			
			return save(usuarioTipoTeste);
		}else{
			return null;
		}
	}
	
	public void desvincular(UsuarioAntara usuarioAntara, TipoTeste tipoTeste) throws AntaraException {
		// Looks up the existing link by the same pair that get uses, then deletes what it finds.
		UsuarioTipoTeste aDeletar = get(usuarioAntara, tipoTeste);
		dao.delete(aDeletar);		
	}
	
	/**
	 * Returns true or throws. The message is the localized required-field text plus the label of
	 * the missing field, and the user is checked before the test type.
	 */
	public Boolean validateUsuarioTipoTeste(UsuarioAntara usuarioAntara, TipoTeste tipoTeste) throws BusinessRuleException {	

		if(usuarioAntara == null) throw new BusinessRuleException( DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("USUARIO")); 
		if(tipoTeste == null) throw new BusinessRuleException( DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("TIPO_TESTE")); 

		return new Boolean(true);
	}
	
}
