/*
 * Builds the FCI file for one company and month. Stored InformacaoFCI rows are loaded through the
 * DAO, and each row's value is replaced by the total the FCI information generator computes for
 * the same product over that month. Only rows with both a value and a percentage above zero then
 * go to ArquivoFCIBuilder.
 */
package com.belrifen.antara.fiscal.service;

import com.belrifen.antara.fiscal.domain.ArquivoFCI;
import com.belrifen.antara.fiscal.domain.ArquivoFCIBuilder;
import com.belrifen.antara.fiscal.domain.FichaConteudoImportacaoGeradorFilter;
import com.belrifen.antara.fiscal.domain.GeradorInformacaoFCIFilter;
import com.belrifen.antara.fiscal.domain.GeradorInformacaoFCIView;
import com.belrifen.antara.fiscal.domain.InformacaoFCI;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FichaConteudoImportacaoArquivoBuilder {

	@Resource
	private FichaConteudoImportacaoDAO fichaConteudoImportacaoDAO;
	@Resource
	private GeradorInformacaoFCIService geradorInformacaoFCIService;
	
	/**
	 * A row whose product gets no generator view keeps the value loaded from the database.
	 */
	public ArquivoFCI generate(FichaConteudoImportacaoGeradorFilter bean) {
		List<InformacaoFCI> fcis = fichaConteudoImportacaoDAO.buscaProdutos(bean);
		adicionaValoresNotasFiscais(bean, fcis);
		List<InformacaoFCI> fcisComValores = new ArrayList<InformacaoFCI>();
		for ( InformacaoFCI informacaoFCI : fcis ) {
			// Both figures are rounded to two decimals before the test, so a value of 0.004 rounds
			// to 0.00 and the row is dropped.
			if( DecimalUtil.arredondar(informacaoFCI.getValor(), 2) > 0 && DecimalUtil.arredondar(informacaoFCI.getPercentual(), 2) > 0) {
				fcisComValores.add(informacaoFCI);
			}
		}
		return ArquivoFCIBuilder.create(bean.getEmpresa(), fcisComValores).build();
	}
	
	/**
	 * The period is widened to its whole month: any day inside a month gives that month's first
	 * day as start and its last day as end. Setting groups to null leaves only the product codes
	 * to narrow the search, and imported inputs are set to 0 percent.
	 */
	private void adicionaValoresNotasFiscais(FichaConteudoImportacaoGeradorFilter bean, List<InformacaoFCI> fcis) {
		String cdsProdutosPesquisados = buscaCdsProdutosPesquisados(fcis);
		GeradorInformacaoFCIFilter filter = new GeradorInformacaoFCIFilter();
		filter.setCdsGruposProdutos(null);
		filter.setCdsProdutos(cdsProdutosPesquisados);
		filter.setDtFinal(bean.getPeriodo().dayOfMonth().withMaximumValue());
		filter.setDtInicial(bean.getPeriodo().dayOfMonth().withMinimumValue());
		filter.setEmpresa(bean.getEmpresa());
		filter.setIndiceEconomico(bean.getIndiceEconomico());
		filter.setPeInsumosImportados(0d);
		List<GeradorInformacaoFCIView> generate = geradorInformacaoFCIService.generate(filter);
		for( InformacaoFCI fci : fcis ) {
			for(GeradorInformacaoFCIView view : generate) {
				// Matches by Produto equality; break keeps the first matching view and skips any
				// later ones for that product.
				if(fci.getProduto().equals(view.getProduto())) {
					fci.setValor(view.getVlTotal());
					break;
				}
			}
		}
	}

	/**
	 * Joins the product codes with a comma after each one, the last included, so two products give
	 * "10,20,"; an empty list gives "".
	 */
	private String buscaCdsProdutosPesquisados(List<InformacaoFCI> fcis) {
		StringBuffer str = new StringBuffer();
		for(InformacaoFCI informacaoFCI : fcis) {
			str.append(informacaoFCI.getProduto().getCdProduto());
			str.append(",");
		}
		return str.toString();
	}
}
