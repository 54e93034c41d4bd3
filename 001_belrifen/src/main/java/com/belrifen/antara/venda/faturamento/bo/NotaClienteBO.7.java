package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.dto.OrigemPreLancamentoDefinitionDTO;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.receber.TituloReceberAberturaService;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.bo.RemessaTituloReceberBO;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteComissao;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoFluxo;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoPagar;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.financeiro.validation.ValidadorDataVariacaoCambial;
import com.belrifen.antara.fiscal.escritafiscal.bo.NotaSaidaEscritaBO;
import com.belrifen.antara.fiscal.escritafiscal.bo.ParametroEscritaFiscalBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.NotaSaidaEscrita;
import com.belrifen.antara.fiscal.escritafiscal.domain.ParametroEscritaFiscal;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.beneficiamento.domain.MovimentoBeneficiamento;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.MovimentoEstoqueNFS;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.faturamento.validation.exception.TituloRemetidoAoBancoException;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.dao.BOTemplate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;
import org.hibernate.collection.PersistentBag;

/**
 * Business rules for customer invoices (NotaCliente).
 */
public class NotaClienteBO extends BOTemplate {

    @Resource
    private BeneficiamentoBO beneficiamentoBO;

    @Resource
    private EstoqueBO estoqueBO;

    @Resource
    private ParametroFinanceiroBO parametroFinanceiroBO;

    @Resource
    private SistemaOrigemPreLancamentoService sistemOrigemPreLancamentoService;

    @Resource
    private NotaSaidaEscritaBO notaSaidaEscritaBO;

    @Resource
    private MovimentoPedidoBO movimentoPedidoBO;

    @Resource
    private TituloReceberBO tituloReceberBO;

    @Resource(name = "parametroVendaService")
    private ParametroVendaServer parametroVendaServer;

    @Resource
    private ParametroEscritaFiscalBO parametroEscritaFiscalBO;

    @Resource
    private RemessaTituloReceberBO remessaTituloReceberBO;

    @Resource
    private ProcessadorDocumento processadorDocumento;

    @Resource
    private TituloReceberAberturaService tituloReceberAberturaService;

    @Resource
    private ValidadorDataVariacaoCambial validadorDataVariacaoCambial;

    public boolean validaCancelarAnularNotaCliente(NotaCliente notaCliente, String dmCancelaAnula) {
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(notaCliente.getEmpresa().getCdEmpresa());

        verificaSeFaturamentoFoiEncerrado(notaCliente);
        verificaSeEscritaFiscalFoiEncerrada(notaCliente);
        verificaSeContasReceberFoiEncerrado(notaCliente, parametroFinanceiro);

        List<TituloNotaCliente> listTitulosNotasClientes = notaCliente.getTitulosNotasClientes();
        for (TituloNotaCliente tituloNotaCliente : listTitulosNotasClientes) {
            TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();
            for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
                if (tituloParcelaReceber.getDmSituacao().equals("0")) {
                    for (MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()) {
                        for (MovimentoClienteComissao movimentoClienteComissao : movimentoCliente.getMovimentosClientesComissoes()) {

                            List<MovimentoComissaoFluxo> listMovimentosComissoesFluxos = movimentoClienteComissao.getMovimentosComissoesFluxos();
                            if (listMovimentosComissoesFluxos != null && listMovimentosComissoesFluxos.size() > 0) {
                                if (notaCliente.getDtEmissao().isBefore(parametroFinanceiro.getDtEncerraFluxoCaixa()) || notaCliente.getDtEmissao().isEqual(parametroFinanceiro.getDtEncerraFluxoCaixa())) {
                                    throw new BusinessRuleException(getTranslation("FLUXO_CAIXA") + " " + getTranslation("JA_ENCERRADO"));
                                }
                                for (MovimentoComissaoFluxo movimentoComissaoFluxo : listMovimentosComissoesFluxos) {
                                    ValorFluxo valorFluxo = movimentoComissaoFluxo.getValorFluxo();
                                    if (!"0".equals(valorFluxo.getDmSituacao())) {
                                        throw new BusinessRuleException("VALOR_FLUXO_CANCELADO_OU_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                                    }
                                }
                            }

                            List<MovimentoComissaoPagar> listMovimentosComissoesPagar = movimentoClienteComissao.getMovimentosComissoesPagar();
                            if (listMovimentosComissoesPagar != null && listMovimentosComissoesPagar.size() > 0) {
                                if (notaCliente.getDtEmissao().isBefore(parametroFinanceiro.getDtEncerraContasPagar()) || notaCliente.getDtEmissao().isEqual(parametroFinanceiro.getDtEncerraContasPagar())) {
                                    throw new BusinessRuleException(getTranslation("CONTAS_A_PAGAR") + " " + getTranslation("JA_ENCERRADO"));
                                }
                                validadorDataVariacaoCambial.validateNotaCliente(notaCliente, true);
                                for (MovimentoComissaoPagar movimentoComissaoPagar : listMovimentosComissoesPagar) {
                                    TituloPagar tituloPagar = movimentoComissaoPagar.getTituloPagar();
                                    List<TituloParcelaPagar> listTitulosParcelasPagar = tituloPagar.getTitulosParcelasPagar();
                                    for (TituloParcelaPagar tituloParcelaPagar : listTitulosParcelasPagar) {
                                        if (!"0".equals(tituloParcelaPagar.getDmSituacao())) {
                                            throw new BusinessRuleException("TITULO_PAGAR_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                                        }
                                    }
                                }
                            }

                        }
                    }
                    RemessaCobranca remessaCobranca = remessaTituloReceberBO.buscaRemessaVinculadaTitulo(tituloParcelaReceber);
                    if (remessaCobranca != null) {
                        throw new TituloRemetidoAoBancoException(tituloParcelaReceber, remessaCobranca);
                    }
                } else {
                    throw new BusinessRuleException("TITULO_RECEBER_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                }
            }
        }

        if ("C".equals(dmCancelaAnula)) {
            beneficiamentoBO.validaExclusaoBeneficiamento((PersistentBag) notaCliente.getBeneficiamentos());
        }
        sistemOrigemPreLancamentoService.validaExclusaoPreLancamentosNotaCliente(notaCliente, dmCancelaAnula);
        return true;

    }

    private void cancelarNotaCliente(NotaCliente notaCliente, String dmCancelaAnula, OrigemPreLancamentoDefinitionDTO<?> definitionDTO) throws Exception {
        try {
            ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(notaCliente.getEmpresa().getCdEmpresa());

            notaCliente = dao.load(NotaCliente.class, notaCliente.getIdNotaCliente());

            processadorDocumento.processarCancelamento(notaCliente);

            estornarMovimentoEstoque(notaCliente);

            if ("C".equals(dmCancelaAnula)) {
                excluirVinculoItemPedido(notaCliente);
                cancelaVinculoRomaneioRomaneioVolume(notaCliente);
                notaCliente.getRomaneiosNotasClientes().clear();
            }

            apagaVinculosMovimentosEstoquesNFS(notaCliente);

            if (notaCliente.possuiNotasSaidasEscritas()) {
                if ("C".equals(dmCancelaAnula)) {
                    cancelaNotaSaidaEscrita(notaCliente);
                } else {
                    deletaNotaSaidaEscrita(notaCliente);
                }
            }

            for (Iterator<TituloNotaCliente> iterator = notaCliente.getTitulosNotasClientes().iterator(); iterator.hasNext(); ) {
                TituloNotaCliente tituloNotaCliente = iterator.next();

                TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();
                remessaTituloReceberBO.apagaRemessasCanceladasVinculadasAoTituloReceber(tituloReceber);
                tituloReceber.setDmLancamentoEfetivado("N");

                if ("C".equals(dmCancelaAnula)) {
                    iterator.remove();
                    tituloReceberBO.deletaHistoricoTitulo(tituloReceber);
                    tituloReceberAberturaService.excluir(tituloReceber);
                    dao.flush();
                }

                for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
                    tituloParcelaReceber.setDmLancamentoEfetivado("N");
                    if (tituloParcelaReceber.getDmSituacao().equals("0")) {
                        for (MovimentoCliente movimentoCliente : tituloParcelaReceber.getMovimentosClientes()) {
                            for (MovimentoClienteComissao movimentoClienteComissao : movimentoCliente.getMovimentosClientesComissoes()) {

                                List<MovimentoComissaoFluxo> listMovimentosComissoesFluxos = movimentoClienteComissao.getMovimentosComissoesFluxos();
                                if (listMovimentosComissoesFluxos != null && listMovimentosComissoesFluxos.size() > 0) {
                                    verificaSeFluxoCaixaFoiEncerrado(notaCliente, parametroFinanceiro);
                                    for (MovimentoComissaoFluxo movimentoComissaoFluxo : listMovimentosComissoesFluxos) {
                                        ValorFluxo valorFluxo = movimentoComissaoFluxo.getValorFluxo();
                                        valorFluxo.setDmLancamentoEfetivado("N");
                                        if (!"0".equals(valorFluxo.getDmSituacao())) {
                                            throw new BusinessRuleException("VALOR_FLUXO_CANCELADO_OU_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                                        }
                                        if ("C".equals(dmCancelaAnula)) {
                                            dao.delete(valorFluxo);
                                        } else {
                                            dao.save(valorFluxo);
                                        }
                                    }
                                }
                                List<MovimentoComissaoPagar> listMovimentosComissoesPagar = movimentoClienteComissao.getMovimentosComissoesPagar();
                                if (listMovimentosComissoesPagar != null && listMovimentosComissoesPagar.size() > 0) {
                                    verificaSeContasPagarFoiEncerrado(notaCliente);
                                    for (MovimentoComissaoPagar movimentoComissaoPagar : listMovimentosComissoesPagar) {
                                        TituloPagar tituloPagar = movimentoComissaoPagar.getTituloPagar();
                                        tituloPagar.setDmLancamentoEfetivado("N");
                                        List<TituloParcelaPagar> listTitulosParcelasPagar = tituloPagar.getTitulosParcelasPagar();
                                        for (TituloParcelaPagar tituloParcelaPagar : listTitulosParcelasPagar) {
                                            tituloParcelaPagar.setDmLancamentoEfetivado("N");
                                            if (!"0".equals(tituloParcelaPagar.getDmSituacao())) {
                                                throw new BusinessRuleException("TITULO_PAGAR_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                                            }
                                        }
                                        if ("C".equals(dmCancelaAnula)) {
                                            dao.delete(tituloPagar);
                                        } else {
                                            dao.update(tituloPagar);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        throw new BusinessRuleException("TITULO_RECEBER_COM_LIQUIDACAO_PARCIAL_OU_TOTAL", true);
                    }
                }
                if(!"C".equals(dmCancelaAnula)) {
                    dao.update(tituloReceber);
                }
            }

            if (notaCliente.getTitulosNotasClientes() != null && "C".equals(dmCancelaAnula)) {
                notaCliente.getTitulosNotasClientes().removeAll(notaCliente.getTitulosNotasClientes());
            }

            if ("C".equals(dmCancelaAnula)) {
                deleteMovimentosPedidosNotaCliente(notaCliente);
            }

            if ("C".equals(dmCancelaAnula)) {
                beneficiamentoBO.excluiBeneficiamento((PersistentBag) notaCliente.getBeneficiamentos());
            } else {
                beneficiamentoBO.estornaBeneficiamento(dao, notaCliente.getBeneficiamentos());
            }

            for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
                if (itemNotaCliente.getMovimentosBeneficiamentosRetorno() != null && itemNotaCliente.getMovimentosBeneficiamentosRetorno().size() > 0) {
                    if ("C".equals(dmCancelaAnula)) {

                        List<MovimentoBeneficiamento> movimentosBeneficiamentos = new ArrayList<>(itemNotaCliente.getMovimentosBeneficiamentosRetorno());
                        itemNotaCliente.getMovimentosBeneficiamentosRetorno().clear();

                        beneficiamentoBO.cancelaMovimentosRetornosNotaCliente(movimentosBeneficiamentos);
                    } else {
                        beneficiamentoBO.estornaMovimentosRetornos(itemNotaCliente.getMovimentosBeneficiamentosRetorno());
                    }
                }
            }

            if ("C".equals(dmCancelaAnula)) {
                notaCliente.setDmSituacao("9");
                atualizaInformacoesGerenciaisAposCancelamento(notaCliente);
            } else {
                notaCliente.setDmSituacao("0");
            }

            sistemOrigemPreLancamentoService.excluiAnulaPreLancamentosNotaCliente(notaCliente, definitionDTO);
            dao.save(notaCliente);
            dao.flush();

        } catch (AntaraException e) {
            throw e;

        } catch (Exception e) {
            throw new SystemException(e);

        }
    }

    private void deleteMovimentosPedidosNotaCliente(NotaCliente notaCliente) {
        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            if (itemNotaCliente.possuiMovimentosPedidos()) {
                movimentoPedidoBO.deleteMovimentos(itemNotaCliente.getMovimentosPedidos());
            }
        }
    }

    private void estornarMovimentoEstoque(NotaCliente notaCliente) {
        try {
            estoqueBO.estornaMovimento(notaCliente);
        } catch (EstoqueException e1) {
            if (e1.getTipoErro() != EstoqueException.MVTO_ESTORNADO) {
                throw e1;
            }
        }
    }

    private void deletaNotaSaidaEscrita(NotaCliente notaCliente) {
        for (NotaSaidaEscrita notaSaidaEscrita : notaCliente.getNotasSaidasEscritas()) {
            notaSaidaEscritaBO.delete(notaSaidaEscrita);
        }
    }

    private void cancelaNotaSaidaEscrita(NotaCliente notaCliente) {
        for (NotaSaidaEscrita notaSaidaEscrita : notaCliente.getNotasSaidasEscritas()) {
            for (ItemSaidaEscrita itemSaidaEscrita : notaSaidaEscrita.getItensSaidasEscritas()) {
                itemSaidaEscrita.setVlBaseIcms(new Double(0.0D));
                itemSaidaEscrita.setVlBaseIcmsSubstituicao(new Double(0.0D));
                itemSaidaEscrita.setVlBaseIpi(new Double(0.0D));
                itemSaidaEscrita.setVlContabil(new Double(0.0D));
                itemSaidaEscrita.setVlBruto(new Double(0.0D));
                itemSaidaEscrita.setVlDiferencaAliquota(new Double(0.0D));
                itemSaidaEscrita.setVlIcms(new Double(0.0D));
                itemSaidaEscrita.setVlIcmsSubstituicao(new Double(0.0D));
                itemSaidaEscrita.setVlIpi(new Double(0.0D));
                itemSaidaEscrita.setVlIssqn(new Double(0.0D));
                itemSaidaEscrita.setVlPis(0.0D);
                itemSaidaEscrita.setVlCofins(0.0D);
                itemSaidaEscrita.setVlBasePis(0.0D);
                itemSaidaEscrita.setVlBaseCofins(0.0D);

                this.dao.save(itemSaidaEscrita);
                this.dao.lock(itemSaidaEscrita);
            }
            notaSaidaEscrita.setDmSituacao("9");
            this.dao.lock(notaSaidaEscrita);
            this.notaSaidaEscritaBO.save(notaSaidaEscrita);
            this.dao.flush();
        }
    }

    private void apagaVinculosMovimentosEstoquesNFS(NotaCliente notaCliente) {
        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            if (itemNotaCliente.getMovimentosEstoquesNFS() != null) {
                for (MovimentoEstoqueNFS movimentoNFS : itemNotaCliente.getMovimentosEstoquesNFS()) {
                    dao.delete(movimentoNFS);
                }
            }
        }
    }

    private void verificaSeFluxoCaixaFoiEncerrado(NotaCliente notaCliente, ParametroFinanceiro parametroFinanceiro) {
        if (notaCliente.getDtEmissao().isBefore(parametroFinanceiro.getDtEncerraFluxoCaixa()) || notaCliente.getDtEmissao().isEqual(parametroFinanceiro.getDtEncerraFluxoCaixa())) {
            throw new BusinessRuleException(getTranslation("FLUXO_CAIXA") + " " + getTranslation("JA_ENCERRADO"));
        }
    }

    private void verificaSeContasPagarFoiEncerrado(NotaCliente notaCliente) {
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(notaCliente.getEmpresa().getCdEmpresa());

        if (parametroFinanceiro.getDtEncerraContasPagar() == null) {
            throw new BusinessRuleException(getTranslation("PARAMETRO_FINANCEIRO_NAO_POSSUI_DATA_ENCERRAMENTO_CONTAS_RECEBER"));
        }

        if (notaCliente.getDtEmissao().isBefore(parametroFinanceiro.getDtEncerraContasPagar()) || notaCliente.getDtEmissao().isEqual(parametroFinanceiro.getDtEncerraContasPagar())) {
            throw new BusinessRuleException(getTranslation("CONTAS_A_PAGAR") + " " + getTranslation("JA_ENCERRADO"));
        }

        validadorDataVariacaoCambial.validateNotaCliente(notaCliente, true);
    }

    private void verificaSeContasReceberFoiEncerrado(NotaCliente notaCliente, ParametroFinanceiro parametroFinanceiro) {
        if (parametroFinanceiro.getDtEncerraContasReceber() == null) {
            throw new BusinessRuleException(getTranslation("PARAMETRO_FINANCEIRO_NAO_POSSUI_DATA_ENCERRAMENTO_CONTAS_RECEBER"));
        }
        if (notaCliente.getDtEmissao().isBefore(parametroFinanceiro.getDtEncerraContasReceber()) || notaCliente.getDtEmissao().isEqual(parametroFinanceiro.getDtEncerraContasReceber())) {
            throw new BusinessRuleException(getTranslation("CONTAS_A_RECEBER") + " " + getTranslation("JA_ENCERRADO"));
        }

        validadorDataVariacaoCambial.validateNotaCliente(notaCliente, true);
    }

    private void verificaSeEscritaFiscalFoiEncerrada(NotaCliente notaCliente) {
        ParametroEscritaFiscal parametroEscritaFiscal = parametroEscritaFiscalBO.get(notaCliente.getEmpresa());
        if (notaCliente.getDtEmissao().isBefore(parametroEscritaFiscal.getDtEncerramento()) || notaCliente.getDtEmissao().isEqual(parametroEscritaFiscal.getDtEncerramento())) {
            throw new BusinessRuleException(getTranslation("ESCRITA_FISCAL") + " " + getTranslation("JA_ENCERRADO"));
        }
    }

    private void verificaSeFaturamentoFoiEncerrado(NotaCliente notaCliente) {
        ParametroVenda parametroVenda = parametroVendaServer.get(notaCliente.getEmpresa());
        if (parametroVenda.getDtEncerramento() != null && (notaCliente.getDtEmissao().isBefore(parametroVenda.getDtEncerramento()) || notaCliente.getDtEmissao().isEqual(parametroVenda.getDtEncerramento()))) {
            throw new BusinessRuleException(getTranslation("FATURAMENTO") + " " + getTranslation("JA_ENCERRADO"));
        }
    }

}
