/*
 * Lists supplier quotes that are waiting for winner release, and releases, cancels or reopens
 * them. queryCotacaoFornecedor loads the quotes through the DAO and wraps each one with the user
 * that the approval-limit service names as responsible. It keeps only that user's quotes unless
 * the filter asks for all of them. liberarCotacaoVencedora checks approval limits before it hands
 * the list to the BO, and a failed check throws BusinessRuleException before the BO is called. The
 * check takes the releasing user's limits that cover the quote's management structure and compares
 * each against the quote total, converted to that limit's index.
 */
package com.belrifen.antara.materiais.compras.service;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.bo.CotacaoBO;
import com.belrifen.antara.materiais.compras.dao.LiberacaoCotacaoVencedoraDAO;
import com.belrifen.antara.materiais.compras.domain.AlcadaLiberacaoEstruturaGerencial;
import com.belrifen.antara.materiais.compras.domain.Cotacao;
import com.belrifen.antara.materiais.compras.domain.CotacaoFornecedor;
import com.belrifen.antara.materiais.compras.domain.CotacaoVencedorUsuarioAntaraView;
import com.belrifen.antara.materiais.compras.domain.LiberacaoCotacaoVencedoraFilter;
import com.belrifen.antara.materiais.compras.domain.services.AlcadaLiberacaoEstruturaGerencialService;
import com.belrifen.antara.materiais.compras.domain.services.AlcadaLiberacaoUsuarioService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.Money;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class LiberacaoCotacaoVencedoraService {

    @Resource
    private CotacaoBO cotacaoBO;
    @Resource
    private LiberacaoCotacaoVencedoraDAO liberacaoCotacaoVencedoraDAO;
    @Resource
    private AlcadaLiberacaoEstruturaGerencialService alcadaLiberacaoEstruturaGerencialService;
    @Resource
    private AlcadaLiberacaoUsuarioService alcadaLiberacaoUsuarioService;
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    public List<CotacaoVencedorUsuarioAntaraView> queryCotacaoFornecedor(LiberacaoCotacaoVencedoraFilter filter) {
        List<CotacaoVencedorUsuarioAntaraView> result = new ArrayList<>();

        List<CotacaoFornecedor> cotacoesFornecedores = liberacaoCotacaoVencedoraDAO.getCotacoesFornecedores(filter);

        cotacoesFornecedores.forEach(cotacaoFornecedor -> {

            CotacaoVencedorUsuarioAntaraView view = new CotacaoVencedorUsuarioAntaraView();

            view.setCotacaoFornecedor(cotacaoFornecedor);
            view.setUsuarioResponsavel(alcadaLiberacaoUsuarioService
                    .buscaUsuarioAntara(cotacaoFornecedor.getCotacao().getEstruturaGerencial(), cotacaoFornecedor));

            // When isTodasCotacoes is false, filter.getUsuarioAntara() is dereferenced, so the
            // filter must carry a user in that case. A view is kept only when its responsible user
            // equals that user.
            if (filter.isTodasCotacoes() || filter.getUsuarioAntara().equals(view.getUsuarioResponsavel())) {
                result.add(view);
            }

        });

        return result;
    }

    @AntaraTransactional
    public void liberarCotacaoVencedora(List<CotacaoFornecedor> cotacoesFornecedores) {
        // The limit check comes first because it throws on the first quote that breaks a rule, and
        // then cotacaoBO is never called for any quote in the list.
        verificaValidaAlcada(cotacoesFornecedores);

        cotacaoBO.liberaCotacaoVencedora(cotacoesFornecedores);
    }

    @AntaraTransactional
    public void cancelarCotacao(List<CotacaoFornecedor> cotacoesFornecedores) {
        cotacaoBO.cancelaCotacaoVencedora(cotacoesFornecedores);
    }

    @AntaraTransactional
    public void reabrirCotacao(List<CotacaoFornecedor> cotacoesFornecedores) {
        // Reopening goes one quote at a time and passes the parent Cotacao, not the
        // CotacaoFornecedor.
        cotacoesFornecedores.forEach(cotacaoFornecedor -> cotacaoBO.reabreCotacaoVencedora(cotacaoFornecedor.getCotacao()));
    }

    private void verificaValidaAlcada(List<CotacaoFornecedor> cotacoesFornecedores) {
        boolean clienteUtilizaAlcadaLiberacaoEstruturaGerencial = alcadaLiberacaoEstruturaGerencialService
                .deveValidarAlcadaLiberacaoEstruturaGerencialService();
        // When the structure-limit check is turned off, no quote is checked and the whole list
        // goes on to release.
        if (clienteUtilizaAlcadaLiberacaoEstruturaGerencial) {
            cotacoesFornecedores.forEach(cotacaoFornecedor -> validaUsuarioAlcadaLiberacaoEstruturaGerencialService(cotacaoFornecedor));
        }
    }

    /**
     * Valida o usuario com a alcada da estrutura gerencial.
     *
     * @param cotacaoFornecedor o CotacaoFornecedor.
     */
    public void validaUsuarioAlcadaLiberacaoEstruturaGerencialService(CotacaoFornecedor cotacaoFornecedor) {

        Cotacao cotacao = cotacaoFornecedor.getCotacao();
        EstruturaGerencial centroCusto = cotacao.getEstruturaGerencial();

        // The limits come from the user recorded as the quote's releaser (getUsuarioLiberacao),
        // not from whoever calls this method.
        List<AlcadaLiberacaoEstruturaGerencial> alcadasUsuario =
                alcadaLiberacaoEstruturaGerencialService.getAlcadasParaUsuario(cotacao.getUsuarioLiberacao());

        List<AlcadaLiberacaoEstruturaGerencial> alcadasCentroCustoValido =
                buscaAlcadasComCentroCustoValido(centroCusto, alcadasUsuario);

        validaValorCotacaoUsuario(cotacaoFornecedor, alcadasCentroCustoValido);
    }

    /**
     * With a cost center, a limit counts when it has no structure or when its edited code is a
     * prefix of the center's code. For example, a limit on "1.02" covers center "1.02.005" but not
     * "1.03.001". The matches are sorted by limit value, highest first, and an empty result
     * throws. The result is a single-element list, so only one limit is then checked.
     */
    private List<AlcadaLiberacaoEstruturaGerencial> buscaAlcadasComCentroCustoValido(EstruturaGerencial centroCusto,
                                                                                     List<AlcadaLiberacaoEstruturaGerencial> alcadasUsuario) {
        if (centroCusto != null) {
            List<AlcadaLiberacaoEstruturaGerencial> alcadaCentroCustoValido = alcadasUsuario.stream()
                    .filter(alcada -> alcada.getEstruturaGerencial() == null
                            || centroCusto.getCdEstruturaEditado().startsWith(alcada.getEstruturaGerencial().getCdEstruturaEditado()))
                    .sorted(Comparator.comparing((AlcadaLiberacaoEstruturaGerencial alcada) -> alcada.getVlLimite().getValue()).reversed())
                    .collect(Collectors.toList());

            if (CollectionsUtil.isEmpty(alcadaCentroCustoValido)) {
                throw new BusinessRuleException(I18nMessage.create()
                        .concatI18n("USUARIO_SEM_PERMISSAO_PARA_ESTRUTURA_GERENCIAL_X")
                        .with(centroCusto.getCdEstruturaGerencial().toString())
                        .end());
            }

            // A zero limit is never exceeded, so it wins over the highest value. For example,
            // limits 5000, 1000 and 0 sort to 5000, 1000, 0, and the 0 limit is picked; without a
            // zero limit, 5000 is picked.
            AlcadaLiberacaoEstruturaGerencial alcadaMaiorValor = alcadaCentroCustoValido.stream()
                    .filter(alcada -> alcada.getVlLimite().getValue().doubleValue() == 0)
                    .findFirst()
                    .orElse(alcadaCentroCustoValido.get(0));

            return Arrays.asList(alcadaMaiorValor);
        }
        // Without a cost center, every limit the user has is checked, and exceeding any one of
        // them blocks the release.
        return alcadasUsuario;
    }

    private void validaValorCotacaoUsuario(CotacaoFornecedor cotacaoFornecedor,
                                           List<AlcadaLiberacaoEstruturaGerencial> alcadasUsuario) {

        // The quote total is converted into each limit's own index before the comparison. The
        // comparison is strict, so a limit of 1000 lets a converted total of exactly 1000 pass but
        // blocks 1200.
        Optional<AlcadaLiberacaoEstruturaGerencial> excedente = alcadasUsuario.stream()
                // limite zero nunca e excedido
                .filter(alcada -> {
                    Money limite = alcada.getVlLimite();
                    if (limite.getValue().doubleValue() != 0) {
                        Double vlLimite = limite.getValue();
                        IndiceEconomico indiceEconomicoLimite = alcada.getIndiceEconomico();

                        Double vlCotacaoConvertido = cotacaoFornecedor.getVlTotalIndexador(indiceEconomicoLimite);
                        return (vlLimite < vlCotacaoConvertido);
                    }
                    return false;
                })
                .findFirst();


        if (excedente.isPresent()) {
            AlcadaLiberacaoEstruturaGerencial alcada = excedente.get();
            Double vlLimite = alcada.getVlLimite().getValue();
            IndiceEconomico indiceEconomicoLimite = alcada.getIndiceEconomico();

            // The message shows the first limit that was exceeded and its index name, so the
            // limit's IndiceEconomico must be non-null here.
            throw new BusinessRuleException(
                    I18nMessage.create()
                            .concatI18n("COTACAO_EXCEDE_O_LIMITE_DE_X_X")
                            .with(vlLimite.toString())
                            .with(indiceEconomicoLimite.getNmIndiceEconomico())
                            .end());
        }

    }
}
