/*
 * Shared base for InformeAberto repositories, holding the injected DaoManager and
 * ParametroInformeBO, which both setters must supply before any other method runs. montaHqlJoin
 * supplies the fetch-join fragment for queries over the inab alias. setSugestionsForEnding pairs
 * realized and previous quantities with a suggestion strategy picked from company parameters,
 * first for the informe and then for each linked order. initializeInformeAberto walks the
 * informe's associations and passes each to dao.initialize, with initializeOperacionais covering
 * the operacionais of the OpOperacional's order.
 */
package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoOrdemProducao;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoPessoa;
import com.belrifen.antara.industrial.controleproducao.domain.InformeAbertoQuantidadeSugestao;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.controleproducao.domain.SugestionaQuantidadeInformeAberto;
import com.belrifen.antara.industrial.controleproducao.domain.SugestionaQuantidadeInformeAbertoFactory;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperInstrucao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.DetalheInitializer;

public abstract class AbstractInformeAbertoRepository implements InformeAbertoRepository {

	/**
	 * Every initialize call in this class goes through this field, set by setDao.
	 */
	protected DaoManager dao;

	/**
	 * Supplies the per-company ParametroInforme from which the quantity suggestion strategy is
	 * created.
	 */
	protected ParametroInformeBO parametroInformeBO;

	public void setParametroInformeBO(ParametroInformeBO parametroInformeBO) {
		this.parametroInformeBO = parametroInformeBO;
	}

	public void setDao(DaoManager dao) {
		this.dao = dao;
	}

	public DaoManager getDao() {
		return this.dao;
	}

	/**
	 * The caller must already have written the select and from with root alias inab, and adds the
	 * where clause afterwards; every fragment ends in a space so the appends concatenate cleanly.
	 * Empresa and operadorLider are inner joins, so informes lacking either are left out; all
	 * other joins are left joins, and the orpr, opop, loex and volu aliases stay usable in later
	 * clauses.
	 */
	protected void montaHqlJoin(StringBuffer hql) {
		hql.append("inner join fetch inab.empresa ");
		hql.append("inner join fetch inab.operadorLider ");
		hql.append("left join fetch inab.maquina ");
		hql.append("left join fetch inab.operacao ");
		hql.append("left join fetch inab.turno ");
		hql.append("left join fetch inab.eventoParada ");
		hql.append("left join fetch inab.ordemProducao as orpr ");
		hql.append("left join fetch orpr.letraAno ");
		hql.append("left join fetch orpr.tipoOrdemProducao ");
		hql.append("left join fetch orpr.cor ");
		hql.append("left join fetch orpr.artigo ");
		hql.append("left join fetch inab.opOperacional as opop ");
		hql.append("left join fetch opop.operacao ");
		hql.append("left join fetch inab.loteExpediente as loex ");
		hql.append("left join fetch inab.volume as volu ");
	}

	/**
	 * Suggestions are computed for the informe itself and then for every linked
	 * InformeAbertoOrdemProducao, each from the quantity already realized and the previous
	 * operation's quantity.
	 */
	protected void setSugestionsForEnding(InformeAberto informeAberto)
			throws AntaraException {
		Double qtRealizada = getQtRealizadaOperacaoOrdemProducao(informeAberto.getOperacao(), informeAberto.getOpOperacional(),
				informeAberto.getOrdemProducao(), informeAberto.getEmpresa());

		Double qtApontamentoAnterior = getQtRealizadaOperacaoAnterior(informeAberto.getOperacao(), informeAberto.getOpOperacional(),
				informeAberto.getOrdemProducao(), informeAberto.getEmpresa());

		// The strategy is created once from the company parameters and reused for the informe and
		// for every linked order below.
		ParametroInforme parametroInforme = this.parametroInformeBO.get(informeAberto.getEmpresa());
		SugestionaQuantidadeInformeAberto sugestionaQuantidadeInformeAberto = SugestionaQuantidadeInformeAbertoFactory.create(parametroInforme);

		sugestionaQuantidadeInformeAberto.sugestionaQuantidadeInforme(new InformeAbertoQuantidadeSugestao(informeAberto, qtRealizada, qtApontamentoAnterior, informeAberto.getEmpresa()));

		// Each linked order uses its own OpOperacional and order, but the parent informe's
		// operation and company.
		for (InformeAbertoOrdemProducao informeAbertoOP : informeAberto.getInformesAbertosOrdensProducoes()) {
			Double qtRealizadaInformeAbertoOP = getQtRealizadaOperacaoOrdemProducao(informeAberto.getOperacao(), informeAbertoOP.getOpOperacional(),
					informeAbertoOP.getOrdemProducao(), informeAberto.getEmpresa());

			Double qtApontamentoAnteriorInformeAbertoOP = getQtRealizadaOperacaoAnterior(informeAberto.getOperacao(), informeAbertoOP.getOpOperacional(),
					informeAbertoOP.getOrdemProducao(), informeAberto.getEmpresa());

			sugestionaQuantidadeInformeAberto.sugestionaQuantidadeInforme(new InformeAbertoQuantidadeSugestao(informeAbertoOP, qtRealizadaInformeAbertoOP, qtApontamentoAnteriorInformeAbertoOP,
					informeAberto.getEmpresa()));
		}
	}

	/**
	 * Parents are always initialized before their children are read, e.g. getOperacao before
	 * getTipoOperacao, and nullable links are checked before being dereferenced, except where a
	 * parent link is expected to be set.
	 */
	protected void initializeInformeAberto(InformeAberto informeAberto)
			throws PersistenceMechanismException, AntaraException {
		this.dao.initialize(informeAberto.getEmpresa());
		this.dao.initialize(informeAberto.getOperadorLider());
		this.dao.initialize(informeAberto.getMaquina());
		this.dao.initialize(informeAberto.getOperacao());
		this.dao.initialize(informeAberto.getTurno());
		// TipoOperacao is read only when an operation exists.
		if (informeAberto.getOperacao() != null) {
			this.dao.initialize(informeAberto.getOperacao().getTipoOperacao());
		}
		// The shift is optional; its company and items are loaded only when it exists.
		if (informeAberto.getTurno() != null) {
			this.dao.initialize(informeAberto.getTurno().getEmpresa());
			for (TurnoItem turnoItem : informeAberto.getTurno().getTurnosItens()) {
				this.dao.initialize(turnoItem);
			}
		}
		this.dao.initialize(informeAberto.getEventoParada());
		// Kept in a local because the order's own references are loaded further down, after the
		// OpOperacional and linked orders.
		OrdemProducao ordemProducao = informeAberto.getOrdemProducao();
		this.dao.initialize(ordemProducao);
		this.dao.initialize(informeAberto.getOpOperacional());
		// Instructions are loaded only when the OpOperacional exists and has a non-empty list;
		// each instruction then loads its grouping, instruction and unit of measure.
		if ((informeAberto.getOpOperacional() != null) && (CollectionsUtil.isNotEmpty(informeAberto.getOpOperacional().getInstrucoes()))) {
			this.dao.initialize(informeAberto.getOpOperacional().getInstrucoes());
			for (OpOperInstrucao instrucao : informeAberto.getOpOperacional().getInstrucoes()) {
				this.dao.initialize(instrucao);
				this.dao.initialize(instrucao.getAgrupamentoOperacaoInstrucao());
				this.dao.initialize(instrucao.getOperacaoInstrucao());
				this.dao.initialize(instrucao.getUnidadeMedida());
			}

		}

		// With an OpOperacional present, loads every operacional of its order and, through
		// initializeOperacionais, each one's operation and company-specific OperacaoEmpresa;
		// OperacaoOrigem is loaded only when an OperacaoEmpresa exists for the informe's company.
		if (informeAberto.getOpOperacional() != null) {
			this.dao.initialize(informeAberto.getOpOperacional().getOrdemProducao().getOperacionais());
			initializeOperacionais(informeAberto);
			this.dao.initialize(informeAberto.getOpOperacional().getOperacao().getOperacaoEmpresa(informeAberto.getEmpresa()));
			if (informeAberto.getOpOperacional().getOperacao().getOperacaoEmpresa(informeAberto.getEmpresa()) != null)
				this.dao.initialize(informeAberto.getOpOperacional().getOperacao().getOperacaoEmpresa(informeAberto.getEmpresa())
						.getOperacaoOrigem());
		}

		this.dao.initialize(informeAberto.getInformesAbertosOrdensProducoes());
		if (CollectionsUtil.isNotEmpty(informeAberto.getInformesAbertosOrdensProducoes())) {
			for (InformeAbertoOrdemProducao infoOP : informeAberto.getInformesAbertosOrdensProducoes()) {
				// Each linked order must have its OrdemProducao set, since its units and
				// operacionais are read without a null check.
				this.dao.initialize(infoOP.getOrdemProducao().getUnidadeMedida());
				this.dao.initialize(infoOP.getOrdemProducao().getUnidadeMedidaGer());

				for (OpOperacional opop : infoOP.getOrdemProducao().getOperacionais()) {
					this.dao.initialize(opop.getOperacao());
				}
			}
		}

		// When the informe has its own order, cor and artigo go through DetalheInitializer and the
		// other references through the dao; initializeOperacionais is then called again and does
		// nothing unless an OpOperacional is set.
		if (ordemProducao != null) {
			DetalheInitializer.initializeDetalhe(ordemProducao.getCor());
			DetalheInitializer.initializeDetalhe(ordemProducao.getArtigo());
			this.dao.initialize(ordemProducao.getLetraAno());
			this.dao.initialize(ordemProducao.getTipoOrdemProducao());
			this.dao.initialize(ordemProducao.getOperacionais());
			this.dao.initialize(ordemProducao.getUnidadeMedida());
			this.dao.initialize(ordemProducao.getUnidadeMedidaGer());
			for (OpOperacional opop : ordemProducao.getOperacionais()) {
				this.dao.initialize(opop.getOperacao());
			}
			initializeOperacionais(informeAberto);
		}
		this.dao.initialize(informeAberto.getLoteExpediente());
		this.dao.initialize(informeAberto.getVolume());
		this.dao.initialize(informeAberto.getInformesAbertosPessoas());
		// Each person linked to the informe is loaded once the collection itself is initialized.
		if (CollectionsUtil.isNotEmpty(informeAberto.getInformesAbertosPessoas())) {
			for (InformeAbertoPessoa infAbertoPessoa : informeAberto.getInformesAbertosPessoas()) {
				this.dao.initialize(infAbertoPessoa.getPessoa());
			}
		}
		// Second pass over the linked orders, loading their order and OpOperacional, the order's
		// detail references when the order is set, and each link's lot and volume.
		if (informeAberto.getInformesAbertosOrdensProducoes() != null) {
			for (InformeAbertoOrdemProducao infAbertoOP : informeAberto.getInformesAbertosOrdensProducoes()) {
				this.dao.initialize(infAbertoOP.getOrdemProducao());
				this.dao.initialize(infAbertoOP.getOpOperacional());
				if (infAbertoOP.getOrdemProducao() != null) {
					DetalheInitializer.initializeDetalhe(infAbertoOP.getOrdemProducao().getCor());
					DetalheInitializer.initializeDetalhe(infAbertoOP.getOrdemProducao().getArtigo());
					this.dao.initialize(infAbertoOP.getOrdemProducao().getLetraAno());
					this.dao.initialize(infAbertoOP.getOrdemProducao().getTipoOrdemProducao());
					this.dao.initialize(infAbertoOP.getOrdemProducao().getOperacionais());
					if (CollectionsUtil.isEmpty(infAbertoOP.getOrdemProducao().getOperacionais())) {
						for (OpOperacional opOperacional : infAbertoOP.getOrdemProducao().getOperacionais()) {
							this.dao.initialize(opOperacional.getOperacao());
							this.dao.initialize(opOperacional.getOperacao().getOperacaoEmpresa(informeAberto.getEmpresa()));
							if (opOperacional.getOperacao().getOperacaoEmpresa(informeAberto.getEmpresa()) != null) {
								this.dao.initialize(informeAberto.getOpOperacional());
								if (informeAberto.getOpOperacional() != null)
									this.dao.initialize(informeAberto.getOpOperacional().getOperacao().getOperacaoEmpresa(informeAberto.getEmpresa())
											.getOperacaoOrigem());
							}
						}
					}
				}
				this.dao.initialize(infAbertoOP.getLoteExpediente());
				this.dao.initialize(infAbertoOP.getVolume());
			}
		}

		// Runs only when the operation exists and has OperacaoEmpresa entries, loading each one
		// with its company and EstruturaGerencial.
		if ((informeAberto.getOperacao() != null) && CollectionsUtil.isNotEmpty(informeAberto.getOperacao().getOperacoesEmpresas()))
			for (OperacaoEmpresa operacaoEmpresa : informeAberto.getOperacao().getOperacoesEmpresas()) {
				this.dao.initialize(operacaoEmpresa);
				this.dao.initialize(operacaoEmpresa.getEmpresa());
				this.dao.initialize(operacaoEmpresa.getEstruturaGerencial());
			}
	}

	/**
	 * Does nothing without an OpOperacional; otherwise the OpOperacional's order must be set,
	 * because its operacionais are iterated. OperacaoOrigem is loaded only for operations that
	 * have an OperacaoEmpresa for the informe's company.
	 */
	private void initializeOperacionais(InformeAberto informeAberto) {
		if (informeAberto.getOpOperacional() != null)
			for (OpOperacional operacional : informeAberto.getOpOperacional().getOrdemProducao().getOperacionais()) {
				this.dao.initialize(operacional.getOperacao());
				this.dao.initialize(operacional.getOperacao().getOperacaoEmpresa(informeAberto.getEmpresa()));
				if ((operacional.getOperacao().getOperacaoEmpresa(informeAberto.getEmpresa()) != null) && (informeAberto.getOpOperacional() != null))
					this.dao.initialize(
							operacional.getOperacao().getOperacaoEmpresa(informeAberto.getEmpresa()).getOperacaoOrigem());
			}
	}
}
