/*
 * Manages mixtures (Mistura), their formulas (MisturaFormula) and their items (MisturaItem)
 * through Hibernate HQL on the inherited dao. The read methods either load a whole mixture or
 * formula graph, forcing lazy associations with dao.initialize, or return flat views such as
 * MisturaReportView, MisturaFormulaQueryView and CustoMisturaOrdemProducao through namedQuery. The
 * write path in saveFormula runs in this order: prepareMovimentosEstoques first builds the exit
 * movements for each stock-controlled item and stores them on the item, then builds the single
 * entry movement for the formula, whose currency values are summed from those exits. The movements
 * are then executed and the formula and mixture are saved. estornaMovimento undoes such a posting
 * and clears the formula's posting fields, so saveFormula will accept it again.
 */
package com.belrifen.antara.industrial.consumo.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.industrial.consumo.bo.util.CalculadorCargaEDisperdicioMisturaService;
import com.belrifen.antara.industrial.consumo.domain.Mistura;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormula;
import com.belrifen.antara.industrial.consumo.domain.MisturaFormulaQueryView;
import com.belrifen.antara.industrial.consumo.domain.MisturaItem;
import com.belrifen.antara.industrial.consumo.domain.MisturaItemChemicalBatch;
import com.belrifen.antara.industrial.consumo.domain.MisturaOrdemProducao;
import com.belrifen.antara.industrial.consumo.domain.PesquisaMisturaByExampleFilter;
import com.belrifen.antara.industrial.consumo.domain.PesquisaMisturaFormula;
import com.belrifen.antara.industrial.consumo.report.MisturaOPReportView;
import com.belrifen.antara.industrial.consumo.report.MisturaOrdemProducaoValidationDTO;
import com.belrifen.antara.industrial.consumo.report.MisturaReportView;
import com.belrifen.antara.industrial.custo.bo.CustoProducaoBO;
import com.belrifen.antara.industrial.custo.domain.CustoMisturaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.custo.facade.CustoIntegradoFiscalValidator;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoEmpresa;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCor;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorAdicao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaCorVersao;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.industrial.formulacao.domain.MisturaOrdemProducaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.estoque.batch.bo.ChemicalBatchService;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.bo.command.AtualizadorValorReposicao;
import com.belrifen.antara.materiais.estoque.bo.saldo.Saldo;
import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoLocal;
import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoService;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.lookup.compartilhado.LookupContext;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.system.report.ReportContext;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

/**
 * Every method uses the dao inherited from BOTemplate; the unchecked suppression covers the raw
 * lists that dao queries return and that are assigned to typed lists here.
 */
@SuppressWarnings("unchecked")
public class MisturaBO extends BOTemplate {

    /**
     * Used twice: estornaMovimento reverses a formula's stock through it, and saveFormula passes a
     * posted formula to processaMovimentosXXX.
     */
    @Resource
    private EstoqueBO estoqueBO;

    /**
     * Runs the formula-level movements built in saveFormula and cancels them in estornaMovimento.
     */
    @Resource
    private MovimentoEstoqueService movimentoEstoqueService;

    /**
     * Injected by the resource name "Email"; it is used only to send the notice built in
     * enviaEmailExclusao before a mixture is deleted.
     */
    @Resource(name = "Email")
    private Email eMail;

    /**
     * Applied to each exit movement after its currency rows exist, because it works on the
     * movement's MovimentoEstoqueMoeda list.
     */
    @Resource
    private AtualizadorValorReposicao atualizadorValorReposicao;

    /**
     * Supplies the local balance whose average cost prices each exit movement in
     * createMovimentoSaidasIdx.
     */
    @Resource
    protected SaldoService saldoService;

    /**
     * Applied in custoMisturaPorOP to every child list of each cost row and to the top-level list
     * before sorting.
     */
    @Resource
    private CalculadorCargaEDisperdicioMisturaService calculadorCargaEDisperdicioMisturaService;

    /**
     * Supplies the Documento that saveFormula attaches to every movement of a posted formula.
     */
    @Resource
    private DocumentoService documentoService;

    /**
     * Processes the generation of that same Documento after the formula's movements have been
     * executed.
     */
    @Resource
    private ProcessadorDocumento processadorDocumento;

    /**
     * Gate for saveFormula: when validate returns false, nothing is saved and the formula is
     * returned unchanged.
     */
    @Resource
    private CustoIntegradoFiscalValidator custoIntegradoFiscalValidator;

    /**
     * Saves the formula's own batch before any movement is built, so the entry movement can
     * reference it.
     */
    @Resource
    private ChemicalBatchService chemicalBatchService;

    /**
     * Loads a mixture by id, starting from its items. Because the HQL starts at MisturaItem and
     * uses inner joins, a mixture with no items, or whose items lack a formula version, product or
     * product units, gives no rows, and the method returns null even if the Mistura row exists.
     * The fetch joins load the common associations in one statement. The loops then call
     * dao.initialize on the lazy ones the caller reads, so the returned graph can be walked
     * without further lazy loading.
     */
    public Mistura get(Integer idMistura) throws AntaraException {
        List<Object> param = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select miit ");                                         // MisturaItem
        hql.append("from MisturaItem as miit ");
        // The inner fetch joins act as filters as well as loaders: an item drops out when any of
        // its formula, mixture, composition version, company with city, state and country, formula
        // version or product units is missing. The left joins keep items whose optional parts are
        // absent.
        hql.append("inner join fetch miit.misturaFormula as mifo ");        // MisturaFormula
        hql.append("inner join fetch mifo.mistura as mist ");               // Mistura
        hql.append("left join fetch mist.pessoaCliente pecl ");        // PessoaCliente
        hql.append("left join fetch pecl.enderecoCobranca ");               // PessoaEndereco
        hql.append("left join fetch pecl.enderecoEntrega ");                // PessoaEndereco
        hql.append("left join fetch pecl.dadoRepresentante ");              // DadoRepresentante
        hql.append("left join fetch pecl.complementoPessoa ");              // ComplementoPessoa
        hql.append("left join fetch mist.cor ");
        hql.append("left join fetch mist.artigo ");
        hql.append("inner join fetch mist.composicaoVersao as cove ");      // ComposicaoVersao
        hql.append("inner join fetch cove.composicao ");                    // Composicao
        hql.append("inner join fetch mist.empresa as empr ");               // Empresa
        hql.append("inner join fetch empr.cidade as cida ");                // Cidade
        hql.append("inner join fetch cida.unidadeFederativa as unfe ");     // UnidadeFederativa
        hql.append("inner join fetch unfe.pais ");                          // Pais
        hql.append("inner join fetch mifo.formulaVersao as fove ");         // FormulaVersao
        hql.append("inner join fetch fove.formula ");                       // Formula
        hql.append("inner join fetch mifo.produto as prod ");               // Produto
        hql.append("inner join fetch prod.unidadeMedida ");                 // UnidadeMedida
        hql.append("inner join fetch prod.unidadeMedidaGerencial ");        // UnidadeMedida
        hql.append("left join fetch mifo.estruturaGerencial ");             // EstruturaGerencial
        hql.append("left join fetch mifo.operacaoEstoque as opes ");        // OperacaoEstoque
        hql.append("left join fetch mifo.maquina as maqu ");                // Maquina
        hql.append("left join fetch opes.localizacaoDestino as lode ");     // LocalizacaoEstoque
        hql.append("left join fetch lode.empresa ");                        // Empresa
        hql.append("left join fetch opes.localizacaoOrigem as loor ");      // LocalizacaoEstoque
        hql.append("left join fetch loor.empresa ");                        // Empresa
        // The single positional parameter is bound from the param list at the next step; the dao
        // receives it as an array.
        hql.append("where mist.idMistura = ? ");

        param.add(idMistura);

        List<MisturaItem> misturas = dao.query(hql.toString(), param.toArray());

        // A null or empty result falls through to the final return null.
        if (misturas != null && misturas.size() > 0) {

            // The collection associations of each item are not covered by the fetch joins, so they
            // are initialized here one item at a time.
            for (MisturaItem misturaItem : misturas) {
                dao.initialize(misturaItem.getProduto());
                dao.initialize(misturaItem.getOperacaoEstoque());
                dao.initialize(misturaItem.getLocalizacaoEstoque());
                dao.initialize(misturaItem.getEmbalagem());
                dao.initialize(misturaItem.getEstruturaGerencial());
                dao.initialize(misturaItem.getBalanca());
                dao.initialize(misturaItem.getOperador());
                dao.initialize(misturaItem.getMisturaFormula());
                dao.initialize(misturaItem.getFormulaCorVersao());
                // The item's formula is inner-joined, so getMisturaFormula() is non-null here and
                // only the batch reference may be absent.
                dao.initialize(misturaItem.getMisturaFormula().getChemicalBatch());
                dao.initialize(misturaItem.getMisturasItensChemicalBatches());

                // Initializing the batch-entry collection loads its elements, but not the
                // ChemicalBatch each element points to, hence the inner loop.
                if (CollectionsUtil.isNotEmpty(misturaItem.getMisturasItensChemicalBatches())) {

                    for (MisturaItemChemicalBatch misturaItemChemicalBatch : misturaItem.getMisturasItensChemicalBatches()) {
                        dao.initialize(misturaItemChemicalBatch.getChemicalBatch());
                    }
                }
            }

            // The where clause fixes a single mixture, so every row's formula points to the same
            // Mistura and the first row gives the root.
            Mistura result = misturas.get(0).getMisturaFormula().getMistura();

            dao.initialize(result.getPessoaFuncionario());
            dao.initialize(result.getPessoaCliente());
            dao.initialize(result.getComposicaoVersao());
            dao.initialize(result.getEmpresa());
            dao.initialize(result.getUnidadeMedidaPreparo());

            this.initializeDetalhe(result.getArtigo());
            this.initializeDetalhe(result.getCor());
            this.initializeDetalhe(result.getEspessura());

            // The composition is expanded in depth: every version of it (not only the current one)
            // and, for each item of the mixture's version, its formula and every colour formula
            // with article, colour, company and current version.
            if (result.getComposicaoVersao() != null) {
                Composicao composicao = result.getComposicaoVersao().getComposicao();
                dao.initialize(composicao);

                // espessuraFinal is optional on a composition, so it is only passed to
                // initializeDetalhe when set.
                if (composicao.getEspessuraFinal() != null) {
                    this.initializeDetalhe(composicao.getEspessuraFinal());
                }
                dao.initialize(composicao.getComposicaoVersaoAtual());

                for (ComposicaoVersao compVersao : composicao.getComposicoesVersoes()) {
                    dao.initialize(compVersao);
                }

                for (ComposicaoItem composicaoItem : result.getComposicaoVersao().getComposicoesItens()) {
                    dao.initialize(composicaoItem.getFormula());

                    for (FormulaCor formulaCor : composicaoItem.getFormulasCores()) {
                        dao.initialize(formulaCor);
                        dao.initialize(formulaCor.getArtigo());
                        dao.initialize(formulaCor.getCor());
                        dao.initialize(formulaCor.getEmpresa());
                        dao.initialize(formulaCor.getVersaoAtual());
                    }
                }
            }

            // For each link to a production order, this loads the companies of the link's
            // operation, the order with its units, operational steps, colour and final thickness,
            // and the order type of any linked sales orders. It assumes each link has
            // opOperacional with an operacao and an ordemProducao.
            if (result.getMisturasOrdensProducoes() != null) {
                for (MisturaOrdemProducao misturaOp : result.getMisturasOrdensProducoes()) {

                    for (OperacaoEmpresa operEmp : misturaOp.getOpOperacional().getOperacao().getOperacoesEmpresas()) {
                        dao.initialize(operEmp.getEmpresa());
                        dao.initialize(operEmp.getOperacao());
                        dao.initialize(operEmp.getOperacaoOrigem());
                    }

                    initializeOrdemProducao(misturaOp.getOrdemProducao());
                    dao.initialize(misturaOp.getOrdemProducao().getUnidadeMedida());
                    dao.initialize(misturaOp.getUnidadeMedida());
                    dao.initialize(misturaOp.getUnidadeMedidaGerencial());
                    dao.initialize(misturaOp.getOrdemProducao().getOperacionais());

                    this.initializeDetalhe(misturaOp.getOrdemProducao().getCor());
                    this.initializeDetalhe(misturaOp.getOrdemProducao().getEspessuraFinal());

                    // Only PedidoOp rows with a RoteiroItemPedido are followed, and the TipoPedido
                    // is loaded only when the item's pedido is present after initialization.
                    if (misturaOp.getOrdemProducao().getPedidosOp() != null && misturaOp.getOrdemProducao().getPedidosOp().size() > 0) {
                        for (PedidoOp pedidoOp : misturaOp.getOrdemProducao().getPedidosOp()) {
                            RoteiroItemPedido roteiroItemPedido = pedidoOp.getRoteiroItemPedido();

                            if(roteiroItemPedido != null){

                                dao.initialize(roteiroItemPedido.getItemPedido().getPedido());

                                if (roteiroItemPedido.getItemPedido().getPedido() != null) {
                                    dao.initialize(pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getTipoPedido());
                                }
                            }
                        }
                    }
                }
            }

            // For each formula of the mixture this loads the formula with its current version, the
            // composition item's colour formulas down to each product of each addition of each
            // version, the units, stock operation, management structure, location and machine, and
            // each item's product, operation, location and colour-formula version.
            if (result.getMisturasFormulas() != null) {
                for (MisturaFormula misturaFormula : result.getMisturasFormulas()) {
                    dao.initialize(misturaFormula.getFormulaVersao().getFormula());
                    dao.initialize(misturaFormula.getFormulaVersao().getFormula().getFormulaVersaoAtual());
                    dao.initialize(misturaFormula.getComposicaoItem());

                    if (misturaFormula.getComposicaoItem() != null) {
                        for (FormulaCor formulaCor : misturaFormula.getComposicaoItem().getFormulasCores()) {

                            for (FormulaCorVersao formulaConversao : formulaCor.getFormulasCoresVersoes()) {

                                for (FormulaCorAdicao formulaCorAdicao : formulaConversao.getFormulasCoresAdicoes()) {

                                    for (FormulaCorProduto formulaCorProduto : formulaCorAdicao.getFormulasCoresProdutos()) {
                                        dao.initialize(formulaCorProduto.getProduto());
                                    }
                                }
                            }

                            dao.initialize(formulaCor.getCor());
                        }
                    }

                    // The items initialized here come from the formula's current version, which
                    // can differ from the version the MisturaFormula points to through
                    // getFormulaVersao().
                    FormulaVersao formulaVersaoAtual = misturaFormula.getFormulaVersao().getFormula().getFormulaVersaoAtual();
                    dao.initialize(formulaVersaoAtual.getFormulasItens());

                    for (FormulaItem formulaItem : formulaVersaoAtual.getFormulasItens()) {
                        dao.initialize(formulaItem);
                        dao.initialize(formulaItem.getProduto());
                    }

                    dao.initialize(misturaFormula.getProduto().getUnidadeMedida());
                    dao.initialize(misturaFormula.getProduto().getUnidadeMedidaGerencial());
                    dao.initialize(misturaFormula.getOperacaoEstoque());
                    dao.initialize(misturaFormula.getEstruturaGerencial());
                    dao.initialize(misturaFormula.getLocalizacaoEstoque());

                    // Items are reached again through the formula's own collection; this also
                    // covers items of other formulas of the mixture that were not among the query
                    // rows.
                    if (misturaFormula.getMisturasItens() != null) {
                        for (MisturaItem misturaItem : misturaFormula.getMisturasItens()) {
                            dao.initialize(misturaItem.getProduto());
                            dao.initialize(misturaItem.getOperacaoEstoque());
                            dao.initialize(misturaItem.getLocalizacaoEstoque());
                            dao.initialize(misturaItem.getFormulaCorVersao());
                        }
                    }
                    dao.initialize(misturaFormula.getMaquina());
                }
            }

            return result;
        }

        return null;
    }

    @SuppressWarnings("deprecation")
    public List<MisturaReportView> reportQuery(ReportContext context) throws AntaraException {
        StringBuffer hql = new StringBuffer("");
        Map<String, Object> parameters = new HashMap<String, Object>();

        // The aliases follow the pattern alias_property so that they match MisturaReportView's
        // properties, e.g. mist_idMistura is read back with getMist_idMistura in extractIdOps.
        hql.append("select mist as mist "
                + "      ,mist.idMistura as mist_idMistura "                       // Mistura
                + "      ,mist.qtPrincipal as mist_qtPrincipal "             // Mistura
                + "      ,mist.nrMistura as mist_nrMistura "                 // Mistura
                + "      ,func.nmFantasia as func_nmFantasia "               // PessoaFuncionario
                + "      ,arti.nmDetalheCaracteristica as arti_nmDetalheCaracteristica "    // DetalheCaracteristica
                + "      ,cor.nmDetalheCaracteristica as cor_nmDetalheCaracteristica "      // DetalheCaracteristica
                + "      ,espe.nmDetalheCaracteristica as espe_nmDetalheCaracteristica "  // DetalheCaracteristica
                + "      ,comp.cdComposicao as comp_cdComposicao "           // Composicao
                + "      ,comp.nmComposicao as comp_nmComposicao "           // Composicao
                + "      ,mist.usuarioStamp as mist_usuarioStamp "                                              // Mistura
                + "      ,pecl.nmFantasia as pecl_nmFantasia "               // PessoaCliente
                + "      ,mifo.peFatorFormula as mifo_peFatorFormula "       // MisturaFormula
                + "      ,mifo.qtMistura as mifo_qtMistura "                 // MisturaFormula
                + "      ,mifo.sqMisturaFormula as mifo_sqMisturaFormula "   // MisturaFormula
                + "      ,prod1.cdProduto as prod1_cdProduto "               // Produto
                + "      ,prod1.nmProduto as prod1_nmProduto "               // Produto
                + "      ,form.cdFormula as form_cdFormula "                 // Formula
                + "      ,form.nmFormula as form_nmFormula "                 // Formula
                + "      ,mite.peMaterial as mite_peMaterial "               // MisturaItem
                + "      ,prod.cdProduto as prod_cdProduto "                 // Produto
                + "      ,prod.nmProduto as prod_nmProduto "                 // Produto
                + "      ,mite.qtItem as mite_qtItem "                       // MisturaItem
                + "      ,mifo.idMisturaFormula as mifo_idMisturaFormula "
                + "      ,orpr.qtPrincipal as orpr_qtPrincipal "             // OrdemProducao
                + "      ,orpr.qtGerencial as orpr_qtGerencial "             // OrdemProducao
                + "      ,unme.cdUnidadeMedida as unme_cdUnidadeMedida "     // UnidadeMedida
                + "      ,unmg.cdUnidadeMedida as unmg_cdUnidadeMedida "     // UnidadeMedida
                + "      ,orpr.nrOrdemProducao as orpr_nrOrdemProducao "     // OrdemProducao
                + "      ,emop.cdLetraEmpresa as emop_cdLetraEmpresa "       // Empresa
                + "      ,laop.txLetraAno as laop_txLetraAno "               // LetraAno
                + "      ,tiop.cdTipoOrdemProducao as tiop_cdTipoOrdemProducao "    // TipoOrdemProducao
                + "      ,mifo.dtValidade as mifo_dtValidade "               // MisturaFormula
                + "      ,mite.sqMisturaItem as mite_sqMisturaItem "         // MisturaItem
                + "      ,mite.idMisturaItem as mite_idMisturaItem "                                         // MisturaItem 
                + "      ,mist.txObservacao as mist_txObservacao "                                        // Mistura
                + "from MisturaItem as mite "                                // MisturaItem
                + "inner join mite.misturaFormula as mifo "                  // MisturaFormula
                + "inner join mifo.mistura as mist "                         // Mistura
                + "left join mist.misturasOrdensProducoes miop "               // MisturaOrdemProducao
                + "left join miop.ordemProducao orpr "                         // OrdemProducao
                + "left join orpr.empresa as emop "                         // Empresa
                + "left join orpr.letraAno as laop "                        // LetraAno
                + "left join orpr.tipoOrdemProducao as tiop "               // TipoOrdemProducao
                + "left join orpr.unidadeMedida unme "                         // UnidadeMedida
                + "left join orpr.unidadeMedidaGer unmg "               // UnidadeMedida
                + "inner join mist.pessoaFuncionario as func "               // PessoaFuncionario
                + "inner join mist.composicaoVersao as cove "                // ComposicaoVersao
                + "inner join cove.composicao as comp "                      // Composicao
                + "inner join mifo.formulaVersao as fove "                   // FormulaVersao
                + "inner join fove.formula as form "                         // Formula
                + "inner join mite.produto as prod "                         // Produto
                + "inner join mifo.produto as prod1 "                        // Produto
                + "left join mist.pessoaCliente as pecl "                   // PessoaCliente
                + "left join mist.artigo as arti "                           // DetalheCaracteristica
                + "left join mist.cor as cor "                               // DetalheCaracteristica
                + "left join mist.espessura as espe "                        // DetalheCaracteristica 
                + "where mist.empresa.cdEmpresa = :cdEmpresa ");
        // The company filter is always present, so a report never mixes companies even when
        // idMistura is given.
        parameters.put("cdEmpresa", context.getParameterValue("cdEmpresa"));

        // With an idMistura the other context filters are not consulted at all.
        if(context.getParameterValue("idMistura") != null){
            hql.append("and mist.idMistura = :idMistura ");
            parameters.put("idMistura", context.getParameterValue("idMistura"));
        }
        else {
            if(context.getParameterValue("nrMistura") != null){
                hql.append("and mist.nrMistura = :nrMistura ");
                parameters.put("nrMistura", context.getParameterValue("nrMistura"));
            }

            if(context.getParameterValue("impresso") != null){
                hql.append("and mist.dmImpresso = :impresso ");
                parameters.put("impresso", context.getParameterValue("impresso"));
            }

            // The opening-date range is used only when both ends are present; a single end alone
            // adds no date condition.
            if(context.getParameterValue("dtInicial") != null && context.getParameterValue("dtFinal") != null){
                hql.append("and mist.dtAbertura  between :dtInicial and :dtFinal ");
                parameters.put("dtInicial", context.getParameterValue("dtInicial"));
                parameters.put("dtFinal", context.getParameterValue("dtFinal"));
            }

            // cdMatizador is matched against the mixture's employee (func.cdPessoa), not against
            // the client.
            if(context.getParameterValue("cdMatizador") != null){
                hql.append("and func.cdPessoa = :cdMatizador ");
                parameters.put("cdMatizador", context.getParameterValue("cdMatizador"));
            }

            if(context.getParameterValue("quantidade") != null){
                hql.append("and mist.qtPrincipal = :quantidade ");
                parameters.put("quantidade", context.getParameterValue("quantidade"));
            }
            if(context.getParameterValue("impresso") != null){
                hql.append("and mist.dmImpresso = :impresso ");
                parameters.put("impresso", context.getParameterValue("impresso"));
            }
        }

        // Keeps only the link with the lowest idMisturaOrdemProducao for each mixture, so a
        // mixture tied to several orders does not repeat its item rows; e.g. links 7 and 9 leave
        // only the rows joined to 7. The "miop is null" branch keeps mixtures with no link at all.
        // The full list of links is attached afterwards by preencheMisturasOP.
        hql.append("  and (miop is null or miop.idMisturaOrdemProducao = ");
        hql.append("             (select min(miop1.idMisturaOrdemProducao) ");
        hql.append("              from MisturaOrdemProducao as miop1 ");
        hql.append("              inner join miop1.mistura as mist1 ");
        hql.append("              where mist1.idMistura = mist.idMistura)) ");

        hql.append(" order by mifo.sqMisturaFormula, mite.sqMisturaItem ");

        // namedQuery fills MisturaReportView from the aliased columns; the parameters map holds
        // only the names appended above.
        List<MisturaReportView> result = this.dao.namedQuery(MisturaReportView.class, hql.toString(), parameters);

        // The second query is skipped when the report is empty or null.
        if(result != null && result.size() > 0) {
            preencheMisturasOP(result);

        }

        return result;
    }

    /**
     * Collects the distinct mixture ids from the report rows; each mixture appears once per item,
     * and the set removes the repeats before they are used in the IN clause.
     */
    private Set<Integer> extractIdOps(List<MisturaReportView> misturasReportView) {
        Set<Integer> result = new HashSet();

        for (MisturaReportView misturaReportView : misturasReportView) {
            result.add(misturaReportView.getMist_idMistura());
        }

        return result;
    }

    /**
     * Runs one query for the production orders of all mixtures in the report and appends each
     * result to every row of the same mixture. E.g. mixture 5 with three item rows and two order
     * links ends with each of the three rows holding a two-element list. Because this query uses
     * inner joins, links whose order lacks units, letter-year, company or type are not attached.
     */
    private void preencheMisturasOP(List<MisturaReportView> misturasReportView) {
        Set<Integer> setIdMisturas = extractIdOps(misturasReportView);

        // Returning early avoids building an IN restriction with no values.
        if(setIdMisturas.isEmpty()){
            return;
        }

        StringBuffer hql = new StringBuffer();
        Map<String, Object> params  = new HashMap<String, Object>();

        hql.append("select orpr.idOrdemProducao as orpr_idOrdemProducao ");
        hql.append("      ,orpr.nrOrdemProducao as orpr_nrOrdemProducao ");
        hql.append("      ,opop.sqOpOperacional as opop_sqOpOperacional " );
        hql.append("      ,opop.idOpOperacional as opop_idOpOperacional " );
        hql.append("      ,oper.cdOperacao as oper_cdOperacao " );
        hql.append("      ,oper.nmOperacao as oper_nmOperacao " );
        hql.append("      ,empr.cdLetraEmpresa as empr_cdLetraEmpresa " );
        hql.append("      ,lean.txLetraAno as lean_txLetraAno " );
        hql.append("      ,tiop.cdTipoOrdemProducao as tiop_cdTipoOrdemProducao " );
        hql.append("      ,mist.idMistura as mist_idMistura ");
        hql.append("      ,orpr.qtPrincipal as orpr_qtPrincipal ");
        hql.append("      ,orpr.qtGerencial as orpr_qtGerencial ");
        hql.append("      ,unme.cdUnidadeMedida as unme_cdUnidadeMedida ");
        hql.append("      ,unmg.cdUnidadeMedida as unmg_cdUnidadeMedida ");
        hql.append("from MisturaOrdemProducao as miop ");
        hql.append("inner join miop.ordemProducao as orpr " );
        hql.append("inner join orpr.unidadeMedida as unme ");
        hql.append("inner join orpr.unidadeMedidaGer as unmg ");
        hql.append("inner join miop.opOperacional as opop ");
        hql.append("inner join opop.operacao as oper ");
        hql.append("inner join orpr.empresa as empr ");
        hql.append("inner join orpr.letraAno as lean ");
        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join miop.mistura as mist ");
        // The constant condition gives hugeInHQL an existing where clause to extend with its own
        // restriction.
        hql.append("where 1 = 1 " );

        // Adds the restriction on mist.idMistura for every collected id, with the values bound
        // into params.
        HQLUtil.hugeInHQL(new ArrayList(setIdMisturas), "mist.idMistura", hql, params, "misturas");

        List<MisturaOPReportView> result = this.dao.namedQuery(MisturaOPReportView.class, hql.toString(), params);

        // Nested loop over rows and order links; its cost grows with rows times links, which stays
        // small because the links only cover the report's mixtures.
        for(MisturaReportView misturaReportView : misturasReportView){

            for(MisturaOPReportView misturaOPReportView : result){

                // equals is needed because both ids are Integer objects; == would compare
                // references and could fail for values outside the small Integer cache.
                if(misturaOPReportView.getMist_idMistura().equals(misturaReportView.getMist_idMistura())){

                    // The list is created on the first match only, so rows of a mixture with no
                    // links keep a null misturasOp.
                    if(misturaReportView.getMisturasOp() == null){
                        misturaReportView.setMisturasOp(new ArrayList<MisturaOPReportView>());
                    }

                    misturaReportView.getMisturasOp().add(misturaOPReportView);
                }
            }
        }
    }

    /**
     * Searches a company's mixture formulas: every non-null field of the example adds one
     * condition. The opening dates give a between when both are present and an exact-day match
     * when only one is present. opcaoEfetivado "S" keeps formulas with dtAtualizacao set and "N"
     * keeps those without; any other value, including null, adds no filter. Results list dated
     * formulas newest first, then by mixture number descending and formula sequence.
     */
    public List<MisturaFormulaQueryView> misturaFormulaQuery(MisturaFormula example, Empresa empresa, LocalDate dtInicial,
            LocalDate dtFinal, String opcaoEfetivado) throws AntaraException {
        HashMap<String, Object> parameters = new HashMap();
        StringBuffer hql = new StringBuffer();

        hql.append("select mifo.idMisturaFormula as idMisturaFormula ");
        hql.append("      ,mist.nrMistura as nrMistura ");
        hql.append("      ,mifo.sqMisturaFormula as sqMisturaFormula");
        hql.append("      ,form.nmFormula as nmFormula ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,mifo.qtMistura as qtMistura ");
        hql.append("      ,mifo.peFatorFormula as peFatorFormula ");
        hql.append("      ,mifo.dtAtualizacao as dtAtualizacao ");
        hql.append("      ,mist.dtAbertura as dtAbertura ");
        hql.append("      ,pefu.nmFantasia as nmFuncionario ");
        hql.append("from MisturaFormula as mifo ");
        hql.append("inner join mifo.mistura as mist ");
        hql.append("inner join mifo.formulaVersao as fove ");
        hql.append("inner join fove.formula as form ");
        hql.append("inner join mifo.produto as prod ");
        hql.append("inner join mist.empresa as empr ");
        hql.append("inner join mist.pessoaFuncionario as pefu ");
        hql.append("left join mifo.pessoaPesador as pepe ");
        hql.append("where empr.cdEmpresa = :cdEmpresa ");
        // The company comes from the empresa argument, not from the example, so empresa must not
        // be null.
        parameters.put("cdEmpresa", empresa.getCdEmpresa());

        // The pesador join is a left join so that formulas without one are kept when this filter
        // is absent.
        if (example.getPessoaPesador() != null) {
            hql.append("and pepe.cdPessoa = :cdPessoa ");
            parameters.put("cdPessoa", example.getPessoaPesador().getCdPessoa());
        }

        if (example.getFormulaVersao() != null) {
            hql.append("and mifo.formulaVersao = :idFormulaVersao ");
            parameters.put("idFormulaVersao", example.getFormulaVersao().getIdFormulaVersao());
        }

        if (example.getQtMistura() != null) {
            hql.append("and mifo.qtMistura = :qtMistura ");
            parameters.put("qtMistura", example.getQtMistura());
        }

        if (example.getQtMisturaGer() != null) {
            hql.append("and mifo.qtMisturaGer = :qtMisturaGer ");
            parameters.put("qtMisturaGer", example.getQtMisturaGer());
        }

        if (example.getMistura() != null) {
            hql.append("and mist = :idMistura ");
            parameters.put("idMistura", example.getMistura().getIdMistura());
        }

        if (example.getSqMisturaFormula() != null) {
            hql.append("and mifo.sqMisturaFormula = :sqMisturaFormula ");
            parameters.put("sqMisturaFormula", example.getSqMisturaFormula());
        }

        if (example.getDtAtualizacao() != null) {
            hql.append("and mifo.dtAtualizacao = :dtAtualizacao ");
            parameters.put("dtAtualizacao", example.getDtAtualizacao());
        }

        // E.g. dtInicial 2 and dtFinal 9 of a month gives "between"; with only dtFinal 9, only
        // mixtures opened exactly on day 9 match.
        if (dtInicial != null && dtFinal != null) {
            hql.append("and mist.dtAbertura between :dtInicial and :dtFinal ");
            parameters.put("dtInicial", dtInicial);
            parameters.put("dtFinal", dtFinal);
        }
        else if(dtInicial != null && dtFinal == null) {
            hql.append("and mist.dtAbertura = :dtInicial ");
            parameters.put("dtInicial", dtInicial);
        }
        else if(dtInicial == null && dtFinal != null) {
            hql.append("and mist.dtAbertura = :dtFinal ");
            parameters.put("dtFinal", dtFinal);
        }

        if (example.getProduto() != null) {
            hql.append("and prod.cdProduto = :cdProduto ");
            parameters.put("cdProduto", example.getProduto().getCdProduto());
        }

        if (example.getOperacaoEstoque() != null) {
            hql.append("and mifo.operacaoEstoque = :idOperacaoEstoque ");
            parameters.put("idOperacaoEstoque", example.getOperacaoEstoque().getIdOperacaoEstoque());
        }

        // The flag is compared by equals on the literal, so a null opcaoEfetivado is handled
        // without a check.
        if ("S".equals(opcaoEfetivado)) {
            hql.append("and mifo.dtAtualizacao is not null ");
        }
        else if ("N".equals(opcaoEfetivado)) {
            hql.append("and mifo.dtAtualizacao is null ");
        }

        // Descending on dtAtualizacao places the dated formulas in date order and groups the
        // undated ones together, within the database's null ordering.
        hql.append("order by mifo.dtAtualizacao DESC, mist.nrMistura DESC, mifo.sqMisturaFormula");

        return this.dao.namedQuery(MisturaFormulaQueryView.class, hql.toString(), parameters);
    }

    /**
     * Looks a mixture up by number, within the example's company when one is given.
     */
    @SuppressWarnings("deprecation")
	public Mistura uniqueResult(Mistura example) throws AntaraException {
        StringBuffer hql = new StringBuffer();

        hql.append(" from Mistura mist ");
        hql.append(" where mist.nrMistura = ? ");
        Object mistura;
        // Mixture numbers are only unique per company (getNovoNumeroMistura takes the maximum per
        // company), so without a company the same number can match mixtures of several companies.
        if (example.getEmpresa() != null) {
            hql.append(" and mist.empresa.cdEmpresa = ? ");
            mistura = dao.uniqueResult(hql.toString(), example.getNrMistura(), example.getEmpresa().getCdEmpresa());
        } else {
            mistura = dao.uniqueResult(hql.toString(), example.getNrMistura());
        }

        // The dao result is returned as a Mistura; null when no row matches.
        return (Mistura) mistura;
    }

    @SuppressWarnings("deprecation")
	@IntegrationPoint(value = "MisturaBO", methodAlias = "delete")
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void delete(Mistura mistura, String nmUsuarioLogado) {
        enviaEmailExclusao(mistura, nmUsuarioLogado);
        this.dao.delete(mistura);
    }

    /**
     * Builds an HTML body of label/value lines (company trade name, number, id as control, opening
     * date, user), with labels taken from DefaultMessages and separated by <br>; the opening date
     * is concatenated through its toString.
     */
    private void enviaEmailExclusao(Mistura mistura, String nmUsuarioLogado) throws AntaraException {
        // Envia e-mail avisando a exclusao da mistura
        String corpoTexto = DefaultMessages.get("CONFIRMA_EXCLUSAO") + " - " + DefaultMessages.get("MISTURA") + " <br>"
                + "<b> " + DefaultMessages.get("EMPRESA") + ": </b>"       + mistura.getEmpresa().getNmFantasia() + "<br>"
                + "<b> " + DefaultMessages.get("MISTURA") + ": </b>"       + mistura.getNrMistura() + "<br>"
                + "<b> " + DefaultMessages.get("CONTROLE") + ": </b>"      + mistura.getIdMistura() + "<br>"
                + "<b> " + DefaultMessages.get("DATA_ABERTURA") + ": </b>"  + mistura.getDtAbertura() + "<br>"
                + "<b> " + DefaultMessages.get("USUARIO") + ": </b>"        + nmUsuarioLogado;
        // The mail goes to the mixture's company under the mixture-deletion mail type; the
        // remaining arguments are passed as null.
        eMail.enviaMail(mistura.getEmpresa(), null, TipoMailEnum.A037_EXCLUSAO_MISTURA, corpoTexto, null, null, null);
    }

    /**
     * Lookup query over MisturaFormula. The identifier is matched against the formula sequence;
     * the text filter is matched against the product name with like, and only when no identifier
     * is given. The mixture and "efetivada" parameters narrow it further. The named parameters are
     * not bound here, so dao.lookupQuery binds them from lc, and it also receives lc for paging.
     */
    public List<MisturaFormula> misturaFormulaLookupQuery(LookupContext lc) throws AntaraException {
        StringBuffer hql = new StringBuffer();

        hql.append("select mifo from MisturaFormula as mifo ");
        // The "and" clauses below extend the where opened here, so they rely on hasCriterion being
        // true whenever an identifier, filter or parameter is present.
        if (lc.hasCriterion()) {
            hql.append("where 1=1 ");
        }

        if (lc.getIdentifier() != null) {
            hql.append(" and mifo.sqMisturaFormula = :id ");
        }
        else if (lc.getFilter() != null) {
            hql.append(" and mifo.produto.nmProduto like :filter ");
        }

        if (lc.hasParameter("mistura")) {
            hql.append(" and mifo.mistura = :mistura");
        }

        // Only the value "S" narrows to formulas with dtAtualizacao; any other value leaves the
        // list unfiltered.
        if(lc.hasParameter("efetivada") && "S".equals(lc.getParameter("efetivada"))){
            hql.append(" and mifo.dtAtualizacao is not null");
        }

        List<MisturaFormula> result = this.dao.lookupQuery(hql.toString(), lc);

        // Forces the formula, units, stock operation and mixture of each result so the caller can
        // show them without lazy loading.
        for (MisturaFormula misturaFormula : result) {
            dao.initialize(misturaFormula.getFormulaVersao().getFormula());
            dao.initialize(misturaFormula.getProduto().getUnidadeMedida());
            dao.initialize(misturaFormula.getProduto().getUnidadeMedidaGerencial());
            dao.initialize(misturaFormula.getOperacaoEstoque());
            dao.initialize(misturaFormula.getMistura());
        }

        return result;
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(value = "MisturaBO", methodAlias = "estornaMovimento")
    public void estornaMovimento(MisturaFormula misturaFormula) {
        // Both rows are locked before any stock change so that the reversal and the field clearing
        // below act on locked rows.
        this.dao.lock(misturaFormula);
        this.dao.lock(misturaFormula.getMistura());

        this.estoqueBO.estornaMovimento(misturaFormula);

        // These are the entry movements that prepareMovimentosEstoques stored on the formula; the
        // item exits are left to estoqueBO.estornaMovimento.
        for (MovimentoEstoque movimentoEntrada : misturaFormula.getMisturasFormulasMovtos()) {
            movimentoEstoqueService.cancelarMovimentoEstoque(movimentoEntrada);
        }

        misturaFormula.setDtAtualizacao(null);
        misturaFormula.setOperacaoEstoque(null);
        misturaFormula.setLocalizacaoEstoque(null);
        // The mixture's own dtAtualizacao is refreshed through its method after the formula lost
        // its date.
        misturaFormula.getMistura().atualizaDtAtualizacao();

        this.dao.save(misturaFormula);
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(value = "MisturaBO", methodAlias = "saveFormula")
    public MisturaFormula saveFormula(MisturaFormula misturaFormula) {
    	// The check reads the stored row, not the caller's copy, so a formula already posted in
    	// the database is refused even if the object has lost its date; a new formula with a null
    	// id counts zero and passes.
    	if( isMisturaEfetivada( misturaFormula ) ) {
    		I18nMessage message = I18nMessage.create().concatI18n("MISTURA_JA_FOI_EFETIVADA").end();
    		throw new BusinessRuleException( message );
    	}
    	
    	if(this.custoIntegradoFiscalValidator.validate(misturaFormula)) {
    		Mistura mistura = misturaFormula.getMistura();

    		if (misturaFormula.getChemicalBatch() != null) {
                this.chemicalBatchService.saveBatch(misturaFormula.getChemicalBatch());
            }

            // Only this branch creates movements; a formula without a posting date is just saved.
            if (misturaFormula.possuiDataAtualizacao()) {
                Documento documento = this.documentoService.getDocumentoFrom(misturaFormula);
                // Must run before the loop: it sets the formula's movement list and each item's
                // exit list read below.
                this.prepareMovimentosEstoques(misturaFormula, documento);
                // Only the formula-level list is executed here. The item exit lists sit on each
                // MisturaItem and reach processaMovimentosXXX with the formula.
                for (MovimentoEstoque movimentoEstoque : misturaFormula.getMisturasFormulasMovtos()) {
                    this.movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);
                }
                this.estoqueBO.processaMovimentosXXX(misturaFormula);

                // The document is processed after all movements for it have run.
                this.processadorDocumento.processarGeracao(documento);
            }
                	
        	this.dao.save(misturaFormula);
            
        	// The mixture mirrors the date of the formula saved last, so saving an undated formula
        	// sets the mixture's dtAtualizacao to null.
        	mistura.setDtAtualizacao(misturaFormula.getDtAtualizacao());
        	this.dao.save(mistura);
    	}
        
        return misturaFormula;
    }
    
    /**
     * Counts rows with this id and a non-null dtAtualizacao; a null count or zero both mean "not
     * posted".
     */
    private boolean isMisturaEfetivada( MisturaFormula misturaFormula ) {
    	StringBuilder hql = new StringBuilder();
    	
    	hql.append( "select count(mifo) from MisturaFormula mifo ");
    	hql.append( " where mifo.id = ? " );
    	hql.append( " and mifo.dtAtualizacao is not null " );
    	
    	Number result = ( Number ) dao.uniqueResult( hql.toString(), misturaFormula.getIdMisturaFormula() );
    	
    	return result != null && result.intValue() > 0;
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    @IntegrationPoint(value = "MisturaBO", methodAlias = "save")
    public Mistura save(Mistura mistura) {
        MisturaValidation misturaValidation = new MisturaValidation();
        misturaValidation.validate(mistura);

        // Se for um novo registro -- e aonde verificamos se o numero da sequencia inserido esta correto
        if(mistura.getIdMistura() == null && naoValidouNumeroMistura(mistura)){
            mistura.setNrMistura(this.getNovoNumeroMistura(mistura.getEmpresa()));
        }

        this.dao.save(mistura);
        return mistura;
    }

    /**
     * Returns true when at least one mixture of the same company has this number; only the size of
     * the result is used.
     */
    private boolean naoValidouNumeroMistura(Mistura mistura){
        StringBuffer hql = new StringBuffer();

        hql.append("select mist from Mistura as mist ");
        hql.append("where mist.empresa.cdEmpresa = ? ");
        hql.append("  and mist.nrMistura = ? ");
        List<MisturaFormula> result = this.dao.query(hql.toString(), mistura.getEmpresa().getCdEmpresa(), mistura.getNrMistura());

        return result != null ? (result.size() > 0 ? true : false) : false;
    }

    /**
     * Builds every movement of a formula posting. First, for each item with a positive quantity
     * whose product controls stock, it builds one exit per batch entry, or a single exit when
     * there are none, and stores the list on the item. Then it builds the one entry movement for
     * the formula's product. The exits must exist first because createMovimentoEntradaIdx prices
     * the entry from them.
     */
    private void prepareMovimentosEstoques(
            MisturaFormula misturaFormula, Documento documento) throws AntaraException {
        List<MovimentoEstoque> listEntrada = new ArrayList<MovimentoEstoque>();
        Mistura mistura = misturaFormula.getMistura();

        if(CollectionsUtil.isNotEmpty(misturaFormula.getMisturasItens())){

            for (MisturaItem misturaItem : misturaFormula.getMisturasItens()) {
                List<MovimentoEstoque> listSaida = new ArrayList<MovimentoEstoque>();
                // Items with zero or negative quantity, or whose product does not control stock,
                // produce no exit.
                if (misturaItem.getQtItem() > 0 &&
                        SimNao.SIM.getValue().equals(misturaItem.getProduto().getDmControlaEstoque())) {
                    List<MisturaItemChemicalBatch> misturasItensChemicalBatches = misturaItem.getMisturasItensChemicalBatches();

                    // An item split across batches produces one exit per batch entry; the batch
                    // quantities replace the item's quantities in createMovimentoEstoqueSaida.
                    if (CollectionsUtil.isNotEmpty(misturasItensChemicalBatches)) {
                        MovimentoEstoque movimentoEstoqueSaida;

                        for (MisturaItemChemicalBatch misturaItemChemicalBatch : misturasItensChemicalBatches) {
                            movimentoEstoqueSaida = createMovimentoEstoqueSaida(misturaFormula, documento, mistura,
                                            misturaItem, misturaItemChemicalBatch);
                            listSaida.add(movimentoEstoqueSaida);
                        }
                    } else {
                        MovimentoEstoque movimentoEstoqueSaida =
                                    this.createMovimentoEstoqueSaida(misturaFormula, documento, mistura, misturaItem, null);

                        listSaida.add(movimentoEstoqueSaida);
                    }
                }
                // Runs for every item, even when listSaida is empty, so an item that produces no
                // exit has any earlier movement list replaced by an empty one.
                misturaItem.setMisturasItensMovimentos(listSaida);
            }
        }

        // The entry uses the formula's stock operation, which must be set: its type and direction
        // are read from it directly.
        OperacaoEstoque operacaoEstoqueEntrada = misturaFormula.getOperacaoEstoque();
        MovimentoEstoque movimento = new MovimentoEstoque();
        movimento.setOperacaoEstoque(operacaoEstoqueEntrada);
        movimento.setQtMovimento(misturaFormula.getQtMistura());
        movimento.setQtMovimentoGer(misturaFormula.getQtMisturaGer());
        movimento.setDmOrigemMovimento(OrigemMovimentoEstoque.EFETIVA_MISTURAS.getValue());
        movimento.setDmSituacao("N");
        movimento.setDmTipoMovimento(operacaoEstoqueEntrada.getDmTipoMovimento());
        movimento.setEmpresa(mistura.getEmpresa());
        // The document number is the mixture number followed by the formula sequence padded to
        // three digits with zeros; e.g. mixture 1523, sequence 2 gives "1523002". Exits use the
        // same number.
        movimento.setNrDocumento(mistura.getNrMistura().toString() +
                StrUtil.lpad(misturaFormula.getSqMisturaFormula().toString(), 3, "0"));
        movimento.setProduto(misturaFormula.getProduto());
        movimento.setEstruturaGerencial(misturaFormula.getEstruturaGerencial());
        movimento.setUsuarioStamp(misturaFormula.getUsuarioStamp());
        movimento.setDocumento(documento);
        // The formula's posting date becomes the movement date, which also drives the index quotes
        // and balance lookups for the exits.
        movimento.setDtMovimento(misturaFormula.getDtAtualizacao());
        movimento.setDmMovimento(operacaoEstoqueEntrada.getDmMovimento());
        movimento.setChemicalBatch(misturaFormula.getChemicalBatch());
        // Placed after the company and user are set on the movement, since
        // createMovimentoEntradaIdx reads both, and after the item loop, whose exits it sums.
        movimento.setMovimentosEstoquesMoedas(createMovimentoEntradaIdx(movimento, misturaFormula.getMisturasItens()));
        // The processing date is always today, independent of the movement date taken from the
        // formula.
        movimento.setDtProcessamento(new LocalDate());
        movimento.setLocalizacaoEstoque(misturaFormula.getLocalizacaoEstoque());

        listEntrada.add(movimento); //Entrada

        misturaFormula.setMisturasFormulasMovtos(listEntrada);
    }

    /**
     * Builds one exit for an item. Operation, location and quantities come from the item, and the
     * committed quantity comes from its qtExplosao values; the company, document number, date and
     * management structure come from the mixture and formula. For a batch-managed product, the
     * batch entry, when given, supplies the batch and all four quantities; without one, the
     * location's default batch is used. Currency rows are added last and then adjusted by the
     * replacement-value updater.
     */
    private MovimentoEstoque createMovimentoEstoqueSaida(MisturaFormula misturaFormula,
            Documento documento, Mistura mistura, MisturaItem misturaItem,
            MisturaItemChemicalBatch misturaItemChemicalBatch) {
        OperacaoEstoque operacaoEstoqueSaida = misturaItem.getOperacaoEstoque();
        MovimentoEstoque movimento = new MovimentoEstoque();

        movimento.setOperacaoEstoque(operacaoEstoqueSaida); //Saida
        movimento.setDmOrigemMovimento(OrigemMovimentoEstoque.EFETIVA_MISTURAS.getValue());
        movimento.setDmSituacao("N");
        movimento.setDmTipoMovimento(operacaoEstoqueSaida.getDmTipoMovimento());
        movimento.setDmAtualizaQtde(operacaoEstoqueSaida.getDmAtualizaQtde());
        movimento.setDmAtualizaValor(operacaoEstoqueSaida.getDmAtualizaValor());
        movimento.setEmpresa(mistura.getEmpresa());
        movimento.setNrDocumento(mistura.getNrMistura().toString() +
                StrUtil.lpad(misturaFormula.getSqMisturaFormula().toString(), 3, "0"));
        movimento.setProduto(misturaItem.getProduto());
        movimento.setEstruturaGerencial(misturaFormula.getEstruturaGerencial());
        movimento.setUsuarioStamp(misturaFormula.getUsuarioStamp());
        movimento.setDtMovimento(misturaFormula.getDtAtualizacao());
        movimento.setDmMovimento(operacaoEstoqueSaida.getDmMovimento());
        movimento.setDocumento(documento);
        movimento.setLocalizacaoEstoque(misturaItem.getLocalizacaoEstoque());
        movimento.setQtMovimento(misturaItem.getQtItem());
        movimento.setQtMovimentoGer(misturaItem.getQtItemGer());
        movimento.setQtComprometida(misturaItem.getQtExplosao());
        movimento.setQtComprometidaGer(misturaItem.getQtExplosaoGer());

        // For products that are not batch-managed, the batch entry argument is not read and the
        // item's own quantities stay.
        if (misturaItem.getProduto().isBatchManaged()) {

            if (misturaItemChemicalBatch != null) {
                // Both the moved and the committed quantities take the batch quantity, so each
                // batch exit commits exactly what it moves.
                movimento.setQtMovimento(misturaItemChemicalBatch.getQtPrincipal());
                movimento.setQtMovimentoGer(misturaItemChemicalBatch.getQtGerencial());
                movimento.setQtComprometida(misturaItemChemicalBatch.getQtPrincipal());
                movimento.setQtComprometidaGer(misturaItemChemicalBatch.getQtGerencial());
                movimento.setChemicalBatch(misturaItemChemicalBatch.getChemicalBatch());
            } else {
                movimento.setChemicalBatch(misturaItem.getLocalizacaoEstoque().getDefaultChemicalBatch());
            }
        }
        // Must follow the settings above: the currency rows read the movement's company, date,
        // location, quantity and user.
        movimento.setMovimentosEstoquesMoedas(createMovimentoSaidasIdx(movimento));
        movimento.setDtProcessamento(new LocalDate());
        // Runs after the currency rows are attached, since the updater works on them.
        atualizadorValorReposicao.atualizarValorReposicaoNosMovimentosEstoqueMoeda(movimento);

        return movimento;
    }

    /**
     * Creates one currency row per indexer parameter of the movement's company; an empty parameter
     * list gives an empty result. Each row gets the index quote for the movement date, a unit
     * value equal to the average cost of the local total balance for that index, and a movement
     * value of unit value times quantity at two decimals. E.g. average cost 3.125 and quantity 8
     * give 25.00.
     */
    private List<MovimentoEstoqueMoeda> createMovimentoSaidasIdx(MovimentoEstoque movimento) throws AntaraException {
        // Both BOs are obtained from XMLBusinessFactory on each call.
        ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
        IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
        List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(movimento.getEmpresa());
        List<MovimentoEstoqueMoeda> result = new ArrayList<MovimentoEstoqueMoeda>();

        for (ParametroIndexador parametroIndexador : list) {
            MovimentoEstoqueMoeda movimentoMoeda = new MovimentoEstoqueMoeda();
            movimentoMoeda.setParametroIndexador(parametroIndexador);
            movimentoMoeda.setUsuarioStamp(movimento.getUsuarioStamp());
            movimentoMoeda.setMovimentoEstoque(movimento);
            Double vlIndiceEconomico = indiceEconomicoBO.getCotacao(parametroIndexador.getIndiceEconomico().
                                                        getIdIndiceEconomico(), movimento.getDtMovimento()).getVlIndEconomico();
            movimentoMoeda.setVlIndEconomico(vlIndiceEconomico);
            // The balance is looked up for the movement's location on the movement date, so the
            // exit is priced at the cost in force on the posting date.
            SaldoLocal saldoLocal =  saldoService.getSaldoLocal(movimento, movimento.getLocalizacaoEstoque(), movimento.getDtMovimento());
            Saldo saldoTotal = saldoLocal.getSaldoTotal();
            IndiceEconomico indiceEconomico = movimentoMoeda.getParametroIndexador().getIndiceEconomico();
            Double vlUnitario = saldoTotal.getCustoMedio( indiceEconomico );
            movimentoMoeda.setVlUnitario(vlUnitario);
            movimentoMoeda.setVlMovimento(DecimalUtil.multiplicar( vlUnitario, movimento.getQtMovimento(), 2 ));
            result.add(movimentoMoeda);
        }
        return result;
    }

    /**
     * Creates the entry's currency rows, one per indexer parameter of the company. For each
     * parameter, the value is the sum of the matching currency values of the first exit of every
     * stock-controlled item, rounded to two decimals. The index quote is the first non-null quote
     * found among those exits. The replacement value comes from a calculator fed with the exits
     * and with the quantities of items that do not control stock. E.g. exits worth 12.50 and 7.25
     * give an entry value of 19.75.
     */
    private List<MovimentoEstoqueMoeda> createMovimentoEntradaIdx(
            MovimentoEstoque movimentoEstoqueEntrada, List<MisturaItem> misturasItens) throws AntaraException {
        ParametroIndexadorBO parametroIndexadorBo = (ParametroIndexadorBO) XMLBusinessFactory.create("ParametroIndexadorBO");
        List<ParametroIndexador> list = parametroIndexadorBo.getParametrosIndexadores(movimentoEstoqueEntrada.getEmpresa());
        List<MovimentoEstoqueMoeda> result = new ArrayList<MovimentoEstoqueMoeda>();

        for (ParametroIndexador parametroIndexador : list) {
            MovimentoEstoqueMoeda movimentoMoeda = new MovimentoEstoqueMoeda();
            movimentoMoeda.setParametroIndexador(parametroIndexador);
            movimentoMoeda.setUsuarioStamp(movimentoEstoqueEntrada.getUsuarioStamp());
            // Both accumulators restart for each parameter, so each index gets its own total and
            // quote.
            Double totalVlMovimentoSaidas = new Double(0);
            Double vlIndiceEconomico = new Double(0);
            CalculadoraValorReposicaoEntradaMistura calculadoraValorReposicaoEntradaMistura = new CalculadoraValorReposicaoEntradaMistura();

            for (MisturaItem misturaItem : misturasItens) {
                // Stock-controlled items without any exit (quantity not positive) add nothing;
                // items that do not control stock reach the calculator only as a quantity.
                if (SimNao.SIM.getValue().equals(misturaItem.getProduto().getDmControlaEstoque())) {
                    // Considera apenas a primeira saida gerada para o item
                    // @todo - Colocar uma regra para verificar a entrada de mais uma saida para uma mistura

                    if (CollectionsUtil.isNotEmpty(misturaItem.getMisturasItensMovimentos())) {
                        MovimentoEstoque movimentoEstoqueSaida = misturaItem.getMisturasItensMovimentos().get(0);
                        MovimentoEstoqueMoeda movimentoEstoqueMoeda =
                                movimentoEstoqueSaida.getMovimentoEstoqueMoeda(parametroIndexador.getIndiceEconomico());
                        // The sum is kept at nine decimals and rounded to two only once, when
                        // stored, so small per-exit fractions are not rounded repeatedly.
                        totalVlMovimentoSaidas = DecimalUtil.somar(totalVlMovimentoSaidas, movimentoEstoqueMoeda.getVlMovimento(), 9);

                        // Comparing the unboxed Double with 0 means the first non-null quote found
                        // is kept and later ones are ignored.
                        if (movimentoEstoqueMoeda.getVlIndEconomico() != null &&
                                vlIndiceEconomico == 0) {
                            vlIndiceEconomico = movimentoEstoqueMoeda.getVlIndEconomico();
                        }

                        calculadoraValorReposicaoEntradaMistura.addSaida(movimentoEstoqueMoeda);
                    }
                } else {
                    calculadoraValorReposicaoEntradaMistura.addQuantidade(misturaItem.getQtItem());
                }
            }

            movimentoMoeda.setVlIndEconomico(vlIndiceEconomico);
            movimentoMoeda.setVlMovimento(DecimalUtil.roundDouble(totalVlMovimentoSaidas, 2));
            movimentoMoeda.setVlReposicao(calculadoraValorReposicaoEntradaMistura.getVlReposicaoEntrada());
            movimentoMoeda.setMovimentoEstoque(movimentoEstoqueEntrada);
            result.add(movimentoMoeda);
        }
        return result;
    }

    /**
     * Returns the company's highest mixture number plus one, or 1 when the company has no mixtures
     * yet, since max over no rows yields null; e.g. highest 41 gives 42.
     */
    public Integer getNovoNumeroMistura(Empresa empresa) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select max(mistura.nrMistura) from Mistura as mistura ");
        hql.append("where mistura.empresa.cdEmpresa = ? ");
        Object result = this.dao.uniqueResult(hql.toString(), empresa.getCdEmpresa());

        if (result != null) {
            return new Integer((Integer) result + 1);
        } else {
            return new Integer(1);
        }
    }

    /**
     * Same as the two-argument form with agrupa set to true.
     */
    public List<CustoMisturaOrdemProducao> custoMisturaPorOP(CustoProducaoFilter custoProducaoFilter) throws AntaraException {
        return this.custoMisturaPorOP(custoProducaoFilter, true);
    }

    /**
     * Runs the raw cost query and passes the rows to CustoProducaoBO: custoMisturaPorOpAgrupado
     * when agrupa is false, custoMisturaPorOp when it is true. Each result row has its four child
     * lists passed through the load-and-waste calculator, then the whole list is passed through it
     * too. The result is sorted by production order number. Apart from the CustoProducaoBO call,
     * both branches are the same steps.
     */
    public List<CustoMisturaOrdemProducao> custoMisturaPorOP(CustoProducaoFilter custoProducaoFilter, boolean agrupa) throws AntaraException {
        List<CustoMisturaOrdemProducao> registrosArray = queryCustoMisturaPorOP(custoProducaoFilter);
        CustoProducaoBO custoProducaoBO = (CustoProducaoBO) XMLBusinessFactory.create("CustoProducaoBO");
        List<CustoMisturaOrdemProducao> listComDisperdicio = new ArrayList<CustoMisturaOrdemProducao>();

        if (!agrupa) {
            List<CustoMisturaOrdemProducao> custoMisturaPorOpAgrupado = custoProducaoBO.custoMisturaPorOpAgrupado(custoProducaoFilter, registrosArray);

            for (CustoMisturaOrdemProducao row : custoMisturaPorOpAgrupado) {

                row.setCustosMisturasOPConsumosMisturasItens(this.calculadorCargaEDisperdicioMisturaService.
                                calculaCargaEDisperdicioMistura(row.getCustosMisturasOPConsumosMisturasItens(), custoProducaoFilter));

                row.setCustosMisturasOPMisturasFormulas(this.calculadorCargaEDisperdicioMisturaService.
                                calculaCargaEDisperdicioMistura(row.getCustosMisturasOPMisturasFormulas(), custoProducaoFilter));

                row.setCustosMisturasOPMisturasFormulasItens(this.calculadorCargaEDisperdicioMisturaService.
                                calculaCargaEDisperdicioMistura(row.getCustosMisturasOPMisturasFormulasItens(), custoProducaoFilter));

                row.setCustosMisturasOrdensProducoes(this.calculadorCargaEDisperdicioMisturaService.
                                calculaCargaEDisperdicioMistura(row.getCustosMisturasOrdensProducoes(), custoProducaoFilter));
            }

            // The calculator returns a new list for the top level, which is copied into
            // listComDisperdicio before sorting.
            listComDisperdicio.addAll(this.calculadorCargaEDisperdicioMisturaService.
                    calculaCargaEDisperdicioMistura(custoMisturaPorOpAgrupado, custoProducaoFilter));
            ordenaCustoMisturaPorOP(listComDisperdicio);
            return listComDisperdicio;
        }

        List<CustoMisturaOrdemProducao> custoMisturaPorOp = custoProducaoBO.custoMisturaPorOp(custoProducaoFilter, registrosArray);

        for (CustoMisturaOrdemProducao row : custoMisturaPorOp) {
            row.setCustosMisturasOPConsumosMisturasItens(this.calculadorCargaEDisperdicioMisturaService.
                    calculaCargaEDisperdicioMistura(row.getCustosMisturasOPConsumosMisturasItens(), custoProducaoFilter));

            row.setCustosMisturasOPMisturasFormulas(this.calculadorCargaEDisperdicioMisturaService.
                    calculaCargaEDisperdicioMistura(row.getCustosMisturasOPMisturasFormulas(), custoProducaoFilter));

            row.setCustosMisturasOPMisturasFormulasItens(this.calculadorCargaEDisperdicioMisturaService.
                    calculaCargaEDisperdicioMistura(row.getCustosMisturasOPMisturasFormulasItens(), custoProducaoFilter));

            row.setCustosMisturasOrdensProducoes(this.calculadorCargaEDisperdicioMisturaService.
                    calculaCargaEDisperdicioMistura(row.getCustosMisturasOrdensProducoes(), custoProducaoFilter));
        }

        listComDisperdicio.addAll(this.calculadorCargaEDisperdicioMisturaService.
                calculaCargaEDisperdicioMistura(custoMisturaPorOp, custoProducaoFilter));
        ordenaCustoMisturaPorOP(listComDisperdicio);
        return listComDisperdicio;
    }

    /**
     * Sorts by production order number ascending; Collections.sort is stable, so rows with the
     * same order number keep the order the calculator gave them.
     */
    private void ordenaCustoMisturaPorOP(List<CustoMisturaOrdemProducao> custoMistura) {
        if (CollectionsUtil.isNotEmpty(custoMistura)) {
            Collections.sort(custoMistura, new Comparator<CustoMisturaOrdemProducao>() {
                @Override
                public int compare(CustoMisturaOrdemProducao o1, CustoMisturaOrdemProducao o2) {
                    return o1.getNrOrdemProducao().compareTo(o2.getNrOrdemProducao());
                }
            });
        }
    }

    /**
     * Raw cost query with one row for each combination of consumption item, formula item and their
     * movements' currency rows, limited to the logged company's consumptions and to the chosen
     * index. When the filter has a list of order ids, that list is the only further restriction;
     * otherwise the date range, single order, sales order and range-parser criteria apply. The
     * ordering groups rows by order and consumption item for CustoProducaoBO.
     */
    private List<CustoMisturaOrdemProducao> queryCustoMisturaPorOP(CustoProducaoFilter custoProducaoFilter) {
        HQLRangeParser parser = new HQLRangeParser();
        HashMap<String, Object> parameters = new HashMap();
        StringBuffer hql = new StringBuffer();

        hql.append(" select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("      ,orpr.qtGerencial as qtGerencial ");
        hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
        hql.append("      ,orpr.qtPrincipalSemi as qtPrincipalSemi ");
        hql.append("      ,orpr.qtGerencialSemi as qtGerencialSemi ");
        hql.append("      ,unmg.idUnidadeMedida as idUnidadeMedidaOP ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaOP ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
        hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
        hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
        hql.append("      ,esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
        hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
        hql.append("      ,lean.idLetraAno as idLetraAnoLong ");
        hql.append("      ,lean.txLetraAno as txLetraAno ");
        hql.append("      ,emop.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("      ,emop.cdEmpresa as cdEmpresa ");
        hql.append("      ,clie.cdPessoa as cdCliente ");
        hql.append("      ,clie.nmFantasia as nmCliente ");
        hql.append("      ,anba.cdDetalheCaracteristica as cdAnimalBase ");
        hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
        hql.append("      ,pais.cdPais as cdPais ");
        hql.append("      ,pais.nmPais as nmPais ");
        hql.append("      ,orpr.qtFator as qtFatorOp ");
        hql.append("      ,orpr.qtFatorReal as qtFatorRealOp ");
        hql.append("      ,orpr.qtPesQuadrados as qtPesQuadradosOp ");
        hql.append("      ,orpr.dmSituacao as dmSituacaoOp ");
        hql.append("      ,pedi.nrPedido as nrPedido ");
        hql.append("      ,tipe.cdSigla as cdSiglaTipoPedido ");
        hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
        hql.append("      ,mist.idMistura as idMistura ");
        hql.append("      ,mifo.idMisturaFormula as idMisturaFormula ");
        hql.append("      ,miit.idMisturaItem as idMisturaItem ");
        hql.append("      ,comt.idConsumoMisturaItem as idConsumoMisturaItem ");
        hql.append("      ,comi.idConsumoMistura as idConsumoMistura ");
        hql.append("      ,mist.nrMistura as nrMistura ");
        hql.append("      ,mifo.sqMisturaFormula as sqMisturaFormula ");
        hql.append("      ,mifo.dtAtualizacao as dtAtualizacaoLocalDate ");
        hql.append("      ,comp.idComposicao as idComposicao ");
        hql.append("      ,comp.cdComposicao as cdComposicao ");
        hql.append("      ,comp.nmComposicao as nmComposicao ");
        hql.append("      ,form.idFormula as idFormula ");
        hql.append("      ,form.cdFormula as cdFormula ");
        hql.append("      ,form.nmFormula as nmFormula ");
        hql.append("      ,comt.nrVezes as nrVezesConsumo ");
        hql.append("      ,prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,miit.peMaterial as peMaterial ");
        hql.append("      ,miit.qtItem as qtItem ");
        hql.append("      ,mifo.qtMistura as qtMistura ");
        hql.append("      ,miit.sqMisturaItem as sqMisturaItem ");
        hql.append("      ,opop.idOpOperacional as idOpOperacional " );
        hql.append("      ,opop.sqOpOperacional as sqOpOperacional " );
        hql.append("      ,opop.nrVezes as nrVezesOperacional " );
        hql.append("      ,oper.idOperacao as idOperacao ");
        hql.append("      ,oper.cdOperacao as cdOperacao ");
        hql.append("      ,oper.nmOperacao as nmOperacao ");
        hql.append("      ,opes.dmMovimento as entradaSaida ");
        hql.append("\t  ,orpr.qtExpedicao as qtPrincipalExpedicao ");
        hql.append("      ,orpr.qtExpedicaoGer as qtExpedicao ");
        // The shipping factor is the ratio of the two shipped quantities, guarded against division
        // by zero; e.g. 200 over 50 gives 4, and a zero or negative qtExpedicao gives 0.0.
        hql.append("\t  ,CASE WHEN orpr.qtExpedicao > 0 THEN (orpr.qtExpedicaoGer / orpr.qtExpedicao) ELSE 0.0 END as fatorExpedicao ");
        hql.append("      ,comt.qtConsumo as qtConsumo ");
        hql.append("      ,prod1.cdProduto as cdProdutoMistura ");
        hql.append("      ,prod1.nmProduto as nmProdutoMistura ");
        hql.append("      ,prod2.cdProduto as cdProdutoConsumoMistura ");
        hql.append("      ,prod2.nmProduto as nmProdutoConsumoMistura ");
        hql.append("      ,moemMistura.vlMovimento as moemMisturaVlMovimento ");
        hql.append("      ,moemConsumo.vlMovimento as moemConsumoVlMovimento ");
        hql.append("      ,moesMistura.qtMovimento as moesMisturaQtMovimento ");
        hql.append("      ,moesConsumo.qtMovimento as moesConsumoQtMovimento ");
        hql.append("      ,comt.qtCargaAplicada as qtCargaAplicada ");
        hql.append("      ,prd2umGer.idUnidadeMedida as idUnidadeMedidaCMIGer ");
        hql.append("      ,mifo.peFatorFormula as peFatorFormula ");
        hql.append("      ,fove.nrVersao as nrVersaoFormula");
        hql.append("      ,comt.qtOrdemProducao as qtGerencialMistura ");
        hql.append(" from ConsumoMisturaItem as comt ");                             
        hql.append(" inner join comt.opOperacional as opop ");                         //OpOperacional 
        hql.append(" inner join opop.operacao as oper ");                         //Operacao 
        hql.append(" inner join comt.consumoMistura as comi ");                 //ConsumoMistura
        hql.append(" inner join comi.operacaoEstoque as opes ");                //OperacaoEstoque
        hql.append(" inner join comt.ordemProducao as orpr ");                  //OrdemProducao
        hql.append(" inner join orpr.tipoOrdemProducao as tiop  ");             //TipoOrdemProducao
        hql.append(" inner join orpr.letraAno as lean  ");                      //LetraAno
        hql.append(" inner join orpr.empresa as emop  ");                       //Empresa
        hql.append(" inner join orpr.unidadeMedidaGer as unmg ");               //UnidadeMedida
        hql.append(" inner join orpr.artigo as arti ");                         //DetalheCaracteristica
        hql.append(" inner join orpr.cliente as clie ");                        //PessoaCliente
        hql.append(" left join orpr.cor as cor ");                              //DetalheCaracteristica
        hql.append(" left join orpr.espessuraFinal as esfi ");                  //DetalheCaracteristica
        hql.append(" left join orpr.animalBase as anba  ");                     //DetalheCaracteristica
        hql.append(" left join orpr.pais as pais ");                            //Pais
        hql.append(" inner join comt.misturaFormula as mifo ");      //MisturaFormula
        hql.append(" inner join mifo.formulaVersao as fove ");       //FormulaVersao
        hql.append(" inner join fove.formula as form ");             //Formula
        // Formula items, their movements and currency rows are left joins, so a consumption whose
        // formula has no items or no movements still yields a row with nulls.
        hql.append(" left join mifo.misturasItens as miit ");                   //MisturaItem
        hql.append(" left join miit.produto as prod ");                         //Produto
        hql.append(" inner join mifo.mistura as mist ");
        hql.append(" left join mifo.produto as prod1 ");                        //Produto
        hql.append(" inner join mist.composicaoVersao as cove ");               //ComposicaoVersao
        hql.append(" inner join cove.composicao as comp ");                     //Composicao
        hql.append(" left join mist.empresa as empr ");
        hql.append(" left join orpr.pedidosOp as pdop ");                       //PedidoOp  
        hql.append(" left join pdop.roteiroItemPedido as roip ");               //RoteiroItemPedido
        hql.append(" left join roip.itemPedido as itpe ");                      //ItemPedido
        hql.append(" left join itpe.pedido as pedi ");                          //Pedido
        hql.append(" left join pedi.tipoPedido as tipe ");                      //TipoPedido
        hql.append(" left join comt.produto as prod2 ");                        //Produto
        hql.append(" left join miit.misturasItensMovimentos moesMistura ");     //MovimentoEstoque
        hql.append(" left join moesMistura.movimentosEstoquesMoedas as moemMistura ");              // MovimentoEstoqueMoeda
        hql.append(" left join moemMistura.parametroIndexador painMistura ");	//ParametroIndexador
        hql.append(" left join painMistura.indiceEconomico inecMistura ");
        hql.append(" left join comt.consMisturasItensMovtos moesConsumo ");     //MovimentoEstoque
        hql.append(" left join moesConsumo.movimentosEstoquesMoedas as moemConsumo ");              // MovimentoEstoqueMoeda 
        hql.append(" left join moemConsumo.parametroIndexador painConsumo ");	//ParametroIndexador
        hql.append(" left join painConsumo.indiceEconomico inecConsumo ");
        hql.append(" left join prod2.unidadeMedidaGerencial as prd2umGer ");
        hql.append(" where comi.empresa.cdEmpresa = :cdEmpresaLogada ");
        parameters.put("cdEmpresaLogada", custoProducaoFilter.getCdEmpresaLogada());
        // Keeps only the PedidoOp with the lowest id for each order, so an order linked to several
        // sales order items does not multiply the cost rows; orders with none are kept through
        // "pdop is null".
        hql.append("  and (pdop is null or pdop.idPedidoOp = ");
        hql.append("             (select min(pdop1.idPedidoOp) ");
        hql.append("              from PedidoOp as pdop1 ");
        hql.append("              inner join pdop1.ordemProducao as orpr2 ");
        hql.append("              where orpr2.idOrdemProducao = orpr.idOrdemProducao)) ");
        // Restricts each movement's currency rows to the chosen index, giving one value per
        // movement; rows whose movement is absent pass through the null branch.
        hql.append(" and (moesMistura is null or inecMistura.idIndiceEconomico = :idIndiceEconomico) ");
        hql.append(" and (moesConsumo is null or inecConsumo.idIndiceEconomico = :idIndiceEconomico) ");
        parameters.put("idIndiceEconomico", custoProducaoFilter.getIdIndiceEconomico());

        // An explicit id list replaces all other optional filters, including the date range and
        // the parser criteria.
        if (custoProducaoFilter.getIdOrdensProducoes() != null) {
            HQLUtil.hugeInHQL(new ArrayList(custoProducaoFilter.getIdOrdensProducoes()), "orpr.idOrdemProducao", hql, parameters);
        } else {

            // The range is keyed on dtEmissaoDe; both ends are bound from the filter as they are.
            if (custoProducaoFilter.getDtEmissaoDe() != null) {
                hql.append("  and comi.dtConsumoMistura between :nrEmissaoDe and :nrEmissaoAte ");
                parameters.put("nrEmissaoDe", custoProducaoFilter.getDtEmissaoDe());
                parameters.put("nrEmissaoAte", custoProducaoFilter.getDtEmissaoAte());
            }

            if (custoProducaoFilter.getIdOrdemProducao() != null) {
                hql.append("  and orpr.idOrdemProducao = :idOrdemProducao ");
                parameters.put("idOrdemProducao", custoProducaoFilter.getIdOrdemProducao());
            }

            // The parser collects the range criteria of type, client, article, colour, composition
            // and, when given, companies; its combined expression is appended once below.
            parser.parse("tiop.cdTipoOrdemProducao", custoProducaoFilter.getHqlTipoOrdemProducao(), false);
            parser.parse("clie.cdPessoa", custoProducaoFilter.getHqlCliente(), false);
            parser.parse("arti.cdDetalheCaracteristica", custoProducaoFilter.getHqlArtigo(), false);
            parser.parse("cor.cdDetalheCaracteristica", custoProducaoFilter.getHqlCor(), false);

            if (custoProducaoFilter.getIdsCompanhias() != null) {
                parser.parse("orpr.companhia.idCompanhia", custoProducaoFilter.getIdsCompanhias(), true);
            }

            if (custoProducaoFilter.getIdPedido() != null) {
                hql.append("  and pedi.idPedido = :idPedido ");
                parameters.put("idPedido", custoProducaoFilter.getIdPedido());
            }

            parser.parse("comp.cdComposicao", custoProducaoFilter.getHqlComposicao(), false);

            // All parser criteria go in as one condition after the other filters.
            hql.append(" and ").append(parser.hql()).append(" ");
        }

        hql.append(" order by orpr.idOrdemProducao, comt.idConsumoMisturaItem, miit.sqMisturaItem ");
        hql.append("          , comt.sqConsumoMisturaItem,  mist.idMistura, mifo.sqMisturaFormula ");

        return this.dao.namedQuery(CustoMisturaOrdemProducao.class, hql.toString(), parameters);
    }

    /**
     * Lists mixture-to-order links with the mixture number and quantity, the order quantity and a
     * text key for the order joined with dashes: number, company letter, year letter and order
     * type, e.g. "345-A-K-2". Each filter present narrows the list and adds to the ordering; with
     * neither filter, every link is returned unordered.
     */
    public List<MisturaFormulaQueryView> misturaXOrdemProducao(MisturaOrdemProducaoFilter filter) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select mist.nrMistura as nrMistura ");
        hql.append("       ,mist.qtPrincipal as qtPrincipal ");
        hql.append("\t   ,(trim(str(orpr.nrOrdemProducao)) || '-' || orpr.empresa.cdLetraEmpresa || '-' || orpr.letraAno.txLetraAno || '-' || orpr.tipoOrdemProducao.cdTipoOrdemProducao) as txOrdemProducao");
        hql.append("       ,orpr.qtPrincipal as qtPrincipalOp ");
        hql.append(" from MisturaOrdemProducao miop ");
        hql.append(" inner join miop.mistura mist ");
        hql.append(" inner join miop.ordemProducao orpr ");
        hql.append(" where 1 = 1 ");
        String orderBy = "";

        if (filter.getMisturaFormula() != null) {
            hql.append("    and mist.idMistura = :idMistura ");
            // The filter carries a formula, but only its mixture's id is used, so the result
            // covers every link of that mixture.
            parameters.put("idMistura", filter.getMisturaFormula().getMistura().getIdMistura());
            orderBy = " order by mist.nrMistura ";
        }

        if (filter.getOrdemProducao() != null) {
        	hql.append("    and orpr.idOrdemProducao = :idOrdemProducao ");
        	parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
        	// When both filters are present, the ordering becomes mixture number and then order
        	// number.
        	orderBy = orderBy.isEmpty() ? " order by orpr.nrOrdemProducao " : orderBy + ", orpr.nrOrdemProducao ";
        }

        hql.append(orderBy);

        return this.dao.namedQuery(MisturaFormulaQueryView.class, hql.toString(), parameters);
    }

    /**
     * Searches formulas with their mixture and composition, adding the total quantity consumed by
     * each formula from a correlated subquery; that total is null when the formula has no
     * consumption. dmAtualizado "S" or "N" filters on dtAtualizacao. An opening start date alone
     * matches that exact day, while an end date alone adds no condition. The other bean fields
     * each add one condition when set.
     */
    public List<MisturaFormulaQueryView> pesquisaMisturaFormula(PesquisaMisturaFormula bean) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select mifo.idMisturaFormula as idMisturaFormula ");
        hql.append("      ,mist.idMistura as idMistura ");
        hql.append("      ,mist.nrMistura as nrMistura ");
        hql.append("      ,mist.dtAbertura as dtAbertura ");
        hql.append("      ,comp.nmComposicao as nmComposicao ");
        hql.append("      ,mifo.sqMisturaFormula as sqMisturaFormula ");
        hql.append("      ,form.nmFormula as nmFormula ");
        hql.append("      ,mifo.qtMistura as qtMistura ");
        hql.append("      ,mifo.dtAtualizacao as dtAtualizacao ");
        hql.append("\t  ,(select sum(cmit.qtConsumo) from ConsumoMisturaItem as cmit where cmit.misturaFormula.idMisturaFormula = mifo.id ) as qtConsumidaMistura ");
        hql.append("from MisturaFormula as mifo ");
        hql.append("inner join mifo.mistura as mist ");
        hql.append("inner join mist.composicaoVersao as cove ");
        hql.append("inner join cove.composicao as comp ");
        hql.append("inner join mifo.formulaVersao as fove ");
        hql.append("inner join fove.formula as form ");
        hql.append("inner join mist.empresa as empr ");
        // Client, article and colour are left joins, so formulas without them are found when those
        // filters are absent.
        hql.append("left  join mist.pessoaCliente as clie ");
        hql.append("left  join mist.artigo as arti ");
        hql.append("left  join mist.cor as cor ");
        hql.append("where 1 = 1 ");

        if (bean.getDmAtualizado() != null) {
            if ("S".equals(bean.getDmAtualizado())) {
                hql.append(" and mifo.dtAtualizacao is not null ");
            } else if ("N".equals(bean.getDmAtualizado())) {
                hql.append(" and mifo.dtAtualizacao is null ");
            }
        }

        if (bean.getDtAberturaInicial() != null) {
            parameters.put("dtAberturaInicial", bean.getDtAberturaInicial());

            if (bean.getDtAberturaFinal() != null) {
                hql.append(" and mist.dtAbertura between :dtAberturaInicial and :dtAberturaFinal ");
                parameters.put("dtAberturaFinal", bean.getDtAberturaFinal());
            } else {
                hql.append(" and mist.dtAbertura = :dtAberturaInicial ");
            }
        }

        if (bean.getEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ");
            parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());
        }

        if (bean.getFormula() != null) {
            hql.append(" and form.idFormula = :idFormula ");
            parameters.put("idFormula", bean.getFormula().getIdFormula());
        }

        if (bean.getComposicao() != null) {
            hql.append(" and comp.idComposicao = :idComposicao ");
            parameters.put("idComposicao", bean.getComposicao().getIdComposicao());
        }

        if (bean.getNrMistura() != null) {
            hql.append(" and mist.nrMistura = :nrMistura ");
            parameters.put("nrMistura", bean.getNrMistura());
        }

        if (bean.getCliente() != null) {
            hql.append(" and clie.cdPessoa = :cdPessoa ");
            parameters.put("cdPessoa", bean.getCliente().getCdPessoa());
        }

        if (bean.getArtigo() != null) {
            hql.append(" and arti.idDetalheCaracteristica = :idArtigo ");
            parameters.put("idArtigo", bean.getArtigo().getIdDetalheCaracteristica());
        }

        if (bean.getCor() != null) {
            hql.append(" and cor.idDetalheCaracteristica = :idCor ");
            parameters.put("idCor", bean.getCor().getIdDetalheCaracteristica());
        }

        // Newest mixture numbers come first, and formulas of one mixture stay in sequence order.
        hql.append(" order by mist.nrMistura desc, mifo.sqMisturaFormula asc ");

        return this.dao.namedQuery(MisturaFormulaQueryView.class, hql.toString(), parameters);
    }

    @IntegrationPoint(value = "MisturaBO", methodAlias = "getMisturaFormulaParaEfetivacao")
    public MisturaFormula getMisturaFormulaParaEfetivacao(Integer idMisturaFormula) {
        return this.getPesquisaMisturaFormula(idMisturaFormula);
    }

    /**
     * Loads one formula by id with a fixed set of fetch joins, then hands it to
     * MisturaFormulaInitializer for the remaining associations. Returns null when no row matches;
     * because of the inner joins, a formula whose mixture lacks a composition version, company
     * location chain, formula version or product units is not found either.
     */
    public MisturaFormula getPesquisaMisturaFormula(Serializable idMisturaFormula) {
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append("select mifo ");
        hql.append("from MisturaFormula as mifo ");
        hql.append("inner join fetch mifo.mistura as mist ");
        hql.append("left join fetch mist.pessoaCliente pecl ");
        hql.append("left join fetch pecl.enderecoCobranca ");
        hql.append("left join fetch pecl.enderecoEntrega ");
        hql.append("left join fetch pecl.dadoRepresentante ");
        hql.append("left join fetch pecl.complementoPessoa ");
        hql.append("left join fetch mist.cor ");
        hql.append("left join fetch mist.artigo ");
        hql.append("inner join fetch mist.composicaoVersao as cove ");
        hql.append("inner join fetch cove.composicao ");
        hql.append("inner join fetch mist.empresa as empr ");
        hql.append("inner join fetch empr.cidade as cida ");
        hql.append("inner join fetch cida.unidadeFederativa as unfe ");
        hql.append("inner join fetch unfe.pais ");
        hql.append("inner join fetch mifo.formulaVersao as fove ");
        hql.append("inner join fetch fove.formula ");
        hql.append("inner join fetch mifo.produto as prod ");
        hql.append("inner join fetch prod.unidadeMedida ");
        hql.append("inner join fetch prod.unidadeMedidaGerencial ");
        hql.append("left join fetch mifo.estruturaGerencial ");
        hql.append("left join fetch mifo.operacaoEstoque as opes ");
        hql.append("left join fetch opes.localizacaoDestino as lode ");
        hql.append("left join fetch lode.empresa ");
        hql.append("left join fetch opes.localizacaoOrigem as loor ");
        hql.append("left join fetch loor.empresa ");
        hql.append("left join fetch mist.unidadeMedidaPreparo ");
        hql.append("left join fetch mifo.maquina maqu ");
        hql.append("left join fetch maqu.estruturaGerencial esge ");
        hql.append("left join fetch esge.tipoEstrutura ties ");
        hql.append("where mifo.idMisturaFormula = ? ");

        parameters.add(idMisturaFormula);

        List<MisturaFormula> result = this.dao.query(hql.toString(), parameters.toArray());

        MisturaFormula misturaFormula = null;

        if (result != null && result.size() > 0) {
            misturaFormula = result.get(0);

            MisturaFormulaInitializer.initializaMisturaFormula(misturaFormula);
        }

        return misturaFormula;
    }

    /**
     * Searches mixtures using a where clause that dao.createWhereNamed builds from the example's
     * fields, followed by the extra conditions. Both opening dates give a between, and a single
     * date gives an exact-day match. opcaoEfetivado "S" keeps mixtures with dtAtualizacao and any
     * other non-null value keeps those without. The results are ordered by dtAtualizacao and
     * mixture number, both descending.
     */
    public List<MisturaFormulaQueryView> queryByExample(Mistura example, LocalDate dtAberturaInicial,
                            LocalDate dtAberturaFinal, String opcaoEfetivado, Composicao composicao) throws AntaraException {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer("");

        hql.append("select mist.idMistura as idMistura ");
        hql.append("      ,mist.nrMistura as nrMistura ");
        hql.append("      ,mist.dtAbertura as dtAbertura ");
        hql.append("      ,mist.qtPrincipal as qtPrincipal ");
        hql.append("      ,pess.nmFantasia as nmCliente ");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("from Mistura as mist ");
        hql.append("left join mist.pessoaCliente as pess ");
        hql.append("left join mist.artigo as arti ");
        hql.append("inner join mist.composicaoVersao as cove ");
        hql.append("inner join cove.composicao as comp ");

        // The clauses appended below start with "and", so they extend the where produced here.
        hql.append(dao.createWhereNamed(Mistura.class, example, "mist", parameters));

        if (dtAberturaInicial != null) {
            parameters.put("dtAberturaInicial", dtAberturaInicial);
            if (dtAberturaFinal != null) {
               hql.append(" and mist.dtAbertura between :dtAberturaInicial and :dtAberturaFinal ");
               parameters.put("dtAberturaFinal", dtAberturaFinal);
            } else {
               hql.append(" and mist.dtAbertura = :dtAberturaInicial ");
            }
        } else if (dtAberturaFinal != null) {
           hql.append(" and mist.dtAbertura = :dtAberturaFinal ");
           parameters.put("dtAberturaFinal", dtAberturaFinal);
        }

        if (opcaoEfetivado != null ) {
            if ("S".equals(opcaoEfetivado)){
                hql.append("and mist.dtAtualizacao is not null ");
            } else {
                hql.append("and mist.dtAtualizacao is null ");
            }
        }

        if (composicao != null) {
            hql.append("and comp.idComposicao = :idComposicao ");
            parameters.put("idComposicao", composicao.getIdComposicao());
        }

        hql.append(" order by mist.dtAtualizacao desc, mist.nrMistura desc ");

        return this.dao.namedQuery(MisturaFormulaQueryView.class, hql.toString(), parameters);
    }

    /**
     * True when the company already has a mixture with this number; a null result counts as false.
     */
    public boolean existsCodigo(Integer cdEmpresa, Integer nrMistura) throws AntaraException {
        String       hql    = "select mist from Mistura as mist where mist.empresa.cdEmpresa = ? and mist.nrMistura = ? ";
        List<Mistura> result = this.dao.query(hql, cdEmpresa, nrMistura);

        return (result == null ? false : !result.isEmpty());
    }

    /**
     * Copies a company's mixture into a new mixture with nrMisturaNovo. The copy keeps only the
     * source's current formula, at version 1 with no posting date, movements or ids, along with
     * its items and order links, all with ids and stamps cleared. The new mixture opens today,
     * unposted and not printed. An unknown source number throws a BusinessRuleException.
     */
    public void duplicarMistura(Empresa empresaLogada, Integer nrMistura, Integer nrMisturaNovo, String usuario) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select mist ");
        hql.append("from Mistura as mist ");
        hql.append("where mist.empresa.cdEmpresa = ?");
        hql.append("  and mist.nrMistura = ?");
        List<Mistura> result = this.dao.query(hql.toString(), empresaLogada.getCdEmpresa(), nrMistura);

        if(result != null && !result.isEmpty()){
            Mistura mistura = result.get(0);

            // The collections are initialized before evict: once detached, an uninitialized
            // Hibernate collection can no longer be loaded.
            dao.initialize(mistura.getMisturasFormulas());
            dao.initialize(mistura.getMisturasOrdensProducoes());

            MisturaFormula misturaFormula = mistura.getMisturaFormulaAtual();
            dao.initialize(misturaFormula.getMisturasItens());
            dao.initialize(misturaFormula.getMisturasFormulasMovtos());

            // Evicting detaches the loaded entities, so the id and field changes below alter the
            // copy in memory and are not flushed back to the source row.
            dao.evict(mistura);
            mistura.setIdMistura(null);
            mistura.setNrMistura(nrMisturaNovo);
            mistura.setUsuarioStamp(usuario);
            mistura.setDataStamp(null);
            mistura.setDtAbertura(new LocalDate());
            mistura.setDtAtualizacao(null);
            mistura.setDmImpresso("N");

            if (misturaFormula != null) {
                misturaFormula.setIdMisturaFormula(null);
                misturaFormula.setNrVersao(new Integer(1));
                misturaFormula.setUsuarioStamp(usuario);
                misturaFormula.setDataStamp(null);
                misturaFormula.setDtAtualizacao(null);
                misturaFormula.setMisturasFormulasMovtos(null);

                // The items are moved into a fresh list through addItem, each stripped of its id,
                // stamp and movements.
                List<MisturaItem> listaMisturaItens = misturaFormula.getMisturasItens();
                misturaFormula.setMisturasItens(new ArrayList<MisturaItem>());

                if (listaMisturaItens != null) {
                    for (MisturaItem item : listaMisturaItens) {
                        item.setIdMisturaItem(null);
                        item.setUsuarioStamp(usuario);
                        item.setDataStamp(null);
                        item.setMisturasItensMovimentos(null);
                        misturaFormula.addItem(item);
                    }
                }

                // The copy carries a single formula, even if the source mixture had several.
                ArrayList<MisturaFormula> arrayMisturas = new ArrayList<MisturaFormula>(1); //Apenas uma mistura pra esta lista
                arrayMisturas.add(misturaFormula);
                mistura.setMisturasFormulas(arrayMisturas);

                // The order links are moved into a new list with ids and stamps cleared; a null
                // source list leaves the empty list set above.
                List<MisturaOrdemProducao> listaMisturasOrdensProducoes = mistura.getMisturasOrdensProducoes();
                mistura.setMisturasOrdensProducoes(new ArrayList<MisturaOrdemProducao>());
                ArrayList<MisturaOrdemProducao> arrayMisturaOrdemProducao = new ArrayList<MisturaOrdemProducao>();

                if (listaMisturasOrdensProducoes != null) {
                    for (MisturaOrdemProducao misturaOrdemProducao : listaMisturasOrdensProducoes) {
                        misturaOrdemProducao.setIdMisturaOrdemProducao(null);
                        misturaOrdemProducao.setUsuarioStamp(usuario);
                        misturaOrdemProducao.setDataStamp(null);
                        arrayMisturaOrdemProducao.add(misturaOrdemProducao);
                    }

                    mistura.setMisturasOrdensProducoes(arrayMisturaOrdemProducao);
                }
            }
            // The mixture is saved with its ids cleared, so it is written as a new record and the
            // source stays unchanged.
            this.dao.save(mistura);
        } else {
            throw new BusinessRuleException("NR_DE_MISTURA_INFORMADO_INEXISTENTE", true);
        }
    }

    /**
     * Returns the consumption numbers that used any formula of the mixture. There is no distinct,
     * so a consumption with several matching items appears once per item.
     */
    public List<Integer> returnNrConsumoMistura(Mistura mistura) {
        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<Object>();

        hql.append("select cons.nrConsumoMistura from ConsumoMistura cons ");
        hql.append("inner join cons.consumosMisturasItens cmit ");
        hql.append("inner join cmit.misturaFormula mifo ");
        hql.append("inner join mifo.mistura mist ");
        hql.append("where mist = ?");

        params.add(mistura);

        return this.dao.query(hql.toString(),  params.toArray());
    }

    /**
     * Lists the links between an order's mixtures and its operational steps. The values in
     * cdsOperacoes are matched against opop.idOpOperacional through hugeInHQL.
     */
    public List<MisturaOrdemProducaoValidationDTO> getMisturaOrdensProducoes(Integer idOrdemProducao,
            List<Integer> cdsOperacoes) {
        HashMap<String, Object> parameters = new HashMap();
        StringBuffer hql = new StringBuffer();

        hql.append("select mist.nrMistura as nrMistura ");
        hql.append(" , oper.cdOperacao as cdOperacao ");
        hql.append(" , opop.sqOpOperacional as sqOpOperacional ");
        hql.append("from MisturaOrdemProducao as miop ");
        hql.append("inner join miop.mistura as mist ");
        hql.append("inner join miop.ordemProducao as orpr ");
        hql.append("inner join miop.opOperacional as opop ");
        hql.append("inner join opop.operacao as oper ");
        hql.append("where 1=1 ");
        hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");

        parameters.put("idOrdemProducao", idOrdemProducao);
        HQLUtil.hugeInHQL(cdsOperacoes, "opop.idOpOperacional", hql, parameters);

        return this.dao.namedQuery(MisturaOrdemProducaoValidationDTO.class, hql.toString(), parameters);
    }

	@SuppressWarnings("deprecation")
    public MisturaItem getMisturaItemComProdutoQuimico(Integer idMisturaItem) throws AntaraException {
        StringBuilder hql = new StringBuilder("");
        hql.append(" select item ");
        hql.append(" from MisturaItem item ");
        hql.append(" inner join item.produto prod ");
        hql.append(" where item.idMisturaItem = ? ");
        hql.append(" and prod.dmCategoriaProduto = 'Q' ");

        MisturaItem result = (MisturaItem) this.dao.uniqueResult(hql.toString(), idMisturaItem);

        if(result != null) {
            this.dao.initialize(result.getProduto());
            this.dao.initialize(result.getMisturaFormula().getMistura().getEmpresa());
            this.dao.initialize(result.getMisturaFormula().getMisturasItens());
            this.dao.initialize(result.getMisturaFormula().getFormulaVersao().getFormula());
            this.dao.initialize(result.getMisturaFormula().getMistura().getComposicaoVersao().getComposicao());
            this.dao.initialize(result.getOperador());
            this.dao.initialize(result.getEmbalagem());
            this.dao.initialize(result.getBalanca());

            List<MisturaItemChemicalBatch> misturasItensChemicalBatches = result.getMisturasItensChemicalBatches();

            if(misturasItensChemicalBatches != null) {

                for (MisturaItemChemicalBatch misturaItemChemicalBatch : misturasItensChemicalBatches) {
                    this.dao.initialize(misturaItemChemicalBatch);
                    this.dao.initialize(misturaItemChemicalBatch.getChemicalBatch());
                }
            }
        }

        return result;
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void save(MisturaItem misturaItem) {
        this.dao.save(misturaItem);
    }

    /**
     * Counts the mixtures linked to the order and returns true when there is at least one; the
     * count is compared as a double against zero.
     */
    public boolean exiteOutraMisturaOrdemProducao(OrdemProducao ordemProducao) {
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select count(m) ");
        hql.append(" from Mistura m ");
        hql.append(" inner join m.misturasOrdensProducoes as mop ");
        hql.append(" inner join mop.ordemProducao as orpr ");
        hql.append(" where orpr.idOrdemProducao = ? ");

        params.add(ordemProducao.getIdOrdemProducao());

        Number count = (Number) this.dao.uniqueResult(hql.toString(), params.toArray());

        return count.doubleValue() != 0.0;
    }

    @SuppressWarnings("deprecation")
    public List<MisturaFormulaQueryView> queryByExampleView(PesquisaMisturaByExampleFilter filter) throws AntaraException {
        Map<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer("");

        hql.append(" select mist.idMistura as idMistura ");
        hql.append("      ,mist.nrMistura as nrMistura ");
        hql.append("      ,mist.dtAbertura as dtAbertura ");
        hql.append("      ,mist.qtPrincipal as qtPrincipal ");
        hql.append("      ,pess.nmFantasia as nmCliente ");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append(" from Mistura as mist ");
        hql.append(" inner join mist.empresa as emp ");
        hql.append(" left join mist.pessoaCliente as pess ");
        hql.append(" left join mist.artigo as arti ");
        hql.append(" inner join mist.composicaoVersao as cove ");
        hql.append(" inner join cove.composicao as comp ");

        hql.append(dao.createWhereNamed(Mistura.class, filter.getExample(), "mist", params));

        if (filter.getDtAberturaInicial() != null) {
            params.put("dtInicial", filter.getDtAberturaInicial());
            if (filter.getDtAberturaFinal() != null) {
               hql.append(" and mist.dtAbertura between :dtInicial and :dtFinal ");
               params.put("dtFinal", filter.getDtAberturaFinal());
            } else {
               hql.append(" and mist.dtAbertura = :dtInicial ");
            }
        } else if (filter.getDtAberturaFinal() != null) {
           hql.append(" and mist.dtAbertura = :dtFinal ");
           params.put("dtFinal", filter.getDtAberturaFinal());
        }

        if (null != filter.getEmpresa()) {
            hql.append(" and emp.cdEmpresa = :cdEmpresa ");
            params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
        }

        if( filter.getOpcaoEfetivado() != null ) {
            if( "S".equals( filter.getOpcaoEfetivado() ) ) {
                hql.append("and mist.dtAtualizacao is not null ");
            } else {
                hql.append( "and mist.dtAtualizacao is null " );
            }
        }

        if( filter.getComposicao() != null ) {
            hql.append("and comp.idComposicao = :idComposicao ");
            params.put("idComposicao", filter.getComposicao().getIdComposicao() );
        }

        // Ordering by number ascending lists mixtures in creation order; otherwise the newest
        // update and the highest number come first.
        if( filter.isOrdenacaoPorNrMistura() ){
            hql.append(" order by mist.nrMistura, mist.dtAtualizacao ");
        } else {
            hql.append(" order by mist.dtAtualizacao desc, mist.nrMistura desc ");
        }

        return this.dao.namedQuery(MisturaFormulaQueryView.class, hql.toString(), params);
    }

    @SuppressWarnings("deprecation")
    public boolean ordemProducaoPossuiMisturaNaoEfetivada(OrdemProducao ordemProducao) {

    	// A null order or an order without an id returns false without querying.
    	if( ordemProducao == null || ordemProducao.getIdOrdemProducao() == null ) {
    		return false;
    	}

        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();

        hql.append(" select count(m) ");
        hql.append(" from Mistura m ");
        hql.append(" inner join m.misturasOrdensProducoes as mop ");
        hql.append(" where mop.ordemProducao.id = ? ");
        params.add(ordemProducao.getIdOrdemProducao());

        hql.append(" and m.dtAtualizacao is null ");

        Number count = (Number) this.dao.uniqueResult(hql.toString(), params.toArray());

        return count.doubleValue() != 0.0;
    }
}
