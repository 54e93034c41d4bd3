/*
 * Computes, stores and removes FCI records. consultar takes the first item of the selected
 * technical sheet, lists the materials it consumes, and pairs the quantity of each per single unit
 * with that material's record for the month, creating an unsaved placeholder when none is stored.
 * The others create a record from an import apportionment summary, save one together with its
 * generated FCI information, load one by product and month, or delete those matching a list of
 * summaries.
 */
package com.belrifen.antara.fiscal.service;

import com.belrifen.antara.fiscal.domain.ComponenteFCI;
import com.belrifen.antara.fiscal.domain.FichaConteudoImportacao;
import com.belrifen.antara.fiscal.domain.FichaConteudoImportacaoFilter;
import com.belrifen.antara.fiscal.domain.ResumoApuracaoParcelaImportacao;
import com.belrifen.antara.fiscal.domain.ValorFCI;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.consumo.service.ConsumoMaterialFichaService;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessura;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.formulacao.domain.ConsumoMaterial;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class FichaConteudoImportacaoService {

	@Resource 
	protected FichaConteudoImportacaoDAO fichaConteudoImportacaoDAO;
	@Resource
	protected ConsumoMaterialFichaService consumoMaterialFichaService;
	@Resource
	protected FichaTecnicaBO fichaTecnicaBO;
	@Resource
	protected ProdutoBO produtoBO;
	@Resource
	private GeradorInformacaoFCIService geradorInformacaoFCIService;
	@Resource
	protected FatorConversaoBO fatorConversaoBO;


	/**
	 * Runs in a transaction, so the sheet lookup and every record lookup share it.
	 */
	@AntaraTransactional
	public ValorFCI consultar(FichaConteudoImportacaoFilter filter) {
		FtEspessura ftEspessura = fichaTecnicaBO.get(filter.getFtEspessuraItem().getFtEspessura());
		// Only the first item of the sheet is used; a sheet with no items throws
		// IndexOutOfBoundsException here.
		FtEspessuraItem ftEspessuraItem = ftEspessura.getFtEspessurasItens().get(0);

		// Passed as 100 percent to listarConsumos for every item.
		double peQuebraRendimento = 100d;
		List<ConsumoMaterial> items = consumoMaterialFichaService.listarConsumos(ftEspessuraItem, peQuebraRendimento);

		ValorFCI valorFCI = new ValorFCI(filter.getProduto());
		for (ConsumoMaterial consumoMaterial : items) {

			FichaConteudoImportacao fichaConteudoImportacao = getFichaConteudoImportacao(consumoMaterial.getProduto(), filter.getDtInicial());
			// Quantity consumed for one unit of the item, in the item's theoretical weight unit.
			Double consumo = consumoMaterial.calculaConsumo(1d, ftEspessuraItem.getUnidadePesoTeorico());
			ComponenteFCI componenteFCI = new ComponenteFCI(consumo, fichaConteudoImportacao);
			valorFCI.adicionaConsumo(componenteFCI);
		}
		return valorFCI;
	}

	/**
	 * A missing record becomes a new unsaved one, with the product reloaded by its code through
	 * ProdutoBO and the period set to the given date, so every component has a record to draw
	 * values from.
	 */
	private FichaConteudoImportacao getFichaConteudoImportacao(Produto produto, LocalDate periodo) {
		FichaConteudoImportacao fichaConteudoImportacao = fichaConteudoImportacaoDAO.getResumo(produto, periodo);
		if ( fichaConteudoImportacao == null ) {
			fichaConteudoImportacao = new FichaConteudoImportacao();
			fichaConteudoImportacao.setProduto(produtoBO.get(produto.getCdProduto()));
			fichaConteudoImportacao.setPeriodo(periodo);
		}
		return fichaConteudoImportacao;
	}

	public void createAndSave(ResumoApuracaoParcelaImportacao imp) {
		FichaConteudoImportacao importacao = create(imp);
		fichaConteudoImportacaoDAO.save(importacao);
	}

	/**
	 * Copies the imported percentage, product, user and period; the unit cost becomes vlUnitario.
	 * Nothing is read from the database.
	 */
	private FichaConteudoImportacao create(ResumoApuracaoParcelaImportacao imp) {
		FichaConteudoImportacao importacao = new FichaConteudoImportacao();
		importacao.setPeImportado(imp.getPeImportado());
		importacao.setProduto(imp.getProduto());
		importacao.setUsuarioStamp(imp.getUsuarioStamp());
		importacao.setVlUnitario(imp.getVlCustoUnitario());
		importacao.setPeriodo(imp.getPeriodo());
		return importacao;
	}

	/**
	 * Stores the record first, then saves or updates the generated FCI information for the company
	 * from it.
	 */
	public void save(FichaConteudoImportacao bean, Empresa empresa) {
		fichaConteudoImportacaoDAO.save(bean);
		geradorInformacaoFCIService.saveOrUpdate(bean, empresa);
	}

	public FichaConteudoImportacao load(Produto produto, LocalDate periodo) {
		return fichaConteudoImportacaoDAO.getResumo(produto, periodo);
	}

	/**
	 * For each summary, looks up the record for the summary's product in the month of its period
	 * and deletes it if found. Summaries without a record are skipped, and an empty list does
	 * nothing.
	 */
	public void deleteFromPeriod(List<ResumoApuracaoParcelaImportacao> list) {
		if ( CollectionsUtil.isNotEmpty(list) ) {
			for (ResumoApuracaoParcelaImportacao imp : list) {
				FichaConteudoImportacao resumo = fichaConteudoImportacaoDAO.getResumo(imp.getProduto(), imp.getPeriodo());
				if ( resumo != null ) {
					fichaConteudoImportacaoDAO.delete(resumo);
				}
			}
		}
	}
}
