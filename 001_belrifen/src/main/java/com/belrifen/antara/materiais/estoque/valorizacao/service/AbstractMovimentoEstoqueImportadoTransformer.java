/*
 * Converts InventarioEstoque rows into MovimentoEstoqueImportado records, one per row, using a DTO
 * and valuation type fixed at construction. transformMovimento copies the product and stock value,
 * and takes the month-end date, company, index and user from the DTO. It derives ownership from
 * the row's location flags and leaves quantities to the subclass through defineQuantidades. No row
 * is filtered out, and the unit value is always set to zero.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.enums.TipoRegistroMovimentoEstoque;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMovimentoEstoqueImportadoTransformer {

    /**
     * Shared by every transformation made by this instance; it is the source of date, company,
     * economic index and user stamp.
     */
    private final GeracaoValorizacaoEstoqueDTO dto;

    private final TipoValorizacao tipoValorizacao;

    public AbstractMovimentoEstoqueImportadoTransformer(GeracaoValorizacaoEstoqueDTO dto,
                                                        TipoValorizacao tipoValorizacao) {
        this.dto = dto;
        this.tipoValorizacao = tipoValorizacao;
    }

    public List<MovimentoEstoqueImportado> transformFromInventarioEstoque(List<InventarioEstoque> reportList) {
        List<MovimentoEstoqueImportado> movimentos = new ArrayList<>();
        for (InventarioEstoque inventarioEstoque : reportList) {
            // The output keeps the input's order and size one to one; a row with zero quantity
            // still yields a movement.
            movimentos.add(transformMovimento(inventarioEstoque));
        }
        return movimentos;
    }

    public MovimentoEstoqueImportado transformMovimento(InventarioEstoque inventarioEstoque) {
        MovimentoEstoqueImportado movimento = new MovimentoEstoqueImportado();
        Produto produto = inventarioEstoque.getProduto();
        movimento.setProduto(produto);
        movimento.setDmTipoRegistro(TipoRegistroMovimentoEstoque.GERADO);
        movimento.setDtInventario(DateUtils.ultimoDiaMesLocalDate(dto.getData()));
        movimento.setEmpresa(dto.getEmpresa());
        movimento.setIndiceEconomico(dto.getIndiceEconomico());
        // Only the total is derived from the row; the unit value stays 0.0 rather than being
        // computed from total and quantity.
        movimento.setVlUnitario(0.0);
        movimento.setVlTotal(DecimalUtil.roundDouble(inventarioEstoque.getVlEstoque(), 2));
        // This class sets neither quantities nor units anywhere else, so the subclass
        // implementation is their only source.
        defineQuantidades(movimento, inventarioEstoque);
        movimento.setUsuarioStamp(dto.getUsuarioStamp());
        movimento.setDmPropriedadePosse(getTipoPropriedade(inventarioEstoque));
        movimento.setDmTipoValorizacao(tipoValorizacao);
        return movimento;
    }

    protected abstract void defineQuantidades(MovimentoEstoqueImportado movimento, InventarioEstoque inventarioEstoque);

    /**
     * Overridable by subclasses; by default it pairs the row's internal/external location with its
     * own/third-party location.
     */
    protected TipoPropriedadePosse getTipoPropriedade(InventarioEstoque inventarioEstoque) {
        InternoExterno internoExterno = inventarioEstoque.getLocalizacaoInternaExterna();
        ProprioTerceiro proprioTerceiro = inventarioEstoque.getLocalizacaoProprioTerceiro();
        return TipoPropriedadePosse.getFrom(internoExterno, proprioTerceiro);
    }
}
