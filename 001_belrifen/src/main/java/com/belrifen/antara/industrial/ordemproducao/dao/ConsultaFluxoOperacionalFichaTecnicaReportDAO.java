/*
 * Runs HQL lookups that find where one operation, given by id, is used within one company, and
 * returns the rows as FluxoOperFichaTec. getFichasEOrdensComOperacao pairs technical-sheet
 * operation items with production-order operation items that share both the operation and the
 * thickness item. fichaTecnicaFluxoComOperacao lists the sheet items that hold the operation. It
 * then appends the flow items that hold it, fetched by getFluxoOperacionalItem, so one list
 * carries two row shapes. Every query runs through the injected DaoManager, the only state the
 * class holds.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.programacaoproducao.domain.FluxoOperFichaTec;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ConsultaFluxoOperacionalFichaTecnicaReportDAO {

	/**
	 * Injected by the container and shared by all three queries; it runs each HQL text with its
	 * named-parameter map.
	 */
	@Resource
	private DaoManager  					dao;
	
	
	/**
	 * Obtem o resultado dos Fluxos, ordens e operações.<br>
	 * onde os dados possuem aqueles que o parametro Operação consta.<br>
	 * 
	 * @param cdEmpresa
	 * @param idOperacao
	 * @return lista de FluxoOperFichaTec
	 * @throws AntaraException
	 */
	public List<FluxoOperFichaTec> getFichasEOrdensComOperacao(Integer cdEmpresa,Integer idOperacao) throws AntaraException {
		
		StringBuffer 			hql;
		Map<String, Object> 	params = null;
		
		hql = new StringBuffer();
		params = new HashMap<String, Object>();
		
		// The aliases nmOpOperacionalItem and nmFtOperacionalItem keep the order-side and
		// sheet-side item names apart, since both entities expose the property as
		// nmOperacionalItem.
		hql.append("select orpr.nrOrdemProducao as nrOrdemProducao");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,opop.sqOpOperacional as sqOpOperacional ");
		hql.append("      ,opop.nmOperacionalItem as nmOpOperacionalItem ");
		hql.append("      ,fite.nrFichaTecnica as nrFichaTecnica ");
		hql.append("      ,fite.nrVersao as nrVersao ");
		hql.append("      ,fite.dmTipoFichaTecnica as dmTipoFichaTecnica ");
		hql.append("      ,ftop.sqFtOperacionalItem as sqFtOperacionalItem ");
		hql.append("      ,ftop.nmOperacionalItem as nmFtOperacionalItem ");
		hql.append("      ,flop.nmFluxoOperacional as nmFluxoOperacional ");
		// The sheet side walks from FtEspessuraItem up through ftEspessura, ftCor, ftTonalidade,
		// ftProcedencia and ftFase to fichaTecnica, and picks up the operation items from the
		// ftTonalidade level.
		hql.append("from FtEspessuraItem as ftei ");
		hql.append("inner join ftei.ftEspessura as ftes ");
		hql.append("inner join ftes.ftCor as ftco ");
		hql.append("inner join ftco.ftTonalidade as ftto  ");
		hql.append("inner join ftto.ftOperacionaisItens ftop ");
		hql.append("inner join ftto.ftProcedencia as ftpr ");
		hql.append("inner join ftpr.ftFase as ftfa ");
		hql.append("inner join ftfa.fichaTecnica as fite  ");		
		// The comma opens a second root, OpOperacional, with no join path to the sheet side. Its
		// only link is the where clause, and without the two conditions that follow, every sheet
		// item would pair with every order item.
		hql.append(",OpOperacional opop ");
		hql.append("inner join opop.ordemProducao as orpr ");
		hql.append("inner join orpr.letraAno as lean ");
		hql.append("inner join orpr.empresa as empr ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.fluxoOperacional as flop ");
		// A row is kept only when the order item and the sheet item name the same operation and
		// the order was built from this same thickness item. For example, an order on thickness
		// item 5 never pairs with a sheet reached from item 6.
		hql.append("where opop.operacao = ftop.operacao ");
		hql.append("  and orpr.ftEspessuraItem = ftei ");
		// The company filter is tested on the sheet's company, not the order's.
		hql.append("  and fite.empresa.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);
		hql.append("  and ftop.operacao.idOperacao = :idOperacao ");
		params.put("idOperacao", idOperacao);
		// Sorting by sheet number, then item sequence, keeps each sheet's rows together in step
		// order.
		hql.append("order by fite.nrFichaTecnica, ftop.sqFtOperacionalItem ");		

		List<FluxoOperFichaTec> listRetorno = dao.namedQuery(FluxoOperFichaTec.class, hql.toString(), params);
		return listRetorno;
	}

	/**
	 * Obtem o resultado da Ficha Técnica.<br>
	 * onde os dados possuem aqueles que o parametro Operação consta.<br>
	 * 
	 * @param cdEmpresa
	 * @param idOperacao
	 * @return lista de FluxoOperFichaTec
	 * @throws AntaraException
	 */
	public List<FluxoOperFichaTec> fichaTecnicaFluxoComOperacao(Integer cdEmpresa,Integer idOperacao) throws AntaraException {
		Map<String, Object> 	params = null;
		StringBuffer 			hql = null;
		
		params = new HashMap<String, Object>();
		
		hql = new StringBuffer();
		// Only sheet fields and the item sequence and name are selected here; no flow or order
		// columns are included in these rows.
		hql.append("select fite.nrFichaTecnica as nrFichaTecnica ");
		hql.append("      ,fite.nrVersao as nrVersao ");
		hql.append("      ,fite.dmTipoFichaTecnica as dmTipoFichaTecnica ");
		hql.append("      ,ftoi.sqFtOperacionalItem as sqFtOperacionalItem ");  
		hql.append("      ,ftoi.nmOperacionalItem as nmFtOperacionalItem ");		
		hql.append("from FtTonalidade as ftto ");
		hql.append("inner join ftto.ftProcedencia as ftpr ");
		hql.append("inner join ftpr.ftFase as ftfa ");
		hql.append("inner join ftfa.fichaTecnica as fite ");
		hql.append("inner join ftto.ftOperacionaisItens as ftoi ");
		// Here ftop aliases the operation entity itself, not the operation item as in
		// getFichasEOrdensComOperacao.
		hql.append("inner join ftoi.operacao as ftop ");
		hql.append("inner join fite.empresa as empr ");
		hql.append("where ftop.idOperacao = :idOperacao ");
		params.put("idOperacao", idOperacao);
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);
		
		// There is no order by, so these rows come in whatever order the database returns them.
		List<FluxoOperFichaTec> listRetorno = dao.namedQuery(FluxoOperFichaTec.class, hql.toString(), params);

		// The flow rows are appended after the sheet rows. Each of them carries only
		// nmFluxoOperacional and sqFtOperacionalItem.
		List<FluxoOperFichaTec> result = getFluxoOperacionalItem(cdEmpresa,idOperacao);
		if (CollectionsUtil.isNotEmpty(result)){
			// A null first result is replaced with an empty list so the flow rows can still be
			// added. When there are no flow rows, the first result is returned exactly as it came.
			if (listRetorno==null)
				listRetorno = new ArrayList<FluxoOperFichaTec>();
			listRetorno.addAll(result);
		}

		return listRetorno;
	}	

	/**
	 * Obtem o resultado dos Fluxos.<br>
	 * Onde o para o filtro Operação
	 * 
	 * @param cdEmpresa
	 * @param idOperacao
	 * @return lista de FluxoOperFichaTec
	 * @throws AntaraException
	 */	
	private List<FluxoOperFichaTec> getFluxoOperacionalItem(Integer cdEmpresa,Integer idOperacao) throws AntaraException {
		Map<String, Object> 			params = null;
		StringBuffer 					hql = null;			
		
		params = new HashMap<String, Object>();
		
		hql = new StringBuffer();		
		// Builds the label as id, dash and name; for flow id 12 the text is "12-" followed by the
		// flow name. trim strips any padding str leaves around the number.
		hql.append("select (trim(str(fofo.idFluxoOperacional)) || '-' || fofo.nmFluxoOperacional) as nmFluxoOperacional ");
		// The flow item sequence is aliased sqFtOperacionalItem so it fills the same field as the
		// sheet item sequence in the merged list.
		hql.append("\t  ,foit.sqFluxoOperacionalItem as sqFtOperacionalItem ");
		hql.append("from FluxoOperacionalItem as foit ");
		hql.append("inner join foit.fluxoOperacional as fofo "); 
		hql.append("inner join foit.operacao as foop "); 
		hql.append("inner join fofo.empresa as empr ");
		hql.append("where foop.idOperacao = :idOperacao ");
		params.put("idOperacao", idOperacao);
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", cdEmpresa);

		List<FluxoOperFichaTec> result = dao.namedQuery(FluxoOperFichaTec.class, hql.toString(), params);

		return result;
	}		
	
}
