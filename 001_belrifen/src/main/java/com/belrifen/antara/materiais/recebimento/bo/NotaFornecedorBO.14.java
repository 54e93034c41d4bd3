package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.fiscal.escritafiscal.domain.DocumentoFiscalReferenciado;
import com.belrifen.antara.fiscal.escritafiscal.report.ImpostoFunruralFilter;
import com.belrifen.antara.fiscal.escritafiscal.report.ImpostoFunruralRepView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.EspecieNotaFiscal;
import com.belrifen.antara.materiais.recebimento.domain.ExclusaoNotaFornecedorDTO;
import com.belrifen.antara.materiais.recebimento.domain.ExclusaoNotaFornecedorFilter;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorQueryView;
import com.belrifen.antara.venda.faturamento.domain.PesquisaNotaFiscalItem;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

public class NotaFornecedorBO extends BOTemplate {

	public List<NotaFornecedorQueryView> pesquisaItemNotaFornecedor(PesquisaNotaFiscalItem pesquisaNotaForn,Empresa empresaLogada, IndiceEconomico indiceEconomico) throws AntaraException{
		Map<String,Object> parameters = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select itnf.idItemNotaFornecedor as idItemNotaFornecedor ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		hql.append("      ,nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append("      ,itnf.sqItemNotaFornecedor as sqItemNotaFornecedor ");
		hql.append("      ,nofo.nrSerieFornecedor as nrSerieFornecedor ");
		hql.append("      ,emit.nmFantasia as nmEmitente ");
		hql.append("      ,nofo.dtRecebimento as dtRecebimento ");
		hql.append("      ,idxs.vlNota as vlNota ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("from ItemNotaFornecedor as itnf ");
		hql.append("inner join itnf.notaFornecedor as nofo ");
		hql.append("inner join nofo.empresa as empr ");
		hql.append("inner join nofo.emitente as emit ");
		// Inner joins to the index values and the economic index mean a note with no index row for
		// the requested index returns no items; each item appears once per matching index row.
		hql.append("inner join nofo.notasFornecedoresIdx as idxs ");
		hql.append("inner join idxs.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join itnf.produto as prod ");
		// The divergence join is inner, so turning this flag on also removes items whose note has
		// no divergence at all.
		if(pesquisaNotaForn.getDmPesquisaComDivergencias()){
			hql.append("inner join nofo.divergenciasNotasFornecedores dinf ");
		}
		// The requested index is mandatory, so indiceEconomico must not be null.
		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		if(pesquisaNotaForn.getDtEmissaoInicial() != null){
			// Only the initial date is checked; a null final date is still bound and the between
			// comparison then matches nothing.
			hql.append(" and nofo.dtEmissao between :dtInicial and :dtFinal ");
			parameters.put("dtInicial", pesquisaNotaForn.getDtEmissaoInicial());
			parameters.put("dtFinal", pesquisaNotaForn.getDtEmissaoFinal());
		}
		
		if(pesquisaNotaForn.getNrNotaFiscal() != null && !"".equals(pesquisaNotaForn.getNrNotaFiscal())){
			hql.append(" and nofo.nrNotaFiscalFornecedor = :nrNotaFiscalFornecedor ");
			parameters.put("nrNotaFiscalFornecedor", pesquisaNotaForn.getNrNotaFiscal());
		}
		if(pesquisaNotaForn.getNrSerieNotaFiscal() != null && !"".equals(pesquisaNotaForn.getNrSerieNotaFiscal())){
			hql.append(" and nofo.nrSerieFornecedor = :nrSerieFornecedor ");
			parameters.put("nrSerieFornecedor", pesquisaNotaForn.getNrSerieNotaFiscal());
		}
		if(pesquisaNotaForn.getDmNotaLiberada() != null && !"".equals(pesquisaNotaForn.getDmNotaLiberada())){
			hql.append(" and nofo.dmNotaLiberada = :dmNotaLiberada ");
			parameters.put("dmNotaLiberada", pesquisaNotaForn.getDmNotaLiberada());
		}
		if(pesquisaNotaForn.getDmSituacaoFornecedor() != null && !"".equals(pesquisaNotaForn.getDmSituacaoFornecedor())){
			hql.append(" and nofo.dmSituacao = :dmSituacao ");
			parameters.put("dmSituacao", pesquisaNotaForn.getDmSituacaoFornecedor());
		}
		// getEmpresa() returns an object, so comparing it with "" is always false and only the
		// null check has effect.
		if(pesquisaNotaForn.getEmpresa() != null && !"".equals(pesquisaNotaForn.getEmpresa())){
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			parameters.put("cdEmpresa", pesquisaNotaForn.getEmpresa().getCdEmpresa());
		}
		if(pesquisaNotaForn.getPessoaFornecedor() != null && pesquisaNotaForn.getPessoaFornecedor().getCdPessoa() != null){
			hql.append(" and emit.cdPessoa = :cdEmitente ");
			parameters.put("cdEmitente", pesquisaNotaForn.getPessoaFornecedor().getCdPessoa());
		}
		if(pesquisaNotaForn.getDmPesquisaComDivergencias()){
			// With the divergence join, a note with several divergences would repeat every item
			// row once per divergence; keeping only the lowest divergence id limits it to one row
			// per item.
			hql.append(" and dinf.idDivergenciaNotaFornecedor = (select min(dinf1.idDivergenciaNotaFornecedor) ");
			hql.append("                        from DivergenciaNotaFornecedor as dinf1 ");
			hql.append("                        inner join dinf1.notaFornecedor as nofo1 ");
			hql.append("                        where nofo1.idNotaFornecedor = nofo.idNotaFornecedor) ");
		}
		// Newest receipts first, then by note number, so items of one note stay together within a
		// day.
		hql.append(" order by nofo.dtRecebimento DESC, nofo.nrNotaFiscalFornecedor ");
		return dao.namedQuery(NotaFornecedorQueryView.class, hql.toString(), parameters);
	}

	/**
	 * Busca um item de nota do fornecedor e inicializa a sua nota.
	 */
	public ItemNotaFornecedor getItem(Integer id, Boolean mostrarNotaLiberadaPL) throws AntaraException {
		ItemNotaFornecedor result = dao.load(ItemNotaFornecedor.class, id);
		
		initializeNotaFornecedor(result.getNotaFornecedor());
		
		return result;
	}
	
	public List<EspecieNotaFiscal> getEspecieNota(ModeloDocumento modeloDocumento){
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("select esnf from EspecieNotaFiscal esnf ");
		hql.append("where esnf.modeloDocumento = :modelo ", modeloDocumento);
		
		return dao.namedQuery(hql.toString(),hql.toNamedParameters());
	}
	
	public List<ImpostoFunruralRepView> reportQueryImpostoFunrural(
			ImpostoFunruralFilter filter) {
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select nofo.nrNotaFiscalFornecedor as nrNotaFornecedor ");
		hql.append("\t  ,nofo.dtEmissao as dtEmissao ");
		hql.append("\t  ,emit.cdPessoa as cdPessoa ");
		hql.append("\t  ,emit.nmRazaoSocial as nmRazaoSocial ");
		hql.append("\t  ,emp.cdEmpresa as cdEmpresa ");
		hql.append("\t  ,nofo.vlNota as vlNota ");
		hql.append("\t  ,nofo.vlPrevidenciaRural as vlPrevidenciaRural ");
		hql.append("\t  ,nofo.vlInss as vlInss ");
		hql.append("\t  ,city.idCidade as idCidade ");
		hql.append("\t  ,city.nmCidade as nmCidade ");
		hql.append("      ,nofo.vlMercadorias as vlMercadorias ");
		hql.append(" from NotaFornecedor as nofo ");
		hql.append(" inner join nofo.emitente as emit ");
		hql.append(" inner join nofo.empresa as emp ");
		// Left join keeps issuers with no city; they come back with null city fields and sort
		// together when grouping by city.
		hql.append(" left join emit.cidade as city ");
		hql.append(" inner join nofo.tipoNota as tino");
		// Only notes in situation '1' that carry a rural pension or INSS amount above zero are
		// reported.
		hql.append(" where (nofo.vlPrevidenciaRural > 0 ");
		hql.append(" or nofo.vlInss > 0)");
		hql.append(" and nofo.dmSituacao = '1'");
		// Both dates and the company are always bound, so the filter must supply all three; a null
		// empresa fails before the query runs.
		hql.append(" and nofo.dtEmissao between ? and ?");
		params.add(filter.getDtEmissaoInicial());
		params.add(filter.getDtEmissaoFinal());
		
		hql.append(" and emp.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		// The supplier codes are a range expression turned into HQL by HQLRangeParser, appended
		// after the positional parameters and adding none of its own.
		if (StringUtils.isNotBlank(filter.getCdsFornecedores()) ){
			HQLRangeParser parser = new HQLRangeParser() ;
			parser.parse("emit.cdPessoa", filter.getCdsFornecedores(), true) ;
			hql.append( " and " + parser.hql());		
		}
		
		// "F" groups by supplier; any other value, including null, groups by city and then
		// supplier.
		if("F".equals(filter.getTipoQuebra())){
			hql.append(" order by emit.cdPessoa, nofo.idNotaFornecedor");
		}else{
			hql.append(" order by city.idCidade,emit.cdPessoa");
		}
		
		return dao.query(ImpostoFunruralRepView.class,hql.toString(), params.toArray());
	}

	public NotaFornecedor getNotaFornecedorNFe(Integer idNotaFiscal) {
		StringBuffer hql = new StringBuffer();
		hql.append("select nofo from NotaFornecedor nofo ");
		hql.append("inner join nofo.notaFiscalEntrada nofe ");
		hql.append("where nofe.idNotaFiscal = ? ");
		
		// uniqueResult expects at most one note per inbound fiscal note.
		NotaFornecedor notaFornecedor = (NotaFornecedor) dao.uniqueResult(hql.toString(), idNotaFiscal);
		
		// Associations are initialized while the session is open so callers can read them after it
		// closes.
		if(notaFornecedor != null){
			dao.initialize(notaFornecedor);
			dao.initialize(notaFornecedor.getNotaFiscalEntrada());
			dao.initialize(notaFornecedor.getPessoa());
		}
		
		return notaFornecedor;
	}

	@AntaraTransactional
	public void saveVinculoNotaFornecedorNotaRateio(NotaFornecedor notaFornecedor) {
		dao.save(notaFornecedor);
	}
	
	public void deleteVinculoNotaFornecedorNotaRateio(NotaFornecedor bean){
		List<NotaFornecedor> list = bean.getNotasFornecedoresRateios();
		for (NotaFornecedor notaFornecedor : list) {
			notaFornecedor.setNotaFornecedorRateio(null);
			dao.save(notaFornecedor);
		}
		bean.getNotasFornecedoresRateios().clear();
		dao.save(bean);
	}

	public List<NotaFornecedor> getNotasRateioVinculadas(LocalDate dtInicio, LocalDate dtFim, Integer idNotaFiscal) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		// Returns only notes that some other note points to as its rateio note, that is, the heads
		// of a rateio group. Dates filter only when both are given.
		hql.append("select distinct nofo from NotaFornecedor nofo ");
		hql.append("where exists (select nofo1 from NotaFornecedor as nofo1 ");
		hql.append("\t\t   \t\twhere nofo1.notaFornecedorRateio = nofo) ");
		
		if(dtInicio != null && dtFim != null){			
			hql.append(" and nofo.dtEmissao between ? and ? ");
			params.add(dtInicio);
			params.add(dtFim);
		}
		if(idNotaFiscal != null){
			hql.append(" and nofo.idNotaFornecedor = ? ");
			params.add(idNotaFiscal);
		}
		
		// Heads and their linked notes are initialized one level deep; notes further down the
		// chain are left lazy.
		List<NotaFornecedor> notas = dao.query(hql.toString(), params.toArray());
		if(notas != null){
			initNotaRateio(notas);
			for (NotaFornecedor notaFornecedor : notas) {
				initNotaRateio(notaFornecedor.getNotasFornecedoresRateios());
			}
		}
		
		return notas;
	}
	
	/**
	 * Forces loading of every association the rateio screens read, including items, their stock
	 * and lot links, and each index's economic index. getParametroIndexador is assumed non-null
	 * for every index row.
	 */
	private void initNotaRateio(List<NotaFornecedor> notas) {
		for (NotaFornecedor notaFornecedor : notas) {
			dao.initialize(notaFornecedor.getEmitente());
			dao.initialize(notaFornecedor.getIndiceEconomico());
			dao.initialize(notaFornecedor.getDmNotaLiberada());
			dao.initialize(notaFornecedor.getTipoNota());
			dao.initialize(notaFornecedor.getItensNotasFornecedores());
			dao.initialize(notaFornecedor.getNotasFornecedoresRateios());
			if(notaFornecedor.getItensNotasFornecedores() != null){				
				for (ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {
					if(item.getItemNatureza() != null){						
						dao.initialize(item.getItemNatureza().getNaturezaFrete());
					}
					dao.initialize(item.getEstoquesItensNotasFornecedores());
					dao.initialize(item.getLotesExpedientesItensNotasFornecedores());
				}
			}
			dao.initialize(notaFornecedor.getNotasFornecedoresIdx());
			if(notaFornecedor.getNotasFornecedoresIdx() != null){				
				for (NotaFornecedorIdx idx : notaFornecedor.getNotasFornecedoresIdx()) {
					dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
				}
			}
		}
	}

	public NotaFornecedor findByOrigemPreLancamento(OrigemPreLancamento origemPreLancamento){
		DetachedCriteria criteria = DetachedCriteria.forClass(ItemNotaFornecedor.class);
		criteria.add(Restrictions.eq("origemPreLancamento", origemPreLancamento));
		// Projects the owning note of the item tied to this pre-posting origin. If more than one
		// item shares the origin, uniqueResult may fail even when they belong to the same note.
		criteria.setProjection(Projections.property("notaFornecedor"));
		return (NotaFornecedor) dao.uniqueResultByDetachedCriteria(criteria);
	}

	public List<DocumentoFiscalReferenciado> getNotasReferenciadasNotaEntrada(Integer idNotaFiscal) {
		Map<String,Object> parameters = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select doc ");
		hql.append("from DocumentoFiscalReferenciado doc ");
		hql.append("inner join doc.informacaoComplementarNotaFiscal icnf ");
		hql.append("inner join icnf.notaFornecedor nofo ");
		hql.append("inner join nofo.notaFiscalEntrada nfen ");
		hql.append("where nfen.idNotaFiscal = :idNotaFiscal ");
		parameters.put("idNotaFiscal", idNotaFiscal);
		
		List<DocumentoFiscalReferenciado> result = dao.namedQuery(hql.toString(), parameters);
		// Loads the IBGE state of each referenced document so it is usable after the session
		// closes.
		for (DocumentoFiscalReferenciado documentoFiscalReferenciado : result) {
			dao.initialize(documentoFiscalReferenciado.getEstadoIbge());
		}
		
		return result;
	}
	
	public List<ExclusaoNotaFornecedorDTO> buscaNotaFornecedoresParaExclusao(ExclusaoNotaFornecedorFilter filter) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select nofo.idNotaFornecedor as idNotaFornecedor ");
		hql.append(", nofo.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
		hql.append(", nofo.nrSerieFornecedor as nrSerieFornecedor ");
		hql.append(", emit.nmRazaoSocial as nmRazaoSocial ");
		hql.append(", nofo.dtEmissao as dtEmissao ");
		hql.append(", nofo.dtRecebimento as dtRecebimento ");
		hql.append(", nidx.vlNota as vlNota ");
		hql.append(", inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append(", nofo.dmNotaLiberada as dmNotaLiberada ");
		hql.append(", nofo.dmSituacao as dmSituacao ");
		hql.append(", esnf.modeloDocumento as modeloDocumento ");
		hql.append(", tino.dmImprime as dmImprime ");
		hql.append("from NotaFornecedor nofo ");
		hql.append("inner join nofo.notasFornecedoresIdx nidx ");
		hql.append("inner join nidx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("inner join nofo.emitente emit ");
		hql.append("inner join nofo.empresa empr ");
		hql.append("left join nofo.especieNotaFiscal esnf ");
		hql.append("left join nofo.tipoNota tino ");
		hql.append("where 1=1 ");
		// Only released notes in situation '0', '1' or '9' of the given company are offered for
		// exclusion.
		hql.append("and nofo.dmNotaLiberada = 'S' ");
		hql.append("and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1' or nofo.dmSituacao = '9')  ");
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		if (StringUtils.isNotEmpty(filter.getNrNotaFiscalFornecedor())) {
			hql.append("and nofo.nrNotaFiscalFornecedor = :nrNotaFornecedor ");
			parameters.put("nrNotaFornecedor", filter.getNrNotaFiscalFornecedor());
		}

		if (filter.getEmitente() != null) {
			hql.append("and emit.cdPessoa = :cdEmitente ");
			parameters.put("cdEmitente", filter.getEmitente().getCdPessoa());			
		}
		
		if (filter.getTipoNota() != null) {
			hql.append("and tino.idTipoNota = :idTipoNota ");
			parameters.put("idTipoNota", filter.getTipoNota().getIdTipoNota());
		}

		// Each date range applies only when both of its ends are given.
		if (filter.getDtEmissaoInicial() != null && filter.getDtEmissaoFinal() != null) {
			hql.append("and nofo.dtEmissao between :dtEmissaoInicial and :dtEmissaoFinal ");
			parameters.put("dtEmissaoInicial", filter.getDtEmissaoInicial());
			parameters.put("dtEmissaoFinal", filter.getDtEmissaoFinal());
		}
		
		if (filter.getDtRecebimentoInicial() != null && filter.getDtRecebimentoFinal() != null) {
			hql.append("and nofo.dtRecebimento between :dtRecebimentoInicial and :dtRecebimentoFinal ");
			parameters.put("dtRecebimentoInicial", filter.getDtRecebimentoInicial());
			parameters.put("dtRecebimentoFinal", filter.getDtRecebimentoFinal());
		}
		
		// The economic index is mandatory; each note appears once per value in that index.
		hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		// An NFe-model note is listed only when its tipoNota has dmImprime 'N'; notes with no
		// especie or a non-NFe model always pass. Because esnf and tino are left joins, a null
		// tino on an NFe model makes the whole clause unknown and drops the row.
		hql.append(" and ( (esnf is null or esnf.modeloDocumento not in ( :modelosNFes )) or ");
		hql.append(" (esnf.modeloDocumento in ( :modelosNFes ) and tino.dmImprime = 'N') ) ");
		parameters.put("modelosNFes", ModeloDocumento.getListaNFes());

		hql.append(" order by nofo.dtRecebimento desc ");

		return dao.namedQuery(ExclusaoNotaFornecedorDTO.class, hql.toString(), parameters);
	}
	
}
