/*
 * Reads and writes physical-test notes (NotaExpedienteTesteFisico), each tied either to an
 * expedition lot or to a supplier-invoice item, and builds the rows for the report that compares
 * them. Persistence, loading and query execution come from the inherited HibernateDaoManager
 * methods. Every lookup filters by the lot when the example has one and falls back to the invoice
 * item only when it does not. getDataReport picks an expedition-based or invoice-based query, then
 * fills product data from Batch for rows that came back without a product name and re-sorts those
 * results by a zero-padded composite key.
 */
package com.belrifen.antara.industrial.ordemproducao.dao.impl;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoNotaExpedienteEnum;
import com.belrifen.antara.industrial.ordemproducao.dao.ComparativoNotaExpedienteDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTesteBase;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemNotaExpedienteTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.NotaExpedienteTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.dto.TesteFisicoNotaFornecedorView;
import com.belrifen.antara.materiais.comprascouro.report.ComparativoNotaExpedienteFilter;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * save, delete, load, namedQuery, uniqueNamedQuery and initialize used below are all inherited
 * from HibernateDaoManager, so every method here runs through that manager's session handling.
 */
@AntaraService
public class ComparativoNotaExpedienteDAOImpl extends HibernateDaoManager implements ComparativoNotaExpedienteDAO {

	@Override
	public void saveNotaExpedienteTesteFisico(
			NotaExpedienteTesteFisico bean) {
		save(bean);
	}
	
	@Override
	public NotaExpedienteTesteFisico queryByExampleTesteFisico(NotaExpedienteTesteFisico example) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuilder hql = new StringBuilder();
		hql.append("select netf ");
		hql.append("from NotaExpedienteTesteFisico as netf ");
		hql.append("left join netf.loteExpediente as loex ");
		hql.append("left join netf.itemNotaFornecedor as item ");
		hql.append("where ");
		// The lot has precedence: when the example carries both a lot and an invoice item, only
		// the lot id becomes the filter.
		if (example.getLoteExpediente() != null) {
			hql.append(" loex.idLoteExpediente = :idLoteExpediente ");
			parameters.put("idLoteExpediente", example.getLoteExpediente().getIdLoteExpediente());
		} else if (example.getItemNotaFornecedor() != null) {
			hql.append(" item.idItemNotaFornecedor = :idItemNotaFornecedor ");
			parameters.put("idItemNotaFornecedor", example.getItemNotaFornecedor().getIdItemNotaFornecedor());
		}
		
		// A single note or null comes back, and the null case is guarded just below before any
		// association is touched.
		NotaExpedienteTesteFisico result = (NotaExpedienteTesteFisico) uniqueNamedQuery(hql.toString(), parameters);
		
		
		// Hibernate initialize loads the lazy associations the caller is expected to read
		// (supplier person, expedition company, each item's test) before the entity is handed
		// back.
		if (result != null) {
			if (result.getItemNotaFornecedor() != null) {
				initialize(result.getItemNotaFornecedor().getNotaFornecedor().getPessoa());	
			}
			if (result.getLoteExpediente() != null) {
				initialize(result.getLoteExpediente().getExpediente().getEmpresa());	
			}
			
			for (ItemNotaExpedienteTesteFisico bean :  result.getItensNotaExpedienteTestesFisicos()) {
				initialize(bean.getTesteFisico());	
			}
		}
		
		return result;
	}
	
	
	@Override
	public void deleteNotaExpedienteTesteFisico(
			NotaExpedienteTesteFisico bean) {
		delete(bean);
	}

	
	/**
	 * Expedition-side report rows: LoteExpediente and NotaExpedienteTesteFisico are listed as two
	 * roots and matched by lot id in the where clause, and each pair is mapped onto the
	 * notaExpedienteTesteFisico and loteExpediente properties of TesteFisicoNotaFornecedorView.
	 */
	private List<TesteFisicoNotaFornecedorView> getDataReportFromExpediente(ComparativoNotaExpedienteFilter filter) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		HQLRangeParser parser = new HQLRangeParser();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select netf as notaExpedienteTesteFisico ");
		hql.append("      ,lote as loteExpediente ");
		hql.append("from LoteExpediente as lote ");
		// As an inner join this keeps only lots linked to at least one invoice item, and a lot
		// linked to several items yields one row per link.
		hql.append("inner join lote.lotesExpedientesItensNotasFornecedores lotes ");
		hql.append("    ,NotaExpedienteTesteFisico as netf ");
		hql.append("inner join netf.loteExpediente loex ");
		hql.append("inner join lote.produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join lote.expediente as expe ");
		hql.append("inner join expe.empresa as empr ");
		hql.append("inner join expe.pessoaFornecedor as forn ");
		hql.append("inner join prod.unidadeMedida as unme ");
		// The constant true condition lets every later filter, fixed or optional, start with
		// "and".
		hql.append("where 1=1   ");
		hql.append("and lote.idLoteExpediente = loex.idLoteExpediente ");
		// BETWEEN includes both ends, so expeditions dated exactly dtInicial or dtFinal are
		// reported.
		hql.append("and expe.dtExpediente between :dtInicial and :dtFinal ");
		
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		// Each code-range filter is added only when its text is non-empty; a fresh parser is built
		// per field so the HQL fragment of one field does not carry into the next.
		if (StringUtils.isNotEmpty(filter.getCdsFornecedores())) {
			parser = new HQLRangeParser();
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
			hql.append(" and " + parser.hql());
		}
		if (StringUtils.isNotEmpty(filter.getCdsEmpresas())) {
			parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
			hql.append(" and " + parser.hql());
		}
		if (StringUtils.isNotEmpty(filter.getCdsGruposProdutos())) {
			parser = new HQLRangeParser();
			parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
			hql.append(" and " + parser.hql());
		}
		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			parser = new HQLRangeParser();
			parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
			hql.append(" and " + parser.hql());
		}
		// Rows come grouped by company, product group and unit, then in expedition date and id
		// order; getDataReport keeps this order unless product data has to be filled in.
		hql.append(" order by empr.cdEmpresa,grpr.cdGrupoProduto,unme.cdUnidadeMedida,expe.dtExpediente, expe.idExpediente  ");
		
		
		return namedQuery(TesteFisicoNotaFornecedorView.class,hql.toString(), parameters);
	}
	
	/**
	 * Invoice-side counterpart of getDataReportFromExpediente: it starts from ItemNotaFornecedor,
	 * matches the test note through its invoice item, filters on invoice emission date, and takes
	 * the supplier from the invoice emitter and the company from the invoice.
	 */
	private List<TesteFisicoNotaFornecedorView> getDataReportFromNotaFornecedor(ComparativoNotaExpedienteFilter filter) {
		
		
		
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			HQLRangeParser parser = new HQLRangeParser();
			
			StringBuffer hql = new StringBuffer();
			hql.append("select netf as notaExpedienteTesteFisico ");
			hql.append("      ,itemNota as itemNotaFornecedor ");
			hql.append("from ItemNotaFornecedor as itemNota ");
			hql.append("inner join itemNota.lotesExpedientesItensNotasFornecedores lotes ");
			hql.append("    ,NotaExpedienteTesteFisico as netf ");
			hql.append("inner join netf.itemNotaFornecedor itemTeste ");
			hql.append("inner join itemNota.produto as prod ");
			hql.append("inner join prod.grupoProduto as grpr ");
			hql.append("inner join itemTeste.notaFornecedor as nofo ");
			hql.append("inner join nofo.empresa as empr ");
			hql.append("inner join nofo.emitente as forn ");
			hql.append("inner join prod.unidadeMedida as unme ");
			hql.append("where 1=1  ");
			// The two roots are tied together here; without this condition the query would pair
			// every invoice item with every test note.
			hql.append("and itemNota.idItemNotaFornecedor = itemTeste.idItemNotaFornecedor ");
			hql.append("and nofo.dtEmissao between :dtInicial and :dtFinal ");
			
			parameters.put("dtInicial", filter.getDtInicial());
			parameters.put("dtFinal", filter.getDtFinal());
			
			if (StringUtils.isNotEmpty(filter.getCdsFornecedores())) {
				parser = new HQLRangeParser();
				parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
				hql.append(" and " + parser.hql());
			}
			if (StringUtils.isNotEmpty(filter.getCdsEmpresas())) {
				parser = new HQLRangeParser();
				parser.parse("empr.cdEmpresa", filter.getCdsEmpresas(), true);
				hql.append(" and " + parser.hql());
			}
			if (StringUtils.isNotEmpty(filter.getCdsGruposProdutos())) {
				parser = new HQLRangeParser();
				parser.parse("grpr.cdGrupoProduto", filter.getCdsGruposProdutos(), true);
				hql.append(" and " + parser.hql());
			}
			if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
				parser = new HQLRangeParser();
				parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
				hql.append(" and " + parser.hql());
			}			
			// With no expedition in this path, ordering ends on the invoice id instead of
			// expedition date.
			hql.append("order by empr.cdEmpresa, grpr.cdGrupoProduto, unme.cdUnidadeMedida, nofo.idNotaFornecedor ");
					
			return namedQuery(TesteFisicoNotaFornecedorView.class,hql.toString(), parameters);
	}
	

	
	/**
	 * Assembles the report rows from one of the two queries and repairs any rows that lack product
	 * data.
	 */
	@Override
	public List<TesteFisicoNotaFornecedorView> getDataReport(ComparativoNotaExpedienteFilter filter) {
		List<TesteFisicoNotaFornecedorView> list = new ArrayList<TesteFisicoNotaFornecedorView>();
		
		// Only EXPEDIENTE selects the expedition query; any other value, null included, takes the
		// invoice path.
		if (TipoNotaExpedienteEnum.EXPEDIENTE.equals(filter.getTipoNotaExpediente())) {
			list = getDataReportFromExpediente(filter);	
		}else {
			list = getDataReportFromNotaFornecedor(filter);
		}
		
		
		// Gathers the distinct lot ids of rows with no product name, so a lot appearing on many
		// rows is queried once.
		if (list.size() > 0) {
			Set<Integer> idsLotesExpedientes = new HashSet<Integer>();
			for (TesteFisicoNotaFornecedorView view: list) {
				
				if (view.getNmProduto() == null) 
					idsLotesExpedientes.add(view.getIdLoteExpediente());
			}
			// Sorting happens inside insertProdutoInList, so when every row already has a product
			// name the query's own order is returned unchanged.
			if (!idsLotesExpedientes.isEmpty())
				insertProdutoInList(list, idsLotesExpedientes);

		}
		
		return list;
	}
	
	/**
	 * Fetches product, group and unit data through Batch for the given lot ids, copies it onto the
	 * matching report rows and then sorts the whole list by montaChave.
	 */
	private void insertProdutoInList(List<TesteFisicoNotaFornecedorView> list, Set<Integer> idsLotesExpedientes) {
		
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select prod.nmProduto as nmProduto ");
		hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append(", grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append(", grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append(", loex.idLoteExpediente as idLoteExpediente ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append("from Batch as batc ");
		hql.append("inner join batc.produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join batc.loteExpediente as loex ");
		hql.append("where 1=1 ");

		// HQLUtil.hugeInHQL appends the lot-id restriction on loex.idLoteExpediente directly into
		// this buffer, which is why the parameter map stays empty.
		HQLUtil.hugeInHQL( new ArrayList<Integer>(idsLotesExpedientes), "loex.idLoteExpediente", hql);

		List<TesteFisicoNotaFornecedorView> produtoList = namedQuery(TesteFisicoNotaFornecedorView.class, hql.toString(), parameters);

		if (produtoList != null && produtoList.size() > 0) {

			// Every fetched product row is copied onto every report row with the same lot id; when
			// a lot has several batches, the batch processed last decides the values.
			for (TesteFisicoNotaFornecedorView listProd : produtoList) {

				for (TesteFisicoNotaFornecedorView result : list) {
					if(result.getIdLoteExpediente().equals(listProd.getIdLoteExpediente())){
						
						result.setNmProduto(listProd.getNmProduto());
						result.setCdProduto(listProd.getCdProduto());
						result.setCdGrupoProduto(listProd.getCdGrupoProduto());
						result.setNmGrupoProduto(listProd.getNmGrupoProduto());
						result.setCdUnidadeMedida(listProd.getCdUnidadeMedida());
					}
				}

			}		
		}

		// Collections.sort is stable, so rows with equal keys keep their query order.
		Collections.sort(list, new Comparator<TesteFisicoNotaFornecedorView>() {

			@Override
			public int compare(TesteFisicoNotaFornecedorView o1, TesteFisicoNotaFornecedorView o2) {

				String view1 = montaChave(o1);
				String view2 = montaChave(o2);

				return view1.compareTo(view2);
			}

		});
	}

	/**
	 * Builds a sort key from company code (4 digits), product group code (4), expedition id (10)
	 * and invoice id (8), left-padded with zeros so text order matches numeric order, e.g. company
	 * 5, group 12, expedition 345, invoice 78 gives "0005" "0012" "0000000345" "00000078" joined;
	 * a value longer than its width is not cut, so order stays numeric only while values fit.
	 */
	private String montaChave(TesteFisicoNotaFornecedorView view) {


		return StringUtils.leftPad(String.valueOf(view.getCdEmpresa()),4,'0') + 
			   StringUtils.leftPad(String.valueOf(view.getCdGrupoProduto()),4,'0') +
			   StringUtils.leftPad(String.valueOf(view.getIdExpediente()),10,'0') +
			   StringUtils.leftPad(String.valueOf(view.getIdNotaFornecedor()),8,'0');
	}
	

	
	/* (non-Javadoc)
	 * @see com.belrifen.antara.industrial.ordemproducao.dao.ComparativoNotaExpedienteDAO#query(com.belrifen.antara.industrial.ordemproducao.domain.NotaExpedienteTesteFisico)
	 */
	@Override
	public List<NotaExpedienteTesteFisico> query(NotaExpedienteTesteFisico example) {
		// HQLBuilder.append with a value binds it under the named parameter in the fragment, and
		// toNamedParameters returns those bindings for the query.
		HQLBuilder hql = new HQLBuilder();
		hql.append("select netf ");
		hql.append("from NotaExpedienteTesteFisico as netf ");
		hql.append("left join netf.loteExpediente as loex ");
		hql.append("left join netf.itemNotaFornecedor as item ");
		// The inner join to grupoTeste leaves out notes without a test group, even when no group
		// filter is given.
		hql.append("inner join netf.grupoTeste as grte ");
		hql.append("where 1=1 ");
		// Lot has precedence over invoice item as in queryByExampleTesteFisico, while the group
		// filter is applied independently; with none of the three set, every note that has a group
		// is returned.
		if (example.getLoteExpediente() != null) {
			hql.append(" and loex.idLoteExpediente = :idLoteExpediente ", example.getLoteExpediente().getIdLoteExpediente());
		} else if (example.getItemNotaFornecedor() != null) {
			hql.append(" and item.idItemNotaFornecedor = :idItemNotaFornecedor ", example.getItemNotaFornecedor().getIdItemNotaFornecedor());
		}
		if (example.getGrupoTeste() != null) {
		    hql.append(" and grte.idGrupoTeste = :idGrupoTeste ", example.getGrupoTeste().getIdGrupoTeste());
		}
		return namedQuery(hql.toString(), hql.toNamedParameters());
	}
	
	/* (non-Javadoc)
	 * @see com.belrifen.antara.industrial.ordemproducao.dao.ComparativoNotaExpedienteDAO#loadNotaExpedienteTesteFisico(java.lang.Integer)
	 */
	@Override
	public NotaExpedienteTesteFisico loadNotaExpedienteTesteFisico(Integer idNotaExpedienteTesteFisico){
		// Loads by primary key through the inherited load method.
		return load(NotaExpedienteTesteFisico.class, idNotaExpedienteTesteFisico);
	}
	
	
	/* (non-Javadoc)
	 * @see com.belrifen.antara.industrial.ordemproducao.dao.ComparativoNotaExpedienteDAO#loadByNotaExpediente(com.belrifen.antara.industrial.ordemproducao.domain.NotaExpedienteTesteFisico)
	 */
	@Override
	public NotaExpedienteTesteFisico loadByNotaExpediente(NotaExpedienteTesteFisico notaExpedienteTesteFisico){
		// Same lot-then-item lookup as queryByExampleTesteFisico but without initializing
		// associations, so lazily mapped data on the result is not loaded here.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select netf ");
		hql.append(" from NotaExpedienteTesteFisico as netf ");
		hql.append(" left join netf.loteExpediente loex ");
		hql.append(" left join netf.itemNotaFornecedor itnf ");
		if(notaExpedienteTesteFisico.getLoteExpediente() != null){
			hql.append(" where loex.idLoteExpediente = :idLoteExpediente ", notaExpedienteTesteFisico.getLoteExpediente().getIdLoteExpediente());
		}else if(notaExpedienteTesteFisico.getItemNotaFornecedor() != null){
			hql.append(" where itnf.idItemNotaFornecedor = :idItemNotaFornecedor ", notaExpedienteTesteFisico.getItemNotaFornecedor().getIdItemNotaFornecedor());
		}
		return (NotaExpedienteTesteFisico) uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
	
	/* (non-Javadoc)
	 * @see com.belrifen.antara.industrial.ordemproducao.dao.ComparativoNotaExpedienteDAO#loadTesteFisicoFromLoteExpediente(com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente, com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade)
	 */
	@Override
	public NotaExpedienteTesteFisico loadTesteFisicoFromLoteExpediente(LoteExpediente loteExpediente, TipoBloqueioQualidade tipoBloqueioTesteFisico){
		// Finds the lot's test note whose test group blocks the given quality step; the type
		// selects which blocking flag must be SIM.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select netf ");
		hql.append(" from NotaExpedienteTesteFisico as netf ");
		hql.append(" inner join netf.loteExpediente as loex ");
		hql.append(" inner join netf.grupoTeste as grte ");
		hql.append(" where loex.idLoteExpediente = :idLoteExpediente ", loteExpediente.getIdLoteExpediente());
		
		// Types other than the three listed, or null, add no flag condition, so any note of the
		// lot qualifies.
		if(TipoBloqueioQualidade.APONTAMENTO == tipoBloqueioTesteFisico) {
			hql.append(" and grte.bloqueiaApontamento = :bloqueiaApontamento ", SimNao.SIM);
		}else if(TipoBloqueioQualidade.ENCERRAMENTO == tipoBloqueioTesteFisico) {
			hql.append(" and grte.bloqueiaEncerramento = :bloqueiaEncerramento ", SimNao.SIM);
		}else if(TipoBloqueioQualidade.LIBERACAO_MATERIA_PRIMA == tipoBloqueioTesteFisico) {
			hql.append(" and grte.bloqueiaLiberacaoMatPrima = :bloqueiaLiberacaoMatPrima ", SimNao.SIM);
		}
		return (NotaExpedienteTesteFisico) uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
	
	/* (non-Javadoc)
	 * @see com.belrifen.antara.industrial.ordemproducao.dao.ComparativoNotaExpedienteDAO#loadTesteFisicoFromItemNotaFornecedor(com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor, com.belrifen.antara.industrial.ordemproducao.enums.TipoBloqueioQualidade)
	 */
	@Override
	public GrupoTesteBase loadTesteFisicoFromItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor, TipoBloqueioQualidade tipoBloqueioTesteFisico){
		// Same lookup as loadTesteFisicoFromLoteExpediente, but keyed on the invoice item, with
		// the selected note returned typed as GrupoTesteBase.
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select netf ");
		hql.append(" from NotaExpedienteTesteFisico as netf ");
		hql.append(" inner join netf.itemNotaFornecedor as itnf ");
		hql.append(" inner join netf.grupoTeste as grte ");
		hql.append(" where itnf.idItemNotaFornecedor = :idItemNotaFornecedor ", itemNotaFornecedor.getIdItemNotaFornecedor());
		
		if(TipoBloqueioQualidade.APONTAMENTO == tipoBloqueioTesteFisico) {
			hql.append(" and grte.bloqueiaApontamento = :bloqueiaApontamento ", SimNao.SIM);
		}else if(TipoBloqueioQualidade.ENCERRAMENTO == tipoBloqueioTesteFisico) {
			hql.append(" and grte.bloqueiaEncerramento = :bloqueiaEncerramento ", SimNao.SIM);
		}else if(TipoBloqueioQualidade.LIBERACAO_MATERIA_PRIMA == tipoBloqueioTesteFisico) {
			hql.append(" and grte.bloqueiaLiberacaoMatPrima = :bloqueiaLiberacaoMatPrima ", SimNao.SIM);
		}
		return (GrupoTesteBase) uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
}
