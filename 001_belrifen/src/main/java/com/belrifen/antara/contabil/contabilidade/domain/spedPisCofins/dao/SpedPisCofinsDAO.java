/*
 * Runs the HQL queries that gather the invoices, fixed-asset credit movements, imported SPED lines
 * and per-NCM sales totals used for PIS and COFINS bookkeeping, all through the injected
 * DaoManager. Each method builds its query text in a buffer alongside a named-parameter map and
 * narrows it to a date range. It adds the company restriction through HQLUtil.hugeInHQL and hands
 * both to dao.namedQuery. Tax situation filters come from the acquisitions or sales repository
 * supplied by SituacaoTributariaRepositoryFactory, so the accepted CSTs are decided there rather
 * than in the query text.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dao;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain.VendaPorClassificacaoFiscalView;
import com.belrifen.antara.contabil.imobilizado.domain.MovimentoParcelaItemImobilizado;
import com.belrifen.antara.enums.ModeloDocumento;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaEntradaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ProcessoReferenciado;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.integracao.sped.LinhaImportadaSped;
import com.belrifen.antara.geral.integracao.sped.TipoSped;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class SpedPisCofinsDAO {

	/**
	 * Injected by the container; every query and lazy initialization in this class goes through
	 * it.
	 */
	@Resource
	private DaoManager dao;

	/**
	 * Returns released supplier-note entries received in the range, with their state, supplier
	 * note, items and each item's nature, unit and product fetched in one query. distinct is
	 * needed because fetching the item collection yields one row per item.
	 */
	public List<NotaEntradaEscrita> getEntradasEscritas(List<Integer> cdsEmpresas, LocalDate dtInicial, LocalDate dtFinal) {
		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select distinct noee ");
		hql.append("from NotaEntradaEscrita noee ");
		// Inner fetch joins also drop any entry that lacks one of these associations, including an
		// entry with no items.
		hql.append("inner join fetch noee.unidadeFederativa unfe ");
		hql.append("inner join fetch noee.notaFornecedor nofo ");
		hql.append("inner join fetch noee.itensEntradasEscritas iees ");
		hql.append("inner join fetch iees.itemNatureza itna ");
		hql.append("inner join fetch iees.unidadeMedida unme ");
		hql.append("inner join fetch iees.produto prod ");
		hql.append("where nofo.dmNotaLiberada = 'S' ");
		hql.append("  and nofo.dtRecebimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", dtInicial);
		parameters.put("dtFinal", dtFinal);

		// Keeps an entry when at least one of its items has a PIS or COFINS CST from the
		// acquisitions list, or is an operation 'D' item flagged for both PIS and COFINS. The
		// exists only selects entries, so the fetched item collection still holds all of the
		// entry's items.
		hql.append("and exists (");
		hql.append("\t\t\tfrom ItemEntradaEscrita iees2 ");
		hql.append("\t\t\tinner join iees2.itemNatureza itna ");
		hql.append("\t\t\twhere iees2.notaEntradaEscrita = noee ");
		hql.append("\t\t\tand ((itna.situacaoTributariaPis in (:cstPis) or itna.situacaoTributariaCofins in (:cstCofins)) ");
		hql.append("\t\t\t\tor (itna.dmOperacao = 'D' and itna.dmPis = 'S' and itna.dmCofins = 'S')) ");
		hql.append("\t\t\t) ");

		SituacaoTributariaRepository cstRepository = SituacaoTributariaRepositoryFactory.getAquisicoesRepository();
		parameters.put("cstPis", cstRepository.getSituacoesTributariasPis());
		parameters.put("cstCofins", cstRepository.getSituacoesTributariasCofins());

		// Appended last, so the company restriction follows the complete where clause and exists
		// subquery.
		HQLUtil.hugeInHQL(cdsEmpresas, "nofo.empresa.cdEmpresa", hql, parameters);

		List<NotaEntradaEscrita> result = dao.namedQuery(hql.toString(), parameters);

		return result;
	}

	/**
	 * Same shape as getEntradasEscritas for outgoing entries: client notes with situation '1'
	 * issued in the range, filtered by the sales CST list.
	 */
	public List<NotaSaidaEscrita> getSaidasEscritas(List<Integer> cdsEmpresas, LocalDate dtInicial, LocalDate dtFinal) {

		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select distinct nose ");
		hql.append("from NotaSaidaEscrita nose ");
		hql.append("inner join fetch nose.itensSaidasEscritas itse ");
		hql.append("inner join fetch itse.unidadeMedida unme ");
		hql.append("inner join fetch itse.itemNatureza itna ");
		hql.append("inner join fetch nose.notaCliente nocl  ");
		hql.append("inner join fetch nocl.especieNotaFiscal espe ");
		// Left fetch joins keep notes with no payment condition, product, output invoice, freight
		// type, coupon, accumulated credit or state, leaving those references null.
		hql.append("left join fetch nocl.condicaoPagamento copa ");
		hql.append("left join fetch itse.produto prod ");
		hql.append("left join fetch nocl.notaFiscalSaida nofs ");
		hql.append("left join fetch nofs.notaFiscalValores nofv ");
		hql.append("left join fetch nocl.tipoFrete tifr ");
		hql.append("left join fetch tifr.tipoFreteExtension tfex ");
		hql.append("left join fetch nocl.cupomFiscal cp ");
		hql.append("left join fetch nose.creditoAcumulado crac ");
		hql.append("left join fetch nose.unidadeFederativa unfe ");
		hql.append("where nocl.dmSituacao = '1' ");
		hql.append("  and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", dtInicial);
		parameters.put("dtFinal", dtFinal);

		hql.append("and exists (");
		hql.append("\t\t\tfrom ItemSaidaEscrita isae ");
		hql.append("\t\t\tinner join isae.itemNatureza itna ");
		hql.append("\t\t\twhere isae.notaSaidaEscrita = nose ");
		hql.append("\t\t\tand ((itna.situacaoTributariaPis in (:cstPis) or itna.situacaoTributariaCofins in (:cstCofins)) ");
		hql.append("\t\t\t\tor (itna.dmOperacao = 'D' and itna.dmPis = 'S' and itna.dmCofins = 'S')) ");
		hql.append("\t\t\t) ");

		// Uses the sales list rather than the acquisitions list used for entries, so the same
		// subquery accepts a different set of CSTs.
		SituacaoTributariaRepository cstRepository = SituacaoTributariaRepositoryFactory.getVendasRepository();
		parameters.put("cstPis", cstRepository.getSituacoesTributariasPis());
		parameters.put("cstCofins", cstRepository.getSituacoesTributariasCofins());

		HQLUtil.hugeInHQL(cdsEmpresas, "nocl.empresa.cdEmpresa", hql, parameters);

		List<NotaSaidaEscrita> result = dao.namedQuery(hql.toString(), parameters);

		return result;
	}

	/**
	 * Returns fixed-asset credit installment movements dated in the range for the two tax codes
	 * filtered below, with the credit, asset, supplier note item and company fetched.
	 */
	public List<MovimentoParcelaItemImobilizado> getMovimentosParcelasItensImobilizados(List<Integer> cdsEmpresas, LocalDate dtInicial, LocalDate dtFinal) {

		Map<String, Object> params = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select mpii ");
		hql.append("from MovimentoParcelaItemImobilizado mpii ");
		hql.append("inner join fetch mpii.parcelaCreditoImposto paci ");
		hql.append("inner join fetch paci.creditoImposto cred ");
		hql.append("inner join fetch cred.itemImobilizado itim ");
		hql.append("inner join fetch cred.imposto impo ");
		hql.append("inner join fetch itim.itemNotaFornecedor itnf ");
		hql.append("inner join fetch itim.imobilizado imob ");
		hql.append("inner join fetch imob.empresa empr ");
		hql.append("where mpii.dtMovimento between :dtInicial and :dtFinal ");
		hql.append("  and impo.cdImposto in (4,5) ");

		HQLUtil.hugeInHQL(cdsEmpresas, "empr.cdEmpresa", hql);

		params.put("dtInicial", dtInicial);
		params.put("dtFinal", dtFinal);

		List<MovimentoParcelaItemImobilizado> result = dao.namedQuery(hql.toString(), params);

		//Necessário carregar estas classes para poder acessar as informações de processos referenciados
		for (MovimentoParcelaItemImobilizado movimentoParcelaItemImobilizado : result) {
			if (movimentoParcelaItemImobilizado.getItemImobilizado().getItemNotaFornecedor() != null) {
				for (InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal : movimentoParcelaItemImobilizado.getItemImobilizado().getItemNotaFornecedor().getNotaFornecedor().getInformacoesComplementaresNotaFiscal()) {
					dao.initialize(informacaoComplementarNotaFiscal);

					for (ProcessoReferenciado processoReferenciado : informacaoComplementarNotaFiscal.getListaProcessosReferenciados()) {
						dao.initialize(processoReferenciado);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Finds the latest dated import of a PIS/COFINS SPED file whose header carries exactly this
	 * period. Returns all of that import's lines in line order, or an empty list when nothing
	 * matches.
	 */
	public List<LinhaImportadaSped> getLinhasImportadasSpeds(LocalDate dtInicio, LocalDate dtFim, List<Integer> cdsEmpresas) {
		Map<String, Object> params = new HashMap<>();

		StringBuffer hqlArquivo = new StringBuffer();
		hqlArquivo.append("select linha.nmArquivo, max(linha.dtArquivo) ");
		hqlArquivo.append("from LinhaImportadaSped linha ");
		// The like pattern is applied only to header-type '0000' lines.
		hqlArquivo.append("where linha.tipoSped = 'PIS_COFINS' ");
		hqlArquivo.append("  and linha.dmTipoRegistro = '0000' ");
		hqlArquivo.append("  and linha.txLinha like :txLinha ");
		// Placed before group by, which must follow the last where condition.
		HQLUtil.hugeInHQL(cdsEmpresas, "linha.empresa.cdEmpresa", hqlArquivo, params);
		hqlArquivo.append("group by linha.nmArquivo ");
		// The pattern is a pipe and five wildcard fields, then the start and end dates as
		// eight-digit ddMMyyyy text in consecutive fields. Because % also matches pipes, the dates
		// may sit after five or more leading fields.
		params.put("txLinha", "|%|%|%|%|%|" + dtInicio.toString("ddMMyyyy") + "|" + dtFim.toString("ddMMyyyy") + "|%");
		List<Object[]> arquivos = dao.namedQuery(hqlArquivo.toString(), params);

		if (CollectionsUtil.isNotEmpty(arquivos)) {
			HQLBuilder hql = new HQLBuilder();
			hql.append("select l ");
			hql.append("from LinhaImportadaSped l ");
			hql.append("where l.tipoSped  = :tipoSped  ", TipoSped.SPED_PIS_COFINS);
			// Only the first returned group is used; its name and latest date pin the second query
			// to a single import of that file.
			hql.append("  and l.nmArquivo = :nmArquivo ", arquivos.get(0)[0]);
			hql.append("  and l.dtArquivo = :dtArquivo ", arquivos.get(0)[1]);
			hql.append("order by l.nrLinha ");
			return dao.namedQuery(hql.toString(), hql.toNamedParameters());
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Delegates to DaoManager.queryByExample, passing the sort properties unchanged.
	 */
	public <T> List<T> queryByExample(Class<T> clazz, T object, String... orders) {
		return dao.queryByExample(clazz, object, orders);
	}

	/**
	 * Sums the bookkeeping value of sale items on outgoing entries issued in the range, one row
	 * per company and NCM, mapped into VendaPorClassificacaoFiscalView by the column aliases.
	 */
	public List<VendaPorClassificacaoFiscalView> queryNotasEscrita(List<Integer> cdsEmpresas, LocalDate dtInicio, LocalDate dtFim) {
		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append("     , clfi.nrNcm     as nrNcm ");
		hql.append("     , sum( itne.vlContabil ) as vlContabil ");
		hql.append("from ItemSaidaEscrita itne ");
		hql.append("inner join itne.notaSaidaEscrita noes ");
		hql.append("inner join noes.empresa empr ");
		hql.append("inner join itne.itemNatureza itna ");
		hql.append("inner join itne.classificacaoFiscal clfi ");
		// Only sale operations count; the enum is bound as a parameter and compared with
		// itna.dmOperacao.
		hql.append("where itna.dmOperacao = :tipoOperacaoFiscal ");
		parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
		hql.append("  and noes.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", dtInicio);
		parameters.put("dtFinal", dtFim);
		HQLUtil.hugeInHQL(cdsEmpresas, "empr.cdEmpresa", hql, parameters);
		hql.append("group by empr.cdEmpresa, clfi.nrNcm ");

		return dao.namedQuery(VendaPorClassificacaoFiscalView.class, hql.toString(), parameters);
	}

	/**
	 * Returns released supplier notes received in the range that have at least one item whose
	 * nature generates no entry, is flagged for PIS or COFINS and carries an acquisitions-list
	 * CST. A null modeloDocumento applies no document model filter.
	 */
	public List<NotaFornecedor> getNotasEntradasQueNaoGeramEscritas(List<Integer> cdsEmpresas, LocalDate dtInicial, LocalDate dtFinal, ModeloDocumento modeloDocumento) {
		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select nofo ");
		hql.append("from ItemNotaFornecedor itnf ");
		hql.append("inner join itnf.notaFornecedor nofo ");
		hql.append("inner join itnf.itemNaturezaOperacao itna ");
		hql.append("inner join nofo.especieNotaFiscal espe ");
		hql.append("where nofo.dmNotaLiberada = 'S' ");
		hql.append("  and nofo.dtRecebimento between :dtInicial and :dtFinal ");
		hql.append("  and itna.dmEscrita = 'N' ");
		hql.append("  and nofo.dmNotaLiberada = 'S' ");
		hql.append("  and ( itna.dmPis = 'S' or itna.dmCofins = 'S' ) ");
		parameters.put("dtInicial", dtInicial);
		parameters.put("dtFinal", dtFinal);
		if (modeloDocumento != null) {
			hql.append("  and espe.modeloDocumento = :modeloDocumento ");
			parameters.put("modeloDocumento", modeloDocumento);
		}

		hql.append(" and (itna.situacaoTributariaPis in (:cstPis) ");
		hql.append("  or  itna.situacaoTributariaCofins in (:cstCofins) ) ");

		SituacaoTributariaRepository cstRepository = SituacaoTributariaRepositoryFactory.getAquisicoesRepository();
		parameters.put("cstPis", cstRepository.getSituacoesTributariasPis());
		parameters.put("cstCofins", cstRepository.getSituacoesTributariasCofins());

		HQLUtil.hugeInHQL(cdsEmpresas, "nofo.empresa.cdEmpresa", hql, parameters);

		// Selecting the note through its items yields one row per matching item. The group by that
		// createGroupByForBean builds over the nofo alias is what merges those rows.
		hql.append("group by ").append(dao.createGroupByForBean(NotaFornecedor.class, "nofo"));

		List<NotaFornecedor> result = dao.namedQuery(hql.toString(), parameters);

		return result;
	}

	/**
	 * Returns client notes with situation '1' issued in the range that have an item whose nature
	 * generates no entry and is flagged for PIS or COFINS, optionally limited to one document
	 * model. No CST list is applied here.
	 */
	public List<NotaCliente> getNotasSaidasQueNaoGeramEscritas(List<Integer> cdsEmpresas, LocalDate dtInicio, LocalDate dtFim, ModeloDocumento modeloDocumento) {
		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select nocl ");
		hql.append("from ItemNotaCliente itnc ");
		hql.append("inner join itnc.notaCliente nocl ");
		hql.append("inner join itnc.itemNatureza itna ");
		hql.append("inner join nocl.especieNotaFiscal espe ");
		hql.append("where nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", dtInicio);
		parameters.put("dtFinal", dtFim);
		hql.append("  and itna.dmEscrita = 'N' ");
		hql.append("  and nocl.dmSituacao = '1' ");
		hql.append("  and ( itna.dmPis = 'S' or itna.dmCofins = 'S' ) ");
		if (modeloDocumento != null) {
			hql.append("  and espe.modeloDocumento = :modeloDocumento ");
			parameters.put("modeloDocumento", modeloDocumento);
		}
		HQLUtil.hugeInHQL(cdsEmpresas, "nocl.empresa.cdEmpresa", hql, parameters);

		List<NotaCliente> result = dao.namedQuery(hql.toString(), parameters);

		return result;
	}

	/**
	 * Like queryNotasEscrita, but for sale items on client notes whose nature generates no entry.
	 * It sums the indexed values tied to the given economic index: item, freight, discount or
	 * addition, insurance and accessory expenses.
	 */
	public List<VendaPorClassificacaoFiscalView> queryNotasSemEscrita(List<Integer> cdsEmpresas, LocalDate dtInicio, LocalDate dtFim, IndiceEconomico indiceEconomico) {
		Map<String, Object> parameters = new HashMap<>();

		StringBuffer hql = new StringBuffer();
		hql.append("select empr.cdEmpresa as cdEmpresa ");
		// Aliased as nrNcmAsLong rather than nrNcm as in queryNotasEscrita, so the view receives
		// the NCM through a different property.
		hql.append("     , clfi.nrNcm     as nrNcmAsLong ");
		hql.append("     , sum(  idx.vlItem  ");
		hql.append("           + idx.vlFrete  ");
		hql.append("           + idx.vlDescontoAcrescimo  ");
		hql.append("           + idx.vlSeguro  ");
		hql.append("           + idx.vlDespesasAcessorias  ) as vlContabil ");
		hql.append("from ItemNotaCliente itnc ");
		hql.append("inner join itnc.notaCliente nocl ");
		hql.append("inner join nocl.empresa empr ");
		hql.append("inner join itnc.itemNatureza itna ");
		hql.append("inner join itnc.classificacaoFiscal clfi ");
		// Inner joins limit the sum to items that have index rows for a parameter pointing at this
		// index; items without them are left out.
		hql.append("inner join itnc.itensNotasClientesIdx idx ");
		hql.append("inner join idx.parametroIndexador pain ");
		hql.append("inner join pain.indiceEconomico inec ");
		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		// indiceEconomico must not be null, because its id is read while the query is built.
		parameters.put("idIndiceEconomico", indiceEconomico.getIdIndiceEconomico());
		hql.append("  and itna.dmEscrita = 'N' ");
		hql.append("  and nocl.dmSituacao = '1' ");
		hql.append("  and itna.dmOperacao = :tipoOperacaoFiscal ");
		parameters.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
		hql.append("  and nocl.dtEmissao between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", dtInicio);
		parameters.put("dtFinal", dtFim);
		HQLUtil.hugeInHQL(cdsEmpresas, "empr.cdEmpresa", hql, parameters);

		hql.append("group by empr.cdEmpresa, clfi.nrNcm ");

		return dao.namedQuery(VendaPorClassificacaoFiscalView.class, hql.toString(), parameters);
	}

}
