/*
 * Builds a classification-volume movement from a volume-batch balance and values supplied by the
 * caller, with no lookups of its own. Batch, product and both quantities come from the
 * SaldoVolumeBatchDTO. Company, location, operation, user, movement date and document come from
 * the constructor, and direction and movement type are read from the operation. The document
 * number is the volume batch's formatted string, and the origin is marked as volume
 * classification.
 */
package com.belrifen.antara.materiais.estoque.builder;

import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.OrigemMovimentoEstoque;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.SaldoVolumeBatchDTO;

import org.joda.time.LocalDate;

public class MovimentoBuilderVolumeClassificacao extends MovimentoEstoqueBuilder {


    private final SaldoVolumeBatchDTO saldoVolumeBatch;
    private final OperacaoEstoque operacaoEstoque;
    private final LocalizacaoEstoque localizacaoEstoque;
    private final Empresa empresa;
    /**
     * The stamp passed in is the one the base builder later copies onto every currency entry it
     * adds.
     */
    private final String usuarioStamp;
    /**
     * The movement date is supplied by the caller rather than taken from the clock; the base
     * builder's rate lookups use it.
     */
    private final LocalDate dtMovimento;
    private final Documento documento;

    public MovimentoBuilderVolumeClassificacao(SaldoVolumeBatchDTO saldoVolumeBatch, OperacaoEstoque operacaoEstoque,
                                               LocalizacaoEstoque localizacaoEstoque, Empresa empresa, String usuarioStamp, LocalDate dtMovimento, Documento documento) {
        this.saldoVolumeBatch = saldoVolumeBatch;
        this.operacaoEstoque = operacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        this.empresa = empresa;
        this.usuarioStamp = usuarioStamp;
        this.dtMovimento = dtMovimento;
        this.documento = documento;
    }

    @Override
    public void buildMovimentoEstoque() {
        MovimentoEstoque movimentoEstoque =getResult();

        movimentoEstoque.setEmpresa(empresa);
        movimentoEstoque.setUsuarioStamp(usuarioStamp);
        movimentoEstoque.setBatch(saldoVolumeBatch.getVolumeBatch());
        movimentoEstoque.setDtMovimento(dtMovimento);
        // Quantities are taken as they stand in the balance DTO, so the movement carries exactly
        // the principal and managerial amounts it reports.
        movimentoEstoque.setQtMovimento(saldoVolumeBatch.getQtPrincipal());
        movimentoEstoque.setQtMovimentoGer(saldoVolumeBatch.getQtGerencial());
        movimentoEstoque.setProduto(saldoVolumeBatch.getProduto());
        movimentoEstoque.setLocalizacaoEstoque(localizacaoEstoque);
        movimentoEstoque.setOperacaoEstoque(operacaoEstoque);
        movimentoEstoque.setDmMovimento(operacaoEstoque.getDmMovimento());
        movimentoEstoque.setDmSituacao("N");
        movimentoEstoque.setDmOrigemMovimento(OrigemMovimentoEstoque.CLASSIFICACAO_VOLUME.getValue());
        movimentoEstoque.setDtProcessamento(new LocalDate());
        movimentoEstoque.setNrDocumento(saldoVolumeBatch.getVolumeBatch().toFormattedString());
        movimentoEstoque.setDmTipoMovimento(operacaoEstoque.getDmTipoMovimento());
        movimentoEstoque.setDocumento(documento);
    }


}
