/*
 * Builds the stock-movement definition for consuming a warehouse item and records the result on
 * the item requisition, by overriding two members of the abstract almoxarifado requisition
 * service. getDefinition loads the item named by the DTO's current view and turns each line of its
 * reservation stock requisition into a balance to be consumed. atualizarItemRequisicaoMaterial
 * then links the first resulting stock requisition to the item and marks it ATENDIDO.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.enums.SituacaoItemRequisicaoMaterialAlmoxarifado;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.ConfiguracaoControleAlmoxarifado;
import com.belrifen.antara.materiais.compras.domain.ItemRequisicaoMaterial;
import com.belrifen.antara.materiais.compras.domain.RequisicaoEstoqueAlmoxarifadoDTO;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ConsumoAlmoxarifadoService extends AbstractRequisicaoEstoqueAlmoxarifadoService {

    @Resource
    protected PessoaBO pessoaBO;

    @Override
    public RequisicaoEstoqueAlmoxarifadoDefinition getDefinition(final ConfiguracaoControleAlmoxarifado configuracao,
                                                                 final RequisicaoEstoqueAlmoxarifadoDTO dto) {
        // Reads the view that the caller set on the DTO; the item is expected to have a
        // reservation stock requisition, whose lines are read below.
        final ItemRequisicaoMaterial itemRequisicaoMaterial = this.dao
                .load(ItemRequisicaoMaterial.class, dto.getControleAlmoxarifadoView().getIdItemRequisicaoMaterial());

        final RequisicaoEstoqueAlmoxarifadoDefinition definition = new RequisicaoEstoqueAlmoxarifadoDefinition();
        definition.setDtRequisicao(new LocalDate());
        definition.setEmpresa(configuracao.getEmpresa());
        definition.setEstruturaGerencial(itemRequisicaoMaterial.getRequisicaoMaterial().getEstruturaGerencial());
        definition.setUsuarioStamp(dto.getUsuarioStamp());
        definition.setOrdemServicoManutencao(itemRequisicaoMaterial.getOrdemServicoManut() != null ? itemRequisicaoMaterial.getOrdemServicoManut() : null);
        // The employee is resolved from the responsible user, not from the stamp user.
        final Pessoa funcionario = this.pessoaBO.getPrimeiraPessoaComUsuario(dto.getUsuarioResponsavel(), "U");
        definition.setFuncionario(funcionario);

        itemRequisicaoMaterial
                .getRequisicaoEstoqueReserva()
                .getItensRequisicoes()
                .stream().map(itemRequisicaoEstoque -> {
                    SaldoProdutoLocalDTO saldo = new SaldoProdutoLocalDTO();
                    saldo.setLocalizacaoEstoque(itemRequisicaoEstoque.getLocalizacaoEstoqueDestino());
                    saldo.setProduto(itemRequisicaoEstoque.getProduto());
                    saldo.setQtEstoque(itemRequisicaoEstoque.getQtRequisicao());
                    saldo.setQtEstoqueGer(itemRequisicaoEstoque.getQtRequisicaoGer());
                    if (itemRequisicaoEstoque.getChemicalBatchOrigem() != null) {
                        saldo.setChemicalBatches(new ArrayList<>());
                        saldo.getChemicalBatches().add(itemRequisicaoEstoque.getChemicalBatchDestino());
                    }
                    return saldo;
                }).forEach(definition::add);

        // Every location maps to the same operation, the one taken from the DTO.
        definition.setLocalizacaoToOperacaoMapper(localizacao -> dto.getOperacaoEstoque());
        return definition;
    }

    @Override
    public void atualizarItemRequisicaoMaterial(final RequisicaoEstoqueAlmoxarifadoDTO dto, final ItemRequisicaoMaterial itemRequisicaoMaterial, final List<RequisicaoEstoque> requisicoes) {
        // Only the first stock requisition produced is linked as the consumption; an empty list
        // makes get(0) throw IndexOutOfBoundsException.
        itemRequisicaoMaterial.setRequisicaoEstoqueConsumo(requisicoes.get(0));
        itemRequisicaoMaterial.setUsuarioConsumo(dto.getUsuarioResponsavel());
        itemRequisicaoMaterial.setDmSituacaoAlmoxarifado(SituacaoItemRequisicaoMaterialAlmoxarifado.ATENDIDO);
        itemRequisicaoMaterial.setUsuarioStamp(dto.getUsuarioStamp());
    }
}
