/*
 * Builds the per-product FCI list for a filter by finding a value source for each product in turn,
 * then persists or updates it. generate fetches the product codes and shrinks that list as notes
 * are found: first interstate notes for the whole period, then other notes, then month-by-month
 * lookups, and last placeholder entries for codes still unmatched. Saved records are appended to
 * the result and the whole list is sorted. save writes a list for the filter's company and end
 * date, query returns saved rows sorted, and saveOrUpdate writes one product's percentage with a
 * value recomputed from invoicing.
 */
package com.belrifen.antara.fiscal.service;

import com.belrifen.antara.enums.CalculadoSalvoEnum;
import com.belrifen.antara.enums.OrigemValorEnum;
import com.belrifen.antara.fiscal.domain.FichaConteudoImportacao;
import com.belrifen.antara.fiscal.domain.GeradorInformacaoFCIFilter;
import com.belrifen.antara.fiscal.domain.GeradorInformacaoFCINotaView;
import com.belrifen.antara.fiscal.domain.GeradorInformacaoFCIView;
import com.belrifen.antara.fiscal.domain.InformacaoFCI;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GeradorInformacaoFCIService {
	@Resource
	private GeradorInformacaoFCIDAO geradorInformacaoFCIDAO;
	@Resource
	private ResumoApuracaoParcelaImportacaoDAO resumoApuracaoParcelaImportacaoDAO;
	@Resource
	private FichaConteudoImportacaoDAO fichaConteudoImportacaoDAO;
	@Resource
	private ProdutoBO produtoBO;

	public List<GeradorInformacaoFCIView> generate(
			GeradorInformacaoFCIFilter bean) {
		List<GeradorInformacaoFCIView> result = new ArrayList<GeradorInformacaoFCIView>();
		// Working list of products still without a value; vinculaNotas removes each matched code,
		// so every later stage only searches the codes that are left.
		List<String> cdsProdutos = geradorInformacaoFCIDAO
				.buscaProdutos(bean);
		// createParameter copies the codes into a new HashSet, so this parameter keeps the full
		// list even after later removals from cdsProdutos.
		GeradorInformacaoFCIParameter parameter = createParameter(bean,
				bean.getDtInicial(), bean.getDtFinal(), cdsProdutos);
		if (CollectionsUtil.isNotEmpty(cdsProdutos)) {
			List<GeradorInformacaoFCINotaView> notasPeriodo = geradorInformacaoFCIDAO
					.buscaNotasInterestaduais(parameter);
			if (CollectionsUtil.isNotEmpty(notasPeriodo)) {
				vinculaNotas(result, cdsProdutos, notasPeriodo,
						OrigemValorEnum.NOTAS_INTERESTADUAIS);
			}
			if (CollectionsUtil.isNotEmpty(cdsProdutos)) {
				// Rebuilt so the search for other notes covers only the codes left unmatched by
				// the interstate notes.
				parameter = createParameter(bean, bean.getDtInicial(),
						bean.getDtFinal(), cdsProdutos);
				List<GeradorInformacaoFCINotaView> outrasNotasPeriodo = geradorInformacaoFCIDAO
						.buscaOutrasNotas(parameter);
				vinculaNotas(result, cdsProdutos, outrasNotasPeriodo,
						OrigemValorEnum.OUTRAS_NOTAS);
			}
		}
		if (CollectionsUtil.isNotEmpty(cdsProdutos)) {
			// buscar periodos e quantidades dos produtos ( dias / mes )
			parameter = createParameter(bean, bean.getDtInicial(), cdsProdutos);
			List<GeradorInformacaoFCINotaView> periodoNotas = geradorInformacaoFCIDAO
					.buscaPeriodosProduto(parameter);
			// Each row gives a product and an emission date, and that date's calendar month is
			// then searched for that product alone.
			for (GeradorInformacaoFCINotaView view : periodoNotas) {
				// Narrows the search to the whole month of the emission date for one product: an
				// emission on day 17 of a 30-day month searches days 1 to 30.
				parameter = createParameter(
						bean,
						view.getDtEmissao().dayOfMonth().withMinimumValue(),
						view.getDtEmissao().dayOfMonth().withMaximumValue(),
						Arrays.asList(view.getProduto().getCdProduto()));
				List<GeradorInformacaoFCINotaView> notasPeriodo = geradorInformacaoFCIDAO
						.buscaNotasInterestaduais(parameter);
				if (CollectionsUtil.isNotEmpty(notasPeriodo)) {
					vinculaNotas(result, cdsProdutos, notasPeriodo,
							OrigemValorEnum.NOTAS_INTERESTADUAIS_PERIODO);
				} else {
					// Interstate notes found in the month take precedence; other notes are only
					// searched when there are none.
					notasPeriodo = geradorInformacaoFCIDAO
							.buscaOutrasNotas(parameter);
					vinculaNotas(result, cdsProdutos, notasPeriodo,
							OrigemValorEnum.OUTRAS_NOTAS_PERIODO);
				}

			}
		}
		if (CollectionsUtil.isNotEmpty(cdsProdutos)) {
			// Codes still in the list got no note at any stage and are added as entries tagged
			// VALOR_NAO_ENCONTRADO.
			geraValoresProdutosNaoEncontrados(result, cdsProdutos);
		}
		List<GeradorInformacaoFCIView> informacoesSalvas = geradorInformacaoFCIDAO
				.buscaRegistrosSalvos(bean);
		if (CollectionsUtil.isNotEmpty(informacoesSalvas)) {
			result.addAll(informacoesSalvas);
		}
		if (CollectionsUtil.isNotEmpty(result)) {
			// setar o percentual de acordo com o valor da aplicacao da tela
			for (GeradorInformacaoFCIView view : result) {
				// Only entries whose status is still null take the percentage typed on screen and
				// become CALCULADO; entries that already carry a status keep their own percentage.
				if (view.getDmStatus() == null) {
					view.setPercentual(bean.getPeInsumosImportados());
					view.setDmStatus(CalculadoSalvoEnum.CALCULADO);
				}
			}
			// Sorting relies on the natural order of GeradorInformacaoFCIView.
			Collections.sort(result);
		}
		return result;
	}

	/**
	 * Adds one entry per remaining code, loading each product through produtoBO, tagged as having
	 * no value source.
	 */
	private void geraValoresProdutosNaoEncontrados(
			List<GeradorInformacaoFCIView> result, List<String> cdsProdutos) {
		for (String cdProduto : cdsProdutos) {
			Produto produto = produtoBO.get(cdProduto);
			GeradorInformacaoFCIView informacao = new GeradorInformacaoFCIView(
					produto);
			informacao.setDmOrigemValor(OrigemValorEnum.VALOR_NAO_ENCONTRADO);
			result.add(informacao);
		}
	}

	private GeradorInformacaoFCIParameter createParameter(
			GeradorInformacaoFCIFilter bean, LocalDate dtInicial,
			List<String> cdsProdutos) {
		return createParameter(bean, dtInicial, null, cdsProdutos);
	}

	private GeradorInformacaoFCIParameter createParameter(
			GeradorInformacaoFCIFilter bean, LocalDate dtInicial,
			LocalDate dtFinal, List<String> cdsProdutos) {
		return GeradorInformacaoFCIParameter.create(new HashSet<String>(cdsProdutos))
				.withPeriod(dtInicial, dtFinal).withCompany(bean.getEmpresa())
				.withIndice(bean.getIndiceEconomico());
	}

	/**
	 * Turns each note row into a view tagged with the given origin and removes its product code
	 * from the pending list; a product with several notes yields several entries.
	 */
	private void vinculaNotas(List<GeradorInformacaoFCIView> result,
			List<String> cdsProdutos,
			List<GeradorInformacaoFCINotaView> notasPeriodo,
			OrigemValorEnum origemValorEnum) {
		for (GeradorInformacaoFCINotaView view : notasPeriodo) {
			cdsProdutos.remove(view.getProduto().getCdProduto());
			GeradorInformacaoFCIView informacao = new GeradorInformacaoFCIView(
					view);
			informacao.setDmOrigemValor(origemValorEnum);
			result.add(informacao);
		}
	}

	@AntaraTransactional
	public void save(GeradorInformacaoFCIFilter bean,
			List<GeradorInformacaoFCIView> list, String usuarioStamp) {
		// Runs before the inserts, so the rows saved below are written after the removal and are
		// not affected by it.
		geradorInformacaoFCIDAO.deleteProdutosPeriodo(bean, list);
		for (GeradorInformacaoFCIView view : list) {
			// Each view is stored with the filter's company, the filter's end date and the given
			// user stamp.
			geradorInformacaoFCIDAO.save(view.toInformacaoFCI(
					bean.getEmpresa(), bean.getDtFinal(), usuarioStamp));
		}
	}

	public List<GeradorInformacaoFCIView> query(GeradorInformacaoFCIFilter bean) {
		List<GeradorInformacaoFCIView> informacoesSalvas = geradorInformacaoFCIDAO
				.buscaRegistrosSalvos(bean);
		if (CollectionsUtil.isNotEmpty(informacoesSalvas)) {
			Collections.sort(informacoesSalvas);
		}
		return informacoesSalvas;
	}

	/**
	 * Metodo para salvar o percentual de importacao FCI para um produto em um
	 * periodo.
	 */
	public void saveOrUpdate(FichaConteudoImportacao bean, Empresa empresa) {
		// Looks for an existing record by product, period and company.
		InformacaoFCI fci = geradorInformacaoFCIDAO.getInformacaoFCI(
				bean.getProduto(), bean.getPeriodo(), empresa);
		// Built on each call from the FichaConteudoImportacao DAO and the period; it supplies the
		// goods value for the product.
		FaturamentoFCIService service = new FaturamentoFCIService(fichaConteudoImportacaoDAO,bean.getPeriodo());
		if (fci == null) {
			fci = new InformacaoFCI();
			fci.setEmpresa(empresa);
			fci.setPercentual(bean.getPeImportado());
			fci.setPeriodo(bean.getPeriodo());
			fci.setProduto(bean.getProduto());
			fci.setValor(service.getValorMercadoriaParaProduto(bean.getProduto()));
			fci.setUsuarioStamp(bean.getUsuarioStamp());
		} else {
			// An existing record keeps its company, period, product and user stamp; only the
			// percentage and value are refreshed.
			fci.setPercentual(bean.getPeImportado());
			fci.setValor(service.getValorMercadoriaParaProduto(bean.getProduto()));
		}
		geradorInformacaoFCIDAO.save(fci);
	}

}
