/*
 * Builds automatic representative commission records for a receivable title and guards their
 * removal. gerarComissoes finds the active commission setups for the title's company and client
 * and creates one title commission per setup. Each commission is priced on a base value from
 * ComissaoRepresentanteValorBaseService, in the title's economic index and rate, with items copied
 * from the setup's current version. validateRemove blocks deleting a title commission that already
 * has commission movement linked.
 */
package com.belrifen.antara.financeiro.service;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.AutomaticoManual;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.comissao.dao.ComissaoRepresentanteDAO;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentante;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteItem;
import com.belrifen.antara.financeiro.comissao.domain.ComissaoRepresentanteVersao;
import com.belrifen.antara.financeiro.comissao.service.ComissaoRepresentanteValorBaseService;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoItem;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TituloReceberComissaoRepresentanteService {

	@Resource
	protected ComissaoRepresentanteDAO comissaoRepresentanteDAO;

	@Resource
	protected ComissaoRepresentanteValorBaseService comissaoRepresentanteValorBaseService;

	public List<TituloReceberComissaoRepresentante> gerarComissoes(final TituloReceber titulo, final String usuarioStamp) {
		final List<TituloReceberComissaoRepresentante> result = new ArrayList<TituloReceberComissaoRepresentante>();

		// The example carries the title's company, the title's client and the ATIVO status for the
		// lookup. If nothing is found, the loop never runs and an empty list is returned.
		final ComissaoRepresentante example = new ComissaoRepresentante();
		example.setEmpresa(titulo.getEmpresa());
		example.setAtivoInativo(AtivoInativo.ATIVO);
		example.setCliente(titulo.getCliente());

		final List<ComissaoRepresentante> comissoes = this.comissaoRepresentanteDAO.queryByExample(example);
		final IndiceEconomico indiceEconomico = titulo.getIndiceEconomico();
		// The index rate comes from the first installment, so the title needs at least one
		// installment, and every commission built below reuses this same rate.
		final Double vlIndiceEconomico = titulo.getTitulosParcelasReceber().get(0).getVlIndEconomico();
		for (final ComissaoRepresentante comissaoRepresentante : comissoes) {

			final TituloReceberComissaoRepresentante comissaoTitulo = new TituloReceberComissaoRepresentante();
			comissaoTitulo.setTituloReceber(titulo);
			comissaoTitulo.setIndiceEconomico(indiceEconomico);
			comissaoTitulo.setVlIndiceEconomico(vlIndiceEconomico);
			comissaoTitulo.setRepresentante(comissaoRepresentante.getRepresentante());
			comissaoTitulo.setAutomaticoManual(AutomaticoManual.AUTOMATICO);
			comissaoTitulo.setComissaoRepresentante(comissaoRepresentante);
			comissaoTitulo.setTipoValorComissao(comissaoRepresentante.getDmTipoValorComissao());
			comissaoTitulo.setUsuarioStamp(usuarioStamp);

			// Each amount is this setup's base value, wrapped as Money in a currency built from
			// the title's index and the first installment's rate.
			final Double valorBaseComissao = this.comissaoRepresentanteValorBaseService.buscaValorBase(titulo, comissaoRepresentante);
			comissaoTitulo.setMoney(new Money(valorBaseComissao, new Currency(indiceEconomico, vlIndiceEconomico)));

			// The current version supplies both the payment modality and the items, so a setup
			// with no current version fails here with a NullPointerException.
			final ComissaoRepresentanteVersao versaoAtual = comissaoRepresentante.getVersaoAtual();
			comissaoTitulo.setComissaoRepresentanteVersao(versaoAtual);
			comissaoTitulo.setModalidadePagamento(versaoAtual.getModalidadePagamento());

			// Every item of the current version is copied into a new title commission item stamped
			// with the same user.
			for (final ComissaoRepresentanteItem item : versaoAtual.getComissoesRepresentantesItens()) {
				final TituloReceberComissaoItem tituloReceberComissaoItem = new TituloReceberComissaoItem(item);
				tituloReceberComissaoItem.setUsuarioStamp(usuarioStamp);
				comissaoTitulo.addTituloReceberComissaoItem(tituloReceberComissaoItem);
			}
			result.add(comissaoTitulo);
		}
		return result;
	}

	public void validateRemove(final Integer idTituloReceberComissaoRepresentante) {
		// A null id skips the check and allows removal. Otherwise, if the DAO reports linked
		// commission movement, a BusinessRuleException is thrown whose message joins two i18n keys
		// with a line break.
		if (idTituloReceberComissaoRepresentante != null && this.comissaoRepresentanteDAO.existeMovimentoComissao(idTituloReceberComissaoRepresentante)) {
			final I18nMessage message = I18nMessage.create();
			message.concatI18n("NAO_E_POSSIVEL_REMOVER").concat("\n");
			message.concatI18n("EXISTE_MOVIMENTO_COMISSAO_VINCULADO");
			throw new BusinessRuleException(message);
		}
	}

}
