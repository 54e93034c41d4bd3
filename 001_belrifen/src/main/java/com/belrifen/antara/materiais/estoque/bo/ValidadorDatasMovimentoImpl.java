/*
 * Checks a stock movement's date before the movement is accepted. It loads the company's material
 * parameters once and applies them to the retroactive-day limit and to the closing date. It then
 * rejects dates in the future, and finally loads the product to run the per-product-group stock
 * closing check. The first failing check throws and stops the rest, so the order of the calls
 * decides which message the user sees.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService("validadorDatasMovimento")
public class ValidadorDatasMovimentoImpl implements ValidadorMovimentoEstoque {
	
	@Resource
	protected ValidadorFechamentoEstoquePorGrupoProduto validadorFechamentoEstoquePorGrupoProduto;

	@Resource
	protected DaoManager dao;
	
	@Resource
	protected ParametroMaterialBO parametroMaterialBO;
	
	@Override
	public void validar(MovimentoEstoque movimentoEstoque) {
		// Throws when the company has no material parameters, so both date checks below can rely
		// on a non-null parameter object.
		ParametroMaterial parametroMaterial = carregarParametroMaterial(movimentoEstoque);

		verificaNumeroDiasRetroativos(movimentoEstoque, parametroMaterial);
		verificaDataEncerramento(movimentoEstoque, parametroMaterial);
		verificaSeDtMovimentoMaiorQueHoje(movimentoEstoque);
		
		// The product is loaded through the DAO by its code rather than taken from the movement,
		// so the group closing check works on the loaded product and its group.
		Produto produto = this.dao.load(Produto.class, movimentoEstoque.getProduto().getCdProduto());
		validaDataFechamentoEstoquePorGrupoProduto(movimentoEstoque, produto);
		
	}

	protected ParametroMaterial carregarParametroMaterial(MovimentoEstoque movimentoEstoque) {
		Empresa empresa = movimentoEstoque.getEmpresa();
		ParametroMaterial parametroMaterial = this.parametroMaterialBO.get(empresa);

		if (parametroMaterial == null) {
			throw new AntaraException(
					DefaultMessages.get("NAO_EXISTE_PARAMETRO_MATERIAL_PARA_A_EMPRESA_LOGADA") + ": "
							+ empresa.getCdEmpresa() + "-" + empresa.getNmFantasia());
		}
		return parametroMaterial;
	}
	
	protected void verificaNumeroDiasRetroativos(MovimentoEstoque movimentoEstoque, ParametroMaterial parametroMaterial) {
		// The limit counts back from the current local date. With 5 retroactive days and today on
		// the 10th, the limit is the 5th. A movement on the 5th passes because isBefore is strict,
		// while one on the 4th fails.
		LocalDate dtLimite = new LocalDate().minusDays(parametroMaterial.getNrDiasRetroativo());
		if (movimentoEstoque.getDtMovimento().isBefore(dtLimite)) {
			throw new EstoqueException(DefaultMessages.get("DATA_NAO_PODE_SER_MENOR_QUE_DATA") + ": "
					+ DateTimeFormat.shortDate().print(dtLimite) + ". " + DefaultMessages.get("NR_DIAS_RETROATIVO")
					+ ": " + parametroMaterial.getNrDiasRetroativo());
		}
	}
	
	/**
	 * Não pode incluir movimento com data menor ou igual à data de encerramento.
	 * 
	 */
	protected void verificaDataEncerramento(MovimentoEstoque movimentoEstoque, ParametroMaterial parametroMaterial) {
		// A null closing date skips this check. Using !isAfter means a movement dated exactly on
		// the closing date is rejected as well, so only dates strictly after it pass.
		if (parametroMaterial.getDtEncerramento() != null && !movimentoEstoque.getDtMovimento().isAfter(parametroMaterial.getDtEncerramento())) {
			throw new EstoqueException(
					DefaultMessages.get("NAO_FOI_POSSIVEL_EFETUAR_A_MOVIMENTACAO") + " "
					+ DefaultMessages.get("VERIFIQUE_DATA_ENCERRAMENTO_PARAMENTRO_MATERIAL_EMPRESAS_ENVOLVIDAS") + "("
					+ DefaultMessages.get("DATA_MOVIMENTO") + ": " + DateTimeFormat.shortDate().print(movimentoEstoque.getDtMovimento())+ " "
					+ DefaultMessages.get("DATA_ENCERRAMENTO") + ": " + DateTimeFormat.shortDate().print(parametroMaterial.getDtEncerramento())+ ")");
		}
	}

	/** 
	 * Não pode incluir movimento com data maior que hoje.
	 * 
	 */
	protected void verificaSeDtMovimentoMaiorQueHoje(MovimentoEstoque movimentoEstoque) {
		// A movement dated today is allowed; only dates strictly after the current local date
		// fail.
		if (movimentoEstoque.getDtMovimento().isAfter(new LocalDate())) {
			throw new EstoqueException(
					DefaultMessages.get("DATA_REQUISICAO") + " ("
							+ DateTimeFormat.shortDate().print(movimentoEstoque.getDtMovimento()) + ") "
							+ DefaultMessages.get("NAO_PODE_SER_MAIOR_QUE") + " "
							+ DefaultMessages.get("DATA_ESTOQUE") + " ("
							+ DateTimeFormat.shortDate().print(new LocalDate()) + ")");
		}
	}

	protected void validaDataFechamentoEstoquePorGrupoProduto(MovimentoEstoque movimentoEstoque, Produto produto) {
		this.validadorFechamentoEstoquePorGrupoProduto.validate(movimentoEstoque, produto);
	}
	
}
