/*
 * Manages links between stock locations and cost centers (EstruturaGerencial). vincular validates
 * both sides, builds a new link stamped with the user and saves it. desvincular loads the link for
 * the pair and deletes it. The query-by-example lookups initialize the location's company and the
 * cost center on each result before returning.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.domain.CentroCustoLocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * CRUD Centros de Custo da Localizacao de Estoque
 * @see com.belrifen.antara.materiais.estoque.domain.CentroCustoLocalizacaoEstoque
 */
@AntaraService
public class CentroCustoLocalizacaoEstoqueDAO{

	@Resource
	private DaoManager dao;
	public CentroCustoLocalizacaoEstoqueDAO(){}
	
	/**
	 * Filters on both associations at once, expecting at most one link per location and cost
	 * center pair.
	 */
	public CentroCustoLocalizacaoEstoque get(LocalizacaoEstoque localizacaoEstoque, EstruturaGerencial centroCusto){
		
		DetachedCriteria criteria = DetachedCriteria.forClass(CentroCustoLocalizacaoEstoque.class);
		criteria.add(Restrictions.eq("localizacaoEstoque", localizacaoEstoque));
		criteria.add(Restrictions.eq("estruturaGerencial", centroCusto));
		CentroCustoLocalizacaoEstoque result = (CentroCustoLocalizacaoEstoque)dao.uniqueResultByDetachedCriteria(criteria);
		return result;
	}

	/**
	 * Consulta os centros de custo associados a localizacao
	 */
	public List<CentroCustoLocalizacaoEstoque> get(LocalizacaoEstoque localizacaoEstoque){
		StringBuffer sb = new StringBuffer();
		
		sb.append("select ccle from CentroCustoLocalizacaoEstoque ccle  ");
		// The fetch joins load the cost center and location together with each link; being inner
		// joins, they exclude links missing either one.
		sb.append("inner join fetch ccle.estruturaGerencial esge ");
		sb.append("inner join fetch ccle.localizacaoEstoque loes ");
		sb.append("where ");
		sb.append("loes.idLocalizacaoEstoque = ? ");
		
		List<CentroCustoLocalizacaoEstoque> resultList = dao.query(sb.toString(), localizacaoEstoque.getIdLocalizacaoEstoque());
		return resultList;
	}
	
	public List<CentroCustoLocalizacaoEstoque> queryByExample(CentroCustoLocalizacaoEstoque example) {
		// The default order is by the link's id.
		return queryByExample(example, "idCentroCustoLocalizacaoEstoque");
	}

	public List<CentroCustoLocalizacaoEstoque> queryByExample(CentroCustoLocalizacaoEstoque example,String... orders){
    	 List<CentroCustoLocalizacaoEstoque> result = dao.queryByExample(CentroCustoLocalizacaoEstoque.class, example,orders);
    	 
    	for (CentroCustoLocalizacaoEstoque scgp :result){
    		// The location's company is initialized only when the link has a location; the cost
    		// center is initialized for every result.
    		if(scgp.getLocalizacaoEstoque() != null){
    			dao.initialize(scgp.getLocalizacaoEstoque().getEmpresa());
    		}
    		dao.initialize(scgp.getEstruturaGerencial());
    	}
    	
         return result;
     }

     public CentroCustoLocalizacaoEstoque save(CentroCustoLocalizacaoEstoque usuarioEstruturaGerencial) throws AntaraException{
    	 dao.save(usuarioEstruturaGerencial);
         return usuarioEstruturaGerencial;
     }
	
	public CentroCustoLocalizacaoEstoque vincular(LocalizacaoEstoque localizacaoEstoque,
			EstruturaGerencial centroCusto, String usuarioStamp) throws AntaraException {
		
		
		// The validator throws on a null location or cost center and otherwise returns true, so a
		// new link is saved whenever it returns.
		if (validateCentroCustoLocalizacaoEstoque(localizacaoEstoque, centroCusto)) {
			CentroCustoLocalizacaoEstoque usuarioEstruturaGerencial = new CentroCustoLocalizacaoEstoque();
			usuarioEstruturaGerencial.setLocalizacaoEstoque(localizacaoEstoque);
			usuarioEstruturaGerencial.setEstruturaGerencial(centroCusto);
			usuarioEstruturaGerencial.setUsuarioStamp(usuarioStamp);
			return save(usuarioEstruturaGerencial);
		}
		return null;
	}
	
	public void desvincular(LocalizacaoEstoque localizacaoEstoque, EstruturaGerencial centroCusto) throws AntaraException {
		// The link is looked up by the same pair that get(location, costCenter) filters on, and
		// the result is passed straight to delete.
		CentroCustoLocalizacaoEstoque aDeletar = this.get(localizacaoEstoque, centroCusto);
		dao.delete(aDeletar);
	}


	public Boolean validateCentroCustoLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque,
			EstruturaGerencial centroCusto) throws BusinessRuleException {

		if (localizacaoEstoque == null){
			// The message joins the required-field text and the field's label with ": ", for
			// example "<required text>: <location label>".
			throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("LOCALIZACAO_ESTOQUE"));
		}
		if (centroCusto == null){
			throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("CENTRO_CUSTO"));
		}
		return new Boolean(true);

	}

}
