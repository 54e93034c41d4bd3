/*
 * Builds the rows of a per-customer financial report: the DAO returns one view per person, and
 * reportQuery then attaches phones, contacts, invoices with their items and installments,
 * representatives and observations to it, matching by person code. It then takes one of two paths.
 * For the foreign market ("E"), it builds an export row list per view from invoice items, export
 * invoice lines and titles tied to legacy products. Otherwise, titles without an invoice become
 * pseudo-invoices. The views in the result list are changed in place, so steps depend on order:
 * setItemNotaCliente must fill getListNota before the foreign-market and parcel-count steps read
 * it, and setRepresentantes must run before unlinked foreign titles look up an agent.
 */
package com.belrifen.antara.geral.service;

import com.belrifen.antara.financeiro.dao.TituloReceberComissaoRepresentanteDAO;
import com.belrifen.antara.financeiro.domain.ProdutoAntigoAgrolatina;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaRecebIdx;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.dao.FichaFinanceiraDAO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.geral.report.FichaFinanceiraDTO;
import com.belrifen.antara.geral.report.FichaFinanceiraFilter;
import com.belrifen.antara.geral.report.FichaFinanceiraRepView;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewContatos;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewFones;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewMercadoExterno;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewNota;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewNotaItens;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewNotaTitulo;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewObservacoes;
import com.belrifen.antara.geral.report.FichaFinanceiraRepViewRepresentantes;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no report state of its own; each call to reportQuery builds new lists and fills the views
 * that the DAO returns.
 */
@AntaraService
public class FichaFinanceiraService {

	/**
	 * Source of every query used here, including the per-person totals that are issued once for
	 * each view.
	 */
	@Resource(name = "fichaFinanceiraDAOImpl")
	private FichaFinanceiraDAO fichaFinanceiraDAO;

	/**
	 * Used only by getVlCotacao, to look up a quote by index id 2 when a legacy product is priced
	 * in "U$".
	 */
	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private TituloReceberComissaoRepresentanteDAO tituloReceberComissaoRepresentanteDAO;

	/**
	 * Returns the DAO's person views, filled in; an empty or null query result is returned
	 * untouched with no further queries.
	 */
	public List<FichaFinanceiraRepView> reportQuery(FichaFinanceiraFilter filter) {
		List<FichaFinanceiraRepView> result = fichaFinanceiraDAO.reportPessoas(filter);
		if (CollectionsUtil.isNotEmpty(result)) {
			// Null when the filter names no person, and that null is then passed to every DAO
			// lookup below.
			String cdsPessoas = getCdsPessoas(result, filter);

			List<FichaFinanceiraDTO> listFones = fichaFinanceiraDAO.getFones(cdsPessoas);
			if (CollectionsUtil.isNotEmpty(listFones))
				setFone(listFones, result);

			List<FichaFinanceiraRepViewContatos> listContatos = fichaFinanceiraDAO.getContatos(cdsPessoas);
			if (CollectionsUtil.isNotEmpty(listContatos))
				setContato(listContatos, result);

			// The result list is replaced by whatever the DAO returns, so later steps work on that
			// list.
			result = fichaFinanceiraDAO.setInformacaoGerencialPessoas(result, cdsPessoas, filter);

			// Loaded here but used only after invoices and representatives are attached, because
			// the foreign path reads the views' representative lists.
			List<TituloParcelaReceber> listTitulos = fichaFinanceiraDAO.getTitulosSemVinculoNota(cdsPessoas, filter);
			List<NotaCliente> listNota = fichaFinanceiraDAO.getItensNotaCliente(cdsPessoas, filter);
			// When no invoices come back, the views are left without a note list, and
			// setItemMercadoExterno below is skipped for the same reason.
			if (CollectionsUtil.isNotEmpty(listNota))
				setItemNotaCliente(listNota, result, filter);

			List<FichaFinanceiraRepViewRepresentantes> listRepresentante = fichaFinanceiraDAO
					.getRepresentantes(cdsPessoas);
			if (CollectionsUtil.isNotEmpty(listRepresentante))
				setRepresentantes(listRepresentante, result);

			List<FichaFinanceiraRepViewObservacoes> listObservacoes = fichaFinanceiraDAO.getObservacoes(cdsPessoas,
					filter);
			if (CollectionsUtil.isNotEmpty(listObservacoes))
				setObservacoes(listObservacoes, result);

			// Stays null when there are no unlinked titles; the unlinked-title steps then add no
			// product lines.
			List<ProdutoAntigoAgrolatina> listProdutosAntigosAgrolatina = null;
			if (listTitulos != null && listTitulos.size() > 0)
				listProdutosAntigosAgrolatina = fichaFinanceiraDAO.getProdutosAntigosAgrolatina(listTitulos);

			// Only the exact code "E" takes the foreign-market path; any other value, null
			// included, takes the domestic path.
			if ("E".equals(filter.getCdTipoMercado())) {
				if (!CollectionsUtil.isEmpty(listNota))
					setItemMercadoExterno(result, cdsPessoas, filter, listNota);

				setTitulosSemVinculoMercadoExterno(listTitulos, listProdutosAntigosAgrolatina, result,
						filter.getIndiceEconomico());

				setVlTotalGeralComprasME(filter, result);

				// The foreign path returns the sorted list here; the domestic branch sorts in
				// place and falls through to the common return.
				return ordenaNotaMercadoExterno(result);
			} else {
				setTitulosSemVinculo(listTitulos, listProdutosAntigosAgrolatina, result, filter.getIndiceEconomico());

				setVlTotalGeralCompras(filter, result);

				ordenaMercadoInterno(result);
			}
		}
		return result;
	}

	/**
	 * For each view, adds the person's export item total to the legacy-product total with
	 * DecimalUtil.somar, passing 6, and stores the sum. This costs two DAO queries per view.
	 */
	private void setVlTotalGeralComprasME(FichaFinanceiraFilter filter, List<FichaFinanceiraRepView> result) {
		for (FichaFinanceiraRepView view : result) {
			Double vlTotalGeralComprasItemME = fichaFinanceiraDAO.getVlTotalGeralComprasItemME(view.getCdPessoa(),
					filter);
			Double vlTotalGeralComprasSemVinculo = fichaFinanceiraDAO
					.getValorTotalComprasProdutoAntigo(view.getCdPessoa(), filter);
			Double vlTotalGeralCompras = DecimalUtil.somar(6, vlTotalGeralComprasItemME,
					vlTotalGeralComprasSemVinculo);

			view.setVlTotalGeralCompras(vlTotalGeralCompras);
		}
	}

	/**
	 * Domestic counterpart of the foreign-market total: item total plus getTotalGeralCompras for
	 * each person, again two queries per view, and it overwrites any earlier value.
	 */
	private void setVlTotalGeralCompras(FichaFinanceiraFilter filter, List<FichaFinanceiraRepView> result) {

		for (FichaFinanceiraRepView view : result) {
			Double vlTotalGeralComprasItem = fichaFinanceiraDAO.getVlTotalGeralComprasItem(view.getCdPessoa(), filter);
			Double vlTotalGeralCompras = fichaFinanceiraDAO.getTotalGeralCompras(view.getCdPessoa(), filter);

			Double vlTotalGeralGeralCompras = DecimalUtil.somar(6, vlTotalGeralComprasItem,
					vlTotalGeralCompras);

			view.setVlTotalGeralCompras(vlTotalGeralGeralCompras);
		}
	}

	/**
	 * Turns each title that has no invoice into export rows. The first matching legacy product
	 * fills the title's own row, and each further product becomes an extra row. Product values are
	 * added to the view's purchase, due and overdue totals. A title with no matching product gets
	 * one row whose value is converted by the quote instead. When no product list was loaded at
	 * all, matching titles add no row.
	 */
	private void setTitulosSemVinculoMercadoExterno(List<TituloParcelaReceber> listTitulos,
			List<ProdutoAntigoAgrolatina> listProdutosAntigosAgrolatina, List<FichaFinanceiraRepView> result,
			IndiceEconomico indiceEconomico) {

		for (FichaFinanceiraRepView view : result) {

			// Needed because setItemMercadoExterno does not run when there were no invoices, and
			// the list would then still be null.
			if (view.getListNotaMercadoExterno() == null)
				view.setListNotaMercadoExterno(new ArrayList<FichaFinanceiraRepViewMercadoExterno>());

			for (TituloParcelaReceber parcela : listTitulos) {
				// Every title is checked against every view, so the cost is views × titles; a
				// title belongs to the view whose person code equals its client's.
				if (view.getCdPessoa().equals(parcela.getTituloReceber().getCliente().getCdPessoa())) {

					FichaFinanceiraRepViewMercadoExterno fichaMercadoExterno = new FichaFinanceiraRepViewMercadoExterno();
					fichaMercadoExterno.setDtEmissao(parcela.getTituloReceber().getDtEmissao());
					fichaMercadoExterno.setCdPessoa(parcela.getTituloReceber().getCliente().getCdPessoa());
					// An empty string when the title has no representative, so the fallback below
					// runs only when the representative's trade name itself is null.
					fichaMercadoExterno
							.setNmAgente(parcela.getTituloReceber().getRepresentante() != null
									? parcela.getTituloReceber().getRepresentante().getNmFantasia() : "");

					// Fallback: the name of the first representative in the view whose person code
					// equals the row's person code.
					if (fichaMercadoExterno.getNmAgente() == null && view.getListRepresentantes() != null) {
						for (FichaFinanceiraRepViewRepresentantes repres : view.getListRepresentantes()) {
							if (fichaMercadoExterno.getCdPessoa().equals(repres.getCdPessoa())) {
								fichaMercadoExterno.setNmAgente(repres.getNmRepresentante());
								break;
							}
						}
					}

					// Builds "titleNumber/parcel", for example "1234/2"; extractInfo later splits
					// this format to sort by number and then by parcel.
					fichaMercadoExterno.setNrDuplicata(
							parcela.getTituloReceber().getNrTituloReceber() + "/" + parcela.getNrParcela());
					fichaMercadoExterno.setDtPagamento(parcela.getDtPagamento());
					fichaMercadoExterno.setDtVencimento(parcela.getDtVencimento());
					fichaMercadoExterno.setCdProduto("");
					fichaMercadoExterno.setNmProduto("");
					// Default quote kept when no quote can be found for the title.
					Double vlCotacao = 1.0;

					// DADOS DA NOTA
					if (listProdutosAntigosAgrolatina != null) {

						List<ProdutoAntigoAgrolatina> produtosAgrolatina = getProdutosTitulos(parcela,
								listProdutosAntigosAgrolatina);

						if (produtosAgrolatina != null && produtosAgrolatina.size() > 0) {

							for (int i = 0; i < produtosAgrolatina.size(); i++) {

								ProdutoAntigoAgrolatina produtoAgrolatina = produtosAgrolatina.get(i);

								// Rows after the first copy the first row, which by then holds the
								// first product's data.
								if (i > 0) {

									FichaFinanceiraRepViewMercadoExterno fichaNew = new FichaFinanceiraRepViewMercadoExterno();
									// After the copy, currency, invoice, payment form, dates and
									// agent are blanked, so only the first row of a title shows
									// them.
									BeanUtils.copy(fichaMercadoExterno, fichaNew);

									fichaNew.setNmProduto(produtoAgrolatina.getNmProduto());
									fichaNew.setCdUnidadeMedida(produtoAgrolatina.getCdUnidadeMedida());
									fichaNew.setVlUnitario(produtoAgrolatina.getVlPrecoUnitario());
									fichaNew.setNrContainer(produtoAgrolatina.getContainer().toString());
									fichaNew.setNmMoeda("");
									fichaNew.setNrInvoice("");
									fichaNew.setNmFormaPagamento("");
									fichaNew.setVlTotalProduto(null);
									fichaNew.setDtPagamento(null);
									fichaNew.setDtVencimento(null);
									fichaNew.setNmAgente("");
									fichaNew.setVlTotalProduto(produtoAgrolatina.getVlTotalItem());

									view.getListNotaMercadoExterno().add(fichaNew);
								} else {

									vlCotacao = getVlCotacao(indiceEconomico, parcela, vlCotacao, produtoAgrolatina);

									fichaMercadoExterno.setCdProduto("");
									fichaMercadoExterno.setNmProduto(produtoAgrolatina.getNmProduto());
									fichaMercadoExterno.setCdUnidadeMedida(produtoAgrolatina.getCdUnidadeMedida());
									fichaMercadoExterno.setVlUnitario(produtoAgrolatina.getVlPrecoUnitario());
									fichaMercadoExterno.setNrContainer(produtoAgrolatina.getContainer().toString());
									fichaMercadoExterno.setNmMoeda(produtoAgrolatina.getCdMoeda());
									fichaMercadoExterno.setNrInvoice(produtoAgrolatina.getInvoice());
									fichaMercadoExterno
											.setNmFormaPagamento(produtoAgrolatina.getFormaPagamento());
									fichaMercadoExterno.setVlTotalProduto(produtoAgrolatina.getVlTotalItem());

									view.getListNotaMercadoExterno().add(fichaMercadoExterno);
								}

								// A product with a null item total counts as zero in every total
								// below.
								Double valor = produtoAgrolatina.getVlTotalItem() == null ? 0D
										: produtoAgrolatina.getVlTotalItem().doubleValue();

								// The purchase total grows by each product's value; a null
								// starting total is treated as zero.
								view.setTotalCompras(DecimalUtil.somar(
										view.getTotalCompras() == null ? 0D : view.getTotalCompras().doubleValue(),
										valor, 6));

								// A title that is neither due nor overdue adds only to the
								// purchase total, not to either bucket.
								if (parcela.isVencer())
									view.setVlAVencer(
											DecimalUtil.somar(view.getVlAVencer(), valor, 6));
								else if (parcela.isVencida())
									view.setVlVencidas(
											DecimalUtil.somar(view.getVlVencidas(), valor, 6));
							}
						}

						else {

							// With no product, the quote always comes from the filter's index on
							// the title's emission date, or else stays at the default 1.0.
							vlCotacao = getVlCotacao(indiceEconomico, parcela, vlCotacao, null);

							// For example, a title worth 5000 with a quote of 5 gives 1000; this
							// branch leaves the view's totals unchanged.
							fichaMercadoExterno.setVlTotalProduto(
									calculaCotacaoMercadoExterno(vlCotacao, parcela.getVlTitulo(indiceEconomico)));
							view.getListNotaMercadoExterno().add(fichaMercadoExterno);

						}
					}
				}
			}
		}
	}

	/**
	 * Picks the quote by priority. First comes the product's own quote, if it is above zero. Next,
	 * for a "U$" product, is the business object's lookup for id 2 on the emission date. Otherwise
	 * it is the filter index's value on that date. When the lookup returns null, the passed-in
	 * value is returned unchanged. For example, a "U$" product with quote 0 goes to the
	 * business-object lookup.
	 */
	private Double getVlCotacao(IndiceEconomico indiceEconomico, TituloParcelaReceber parcela, Double vlCotacao,
			ProdutoAntigoAgrolatina produtoAgrolatina) {

		if (produtoAgrolatina != null && produtoAgrolatina.getCotacao() != null
				&& produtoAgrolatina.getCotacao() > 0D) {
			vlCotacao = produtoAgrolatina.getCotacao();
		} else {
			final ValorIndiceEconomico vl;
			if (produtoAgrolatina != null && "U$".equals(produtoAgrolatina.getCdMoeda())) {
				vl = indiceEconomicoBO.getCotacao(2, parcela.getTituloReceber().getDtEmissao());
			} else {
				vl = indiceEconomico.getValorIndiceEconomico(parcela.getTituloReceber().getDtEmissao());

			}
			vlCotacao = vl != null ? vl.getVlIndEconomico() : vlCotacao;
		}

		return vlCotacao;
	}

	/**
	 * Sorts each view's notes by emission date and then by duplicate number, and each note's
	 * titles by due date and then by duplicate number. When either date is null, the order falls
	 * straight to the duplicate comparison.
	 */
	protected List<FichaFinanceiraRepView> ordenaMercadoInterno(List<FichaFinanceiraRepView> result) {

		for (FichaFinanceiraRepView view : result) {

			if (view.getListNota() != null) {

				Collections.sort(view.getListNota(), new Comparator<FichaFinanceiraRepViewNota>() {

					@Override
					public int compare(FichaFinanceiraRepViewNota o1, FichaFinanceiraRepViewNota o2) {
						int result = 0;

						if (o1.getDtEmissao() != null && o2.getDtEmissao() != null)
							result = o1.getDtEmissao().compareTo(o2.getDtEmissao());

						if (result == 0 && o1.getNrDuplicata() != null && o2.getNrDuplicata() != null)
							return compareNrDuplicata(o1.getNrDuplicata(), o2.getNrDuplicata());
						else
							return result;
					}
				});

				for (FichaFinanceiraRepViewNota nota : view.getListNota()) {
					// Title lists with fewer than two entries are not sorted.
					if (nota.getListTitulos() != null && nota.getListTitulos().size() > 1) {
						Collections.sort(nota.getListTitulos(), new Comparator<FichaFinanceiraRepViewNotaTitulo>() {
							@Override
							public int compare(FichaFinanceiraRepViewNotaTitulo o1, FichaFinanceiraRepViewNotaTitulo o2) {

								int result = 0;

								if (o1.getDtVencimento() != null && o2.getDtVencimento() != null)
									result = o1.getDtVencimento().compareTo(o2.getDtVencimento());

								if (result == 0 && o1.getNrDuplicata() != null && o2.getNrDuplicata() != null)
									return compareNrDuplicata(o1.getNrDuplicata(), o2.getNrDuplicata());
								else
									return result;
							}
						});
					}
				}
			}
		}

		return result;
	}

	/**
	 * Orders export rows by emission date, then due date, then duplicate number; each later key is
	 * used only when the earlier ones tie or are null.
	 */
	protected List<FichaFinanceiraRepView> ordenaNotaMercadoExterno(List<FichaFinanceiraRepView> result) {
		for (FichaFinanceiraRepView view : result) {

			if (view.getListNotaMercadoExterno() != null) {
				Collections.sort(view.getListNotaMercadoExterno(),
						new Comparator<FichaFinanceiraRepViewMercadoExterno>() {

							@Override
							public int compare(FichaFinanceiraRepViewMercadoExterno o1,
									FichaFinanceiraRepViewMercadoExterno o2) {

								int result = 0;

								if (o1.getDtEmissao() != null && o2.getDtEmissao() != null)
									result = o1.getDtEmissao().compareTo(o2.getDtEmissao());

								if (result == 0) {

									if (o1.getDtVencimento() != null && o2.getDtVencimento() != null)
										result = o1.getDtVencimento().compareTo(o2.getDtVencimento());

									if (result == 0 && o1.getNrDuplicata() != null && o2.getNrDuplicata() != null)
										return compareNrDuplicata(o1.getNrDuplicata(), o2.getNrDuplicata());
								}

								return result;
							}
						});
			}
		}
		return result;
	}

	/**
	 * Compares the padded left parts first and the padded right parts only on a tie. For example,
	 * "12/3" against "12/10" gives "012" = "012" and then "003" < "010", so parcel 3 sorts before
	 * 10, where a plain string comparison would put "10" first. Returns 0 when either value is
	 * null.
	 */
	protected Integer compareNrDuplicata(String nrDuplicata01, String nrDuplicata02) {
		int result = 0;
		if (nrDuplicata01 != null && nrDuplicata02 != null) {

			String dup1 = extractLeftInfo(nrDuplicata01);
			String dup2 = extractLeftInfo(nrDuplicata02);
			result = dup1.compareTo(dup2);
			if (result == 0) {
				String dup1_seq = extractRightInfo(nrDuplicata01);
				String dup2_seq = extractRightInfo(nrDuplicata02);
				result = dup1_seq.compareTo(dup2_seq);
			}
		}
		return result;
	}

	public String extractLeftInfo(String nrDuplicata) {
		return extractInfo(nrDuplicata, 0);
	}

	public String extractRightInfo(String nrDuplicata) {
		return extractInfo(nrDuplicata, 1);
	}

	/**
	 * The whole string must be optional digits, a slash, then non-space characters. Only then is
	 * the chosen part left-padded with zeros to three characters: "7/1" gives "007" or "001", and
	 * "/5" gives "000" on the left. Longer parts keep their length. Any non-matching string is
	 * returned whole, so it is compared unpadded.
	 */
	protected String extractInfo(String nrDuplicata, Integer strPos) {

		Pattern pattern = Pattern.compile("[0-9]*/[^ ]+");
		Matcher matcher = pattern.matcher(nrDuplicata);
		if (matcher.matches()) {

			String str = nrDuplicata.split("/")[strPos];
			return StringUtils.leftPad(str, 3, "0");

		} else {
			return nrDuplicata;
		}
	}

	/**
	 * Rebuilds each view's export rows. Each note item is joined to the export invoice lines with
	 * the same note and item ids. The item value (unit price × quantity) is split evenly among the
	 * note's copies, and the due and overdue shares follow the ratio of due and overdue balances
	 * in each copy's titles. Items with no invoice line get a bare row. This overwrites the
	 * purchase, due and overdue totals that setItemNotaCliente left on the view.
	 */
	private void setItemMercadoExterno(List<FichaFinanceiraRepView> result, String cdsPessoas,
			FichaFinanceiraFilter filter, List<NotaCliente> listNota) {

		List<FichaFinanceiraRepViewMercadoExterno> list = fichaFinanceiraDAO.getInvoiceNumeroExportacao(cdsPessoas,
				filter);

		// Counts how many entries share each note id across all views' note lists;
		// setItemNotaCliente adds one entry per installment, so a note with three installments
		// maps to 3.
		Map<Integer, Integer> notaQtParcelas = getQuantidadeParcelasPorNota(result);
		notaQtParcelas.values();

		for (FichaFinanceiraRepView fichaView : result) {

			// Monta a view do Mercado Externo
			fichaView.setListNotaMercadoExterno(new ArrayList<FichaFinanceiraRepViewMercadoExterno>());

			// Kept per view and across all copies of a note, so an item already joined to an
			// invoice line in one copy is not also turned into a bare row.
			Set<Integer> idsNota = new HashSet<Integer>();
			Set<Integer> idsItemNota = new HashSet<Integer>();
			Double vlTotalCompras = 0D;
			Double vlTotalAVencer = 0D;
			Double vlTotalVencidas = 0D;

			// Safe to iterate here because this method runs only when invoices exist, and
			// setItemNotaCliente then gave every view a note list.
			for (FichaFinanceiraRepViewNota notaParcela : fichaView.getListNota()) {

				Double vlTotalProduto = 0D;
				for (FichaFinanceiraRepViewNotaItens itemNota : notaParcela.getListItens()) {
					for (FichaFinanceiraRepViewMercadoExterno itemInvoice : list) {

						if (itemInvoice.getIdNota().equals(notaParcela.getIdNota())
								&& itemInvoice.getIdItemNotaCliente().equals(itemNota.getIdItemNotaCliente())) {

							FichaFinanceiraRepViewMercadoExterno itemMercadoExterno = new FichaFinanceiraRepViewMercadoExterno();
							BeanUtils.copy(itemInvoice, itemMercadoExterno);
							itemMercadoExterno.setDtEmissao(notaParcela.getDtEmissao());
							itemMercadoExterno.setNmAgente(
									getRepresentanteNotaComissaoOuPedido(itemMercadoExterno.getIdNota()));

							// When several titles match the person, the last one's duplicate,
							// dates and status stay on the row.
							for (FichaFinanceiraRepViewNotaTitulo titulos : notaParcela.getListTitulos()) {
								if (itemMercadoExterno.getCdPessoa().equals(titulos.getCdPessoa())) {
									itemMercadoExterno.setCdPessoa(itemMercadoExterno.getCdPessoa());
									itemMercadoExterno.setNrDuplicata(titulos.getNrDuplicata());
									itemMercadoExterno.setDtPagamento(titulos.getDtPagamento());
									itemMercadoExterno.setDtVencimento(titulos.getDtVencimento());
									itemMercadoExterno.setDmSituacao(titulos.getDmSituacao());
								}
							}

							itemMercadoExterno.setCdPessoa(itemMercadoExterno.getCdPessoa());
							itemMercadoExterno.setCdProduto(itemNota.getCdProduto());
							itemMercadoExterno.setNmProduto(itemNota.getNmProduto());
							itemMercadoExterno.setCdUnidadeMedida(itemNota.getCdUnidadeMedida());

							// For example, an invoice unit price of 2.5 and a note quantity of 400
							// give a product value of 1000.
							Double valorProdutoExportacao = DecimalUtil.multiplicar(itemMercadoExterno.getVlUnitario(),
									itemNota.getQtItemVenda(), 8);

							// Every copy of a note adds up the same items again, which is why the
							// sum is divided by the copy count below.
							vlTotalProduto = DecimalUtil.somar(
									8,
									vlTotalProduto, valorProdutoExportacao);

							fichaView.getListNotaMercadoExterno().add(itemMercadoExterno);

							idsNota.add(notaParcela.getIdNota());
							idsItemNota.add(itemNota.getIdItemNotaCliente());
						}
					}
				}

				// These sums cover only this copy's titles and serve as the base of the due and
				// overdue ratios.
				Double vlTotalNotasTitulosComprasMercadoInterno = 0D;
				Double vlTotalNotasTitulosAVencerMercadoInterno = 0D;
				Double vlTotalNotasTitulosVencidasMercadoInterno = 0D;

				for (FichaFinanceiraRepViewNotaTitulo titulos : notaParcela.getListTitulos()) {
					vlTotalNotasTitulosComprasMercadoInterno = vlTotalNotasTitulosComprasMercadoInterno
							+ titulos.getVlTotalProduto();
					vlTotalNotasTitulosAVencerMercadoInterno = vlTotalNotasTitulosAVencerMercadoInterno
							+ (titulos.getVlAVencer() != null ? titulos.getVlAVencer().doubleValue() : 0D);
					vlTotalNotasTitulosVencidasMercadoInterno = vlTotalNotasTitulosVencidasMercadoInterno
							+ (titulos.getVlVencidos() != null ? titulos.getVlVencidos().doubleValue() : 0D);
				}

				// The DecimalUtil.relacao result is divided by 100 before it is used as a
				// multiplier, so a result of 40 becomes the factor 0.4.
				Double peNotasTitulosAVencerMercadoInterno = DecimalUtil.relacao(
						vlTotalNotasTitulosComprasMercadoInterno, vlTotalNotasTitulosAVencerMercadoInterno,
						8) / 100D;
				Double peNotasTitulosVencidasMercadoInterno = DecimalUtil.relacao(
						vlTotalNotasTitulosComprasMercadoInterno, vlTotalNotasTitulosVencidasMercadoInterno,
						8) / 100D;

				// For example, a note totalling 3000 whose id has 3 copies gives 1000 per copy,
				// and the three copies together add 3000 back to the purchase total.
				Double vlTotalProdutoPorPacela = DecimalUtil.dividir(vlTotalProduto,
						notaQtParcelas.get(notaParcela.getIdNota()), 8);
				vlTotalCompras = DecimalUtil.somar(8, vlTotalCompras,
						vlTotalProdutoPorPacela);

				// Continuing the example, 1000 × 0.4 puts 400 into the due total for this copy.
				Double vlTotalProdutoPorParcelaAVencer = DecimalUtil.multiplicar(8,
						vlTotalProdutoPorPacela, peNotasTitulosAVencerMercadoInterno);
				vlTotalAVencer = DecimalUtil.somar(8, vlTotalProdutoPorParcelaAVencer,
						vlTotalAVencer);

				Double vlTotalProdutoPorParcelaVencida = DecimalUtil.multiplicar(8,
						vlTotalProdutoPorPacela, peNotasTitulosVencidasMercadoInterno);
				vlTotalVencidas = DecimalUtil.somar(8, vlTotalProdutoPorParcelaVencida,
						vlTotalVencidas);

				// Gives every export row of this note id the per-copy share, including rows made
				// while handling earlier copies.
				for (FichaFinanceiraRepViewMercadoExterno itemMercadoExterno : fichaView.getListNotaMercadoExterno()) {
					if (itemMercadoExterno.getIdNota().equals(notaParcela.getIdNota()))
						itemMercadoExterno.setVlTotalProduto(vlTotalProdutoPorPacela);
				}

				// Items never joined to an invoice line become bare rows; this check uses ids
				// gathered so far in the view.
				for (FichaFinanceiraRepViewNotaItens fichaItem : notaParcela.getListItens()) {
					if (!idsItemNota.contains(fichaItem.getIdItemNotaCliente())) {
						FichaFinanceiraRepViewMercadoExterno fichaME = criaFichasMESemVinculo(notaParcela, fichaItem,
								idsNota, listNota, fichaView);

						fichaView.getListNotaMercadoExterno().add(fichaME);
					}
				}
			}

			// These totals replace the values already on the view; unlinked titles are added on
			// top of them later in reportQuery.
			fichaView.setTotalCompras(vlTotalCompras);
			fichaView.setVlAVencer(vlTotalAVencer);
			fichaView.setVlVencidas(vlTotalVencidas);
		}
	}

	/**
	 * One DAO query per call, and it is called once per joined row and per bare row.
	 */
	private String getRepresentanteNotaComissaoOuPedido(Integer idNotaCliente) {
		return fichaFinanceiraDAO.getRepresentanteNotaComissaoOuPedido(idNotaCliente);
	}

	/**
	 * Builds an export row from a note and item without invoice data. The duplicate, dates and
	 * status come from the last of the note's titles for the same person. The note id is recorded
	 * in idsNota, so every later bare row of the same note has its due date and payment form
	 * cleared.
	 */
	private FichaFinanceiraRepViewMercadoExterno criaFichasMESemVinculo(FichaFinanceiraRepViewNota nota,
			FichaFinanceiraRepViewNotaItens fichaItem, Set<Integer> idsNota, List<NotaCliente> listNota,
			FichaFinanceiraRepView view) {

		FichaFinanceiraRepViewMercadoExterno fichaMercadoExterno = new FichaFinanceiraRepViewMercadoExterno();

		fichaMercadoExterno.setNmAgente(getRepresentanteNotaComissaoOuPedido(nota.getIdNota()));

		fichaMercadoExterno.setDtEmissao(nota.getDtEmissao());
		fichaMercadoExterno.setCdPessoa(nota.getCdPessoa());

		fichaMercadoExterno.setCdProduto(fichaItem.getCdProduto());
		fichaMercadoExterno.setNmProduto(fichaItem.getNmProduto());
		fichaMercadoExterno.setCdUnidadeMedida(fichaItem.getCdUnidadeMedida());
		fichaMercadoExterno.setIdNota(nota.getIdNota());
		fichaMercadoExterno.setNrTitulo(nota.getNrDuplicata());
		fichaMercadoExterno.setNrDuplicata(nota.getNrDuplicata());

		for (FichaFinanceiraRepViewNotaTitulo fichaTitulo : nota.getListTitulos()) {

			if (fichaMercadoExterno.getCdPessoa().equals(fichaTitulo.getCdPessoa())) {
				fichaMercadoExterno.setCdPessoa(fichaMercadoExterno.getCdPessoa());
				fichaMercadoExterno.setDmSituacao(fichaTitulo.getDmSituacao());
				fichaMercadoExterno.setNrDuplicata(fichaTitulo.getNrDuplicata());
				fichaMercadoExterno.setDtPagamento(fichaTitulo.getDtPagamento());

				fichaMercadoExterno.setDtVencimento(fichaTitulo.getDtVencimento());
			}

		}

		// Only the first row of a note keeps its due date; later rows for the note id leave it
		// blank.
		if (idsNota.contains(nota.getIdNota())) {
			fichaMercadoExterno.setDtVencimento(null);
			fichaMercadoExterno.setNmFormaPagamento(null);
		}

		idsNota.add(nota.getIdNota());

		return fichaMercadoExterno;
	}

	/**
	 * A null or zero value gives 0.0 without dividing; otherwise the value is divided by the quote
	 * through DecimalUtil.dividir, passing 8.
	 */
	private double calculaCotacaoMercadoExterno(Double vlCotacao, Double titulos) {
		return titulos != null && titulos.doubleValue() != 0.0 ? DecimalUtil
				.dividir(titulos, vlCotacao, 8).doubleValue() : 0.0;
	}

	/**
	 * Adds each title without an invoice as a pseudo-note with a null note id. It carries the
	 * legacy product lines, without quantities or totals, and one title line valued under the
	 * filter's index. The title's face value goes to the purchase total, and its balance goes to
	 * the due or overdue total.
	 */
	private void setTitulosSemVinculo(List<TituloParcelaReceber> listTitulos,
			List<ProdutoAntigoAgrolatina> listProdutosAntigosAgrolatina, List<FichaFinanceiraRepView> result,
			IndiceEconomico indiceEconomico) {
		for (FichaFinanceiraRepView view : result) {
			for (TituloParcelaReceber parcela : listTitulos) {
				if (view.getCdPessoa().equals(parcela.getTituloReceber().getCliente().getCdPessoa())) {

					FichaFinanceiraRepViewNota fichaNota = new FichaFinanceiraRepViewNota();
					fichaNota.setListItens(new ArrayList<>());
					fichaNota.setListTitulos(new ArrayList<>());
					fichaNota.setCdPessoa(parcela.getTituloReceber().getCliente().getCdPessoa());
					fichaNota.setDtEmissao(parcela.getTituloReceber().getDtEmissao());
					fichaNota.setIdNota(null);
					// Uses the first commission's representative; a title with no commission gets
					// an empty name.
					fichaNota.setNmRepresentante(!parcela.getTitulosParcelasReceberComissoes().isEmpty()
							? parcela.getTitulosParcelasReceberComissoes().get(0)
									.getRepresentante().getNmFantasia()
							: "");

					// DADOS DA NOTA
					if (listProdutosAntigosAgrolatina != null) {
						List<ProdutoAntigoAgrolatina> produtosAgrolatina = getProdutosTitulos(parcela,
								listProdutosAntigosAgrolatina);

						// getProdutosTitulos always returns a list, possibly empty, in which case
						// the pseudo-note has no items.
						if (produtosAgrolatina != null) {
							for (ProdutoAntigoAgrolatina produtoAgrolatina : produtosAgrolatina) {
								FichaFinanceiraRepViewNotaItens fichaItem = new FichaFinanceiraRepViewNotaItens();
								fichaItem.setVlUnitario(produtoAgrolatina.getVlPrecoUnitario());
								fichaItem.setCdProduto("");
								fichaItem.setNmProduto(
										produtoAgrolatina.getNmProduto() == null ? "" : produtoAgrolatina.getNmProduto());
								fichaItem.setCdUnidadeMedida(produtoAgrolatina.getCdUnidadeMedida());
								fichaNota.getListItens().add(fichaItem);
							}
						}
					}

					FichaFinanceiraRepViewNotaTitulo fichaTitulo = new FichaFinanceiraRepViewNotaTitulo();

					fichaTitulo.setDtPagamento(parcela.getDtPagamento());
					fichaTitulo.setDtVencimento(parcela.getDtVencimento());
					fichaTitulo.setNmPortador(parcela.getPortador() == null ? null : parcela.getPortador().getNmFantasia());
					fichaTitulo.setNrDuplicata(parcela.getNrDuplicata());
					fichaTitulo.setNrTitulo(parcela.getNrTituloBanco());
					fichaTitulo.setSqTitulo(parcela.getNrParcela());
					// Both the unit value and the product total of the title line come from this
					// single index lookup.
					final TituloParcelaRecebIdx idx = parcela.getTituloParcelaRecebIdx(indiceEconomico);
					fichaTitulo.setVlUnitario(idx.getVlTitulo());
					fichaTitulo.setVlDesconto(getValorDesconto(parcela));
					fichaTitulo.setVlSaldo(parcela.getVlSaldo(indiceEconomico));
					fichaTitulo.setVlTotalProduto(idx.getVlTitulo());
					fichaNota.getListTitulos().add(fichaTitulo);

					Double vlVencer = 0D;
					Double vlVencido = 0D;

					Double saldoTitulo = parcela.getSaldoTitulo(indiceEconomico);

					// Due and overdue buckets take the remaining balance, while the purchase total
					// below takes the face value: a title of 1000 with a balance of 700 adds 1000
					// and 700 respectively.
					if (parcela.isVencer())
						vlVencer += saldoTitulo;
					else if (parcela.isVencida())
						vlVencido += saldoTitulo;

					view.setTotalCompras(DecimalUtil.somar(
							view.getTotalCompras() == null ? 0D : view.getTotalCompras().doubleValue(),
							parcela.getVlTitulo(indiceEconomico), 6));
					view.setVlAVencer(DecimalUtil.somar(
							view.getVlAVencer() == null ? 0D : view.getVlAVencer().doubleValue(),
							vlVencer, 6));
					view.setVlVencidas(DecimalUtil.somar(
							view.getVlVencidas() == null ? 0D : view.getVlVencidas().doubleValue(),
							vlVencido, 6));

					// The list is still null when no invoices were loaded, because
					// setItemNotaCliente did not run.
					if(view.getListNota() == null)
						view.setListNota(new ArrayList<>());

					view.addIfNotExists(fichaNota);
				}
			}
		}
	}

	/**
	 * Requires every view to have a non-null note list; the count is taken across all views, not
	 * per view.
	 */
	private Map<Integer, Integer> getQuantidadeParcelasPorNota(List<FichaFinanceiraRepView> fichasViews) {
		Map<Integer, Integer> notaQtParcelas = new HashMap<Integer, Integer>();
		for (FichaFinanceiraRepView fichaView : fichasViews) {

			for (FichaFinanceiraRepViewNota nota : fichaView.getListNota()) {
				Integer key = nota.getIdNota();

				if (notaQtParcelas.containsKey(key))
					notaQtParcelas.put(key, notaQtParcelas.get(key) + 1);
				else
					notaQtParcelas.put(key, 1);
			}
		}

		return notaQtParcelas;
	}

	/**
	 * Picks products whose title number equals the title number as text and whose parcel number
	 * equals the parcel by equals: title 1234 parcel 2 matches a product with number "1234" and
	 * parcel 2. Returns a new list, empty when nothing matches or the input is null.
	 */
	private List<ProdutoAntigoAgrolatina> getProdutosTitulos(TituloParcelaReceber parcela,
			List<ProdutoAntigoAgrolatina> listProdutosAntigosAgrolatina) {
		List<ProdutoAntigoAgrolatina> list = new ArrayList<>();

		if (listProdutosAntigosAgrolatina != null) {
			for (ProdutoAntigoAgrolatina produtoAntigoAgrolatina : listProdutosAntigosAgrolatina) {
				if (parcela.getTituloReceber().getNrTituloReceber().toString()
						.equals(produtoAntigoAgrolatina.getNrTitulo())
						&& parcela.getNrParcela()
								.equals(produtoAntigoAgrolatina.getNrParcela())) {
					list.add(produtoAntigoAgrolatina);
				}
			}
		}
		return list;
	}

	/**
	 * Rebuilds each view's note list from the invoices of that view's person. Each invoice's
	 * total, under the filter's index, goes into the purchase total. A template note holds the
	 * billing items, and each installment of each invoice title is added as a copy of the template
	 * with only that installment. In any mode other than "E", balances also go into the due and
	 * overdue totals.
	 */
	private void setItemNotaCliente(final List<NotaCliente> listNota, final List<FichaFinanceiraRepView> result, FichaFinanceiraFilter filter) {
		for (final FichaFinanceiraRepView view : result) {
			view.setListNota(new ArrayList<FichaFinanceiraRepViewNota>());

			for (final NotaCliente nota : listNota) {
				final FichaFinanceiraRepViewNota fichaNota = new FichaFinanceiraRepViewNota();
				fichaNota.setListItens(new ArrayList<FichaFinanceiraRepViewNotaItens>());
				fichaNota.setListTitulos(new ArrayList<FichaFinanceiraRepViewNotaTitulo>());
				if (view.getCdPessoa().equals(nota.getPessoa().getCdPessoa())) {
					view.setTotalCompras(DecimalUtil.somar(
							view.getTotalCompras() == null ? 0D : view.getTotalCompras().doubleValue(),
							nota.getVlTotalNota(filter.getIndiceEconomico()),
							6));
					fichaNota.setCdPessoa(nota.getPessoa().getCdPessoa());
					fichaNota.setDtEmissao(nota.getDtEmissao());
					fichaNota.setIdNota(nota.getIdNotaCliente());
					fichaNota.setIdIndiceEconomico(nota.getIndiceEconomico().getIdIndiceEconomico());

					for (final ItemNotaCliente itemNota : nota.getItensNotasClientes()) {
						final FichaFinanceiraRepViewNotaItens fichaItem = new FichaFinanceiraRepViewNotaItens();

						// Item values use the invoice's own index, whereas title values below use
						// the filter's index.
						final ItemNotaClienteIdx idx = itemNota.getItensNotasClientesIdx(nota.getIndiceEconomico());
						fichaItem.setVlUnitario(idx.getVlUnitario());

						// Items without a product keep only the unit price, with a null item id,
						// quantity and codes.
						if (itemNota.getProduto() != null) {
							fichaItem.setCdProduto(itemNota.getProduto().getCdProduto());
							fichaItem.setNmProduto(itemNota.getProduto().getNmComercial());
							fichaItem.setCdUnidadeMedida(itemNota.getUnidadeMedida() == null ? null : itemNota.getUnidadeMedida().getCdUnidadeMedida());
							fichaItem.setIdItemNotaCliente(itemNota.getIdItemNotaCliente());
							// The item total is the sum of item, freight, insurance, accessory
							// expenses and the discount or surcharge, passed to DecimalUtil.somar
							// with 2.
							Number[] valores = new Double[] { idx.getVlItem(), idx.getVlFrete(), idx.getVlSeguro(), idx.getVlDespesasAcessorias()
									,idx.getVlDescontoAcrescimo()};
							fichaItem.setVlTotalItemNota(DecimalUtil.somar(2,valores));
							fichaItem.setQtItemVenda(itemNota.getQtItem());

						}
						// Only items whose nature has billing flag "S" are listed; the
						// representative lookup repeats for each such item.
						if ("S".equals(itemNota.getItemNatureza().getDmFaturamento())) {
							fichaNota.getListItens().add(fichaItem);
							fichaNota.setNmRepresentante(getRepresentanteNotaComissaoOuPedido(nota.getIdNotaCliente()));
						}
					}

					Double vlVencer = 0D;
					Double vlVencido = 0D;

					for (TituloNotaCliente tituloNota : nota.getTitulosNotasClientes()) {

						if (CollectionsUtil.isNotEmpty(tituloNota.getTituloReceber().getTitulosParcelasReceber())) {
							for (TituloParcelaReceber titulo : tituloNota.getTituloReceber()
							.getTitulosParcelasReceber()) {

								// A fresh title list on each copy keeps every copy to exactly one
								// installment and leaves the template's list empty.
								FichaFinanceiraRepViewNota fichaNotaNew = new FichaFinanceiraRepViewNota();
								BeanUtils.copy(fichaNota, fichaNotaNew);
								fichaNotaNew.setListTitulos(new ArrayList<>());

								FichaFinanceiraRepViewNotaTitulo fichaTitulo = new FichaFinanceiraRepViewNotaTitulo();

								fichaTitulo.setDtPagamento(titulo.getDtPagamento());
								fichaTitulo.setDtVencimento(titulo.getDtVencimento());
								fichaTitulo.setDmSituacao(titulo.getDmSituacao());
								fichaTitulo.setNmPortador(titulo.getPortador() == null ? null : titulo.getPortador().getNmFantasia());
								fichaTitulo.setNrTitulo(titulo.getNrTituloBanco());
								fichaTitulo.setSqTitulo(titulo.getNrParcela());
								final TituloParcelaRecebIdx idx = titulo.getTituloParcelaRecebIdx(filter.getIndiceEconomico());
								fichaTitulo.setVlDesconto(getValorDesconto(titulo));
								fichaTitulo.setVlUnitario(idx.getVlTitulo());
								fichaTitulo.setNrDuplicata(titulo.getNrDuplicata());
								fichaNotaNew.setNmRepresentante(
										getRepresentanteNotaComissaoOuPedido(nota.getIdNotaCliente()));

								if (titulo.getTituloReceber() != null && titulo.getTituloReceber().getCliente() != null)
									fichaTitulo.setCdPessoa(titulo.getTituloReceber().getCliente().getCdPessoa());

								final Double saldoTitulo = titulo.getSaldoTitulo(filter.getIndiceEconomico());

								fichaTitulo.setVlTotalProduto(titulo.getVlTitulo(filter.getIndiceEconomico()));
								fichaTitulo.setVlSaldo(saldoTitulo);
								// The due check comes first; a title that is neither due nor
								// overdue only records its balance.
								if (titulo.isVencer()) {
									fichaTitulo.setVlAVencer(saldoTitulo);
									vlVencer += saldoTitulo;
								} else if (titulo.isVencida()) {
									fichaTitulo.setVlVencidos(saldoTitulo);
									vlVencido += saldoTitulo;
								}

								fichaNotaNew.getListTitulos().add(fichaTitulo);

								view.addIfNotExists(fichaNotaNew);
							}
						} else {

							// An invoice title with no installments adds the template itself, with
							// no title lines.
							view.addIfNotExists(fichaNota);

						}
					}
	
					// In "E" mode these buckets are left for setItemMercadoExterno, which derives
					// them from ratios instead.
					if (!"E".equals(filter.getCdTipoMercado())) {

						view.setVlAVencer(DecimalUtil.somar(
								view.getVlAVencer() == null ? 0D : view.getVlAVencer().doubleValue(),
								vlVencer, 6));
						view.setVlVencidas(DecimalUtil.somar(
								view.getVlVencidas() == null ? 0D : view.getVlVencidas().doubleValue(),
								vlVencido, 6));
					}

				}
			}
		}
	}

	/**
	 * Sums the discount of movements that are credits ("C") and not reversed ("N"); a title with
	 * no such movement gives 0.
	 */
	private Double getValorDesconto(TituloParcelaReceber titulo) {
		Double valorDesconto = 0D;
		for (MovimentoCliente movimentoCliente : titulo.getMovimentosClientes()) {
			if (movimentoCliente.getDmDebitoCredito().equals("C")
					&& "N".equals(movimentoCliente.getDmLancamentoEstornado())) {
				valorDesconto = DecimalUtil.somar(valorDesconto, movimentoCliente.getVlDesconto(),
						6);
			}
		}
		return valorDesconto;
	}

	/**
	 * Runs only when observations exist. Each view then gets a new list of the observations for
	 * its person, empty when none match.
	 */
	private void setObservacoes(List<FichaFinanceiraRepViewObservacoes> listObservacoes,
			List<FichaFinanceiraRepView> result) {
		for (FichaFinanceiraRepView view : result) {
			view.setListObservacoes(new ArrayList<FichaFinanceiraRepViewObservacoes>());
			for (FichaFinanceiraRepViewObservacoes observacao : listObservacoes) {
				if (view.getCdPessoa().equals(observacao.getCdPessoa()))
					view.getListObservacoes().add(observacao);
			}
		}
	}

	/**
	 * For each representative of a view's person, two more DAO queries load that representative's
	 * contacts and phones. The contact with sequence 1 supplies the contact name, and the last
	 * such contact wins if there are several. When no name is found, the NAO_INFORMADO default
	 * message is used.
	 */
	private void setRepresentantes(List<FichaFinanceiraRepViewRepresentantes> listRepresentante,
			List<FichaFinanceiraRepView> result) {
		for (FichaFinanceiraRepView view : result) {
			view.setListRepresentantes(new ArrayList<FichaFinanceiraRepViewRepresentantes>());
			for (FichaFinanceiraRepViewRepresentantes representante : listRepresentante) {
				if (view.getCdPessoa().equals(representante.getCdPessoa())) {
					List<FichaFinanceiraRepViewContatos> listContatos = fichaFinanceiraDAO
							.getContatos(representante.getCdRepresentante().toString());
					if (CollectionsUtil.isNotEmpty(listContatos)) {
						for (FichaFinanceiraRepViewContatos contato : listContatos) {
							if (Integer.valueOf(1).equals(contato.getSqContatoPessoa())) {
								representante.setNmContatoRepresentante(contato.getNmContato());
							}
						}
						representante.setListContatos(listContatos);
					}
					List<FichaFinanceiraDTO> listDto = fichaFinanceiraDAO
							.getFones(representante.getCdRepresentante().toString());
					if (CollectionsUtil.isNotEmpty(listDto))
						representante.setListTelefones(createListFones(listDto));
					if(representante.getNmContatoRepresentante() == null)
						representante.setNmContatoRepresentante(DefaultMessages.get("NAO_INFORMADO"));
					view.getListRepresentantes().add(representante);
				}
			}
		}
	}

	/**
	 * Each line joins the meaning of the phone-type domain option, a separator and the number; the
	 * separator is shorter than the one used in setFone.
	 */
	private List<FichaFinanceiraRepViewFones> createListFones(List<FichaFinanceiraDTO> listDto) {
		List<FichaFinanceiraRepViewFones> list = new ArrayList<FichaFinanceiraRepViewFones>();
		for (FichaFinanceiraDTO dto : listDto) {
			FichaFinanceiraRepViewFones fone = new FichaFinanceiraRepViewFones();
			fone.setNrTelefoneFormatted(DomainFactory.tipoTelefone().getDomainOption(dto.getTipoFone()).getMeaning()
					+ " :      " + dto.getNrTelefone());
			list.add(fone);
		}
		return list;
	}

	/**
	 * Groups contacts by person code, then sorts each view's list by position and then name.
	 * Padding both to 100 characters keeps the position the primary key: position "A" with name
	 * "Z" sorts before "AB" with "C", though "AZ" unpadded would sort after "ABC".
	 */
	private void setContato(List<FichaFinanceiraRepViewContatos> listContatos, List<FichaFinanceiraRepView> result) {
		for (FichaFinanceiraRepView view : result) {
			view.setListContatos(new ArrayList<FichaFinanceiraRepViewContatos>());
			for (FichaFinanceiraRepViewContatos contato : listContatos) {
				if (view.getCdPessoa().equals(contato.getCdPessoa()))
					view.getListContatos().add(contato);
			}
		}
		// Every view has a list here because the loop above assigned one to each.
		for (FichaFinanceiraRepView fichaFinanceiraRepView : result) {
			Collections.sort(fichaFinanceiraRepView.getListContatos(), new Comparator<FichaFinanceiraRepViewContatos>() {

				@Override
				public int compare(FichaFinanceiraRepViewContatos o1, FichaFinanceiraRepViewContatos o2) {
					String str1 = o1.getNmCargo() != null ? StrUtil.rpad(o1.getNmCargo(), 100, " ") : "";
					str1 += o1.getNmContato() != null ? StrUtil.rpad(o1.getNmContato(), 100, " ") : "";

					String str2 = o2.getNmCargo() != null ? StrUtil.rpad(o2.getNmCargo(), 100, " ") : "";
					str2 += o2.getNmContato() != null ? StrUtil.rpad(o2.getNmContato(), 100, " ") : "";

					return str1.compareTo(str2);
				}
			});
		}
	}

	/**
	 * Gives each view a new phone list of the matching entries, each labelled with its phone-type
	 * meaning.
	 */
	private void setFone(List<FichaFinanceiraDTO> listFones, List<FichaFinanceiraRepView> result) {
		for (FichaFinanceiraRepView view : result) {
			view.setListTelefones(new ArrayList<FichaFinanceiraRepViewFones>());
			for (FichaFinanceiraDTO dto : listFones) {
				if (view.getCdPessoa().equals(dto.getCdPessoa())) {

					FichaFinanceiraRepViewFones fone = new FichaFinanceiraRepViewFones();
					fone.setNrTelefoneFormatted(DomainFactory.tipoTelefone().getDomainOption(dto.getTipoFone())
							.getMeaning() + " :               " + dto.getNrTelefone());
					view.getListTelefones().add(fone);
				}
			}
		}
	}

	/**
	 * Null when the filter has no person code. Otherwise it joins the views' person codes with a
	 * trailing comma, so views 10 and 20 give "10,20,".
	 */
	private String getCdsPessoas(List<FichaFinanceiraRepView> result, FichaFinanceiraFilter filter) {
		if (StringUtils.isEmpty(filter.getCdPessoa())) {
			return null;
		} else {

			String resultado = "";
			for (FichaFinanceiraRepView view : result) {
				resultado = resultado.concat(view.getCdPessoa().toString()) + ",";
			}
			return resultado;
		}
	}
}
