/*
 * Manages the records that let a user release purchases for a management structure: saving,
 * deleting, loading with associations initialized, searching by example or lookup, and checking
 * whether a link already exists. On save, it can copy a new link up the chain of origin
 * structures, using EstruturaGerencialBO to load each origin and existsUsuarioLiberaCompra to skip
 * links that are already present.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.compras.domain.UsuarioLiberaCompra;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.dao.BOTemplate;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

public class UsuarioLiberaCompraBO extends BOTemplate {
	
	/**
	 * Salva o vínculo do usuário que pode liberar a Compra e, se indicado,
	 * também nas estruturas de origem.
	 * 
	 */
	@AntaraTransactional
	public void save(UsuarioLiberaCompra bean) {
		dao.save(bean);

		// Only when the flag is SIM does the link spread upward: for a structure A whose origin is
		// B, whose origin is C, links for B and C are added besides A.
		if(bean.getDmInsereEstruturaVinculada() != null && SimNao.SIM == bean.getDmInsereEstruturaVinculada()){
			EstruturaGerencial estruturaGerencial = bean.getEstruturaGerencial();
			EstruturaGerencialBO bo = (EstruturaGerencialBO) XMLBusinessFactory.create("EstruturaGerencialBO");
			
			EstruturaGerencial estruturaGerencialOrigem;
			//Enquanto a estruturaGerencialOrigem não for null ela insere. Se for null ele para de inserir.
			while (estruturaGerencial.getEstruturaGerencialOrigem() != null) {
				//Carrega a estruturaGerencialOrigem completa.
				estruturaGerencialOrigem = bo.get(estruturaGerencial.getEstruturaGerencialOrigem().getIdEstruturaGerencial());
			
				UsuarioLiberaCompra beanNew = new UsuarioLiberaCompra();
				beanNew.setUsuarioAntara(bean.getUsuarioAntara());
				beanNew.setDmSituacao(bean.getDmSituacao());
				beanNew.setUsuarioStamp(bean.getUsuarioStamp());
				// The copy points at the origin reference from the current structure and repeats
				// user, situation and stamp of the saved bean.
				beanNew.setEstruturaGerencial(estruturaGerencial.getEstruturaGerencialOrigem());
				
				// The check matches by user id and structure code, so an existing link for the
				// same user and origin is not saved a second time.
				if(!existsUsuarioLiberaCompra(estruturaGerencial.getEstruturaGerencialOrigem(), bean.getUsuarioAntara())){
					dao.save(beanNew);
				}
				
				// Moving to the loaded origin advances the walk; the loop ends at the first
				// structure whose origin is null.
				estruturaGerencial = estruturaGerencialOrigem;
			}
		}
	}
		
	/**
	 * Deletar uma vinculo de um usuário à estrutura.
	 * 
	 */
	@AntaraTransactional
	public void delete(UsuarioLiberaCompra bean) {
		dao.delete(bean);
	}
	
	/**
	 * Retorna o Objeto UsuarioLiberaCompra pela sua chave primária caso exista.
	 * 
	 */
	public UsuarioLiberaCompra get(Integer idUsuarioLiberaCompra) throws AntaraException {
		// Loads by key, then initializes the user and structure, including the structure's type
		// and origin, before returning them to the caller.
		UsuarioLiberaCompra result = dao.load(UsuarioLiberaCompra.class,idUsuarioLiberaCompra);
		dao.initialize(result.getUsuarioAntara());
		dao.initialize(result.getEstruturaGerencial().getTipoEstrutura());
		dao.initialize(result.getEstruturaGerencial().getEstruturaGerencialOrigem());
		dao.initialize(result.getEstruturaGerencial());
		return result;
	}
	
	/**
	 * Query exemplo
	 * 
	 */
	public List<UsuarioLiberaCompra> queryByExample(UsuarioLiberaCompra example) throws AntaraException{
		// Results are ordered by user, then by structure.
		String[] ordem = {"usuarioAntara","estruturaGerencial"};
		List<UsuarioLiberaCompra> result = dao.queryByExample(UsuarioLiberaCompra.class, example, ordem);
		for (UsuarioLiberaCompra usuarioLiberaCompra : result) {
			dao.initialize(usuarioLiberaCompra.getEstruturaGerencial());
			dao.initialize(usuarioLiberaCompra.getEstruturaGerencial().getTipoEstrutura());
			dao.initialize(usuarioLiberaCompra.getUsuarioAntara());
		}
		
		return result;
	}
		
	/**
	 * Interface paraa utilização do Lookup no sistema
	 * 
	 */
	public List<UsuarioLiberaCompra> lookupQuery(LookupContext lc) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select UsuarioLiberaCompra from UsuarioLiberaCompra as UsuarioLiberaCompra ");
		// "where" is added only when an identifier condition follows it.
		if (lc.getIdentifier() != null) {
			hql.append("where ");
			hql.append(" UsuarioLiberaCompra.idUsuarioLiberaCompra = :id ");
		}	
		return dao.lookupQuery(hql.toString(), lc);
	}
	
	/**
	 * Verificar se já existe um vinculo de um usuário à estrutura.
	 * 
	 */
	public boolean existsUsuarioLiberaCompra(Object estruturaGerencial, Object usuario) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		
		UsuarioAntara usuarioAntara = new UsuarioAntara();
		usuarioAntara = (UsuarioAntara) usuario;
		
		EstruturaGerencial estrutura = new EstruturaGerencial();
		estrutura = (EstruturaGerencial) estruturaGerencial;
	
		hql.append("select usuarioLiberaCompra ");
		hql.append("from UsuarioLiberaCompra as usuarioLiberaCompra ");
		
		hql.append("where  1 = 1 ");
		
		if(usuarioAntara != null)
			hql.append("and    usuarioLiberaCompra.usuarioAntara.idUsuario = ? ");
		
		if(estrutura != null)
			hql.append("and    usuarioLiberaCompra.estruturaGerencial.cdEstruturaGerencial = ? ");
		
		List<Object> params = new ArrayList<Object>();
		
		// Parameters are added in the same order as their placeholders were appended, since the ?
		// markers are positional.
		if(usuarioAntara != null)
			params.add(usuarioAntara.getIdUsuario());
		
		if(estrutura != null)
			params.add(estrutura.getCdEstruturaGerencial());
		
			
		List<UsuarioLiberaCompra> result = dao.query(hql.toString(), params.toArray());
		
		if(result.isEmpty())
			return false;
		else
			return true;
	}
}
