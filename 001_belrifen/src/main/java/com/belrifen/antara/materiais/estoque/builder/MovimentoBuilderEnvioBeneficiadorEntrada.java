/*
 * Builds an entry stock movement for an item sent to the processor. It fills the MovimentoEstoque
 * from getResult with the item's destination location, the company of that destination, the
 * quantities, the document data and the flags of the item's send operation. The movement code is
 * always forced to entry, whatever the operation says. This builder fits the type of
 * setMovimentoBuilderEntrada in MovimentoBuilderEnvioBeneficiador, which would then call its
 * buildMovimentoEstoque and read getResult to form the entry half of a "T" pair.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiadorItem;

import org.joda.time.LocalDate;

/**
 * Builder para montar o Movimento de Estoque de entrada do
 * envio do beneficiador da entidade {@link EnvioBeneficiadorItem}
 *
 */
public class MovimentoBuilderEnvioBeneficiadorEntrada extends MovimentoEstoqueBuilder {

    private final EnvioBeneficiadorItem envioBeneficiadorItem;
    private final VolumeBatch volumeBatch;
    private final ChemicalBatch chemicalBatch;
    /**
     * Taken from the item at construction; like chemicalBatch, it is used only when volumeBatch is
     * null.
     */
    private final Produto produtoChemicalBatch;

    public MovimentoBuilderEnvioBeneficiadorEntrada(final EnvioBeneficiadorItem envioBeneficiadorItem,
                                                    final VolumeBatch volumeBatch){

        this.envioBeneficiadorItem = envioBeneficiadorItem;
        this.volumeBatch = volumeBatch;
        this.chemicalBatch = envioBeneficiadorItem.getChemicalBatch();
        this.produtoChemicalBatch = envioBeneficiadorItem.getProdutoDoChemicalBatch();
    }


    @Override
    public void buildMovimentoEstoque() {

        MovimentoEstoque movimentoEstoque = getResult();
        // The company comes from the destination location, not from the send document, so the
        // entry is booked to the receiving side.
        movimentoEstoque.setEmpresa(envioBeneficiadorItem.getLocalizacaoEstoqueDestino().getEmpresa());
        movimentoEstoque.setUsuarioStamp(envioBeneficiadorItem.getUsuarioStamp());

        // Same choice as the exit builder: the volume batch wins; with it null and either chemical
        // value null, no batch or product is set.
        if (null != volumeBatch) {
            movimentoEstoque.setBatch(volumeBatch);
            movimentoEstoque.setProduto(volumeBatch.getProduto());
        } else if (null != produtoChemicalBatch && null != chemicalBatch) {
            movimentoEstoque.setChemicalBatch(chemicalBatch);
            movimentoEstoque.setProduto(produtoChemicalBatch);
        }

        movimentoEstoque.setDtMovimento(envioBeneficiadorItem.getEnvioBeneficiador().getDtDocumento());
        movimentoEstoque.setQtMovimento(envioBeneficiadorItem.getQuantidadePrincipal());
        movimentoEstoque.setQtMovimentoGer(envioBeneficiadorItem.getQuantidadeGerencial());
        // Destination location, where the exit builder uses the item's origin location; this is
        // the only place the two movements differ in location.
        movimentoEstoque.setLocalizacaoEstoque(envioBeneficiadorItem.getLocalizacaoEstoqueDestino());
        // The same send operation is kept, so the quantity, value and type flags below match the
        // exit movement.
        movimentoEstoque.setOperacaoEstoque(envioBeneficiadorItem.getOperacaoEnvio());
        movimentoEstoque.setDmMovimento(EntradaSaida.ENTRADA.getValue()); //força entrada
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.ENVIO_BENEFICIADOR.getValue());
        movimentoEstoque.setDtProcessamento(new LocalDate());
        // toString is called directly, so a null document number throws.
        movimentoEstoque.setNrDocumento(envioBeneficiadorItem.getEnvioBeneficiador().getNrDocumento().toString());
        movimentoEstoque.setDmTipoMovimento(envioBeneficiadorItem.getOperacaoEnvio().getDmTipoMovimento());
        movimentoEstoque.setDmAtualizaQtde(envioBeneficiadorItem.getOperacaoEnvio().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(envioBeneficiadorItem.getOperacaoEnvio().getDmAtualizaValor());
    }
}
