package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.documento.service.DocumentoService;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoBaixaPedido;
import com.belrifen.antara.enums.TipoTituloEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.financeiro.bo.EventoFinanceiroBO;
import com.belrifen.antara.financeiro.bo.HistoricoTituloDao;
import com.belrifen.antara.financeiro.comissao.service.MovimentoComissaoEfetivacaoNFeFacade;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.domain.HistoricoTitulo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.receber.TituloParcelaReceberEstornos;
import com.belrifen.antara.financeiro.receber.bo.InformacaoGerencialBO;
import com.belrifen.antara.financeiro.receber.bo.TituloReceberBO;
import com.belrifen.antara.financeiro.receber.domain.TipoOrigemTituloReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.escritafiscal.bo.NotaSaidaEscritaBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.EstoqueBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.bo.BeneficiamentoBO;
import com.belrifen.antara.venda.faturamento.NumeracaoTituloNotasClienteUpdater;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.antara.venda.faturamento.domain.SerieNotaFiscal;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaBO;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.romaneio.bo.ParametroRomaneioBO;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioNotaCliente;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;
import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

public class NotaClienteBO extends BOTemplate {

    @Resource
    private BeneficiamentoBO beneficiamentoBO;

    @Resource
    private OrigemPreLancamentoNotaClienteBuilder origemPreLancamentoNotaClienteBuilder;

    @Resource
    private EstoqueBO estoqueBO;

    @Resource
    private EventoFinanceiroBO eventoFinanceiroBO;

    @Resource
    private InformacaoGerencialBO informacaoGerencialBO;

    @Resource
    private SistemaOrigemPreLancamentoService sistemOrigemPreLancamentoService;

    @Resource
    private NotaSaidaEscritaBO notaSaidaEscritaBO;

    @Resource
    private OrigemPreLancamentoBO origemPreLancamentoBO;

    @Resource(name = "ParametroVendaBO")
    private ParametroVendaBO parametroVendaBO;

    @Resource
    private TituloReceberBO tituloReceberBO;

    @Resource(name = "parametroVendaService")
    private ParametroVendaServer parametroVendaServer;

    @Resource
    private SerieNotaFiscalBO serieNotaFiscalBO;

    @Resource
    private HistoricoTituloDao historicoTituloDAO;

    @Resource
    private ParametroRomaneioBO parametroRomaneioBO;

    @Resource
    private TituloParcelaReceberEstornos tituloParcelaRecEstornos;

    @Resource
    private DocumentoService documentoService;

    @Resource
    private ProcessadorDocumento processadorDocumento;

    @Resource
    private TituloReceberService tituloReceberService;

    @Resource
    private MovimentoComissaoEfetivacaoNFeFacade movimentoComissaoEfetivacaoNFeFacade;

    @Resource
    protected NumeracaoTituloNotasClienteUpdater numeracaoTituloNotasClienteUpdater;

    private void deleteTituloReceber(TituloNotaCliente tituloNotaClienteADeletar, NotaCliente notaCliente) {
        if (tituloNotaClienteADeletar != null && tituloNotaClienteADeletar.getTituloReceber() != null
                && notaCliente.getIdNotaCliente() != null) {
            boolean tituloNotaClienteAlterado = false;
            for (TituloNotaCliente tituloNotaCliente : notaCliente.getTitulosNotasClientes()) {
                if (tituloNotaClienteADeletar.getIdTituloNotaCliente() != null
                        && !tituloNotaClienteADeletar.getIdTituloNotaCliente().equals(tituloNotaCliente.getIdTituloNotaCliente())) {
                    tituloNotaClienteAlterado = true;
                }
            }

            if (tituloNotaClienteAlterado) {
                TituloReceber tituloReceber = this.dao.load(TituloReceber.class, tituloNotaClienteADeletar.getTituloReceber().getIdTituloReceber());
                this.tituloReceberBO.deletaHistoricoTitulo(tituloReceber);
                this.tituloParcelaRecEstornos.excluiTituloReceber(tituloReceber);
            }
        }
    }

    private void vinculaRomaneioNotaCliente(NotaCliente notaCliente, List<Romaneio> romaneios) {
        if (CollectionsUtil.isNotEmpty(romaneios)) {
            for (Romaneio romaneio : romaneios) {
                if (SimNao.SIM.equals(this.parametroVendaServer.get(notaCliente.getEmpresa()).getDmFaturamentoAlteraSituacaoRomaneio())) {
                    romaneio.setDmSituacao("3");
                }

                romaneio.addNotaCliente(notaCliente);
                dao.save(romaneio);

                for (RomaneioNotaCliente romaneioNotaCliente : romaneio.getRomaneiosNotasClientes()) {
                    dao.save(romaneioNotaCliente);
                }
            }

        }

    }

    private void saveTituloNotaClienteHistorico(NotaCliente notaCliente) {
        if (notaCliente.getTitulosNotasClientes() != null && notaCliente.getTitulosNotasClientes().size() > 0) {
            for (TituloNotaCliente tituloNotaCliente : notaCliente.getTitulosNotasClientes()) {
                dao.save(tituloNotaCliente.getTituloReceber());
                geraHistoricoTitulo(tituloNotaCliente.getTituloReceber());
            }
        }
    }


    private void deleteTituloFluxo(NotaCliente notaCliente, TituloNotaCliente tituloNotaClienteADeletar) {

        List<TituloPagar> titulosDeletar = null;
        List<ValorFluxo> fluxosDeletar = null;

        if (tituloNotaClienteADeletar != null) {
            titulosDeletar = this.getTitulosPagar(tituloNotaClienteADeletar.getTituloReceber());
            fluxosDeletar = this.getValoresFluxos(tituloNotaClienteADeletar.getTituloReceber());
        }

        if (notaCliente.getTitulosNotasClientes() != null && notaCliente.getTitulosNotasClientes().size() > 0) {
            for (TituloNotaCliente tituloNotaCliente : notaCliente.getTitulosNotasClientes()) {
                this.tituloReceberBO.deletaHistoricoTitulo(tituloNotaCliente.getTituloReceber());
                this.dao.deleteOrphansFirst(tituloNotaCliente.getTituloReceber());
            }
            this.dao.flush();
        }

        if (titulosDeletar != null) {
            for (TituloPagar tituloPagar : titulosDeletar) {
                this.dao.deleteOrphansFirst(tituloPagar);
            }
        }
        this.dao.flush();
        if (fluxosDeletar != null) {
            for (ValorFluxo valorFluxo : fluxosDeletar) {
                this.dao.deleteOrphansFirst(valorFluxo);
            }
        }

        this.dao.flush();
    }

    private void saveTituloReceber(NotaCliente notaCliente, TituloReceber tituloReceber, IndiceEconomico indiceEmpresa) {
        if (tituloReceber != null) {
            this.verificaTitulo(tituloReceber, notaCliente);
            tituloReceber.setDmTipoOrigem(TipoOrigemTituloReceber.NOTA);
            this.tituloReceberService.saveTituloReceber(notaCliente, tituloReceber);
        }
    }

    private void saveOrigemPreLancamento(NotaCliente notaCliente, Boolean alteraPreLancamento) {
        if (alteraPreLancamento) {
            OrigemPreLancamento origemPreLancamento = this.origemPreLancamentoNotaClienteBuilder.build(notaCliente);
            if (origemPreLancamento != null) {
                this.origemPreLancamentoBO.save(origemPreLancamento);
            }
            for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
                itemNotaCliente.setOrigemPreLancamento(origemPreLancamento);
            }
        }
    }

    private void validaTitulosZerados(NotaCliente notaCliente) {
        if (notaCliente.getTitulosNotasClientes() != null) {
            for (TituloNotaCliente tituloNotaCliente : notaCliente.getTitulosNotasClientes()) {
                for (TituloParcelaReceber tituloParcelaReceber : tituloNotaCliente.getTituloReceber().getTitulosParcelasReceber()) {
                    if (tituloParcelaReceber.getVlTitulo().equals(new Double(0))) {
                        throw new BusinessRuleException("TITULO_NAO_PODE_CONTER_PARCELAS_COM_VALOR_ZERADO", true);
                    }
                }
            }
        }
    }

    private void geraHistoricoTitulo(TituloReceber titulo) {
        EventoFinanceiro evento;
        for (TituloParcelaReceber parcelaBanco : titulo.getTitulosParcelasReceber()) {

            if (parcelaBanco.getEventoFinanceiro() != null) {
                evento = eventoFinanceiroBO.get(parcelaBanco.getEventoFinanceiro().getIdEventoFinanceiro());

                if (evento != null) {
                    parcelaBanco.setContaFluxo(evento.getContaFluxoDestino());
                }

            }

            this.saveHistoricoTitulo(parcelaBanco);

        }

    }

    private void saveHistoricoTitulo(TituloParcelaReceber parcela) {
        HistoricoTitulo historico = new HistoricoTitulo();
        historico.setDmTipoTitulo(TipoTituloEnum.RECEBER);
        historico.setTituloParcelaReceber(parcela);
        historico.setObsHistoricoTitulo("Nota Cliente - 458");
        historico.setPortador(parcela.getPortador());
        historico.setContaFluxo(parcela.getContaFluxo());
        historico.setUsuarioStamp(parcela.getUsuarioStamp());
        historico.setDtHistoricoTitulo(new LocalDate());

        this.historicoTituloDAO.saveHistoricoTitulo(historico);
    }

    private void verificaPedido(NotaCliente notaCliente, ItemPedido itemPedido) {
        for (ItemNotaCliente itemNota : notaCliente.getItensNotasClientes()) {
            for (MovimentoPedido movimento : itemNota.getMovimentosPedidos()) {
                if (movimento.getItemPedido().getIdItemPedido().equals(itemPedido.getIdItemPedido())) {
                    movimento.setItemPedido(itemPedido);
                }
            }
        }
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public NotaCliente saveNFe(NotaCliente notaCliente, String usuarioStamp, LocalDate dtEmissao, IndiceEconomico indiceEmpresa, Integer cdEmpresaLogada) throws AntaraException {
        verificaContabilidade(notaCliente);
        this.atualizarPessoaTransportadora(notaCliente);
        this.atualizaComplementoPessoa(notaCliente);
        ParametroVenda parametroVenda = this.parametroVendaBO.get(notaCliente.getEmpresa());

        GeradorObservacaoNotaClienteConformeItemPedido gerador = new GeradorObservacaoNotaClienteConformeItemPedido(parametroVenda.getAdicionaObservacaoItemPedido());
        gerador.updateObservacoes(notaCliente);
        this.numeraNFe(notaCliente);
        this.numeracaoTituloNotasClienteUpdater.updateNumeracaoTitulo(notaCliente, this.parametroVendaBO.get(notaCliente.getEmpresa()));
        notaCliente.setDtEmissao(dtEmissao);
        dao.evict(notaCliente);
        Documento documento = this.documentoService.getDocumentoFrom(notaCliente);

        estoqueBO.processaMovimento(notaCliente, notaCliente.getNrNotaFiscalCliente().toString(), "02", "N", documento);

        for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
            save(item.getMovimentosEstoquesNFS());
        }

        dao.flush();
        dao.save(notaCliente);
        dao.flush();
        this.processadorDocumento.processarGeracao(documento);
        return notaCliente;
    }

    private void verificaContabilidade(NotaCliente notaCliente) {
        String validaContabilidade = sistemOrigemPreLancamentoService.validaOrigemEfetivadaNotaCliente(notaCliente.getIdNotaCliente(), notaCliente.getIndiceEconomico());
        if (validaContabilidade != null && !"".equals(validaContabilidade)) {
            throw new BusinessRuleException(validaContabilidade, false);
        }
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void efetivaNFe(Integer idNotaCliente, String usuarioStamp, LocalDate dtEmissao, IndiceEconomico indiceEmpresa) {
        try {
            NotaCliente notaCliente = dao.load(NotaCliente.class, idNotaCliente);

            if (notaCliente.getPessoaTransportadora() != null && notaCliente.getPessoa().getCdPessoa().intValue() == notaCliente.getPessoaTransportadora().getCdPessoa().intValue()) {
                notaCliente.setPessoaTransportadora(notaCliente.getPessoa());
            }

            if (notaCliente.getPessoa().getComplementoPessoa() != null && notaCliente.getPessoa().getComplementoPessoa().getPessoa() != null) {
                if (notaCliente.getPessoa().getCdPessoa().intValue() == notaCliente.getPessoa().getComplementoPessoa().getPessoa().getCdPessoa().intValue()) {
                    notaCliente.getPessoa().getComplementoPessoa().setPessoa(notaCliente.getPessoa());
                }
            }

            atualizarPreLanctoContabil(notaCliente, indiceEmpresa);
            atualizarNumeracaoTitulo(notaCliente);
            this.notaSaidaEscritaBO.gerarEscrita(notaCliente);
            this.processaBeneficiamentos(notaCliente);

            informacaoGerencialBO.atualizaInformacoesGerenciaisFaturamento(notaCliente);

            this.dao.flush();

            this.movimentoComissaoEfetivacaoNFeFacade.movimentarComissao(notaCliente);
            this.dao.save(notaCliente);
            this.dao.flush();

        } catch (AntaraException antaraException) {
            antaraException.printStackTrace();
            throw antaraException;
        } catch (Exception exception) {
            exception.printStackTrace();
            throw new SystemException(exception);
        }
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public NotaCliente save(NotaCliente notaCliente, String usuarioStamp, LocalDate dtEmissao, IndiceEconomico indiceEmpresa, Integer cdEmpresaLogada) throws AntaraException {

        notaCliente = get(notaCliente.getIdNotaCliente());
        Documento documento = this.documentoService.getDocumentoFrom(notaCliente);
        this.atualizarPessoaTransportadora(notaCliente);
        this.atualizaComplementoPessoa(notaCliente);
        SerieNotaFiscal serieNotaFiscal = atribuiNumeroParaNota(notaCliente);
        atualizaSeqItens(notaCliente);
        atualizarPreLanctoContabil(notaCliente, indiceEmpresa);
        this.numeracaoTituloNotasClienteUpdater.updateNumeracaoTitulo(notaCliente, this.parametroVendaBO.get(notaCliente.getEmpresa()));
        atualizarNumeracaoTitulo(notaCliente);
        notaCliente.setDtEmissao(dtEmissao);
        dao.evict(notaCliente);

        ParametroRomaneio parametroRomaneio = this.parametroRomaneioBO.get(notaCliente.getEmpresa());
        if (TipoBaixaPedido.BAIXA_POR_NOTA_CLIENTE.equals(parametroRomaneio.getDmBaixaPedido())) {
            estoqueBO.processaMovimento(notaCliente, notaCliente.getNrNotaFiscalCliente().toString(), "02", "N", documento);
        }

        for (ItemNotaCliente item : notaCliente.getItensNotasClientes()) {
            save(item.getMovimentosEstoquesNFS());
        }
        dao.save(notaCliente);
        this.notaSaidaEscritaBO.gerarEscrita(notaCliente);
        dao.save(serieNotaFiscal);

        if (notaCliente.getBeneficiamentos() != null && notaCliente.getBeneficiamentos().size() > 0) {

            beneficiamentoBO.efetivaBeneficiamentoEmTerceiros(notaCliente.getBeneficiamentos());
        }

        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            if (itemNotaCliente.getMovimentosBeneficiamentosRetorno() != null && itemNotaCliente.getMovimentosBeneficiamentosRetorno().size() > 0) {
                beneficiamentoBO.retornaBeneficiamentosDeTerceiros(this.dao, itemNotaCliente.getMovimentosBeneficiamentosRetorno());
            }

        }

        informacaoGerencialBO.atualizaInformacoesGerenciaisFaturamento(notaCliente);
        this.dao.flush();
        this.dao.save(notaCliente);
        this.dao.flush();
        this.movimentoComissaoEfetivacaoNFeFacade.movimentarComissao(notaCliente);

        this.processadorDocumento.processarGeracao(documento);

        return notaCliente;
    }

    private void atualizaSeqItens(NotaCliente notaCliente) {
        Collections.sort(notaCliente.getItensNotasClientes(), new Comparator<ItemNotaCliente>() {

            @Override
            public int compare(ItemNotaCliente o1, ItemNotaCliente o2) {
                ItemNotaCliente itemA = o1;
                ItemNotaCliente itemB = o2;


                return itemA.getSqItemNotaCliente().compareTo(itemB.getSqItemNotaCliente());
            }
        });

        int seq = 0;
        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {

            seq++;
            itemNotaCliente.setSqItemNotaCliente(seq);

        }
    }

    public void processaBeneficiamentos(NotaCliente notaCliente) {
        if (notaCliente.getBeneficiamentos() != null && notaCliente.getBeneficiamentos().size() > 0) {
            beneficiamentoBO.efetivaBeneficiamentoEmTerceiros(notaCliente.getBeneficiamentos());
        }

        for (ItemNotaCliente itemNotaCliente : notaCliente.getItensNotasClientes()) {
            if (itemNotaCliente.getMovimentosBeneficiamentosRetorno() != null && itemNotaCliente.getMovimentosBeneficiamentosRetorno().size() > 0) {
                beneficiamentoBO.retornaBeneficiamentosDeTerceiros(this.dao, itemNotaCliente.getMovimentosBeneficiamentosRetorno());
            }

        }
    }

    public void numeraNotaCliente(NotaCliente notaCliente) {

        SerieNotaFiscal serieNotaFiscal = notaCliente.getSerieNotaFiscal();
        Integer numero = serieNotaFiscal.getNrProximoNumero();
        notaCliente.setDmSituacao("1");

        if (notaCliente.getNrNotaFiscalCliente() == null) {
            serieNotaFiscal.setNrProximoNumero(new Integer(numero + 1));
            notaCliente.setNrNotaFiscalCliente(numero);
        }

        dao.save(serieNotaFiscal);
    }

    public void numeraNFe(NotaCliente notaCliente) throws BusinessRuleException {

        SerieNotaFiscal serieNotaFiscal = notaCliente.getSerieNotaFiscal();
        notaCliente.setDmSituacao("1");

        if (notaCliente.naoPossuiNrNotaFiscalCliente()) {
            notaCliente.setNrNotaFiscalCliente(serieNotaFiscalBO.getNumeracaoDisponivel(serieNotaFiscal));
        }
        dao.save(serieNotaFiscal);
    }

    private SerieNotaFiscal atribuiNumeroParaNota(NotaCliente notaCliente) {
        SerieNotaFiscal serieNotaFiscal = notaCliente.getSerieNotaFiscal();
        Integer numero = serieNotaFiscal.getNrProximoNumero();
        notaCliente.setDmSituacao("1");

        if (notaCliente.getNrNotaFiscalCliente() == null) {
            serieNotaFiscal.setNrProximoNumero(new Integer(numero + 1));
            notaCliente.setNrNotaFiscalCliente(numero);
        }

        return serieNotaFiscal;
    }

    private void atualizaComplementoPessoa(NotaCliente notaCliente) {
        if (notaCliente.getPessoa().getComplementoPessoa() != null && notaCliente.getPessoa().getComplementoPessoa().getPessoa() != null) {
            if (notaCliente.getPessoa().getCdPessoa().intValue() == notaCliente.getPessoa().getComplementoPessoa().getPessoa().getCdPessoa().intValue()) {
                notaCliente.getPessoa().getComplementoPessoa().setPessoa(notaCliente.getPessoa());
            }
        }
    }

    private void atualizarPessoaTransportadora(NotaCliente notaCliente) {
        if (notaCliente.getPessoaTransportadora() != null && notaCliente.getPessoa().getCdPessoa().intValue() == notaCliente.getPessoaTransportadora().getCdPessoa().intValue()) {
            notaCliente.setPessoaTransportadora(notaCliente.getPessoa());
        }
    }

}
