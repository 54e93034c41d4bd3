/*
 * Builds the outgoing stock movement for one item sent to the processor, filling the
 * MovimentoEstoque returned by getResult with company, batch, product, quantities, location and
 * operation flags read from the EnvioBeneficiadorItem. When the item's send operation has movement
 * code "T", the movement is forced to an exit. A second builder, given through
 * setMovimentoBuilderEntrada, then builds the matching entry movement and its currency movements.
 * A MovimentoEstoqueReferenciado links the entry to this exit. That setter must be called before
 * buildMovimentoEstoque whenever the operation can be "T".
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.beneficiamento.domain.EnvioBeneficiadorItem;

import org.joda.time.LocalDate;

/**
 * Builder para montar o Movimento de Estoque de envio para o beneficiador
 * da entidade {@link EnvioBeneficiadorItem}
 *
 */
public class MovimentoBuilderEnvioBeneficiador extends MovimentoEstoqueBuilder {

    /**
     * Source item for every field; read on each build, so later changes to the item show up in the
     * movement.
     */
    private final EnvioBeneficiadorItem envioBeneficiadorItem;
    /**
     * Volume batch supplied by the caller; when not null it wins over the item's chemical batch.
     */
    private final VolumeBatch volumeBatch;
    /**
     * Builder for the entry side of a "T" operation; it is used without a null check, so a "T"
     * build with no builder set fails with a NullPointerException.
     */
    private MovimentoEstoqueBuilder movimentoBuilderEntrada;
    private ChemicalBatch chemicalBatch;
    private Produto produtoChemicalBatch;


    public MovimentoBuilderEnvioBeneficiador(final EnvioBeneficiadorItem envioBeneficiadorItem,
                                             final VolumeBatch volumeBatch){
        this.envioBeneficiadorItem = envioBeneficiadorItem;
        this.volumeBatch = volumeBatch;
        // The chemical batch and its product are read once here, so changes to the item after
        // construction do not reach them.
        this.produtoChemicalBatch = envioBeneficiadorItem.getProdutoDoChemicalBatch();
        this.chemicalBatch = envioBeneficiadorItem.getChemicalBatch();
    }


    public void setMovimentoBuilderEntrada(MovimentoEstoqueBuilder movimentoBuilderEntrada) {
        this.movimentoBuilderEntrada = movimentoBuilderEntrada;
    }


    @Override
    public void buildMovimentoEstoque() {

        MovimentoEstoque movimentoEstoque = getResult();
        movimentoEstoque.setEmpresa(envioBeneficiadorItem.getEnvioBeneficiador().getEmpresa());
        movimentoEstoque.setUsuarioStamp(envioBeneficiadorItem.getUsuarioStamp());

        // With no volume batch and either chemical value null, neither batch nor product is set on
        // the movement.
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
        movimentoEstoque.setLocalizacaoEstoque(envioBeneficiadorItem.getLocalizacaoEstoque());
        movimentoEstoque.setOperacaoEstoque(envioBeneficiadorItem.getOperacaoEnvio());
        // Copied from the operation first, then replaced by the exit code below when the operation
        // is "T".
        movimentoEstoque.setDmMovimento(envioBeneficiadorItem.getOperacaoEnvio().getDmMovimento());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.ENVIO_BENEFICIADOR.getValue());
        movimentoEstoque.setDtProcessamento(new LocalDate());
        // toString is called directly, so a null document number throws here.
        movimentoEstoque.setNrDocumento(envioBeneficiadorItem.getEnvioBeneficiador().getNrDocumento().toString());
        movimentoEstoque.setDmTipoMovimento(envioBeneficiadorItem.getOperacaoEnvio().getDmTipoMovimento());
        movimentoEstoque.setDmAtualizaQtde(envioBeneficiadorItem.getOperacaoEnvio().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(envioBeneficiadorItem.getOperacaoEnvio().getDmAtualizaValor());

        //se for transação ele cria uma entrada
        if ("T".equals(envioBeneficiadorItem.getOperacaoEnvio().getDmMovimento())){
            // The exit is forced before the entry is built, so this movement always holds the exit
            // side of the pair.
            movimentoEstoque.setDmMovimento(EntradaSaida.SAIDA.getValue());
            movimentoBuilderEntrada.buildMovimentoEstoque();
            MovimentoEstoque movimentoEstoqueEntrada = movimentoBuilderEntrada.getResult();

            // Zeroed default currency movements are built in both branches; purchase currency
            // movements are added only when the entry updates value and is a purchase.
            if (movimentoEstoqueEntrada.atualizaValor()){
                movimentoBuilderEntrada.buildDefaultMovimentosEstoquesMoedasZerado();
                if (movimentoEstoqueEntrada.isCompra()){
                    movimentoBuilderEntrada.buildMovimentosComprasMoedas();
                }
            } else { //se não atualiza valor
                movimentoBuilderEntrada.buildDefaultMovimentosEstoquesMoedasZerado();
            }

            // Only the exit holds the link; the entry is reached through moer, which also takes
            // the exit's user stamp.
            MovimentoEstoqueReferenciado moer = new MovimentoEstoqueReferenciado();
            moer.setMovimentoEstoqueEntrada(movimentoEstoqueEntrada);
            moer.setMovimentoEstoqueSaida(movimentoEstoque);
            moer.setUsuarioStamp(movimentoEstoque.getUsuarioStamp());
            movimentoEstoque.setMovimentoReferenciadoSaida(moer);

        }
    }
}
