/*
 * Single entry point for the warehouse-control actions, each delegated to the service that
 * implements it: consumption, attendance, quotation request, transfer and attendance cancellation.
 * It also offers balance and list queries and two direct edits of an item requisition. Batch
 * consumption and transfer first check that the responsible user may act on the management
 * structure of every selected view. They then run the service once per view, reusing one DTO by
 * setting its current view before each call. The direct edits load the item by id, change it and
 * save it through the DAO manager.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.contabil.contabilidade.service.EstruturaGerencialPorUsuarioService;
import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.dao.ControleAlmoxarifadoDAO;
import com.belrifen.antara.materiais.compras.domain.ControleAlmoxarifadoSaldoLocalizacaoView;
import com.belrifen.antara.materiais.compras.domain.ControleAlmoxarifadoView;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.materiais.compras.domain.RequisicaoEstoqueAlmoxarifadoDTO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ControleAlmoxarifadoFacade {

    @Resource
    protected AtendimentoAlmoxarifadoService atendimentoAlmoxarifadoService;

    @Resource
    protected CancelamentoAtendimentoAlmoxarifadoServiceImpl cancelamentoAtendimentoAlmoxarifadoService;

    @Resource
    protected ConsumoAlmoxarifadoService consumoAlmoxarifadoService;

    @Resource
    protected EstruturaGerencialPorUsuarioService estruturaGerencialPorUsuarioService;

    @Resource
    protected CotacaoAlmoxarifadoService cotacaoAlmoxarifadoService;

    @Resource
    protected TransferenciaAlmoxarifadoService transferenciaAlmoxarifadoService;

    @Resource
    protected ControleAlmoxarifadoDAO controleAlmoxarifadoDAO;

    @Resource
    protected EmpresaBO empresaBO;

    @Resource
    protected DaoManager dao;

    @AntaraTransactional
    public void consumir(final List<ControleAlmoxarifadoView> views, final RequisicaoEstoqueAlmoxarifadoDTO dto) {
        validaEstruturaGerencialDTO(dto, views);
        // The DTO is shared across iterations, so the service reads whichever view was set just
        // before its call; the check above runs once, before any view is processed, so one
        // forbidden view blocks the whole batch.
        views.forEach(view -> {
            dto.setControleAlmoxarifadoView(view);
            this.consumoAlmoxarifadoService.executar(dto);
        });
    }

    private void validaEstruturaGerencialDTO(RequisicaoEstoqueAlmoxarifadoDTO dto,
            List<ControleAlmoxarifadoView> views) {
        // The company comes from the first view only and is used for all of them; an empty list
        // makes get(0) throw IndexOutOfBoundsException.
        final Empresa empresa = empresaBO.get(views.get(0).getCdEmpresa());
        final List<Integer> estruturasPermitidas =
                estruturaGerencialPorUsuarioService.getListaEstruturasGerenciaisValidasParaUsuario(
                        dto.getUsuarioResponsavel(), empresa);
        // Keeps the views whose management structure id is not among the user's allowed ids; with
        // allowed ids [10, 20] and views on 10 and 30, only the view on 30 remains.
        final List<ControleAlmoxarifadoView> viewsComEstruturaFaltando = views.stream()
                .filter(view -> !estruturasPermitidas.contains(view.getIdEstruturaGerencial()))
                .collect(Collectors.toList());
        if (!viewsComEstruturaFaltando.isEmpty()) {
            // The missing structures are joined one per line with ",\n" and passed into the error
            // message.
            final String cdsEstruturasFaltando = viewsComEstruturaFaltando.stream()
                    .map(ControleAlmoxarifadoView::getEstruturaGerencialFormatted)
                    .collect(Collectors.joining(",\n"));
            throw new BusinessRuleException(
                    I18nMessage.create().concatI18n("USUARIO_SEM_PERMISSAO_PARA_ESTAS_ESTRUTURAS_GERENCIAIS_X")
                            .with(cdsEstruturasFaltando).end());
        }
    }

    /**
     * A single attendance request gets no structure check here and goes straight to the service.
     */
    @AntaraTransactional
    public void atender(final RequisicaoEstoqueAlmoxarifadoDTO dto) {
        this.atendimentoAlmoxarifadoService.executar(dto);
    }

    @AntaraTransactional
    public void requisitarCotacao(List<ControleAlmoxarifadoView> views, RequisicaoEstoqueAlmoxarifadoDTO dto) {
        this.cotacaoAlmoxarifadoService.requisitarCotacao(views, dto);
    }

    @AntaraTransactional
    public void transferir(final List<ControleAlmoxarifadoView> views, final RequisicaoEstoqueAlmoxarifadoDTO dto) {
        validaEstruturaGerencialDTO(dto, views);
        views.forEach(view -> {
            dto.setControleAlmoxarifadoView(view);
            this.transferenciaAlmoxarifadoService.executar(dto);
        });
    }

    @AntaraTransactional
    public void cancelarAtendimento(final ControleAlmoxarifadoView view) {
        this.cancelamentoAtendimentoAlmoxarifadoService.cancelarAtendimento(view);
    }

    @AntaraTransactional
    public List<ControleAlmoxarifadoSaldoLocalizacaoView> querySaldos(final ControleAlmoxarifadoView view) {
        // Balances by batch are queried for this one view, wrapped in a one-element list.
        return this.controleAlmoxarifadoDAO.querySaldosPorBatch(view.getCdEmpresa(), Arrays.asList(view));
    }

    public List<ControleAlmoxarifadoView> query(final Integer cdEmpresa) {
        return this.controleAlmoxarifadoDAO.getResult(cdEmpresa);
    }

    public UsuarioAntara getResponsavelRequisicao(final List<Integer> idsItensRequisicoesMateriaisItens) {
        // Returns the DAO's first responsible user for the requisitions behind the given item ids.
        return this.controleAlmoxarifadoDAO.getFirstResponsavelRequisicao(idsItensRequisicoesMateriaisItens);
    }

    @AntaraTransactional
    public void cancelarItemRequisicaoEmAberto(final Integer idItemRequisicaoMaterial) {
        final ItemRequisicaoMaterial itemRequisicaoMaterial = this.dao
                .load(ItemRequisicaoMaterial.class, idItemRequisicaoMaterial);
        // Cancelling sets both status fields: the general one to "C" and the warehouse one to
        // CANCELADO.
        itemRequisicaoMaterial.setDmSituacao("C");
        itemRequisicaoMaterial.setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado.CANCELADO);
        this.dao.save(itemRequisicaoMaterial);
    }

    @AntaraTransactional
    public void alterarProduto(final Integer idItemRequisicaoMaterial, final Produto produto) {
        final ItemRequisicaoMaterial itemRequisicaoMaterial = this.dao
                .load(ItemRequisicaoMaterial.class, idItemRequisicaoMaterial);
        itemRequisicaoMaterial.setProduto(produto);
        // The product name is copied onto the item too, so the name matches the new product.
        itemRequisicaoMaterial.setNmProduto(produto.getNmProduto());
        this.dao.save(itemRequisicaoMaterial);
    }
}
