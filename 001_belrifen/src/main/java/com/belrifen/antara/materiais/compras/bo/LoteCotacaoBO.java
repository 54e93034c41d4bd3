/*
 * Manages quotation lots: it loads a lot or one of its supplier entries with their associations
 * initialized, saves a lot with its quotations and supplier quotations, and returns the highest
 * lot number per company. It also checks whether a company already uses a lot number, filters lots
 * for deletion and deletes selected lots. Deletion first clears the link from each supplier
 * quotation to the lot's supplier entries and flushes, then deletes the lot, then deletes each of
 * its quotations through CotacaoBO. deleteLoteCotacaoUnnecessary reuses that clearing step to
 * remove a lot whose only quotation is the one given.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.LoteCotacao;
import com.belrifen.antara.materiais.compras.domain.LoteCotacaoForn;
import com.belrifen.antara.materiais.compras.dto.LoteCotacaoFilterDTO;
import com.belrifen.antara.report.ReportServer;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.springframework.transaction.annotation.Propagation;

public class LoteCotacaoBO extends BOTemplate {

	@Resource(name = "RequisicaoMaterialBO")
	private RequisicaoMaterialBO requisicaoMaterialBO;

	@Resource
	private ParametroGeralBO parametroGeralBO;

	@Resource
	private ReportServer reportServer;
	
	/**
	 * Recupera o lote Cotaï¿½ï¿½o, e suas coleï¿½ï¿½es
	 */
	public LoteCotacao get(Integer id) throws AntaraException {
		// Loads the lot, then initializes the company and, for each supplier entry, its payment,
		// supplier, freight and carrier references and every supplier quotation's own references,
		// so callers get the whole graph.
		LoteCotacao result = dao.load(LoteCotacao.class, id);
		
		dao.initialize(result.getEmpresa());

		for (LoteCotacaoForn loteCotacaoForn : result.getLoteCotacaoForn()) {
			dao.initialize(loteCotacaoForn.getCondicaoPagamento());
			dao.initialize(loteCotacaoForn.getFornecedor());
			dao.initialize(loteCotacaoForn.getTipoFrete());
			dao.initialize(loteCotacaoForn.getTransportadora());

			for (CotacaoFornecedor cotacaoFornecedor : loteCotacaoForn.getCotacoesFornecedores()) {
				dao.initialize(cotacaoFornecedor.getCondicaoPagamento());
				dao.initialize(cotacaoFornecedor.getCotacao());
				dao.initialize(cotacaoFornecedor.getFornecedor());
				dao.initialize(cotacaoFornecedor.getTipoFrete());
				dao.initialize(cotacaoFornecedor.getTransportadora());
			}
		}

		return result;
	}

	/**
	 * Same initialization as get, scoped to one supplier entry, plus its parent lot.
	 */
	public LoteCotacaoForn getLoteCotacaoForn(Integer id) throws AntaraException{
		LoteCotacaoForn loteCotacaoForn = dao.load(LoteCotacaoForn.class, id);
		
		dao.initialize(loteCotacaoForn.getCondicaoPagamento());
		dao.initialize(loteCotacaoForn.getFornecedor());
		dao.initialize(loteCotacaoForn.getTipoFrete());
		dao.initialize(loteCotacaoForn.getTransportadora());

		for (CotacaoFornecedor cotacaoFornecedor : loteCotacaoForn.getCotacoesFornecedores()) {
			dao.initialize(cotacaoFornecedor.getCondicaoPagamento());
			dao.initialize(cotacaoFornecedor.getFornecedor());
			dao.initialize(cotacaoFornecedor.getTipoFrete());
			dao.initialize(cotacaoFornecedor.getTransportadora());
			dao.initialize(cotacaoFornecedor.getFornecedor());
		}
		
		dao.initialize(loteCotacaoForn.getLoteCotacao());

		return loteCotacaoForn;
	}

	/**
	 * Exclui o lote de cotacao e, em seguida, as cotacoes do lote
	 */
	private void delete(LoteCotacao loteCotacao) {
		// CotacaoBO is created by name from the factory on each call instead of being injected.
		CotacaoBO cotacaoBO = (CotacaoBO) XMLBusinessFactory.create("CotacaoBO");

		// The lot is deleted before its quotations; the loop then walks the lot's quotation
		// collection already held in memory.
		deleteLoteCotacao(loteCotacao);

		for (Cotacao cotacao : loteCotacao.getCotacao()) {
			cotacaoBO.deleteCotacao(cotacao);
		}
	}

	/**
	 * Detaches every supplier quotation from this lot's supplier entries before the lot itself is
	 * deleted.
	 */
	private void deleteLoteCotacao(LoteCotacao loteCotacao) {
		// Flushes pending changes first so the detaching updates below run against the current
		// state.
		dao.flush();

		for (LoteCotacaoForn loteCotacaoForn : loteCotacao.getLoteCotacaoForn()) {
			for (CotacaoFornecedor cotacaoFornecedor : loteCotacaoForn.getCotacoesFornecedores()) {
				cotacaoFornecedor.setLoteCotacaoForn(null);
				dao.save(cotacaoFornecedor);
			}
		}

		// Writes the cleared links before the delete, so no supplier quotation still references a
		// supplier entry of this lot when the lot row is removed.
		dao.flush();

		dao.delete(loteCotacao);
	}

	
	/**
	 * Joins the caller's transaction or starts one; the order is all quotations, then the lot,
	 * then every supplier quotation of every supplier entry.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public void saveRetorno(LoteCotacao loteCotacao) throws AntaraException {
		
		try {

			for (Cotacao cotacao : loteCotacao.getCotacao()) {
				dao.save(cotacao);
			}

			dao.save(loteCotacao);

			for (LoteCotacaoForn loteCotacaoForn : loteCotacao.getLoteCotacaoForn()) {
				for (CotacaoFornecedor cotacaoFornecedor : loteCotacaoForn.getCotacoesFornecedores()) {
					dao.save(cotacaoFornecedor);
				}
			}
			
		} catch (AntaraException e){
			// Business exceptions pass through unchanged; any other failure is wrapped in
			// SystemException.
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Returns the highest lot number stored for the company, for example 5 when lots 1, 2 and 5
	 * exist.
	 */
	public Integer getLastNumber(Empresa empresa) throws AntaraException {
		StringBuffer hql = new StringBuffer();

		hql.append("select max(loteCotacao.nrLoteCotacao) from LoteCotacao as loteCotacao ");
		hql.append("where loteCotacao.empresa.cdEmpresa = ? ");

		Object result = dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());

		// max over no rows yields null, so a company with no lots gets 0.
		if (result != null) {
			return (Integer) result;
		}

		else
			return new Integer(0);
	}

	/**
	 * Returns true when at least one stored lot has the same company and number, meaning the
	 * number is already in use.
	 */
	public boolean verificaUnicidade(LoteCotacao loteCotacao) throws AntaraException {
		StringBuffer hql = new StringBuffer();

		ArrayList<Object> params = new ArrayList<Object>();

		hql.append("select loteCotacao from LoteCotacao as loteCotacao ");
		hql.append("where loteCotacao.empresa.cdEmpresa = ? ");
		hql.append("  and loteCotacao.nrLoteCotacao = ? ");

		params.add(loteCotacao.getEmpresa().getCdEmpresa());
		params.add(loteCotacao.getNrLoteCotacao());

		List<LoteCotacao> result = dao.query(hql.toString(), params.toArray());

		if (result != null && result.size() > 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * All selected lots are loaded and deleted within one transaction.
	 */
	@AntaraTransactional
	public void excluiLotesCotacoes(LoteCotacaoFilterDTO bean) {

		for (Integer idLoteCotacao : bean.getIdsSelecionadas()) {

			LoteCotacao loteCotacaoLoaded = dao.load(LoteCotacao.class, idLoteCotacao);

			this.delete(loteCotacaoLoaded);
		}

	}

	/**
	 * Inner joins keep only lots having a quotation with a management structure and a buyer, and a
	 * lot appears once per matching quotation row.
	 */
	public List<LoteCotacao> queryCotacoesParaExclusao(LoteCotacaoFilterDTO filter) {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		hql.append(" select loco ");
		hql.append(" from LoteCotacao as loco ");
		hql.append(" inner join loco.cotacao as cota ");
		hql.append(" join cota.estruturaGerencial as esge ");
		hql.append(" join esge.tipoEstrutura as ties ");
		hql.append(" join cota.comprador as comp ");
		hql.append(" join loco.empresa as empr ");
		// The constant condition lets every filter below start with " and "; parameters are added
		// in the same order as their placeholders.
		hql.append(" where 1 = 1 ");
		hql.append(" and empr = ? ");
		params.add(filter.getEmpresaLogada());

		// The lot number filter is built from the range text by the parser and adds no positional
		// parameter.
		HQLRangeParser parser = new HQLRangeParser();
		if (StringUtils.isNotBlank(filter.getNrsLotesCotacoes())) {
			parser.parse("loco.nrLoteCotacao", filter.getNrsLotesCotacoes(), true);
			hql.append(" and ").append(parser.hql());
		}

		// The structure type filter applies only when no specific structure is chosen, since the
		// structure filter is narrower.
		if (filter.getTipoEstruturaGerencial() != null && filter.getEstruturaGerencial() == null) {
			hql.append(" and ties = ? ");
			params.add(filter.getTipoEstruturaGerencial());
		}

		if (filter.getEstruturaGerencial() != null) {
			hql.append(" and esge = ? ");
			params.add(filter.getEstruturaGerencial());
		}

		if (filter.getComprador() != null) {
			hql.append(" and comp = ? ");
			params.add(filter.getComprador());
		}

		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Deletes the quotation's lot only when that lot holds exactly this one quotation, for example
	 * a lot with quotations {c} is deleted for c, while {c, d} is kept; the quotation itself is
	 * not deleted here.
	 */
	public void deleteLoteCotacaoUnnecessary(Cotacao cotacao) {
		boolean mustDeleteCotacao = cotacao.getLoteCotacao() != null
				&& cotacao.getLoteCotacao().getCotacao().contains(cotacao)
				&& cotacao.getLoteCotacao().getCotacao().size() == 1;

		if (mustDeleteCotacao) {
			this.deleteLoteCotacao(cotacao.getLoteCotacao());
		}
	}

}
