/*
 * Service over ListaComponenteDAO for component lists. salvar runs the category rule, then the
 * duplicate-code check, then saves, all in one transaction. copia reloads the stored list and
 * hands it to ListaComponenteCopiaService, returning a copy that is not persisted. The remaining
 * methods pass straight through to the DAO.
 */
package com.belrifen.antara.materiais.componentes.domain.service;

import com.belrifen.antara.enums.CategoriaListaComponente;
import com.belrifen.antara.enums.TipoCalculoComponente;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.componentes.dao.ListaComponenteDAO;
import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.componentes.domain.ListaComponente;
import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.antara.materiais.componentes.report.ListaComponenteView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;
import java.util.Optional;

import javax.annotation.Resource;

@AntaraService
public class ListaComponenteService {

	@Resource
	private ListaComponenteDAO listaComponenteDAO;

	@AntaraTransactional
	public void salvar(ListaComponente bean) {

		// Either check throws BusinessRuleException, so nothing reaches save when a rule fails.
		validaLista(bean);
		verificaCodigoExistente(bean);
		listaComponenteDAO.save(bean);
	}

	/**
	 * Applies only to MATERIA_PRIMA lists and inspects only the current version. A single item
	 * whose tipoCalculo is not AREA, including a null one, rejects the list. An empty item list
	 * passes.
	 */
	private void validaLista(ListaComponente bean) {
		if(bean.getCategoriaListaComponente() != CategoriaListaComponente.MATERIA_PRIMA) {
			return;
		}
		ListaComponenteVersao versaoAtual = bean.getVersaoAtual();
		Optional<ComponenteItem> findAny = versaoAtual.getItens().stream().filter(i -> i.getTipoCalculo() != TipoCalculoComponente.AREA).findAny();
		
		if(findAny.isPresent()) {
			I18nMessage message = I18nMessage.create();
			message.concatI18n("LISTA_DE_COMPONENTES_DE_CATEGORIA_MATERIA_PRIMA_DEVE_POSSUIR_SOMENTE_ITENS_QUE_UTILIZAM_O_CALCULO_POR_AREA");
			throw new BusinessRuleException(message);
		}
	}

	/**
	 * The DAO decides what counts as a duplicate. The message shows the offending code, a line
	 * break, then the translated text.
	 */
	private void verificaCodigoExistente(ListaComponente bean) {
		boolean existeCodigoCadastrado = listaComponenteDAO.existeCodigoCadastrado(bean);
		if (existeCodigoCadastrado) {
			I18nMessage message = I18nMessage.create();
			message.concat(bean.getCdListaComponente()).concat("\n");
			message.concatI18n("MSG_CODIGO_JA_CADASTRADO");
			throw new BusinessRuleException(message);
		}
	}

	@AntaraTransactional
	public void excluir(ListaComponente listaComponente) {
		listaComponenteDAO.delete(listaComponente);
	}

	public List<ListaComponente> queryByExample(ListaComponente example) {
		return listaComponenteDAO.queryByExample(example);
	}

	public ListaComponente load(Integer idListaComponente) {
		return listaComponenteDAO.load(idListaComponente);
	}

	/**
	 * Only the argument's id is used. The list is reloaded so the copy reflects stored data rather
	 * than unsaved edits, and the returned copy is not saved here.
	 */
	public ListaComponente copia(ListaComponente listaComponente) {
		listaComponente = listaComponenteDAO.load(listaComponente.getId());
		ListaComponente novaListaComponente = new ListaComponenteCopiaService().criaCopia(listaComponente);
		return novaListaComponente;
	}

	public boolean listaComponenteJaUtilizadaEmConsumo(ListaComponente listaComponente) {
		return listaComponenteDAO.listaComponenteJaUtilizadaEmConsumo(listaComponente);
	}

	/**
	 * Both report queries return flattened ListaComponenteView rows rather than entities.
	 */
	public List<ListaComponenteView> getReportList(ListaComponente bean) {
		return listaComponenteDAO.consultaReportList(bean);
	}

	public ListaComponenteVersao buscaListaComponenteVersao(FtEspessuraItem ftEspessuraItem,
			CategoriaListaComponente categoriaListaComponente) {
		return listaComponenteDAO.pesquisaListaComponenteVersao(ftEspessuraItem, categoriaListaComponente);
		
	}

	public List<ListaComponenteView> pesquisaListasComponentesPorOP(Integer idOrdemProducao) {
		return listaComponenteDAO.consultaReportListPorOP(idOrdemProducao);
	}
	
}
