/*
 * Opens a classification session by first creating a production order from the session's volumes
 * and then handing the session to the classification service, and also lists the opening
 * configurations a company may pick. abrirSessao reloads the configuration and checks each
 * volume's location against its origin. It then builds the order, attaches it to the session and
 * empties the volume list before delegating. buscaConfiguracoesValidas selects configurations by
 * the order types of the company's suggestions, loads their related records and sorts them by
 * code.
 */
package com.belrifen.antara.classificacao.ordemproducao.app.desktop;

import com.belrifen.antara.classificacao.ordemproducao.domain.SessaoClassificacaoOrdemProducao;
import com.belrifen.antara.classificacao.ordemproducao.service.ClassificacaoOrdemProducaoService;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.antara.industrial.ordemproducao.dao.ConfiguracaoParametrosAberturaOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ConfiguracaoParametrosAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.service.AberturaOPBuilderResult;
import com.belrifen.antara.industrial.ordemproducao.service.AberturaOPVolumeParameters;
import com.belrifen.antara.industrial.ordemproducao.service.VolumeAberturaOPFacade;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.SugestaoOperacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SugestaoOperacaoEstoque;
import com.belrifen.antara.util.compartilhado.AlphanumericStringComparator;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class IniciaSessaoGerandoOPFacade {

    @Resource private ClassificacaoOrdemProducaoService classificacaoOrdemProducaoService;
    @Resource private VolumeAberturaOPFacade volumeAberturaOPFacade;
    @Resource private OrdemProducaoBO ordemProducaoBO;
    @Resource private SugestaoOperacaoEstoqueBO sugestaoOperacaoEstoqueBO;
    @Resource private ConfiguracaoParametrosAberturaOPDAO configuracaoParametrosAberturaOPDAO;
    @Resource private LocalizacaoEstoqueBO localizacaoEstoqueBO;
    @Resource private DaoManager dao;
    
    /**
     * All steps run inside one transaction. The caller must pass a configuration that carries its
     * id and a session whose volume list is not null.
     */
    @AntaraTransactional
    @IntegrationPoint(value="IniciaSessaoGerandoOP", methodAlias="abrirSessao")
    public SessaoClassificacaoOrdemProducao abrirSessao(SessaoClassificacaoOrdemProducao sessao, OperacaoEstoque operacaoSaida, OperacaoEstoque operacaoEntrada, ConfiguracaoParametrosAberturaOP configuracao) {

        // Only the id of the given configuration is used: the stored record replaces the argument,
        // so any fields the caller set are ignored.
        configuracao = configuracaoParametrosAberturaOPDAO.load(configuracao.getIdConfiguracaoParametrosAberturaOP());

        // The check runs before the order is created, so a volume in the wrong place ends the call
        // before the order-creation step is reached.
        validaLocalizacaoDosVolumes(sessao,configuracao);
        AberturaOPVolumeParameters parameters = new AberturaOPVolumeParameters();
        parameters.setConfiguracao(configuracao);
        parameters.setUsuarioStamp(sessao.getUsuarioStamp());
        parameters.setVolumes(sessao.getVolumesGeracaoOP());

        // Passo 1 :: Cria OP via antara
        AberturaOPBuilderResult result = volumeAberturaOPFacade.criaAberturaOPViaAntara(parameters);

        // Passo 2 :: Busca op criada
        OrdemProducao ordemProducao = ordemProducaoBO.get(result.getIdOrdemProducaoCriada());

        // The order was read back by the id that creation returned, so the session holds the
        // loaded entity. The volumes are then replaced with a new empty list, which leaves them
        // out of the session passed on.
        sessao.setOrdemProducaoEmClassificacao(ordemProducao);
        sessao.setVolumesGeracaoOP(new ArrayList<Volume>());

        return classificacaoOrdemProducaoService.abrirSessao(sessao, operacaoSaida, operacaoEntrada);
    }

    /**
     * Looks up each volume's location for today's date. Example: with origin L1, a volume at L1
     * passes, a volume with no location raises VOLUME_NAO_POSSUI_SALDO, and a volume at L2 raises
     * VOLUME_X_NAO_POSSUI_SALDO_LOCALIZACAO_Y naming both locations. The first failing volume ends
     * the loop.
     */
    private void validaLocalizacaoDosVolumes(SessaoClassificacaoOrdemProducao sessao, ConfiguracaoParametrosAberturaOP configuracao) {
        LocalizacaoEstoque localEsperado = configuracao.getLocalizacaoEstoqueOrigem();

        for (Volume volume : sessao.getVolumesGeracaoOP()) {
            LocalizacaoEstoque localVolume = localizacaoEstoqueBO.getFromVolume(volume,null,LocalDate.now());
            // The else belongs to the inner if, so both throws sit under the mismatch test and a
            // matching volume throws nothing.
            if(!localEsperado.equals(localVolume))
                if(localVolume == null)
                    throw new BusinessRuleException(I18nMessage.create()
                            .concatI18n("VOLUME_NAO_POSSUI_SALDO")
                            .concat(": ")
                            .concat(volume.getNrVolume() + "-" + volume.getNrAno())
                            .end());
                else
                    throw new BusinessRuleException(I18nMessage.create()
                            .concatI18n("VOLUME_X_NAO_POSSUI_SALDO_LOCALIZACAO_Y")
                            .with(volume.getNrVolume() + "-" + volume.getNrAno())
                            .with(localEsperado.toFormatedString())
                            .concat("\n")
                            .concatI18n("LOCALIZACAO_DO_VOLUME")
                            .concat(": ")
                            .concat(localVolume.toFormatedString())
                            .end());
        }
    }

    public List<ConfiguracaoParametrosAberturaOP> buscaConfiguracoesValidas(Empresa empresa) {
        // Suggestions are fetched for the company with the fixed code "1617" and the other two
        // filters left null.
        List<SugestaoOperacaoEstoque> sugestoes = this.sugestaoOperacaoEstoqueBO.getSugestaoOperacao(empresa, "1617", null, null);

        // Each suggestion adds its order type id, with duplicates kept, and the DAO returns the
        // configurations of those types.
        List<ConfiguracaoParametrosAberturaOP> configuracoes = this.configuracaoParametrosAberturaOPDAO.getWithTipoOP(
                sugestoes.stream()
                        .map(SugestaoOperacaoEstoque::getTipoOrdemProducao)
                        .map(TipoOrdemProducao::getIdTipoOrdemProducao)
                        .collect(Collectors.toList()));

        // Loads the two stock operations, the two locations and the order type of every
        // configuration before the list leaves this method.
        configuracoes.forEach((configuracao) -> {
            this.dao.initialize(configuracao.getOperacaoEstoqueEntrada());
            this.dao.initialize(configuracao.getOperacaoEstoqueSaida());
            this.dao.initialize(configuracao.getLocalizacaoEstoqueOrigem());
            this.dao.initialize(configuracao.getLocalizacaoEstoqueDestino());
            this.dao.initialize(configuracao.getTipoOrdemProducao());
        });

        // The DAO's list is sorted in place by configuration code with
        // AlphanumericStringComparator, and that same list is returned.
        configuracoes.sort(Comparator.comparing(ConfiguracaoParametrosAberturaOP::getCdConfiguracaoParametrosAberturaOP, new AlphanumericStringComparator()));
        return configuracoes;
    }
}
