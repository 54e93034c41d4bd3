/*
 * Picks the user who must approve a supplier quotation. From the limits of the quotation's
 * company, it keeps those without a structure or whose structure code prefixes the target's code.
 * It converts each into the quotation's economic index and returns the responsible user of the
 * smallest limit that still covers the quotation total. If none covers it, the first limit with no
 * structure and a zero value acts as fallback; otherwise the result is null.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.domain.AlcadaLiberacaoEstruturaGerencial;
import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedorIdx;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

@AntaraService
public class AlcadaLiberacaoUsuarioService {
	@Resource
	protected AlcadaLiberacaoEstruturaGerencialService alcadaLiberacaoEstruturaGerencialService;

	/**
	 * Busca o usuário responsável pela alçada de menor limite que cobre o total da cotação.
	 * 
	 * @param estruturaGerencial
	 * @param cotacaoFornecedor
	 * @return
	 */
	public UsuarioAntara buscaUsuarioAntara(final EstruturaGerencial estruturaGerencial, final CotacaoFornecedor cotacaoFornecedor) {
		Cotacao cotacao = cotacaoFornecedor.getCotacao();
		List<AlcadaLiberacaoEstruturaGerencial> alcadas = alcadaLiberacaoEstruturaGerencialService.pesquisaAlcadaPorEstrutura(estruturaGerencial, cotacao.getEmpresa());
		if (CollectionsUtil.isEmpty(alcadas)) {
			return null;
		}

		IndiceEconomico indiceEconomico = cotacao.getIndiceEconomico();
		CotacaoFornecedorIdx cotacaoFornecedorIdx = cotacaoFornecedor.getCotacaoFornecedorIdx(indiceEconomico);
		// The total is read from the supplier's index row for the quotation's own economic index,
		// the same row whose rate converts the limits below.
		Double vlTotal = cotacaoFornecedorIdx.getVlTotal();

		AlcadaLiberacaoEstruturaGerencial menorDiferenca = null;
		for (AlcadaLiberacaoEstruturaGerencial alcada : alcadas) {
			// Each limit is converted with that row's index rate so limit and total are compared
			// in the same currency.
			Money limite = alcada.getVlLimite().to(new Currency(indiceEconomico, cotacaoFornecedorIdx.getVlIndEconomico()));
			if (alcada.getEstruturaGerencial() != null) {
				// Prefix match on the edited code: a limit on 1.2 applies to 1.2.05 but not to
				// 1.3; limits without a structure always pass.
				if (!estruturaGerencial.getCdEstruturaEditado().startsWith(alcada.getEstruturaGerencial().getCdEstruturaEditado())) {
					continue;
				}
			}

			// Example: total 800 with limits 500, 1000 and 2000 keeps 1000; a limit equal to the
			// total counts as covering it.
			if (limite.getValue() >= vlTotal) {
				if (menorDiferenca == null) {
					menorDiferenca = alcada;
					continue;
				}

				Money menorLimite = menorDiferenca.getVlLimite().to(new Currency(indiceEconomico, cotacaoFornecedorIdx.getVlIndEconomico()));
				// Only a strictly smaller limit replaces the current best, so on equal limits the
				// first one found stays.
				if (menorLimite.getValue() > limite.getValue()) {
					menorDiferenca = alcada;
				}
			}
		}

		// return the responsible of the smallest limit covering the total
		if (menorDiferenca != null) {
			return menorDiferenca.getUsuarioResponsavel();
		}

		// Fallback when no limit covers the total: the first limit with no structure and value
		// zero, whatever the total.
		Optional<AlcadaLiberacaoEstruturaGerencial> findFirst = alcadas.stream()
				.filter(alcada -> alcada.getEstruturaGerencial() == null && alcada.getVlLimite().getValue().doubleValue() == 0).findFirst();
		return findFirst.isPresent() ? findFirst.get().getUsuarioResponsavel() : null;

	}
}
