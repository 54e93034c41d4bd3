/*
 * Looks up and saves supplier marks (MarcaFornecedor) and works out which marks apply to a
 * supplier, a volume or a production order. Every lookup that returns marks passes them through
 * initializaMarcaFornecedor, so the supplier, origin, article group, pele state and employee are
 * initialized before they are returned. Volume lookups get the suppliers from VolumeBO and then
 * take the latest mark of each. Production-order lookups sum traceability percentages in HQL and
 * load the marks by id.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.classificacao.domain.MarcaFornecedor;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class MarcaFornecedorBO extends BOTemplate<MarcaFornecedor> {

	@Resource(name = "VolumeBO")
	private VolumeBO volumeBO;

	@Override
	public List<MarcaFornecedor> queryByExample(MarcaFornecedor example) throws AntaraException {
		List<MarcaFornecedor> result = dao.queryByExample(MarcaFornecedor.class, example);
		if (CollectionsUtil.isNotEmpty(result)){
			for (MarcaFornecedor marcaFornecedor : result){
				this.initializaMarcaFornecedor(marcaFornecedor);
			}
		}
		return result;
	}

	public MarcaFornecedor get(Integer id) throws AntaraException {
		MarcaFornecedor marcaFornecedor = dao.load(MarcaFornecedor.class, id);		
		this.initializaMarcaFornecedor(marcaFornecedor);		
		return marcaFornecedor;
	}
	
	/**
	 * Strict variant: an unknown code raises a business exception instead of returning null.
	 */
	public MarcaFornecedor getFromCd(String cdMarcaFornecedor) {
		return this.getFromCd(cdMarcaFornecedor, true);
	}
	
	public MarcaFornecedor getFromCd(String cdMarcaFornecedor, boolean throwsException) {
		DetachedCriteria criteria = DetachedCriteria.forClass(MarcaFornecedor.class);
		criteria.add(Restrictions.eq("cdMarcaFornecedor", cdMarcaFornecedor));		
		MarcaFornecedor marcaFornecedor = (MarcaFornecedor) dao.uniqueResultByDetachedCriteria(criteria);
		// With throwsException false, a missing code returns null; the message is built from the
		// i18n keys plus the requested code.
		if(throwsException && marcaFornecedor == null){
			I18nMessage msg = I18nMessage.create().concatI18n("MARCA_FORNECEDOR").concat(" ").concat(cdMarcaFornecedor).concat(" ").concatI18n("NAO_ENCONTRADO").end();
			throw new BusinessRuntimeInternationalizedException(msg);
		}
		return marcaFornecedor;
	}
	
	@Override
	@IntegrationPoint(value = "ExportacaoOrdemProducaoIntegration", methodAlias = "saveMarcaFornecedor")
	@AntaraTransactional
	public MarcaFornecedor save(MarcaFornecedor marcaFornecedor) throws AntaraException {
		dao.save(marcaFornecedor);		
		return marcaFornecedor;
	}
	
	public List<MarcaFornecedor> getMarcasFornecedoresByFornecedor(Pessoa fornecedor, DetalheCaracteristica estadoPele) {
		return this.getMarcasFornecedoresByFornecedor(fornecedor, estadoPele, false);
	}	

	/**
	 * Builds HQL with positional parameters added in the same order as the '?' markers: the
	 * supplier code first, then the pele state id when one is given.
	 */
	public List<MarcaFornecedor> getMarcasFornecedoresByFornecedor(Pessoa fornecedor, DetalheCaracteristica estadoPele, boolean onlyLast) {
		
		//Monta a query
		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>(); 
		
		hql.append("select mafo ");
		hql.append("from MarcaFornecedor as mafo ");
		hql.append("inner join fetch mafo.fornecedor as forn ");
		hql.append(" left join fetch mafo.procedencia as proc ");
		hql.append(" left join fetch mafo.grupoArtigo as grar ");
		hql.append(" left join fetch mafo.estadoPele as espe ");
		hql.append("where forn.cdPessoa = ? ");
		
		params.add(fornecedor.getCdPessoa());
		
		// A mark with no pele state matches any requested state, so generic marks come back
		// together with the marks for that exact state.
		if (estadoPele != null){
			hql.append("  and (espe is null or espe.idDetalheCaracteristica = ?) ");
			params.add(estadoPele.getIdDetalheCaracteristica());
		}
		
		// Keeps only the row whose id is the highest for the same supplier. With no pele state
		// given and marks 3, 8 and 12 for a supplier, only 12 comes back. The id decides which
		// mark is the latest, not dtCadastro.
		if (onlyLast){
			hql.append("and mafo.idMarcaFornecedor = (select max(mafo1.idMarcaFornecedor) ");
			hql.append("                              from MarcaFornecedor mafo1 ");
			hql.append("                              inner join mafo1.fornecedor as forn1 ");
			hql.append("                              left  join mafo1.estadoPele as espe1 ");
			hql.append("\t\t\t\t\t          where forn1 = forn ");
			
			if (estadoPele != null){
				hql.append("\t\t\t\t\t        and (espe1 is null or espe1 = espe) ");
			}
			
			hql.append(") ");
		}

		// Newest registration date first; getMarcaFornecedorByFornecedor takes the first row of
		// this order.
		hql.append("order by mafo.dtCadastro desc ");
		
		//Executa a consulta
		List<MarcaFornecedor> marcasFornecedores = dao.query(hql.toString(), params.toArray());
		
		//Tenta inicializar os objetos
		if (CollectionsUtil.isNotEmpty(marcasFornecedores)){
			for (MarcaFornecedor marcaFornecedor : marcasFornecedores){
				this.initializaMarcaFornecedor(marcaFornecedor);
			}
		}		
		
		return marcasFornecedores;
		
	}
	
	/**
	 * The two detail characteristics go through initializeDetalhe; supplier, origin and employee
	 * are initialized directly.
	 */
	private void initializaMarcaFornecedor(MarcaFornecedor marcaFornecedor){
		dao.initialize(marcaFornecedor.getFornecedor());
		dao.initialize(marcaFornecedor.getProcedencia());
		this.initializeDetalhe(marcaFornecedor.getGrupoArtigo());
		this.initializeDetalhe(marcaFornecedor.getEstadoPele());	
		dao.initialize(marcaFornecedor.getFuncionario());
	}

	/**
	 * Returns null when the supplier has no matching mark.
	 */
	public MarcaFornecedor getMarcaFornecedorByFornecedor(Pessoa fornecedor, DetalheCaracteristica estadoPele) {
		List<MarcaFornecedor> marcasFornecedores = this.getMarcasFornecedoresByFornecedor(fornecedor, estadoPele, true);
		MarcaFornecedor marcaFornecedor = null;
		if (CollectionsUtil.isNotEmpty(marcasFornecedores)){
			marcaFornecedor = marcasFornecedores.get(0);
		}
		return marcaFornecedor;	
	}
		
	/**
	 * Null suppliers and suppliers without any mark are skipped, so the result can be shorter than
	 * the supplier list. No pele state filter is applied here.
	 */
	public List<MarcaFornecedor> getMarcasFornecedoresByVolume(Volume volume){
		//Obtém todos os fornecedores do volume
		List<Pessoa> fornecedores = volumeBO.findFornecedoresByRastreabilidade(volume);
		List<MarcaFornecedor> result = new ArrayList<MarcaFornecedor>();
		for (Pessoa fornecedor : fornecedores){
			if (fornecedor != null){
				MarcaFornecedor marcaFornecedor = this.getMarcaFornecedorByFornecedor(fornecedor, null);
				if (marcaFornecedor != null){
					result.add(marcaFornecedor);
				}
			}	
		}
		return result;
	}
	
	/**
	 * Ranks the marks used by a production order by how much of its traceability they supply.
	 * Rastreabilidade percentages are summed per mark across every batch of the order's openings.
	 * Example: mark A with 60 and 10 and mark B with 30 give A (70), then B (30).
	 */
	@SuppressWarnings("unchecked")
	public List<MarcaFornecedor> getMarcasFornecedoresByOrdemProducao(OrdemProducao ordemProducao){
		List<MarcaFornecedor> marcasFornecedores = new ArrayList<MarcaFornecedor>();
		
		HQLBuilder hql = new HQLBuilder();
		hql.append("select mafo.idMarcaFornecedor ");
		hql.append(", sum(rast.peLoteExpediente) as percentual ");
		hql.append("from AberturaOP abop ");
		hql.append("inner join abop.ordemProducao orpr ");
		hql.append("inner join abop.ordemProducaoBatch orba ");
		hql.append("inner join orba.rastreabilidade rast ");
		hql.append("inner join rast.loteExpediente loex ");
		hql.append("inner join loex.marcaFornecedor mafo ");
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());
		hql.append("group by mafo.idMarcaFornecedor ");
		hql.append("order by percentual desc ");
		List<Object[]> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		
		// Only the id column is used; the summed percentage only orders the rows and is then
		// dropped. Each mark is loaded one at a time, so the list keeps the query order.
		for (Object[] obj : result){
			MarcaFornecedor marcaFornecedor = dao.load(MarcaFornecedor.class, (Integer) obj[0]);
			dao.initialize(marcaFornecedor);
			dao.initialize(marcaFornecedor.getFornecedor().toFormattedString());
			marcasFornecedores.add(marcaFornecedor);
		}
		
		return marcasFornecedores;
	}

}
