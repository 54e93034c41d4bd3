/*
 * Concrete steps for registering a desclassificação of an OrdemProducao, filling the hooks
 * declared by AbstractDesclassificacaoOpService. Saving marks the record NORMAL, persists it,
 * builds rastreabilidade when batches exist and checks pedido tolerance. Stock moves are built by
 * MovimentoBuilderFactory builders, run by MovimentoEstoqueBuilderCommand and posted by
 * MovimentoEstoqueService, each stamped with one shared Documento. The OP's desclassified totals,
 * situação and closing date are changed on the in-memory OrdemProducao, and e-mails go out on
 * total desclassificações and when the tolerance validator reports the limit passed.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.industrial.engenharia.bo.ArtigoCompensacaoBO;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacao;
import com.belrifen.antara.industrial.engenharia.domain.ArtigoCompensacaoFilter;
import com.belrifen.antara.industrial.ordemproducao.dao.DesclassificacaoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.bo.RastreabilidadeService;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.builder.MovimentoBuilderRegularizacaoDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoquefuturo.adapters.EstoqueFuturoCoProdutoDesclassificacaoOP;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.template.FechamentoOPTemplate;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class DesclassificacaoOpServiceImpl extends AbstractDesclassificacaoOpService
{
    private MovimentoBuilderFactory movimentoBuilderFactory;
    private MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;
    private MovimentoEstoqueService movimentoEstoqueService;
    private EncerramentoOPDAO encerramentoOPDAO;
    private DesclassificacaoOPDAO desclassificacaoDao;
    private RastreabilidadeService<DesclassificacaoOP> rastreabilidadeService;

    @Resource(name = "ProgramacaoProducaoBO")
    protected ProgramacaoProducaoBO programacaoProducaoBO;

    @Resource(name = "validadorToleranciaDesclassificacaoImpl")
    protected ValidadorToleranciaDesclassificacaoImpl validadorToleranciaDesclassificacao;

    @Resource(name = "Email")
    private Email email;

    @Resource(name = "ArtigoCompensacaoBO")
    protected ArtigoCompensacaoBO artigoCompensacaoBO;

    @Resource(name = "fechamentoOPTemplateImpl")
    FechamentoOPTemplate fechamentoOPTemplate;

    public void setMovimentoBuilderFactory(MovimentoBuilderFactory movimentoBuilderFactory)
    {
        this.movimentoBuilderFactory = movimentoBuilderFactory;
    }

    public void setMovimentoEstoqueBuilderCommand(MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand)
    {
        this.movimentoEstoqueBuilderCommand = movimentoEstoqueBuilderCommand;
    }

    public void setMovimentoEstoqueService(MovimentoEstoqueService movimentoEstoqueService)
    {
        this.movimentoEstoqueService = movimentoEstoqueService;
    }

    public void setEncerramentoOPDAO(EncerramentoOPDAO encerramentoOPDAO)
    {
        this.encerramentoOPDAO = encerramentoOPDAO;
    }

    public void setDesclassificacaoDao(DesclassificacaoOPDAO desclassificacaoDao)
    {
        this.desclassificacaoDao = desclassificacaoDao;
    }

    public void setRastreabilidadeService(RastreabilidadeService<DesclassificacaoOP> rastreabilidadeService)
    {
        this.rastreabilidadeService = rastreabilidadeService;
    }


    @Override
    protected void salvarDesclassificacao(DesclassificacaoOP desclassificacaoOP)
    {
        // Set before saving so the persisted record carries the NORMAL situação.
        desclassificacaoOP.setDmSituacao(NormalCancelado.NORMAL);
        desclassificacaoDao.saveDesclassificacao(desclassificacaoOP);
        // Runs after the save, then the pedido tolerance check runs last.
        criarRastreabilidade(desclassificacaoOP);
        toleranciaPedidoBO.verificaToleranciaPedido(desclassificacaoOP);
    }

    private void criarRastreabilidade(DesclassificacaoOP desclassificacaoOP)
    {
        if (desclassificacaoOP.possuiBatch())
        {
            rastreabilidadeService.createRastreabilidadeTo(desclassificacaoOP);
        }
    }

    @Override
    protected void atualizaQtDesclassificadoOP(DesclassificacaoOP desclassificacaoOP)
    {
        OrdemProducao op = desclassificacaoOP.getOrdemProducao();
        // Adds this desclassificação's quantity to the OP's running total; 3 is passed to both
        // somar calls, in different argument positions for the two overloads.
        op.setQtDesclassificada(DecimalUtil.somar(op.getQtDesclassificada(), desclassificacaoOP.getQtDesclassificado(), 3));
        // The gerencial quantity is computed from the items by calcularQtDesclassificacaoGerOP and
        // accumulated separately from the plain quantity.
        Double qtGerDesclassificacaoItens = calculadorQuantidadesOP.calcularQtDesclassificacaoGerOP(desclassificacaoOP);
        op.setQtDesclassificadaGer(DecimalUtil.somar(3, op.getQtDesclassificadaGer(), qtGerDesclassificacaoItens));
    }

    @Override
    protected void atualizarDmSituacaoOP(DesclassificacaoOP desclassificacaoOP)
    {

        // Partial desclassificações leave the OP situação untouched and send no closing e-mail.
        if (desclassificacaoOP.isDesclassificacaoTotal())
        {
            OrdemProducao op = desclassificacaoOP.getOrdemProducao();
            // An OP that already has an encerramento becomes ENCERRADA; one with none becomes
            // DESCLASSIFICADA.
            if (existeClassificacoes(desclassificacaoOP))
            {
                op.setDmSituacao(SituacaoOrdemProducao.ENCERRADA.getValue());
            }
            else
            {
                op.setDmSituacao(SituacaoOrdemProducao.DESCLASSIFICADA.getValue());
            }
            // Sent in both branches, once per total desclassificação.
            fechamentoOPTemplate.enviaEmail(desclassificacaoOP);
        }
    }

    @Override
    protected void movimentarEstoque(DesclassificacaoOP desclassificacaoOP)
    {
        // One Documento is fetched and attached to every movement created below.
        Documento documento = documentoService.getDocumentoFrom(desclassificacaoOP);
        // The regularização movement, when required, is posted before the OP saída and the item
        // movements.
        if (desclassificacaoOP.deveGerarMovimentoRegularizacao())
        {
            executarMovimentoRegularizacao(desclassificacaoOP, documento);
        }
        // The saída is posted before the per-item movements, and its number becomes the
        // desclassificação's nrMovimento.
        executarMovimentoSaidaOP(documento, desclassificacaoOP);
        executarMovimentosDesclassificacoes(documento, desclassificacaoOP);
        // Flushes inside the hook so the posted movements are written before control returns.
        dao.flush();
    }

    private void executarMovimentoRegularizacao(DesclassificacaoOP desclassificacaoOP, Documento documento)
    {
        // Built, stamped with the Documento and posted, then kept on the desclassificação as its
        // regularização movement.
        MovimentoBuilderRegularizacaoDesclassificacaoOP builder = movimentoBuilderFactory.createRegularizacaoDesclassificacaoOPBuilder(desclassificacaoOP);
        final MovimentoEstoque movimentoRegularizacao = movimentoEstoqueBuilderCommand.execute(builder);
        movimentoRegularizacao.setDocumento(documento);
        movimentoEstoqueService.executarMovimentoNormal(movimentoRegularizacao);
        desclassificacaoOP.setMovimentoRegularizacaoOP(movimentoRegularizacao);
    }

    private void executarMovimentosDesclassificacoes(Documento documento, DesclassificacaoOP desclassificacaoOP)
    {
        // Each item gets its own built movement, posted with the shared Documento and stored back
        // on that item.
        for (final ItemDesclassificacaoOP itemDesclassificacaoOP : desclassificacaoOP.getItensDesclassificacoesOP())
        {
            MovimentoEstoqueBuilder builderItem = movimentoBuilderFactory.createItemDesclassificacaoOPBuilder(itemDesclassificacaoOP);
            final MovimentoEstoque movimentoEntradaOP = movimentoEstoqueBuilderCommand.execute(builderItem);
            movimentoEntradaOP.setDocumento(documento);
            movimentoEstoqueService.executarMovimentoNormal(movimentoEntradaOP);
            itemDesclassificacaoOP.setMovimentoEstoque(movimentoEntradaOP);
        }
    }

    private void executarMovimentoSaidaOP(Documento documento, DesclassificacaoOP desclassificacaoOP)
    {
        MovimentoBuilderDesclassificacaoOP builder = movimentoBuilderFactory.createDesclassificacaoOPBuilder(desclassificacaoOP);
        final MovimentoEstoque movimentoSaidaOP = movimentoEstoqueBuilderCommand.execute(builder);
        movimentoSaidaOP.setDocumento(documento);
        movimentoEstoqueService.executarMovimentoNormal(movimentoSaidaOP);
        desclassificacaoOP.setMovimentoEstoque(movimentoSaidaOP);
        // nrMovimento is copied from the saída movement's nrDocumento, not generated here.
        desclassificacaoOP.setNrMovimento(movimentoSaidaOP.getNrDocumento());
    }

    /**
     * Despite its name, returns whether an encerramento exists for the OP, as reported by
     * EncerramentoOPDAO.
     */
    private boolean existeClassificacoes(DesclassificacaoOP desclassificacaoOP)
    {
        return encerramentoOPDAO.existeEncerramentoOP(desclassificacaoOP.getOrdemProducao());
    }

    @Override
    protected void notificarToleranciaDesclassicacao(DesclassificacaoOP desclassificacaoOP)
    {
        // Reloaded by id so the tolerance check and the e-mail use the stored order's values.
        OrdemProducao ordemProducao = dao.load(OrdemProducao.class, desclassificacaoOP.getOrdemProducao().getIdOrdemProducao());
        // Nothing is built or sent unless the validator reports the tolerance passed.
        if (validadorToleranciaDesclassificacao.toleranciaDesclassificacaoFoiUltrapassada(ordemProducao))
        {

            StringBuffer corpoTexto = new StringBuffer();
            // Stays null and is passed as is to enviaMail.
            String mailCliente = null;
            String txTituloMail = DefaultMessages.get("DESCLASSIFICACAO") + ": " + DefaultMessages.get("TOLERANCIA") + " - " + DefaultMessages.get("ORDEM_PRODUCAO");

            corpoTexto.append(DefaultMessages.get("ORDEM_PRODUCAO") + ": " + ordemProducao.toFormatedString() + "<br>");
            corpoTexto.append(DefaultMessages.get("CLIENTE") + ": " + ordemProducao.getCliente().getNmFantasia() + "<br>");
            corpoTexto.append(DefaultMessages.get("ARTIGO") + ": " + ordemProducao.getArtigo().getNmDetalheCaracteristica() + "<br>");
            corpoTexto.append(DefaultMessages.get("QUANTIDADE") + ": " + ordemProducao.getQtGerencial() + " " + ordemProducao.getUnidadeMedidaGer().getCdUnidadeMedida() + "<br>");
            // Shows the percentage from possuiToleranciaDesclassificacao, which is 0.0 when no
            // active "P" compensation is found.
            corpoTexto.append(DefaultMessages.get("TOLERANCIA") + ": " + possuiToleranciaDesclassificacao(ordemProducao) + "<br>");

            corpoTexto.append(DefaultMessages.get("TOTAL") + " " + DefaultMessages.get("DESCLASSIFICADA") + ": " + validadorToleranciaDesclassificacao.calculaQtTotalDesclassificada(ordemProducao)
                    + " " + ordemProducao.getUnidadeMedidaGer().getCdUnidadeMedida() + "<br><br><br>");

            // One block per item, each repeating the OP, date, artigo and cor before the item's
            // gerencial quantity.
            for (ItemDesclassificacaoOP itemDesclassificacaoOP : desclassificacaoOP.getItensDesclassificacoesOP())
            {
                corpoTexto.append(DefaultMessages.get("ORDEM_PRODUCAO") + ": " + ordemProducao.toFormatedString() + "<br>");
                corpoTexto.append(DefaultMessages.get("DATA_DESCLASSIFICACAO") + ": " + DateTimeFormat.shortDate().print(desclassificacaoOP.getDtDesclassificacao()) + "<br>");
                corpoTexto.append(DefaultMessages.get("ARTIGO") + ": " + ordemProducao.getArtigo().getNmDetalheCaracteristica() + "<br>");
                corpoTexto.append(DefaultMessages.get("COR") + ": " + ordemProducao.getCor().getNmDetalheCaracteristica() + "<br>");
                corpoTexto.append(DefaultMessages.get("DESCLASSIFICACAO") + ": " + itemDesclassificacaoOP.getQuantidadeGerencial() + "<br><br>");
            }

            // The subject gets today's date appended as day, month and four-digit year with no
            // separators.
            email.enviaMail(ordemProducao.getEmpresa(), null, TipoMailEnum.A026_TOLERANCIA_DESCLASSIFICACAO_OP, corpoTexto.toString(), null, txTituloMail + " - "
                    + DateTimeFormat.forPattern("ddMMyyyy").print(new LocalDate()), mailCliente, new Boolean(true));
        }
    }

    /**
     * Returns the desclassificação percentage from the artigo compensation, not a yes/no answer as
     * the name suggests.
     */
    private Double possuiToleranciaDesclassificacao(OrdemProducao ordemProducao)
    {
        // The filter is built with "A" and "P" for the artigo and cliente of the OP.
        ArtigoCompensacaoFilter artigoCompensacaoFilter = new ArtigoCompensacaoFilter(ordemProducao.getArtigo(), ordemProducao.getCliente(), "A", "P");
        ArtigoCompensacao artigoCompensacao = artigoCompensacaoBO.findArtigoCompesacao(artigoCompensacaoFilter);

        Double percentual = 0.0;

        // Both codes are checked again on the result; a missing compensation, or one with any
        // other codes, leaves 0.0.
        if (artigoCompensacao != null && "P".equals(artigoCompensacao.getDmFatorAjuste()) && "A".equals(artigoCompensacao.getDmSituacao()))
        {
            // Returned as read from the compensation, so it can be null if the getter yields null.
            percentual = artigoCompensacao.getPeDesclassificacao();
        }

        return percentual;
    }

    @Override
    protected void processarDocumento(DesclassificacaoOP desclassificacaoOP)
    {
        // Delegates document generation to processadorDocumento.
        processadorDocumento.processarGeracao(desclassificacaoOP);
    }

    @Override
    protected void processaEstoqueFuturo(DesclassificacaoOP desclassificacaoOP)
    {
        // Builds an efetivação for co-products from this desclassificação and hands it to the
        // future-stock facade.
        estoqueFuturoCoProdutosOpFacade.executeEstoqueFuturoCoProduto(EstoqueFuturoCoProdutoDesclassificacaoOP.createEfetivacao().paraDesclassificacaoOP(desclassificacaoOP));
    }

    @Override
    protected void desprogramarOrdemProducao(DesclassificacaoOP desclassificacaoOP)
    {
        OrdemProducao ordemProducao = desclassificacaoOP.getOrdemProducao();
        // Reads the situação the OrdemProducao currently holds in memory; a call before
        // atualizarDmSituacaoOP would see the old situação.
        if ((ordemProducao.isDesclassificada() || ordemProducao.isEncerrada()) && ordemProducao.isProgramada())
        {
            // Only programações from sequence 1 that have no dtRealizada are passed on to be
            // desprogramadas.
            List<OpProgramacao> programacoesFromSequenceWithoutDtRealizada = ordemProducao.getProgramacoesFromSequenceWithoutDtRealizada(1);
            programacaoProducaoBO.desprogramaOpProgramacao(ordemProducao.getIdOrdemProducao(), programacoesFromSequenceWithoutDtRealizada);
        }
    }

    @Override
    protected void atualizarDataEncerramentoOP(DesclassificacaoOP desclassificacaoOP)
    {
        // Only total desclassificações set a closing date on the OP.
        if (desclassificacaoOP.isDesclassificacaoTotal())
        {
            // Uses the last encerramento date when there is one; otherwise it falls back to the
            // desclassificação date.
            LocalDate dataEncerramento = encerramentoOPDAO.getDataUltimoEncerramento(desclassificacaoOP.getOrdemProducao().getIdOrdemProducao());
            if (dataEncerramento == null)
            {
                dataEncerramento = desclassificacaoOP.getDtDesclassificacao();
            }
            desclassificacaoOP.getOrdemProducao().setDtEncerramento(dataEncerramento);
        }
    }

    @Override
    protected void enviaEmailRelatorioDesclassificacao(DesclassificacaoOP desclassificacaoOP)
    {
        // Generating and sending the report is delegated entirely to
        // enviaEmailDesclassificacaoOPService.
        enviaEmailDesclassificacaoOPService.geraEnviaRelatorioDesclassificacaoOP(desclassificacaoOP);
    }

}
