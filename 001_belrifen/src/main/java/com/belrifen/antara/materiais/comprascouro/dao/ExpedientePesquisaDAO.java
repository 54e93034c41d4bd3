/*
 * Searches active expedient lots (LoteExpediente) with their expedient, company, supplier and
 * characteristic data, and returns ExpedientePesquisa rows through DaoManager.query.
 * pesquisaLoteExpediente can first ask SaldoProdutoDAO for stock balances at a date and location,
 * then keep only the lots found there. pesquisaLoteExpedienteHaas instead reaches lots through
 * production order traceability. Both methods append their own filters first and then call
 * montaHqlWhere. montaHqlWhere adds the shared filters and pushes its values onto the same
 * parameter list, so the positional "?" markers line up with the order of the adds.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedientePesquisa;
import com.belrifen.antara.materiais.comprascouro.domain.PesquisaLoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraRepository
public class ExpedientePesquisaDAO {

	/**
	 * Runs both HQL queries with positional parameters and maps the rows to ExpedientePesquisa.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Injected by the bean name "saldoProdutoDAOImpl"; used only for the balance pre-filter in
	 * pesquisaLoteExpediente.
	 */
	@Resource(name="saldoProdutoDAOImpl")
	private SaldoProdutoDAO saldoProdutoDAO;
	
	/**
	 * Each search keeps its own parameter list, which montaHqlWhere appends to, so the order of
	 * "?" in the HQL must match the order of adds; two searches on the same DAO instance never
	 * share parameters.
	 */
	public List<ExpedientePesquisa> pesquisaLoteExpediente
		(PesquisaLoteExpediente pesquisaLoteExpediente) throws AntaraException {

		// A HashSet drops duplicates, so a lot is listed once even when several balance rows point
		// back to it.
		Set<Integer> setIdsLotes = new HashSet<Integer>();

		if (pesquisaLoteExpediente.isComSaldo()) {
			
			// With no balance date given, the balance is taken at the current local date.
			LocalDate dtSaldo = null;
			if(pesquisaLoteExpediente.getDtSaldo() != null){
				dtSaldo = pesquisaLoteExpediente.getDtSaldo();
			}else{
				dtSaldo = new LocalDate();
			}
			
			ConsultaSaldoProdutoFilter filter = new ConsultaSaldoProdutoFilter();
			filter.setEmpresa(pesquisaLoteExpediente.getEmpresa());
			// The fixed category code "C" limits the balance query to that product category.
			filter.setDmCategoriaProduto("C");
			filter.setDtSaldo(dtSaldo);
			filter.setLocalizacaoEstoque(pesquisaLoteExpediente.getLocalizacaoEstoque());
			
			List<SaldoProdutoDetalheDTO> saldos = saldoProdutoDAO.getSaldoProdutoDetalheLocal(filter);
			
			// A null result is treated like an empty one and leads to the early return below.
			if (saldos != null) {
				for ( SaldoProdutoDetalheDTO dto : saldos ) {
				
					// A volume batch counts only when its origin batch is a LoteExpedienteBatch.
					// Other origins, and batch types that are neither volumes nor lot batches, add
					// no id.
					if ( dto.getBatch().isVolumeBatch() ) {
						
						VolumeBatch volumeBatch = (VolumeBatch) dto.getBatch();
	
						if ( volumeBatch.getBatchOrigem().isLoteExpedienteBatch() ) {
							
							setIdsLotes.add(((LoteExpedienteBatch)volumeBatch.getBatchOrigem()).getLoteExpediente().getIdLoteExpediente());
						}
					} else if ( dto.getBatch().isLoteExpedienteBatch() ) {
						
						setIdsLotes.add(((LoteExpedienteBatch)dto.getBatch()).getLoteExpediente().getIdLoteExpediente());
					}
				}
			}

			// Returning here skips the query entirely. Without it, an empty set would add no id
			// filter below, and the search would return every lot instead of none.
			if (setIdsLotes.isEmpty()) {
				return new ArrayList<ExpedientePesquisa>();
			}
		}
		
		StringBuffer hql = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		// The result is distinct, so one lot appears once even if the joins produce repeated rows.
		hql.append("select distinct loex.idLoteExpediente as idLoteExpediente ");
		hql.append("      ,pefoExpe.nmFantasia as nmFantasiaExpediente ");
		hql.append("      ,pefoLoex.cdPessoa as cdPessoaLote ");
		hql.append("      ,pefoLoex.nmFantasia as nmFantasiaLote ");
		hql.append("      ,expe.nrExpediente as nrExpediente ");
		hql.append("      ,expe.dtExpediente as dtExpediente ");
		hql.append("      ,loex.sqLoteExpediente as sqLoteExpediente ");
		hql.append("      ,pefoExpe.cdPessoa as cdPessoaExpediente ");
		hql.append("      ,expe.nrAno as nrAno ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,loex.qtPrincipal as qtPrincipal ");
		hql.append("      ,loex.qtGerencial as qtGerencial ");
		hql.append("      ,expe.dmSituacao as dmSituacao ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,expe.nrNotaFornecedor as nrNotaFornecedor ");
		hql.append("      ,loex.nrContrato as nrContrato ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,mafo.cdMarcaFornecedor as cdMarcaFornecedor ");
		
		// The inner joins require an expedient, company and expedient supplier. The left joins
		// keep lots that lack the optional links, which then come back as nulls. The cape, came,
		// sucp and anba joins are not selected; they exist only so montaHqlWhere can filter on
		// them.
		hql.append("from LoteExpediente as loex ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join expe.empresa as empr ");
		hql.append("inner join expe.pessoaFornecedor as pefoExpe ");
		hql.append("left  join loex.pessoaFornecedor as pefoLoex ");
		hql.append("left  join loex.estadoPele as espe ");
		hql.append("left  join loex.caracteristicaPele as cape ");
		hql.append("left  join loex.caracteristicaMedida as came ");
		hql.append("left  join loex.subCaracteristicaPele as sucp ");
		hql.append("left  join loex.animalBase as anba ");
		hql.append("left  join loex.produto as prod ");
		hql.append("left  join loex.marcaFornecedor as mafo ");

		// Only lots whose own situation is 'A' are searched, whatever the expedient situation
		// filter is.
		hql.append("where loex.dmSituacao = 'A' ");

		if(pesquisaLoteExpediente.getDmSituacao()!=null){
			hql.append("and expe.dmSituacao = ? ");
			param.add(pesquisaLoteExpediente.getDmSituacao());
		}
		
		if(pesquisaLoteExpediente.getDtExpediente()!=null){
			// dtExpediente and dtExpedienteFim form an inclusive range, and either bound may be
			// given alone.
			hql.append("and expe.dtExpediente >= ? ");
			param.add(pesquisaLoteExpediente.getDtExpediente());
		}
		
		if(pesquisaLoteExpediente.getDtExpedienteFim()!=null){
			hql.append("and expe.dtExpediente <= ? ");
			param.add(pesquisaLoteExpediente.getDtExpedienteFim());
		}
		
		if(pesquisaLoteExpediente.getProduto() != null) {
			// Product and stock location are compared as entities, not by code.
			hql.append(" and loex.produto = ? ");
			param.add(pesquisaLoteExpediente.getProduto());
		}
		
		if(pesquisaLoteExpediente.getLocalizacaoEstoque() != null) {
			hql.append(" and loex.localizacaoEstoque = ? ");
			param.add(pesquisaLoteExpediente.getLocalizacaoEstoque());
		}
		
		// An empty set adds no id filter; with the balance option on, an empty set has already
		// returned no lots above.
		if (!setIdsLotes.isEmpty()) {
		
			// Builds a comma list. For example, ids 7, 12 and 30 give "7,12,30", in HashSet
			// iteration order, which is unspecified. The hasNext check keeps a trailing comma off
			// the last id.
			StringBuffer idsLotes = new StringBuffer();

			for (Iterator<Integer> iterator = setIdsLotes.iterator(); iterator.hasNext();) {

				Integer idBatch = iterator.next();

				if (iterator.hasNext()) {

					idsLotes.append(idBatch + ",");

				} else {

					idsLotes.append(idBatch);
				}
			}

			// The parser turns the comma list into an HQL condition on loex.idLoteExpediente,
			// which is appended as text.
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("loex.idLoteExpediente", idsLotes.toString(), true);

			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		// Called after this method's own parameters are added, so its placeholders come later both
		// in the text and in the parameter list.
		hql.append(montaHqlWhere(pesquisaLoteExpediente, param).toString());

		// Newest year, date and expedient number come first; lots within an expedient follow in
		// sequence order.
		hql.append("order by expe.nrAno DESC, expe.dtExpediente DESC, expe.nrExpediente DESC, loex.sqLoteExpediente ASC");

		return dao.query(ExpedientePesquisa.class, hql.toString(), param.toArray());
	}

	/**
	 * Every fragment starts with "and", so the caller must already have opened a where clause. The
	 * company filter is always added, which means getEmpresa must not be null. The param list is
	 * modified in place.
	 */
	private StringBuffer montaHqlWhere(PesquisaLoteExpediente pesquisaLoteExpediente, List<Object> param) {
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("and empr.cdEmpresa = ? ");
		param.add(pesquisaLoteExpediente.getEmpresa().getCdEmpresa());
		
		if(!(pesquisaLoteExpediente.getNrExpediente()==null)){
			hql.append("and expe.nrExpediente = ? ");
			param.add(pesquisaLoteExpediente.getNrExpediente());
		}

		if(!(pesquisaLoteExpediente.getNrAno()==null)){
			hql.append("and expe.nrAno = ? ");
			param.add(pesquisaLoteExpediente.getNrAno());
		}

		if(!(pesquisaLoteExpediente.getSqLoteExpediente()==null)){
			hql.append("and loex.sqLoteExpediente = ? ");
			param.add(pesquisaLoteExpediente.getSqLoteExpediente());
		}
		
		if(!(pesquisaLoteExpediente.getCaracPele()==null)){
			hql.append("and cape.idDetalheCaracteristica = ? ");
			param.add(pesquisaLoteExpediente.getCaracPele().getIdDetalheCaracteristica());
		}
		
		if(!(pesquisaLoteExpediente.getCaracMedida()==null)){
			hql.append("and came.idDetalheCaracteristica = ? ");
			param.add(pesquisaLoteExpediente.getCaracMedida().getIdDetalheCaracteristica());
		}
		
		if(!(pesquisaLoteExpediente.getSubCarac()==null)){
			hql.append("and sucp.idDetalheCaracteristica = ? ");
			param.add(pesquisaLoteExpediente.getSubCarac().getIdDetalheCaracteristica());
		}
		
		if(!(pesquisaLoteExpediente.getEstadoPele()==null)){
			hql.append("and espe.idDetalheCaracteristica = ? ");
			param.add(pesquisaLoteExpediente.getEstadoPele().getIdDetalheCaracteristica());
		}
		
		if(!(pesquisaLoteExpediente.getAnimalBase()==null)){
			hql.append("and anba.idDetalheCaracteristica = ? ");
			param.add(pesquisaLoteExpediente.getAnimalBase().getIdDetalheCaracteristica());
		}
		
		if(!(pesquisaLoteExpediente.getFornecedor()==null)){
			// A supplier matches either the expedient supplier or the lot supplier. The same code
			// is therefore added twice, once for each placeholder.
			hql.append("and (pefoExpe.cdPessoa = ? or pefoLoex.cdPessoa = ?) ");
			param.add(pesquisaLoteExpediente.getFornecedor().getCdPessoa());
			param.add(pesquisaLoteExpediente.getFornecedor().getCdPessoa());
		}		
		
		if(pesquisaLoteExpediente.getMarcaFornecedor() != null) {
			
			hql.append("and mafo.idMarcaFornecedor = ? ");
			param.add(pesquisaLoteExpediente.getMarcaFornecedor().getIdMarcaFornecedor());
		}	
		
		// isNotBlank skips a value made only of whitespace. The isEmpty checks below would still
		// apply such a value.
		if(StringUtils.isNotBlank(pesquisaLoteExpediente.getDmIdentificaFornecedor())){
			hql.append("and (pefoExpe.dmIdentificaPessoa = ? or pefoLoex.dmIdentificaPessoa = ?) ");
			param.add(pesquisaLoteExpediente.getDmIdentificaFornecedor());
			param.add(pesquisaLoteExpediente.getDmIdentificaFornecedor());
			
		}
		
		if(!StringUtils.isEmpty(pesquisaLoteExpediente.getNrContrato())){
			// The value is passed to like as given, with no wildcards added here. An entry without
			// % therefore matches only exactly.
			hql.append("and loex.nrContrato like ? ");
			param.add(pesquisaLoteExpediente.getNrContrato());
		}
		
		if(!StringUtils.isEmpty(pesquisaLoteExpediente.getNrNotaFornecedor())){
			hql.append("and expe.nrNotaFornecedor like ? ");
			param.add(pesquisaLoteExpediente.getNrNotaFornecedor());
		}
		
		if ( pesquisaLoteExpediente.isExpedienteSemVinculoComPlanoCarga() ) {
			
			// Excludes any lot referenced by at least one PlanoCargaItem.
			hql.append(" and not exists( select loexpc ");
			hql.append("                 from PlanoCargaItem plci ");
			hql.append("                 inner join plci.loteExpediente as loexpc ");
			hql.append("                 where loexpc = loex ) ");
			
		}
		return hql;
	}

	/**
	 * Lots are reached only through an OrdemProducao and its rastreabilidades, so a lot without
	 * traceability never appears. The distinct keyword collapses a lot linked to several orders.
	 * There is no balance pre-filter, no product or brand column, and the product and stock
	 * location filters are not applied.
	 */
	public List<ExpedientePesquisa> pesquisaLoteExpedienteHaas
		(PesquisaLoteExpediente pesquisaLoteExpediente) {

		StringBuffer hql = new StringBuffer();

		List<Object> param = new ArrayList<Object>();

		hql.append("select distinct loex.idLoteExpediente as idLoteExpediente ");
		hql.append("      ,pefoExpe.nmFantasia as nmFantasiaExpediente ");
		hql.append("      ,pefoLoex.cdPessoa as cdPessoaLote ");
		hql.append("      ,pefoLoex.nmFantasia as nmFantasiaLote ");
		hql.append("      ,expe.nrExpediente as nrExpediente ");
		hql.append("      ,expe.dtExpediente as dtExpediente ");
		hql.append("      ,loex.sqLoteExpediente as sqLoteExpediente ");
		hql.append("      ,pefoExpe.cdPessoa as cdPessoaExpediente ");
		hql.append("      ,expe.nrAno as nrAno ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		// qtPeles and qtPesQuadrados are aliased as qtPrincipal and qtGerencial, so these rows
		// fill the same ExpedientePesquisa fields as the other search.
		hql.append("      ,loex.qtPeles as qtPrincipal ");
		hql.append("      ,loex.qtPesQuadrados as qtGerencial ");
		hql.append("      ,expe.dmSituacao as dmSituacao ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,expe.nrNotaFornecedor as nrNotaFornecedor ");
		hql.append("      ,loex.nrContrato as nrContrato ");
		
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.rastreabilidades as rast ");
		hql.append("inner join rast.loteExpediente as loex ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join expe.empresa as empr ");
		hql.append("inner join expe.pessoaFornecedor as pefoExpe ");
		hql.append("left  join loex.pessoaFornecedor as pefoLoex ");
		hql.append("left  join loex.estadoPele as espe ");
		hql.append("left  join loex.caracteristicaPele as cape ");
		hql.append("left  join loex.caracteristicaMedida as came ");
		hql.append("left  join loex.subCaracteristicaPele as sucp ");
		hql.append("left  join loex.animalBase as anba ");
		hql.append("left  join loex.marcaFornecedor as mafo ");

		hql.append("where loex.dmSituacao = 'A' ");

		if (pesquisaLoteExpediente.getOrdemProducao() != null) {
			
			// The production order is compared as an entity.
			hql.append("and orpr =  ? ");
			param.add(pesquisaLoteExpediente.getOrdemProducao());
		}
		
		if(pesquisaLoteExpediente.isSemMovimento()){
			
		   // When semMovimento is set, lots appearing in any MovimentoCouro item whose movement
		   // situation is 'N' are excluded.
		   hql.append("and loex not in (select loex1 ");
		   hql.append("\tfrom MovimentoCouro as moco ");
		   hql.append("\tinner join moco.itensMovimentosCouros as itmc ");
		   hql.append("\tinner join itmc.loteExpediente as loex1 ");
		   hql.append("\twhere moco.dmSituacao = 'N') ");
		}

		if(pesquisaLoteExpediente.getDmSituacao()!=null){
			
			hql.append("and expe.dmSituacao = ? ");
			param.add(pesquisaLoteExpediente.getDmSituacao());
		}
		
		if(pesquisaLoteExpediente.getDtExpediente()!=null){
			
			// The date must match exactly here, unlike the range in pesquisaLoteExpediente, and
			// dtExpedienteFim is ignored.
			hql.append("and expe.dtExpediente = ? ");
			param.add(pesquisaLoteExpediente.getDtExpediente());
		}
		
		hql.append(montaHqlWhere(pesquisaLoteExpediente, param).toString());

		hql.append("order by expe.nrAno DESC, expe.dtExpediente DESC, expe.nrExpediente DESC, loex.sqLoteExpediente ASC");

		return dao.query(ExpedientePesquisa.class, hql.toString(), param.toArray());
	}
}
