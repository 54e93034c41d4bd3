package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteIdx;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

/**
 * Builder do movimento de estoque da nota de Entrada {@link LoteExpediente}.
 *
 */
public class MovimentoBuilderExpediente extends MovimentoBuilderSaidaTransformacao {

    /**
     * Entry movement for an expedition lot; the values come from the lot's per-index data instead
     * of the defaults of the parent class.
     */
    private final LoteExpediente loteExpediente;

    public MovimentoBuilderExpediente(final LoteExpediente loteExpediente) {
        this.loteExpediente = loteExpediente;
    }


    @Override
    public void buildMovimentoEstoque() {

        //Pega o movimento estoque
        MovimentoEstoque movimentoEstoque = getResult();

        //seta os atributos principais do movimentoEstoque a partir do lote expediente (filho)
        movimentoEstoque.setDtMovimento(loteExpediente.getExpediente().getDtExpediente());
        movimentoEstoque.setLocalizacaoEstoque(loteExpediente.getLocalizacaoEstoque());
        movimentoEstoque.setOperacaoEstoque(loteExpediente.getOperacaoEstoque());
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.EXPEDIENTE.getValue()); //Expediente
        movimentoEstoque.setQtMovimento(loteExpediente.getQtPrincipal());
        movimentoEstoque.setQtMovimentoGer(loteExpediente.getQtGerencial());
        movimentoEstoque.setUsuarioStamp(loteExpediente.getUsuarioStamp());
        // Company follows the lot's stock location, so a null location fails here and one line
        // above.
        movimentoEstoque.setEmpresa(loteExpediente.getLocalizacaoEstoque().getEmpresa());
        movimentoEstoque.setDmMovimento(EntradaSaida.ENTRADA.getValue());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDtProcessamento(new LocalDate());
        movimentoEstoque.setProduto(loteExpediente.getBatch().getProduto());
        movimentoEstoque.setBatch(loteExpediente.getBatch());
        movimentoEstoque.setOperacaoEstoque(loteExpediente.getOperacaoEstoque());
        movimentoEstoque.setDmAtualizaQtde(loteExpediente.getOperacaoEstoque().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(loteExpediente.getOperacaoEstoque().getDmAtualizaValor());
        movimentoEstoque.setDmTipoMovimento(loteExpediente.getOperacaoEstoque().getDmTipoMovimento());
        // The document number is the lot's formatted text, not a numeric document id.
        movimentoEstoque.setNrDocumento(loteExpediente.toFormatedString()); //pega nr do lote expediente

    }

    /**
     * Retorna o Valor de compra dos formadores de preço de cada Expediente
     * com base no valor unitário principal ou gerencial do lote do expediente em questão
     */
    @Override
    protected Double getVlCompra(IndiceEconomico indiceEconomico) {
        // Purchase and cash price both use the same unit value of the lot for the given index.
        return getVlUnitarioExpediente(indiceEconomico);
    }

    /**
     * Retorna o Valor de preco à vista dos formadores de preço de cada Expediente
     * com base no valor unitário principal ou gerencial do lote do expediente em questão
     */
    @Override
    protected Double getVlPrecoAVista(IndiceEconomico indiceEconomico) {
        return getVlUnitarioExpediente(indiceEconomico);
    }

    @Override
    protected Double getVlMovimentoEstoqueMoeda(IndiceEconomico indiceEconomico) {
        // Assumes the lot has data for every index it is asked about; a null result throws
        // NullPointerException here.
        LoteExpedienteIdx loteExpedienteIdx = loteExpediente.getLoteExpedienteIdx(indiceEconomico);
        // Total value, unlike the unit value used for the price formers.
        Double vlTotal = loteExpedienteIdx.getVlTotal();
        return vlTotal;
    }

    /**
     * Retorna o valor unitário principal ou gerencial do lote do expediente
     */
    private Double getVlUnitarioExpediente(IndiceEconomico indiceEconomico) {
        LoteExpedienteIdx loteExpedienteIdx = loteExpediente.getLoteExpedienteIdx(indiceEconomico);
        Double vlUnitario = loteExpedienteIdx.getVlUnitario();
        return vlUnitario;
    }
}
