package com.belrifen.antara.industrial.engenharia.fichatecnica.bo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.exceptions.Message;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.bo.FluxoOperacionalBO;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacional;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItemInstrucao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnicaEmpresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnicaQueryView;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtComposicao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtCor;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtListaComponente;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItem;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtOperacionalItemInstrucao;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtTonalidade;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.ParametroFichaTecnica;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.BOTemplate;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.jxpath.JXPathContext;
import org.hibernate.Hibernate;
import org.hibernate.collection.PersistentBag;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class FichaTecnicaBO extends BOTemplate {

	private void initialize(final FtListaComponente ftListaComponente) {
		dao.initialize(ftListaComponente);
		dao.initialize(ftListaComponente.getListaComponenteVersao());
		dao.initialize(ftListaComponente.getFtOperacionalItem());
		dao.initialize(ftListaComponente.getFtOperacionalItem().getOperacao());
		dao.initialize(ftListaComponente.getListaComponenteVersao().getListaComponente());
		for (final ListaComponenteVersao versao : ftListaComponente.getListaComponenteVersao().getListaComponente().getVersoes()) {
			dao.initialize(versao);
		}
		for (final ComponenteItem item : ftListaComponente.getListaComponenteVersao().getItens()) {
			dao.initialize(item);
			dao.initialize(item.getProduto());
		}
	}

	private void initializeEspessuraItem(final FtEspessuraItem result) throws AntaraException {
		this.dao.initialize(result.getGerencialLote());
		this.dao.initialize(result.getLotePlano());
		this.dao.initialize(result.getPrincipalLote());
		this.dao.initialize(result.getUnidadePesoTeorico());
		this.dao.initialize(result.getUnidadePesoTeoricoSemi());
		this.dao.initialize(result.getUnidadePesoTeoricoFinal());
		this.dao.initialize(result.getPrincipalLote());
		this.dao.initialize(result.getGerencialLote());
		this.dao.initialize(result.getLotePlano());
		this.initializeDetalhe(result.getDetalheDivisao());
		this.initializeDetalhe(result.getDetalheFinal());
		this.initializeDetalhe(result.getDetalheInicial());
		this.initializeDetalhe(result.getDetalheSemi());
	}

	public FtComposicao get(final FtComposicao composicao) throws AntaraException {
		final FtComposicao result = (FtComposicao) this.dao.load(FtComposicao.class, composicao.getIdFtComposicao());
		this.initializeComposicao(result);
		return result;
	}

	private void initializeComposicao(final FtComposicao result) throws AntaraException {
		this.dao.initialize(result.getComposicao());
		this.dao.initialize(result.getFtOperacionalItem());
		if (result.getFtOperacionalItem() != null) {
			this.dao.initialize(result.getFtOperacionalItem().getOperacao());
			this.dao.initialize(result.getFtOperacionalItem().getOperacao().getOperacoesEmpresas());
		}
		this.dao.initialize(result.getComposicao().getProduto());
		if ((result.getComposicao().getProduto() != null) && (result.getComposicao().getProduto().getProdutosEmpresas() != null)) {
			for (final ProdutoEmpresa produtoEmpresa : result.getComposicao().getProduto().getProdutosEmpresas()) {
				this.dao.initialize(produtoEmpresa.getEmpresa());
			}
		}
	}

	/**
	 * @param example
	 *            O exemplo.
	 * @return A lista de fichas técnicas do exemplo fornecido.
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<FichaTecnica> queryByExample(final FichaTecnica example) throws AntaraException {
		final List<FichaTecnica> result = this.dao.queryByExample(FichaTecnica.class, example, new String[] { "pessoa", "nrFichaTecnica" });
		if (result != null) {
			for (final FichaTecnica ficha : result) {
				this.dao.initialize(ficha.getPessoa());
				this.initializeDetalhe(ficha.getArtigo());
				this.initializeDetalhe(ficha.getTipoAcabado());
			}
		}
		return result;
	}

	/**
	 * Recupera uma lista de Fichas Técnicas com as informações necessárias para montar uma grid.
	 *
	 * @param example
	 *            A ficha técnica
	 * @param empresaLogada
	 *            A empresa do usuário logado.
	 * @param orderBy
	 *            O atributo pelo qual a lista será ordenada.
	 * @param isShowOldVersions
	 *            Informa se as versões antigas devem ser exibidas.
	 * @return A lista de fichas técnicas.
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<FichaTecnicaQueryView> getFichasTecnicas(final FichaTecnica example, final Empresa empresaLogada, final String orderBy,
			final boolean isShowOldVersions) throws AntaraException {
		final Map<String, Object> parameters = new HashMap<String, Object>();
		final StringBuilder hql = new StringBuilder();

		example.setEmpresa(null);
		example.setDmVersaoLiberada(null);

		hql.append("select      fite.idFichaTecnica as idFichaTecnica ");
		hql.append("           ,fite.nrFichaTecnica as nrFichaTecnica ");
		hql.append("           ,fite.nrVersao as nrVersao ");
		hql.append("           ,fite.dmTipoFichaTecnica as dmTipoFichaTecnica ");
		hql.append("           ,gfte.nmGrupoFichaTecnica as nmGrupoFichaTecnica ");
		hql.append("           ,pess.nmFantasia as nmCliente ");
		hql.append("           ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("           ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("           ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("           ,prod.nmProduto as nmProduto ");
		hql.append("           ,fite.txObservacao as txObservacao ");
		hql.append("           ,(tona.cdDetalheCaracteristica || ' - ' || tona.nmDetalheCaracteristica) as nmTonalidade ");
		hql.append("           ,(str(proc.idProcedencia) || ' - ' || proc.nmProcedencia) as nmProcedencia ");
		hql.append(" from       FtCor               as ftCor  ");
		hql.append("  left join ftCor.produto       as prod   ");
		hql.append("  left join ftCor.cor           as cor    ");
		hql.append(" inner join ftCor.ftTonalidade  as ftTon  ");
		hql.append(" left  join ftTon.tonalidade    as tona   ");
		hql.append(" inner join ftTon.ftProcedencia as ftProc ");
		hql.append(" left  join ftProc.procedencia  as proc   ");
		hql.append(" inner join ftProc.ftFase       as ftFa   ");
		hql.append(" inner join ftFa.fichaTecnica   as fite   ");
		hql.append(" inner join fite.artigo         as arti   ");
		hql.append("  left join fite.tipoAcabado    as tiac   ");
		hql.append(" inner join fite.pessoa         as pess   ");
		hql.append("  left join fite.grupoFichaTecnica as gfte   ");
		hql.append(" inner join fite.empresa        as empr   ");

		hql.append(this.dao.createWhereNamed(FichaTecnica.class, example, "fite", parameters));
		hql.append(" and ( empr.cdEmpresa = :cdEmpresa ");
		hql.append("       or fite in (select ftem.fichaTecnica ");
		hql.append("                   from FichaTecnicaEmpresa as ftem ");
		hql.append("                   where ftem.fichaTecnica = fite ");
		hql.append("                     and ftem.empresa.cdEmpresa = :cdEmpresa)) ");

		parameters.put("cdEmpresa", empresaLogada.getCdEmpresa());

		if (!isShowOldVersions) {
			hql.append(" and fite.nrVersao = ( select max(ft.nrVersao) ");
			hql.append("                       from FichaTecnica as ft ");
			hql.append("                       where ft.pessoa = fite.pessoa ");
			hql.append("                       and ft.nrFichaTecnica = fite.nrFichaTecnica ");
			hql.append("                       and ft.empresa = fite.empresa ) ");
		}

		hql.append(" order by ").append(orderBy).append(", fite.nrFichaTecnica ");

		return this.dao.namedQuery(FichaTecnicaQueryView.class, hql.toString(), parameters);
	}

	/**
	 * @param example
	 *            O exemplo.
	 * @return A lista de fichas técnicas do exemplo fornecido.
	 * @throws AntaraException
	 */
	@SuppressWarnings("unchecked")
	public List<FichaTecnica> queryByExampleOrdenadoPorArtigo(final FichaTecnica example) throws AntaraException {
		final List<FichaTecnica> result = this.dao.queryByExample(FichaTecnica.class, example, new String[] { "artigo", "nrFichaTecnica" });
		if (result != null) {
			for (final FichaTecnica ficha : result) {
				this.dao.initialize(ficha.getPessoa());
				this.initializeDetalhe(ficha.getArtigo());
				this.initializeDetalhe(ficha.getTipoAcabado());
			}

			Collections.sort(result, new Comparator<FichaTecnica>() {

				@Override
				public int compare(final FichaTecnica o1, final FichaTecnica o2) {
					return StrUtil.rpad(o1.getArtigo().getNmDetalheEmpresa(), 100, " ").concat(StrUtil.lpad(o1.getNrFichaTecnica().toString(), 6, " "))
							.compareTo(StrUtil.rpad(o2.getArtigo().getNmDetalheEmpresa(), 100, " ").concat(StrUtil.lpad(o2.getNrFichaTecnica().toString(), 6, " ")));
				}

			});

		}
		return result;
	}

	/**
	 * Retorna a primeira ocorrência de um ParametroFichaTecnica, baseado na empresa e tipo da ficha técnica.
	 *
	 * @param empresa
	 *            A empresa
	 * @param dmTipoFicha
	 *            O tipo de ficha.
	 * @return O primeiro parâmetro da lista.
	 * @throws AntaraException
	 */
	public ParametroFichaTecnica get(final Empresa empresa, final String dmTipoFicha) throws AntaraException {
		final List<ParametroFichaTecnica> list = this.getParametrosFichaTecnica(empresa, dmTipoFicha);

		if (CollectionsUtil.isEmpty(list)) {
			return null;
		}

		return list.get(0);
	}

	/**
	 * Exclui a finha técnica através da versão.
	 *
	 * @param fichaTecnica
	 *            Uma ficha técnica
	 * @throws AntaraException
	 */
	@AntaraTransactional
	@IntegrationPoint(value = "FichaTecnicaBO", methodAlias = "delete")
	public void delete(final FichaTecnica fichaTecnica) throws AntaraException {
		FichaTecnica versaoAnterior = null;

		versaoAnterior = this.recuperarVersaoAnterior(fichaTecnica);

		this.dao.delete(fichaTecnica);

		if (versaoAnterior != null) {
			versaoAnterior.setDmVersaoLiberada("S");
			this.ativaInativaFichaTecnica(versaoAnterior);
			this.save(versaoAnterior);
		}

	}

	/**
	 * Ativa ou inativa a ficha técnica passada.
	 *
	 * @param fichaTecnica
	 *            A ficha que deve ser ativada ou inativada.
	 */
	@IntegrationPoint(value = "FichaTecnicaBO", methodAlias = "ativaInativaFichaTecnica")
	public void ativaInativaFichaTecnica(FichaTecnica fichaTecnica) {
		fichaTecnica = this.dao.get(FichaTecnica.class, fichaTecnica.getIdFichaTecnica());

		if (this.fichaPossuiVersoesMaisNovas(fichaTecnica)) {
			throw new BusinessRuleException("FICHA_TECNICA_POSSUI_VERSAO_MAIS_NOVA_E_NAO_PODE_SER_ALTERADA", true);
		} else if ("A".equals(fichaTecnica.getDmSituacao())) {
			fichaTecnica.setDmSituacao("I");
		} else if ("I".equals(fichaTecnica.getDmSituacao())) {
			final String xPath = "ftFases/ftProcedencias/ftTonalidades/ftCores";

			fichaTecnica.setDmSituacao("A");

			this.get(fichaTecnica.getEmpresa(), fichaTecnica.getDmTipoFichaTecnica());

			final JXPathContext context = JXPathContext.newContext(fichaTecnica);

			final Iterator<FtCor> ftCores = context.iterate(xPath);

			while (ftCores.hasNext()) {
				final FtCor ftCor = ftCores.next();
				this.verificaExistenciaProdutoFinalEmOutraFicha(fichaTecnica, ftCor);
			}
		}

		this.dao.save(fichaTecnica);
	}

	/**
	 * Verifica se o Produto Final já existe em outra FT de acordo com os parâmetros da ficha técnica.
	 *
	 * @param fichaTecnica
	 *            A FT que está sendo ativada ou inativada..
	 * @param ftCor
	 *            A FtCor da vez.
	 */
	public void verificaExistenciaProdutoFinalEmOutraFicha(final FichaTecnica fichaTecnica, final FtCor ftCor) {
		final ParametroFichaTecnica parametroFichaTecnica = this.get(fichaTecnica.getEmpresa(), fichaTecnica.getDmTipoFichaTecnica());
		if (!parametroFichaTecnica.permiteProdutoFinalEmDiversasFTs() && (ftCor.getProduto() != null)) {
			final List<FichaTecnica> fichasTecnicasComMesmoProdutoFinal = this.fichasTecnicasComMesmoProdutoFinal(fichaTecnica.getEmpresa().getCdEmpresa(), fichaTecnica
					.getIdFichaTecnica(), ftCor.getProduto());

			if (CollectionsUtil.isNotEmpty(fichasTecnicasComMesmoProdutoFinal)) {
				final Message message = I18nMessage.create().concatI18n("PRODUTO_FINAL_JA_DEFINIDO_EM_OUTRA_FICHA_TECNICA").concat(": ").concat(ftCor.getProduto().toFormattedString())
						.concat("\r\n");

				for (final Iterator<FichaTecnica> it = fichasTecnicasComMesmoProdutoFinal.iterator(); it.hasNext();) {
					final FichaTecnica ftJaUsada = it.next();
					message.concat(DefaultMessages.get("FICHA_TECNICA") + ": ");
					message.concat(ftJaUsada.getNrFichaTecnica().toString());
					message.concat(" " + DefaultMessages.get("VERSAO") + ": ");
					message.concat(ftJaUsada.getNrVersao().toString());
					if ((ftCor.getFtTonalidade().getFtProcedencia() != null) && (ftCor.getFtTonalidade().getFtProcedencia().getProcedencia() != null)) {
						message.concat(" " + DefaultMessages.get("PROCEDENCIA") + ": ");
						message.concat(ftCor.getFtTonalidade().getFtProcedencia().getProcedencia().getNmProcedencia());
					}
					if (it.hasNext()) {
						message.concat(", ");
					}
					message.concat("\r\n");
				}

				throw new BusinessRuntimeInternationalizedException(message.end());
			}
		}
	}

	/**
	 * Verifica se existem versões mais novas da ficha técnica (mesma empresa, nrFicha e cdPessoa).
	 *
	 * @param fichaTecnica
	 *            A ficha técnica.
	 * @return true se existir alguma versão com nrVersao maior.
	 */
	private boolean fichaPossuiVersoesMaisNovas(final FichaTecnica fichaTecnica) {
		final DetachedCriteria criteria = DetachedCriteria.forClass(FichaTecnica.class);

		criteria.createAlias("pessoa", "pess");
		criteria.createAlias("empresa", "empr");

		criteria.add(Restrictions.eq("pess.cdPessoa", fichaTecnica.getPessoa().getCdPessoa()));
		criteria.add(Restrictions.eq("empr.cdEmpresa", fichaTecnica.getEmpresa().getCdEmpresa()));
		criteria.add(Restrictions.eq("nrFichaTecnica", fichaTecnica.getNrFichaTecnica()));
		criteria.add(Restrictions.gt("nrVersao", fichaTecnica.getNrVersao()));
		criteria.setProjection(Projections.count("nrVersao"));
		final Number count = (Number) this.dao.uniqueResultByDetachedCriteria(criteria);
		return count.longValue() > 0;
	}

	/**
	 * Salva a ficha técnica.
	 *
	 * @param fichaTecnica
	 *            A ficha técnica.
	 */
	@AntaraTransactional
	public void saveFichaTecnica(final FichaTecnica fichaTecnica) {
		this.dao.save(fichaTecnica);
	}

	@AntaraTransactional
	@IntegrationPoint(value = "FichaTecnicaBO", methodAlias = "save")
	public FichaTecnica save(final FichaTecnica fichaTecnica) throws AntaraException {
		if (fichaTecnica.getNrFichaTecnica() == null) {
			fichaTecnica.setNrFichaTecnica(this.proximoNrFicha(fichaTecnica.getPessoa(), fichaTecnica.getEmpresa()));
		}

		if (fichaTecnica.getFichasTecnicasEmpresas() != null) {
			for (final FichaTecnicaEmpresa fichaTecnicaEmpresa : fichaTecnica.getFichasTecnicasEmpresas()) {
				this.validateLiberacaoFichaTecnica(fichaTecnica, fichaTecnicaEmpresa.getEmpresa());
			}
		}

		final FtTonalidade ftTonalidade = this.getFtTonalidade(fichaTecnica);
		List<FtOperacionalItem> ftOperacionaisItens = new ArrayList<FtOperacionalItem>();

		if ((ftTonalidade.getFtOperacionaisItens() instanceof PersistentBag) && (ftTonalidade.getFtOperacionaisItens() != null)) {
			Hibernate.initialize(ftTonalidade.getFtOperacionaisItens());
			ftOperacionaisItens = (List<FtOperacionalItem>) ((PersistentBag) ftTonalidade.getFtOperacionaisItens()).getStoredSnapshot();
			ftOperacionaisItens.removeAll(ftTonalidade.getFtOperacionaisItens());
		}

		this.dao.save(fichaTecnica);

		return fichaTecnica;
	}

	/**
	 * Recupera o próxio nrFicha para uma pessoa e empresa informadas. Caso não exista, será retornado 1.
	 *
	 * @param pessoa
	 *            A pessoa.
	 * @param empresa
	 *            A empresa.
	 * @return O pŕoximo nrFicha
	 * @throws AntaraException
	 */
	public Integer proximoNrFicha(final Pessoa pessoa, final Empresa empresa) throws AntaraException {
		if ((pessoa == null) || (empresa == null)) {
			return null;
		}

		final StringBuffer hql = new StringBuffer("select max(ft.nrFichaTecnica) from FichaTecnica as ft ");
		hql.append("where ft.pessoa.cdPessoa = ? ");
		hql.append("and   ft.empresa.cdEmpresa = ? ");

		Integer retorno = null;

		retorno = (Integer) this.dao.uniqueResult(hql.toString(), pessoa.getCdPessoa(), empresa.getCdEmpresa());

		if (retorno == null) {
			retorno = Integer.valueOf(0);
		}

		// Adiciona 1 ao retorno e retorna
		retorno = Integer.valueOf(retorno.intValue() + 1);

		return retorno;
	}

	/**
	 * Cria uma lista de FichaTecnicaOperacionalItem a partir de um Fluxo Operacional
	 *
	 * @param fluxoOperacional
	 *            Fluxo operacional.
	 * @throws AntaraException
	 */

	@SuppressWarnings("unchecked")
	public List<FtOperacionalItem> createFtOperacionaisItens(FluxoOperacional fluxoOperacional) throws AntaraException {
		final FluxoOperacionalBO fluxoBo = (FluxoOperacionalBO) XMLBusinessFactory.create("FluxoOperacionalBO");
		fluxoOperacional = fluxoBo.get(fluxoOperacional.getIdFluxoOperacional());
		final List<FluxoOperacionalItem> operacionais = fluxoOperacional.getItensFluxo();
		final List<FtOperacionalItem> operacionaisItens = new ArrayList<FtOperacionalItem>();
		for (final FluxoOperacionalItem operacional : operacionais) {
			final FtOperacionalItem ftOperacional = new FtOperacionalItem();

			ftOperacional.setNrVezes(operacional.getNrVezes());
			ftOperacional.setOperacao(operacional.getOperacao());
			ftOperacional.setQtTempoPadrao(operacional.getQtTempoPadrao());
			ftOperacional.setQtTempoPreparacao(operacional.getQtTempoPreparacao());
			ftOperacional.setQtTempoRepouso(operacional.getQtTempoRepouso());
			ftOperacional.setQtTempoRepousoMaximo(operacional.getQtTempoRepousoMaximo());
			ftOperacional.setSqFtOperacionalItem(operacional.getSqFluxoOperacionalItem());
			ftOperacional.setNmOperacionalItem(operacional.getNmOperacionalItem());
			ftOperacional.setNmDescricaoTecnica(operacional.getNmDescricaoTecnica());
			ftOperacional.setTxObservacao(operacional.getTxObservacao());
			if ((operacional.getItensDetalhes() != null) && (operacional.getItensDetalhes().size() > 0)) {
				for (final FluxoOperacionalItemInstrucao itemInstrucao : operacional.getItensDetalhes()) {
					final FtOperacionalItemInstrucao ftItemInstrucao = new FtOperacionalItemInstrucao();
					ftItemInstrucao.setFtOperacionalItem(ftOperacional);
					ftItemInstrucao.setAgrupamentoOperacaoInstrucao(itemInstrucao.getAgrupamentoOperacaoInstrucao());
					ftItemInstrucao.setOperacaoInstrucao(itemInstrucao.getOperacaoInstrucao());
					ftItemInstrucao.setQtMontante(itemInstrucao.getQtMontante());
					ftItemInstrucao.setSqFtOperacionalItemInstrucao(itemInstrucao.getSqFluxoOperacionalItemInstrucao());
					ftItemInstrucao.setUnidadeMedida(itemInstrucao.getUnidadeMedida());
					ftItemInstrucao.setQtDesvio(itemInstrucao.getQtDesvio());
					ftItemInstrucao.setQtFrequencia(itemInstrucao.getQtFrequencia());
					ftItemInstrucao.setDmCritico(itemInstrucao.getDmCritico());
					ftItemInstrucao.setDmValorRealProducao(itemInstrucao.getDmValorRealProducao());

					if (ftOperacional.getFtOperacoesInstrucoes() == null) {
						ftOperacional.setFtOperacoesInstrucoes(new ArrayList<FtOperacionalItemInstrucao>());
					}

					ftOperacional.getFtOperacoesInstrucoes().add(ftItemInstrucao);
				}
			} else {
				ftOperacional.setFtOperacoesInstrucoes(new ArrayList<FtOperacionalItemInstrucao>());
			}

			operacionaisItens.add(ftOperacional);
		}

		return operacionaisItens;
	}

}
