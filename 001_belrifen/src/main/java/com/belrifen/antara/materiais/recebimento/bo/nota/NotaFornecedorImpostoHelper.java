/*
 * Runs the tax calculations of a supplier note's items through ImpostoBO, using accounting,
 * material and sales parameters and a default economic index that are fixed at construction. The
 * note-level method hands each item to the item-level method. That method checks that the three
 * parameter objects exist, then calculates whichever taxes the item's data allows, and finally the
 * rural social security share.
 */
package com.belrifen.antara.materiais.recebimento.bo.nota;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.ParametroMaterial;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;

import java.util.List;

public class NotaFornecedorImpostoHelper {

	private ParametroContabil parametroContabil;
	private ParametroMaterial parametroMaterial;
	private ParametroVenda parametroVenda;
	private IndiceEconomico indiceEconomico;

	/**
	 * No argument is checked here; null parameters are only rejected once an item is processed.
	 */
	public NotaFornecedorImpostoHelper(ParametroContabil parametroContabil, ParametroMaterial parametroMaterial, ParametroVenda parametroVenda, IndiceEconomico indiceEconomico) {
		super();
		this.parametroContabil = parametroContabil;
		this.parametroMaterial = parametroMaterial;
		this.parametroVenda = parametroVenda;
		this.indiceEconomico = indiceEconomico;
	}

	/**
	 * Validation runs again for every item, so a missing parameter throws on the first item, while
	 * a note with an empty item list does nothing.
	 */
	public void atualizaImpostos(NotaFornecedor nota) {
		List<ItemNotaFornecedor> itensNotasFornecedores = nota.getItensNotasFornecedores();
		for (ItemNotaFornecedor itemNotaFornecedor : itensNotasFornecedores) {
			atualizaImpostos(itemNotaFornecedor);
		}
	}

	public void atualizaImpostos(ItemNotaFornecedor item) {
		validaParametros();

		// Items with a nature get ICMS (with the rate differential), COFINS, PIS, ISSQN and the
		// withholdings; each base is computed just before its tax, in the index chosen by
		// getIndiceCorrente.
		if (item.getItemNatureza() != null) {
			ImpostoBO.calculaBaseIcms(item, getIndiceCorrente(item));
			ImpostoBO.calculaIcms(item);
			ImpostoBO.calculaIcmsComDiferencialAliquota(item);

			ImpostoBO.calculaBaseCofins(item, getIndiceCorrente(item));
			ImpostoBO.calculaCofins(item, parametroVenda);

			ImpostoBO.calculaBasePis(item, getIndiceCorrente(item));
			ImpostoBO.calculaPis(item, parametroVenda);


			ImpostoBO.calculaBaseIssqn(item, getIndiceCorrente(item));
			ImpostoBO.calculaIssqn(item);

			ImpostoBO.calculaIRRF(item, indiceEconomico, parametroContabil);
			ImpostoBO.calculaCsll(item, parametroContabil);
			ImpostoBO.calculaContribuicaoSocial(item, parametroContabil);
			ImpostoBO.calculaInss(item, parametroContabil);
		}

		// IPI does not depend on the nature and is calculated only when a fiscal classification is
		// set.
		if (item.getClassificacaoFiscal() != null) {
			ImpostoBO.calculaIpi(item);
		}

		// The rate is looked up for the note's issuer and stored on the item before each index row
		// recalculates its own amount.
		if (item.getNotaFornecedor().geraPrevidencialRural() ) {
			item.setPePrevidenciaRural(parametroMaterial.getPePrevidenciaRural(item.getNotaFornecedor().getEmitente()))	;
			for (ItemNotaFornecedorIdx idx : item.getItensNotasFornecedoresIdx()) {
				idx.calculePrevidenciaRural();
			}
		}
	}

	/**
	 * Example: a note with dmTipoMoeda "N" uses the helper's index even if it has its own; any
	 * other value, null included, uses the note's index when it is set and the helper's otherwise.
	 */
	public IndiceEconomico getIndiceCorrente(ItemNotaFornecedor item) {
		NotaFornecedor notaFornecedor = item.getNotaFornecedor();
		if (!"N".equals(notaFornecedor.getDmTipoMoeda()) && (notaFornecedor.getIndiceEconomico() != null)) {
			return notaFornecedor.getIndiceEconomico();
		}
		return indiceEconomico;
	}

	/**
	 * Only the three parameter objects are required; the economic index may be null.
	 */
	private void validaParametros() {
		if (parametroContabil == null) {
			throw new BusinessRuleException("DEVE_EXISTIR_PARAMETRO_CONTABIL_PARA_A_EMPRESA_LOGADA", true);
		}
		if (parametroMaterial == null) {
			throw new BusinessRuleException("DEVE_EXISTIR_PARAMETRO_MATERIAL_PARA_A_EMPRESA_LOGADA", true);
		}
		if (parametroVenda == null) {
			throw new BusinessRuleException("DEVE_EXISTIR_VENDA_CONTABIL_PARA_A_EMPRESA_LOGADA", true);
		}
	}

}
