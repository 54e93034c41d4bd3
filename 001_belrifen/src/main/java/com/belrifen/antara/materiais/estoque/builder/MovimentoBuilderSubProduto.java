/*
 * Builds an entry movement for a by-product, copying date, location, operation, quantities,
 * product and batch from the SubProduto. The direction is always ENTRADA, whatever the operation
 * says. The update flags and movement type are read back from the operation already set on the
 * movement, so setOperacaoEstoque must run before those reads. The document number falls back from
 * production order to LoteExpediente to a fixed value.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import org.joda.time.LocalDate;

public class MovimentoBuilderSubProduto extends MovimentoEstoqueBuilder {




    private final SubProduto subProduto;

    public MovimentoBuilderSubProduto(SubProduto subProduto) {
        this.subProduto = subProduto;
    }



    @Override
    public void buildMovimentoEstoque() {
        MovimentoEstoque movimentoEstoque = getResult();
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.MOVIMENTO_SUBPRODUTO.getValue());
        movimentoEstoque.setDtMovimento(subProduto.getDtRegistro());
        movimentoEstoque.setEstruturaGerencial(null);
        movimentoEstoque.setLocalizacaoEstoque(subProduto.getLocalizacaoEstoque());
        movimentoEstoque.setUsuarioStamp(subProduto.getUsuarioStamp());
        movimentoEstoque.setOperacaoEstoque(subProduto.getOperacaoEstoque());
        // Both quantities are converted with doubleValue, so the SubProduto must carry a non-null
        // principal and managerial quantity.
        movimentoEstoque.setQtMovimento(subProduto.getQtPrincipal().doubleValue());
        movimentoEstoque.setQtMovimentoGer(subProduto.getQtGerencial().doubleValue());
        movimentoEstoque.setEmpresa(subProduto.getLocalizacaoEstoque().getEmpresa());
        movimentoEstoque.setDmMovimento(EntradaSaida.ENTRADA.getValue());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDtProcessamento(new LocalDate());
        movimentoEstoque.setProduto(subProduto.getProduto());
        movimentoEstoque.setBatch(subProduto.getBatch());
        movimentoEstoque.setOperacaoEstoque(movimentoEstoque.getOperacaoEstoque());
        movimentoEstoque.setDmAtualizaQtde(movimentoEstoque.getOperacaoEstoque().getDmAtualizaQtde());
        movimentoEstoque.setDmAtualizaValor(movimentoEstoque.getOperacaoEstoque().getDmAtualizaValor());
        movimentoEstoque.setDmTipoMovimento(movimentoEstoque.getOperacaoEstoque().getDmTipoMovimento());

        // A production order wins even when a LoteExpediente is also present; with neither set,
        // the document number is the literal "1".
        if(subProduto.getOrdemProducao()!=null){
            movimentoEstoque.setNrDocumento(subProduto.getOrdemProducao().toFormatedString());
        }else if(subProduto.getLoteExpediente()!=null){
            movimentoEstoque.setNrDocumento(subProduto.getLoteExpediente().toFormatedString());
        }else{
            movimentoEstoque.setNrDocumento("1");
        }

    }


}
